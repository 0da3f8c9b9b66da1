/*
 * Defines the entry point callers use for data, with the same method names and parameter types as
 * DataSource, so an implementation can delegate straight through. Its parameters are online ids
 * and versions for clients and events, and like DataSource every method returns void.
 * DiRepositoryComponent.repository() hands out the SkinExpertRepository implementation as a
 * singleton.
 */
package com.tallavia.skinexpert.data.source;

import android.content.Context;

import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.body.ConsultationRequestBody;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.body.ReDoConsultationBody;

public interface Repository {

    void getMasterData(Context context);

    void getMasterDataWithTimestamp(Context context, long timestamp);

    /**
     * Deleting or updating an event takes the event version along with the two ids, while addEvent
     * takes only the client id and a body.
     */
    void deleteEvent(int clientOnlineId, int eventOnlineId, int eventVersion);

    void updateEvent(int clientOnlineId, int eventOnlineId, int eventVersion, EventRequestBody eventRequestBody);

    void addEvent(int clientOnlineId, EventRequestBody eventRequestBody);

    void updateClient(int clientOnlineId, ClientRequestBody body);

    void deleteClient(int clientOnlineId);

    void createConsultation(ConsultationRequestBody body);

    void reDoConsultation(ReDoConsultationBody body);

    void getProduct(int productId);

    void getSet(String skinState, String designationCodeSet, boolean canOverrideCurrent);

    void getAllSet();

    void getConsultantKPI();

    void getTimestamp();

    void updateWellness(int consultationId, int wellnessId, String body);

    void updateRecommendationSet(int consultationId, int setId, String isAddedToConsultation);
}
