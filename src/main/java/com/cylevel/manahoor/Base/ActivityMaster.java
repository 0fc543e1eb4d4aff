/*
 * Base activity for the app's screens, generic in its presenter type. It keeps context pointing at
 * the current activity, routes permission checks and results to permissionGranted or
 * permissionNotGranted, and shows network, error and plain messages as a long Snackbar after
 * dismissing any loading view. loadingView exists only after initialData(true); initialData then
 * calls initListeners, where subclasses pass views to onClickListeners so their clicks reach
 * onClick. The base context is wrapped by ViewPump in attachBaseContext.
 */
package com.cylevel.manahoor.Base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.cylevel.manahoor.Components.LoadingView;
import com.cylevel.manahoor.R;
import com.cylevel.manahoor.Utils.ErrorChecker;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class ActivityMaster<P extends BasePresenter> extends AppCompatActivity implements IBaseView,
        View.OnClickListener, LoadingView.LoadingCallBack {

    public P presenter;
    protected Context context;

    public LoadingView loadingView;

    public void setup(int layout) {
        setContentView(layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Counts as all granted only if at least one result came back and the count matches the
        // permissions; an empty result array counts as not granted, and results [GRANTED, DENIED]
        // turn the flag false in the loop.
        boolean isAllPermissionsGranted = grantResults.length > 0 && grantResults.length == permissions.length;
        for (int grantResult : grantResults)
            isAllPermissionsGranted = isAllPermissionsGranted && grantResult == PackageManager.PERMISSION_GRANTED;

        if (isAllPermissionsGranted)
            permissionGranted();
        else
            permissionNotGranted();
    }

    @Override
    protected void onResume() {
        context = this;
        super.onResume();
    }

    @Override
    public void checkPermission(int permissionCode, @NonNull String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty permission array is treated as not granted, so requestPermissions is called
            // with it; below API 23 the else branch reports granted at once without asking.
            boolean isAllPermissionsGranted = permissions.length > 0;
            for (String permission : permissions)
                isAllPermissionsGranted = isAllPermissionsGranted
                        && ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;

            if (isAllPermissionsGranted)
                permissionGranted();
            else
                requestPermissions(permissions, permissionCode);
        } else
            permissionGranted();
    }

    @Override
    public void permissionGranted() {

    }

    @Override
    public void permissionNotGranted() {

    }

    @Override
    public void unauthorize() {
    }

    @Override
    public void networkWarning() {
        // loadingView stays null unless initialData(true) ran, so the null check is needed; each
        // message method hides the loading view before showing its text.
        if (loadingView != null) {
            loadingView.dismiss();
        }
        showSnackBarMessage(getString(R.string.networkError));
    }

    @Override
    public void showError(String errorMessage) {
        if (loadingView != null) {
            loadingView.dismiss();
        }
        // The raw error text goes through ErrorChecker.analyst before it is shown.
        showSnackBarMessage(new ErrorChecker().analyst(errorMessage));
    }

    @Override
    public void showMessage(String message) {
        if (loadingView != null) {
            loadingView.dismiss();
        }
        showSnackBarMessage(message);
    }

    private void showSnackBarMessage(String message) {
        // The message attaches to the root content view; on API 17 and above its text is set white
        // and laid out right-to-left.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            TextView txtMsg = snackbar.getView().findViewById(R.id.snackbar_text);
            txtMsg.setTextColor(getResources().getColor(android.R.color.white));
            txtMsg.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        snackbar.show();
    }

    @Override
    public void loadingViewDismissed() {
        // Closing the loading view ends the whole activity.
        finish();
    }

    protected void toolBarConfig(int navType, int textType) {

    }

    protected void toolBarConfig(int navType, int textType, String title) {

    }


    @Override
    public void initialData(boolean isBasicView) {
        if (isBasicView) {
            // LoadingView gets this activity as its callback, which is how loadingViewDismissed is
            // reached.
            loadingView = new LoadingView(context,this);
        }
        initListeners();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClickListeners(View[] views) {
        // A null array is ignored.
        if (views != null) {
            for (View v : views) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to this
        // activity's layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
