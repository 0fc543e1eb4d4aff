/*
 * Chat bubble that shows text either as a robot or a user message, both panes coming from one
 * inflated layout. Text, size, color, theme and robot flag come from XML attributes or from
 * setInit; nothing appears until init or setInit inflates the layout and adds it as a child, and
 * each such call adds another child.
 */
package com.cylevel.manahoor.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylevel.manahoor.R;
import com.cylevel.manahoor.Utils.UnitUtil;

public class BubbleView extends FrameLayout {

    /**
     * Theme codes read from the theme attribute and mapped to colors by getTextColor.
     */
    private static final int DARK = 1;
    private static final int LIGHT = 2;
    private static final int ERROR = 3;
    private static final int DISABLED = 4;
    private String text;
    private float textSize;
    private Integer textColor;
    private Integer theme = LIGHT;
    private boolean isRobot;

    public BubbleView(Context context) {
        super(context);
        // Default size of 14 dp in pixels; the one-argument constructor reads no attributes, so
        // textColor stays null there.
        textSize = UnitUtil.dpToPx(14.0F);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = UnitUtil.dpToPx(14.0F);
        setAttributes(context, attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = UnitUtil.dpToPx(14.0F);
        setAttributes(context, attrs);
    }

    private void setAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);

        try {
            this.theme = a.getInt(R.styleable.BubbleView_theme, theme);

            this.text = a.getString(R.styleable.BubbleView_android_text);
            // The fallback is cast to int, so a fractional pixel size such as 38.5 becomes 38.
            this.textSize = a.getDimension(R.styleable.BubbleView_android_textSize, (int) textSize);
            // The default color depends on theme, so theme must be read first; on this path
            // textColor always gets a value.
            this.textColor = a.getColor(R.styleable.BubbleView_android_textColor, getTextColor(theme));
            this.isRobot = a.getBoolean(R.styleable.BubbleView_isRobot, isRobot);
        } finally {
            a.recycle();
        }
    }

    public void init() {
        View view = inflate(getContext(), R.layout.model_bubble, null);

        View robotView = view.findViewById(R.id.robotView);
        View userView = view.findViewById(R.id.userView);

        TextView textViewRobot = view.findViewById(R.id.robotTv);
        TextView textViewUser = view.findViewById(R.id.userTv);

        robotView.setVisibility(GONE);
        userView.setVisibility(GONE);

        // Robot text keeps the theme-derived color below, while user text is forced to black.
        if (isRobot) {
            textViewRobot.setText(text);
            robotView.setVisibility(VISIBLE);
            userView.setVisibility(GONE);
        } else {
            textViewUser.setText(text);
            userView.setVisibility(VISIBLE);
            textViewUser.setTextColor(getResources().getColor(R.color.black));

            robotView.setVisibility(GONE);
        }
        // without attributes no color was read, so fall back to the theme color
        textViewRobot.setTextColor(this.textColor != null ? this.textColor : getTextColor(theme));
        // textSize is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled by density
        // again.
        textViewRobot.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textViewUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        this.addView(view);
    }

    public Integer getTextColor(Integer theme) {
        switch (theme) {
            case DARK:
                return ContextCompat.getColor(getContext(), R.color.textColorPrimaryDark);
            case LIGHT:
                return ContextCompat.getColor(getContext(), R.color.textColorPrimary);
            case ERROR:
                return ContextCompat.getColor(getContext(), R.color.red);
            case DISABLED:
                return ContextCompat.getColor(getContext(), R.color.disableColor);
        }
        // Any other code, such as 0 or 5, falls back to black.
        return ContextCompat.getColor(getContext(), R.color.black);
    }

    /**
     * Replaces the robot flag and text, then runs init, adding a new inflated child.
     */
    public void setInit(boolean isRobot, String text) {
        this.isRobot = isRobot;
        this.text = text;
        init();

    }

}
