/*
 * Callback through which a dialog reports an action, item and view.
 */
package com.cylevel.manahoor.Base;

import android.view.View;

public interface IBaseDialog {
    <E> void onDialogSelect(Enum actionType, E item, View view);
}
