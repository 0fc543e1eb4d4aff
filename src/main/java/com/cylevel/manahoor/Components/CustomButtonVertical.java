/*
 * A vertical button: it inflates a card holding an icon, a loading indicator and a label, and
 * swaps the icon for the indicator while it loads. The two-argument constructor reads the icon,
 * loading color and paddings from XML before init() builds the views; the other constructors read
 * no attributes, so their paddings are zero and the icon frame is hidden. startBtnLoading fades
 * the icon out and shows the indicator one delay later; stopBtnLoading hides the indicator and
 * fades the icon back in one further delay after that. Both methods decide whether to act from the
 * icon's visibility.
 */
package com.cylevel.manahoor.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.cylevel.manahoor.R;
import com.cylevel.manahoor.Utils.AnimationHelper;
import com.cylevel.manahoor.Utils.UnitUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class CustomButtonVertical extends RelativeLayout {

    private Context context;
    private View binding;
    private CardView cardView;
    private FrameLayout iconFl;
    private AppCompatImageView viewImgv;
    private AVLoadingIndicatorView buttonLoading;
    private TextView viewTv;

    private String title;
    private int titleColor;
    private int loadingColor;
    private int icon;
    private float paddingLeft, paddingRight, paddingTop, paddingBottom;

    /**
     * Posted by startBtnLoading so the indicator appears only after the icon has had time to fade
     * out. removeCallbacks drops any copies of this runnable that are still queued.
     */
    private Runnable loadingDelayedShow = new Runnable() {
        @Override
        public void run() {
            buttonLoading.smoothToShow();
            removeCallbacks(loadingDelayedShow);
        }
    };
    private Runnable buttonViewDelayedShow = new Runnable() {
        @Override
        public void run() {
            viewImgv.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            viewImgv.setVisibility(VISIBLE);
            viewImgv.setEnabled(true);
            removeCallbacks(buttonViewDelayedShow);
        }
    };
    /**
     * Posted by stopBtnLoading. The button is re-enabled as soon as the indicator starts hiding,
     * but the icon returns only one more SHORT_DELAY later, two delays after the stop call in
     * total.
     */
    private Runnable allViewDelayShow = new Runnable() {
        @Override
        public void run() {
            buttonLoading.smoothToHide();
            postDelayed(buttonViewDelayedShow, AnimationHelper.SHORT_DELAY);
            setEnabled(true);
        }
    };

    public CustomButtonVertical(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomButtonVertical(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        init();
    }

    public CustomButtonVertical(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // get the attributes specified in attrs.xml using the name we included
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CustomButtonVertical);

        // get the loading color, icon and paddings specified using the names in attrs.xml
        loadingColor = a.getColor(R.styleable.CustomButtonVertical_loadingColor, titleColor);
        // titleColor has not been set yet, so a missing loadingColor attribute falls back to 0.
        icon = a.getResourceId(R.styleable.CustomButtonVertical_icSrc, 0);
        // getDimension gives pixels. The defaults are 24dp for left/right and 16dp for top/bottom.
        paddingRight = a.getDimension(R.styleable.CustomButtonVertical_paddingRight, UnitUtil.dpToPx(24));
        paddingLeft = a.getDimension(R.styleable.CustomButtonVertical_paddingLeft, UnitUtil.dpToPx(24));
        paddingTop = a.getDimension(R.styleable.CustomButtonVertical_paddingTop, UnitUtil.dpToPx(16));
        paddingBottom = a.getDimension(R.styleable.CustomButtonVertical_paddingBottom, UnitUtil.dpToPx(16));
        this.context = context;
        // init() has to run after the attributes are read, because it applies the icon, loading
        // color and paddings to the inflated views.
        init();

        a.recycle();
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    /**
     * Inflates the layout, looks up its child views and applies the current field values. In the
     * constructors, title and titleColor are still unset, so the label has no text until setText
     * or setTextColor is called.
     */
    public void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = layoutInflater.inflate(R.layout.custom_button_vertical, null, false);
        addView(binding);
        cardView = binding.findViewById(R.id.cardView);
        iconFl = binding.findViewById(R.id.iconFl);
        viewImgv = binding.findViewById(R.id.viewImgv);
        buttonLoading = binding.findViewById(R.id.buttonLoading);
        viewTv = binding.findViewById(R.id.viewTv);
        // setContentPadding takes whole pixels. For example, 24dp at density 2.0 gives 48.0, which
        // rounds to 48.
        int right = Math.round(paddingRight);
        int left = Math.round(paddingLeft);
        int top = Math.round(paddingTop);
        int bottom = Math.round(paddingBottom);
        viewTv.setText(title);
        viewTv.setTextColor(titleColor);
        // Icon id 0 means no icon was given, so the whole icon frame is removed from the layout.
        if (icon == 0) {
            iconFl.setVisibility(GONE);
        } else {
            viewImgv.setImageResource(icon);
        }
        buttonLoading.setIndicatorColor(loadingColor);
        cardView.setContentPadding(left, top, right, bottom);
    }

    public void setBtnEnabled(boolean value) {
        // Only the disabling path recolors the icon and label. Passing true changes the enabled
        // state alone, so other colors return only through setTextColor or setColorFilter.
        if (!value) {
            viewImgv.setColorFilter(ContextCompat.getColor(context, R.color.disableColor));
            viewTv.setTextColor(ContextCompat.getColor(context, R.color.disableColor));
        }
        this.setEnabled(value);
    }

    public void setText(String value) {
        this.title = value;
        this.viewTv.setText(value);
    }

    /**
     * One color drives both the label and the loading indicator, so this replaces any loadingColor
     * set in XML.
     */
    public void setTextColor(int color) {
        this.titleColor = color;
        this.viewTv.setTextColor(titleColor);
        this.loadingColor = color;
        this.buttonLoading.setIndicatorColor(this.loadingColor);
    }

    public void setColorFilter(int value) {
        this.viewImgv.setColorFilter(value);
    }

    public void setCardBackgroundColor(int color) {
        this.cardView.setCardBackgroundColor(color);
    }

    public AppCompatImageView getImageView() {
        // Shows the icon frame even when no icon was set, so that callers can place their own
        // image in it.
        this.iconFl.setVisibility(VISIBLE);
        return this.viewImgv;
    }

    public void startBtnLoading() {
        // Acts only while the icon is visible, so a repeated call during loading does nothing. The
        // whole view is disabled until allViewDelayShow runs.
        if (viewImgv.getVisibility() == VISIBLE) {
            viewImgv.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            viewImgv.setVisibility(INVISIBLE);
            viewImgv.setEnabled(false);
            setEnabled(false);
            postDelayed(loadingDelayedShow, AnimationHelper.SHORT_DELAY);
        }
    }

    public void stopBtnLoading() {
        // Acts only after startBtnLoading has hidden the icon, so calling it on an idle button
        // does nothing.
        if (viewImgv.getVisibility() != VISIBLE) {
            postDelayed(allViewDelayShow, AnimationHelper.SHORT_DELAY);
        }
    }
}
