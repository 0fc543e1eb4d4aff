package com.cylevel.manahoor.Components.Falert;

/**
 * Receives the taps on the positive and negative buttons of a Falert.
 */
public interface DoubleButtonListener {

    void onClickPositive();

    void onClickNegative();
}
