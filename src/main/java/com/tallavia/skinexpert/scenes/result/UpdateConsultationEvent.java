package com.tallavia.skinexpert.scenes.result;

/**
 * Carries either a recommendation set id or a wellness value to ResultActivity's subscriber, which
 * applies wellness first when both are set and does nothing when both are null.
 */
public class UpdateConsultationEvent {
    String setId;
    String wellness;

    public UpdateConsultationEvent(String setId, String wellness){
        this.setId = setId;
        this.wellness = wellness;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getWellness() {
        return wellness;
    }

    public void setWellness(String wellness) {
        this.wellness = wellness;
    }
}
