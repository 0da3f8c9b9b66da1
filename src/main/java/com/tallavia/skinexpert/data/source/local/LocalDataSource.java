/*
 * Satisfies the DataSource contract with method bodies that are all empty. Every call returns at
 * once and ignores its arguments; it neither stores nor loads anything, and it posts no result.
 * Code handed this source in place of another DataSource therefore gets no data and no completion
 * signal.
 */
package com.tallavia.skinexpert.data.source.local;

import android.content.Context;

import com.tallavia.skinexpert.data.source.DataSource;
import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.body.ConsultationRequestBody;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.body.ReDoConsultationBody;

/**
 * Concrete implementation of a data source as local db.
 *
 */
public class LocalDataSource implements DataSource {

    /**
     * The timestamp is not read; no master data is fetched or stored.
     */
    @Override
    public void getMasterDataWithTimestamp(Context context, long timestamp) {

    }

    @Override
    public void getMasterData(Context context) {

    }

    @Override
    public void getTimestamp() {

    }

    /**
     * Nothing is sent or saved, so no consultation result is ever reported from here.
     */
    @Override
    public void createConsultation(ConsultationRequestBody consultationRequestBody) {

    }

    @Override
    public void reDoConsultation(ReDoConsultationBody reDoConsultationBody) {

    }

    @Override
    public void getSet(String skinType, String ethnicity, boolean showWithWellness) {

    }

    @Override
    public void getAllSet() {

    }

    @Override
    public void getProduct(int productId) {

    }

    @Override
    public void updateClient(int clientId, ClientRequestBody clientRequestBody) {

    }

    /**
     * None of the ids or the body are read; the event stays as it was.
     */
    @Override
    public void updateEvent(int clientId, int eventId, int productId, EventRequestBody eventRequestBody) {

    }

    @Override
    public void updateWellness(int clientId, int consultationId, String wellness) {

    }

    @Override
    public void updateRecommendationSet(int orderId, int clientId, String recommendedSet) {

    }

    @Override
    public void addEvent(int clientId, EventRequestBody eventRequestBody) {

    }

    @Override
    public void deleteEvent(int clientId, int eventId, int productId) {

    }

    @Override
    public void deleteClient(int clientId) {

    }

    @Override
    public void getConsultantKPI() {

    }
}
