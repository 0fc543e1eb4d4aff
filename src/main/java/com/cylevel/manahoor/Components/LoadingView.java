package com.cylevel.manahoor.Components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Modal loading indicator, shown as soon as it is constructed. dismiss closes it without a
 * callback; a cancel by the user (back) closes it and calls LoadingCallBack.loadingViewDismissed.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, final LoadingCallBack loadingCallBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingCallBack != null)
                    loadingCallBack.loadingViewDismissed();
            }
        });
        show();
    }

    public interface LoadingCallBack {
        void loadingViewDismissed();
    }
}
