/*
 * Hides the soft keyboard for an activity's window, and rewrites Persian and Arabic-Indic digits
 * in a string as ASCII digits while leaving every other character as it is.
 */
package com.cylevel.manahoor.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and typed digit helpers.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token for the input method
        // manager.
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Persian (۰-۹) and Arabic-Indic (٠-٩) digits become 0-9; every other character stays.
     */
    public static String convertToEnglishDigits(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        // Each digit block is contiguous, so the offset from its zero gives the value: '۷' minus
        // '۰' is 7, which gives '7'; a null value throws at value.length().
        for (char c : value.toCharArray()) {
            if (c >= '۰' && c <= '۹')
                c = (char) ('0' + (c - '۰'));
            else if (c >= '٠' && c <= '٩')
                c = (char) ('0' + (c - '٠'));
            builder.append(c);
        }
        return builder.toString();
    }
}
