/*
 * Defines the operations a data source must support, covering master data, clients, events,
 * consultations, products, sets, KPI figures, timestamps, wellness and recommendation sets. Every
 * method returns void, so a call hands no value back to its caller. SkinExpertRepository holds two
 * implementations, picked by the Local and Remote qualifiers, and forwards its own calls to them
 * through this interface.
 */
package com.tallavia.skinexpert.data.source;

import android.content.Context;

import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.body.ConsultationRequestBody;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.body.ReDoConsultationBody;

public interface DataSource {

    void getMasterData(Context context);

    void getMasterDataWithTimestamp(Context context, long timestamp);

    void deleteEvent(int clientId, int eventId, int clientVersion);

    void updateEvent(int clientId, int eventId, int clientVersion, EventRequestBody body);

    void addEvent(int clientId, EventRequestBody body);

    void updateClient(int clientId, ClientRequestBody body);

    void deleteClient(int clientId);

    void createConsultation(ConsultationRequestBody body);

    void reDoConsultation(ReDoConsultationBody body);

    void getProduct(int productId);

    void getSet(String skinState, String designationCodeSet, boolean canOverrideCurrent);

    void getAllSet();

    void getConsultantKPI();

    void getTimestamp();

    void updateWellness(int clientId, int eventId, String wellnessRequestBody);

    void updateRecommendationSet(int consultationId, int setId, String isAddedToConsultation);
}
