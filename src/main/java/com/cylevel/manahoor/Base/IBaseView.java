/*
 * Screen contract implemented by ActivityMaster: permission outcomes, error and message display,
 * and setup where initialData precedes initListeners and click registration.
 */
package com.cylevel.manahoor.Base;

import android.view.View;

import androidx.annotation.NonNull;

public interface IBaseView {

    void permissionGranted();

    void permissionNotGranted();

    void unauthorize();

    void networkWarning();

    void showError(String errorMessage);

    void showMessage(String message);

    void initialData(boolean basicView);

    void initListeners();

    void onClickListeners(View[] views);

    void checkPermission(int permissionCode, @NonNull String[] permissions);
}
