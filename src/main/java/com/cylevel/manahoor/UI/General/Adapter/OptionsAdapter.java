/*
 * Lists Options as buttons that show each option's message. A tap goes to IBaseAdapter with the
 * option's id as the action, the Options itself and the tapped view. Each holder sets its click
 * listener once and finds its item by adapter position at tap time.
 */
package com.cylevel.manahoor.UI.General.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevel.manahoor.Base.IBaseAdapter;
import com.cylevel.manahoor.Model.Options;
import com.cylevel.manahoor.R;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and no row is ever bound.
     */
    private List<Options> list;
    private Context context;
    private IBaseAdapter iBaseAdapter;

    public OptionsAdapter(List<Options> list, IBaseAdapter iBaseAdapter, Context context) {
        this.list = list;
        this.iBaseAdapter = iBaseAdapter;
        this.context = context;

    }

    @NonNull
    @Override
    public OptionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.model_options, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Options options = list.get(position);

        holder.button.setText(options.getMessage());

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Button button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            button = itemView.findViewById(R.id.button);
            // The holder itself is the single listener, so rebinding only changes the button text.
            button.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // A row being removed or rebound has no position yet, so the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // The option's own id is passed as the action code, so the receiver tells options
            // apart by that first argument.
            iBaseAdapter.onAdapterItemSelect(list.get(getAdapterPosition()).getId(), list.get(getAdapterPosition()), v);
        }
    }


}
