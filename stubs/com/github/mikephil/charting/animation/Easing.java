package com.github.mikephil.charting.animation;

/**
 * Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart, not served by the
 * registry): the easing curves a chart animation can follow.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /**
         * The animation's progress (0 to 1) for the share of its time gone (0 to 1).
         */
        public float getInterpolation(float input) {
            if (input < 0.5f) {
                return 2f * input * input;
            }
            float rest = -2f * input + 2f;
            return 1f - rest * rest / 2f;
        }
    }
}
