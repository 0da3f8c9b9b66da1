package com.rd.animation.type;

/**
 * Stand-in for com.rd.animation.type.AnimationType (PageIndicatorView, not served by the
 * registry): how PageIndicatorView moves from one selected dot to the next. NONE switches at
 * once; COLOR fades the colours of the two dots.
 */
public enum AnimationType {
    NONE,
    COLOR
}
