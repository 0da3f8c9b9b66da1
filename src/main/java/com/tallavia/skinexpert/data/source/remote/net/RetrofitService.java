package com.tallavia.skinexpert.data.source.remote.net;

import com.google.gson.JsonObject;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Event;
import com.tallavia.skinexpert.data.models.KPI;
import com.tallavia.skinexpert.data.models.Product;
import com.tallavia.skinexpert.data.models.Set;
import com.tallavia.skinexpert.data.models.TimestampResponse;
import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.body.ConsultationRequestBody;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.body.ReDoConsultationBody;

import io.realm.RealmList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The skin app's REST API, relative to the base address in AppSettings.getServerUrl. Bodies and
 * replies are JSON with the models' snake_case field names. The signed-in consultant is known from
 * the bearer token, so no path names them.
 */
public interface RetrofitService {

    @GET("masterdata")
    Call<JsonObject> getMasterData();

    /**
     * The master data changed since the given time.
     */
    @GET("masterdata")
    Call<JsonObject> getMasterDataWithTimestamp(@Query("timestamp") long timestamp);

    /**
     * The last-change time of each master-data section.
     */
    @GET("timestamp")
    Call<TimestampResponse> getTimestamp();

    @GET("consultant/kpi")
    Call<KPI> getConsultantKPI();

    /**
     * Creates the client with their first consultation.
     */
    @POST("consultations")
    Call<Client> createConsultation(@Body ConsultationRequestBody body);

    /**
     * Adds a consultation to the existing client named in the body.
     */
    @POST("consultations/redo")
    Call<Client> reDoConsultation(@Body ReDoConsultationBody body);

    @PUT("clients/{clientId}")
    Call<Client> updateClient(@Path("clientId") int clientId, @Body ClientRequestBody body);

    @DELETE("clients/{clientId}")
    Call<JsonObject> deleteClient(@Path("clientId") int clientId);

    @POST("clients/{clientId}/events")
    Call<Event> addEvent(@Path("clientId") int clientId, @Body EventRequestBody body);

    @PUT("clients/{clientId}/events/{eventId}")
    Call<Event> updateEvent(@Path("clientId") int clientId, @Path("eventId") int eventId, @Body EventRequestBody body);

    @DELETE("clients/{clientId}/events/{eventId}")
    Call<JsonObject> deleteEvent(@Path("clientId") int clientId, @Path("eventId") int eventId);

    @GET("products/{productId}")
    Call<Product> getProduct(@Path("productId") int productId);

    @GET("sets/{setId}")
    Call<Set> getSet(@Path("setId") String setId);

    @GET("sets")
    Call<RealmList<Set>> getAllSet();

    /**
     * wellness is "true" or "false": whether the result shows the set with the wellness product.
     */
    @FormUrlEncoded
    @PATCH("clients/{clientId}/consultations/{consultationId}")
    Call<JsonObject> updateWellness(@Path("clientId") int clientId, @Path("consultationId") int consultationId,
                                    @Field("show_skin_care_set_with_wellness") String wellness);

    @FormUrlEncoded
    @PATCH("clients/{clientId}/consultations/{consultationId}")
    Call<JsonObject> updateRecommendationSet(@Path("clientId") int clientId, @Path("consultationId") int consultationId,
                                             @Field("recommended_set") String productSetId);
}
