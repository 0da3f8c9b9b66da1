/*
 * Network-backed DataSource that forwards each call to the matching static method on
 * ServerRequests, together with the RetrofitService given at construction. Every method is void,
 * so no response comes back to the caller through this class. Arguments pass through unchanged.
 */
package com.tallavia.skinexpert.data.source.remote;

import android.content.Context;

import com.tallavia.skinexpert.data.source.DataSource;
import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.body.ConsultationRequestBody;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.body.ReDoConsultationBody;
import com.tallavia.skinexpert.data.source.remote.net.RetrofitService;
import com.tallavia.skinexpert.data.source.remote.net.ServerRequests;

public class RemoteDataSource implements DataSource {
    public final static String TAG = RemoteDataSource.class.getSimpleName();
    /**
     * The one service instance passed to the constructor is used for every request; it is never
     * replaced.
     */
    private RetrofitService mRetrofitService;

    public RemoteDataSource(RetrofitService mRetrofitService) {
        this.mRetrofitService = mRetrofitService;
    }

    @Override
    public void getMasterData(Context context) {
        // Only the two master-data requests also receive the Context, and here the service comes
        // first, whereas every other request takes it as the last argument.
        ServerRequests.getMasterData(mRetrofitService, context);
    }

    @Override
    public void getMasterDataWithTimestamp(Context context, long timeStamp) {
        // The timestamp is forwarded as given; this class applies no check for zero.
        ServerRequests.getMasterDataWithTimestamp(mRetrofitService, context, timeStamp);
    }

    @Override
    public void deleteEvent(int clientId, int eventId, int consultationId) {
        // The ids are passed in the same order they arrive: client, event, then consultation.
        ServerRequests.deleteEvent(clientId, eventId, consultationId, mRetrofitService);
    }

    @Override
    public void updateEvent(int clientId, int eventId, int consultationId, EventRequestBody updateEvent) {
        ServerRequests.updateEvent(clientId, eventId, consultationId, updateEvent, mRetrofitService);
    }

    @Override
    public void addEvent(int consultationId, EventRequestBody addEvent) {
        ServerRequests.addEvent(consultationId, addEvent, mRetrofitService);
    }

    @Override
    public void updateClient(int clientId, ClientRequestBody clientRequestBody) {
        ServerRequests.updateClient(clientId, clientRequestBody, mRetrofitService);
    }

    @Override
    public void deleteClient(int clientId) {
        ServerRequests.deleteClient(clientId, mRetrofitService);
    }

    @Override
    public void createConsultation(ConsultationRequestBody consultationRequestBody) {
        ServerRequests.createConsultation(consultationRequestBody, mRetrofitService);
    }

    @Override
    public void reDoConsultation(ReDoConsultationBody reDoConsultationBody) {
        ServerRequests.reDoConsultation(reDoConsultationBody, mRetrofitService);
    }

    @Override
    public void getProduct(int itemCode) {
        ServerRequests.getProduct(itemCode, mRetrofitService);
    }

    @Override
    public void getSet(String recommendationId, String itemList, boolean isRefresh) {
        // The recommendation id, the item list string and isRefresh all pass through untouched.
        ServerRequests.getSet(recommendationId, itemList, isRefresh, mRetrofitService);
    }

    @Override
    public void getAllSet() {
        ServerRequests.getAllSet(mRetrofitService);
    }

    @Override
    public void getConsultantKPI() {
        ServerRequests.getConsultantKPI(mRetrofitService);
    }

    @Override
    public void getTimestamp() {
        ServerRequests.getTimestamp(mRetrofitService);
    }

    @Override
    public void updateWellness(int clientId, int consultationId, String wellness) {
        // The wellness value is forwarded as a plain string with the client and consultation ids.
        ServerRequests.updateWellness(clientId, consultationId, wellness, mRetrofitService);
    }

    @Override
    public void updateRecommendationSet(int clientId, int consultationId, String recommendationId) {
        // Sends the new recommendation id for the given client's consultation.
        ServerRequests.updateRecommendationSet(clientId, consultationId, recommendationId, mRetrofitService);
    }

}
