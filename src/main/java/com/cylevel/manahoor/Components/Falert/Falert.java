/*
 * Holds the settings of a two-button alert until the fragment builds its view, then applies them
 * all in onViewCreated. The caller chains the setters, each of which stores one field and returns
 * this, and then shows the fragment; most fields are read only once, in onViewCreated, so later
 * changes to them do not alter an alert already on screen. autoDismiss and the listener are read
 * inside the click handlers at tap time, so changing them still takes effect. A fragment
 * re-created from saved state has none of these fields and closes itself in onCreate.
 */
package com.cylevel.manahoor.Components.Falert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylevel.manahoor.R;

/**
 * Dialog with a header icon, a custom view and, for Double_BUTTON, a positive and a negative
 * button. The chained setters store their values, which are applied when the view is created.
 * Colors and radii are drawn with GradientDrawables.
 */
public class Falert extends DialogFragment {

    /**
     * Null until setButtonType is called, and only Double_BUTTON shows the button row, so an alert
     * built without setButtonType has no buttons.
     */
    private FalertButtonType buttonType;
    private View customView;
    private boolean autoDismiss = true;
    private String positiveText;
    private String negativeText;
    private int positiveButtonBackground = Color.WHITE;
    private int negativeButtonBackground = Color.WHITE;
    private int strokePositiveButtonColor = Color.TRANSPARENT;
    private int strokeNegativeButtonColor = Color.TRANSPARENT;
    /**
     * Zero by default, which roundRect turns into buttons with no visible border.
     */
    private int strokeButtonsSize;
    private int positiveButtonTextColor = Color.BLACK;
    private int negativeButtonTextColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    /**
     * Both radii are zero by default, giving square corners.
     */
    private int alertRadius;
    private int buttonRadius;
    /**
     * Interpreted as sp by styleButton, so the default is 14sp.
     */
    private int buttonTextSize = 14;
    private Drawable headerIcon;
    /**
     * Both this flag and a non-null headerIcon are needed for the icon to show.
     */
    private boolean headerIconEnable = true;
    private boolean buttonEnable = true;
    private Typeface typeface;
    /**
     * May stay null; the buttons then only close the alert, provided autoDismiss is on.
     */
    private DoubleButtonListener doubleButtonListener;

    /**
     * The views use the fragment's own context once shown, so the context is not kept.
     */
    public Falert(Context context) {
    }

