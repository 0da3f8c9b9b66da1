/*
 * Carries the chosen ethnicity to EventBus subscribers, which build skin type image paths from it.
 */
package com.tallavia.skinexpert.scenes.questionnaire.fragments.skinType.busEvents;

public class EthnicitySelectedEvent {

    String selectedEthnicity;

    public String getSelectedEthnicity() {
        return selectedEthnicity;
    }

    public void setSelectedEthnicity(String selectedEthnicity) {
        this.selectedEthnicity = selectedEthnicity;
    }
}
