/*
 * Callback letting an adapter report an action, its item and view.
 */
package com.cylevel.manahoor.Base;

import android.view.View;

public interface IBaseAdapter {
    <E> void onAdapterItemSelect(Enum actionType, E item, View view);
}
