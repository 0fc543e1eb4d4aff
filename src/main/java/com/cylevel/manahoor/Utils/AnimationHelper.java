package com.cylevel.manahoor.Utils;

/**
 * Animation timings, in milliseconds.
 */
public class AnimationHelper {

    public static final long SHORT_DELAY = 300L;
}
