package com.tallavia.skinexpert.scenes.dashboard.fragments.aboutScreenFragment;

/**
 * One row of the About screen: a label and its value.
 */
public class AboutData {

    private final String title;
    private final String information;

    public AboutData(String title, String information) {
        this.title = title;
        this.information = information;
    }

    public String getTitle() {
        return title;
    }

    public String getInformation() {
        return information;
    }
}
