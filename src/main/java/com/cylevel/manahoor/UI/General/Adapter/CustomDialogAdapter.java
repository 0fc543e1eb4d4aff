/*
 * Shows a list of CustomDialog entries and reports the tapped one through
 * CustomDialogAdapterAction. Each row has a name, an optional description and a divider. The
 * adapter keeps the caller's list by reference, so the row count and contents follow that list.
 * CustomDialogDF is one caller, and it passes itself as the callback.
 */
package com.cylevel.manahoor.UI.General.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevel.manahoor.Model.CustomDialog;
import com.cylevel.manahoor.R;

import java.util.List;

/**
 * Lists CustomDialog entries and hands the tapped entry to the CustomDialogAdapterAction callback.
 */
public class CustomDialogAdapter extends RecyclerView.Adapter<CustomDialogAdapter.ViewHolder> {

    /**
     * Assigned from the constructor argument without copying, so later changes to the caller's
     * list appear only after a notify call on this adapter.
     */
    private List<CustomDialog> list;
    private CustomDialogAdapterAction customDialogAdapterAction;

    public interface CustomDialogAdapterAction {
        void customDialogListener(CustomDialog customDialog);
    }

    public CustomDialogAdapter(List<CustomDialog> list, CustomDialogAdapterAction customDialogAdapterAction) {
        this.list = list;
        this.customDialogAdapterAction = customDialogAdapterAction;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_custom_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomDialog customDialog = list.get(position);

        holder.nameTv.setText(customDialog.getName());
        // The description shows only when the entry's object is a String. Any other value,
        // including null, hides it with GONE so the row collapses to the name.
        if (customDialog.getObject() instanceof String){
            holder.descriptionTv.setVisibility(View.VISIBLE);
            holder.descriptionTv.setText((String) customDialog.getObject());
        }else
            holder.descriptionTv.setVisibility(View.GONE);


        // Each bind replaces the previous listener with one that captures the entry bound now, so
        // a recycled row reports its current entry.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogAdapterAction.customDialogListener(customDialog);
            }
        });

        // Only the last row hides its divider, and INVISIBLE keeps the space the divider takes.
        // With three entries, position 2 hides it.
        if (position == list.size() - 1)
            holder.line.setVisibility(View.INVISIBLE);
        else
            holder.line.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv, descriptionTv;
        private View root, line;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.textView48);
            descriptionTv = itemView.findViewById(R.id.descriptionTv);
            root = itemView.findViewById(R.id.root);
            line = itemView.findViewById(R.id.frameLayout12);
        }

    }
}
