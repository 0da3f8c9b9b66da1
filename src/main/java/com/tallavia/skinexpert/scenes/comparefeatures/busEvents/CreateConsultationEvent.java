package com.tallavia.skinexpert.scenes.comparefeatures.busEvents;

/**
 * Reply to creating (or redoing) a consultation: the client's id and the recommended set of its
 * new consultation (-1 and null on failure).
 */
public class CreateConsultationEvent {
    private final boolean status;
    private final int clientId;
    private final String recommendedSet;

    public CreateConsultationEvent(boolean status, int clientId, String recommendedSet) {
        this.status = status;
        this.clientId = clientId;
        this.recommendedSet = recommendedSet;
    }

    public boolean getStatus() {
        return status;
    }

    public int getClientId() {
        return clientId;
    }

    public String getRecommendedSet() {
        return recommendedSet;
    }
}
