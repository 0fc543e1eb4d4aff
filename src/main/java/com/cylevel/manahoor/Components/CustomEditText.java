package com.cylevel.manahoor.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylevel.manahoor.R;

/**
 * Input row with an EditText between an optional left and right icon. The hint, input type and
 * icons come from the CustomEditText attributes; an icon without an attribute stays hidden. Taps
 * on the icons go to the CustomEditTextInterface set by setIconListener.
 */
public class CustomEditText extends LinearLayout {

    private EditText editText;
    private ImageView leftIconImgv;
    private ImageView rightIconImgv;
    private CustomEditTextInterface iconListener;

    public CustomEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // The icons are named left and right, so they keep their sides in RTL locales too. The
        // EditText itself follows the locale (see custom_edit_text.xml).
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        LayoutInflater.from(context).inflate(R.layout.custom_edit_text, this, true);

        editText = findViewById(R.id.customEditTextEt);
        leftIconImgv = findViewById(R.id.leftIconImgv);
        rightIconImgv = findViewById(R.id.rightIconImgv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        try {
            editText.setHint(a.getText(R.styleable.CustomEditText_android_hint));
            if (a.hasValue(R.styleable.CustomEditText_android_inputType))
                editText.setInputType(a.getInt(R.styleable.CustomEditText_android_inputType, 0));
            setIcon(leftIconImgv, a.getResourceId(R.styleable.CustomEditText_leftIcon, 0));
            setIcon(rightIconImgv, a.getResourceId(R.styleable.CustomEditText_rightIcon, 0));
        } finally {
            a.recycle();
        }

        leftIconImgv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconListener != null)
                    iconListener.leftIconListener();
            }
        });
        rightIconImgv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconListener != null)
                    iconListener.rightIconListener();
            }
        });
    }

    private void setIcon(ImageView imageView, int icon) {
        if (icon == 0) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(icon);
            imageView.setVisibility(VISIBLE);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * True when the text is empty or only whitespace.
     */
    public boolean isEmpty() {
        return getText().trim().isEmpty();
    }

    /**
     * A null value shows as empty text.
     */
    public void setText(String text) {
        editText.setText(text == null ? "" : text);
    }

    public void clearInput() {
        editText.setText("");
    }

    public void setIconListener(CustomEditTextInterface iconListener) {
        this.iconListener = iconListener;
    }

    public interface CustomEditTextInterface {
        void leftIconListener();

        void rightIconListener();
    }
}
