package com.cylevel.manahoor.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a text as a short toast.
 */
public class Toasts {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
