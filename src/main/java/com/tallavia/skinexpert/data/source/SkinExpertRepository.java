/*
 * Implements Repository by forwarding every call, with the arguments unchanged and in the same
 * order, to the remote DataSource. Both sources are injected through the constructor and kept in
 * fields. The component creates one instance through DiRepositoryModule, pairing a
 * RemoteDataSource that wraps RetrofitService with a LocalDataSource. Because every method is
 * void, nothing is returned or transformed here, and any result or failure comes from the remote
 * source.
 */
package com.tallavia.skinexpert.data.source;

import android.content.Context;

import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.body.ConsultationRequestBody;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.body.ReDoConsultationBody;

import javax.inject.Inject;

public class SkinExpertRepository implements Repository {

    private static final String TAG = SkinExpertRepository.class.getSimpleName();

    /**
     * Both fields are set once in the constructor. No method checks them for null, so a null
     * source fails with an exception on its first use.
     */
    private DataSource mRemoteDataSource;
    private DataSource mLocalDataSource;

    @Inject
    public SkinExpertRepository(@Remote DataSource remoteDataSource, @Local DataSource localDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getMasterData(Context context) {
        mRemoteDataSource.getMasterData(context);
    }

    @Override
    public void getMasterDataWithTimestamp(Context context, long timestamp) {
        mRemoteDataSource.getMasterDataWithTimestamp(context, timestamp);
    }

    @Override
    public void deleteEvent(int clientOnlineId, int eventOnlineId, int eventVersion) {
        mRemoteDataSource.deleteEvent(clientOnlineId, eventOnlineId, eventVersion);
    }

    @Override
    public void updateEvent(int clientOnlineId, int eventOnlineId, int eventVersion, EventRequestBody eventRequestBody) {
        mRemoteDataSource.updateEvent(clientOnlineId, eventOnlineId, eventVersion, eventRequestBody);
    }

    @Override
    public void addEvent(int clientOnlineId, EventRequestBody eventRequestBody) {
        mRemoteDataSource.addEvent(clientOnlineId, eventRequestBody);
    }

    @Override
    public void updateClient(int clientOnlineId, ClientRequestBody body) {
        mRemoteDataSource.updateClient(clientOnlineId, body);
    }

    @Override
    public void deleteClient(int clientOnlineId) {
        mRemoteDataSource.deleteClient(clientOnlineId);
    }

    @Override
    public void createConsultation(ConsultationRequestBody body) {
        mRemoteDataSource.createConsultation(body);
    }

    @Override
    public void reDoConsultation(ReDoConsultationBody body) {
        mRemoteDataSource.reDoConsultation(body);
    }

    @Override
    public void getProduct(int productId) {
        mRemoteDataSource.getProduct(productId);
    }

    @Override
    public void getSet(String skinState, String designationCodeSet, boolean canOverrideCurrent) {
        // canOverrideCurrent is passed on untouched, so this layer never decides whether the
        // current set is replaced.
        mRemoteDataSource.getSet(skinState, designationCodeSet, canOverrideCurrent);
    }

    @Override
    public void getAllSet() {
        mRemoteDataSource.getAllSet();
    }

    @Override
    public void getConsultantKPI() {
        mRemoteDataSource.getConsultantKPI();
    }

    @Override
    public void getTimestamp() {
        mRemoteDataSource.getTimestamp();
    }

    @Override
    public void updateWellness(int consultationId, int wellnessId, String body) {
        // The values are passed by position, so consultationId and wellnessId become the first two
        // arguments of DataSource.updateWellness.
        mRemoteDataSource.updateWellness(consultationId, wellnessId, body);
    }

    @Override
    public void updateRecommendationSet(int consultationId, int setId, String isAddedToConsultation) {
        mRemoteDataSource.updateRecommendationSet(consultationId, setId, isAddedToConsultation);
    }
}
