/*
 * Holds the int resource ids of one onboarding screen's title and text. It is Serializable, so it
 * can pass through Java serialization such as BaseConverter's.
 */
package com.tallavia.initialscreens.model;

import java.io.Serializable;

public class OnboardingScreenModel implements Serializable {

    public int titleRes;
    public int textRes;

    public OnboardingScreenModel(int titleRes, int textRes) {
        this.titleRes = titleRes;
        this.textRes = textRes;
    }

    public int getText() {
        return textRes;
    }

    public int getTitle() {
        return titleRes;
    }

    public void setText(int textRes) {
        this.textRes = textRes;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }
}
