package com.cylevel.manahoor.Utils;

import android.content.res.Resources;

/**
 * Converts dp to whole pixels by the display density.
 */
public class UnitUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