    /**
     * Only for re-creation by the framework. A re-created alert has lost its view and listener,
     * so it closes itself in onCreate.
     */
    public Falert() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before onCreateDialog runs, which is why it sits here; it removes the
        // dialog's title area.
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // Stops the framework from building and showing a dialog for this empty instance; the
            // state-loss variant then removes it even though its state has been saved.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * The window background is transparent, so only the rounded background of falertRoot shows.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getWindow can be null, so the transparent background is set only when a window exists.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view inside its dialog
        // itself.
        return inflater.inflate(R.layout.falert, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stroke width 0 means the alert body gets a fill and corners but no border.
        view.findViewById(R.id.falertRoot).setBackground(roundRect(backgroundColor, alertRadius, 0, 0));

        ImageView headerIconImgv = view.findViewById(R.id.falertHeaderIcon);
        headerIconImgv.setImageDrawable(headerIcon);
        // Example: with headerIconEnable true but no setHeaderIcon call, headerIcon is null and
        // the icon is GONE.
        headerIconImgv.setVisibility(headerIconEnable && headerIcon != null ? View.VISIBLE : View.GONE);

        FrameLayout customViewFl = view.findViewById(R.id.falertCustomView);
        // The custom view must have no parent yet, since addView throws for a child that is
        // already attached; it fills the width and wraps its height.
        if (customView != null)
            customViewFl.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Example: buttonEnable true but buttonType still null gives false, so the row is hidden.
        boolean showButtons = buttonEnable && buttonType == FalertButtonType.Double_BUTTON;
        view.findViewById(R.id.falertButtons).setVisibility(showButtons ? View.VISIBLE : View.GONE);

        Button positiveBtn = view.findViewById(R.id.falertPositiveBtn);
        Button negativeBtn = view.findViewById(R.id.falertNegativeBtn);
        // Both buttons are styled and wired even when their row is hidden, so the settings are in
        // place if the row is ever shown.
        styleButton(positiveBtn, positiveText, positiveButtonBackground, strokePositiveButtonColor,
                positiveButtonTextColor);
        styleButton(negativeBtn, negativeText, negativeButtonBackground, strokeNegativeButtonColor,
                negativeButtonTextColor);

        // The listener is called first; with auto dismiss on, the alert closes afterwards.
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after the view exists
                // is still called.
                if (doubleButtonListener != null)
                    doubleButtonListener.onClickPositive();
                if (autoDismiss)
                    dismissAlert();
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doubleButtonListener != null)
                    doubleButtonListener.onClickNegative();
                if (autoDismiss)
                    dismissAlert();
            }
        });
    }

    /**
     * The text size is fixed in sp from buttonTextSize; without a typeface the layout's own font
     * is kept.
     */
    private void styleButton(Button button, String text, int background, int strokeColor, int textColor) {
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        if (typeface != null)
            button.setTypeface(typeface);
        button.setBackground(roundRect(background, buttonRadius, strokeButtonsSize, strokeColor));
    }

    /**
     * Builds a filled rectangle whose radius applies to all four corners; a strokeWidth of 0 draws
     * no outline whatever strokeColor is.
     */
    private static GradientDrawable roundRect(int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Used by both click handlers and by callers that need to close the alert themselves, for
     * example when autoDismiss is off.
     */
    public void dismissAlert() {
        dismiss();
    }

    /**
     * Only Double_BUTTON makes the button row visible.
     */
    public Falert setButtonType(FalertButtonType buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    /**
     * The view is added to the alert only in onViewCreated, so it must be set before showing.
     */
    public Falert customView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * When on (the default), a button tap also closes the alert after calling the listener.
     */
    public Falert setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public Falert setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public Falert setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public Falert setPositiveButtonBackground(int color) {
        this.positiveButtonBackground = color;
        return this;
    }

    public Falert setNegativeButtonBackground(int color) {
        this.negativeButtonBackground = color;
        return this;
    }

    public Falert setStrokePositiveButtonColor(int color) {
        this.strokePositiveButtonColor = color;
        return this;
    }

    public Falert setStrokeNegativeButtonColor(int color) {
        this.strokeNegativeButtonColor = color;
        return this;
    }

    /**
     * Stroke width of both buttons, in px.
     */
    public Falert setStrokeButtonsSize(int size) {
        this.strokeButtonsSize = size;
        return this;
    }

    public Falert setPositiveButtonTextColor(int color) {
        this.positiveButtonTextColor = color;
        return this;
    }

    public Falert setNegativeButtonTextColor(int color) {
        this.negativeButtonTextColor = color;
        return this;
    }

    public Falert setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * Corner radius of the alert, in px.
     */
    public Falert setAlertRadius(int radius) {
        this.alertRadius = radius;
        return this;
    }

    /**
     * Corner radius of the buttons, in px.
     */
    public Falert setButtonRadius(int radius) {
        this.buttonRadius = radius;
        return this;
    }

    /**
     * Text size of the buttons, in sp.
     */
    public Falert setButtonTextSize(int size) {
        this.buttonTextSize = size;
        return this;
    }

    public Falert setHeaderIcon(Drawable headerIcon) {
        this.headerIcon = headerIcon;
        return this;
    }

    public Falert setHeaderIconEnable(boolean enable) {
        this.headerIconEnable = enable;
        return this;
    }

    /**
     * When false, the buttons are hidden whatever the button type is.
     */
    public Falert setButtonEnable(boolean enable) {
        this.buttonEnable = enable;
        return this;
    }

    /**
     * Typeface of the buttons.
     */
    public Falert setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * May be replaced at any time, since the handlers read it on each tap.
     */
    public Falert setDoubleButtonListener(DoubleButtonListener doubleButtonListener) {
        this.doubleButtonListener = doubleButtonListener;
        return this;
    }
}
