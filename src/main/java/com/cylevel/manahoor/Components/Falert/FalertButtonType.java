package com.cylevel.manahoor.Components.Falert;

/**
 * Which buttons a Falert shows. Double_BUTTON shows a positive and a negative button.
 */
public enum FalertButtonType {
    Double_BUTTON
}
