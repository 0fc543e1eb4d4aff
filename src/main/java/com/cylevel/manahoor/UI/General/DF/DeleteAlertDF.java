/*
 * Builds a yes/no confirmation with the Falert component, shows it at once and reports a confirm
 * to IBaseAdapter. Both constructors store their arguments and call showAlert, so creating an
 * instance is what displays the alert. The second constructor also replaces the layout's message
 * with the given text. Yes sends onAdapterItemSelect with all null arguments and then closes the
 * alert, while No only closes it.
 */
package com.cylevel.manahoor.UI.General.DF;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.cylevel.manahoor.Base.IBaseAdapter;
import com.cylevel.manahoor.Components.Falert.DoubleButtonListener;
import com.cylevel.manahoor.Components.Falert.Falert;
import com.cylevel.manahoor.Components.Falert.FalertButtonType;
import com.cylevel.manahoor.R;

public class DeleteAlertDF {

    private Context context;
    private IBaseAdapter iBaseAdapter;
    private FragmentManager fragmentManager;
    private String text;
    /**
     * Kept so the button listener, built before this field is assigned, can close the alert it
     * belongs to once a button is pressed.
     */
    private Falert delete;

    public DeleteAlertDF(FragmentManager fragmentManager, Context context, IBaseAdapter iBaseAdapter) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.iBaseAdapter = iBaseAdapter;

        // Every field showAlert reads is set before this call. Here text stays null, so the
        // layout's own message is kept.
        showAlert();
    }

    public DeleteAlertDF(FragmentManager fragmentManager, Context context, String text, IBaseAdapter iBaseAdapter) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.text = text;
        this.iBaseAdapter = iBaseAdapter;
        showAlert();
    }

    private void showAlert() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the alert places it itself through customView.
        View view = inflater.inflate(R.layout.alert_delete, null, false);

        if (text != null)
            ((TextView) view.findViewById(R.id.messageTv)).setText(text);

        // Auto-dismiss is off, so each button listener closes the alert itself. Both buttons share
        // the snow background and stroke and differ only in text color. The font is loaded from
        // the iran_sans.ttf asset on every call.
        delete = new Falert(context)
                .setButtonType(FalertButtonType.Double_BUTTON)
                .customView(view)
                .setAutoDismiss(false)
                .setPositiveText(context.getString(R.string.yes))
                .setNegativeText(context.getString(R.string.no))
                .setPositiveButtonBackground(ContextCompat.getColor(context, R.color.snow))
                .setNegativeButtonBackground(ContextCompat.getColor(context, R.color.snow))
                .setStrokeNegativeButtonColor(ContextCompat.getColor(context, R.color.snow))
                .setStrokePositiveButtonColor(ContextCompat.getColor(context, R.color.snow))
                .setPositiveButtonTextColor(ContextCompat.getColor(context, R.color.green))
                .setNegativeButtonTextColor(ContextCompat.getColor(context, R.color.red_background))
                .setBackgroundColor(ContextCompat.getColor(context, R.color.snow))
                .setHeaderIcon(context.getResources().getDrawable(R.drawable.ic_logo))
                .setStrokeButtonsSize(2)
                .setAlertRadius(40)
                .setButtonRadius(80)
                .setButtonTextSize(13)
                .setHeaderIconEnable(true)
                .setButtonEnable(true)
                .setTypeFace(Typeface.createFromAsset(this.context.getAssets(), "iran_sans.ttf"))
                .setDoubleButtonListener(new DoubleButtonListener() {

                    @Override
                    public void onClickPositive() {
                        // The confirm carries no action, item or view, so the receiver acts on
                        // whatever it already holds.
                        iBaseAdapter.onAdapterItemSelect(null, null, null);
                        delete.dismissAlert();
                    }

                    @Override
                    public void onClickNegative() {
                        // No closes through Falert's dismiss, while Yes uses dismissAlert.
                        delete.dismiss();
                    }
                });

        delete.show(fragmentManager, "");

    }

}
