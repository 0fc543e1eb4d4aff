/*
 * Shows a list of CustomDialog entries in a framework DialogFragment, reports the chosen one to
 * CustomDialogDFAction and then closes. onCreateView inflates the layout, finds the list and its
 * root, and attaches a CustomDialogAdapter with this fragment as the callback. onResume then sizes
 * the window to its content and paints a rounded black background on the root. The list and the
 * callback come only from the three-argument constructor.
 */
package com.cylevel.manahoor.UI.General.DF;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevel.manahoor.Model.CustomDialog;
import com.cylevel.manahoor.R;
import com.cylevel.manahoor.UI.General.Adapter.CustomDialogAdapter;

import java.util.List;

public class CustomDialogDF extends DialogFragment implements CustomDialogAdapter.CustomDialogAdapterAction {

    private CustomDialogAdapter adapter;
    private RecyclerView recyclerView;
    private CustomDialogDFAction customDialogDFAction;
    private List<CustomDialog> list;
    private View view;
    /**
     * Used only for the list's layout manager.
     */
    private Context context;

    public interface CustomDialogDFAction{
        void dialogItemListener(CustomDialog customDialog);
    }

    public CustomDialogDF(Context context, List<CustomDialog> list, CustomDialogDFAction customDialogDFAction) {
        this.context = context;
        this.list = list;
        this.customDialogDFAction = customDialogDFAction;
    }

    /**
     * Only for re-creation by the framework. A re-created dialog has lost its list and callback,
     * so it closes itself in onCreate.
     */
    public CustomDialogDF() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss commits without the saved-state check that a plain dismiss
        // applies.
        if (list == null)
            dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_custom_dialog, container, false);
        // With no title and a transparent window, only the layout's own background shows, which
        // onResume rounds.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initObjects(view);
        setupRec();

        return view;
    }

    private void setupRec() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares the list given to the constructor, and taps come back to this
        // fragment through customDialogListener.
        adapter = new CustomDialogAdapter(list, this);
        recyclerView.setAdapter(adapter);
    }

    private void initObjects(View view) {
        recyclerView = view.findViewById(R.id.rec);
        this.view = view.findViewById(R.id.root);
    }

    @Override
    public void customDialogListener(CustomDialog customDialog) {
        // The pick is forwarded first and the dialog then closes, so a single tap ends the dialog.
        customDialogDFAction.dialogItemListener(customDialog);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // WRAP_CONTENT in both directions fits the window to the layout instead of a default
        // dialog width.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        GradientDrawable shape = new GradientDrawable();
        // The radius is in pixels, so 20 gives a smaller corner on denser screens. The shape goes
        // on the root found in initObjects, not on the whole inflated view.
        shape.setCornerRadius(20);
        shape.setColor(getActivity().getResources().getColor(R.color.black));

        view.setBackground(shape);
    }
}
