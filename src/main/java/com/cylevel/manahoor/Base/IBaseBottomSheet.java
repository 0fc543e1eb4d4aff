/*
 * Callback through which a bottom sheet reports the picked item.
 */
package com.cylevel.manahoor.Base;

public interface IBaseBottomSheet {
    <E> void onBottomSheetItemSelect(E item);
}
