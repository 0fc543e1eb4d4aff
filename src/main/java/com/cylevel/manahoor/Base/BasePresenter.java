/*
 * Presenter base holding the view it drives, typed to IBaseView.
 */
package com.cylevel.manahoor.Base;

public class BasePresenter<T extends IBaseView> {
    protected T view;
}
