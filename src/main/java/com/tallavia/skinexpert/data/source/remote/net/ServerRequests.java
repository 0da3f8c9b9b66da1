/*
 * Sends the app's remote calls through a RetrofitService without blocking, and turns each outcome
 * into EventBus posts or writes to local stores. Every public method does nothing when the service
 * is null; otherwise it enqueues one Retrofit call and reacts in the callback. On HTTP 200 the
 * method either saves the body through a manager or settings helper, or posts a success event. On
 * 401 it asks ORRefreshTokenManager for a new token and, if that works, calls itself again with
 * the same arguments. The master-data methods store per-section timestamps in AppSettings, and
 * getTimestamp later compares the server's timestamps against them.
 */
package com.tallavia.skinexpert.data.source.remote.net;

import android.content.Context;

import com.google.gson.JsonObject;
import com.tallavia.skinexpert.app.MainApplication;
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
import com.tallavia.skinexpert.data.source.busEvents.GetMasterDataEvent;
import com.tallavia.skinexpert.data.source.local.ConfigurationData;
import com.tallavia.skinexpert.data.source.local.LanguageData;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.manager.ORMasterDataManager;
import com.tallavia.skinexpert.data.source.manager.ORProductManager;
import com.tallavia.skinexpert.data.source.manager.ORRefreshTokenManager;
import com.tallavia.skinexpert.data.source.util.LoadLanguageCallback;
import com.tallavia.skinexpert.data.source.util.LoadProductsIdCallback;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.AddEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.DeleteClientEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.DeleteEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.EditContactEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.EditOrAddEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateClientEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateEvent;
import com.tallavia.skinexpert.scenes.comparefeatures.busEvents.CreateConsultationEvent;
import com.tallavia.skinexpert.scenes.comparefeatures.busEvents.GetSetEvent;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.CheckTimestampEvent;
import com.tallavia.skinexpert.scenes.dashboard.busEvents.UpdateKPIEvent;
import com.tallavia.skinexpert.scenes.result.ChooseSetItemEvent;
import com.tallavia.skinexpert.scenes.result.GetSetItemsEvent;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;
import com.tallavia.skinexpert.utils.analytics.ORAnalyticsErrorHandle;

import io.realm.RealmList;

import java.io.IOException;

import okhttp3.Request;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods, so no instance state is shared between calls. Callers see results
 * solely through the EventBus events and store writes made inside the Retrofit callbacks, never
 * through a return value.
 */
public class ServerRequests {
    public static final String TAG = ServerRequests.class.getSimpleName();

    /**
     * Downloads the full master data and spreads it across local storage: configuration flags into
     * ConfigurationData, section timestamps and consultant identity into AppSettings, the
     * product-id map into AppSettings, texts into LanguageData, and finally the consultant object
     * into ORMasterDataManager. All failure paths here end in GetMasterDataEvent(false). On
     * success this method posts no event itself, because it leaves that to the consultant save
     * step.
     */
    public static void getMasterData(final RetrofitService retrofitService, final Context context) {
        if (retrofitService != null) {
            final Call<JsonObject> call = retrofitService.getMasterData();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    // Each body section is optional and is checked before use. When a section is
                    // absent, the values stored for it earlier stay as they were instead of being
                    // cleared.
                    if (response.code() == 200) {
                        // If "configuration" is missing, none of the three flags below is written.
                        // A later configuration timestamp is also skipped, because that check
                        // repeats the same null test.
                        if (response.body().getAsJsonObject("configuration")!= null){
                            // The flag is written only when the key is present. A missing key
                            // keeps the old stored background, while a present key that fails to
                            // parse is replaced with "default".
                            if (response.body().getAsJsonObject("configuration").getAsJsonPrimitive("db_background_image_id") != null) {
                                try {
                                    // The Gson object is turned back into text and parsed again as
                                    // an org.json JSONObject. getString then converts a numeric id
                                    // to its text form, for example 17 becomes "17". Any exception
                                    // in that step falls back to "default".
                                    ConfigurationData.setBackgroundImage((new JSONObject(response.body().getAsJsonObject("configuration").toString())).getString("db_background_image_id"), context);
                                } catch (Exception e) {
                                    ConfigurationData.setBackgroundImage("default", context);
                                }
                            }
                            // Uses the same present-key rule as the background image. A key that
                            // is present but cannot be read as a boolean turns WeChat off rather
                            // than keeping the old setting.
                            if (response.body().getAsJsonObject("configuration").getAsJsonPrimitive("is_wechat_enabled") != null) {
                                try {
                                    // org.json's getBoolean accepts a JSON boolean or the strings
                                    // "true" or "false" in any letter case. Other values, such as
                                    // 1, throw and lead to the false branch below.
                                    ConfigurationData.setWeChatEnabled((new JSONObject(response.body().getAsJsonObject("configuration").toString())).getBoolean("is_wechat_enabled"), context);
                                } catch (Exception e) {
                                    ConfigurationData.setWeChatEnabled(false, context);
                                }
                            }
                            // Same handling as the WeChat flag. An unreadable "result_adjustable"
                            // value stores false, which disables adjustment.
                            if (response.body().getAsJsonObject("configuration").getAsJsonPrimitive("result_adjustable") != null) {
                                try {
                                    ConfigurationData.setAdjustEnabled((new JSONObject(response.body().getAsJsonObject("configuration").toString())).getBoolean("result_adjustable"), context);
                                } catch (Exception e) {
                                    ConfigurationData.setAdjustEnabled(false, context);
                                }
                            }
                        }
                        // The timestamp is stored as a long through getAsLong. A numeric string
                        // such as "1700" is also accepted, because Gson parses it from the
                        // primitive.
                        if (response.body().getAsJsonObject("localizations") != null && response.body().getAsJsonObject("localizations").getAsJsonPrimitive("timestamp") != null) {
                            AppSettings.saveLocalizationTimestamp(response.body().getAsJsonObject("localizations").getAsJsonPrimitive("timestamp").getAsLong(), context);
                        }
                        // The recommended-products timestamp is saved here, independently of
                        // whether the products map below is saved successfully.
                        if (response.body().getAsJsonObject("recommended_products_map") != null && response.body().getAsJsonObject("recommended_products_map").getAsJsonPrimitive("timestamp") != null) {
                            AppSettings.saveRecommendedProductTimestamp(response.body().getAsJsonObject("recommended_products_map").getAsJsonPrimitive("timestamp").getAsLong(), context);
                        }
                        // The consultant's timestamp is required before anything about the
                        // consultant is saved to settings. A consultant section without
                        // "timestamp" skips the id and language too.
                        if (response.body().getAsJsonObject("consultant") != null && response.body().getAsJsonObject("consultant").getAsJsonPrimitive("timestamp") != null) {
                            AppSettings.saveConsultantTimestamp(response.body().getAsJsonObject("consultant").getAsJsonPrimitive("timestamp").getAsLong(), context);
                            if (response.body().getAsJsonObject("consultant").getAsJsonPrimitive("consultant_id") != null) {
                                // The numeric id is read as a long and stored as text, for example
                                // 42 becomes "42". The language is saved only alongside a present
                                // id.
                                AppSettings.saveConsultantId(String.valueOf(response.body().getAsJsonObject("consultant").getAsJsonPrimitive("consultant_id").getAsLong()), context);
                                AppSettings.saveLanguage(String.valueOf(response.body().getAsJsonObject("consultant").getAsJsonPrimitive("language").getAsString()), context);
                            }
                        }
                        // This is the second check on "configuration", needed because the flag
                        // block above does not store its timestamp.
                        if (response.body().getAsJsonObject("configuration") != null && response.body().getAsJsonObject("configuration").getAsJsonPrimitive("timestamp") != null) {
                            AppSettings.saveConfigurationTimestamp(response.body().getAsJsonObject("configuration").getAsJsonPrimitive("timestamp").getAsLong(), context);
                        }

                        // The products map is saved best effort. If "recommended_products_map" or
                        // its "products" object is absent, getAsJsonObject returns null and
                        // toString throws. The catch swallows that, so the rest of the response is
                        // still processed.
                        try {
                            // The callback bodies are empty, so whether the product ids were
                            // stored does not affect the events this method posts.
                            AppSettings.saveProductsId(new JSONObject(response.body().getAsJsonObject("recommended_products_map").getAsJsonObject("products").toString()), context, new LoadProductsIdCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                }
                            });
                        } catch (Exception e) {

                        }

                        // The consultant is saved through the same branch on every outcome of the
                        // text save: success, error, or a thrown exception such as missing
                        // "localizations" or "texts". As a result, missing texts never block the
                        // consultant.
                        try {
                            // The texts object is copied into an org.json JSONObject, the form
                            // saveLanguageStrings takes. The callback runs later, which is why
                            // response is declared final.
                            LanguageData.saveLanguageStrings(new JSONObject(response.body().getAsJsonObject("localizations").getAsJsonObject("texts").toString()), context, new LoadLanguageCallback() {
                                @Override
                                public void onSuccess() {
                                    // Having a consultant hands control to ORMasterDataManager.
                                    // Without one, the load is reported as failed even though
                                    // configuration and timestamps may already be stored.
                                    if (response.body().getAsJsonObject("consultant") != null) {
                                        ORMasterDataManager.getInstance().saveConsultant(response.body().getAsJsonObject("consultant"));
                                    } else {
                                        // This event is posted only when the body has no
                                        // "consultant" object.
                                        EventBus.getDefault().post(new GetMasterDataEvent(false));
                                    }
                                }

                                @Override
                                public void onError() {
                                    // Same decision as onSuccess, so a failed text save still
                                    // stores the consultant.
                                    if (response.body().getAsJsonObject("consultant") != null) {
                                        ORMasterDataManager.getInstance().saveConsultant(response.body().getAsJsonObject("consultant"));
                                    } else {
                                        EventBus.getDefault().post(new GetMasterDataEvent(false));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // This path runs when building the texts object throws, for example
                            // when "localizations" is absent and getAsJsonObject returns null.
                            if (response.body().getAsJsonObject("consultant") != null) {
                                ORMasterDataManager.getInstance().saveConsultant(response.body().getAsJsonObject("consultant"));
                            } else {
                                EventBus.getDefault().post(new GetMasterDataEvent(false));
                            }
                        }
                    } else if (response.code() == 401) {
                        // A 401 is treated as an expired token. After a successful refresh the
                        // whole request is sent again through a new call to this method. A second
                        // 401 would therefore start another refresh in turn.
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // The retry uses the original service and context, so the new call
                                // goes through the same checks and storage steps.
                                getMasterData(retrofitService, context);
                            }

                            @Override
                            public void onFail() {
                                // If the token cannot be refreshed, the load ends as a failure,
                                // just as with any other error status.
                                EventBus.getDefault().post(new GetMasterDataEvent(false));
                            }
                        });
                    } else {
                        // Any status other than 200 or 401, for example 500, stores nothing and
                        // reports failure.
                        EventBus.getDefault().post(new GetMasterDataEvent(false));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport or conversion errors, such as no network or an unparseable body,
                    // end the same way as an error status.
                    EventBus.getDefault().post(new GetMasterDataEvent(false));
                }
            });
        }
    }

    /**
     * Fetches master data by sending the caller's timestamp to the service. The body is handled
     * exactly as in getMasterData, but no GetMasterDataEvent is posted on any path. Error
     * statuses, refresh failure and transport failure end silently, and a missing consultant only
     * skips the consultant save.
     */
    public static void getMasterDataWithTimestamp(final RetrofitService retrofitService, final Context context, final long timestamp) {
        if (retrofitService != null) {
            final Call<JsonObject> call = retrofitService.getMasterDataWithTimestamp(timestamp);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.code() == 200) {
                        // If "configuration" is missing, the three stored flags and the
                        // configuration timestamp keep their previous values.
                        if (response.body().getAsJsonObject("configuration")!= null){
                            if (response.body().getAsJsonObject("configuration").getAsJsonPrimitive("db_background_image_id") != null) {
                                try {
                                    // As in getMasterData, the section is parsed again with
                                    // org.json so the id is read as text. A parse failure stores
                                    // "default".
                                    ConfigurationData.setBackgroundImage((new JSONObject(response.body().getAsJsonObject("configuration").toString())).getString("db_background_image_id"), context);
                                } catch (Exception e) {
                                    ConfigurationData.setBackgroundImage("default", context);
                                }
                            }
                            if (response.body().getAsJsonObject("configuration").getAsJsonPrimitive("is_wechat_enabled") != null) {
                                try {
                                    // A value that cannot be read as a boolean stores false, while
                                    // a missing key leaves the stored flag untouched.
                                    ConfigurationData.setWeChatEnabled((new JSONObject(response.body().getAsJsonObject("configuration").toString())).getBoolean("is_wechat_enabled"), context);
                                } catch (Exception e) {
                                    ConfigurationData.setWeChatEnabled(false, context);
                                }
                            }
                            if (response.body().getAsJsonObject("configuration").getAsJsonPrimitive("result_adjustable") != null) {
                                try {
                                    // Same fallback rule: a present but unreadable value disables
                                    // result adjustment.
                                    ConfigurationData.setAdjustEnabled((new JSONObject(response.body().getAsJsonObject("configuration").toString())).getBoolean("result_adjustable"), context);
                                } catch (Exception e) {
                                    ConfigurationData.setAdjustEnabled(false, context);
                                }
                            }
                        }
                        // Here both the section and its timestamp field are checked before reading
                        // the timestamp.
                        if (response.body().getAsJsonObject("localizations") != null && response.body().getAsJsonObject("localizations").getAsJsonPrimitive("timestamp") != null) {
                            AppSettings.saveLocalizationTimestamp(response.body().getAsJsonObject("localizations").getAsJsonPrimitive("timestamp").getAsLong(), context);
                        }
                        if (response.body().getAsJsonObject("recommended_products_map") != null && response.body().getAsJsonObject("recommended_products_map").getAsJsonPrimitive("timestamp") != null) {
                            // Saved on its own, regardless of whether the products map itself is
                            // stored below.
                            AppSettings.saveRecommendedProductTimestamp(response.body().getAsJsonObject("recommended_products_map").getAsJsonPrimitive("timestamp").getAsLong(), context);
                        }
                        if (response.body().getAsJsonObject("consultant") != null && response.body().getAsJsonObject("consultant").getAsJsonPrimitive("timestamp") != null) {
                            // Consultant id and language are saved only when the consultant
                            // section also carries a timestamp.
                            AppSettings.saveConsultantTimestamp(response.body().getAsJsonObject("consultant").getAsJsonPrimitive("timestamp").getAsLong(), context);
                            if (response.body().getAsJsonObject("consultant").getAsJsonPrimitive("consultant_id") != null) {
                                // The long id is stored as its decimal text, and language is
                                // stored only together with the id.
                                AppSettings.saveConsultantId(String.valueOf(response.body().getAsJsonObject("consultant").getAsJsonPrimitive("consultant_id").getAsLong()), context);
                                AppSettings.saveLanguage(String.valueOf(response.body().getAsJsonObject("consultant").getAsJsonPrimitive("language").getAsString()), context);
                            }
                        }
                        if (response.body().getAsJsonObject("configuration") != null && response.body().getAsJsonObject("configuration").getAsJsonPrimitive("timestamp") != null) {
                            // Saves the configuration timestamp whenever both the section and its
                            // timestamp field exist.
                            AppSettings.saveConfigurationTimestamp(response.body().getAsJsonObject("configuration").getAsJsonPrimitive("timestamp").getAsLong(), context);
                        }

                        // Missing product data makes the conversion throw, and the empty catch
                        // skips it without affecting the rest of the response.
                        try {
                            AppSettings.saveProductsId(new JSONObject(response.body().getAsJsonObject("recommended_products_map").getAsJsonObject("products").toString()), context, new LoadProductsIdCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                }
                            });
                        } catch (Exception e) {

                        }

                        try {
                            // Unlike getMasterData, every branch here only saves the consultant
                            // when one is present. A body without "consultant" leaves no trace on
                            // the bus.
                            LanguageData.saveLanguageStrings(new JSONObject(response.body().getAsJsonObject("localizations").getAsJsonObject("texts").toString()), context, new LoadLanguageCallback() {
                                @Override
                                public void onSuccess() {
                                    if (response.body().getAsJsonObject("consultant") != null) {
                                        ORMasterDataManager.getInstance().saveConsultant(response.body().getAsJsonObject("consultant"));
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (response.body().getAsJsonObject("consultant") != null) {
                                        ORMasterDataManager.getInstance().saveConsultant(response.body().getAsJsonObject("consultant"));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Reached when building the texts JSON throws, so the consultant is
                            // still stored when localizations are absent.
                            if (response.body().getAsJsonObject("consultant") != null) {
                                ORMasterDataManager.getInstance().saveConsultant(response.body().getAsJsonObject("consultant"));
                            }
                        }
                    } else if (response.code() == 401) {
                        // Retries with the same timestamp after a successful token refresh. If the
                        // refresh fails, nothing further happens.
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                getMasterDataWithTimestamp(retrofitService, context, timestamp);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                }

                // Transport failures are ignored, and the stored data stays as it was.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Deletes one calendar event of a client. The position argument is not sent to the server and
     * is echoed in DeleteEvent, so subscribers can find the affected row. A failed delete reports
     * timestamp 0.
     */
    public static void deleteEvent(final int clientId, final int eventId, final int position, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<JsonObject> call = retrofitService.deleteEvent(clientId, eventId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.code() == 200) {
                        // Success depends on the body containing a numeric "timestamp", which
                        // DeleteEvent carries to subscribers along with position.
                        EventBus.getDefault().post(new DeleteEvent(true, position, (response.body().get("timestamp")).getAsLong()));
                    } else if (response.code() == 401) {
                        // After a successful refresh, the retry sends the same client, event and
                        // position again.
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                deleteEvent(clientId, eventId, position, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                // Refresh failure reports the deletion as failed with timestamp 0.
                                EventBus.getDefault().post(new DeleteEvent(false, position, 0));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new DeleteEvent(false, position, 0));
                    }

                    // The analytics entry is logged after every HTTP response, including 401 and
                    // error statuses, but not on transport failure. For example, a 401 followed by
                    // a successful retry logs "Remove event" twice for one deletion.
                    ORAnalytics.logEvent("Client", "Remove event", Integer.toString(eventId));
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network or conversion failure reports the deletion as failed without logging
                    // analytics.
                    EventBus.getDefault().post(new DeleteEvent(false, position, 0));
                }
            });
        }
    }

    /**
     * Updates one calendar event. Every outcome posts two events in a fixed order: first
     * UpdateEvent with the row position and the server's returned Event (null on failure), then
     * EditOrAddEvent with the same success flag.
     */
    public static void updateEvent(final int clientId, final int eventId, final int position, final EventRequestBody requestBody, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<Event> call = retrofitService.updateEvent(clientId, eventId, requestBody);
            call.enqueue(new Callback<Event>() {
                @Override
                public void onResponse(Call<Event> call, final Response<Event> response) {
                    if (response.code() == 200) {
                        // The returned Event is passed on as received, so subscribers get the
                        // server's version rather than the request body.
                        EventBus.getDefault().post(new UpdateEvent(true, position, response.body()));
                        EventBus.getDefault().post(new EditOrAddEvent(true));
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // The same request body is sent again after a successful token
                                // refresh.
                                updateEvent(clientId, eventId, position, requestBody, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                // On failure the Event is null, so subscribers must read the flag
                                // before using it.
                                EventBus.getDefault().post(new UpdateEvent(false, position, null));
                                EventBus.getDefault().post(new EditOrAddEvent(false));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new UpdateEvent(false, position, null));
                        EventBus.getDefault().post(new EditOrAddEvent(false));
                    }
                }

                @Override
                public void onFailure(Call<Event> call, Throwable t) {
                    // Transport failure produces the same event pair as an error status.
                    EventBus.getDefault().post(new UpdateEvent(false, position, null));
                    EventBus.getDefault().post(new EditOrAddEvent(false));
                }
            });
        }
    }

    /**
     * Creates a calendar event for a client. Like updateEvent, it posts AddEvent followed by
     * EditOrAddEvent on every outcome. clientId is echoed in AddEvent so subscribers know whose
     * list changed.
     */
    public static void addEvent(final int clientId, final EventRequestBody requestBody, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<Event> call = retrofitService.addEvent(clientId, requestBody);
            call.enqueue(new Callback<Event>() {
                @Override
                public void onResponse(Call<Event> call, final Response<Event> response) {
                    if (response.code() == 200) {
                        // Analytics is logged only on success and uses the id the server assigned,
                        // read from the returned Event before the events are posted.
                        ORAnalytics.logEvent("Client", "New event", Integer.toString(response.body().getCalendarEventId()));
                        EventBus.getDefault().post(new AddEvent(true, clientId, response.body()));
                        EventBus.getDefault().post(new EditOrAddEvent(true));
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // The retry sends the original request body, so a retried add
                                // creates the event only once the server accepts it.
                                addEvent(clientId, requestBody, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                // After a failed refresh, the client id is still reported, but
                                // with a null Event.
                                EventBus.getDefault().post(new AddEvent(false, clientId, null));
                                EventBus.getDefault().post(new EditOrAddEvent(false));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new AddEvent(false, clientId, null));
                        EventBus.getDefault().post(new EditOrAddEvent(false));
                    }
                }

                @Override
                public void onFailure(Call<Event> call, Throwable t) {
                    // Network or parse failures post the same failure pair.
                    EventBus.getDefault().post(new AddEvent(false, clientId, null));
                    EventBus.getDefault().post(new EditOrAddEvent(false));
                }
            });
        }
    }

    /**
     * Updates a client's contact data and reports the server's stored values. Each outcome posts
     * EditContactEvent and then UpdateClientEvent with identical fields.
     */
    public static void updateClient(final int clientId, final ClientRequestBody requestBody, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<Client> call = retrofitService.updateClient(clientId, requestBody);
            call.enqueue(new Callback<Client>() {
                @Override
                public void onResponse(Call<Client> call, final Response<Client> response) {
                    if (response.code() == 200) {
                        // The fields posted come from the returned Client, not from the request
                        // body, so any values the server changed reach the UI.
                        Client client = response.body();
                        // The same five values feed both events, so contact-edit and
                        // client-profile subscribers receive matching data.
                        EventBus.getDefault().post(new EditContactEvent(true, client.getFirstName(), client.getLastName(), client.getMobile(), client.getEmail(), client.getTimestamp()));
                        EventBus.getDefault().post(new UpdateClientEvent(true, client.getFirstName(), client.getLastName(), client.getMobile(), client.getEmail(), client.getTimestamp()));
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // After a refresh the same body is sent again.
                                updateClient(clientId, requestBody, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                // Failure events carry null names, null contacts and timestamp 0L.
                                EventBus.getDefault().post(new EditContactEvent(false, null, null, null, null, 0L));
                                EventBus.getDefault().post(new UpdateClientEvent(false, null, null, null, null, 0L));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new EditContactEvent(false, null, null, null, null, 0L));
                        EventBus.getDefault().post(new UpdateClientEvent(false, null, null, null, null, 0L));
                    }
                }

                @Override
                public void onFailure(Call<Client> call, Throwable t) {
                    // Transport failure produces the same pair of failure events.
                    EventBus.getDefault().post(new EditContactEvent(false, null, null, null, null, 0L));
                    EventBus.getDefault().post(new UpdateClientEvent(false, null, null, null, null, 0L));
                }
            });
        }
    }

    /**
     * Deletes a client and posts DeleteClientEvent with the server's timestamp on success, or with
     * 0 on any failure.
     */
    public static void deleteClient(final int clientId, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<JsonObject> call = retrofitService.deleteClient(clientId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    if (response.code() == 200) {
                        // The 200 path reads "timestamp" from the body, so a success response is
                        // expected to include it.
                        EventBus.getDefault().post(new DeleteClientEvent(true, (response.body().get("timestamp")).getAsLong()));
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // The retry repeats the delete for the same client id once the
                                // token is renewed.
                                deleteClient(clientId, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                EventBus.getDefault().post(new DeleteClientEvent(false, 0));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new DeleteClientEvent(false, 0));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network failure is reported like any other failed delete.
                    EventBus.getDefault().post(new DeleteClientEvent(false, 0));
                }
            });
        }
    }

    /**
     * Sends a new consultation. On 200 the returned Client is handed to ORClientManager and no
     * event is posted here. Every failure posts CreateConsultationEvent(false, -1, null).
     */
    public static void createConsultation(final ConsultationRequestBody requestBody, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<Client> call = retrofitService.createConsultation(requestBody);
            call.enqueue(new Callback<Client>() {
                @Override
                public void onResponse(Call<Client> call, final Response<Client> response) {
                    if (response.code() == 200) {
                        Client client = response.body();
                        // Storing the returned Client is the whole success path in this method.
                        ORClientManager.getInstance().saveORClient(client);
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // After a refresh the identical request body is posted again.
                                createConsultation(requestBody, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                EventBus.getDefault().post(new CreateConsultationEvent(false, -1, null));
                            }
                        });
                    } else {
                        // Error statuses are reported to analytics with the response message and
                        // code, labelled as the "ComparePage" create call, before the failure
                        // event.
                        ORAnalyticsErrorHandle.errorHandleWithResponse("Post", "CREATE_CONSULTATION", "ComparePage", "onFail", response.message(), response.code());
                        EventBus.getDefault().post(new CreateConsultationEvent(false, -1, null));
                    }
                }

                @Override
                public void onFailure(Call<Client> call, Throwable t) {
                    // The throwable is logged only when present, while the failure event is posted
                    // in both cases.
                    if (t != null)
                        ORAnalyticsErrorHandle.errorHandleWithThrowable("Post", "CREATE_CONSULTATION", "ComparePage", "onFailure", t);
                    EventBus.getDefault().post(new CreateConsultationEvent(false, -1, null));
                }
            });
        }
    }

    /**
     * Repeats a consultation. Handling mirrors createConsultation, including posting the same
     * CreateConsultationEvent type on failure, so subscribers cannot tell the two calls apart from
     * the event alone.
     */
    public static void reDoConsultation(final ReDoConsultationBody requestBody, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<Client> call = retrofitService.reDoConsultation(requestBody);
            call.enqueue(new Callback<Client>() {
                @Override
                public void onResponse(Call<Client> call, final Response<Client> response) {
                    if (response.code() == 200) {
                        Client client = response.body();
                        // As with a new consultation, success only stores the returned Client
                        // through ORClientManager.
                        ORClientManager.getInstance().saveORClient(client);
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // The retry reuses the same redo body after a token refresh.
                                reDoConsultation(requestBody, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                EventBus.getDefault().post(new CreateConsultationEvent(false, -1, null));
                            }
                        });
                    } else {
                        // The analytics label "REDO_CONSULTATION" is what separates this failure
                        // from a create failure in the logs.
                        ORAnalyticsErrorHandle.errorHandleWithResponse("Post", "REDO_CONSULTATION", "ComparePage", "onFail", response.message(), response.code());
                        EventBus.getDefault().post(new CreateConsultationEvent(false, -1, null));
                    }
                }

                @Override
                public void onFailure(Call<Client> call, Throwable t) {
                    if (t != null)
                        ORAnalyticsErrorHandle.errorHandleWithThrowable("Post", "REDO_CONSULTATION", "ComparePage", "onFailure", t);
                    // The failure event is posted whether or not a throwable was passed.
                    EventBus.getDefault().post(new CreateConsultationEvent(false, -1, null));
                }
            });
        }
    }

    /**
     * Fetches a single product by id. A 401 triggers a token refresh and a retry with the same id.
     */
    public static void getProduct(final int productId, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<Product> call = retrofitService.getProduct(productId);
            call.enqueue(new Callback<Product>() {
                @Override
                public void onResponse(Call<Product> call, Response<Product> response) {
                    if (response.code() == 200) {
                        Product product = response.body();
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // Retries the same product id after the token is renewed.
                                getProduct(productId, retrofitService);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<Product> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Fetches one product set. The page value is not sent to the server and serves only as the
     * analytics label for failures. On 200 the set is saved under setId, and when show is true it
     * is also posted as ChooseSetItemEvent with -1 as its first argument.
     */
    public static void getSet(final String page, final String setId, final boolean show, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<Set> call = retrofitService.getSet(setId);
            call.enqueue(new Callback<Set>() {
                @Override
                public void onResponse(Call<Set> call, Response<Set> response) {
                    if (response.code() == 200) {
                        Set set = response.body();
                        // The save runs before the event is posted, and show is passed to saveSet
                        // as well.
                        ORProductManager.getInstance().saveSet(set, setId, show);
                        // With show false, success is silent and only stores the set.
                        if (show) {
                            EventBus.getDefault().post(new ChooseSetItemEvent(-1, set, show));
                        }
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // The retry keeps page, setId and show, so the eventual success
                                // behaves like a first-time success.
                                getSet(page, setId, show, retrofitService);
                            }

                            @Override
                            public void onFail() {
                                EventBus.getDefault().post(new GetSetEvent(false));
                            }
                        });
                    } else {
                        // Error statuses are logged with the caller's page label before
                        // GetSetEvent(false) is posted.
                        ORAnalyticsErrorHandle.errorHandleWithResponse("Get", "GET_SET", page, "onFail", response.message(), response.code());
                        EventBus.getDefault().post(new GetSetEvent(false));
                    }
                }

                @Override
                public void onFailure(Call<Set> call, Throwable t) {
                    // Transport failures are logged with the same page label and then report
                    // GetSetEvent(false).
                    ORAnalyticsErrorHandle.errorHandleWithThrowable("Get", "GET_SET", page, "onFailure", t);
                    EventBus.getDefault().post(new GetSetEvent(false));
                }
            });
        }
    }

    /**
     * Fetches every product set and delivers the list only through GetSetItemsEvent. Nothing is
     * stored here.
     */
    public static void getAllSet(final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<RealmList<Set>> call = retrofitService.getAllSet();
            call.enqueue(new Callback<RealmList<Set>>() {
                @Override
                public void onResponse(Call<RealmList<Set>> call, Response<RealmList<Set>> response) {
                    if (response.code() == 200) {
                        RealmList<Set> sets = response.body();
                        // The success event is built in two steps: constructed with true, then
                        // given the sets before posting.
                        GetSetItemsEvent event = new GetSetItemsEvent(true);
                        // The Realm list is passed on as returned by Retrofit. Failure events are
                        // posted without calling setSets.
                        event.setSets(sets);
                        EventBus.getDefault().post(event);
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // Retries the full fetch after a token refresh.
                                getAllSet(retrofitService);
                            }

                            @Override
                            public void onFail() {
                                EventBus.getDefault().post(new GetSetItemsEvent(false));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new GetSetItemsEvent(false));
                    }
                }

                @Override
                public void onFailure(Call<RealmList<Set>> call, Throwable t) {
                    EventBus.getDefault().post(new GetSetItemsEvent(false));
                }
            });
        }
    }

    /**
     * Fetches the consultant's KPI figures. On 200 they are saved through ORMasterDataManager and
     * no event is posted here. Each failure posts UpdateKPIEvent(false) carrying whatever KPI the
     * manager currently holds.
     */
    public static void getConsultantKPI(final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<KPI> call = retrofitService.getConsultantKPI();
            call.enqueue(new Callback<KPI>() {
                @Override
                public void onResponse(Call<KPI> call, Response<KPI> response) {
                    if (response.code() == 200) {
                        KPI kpi = response.body();
                        // The body is passed straight to the manager for storage.
                        ORMasterDataManager.getInstance().saveConsultantKPI(response.body());
                    } else if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                getConsultantKPI(retrofitService);
                            }

                            @Override
                            public void onFail() {
                                // After a failed token refresh, subscribers still receive the
                                // manager's current KPI, together with a false flag.
                                KPI kpi = ORMasterDataManager.getInstance().getConsultantKPI();
                                EventBus.getDefault().post(new UpdateKPIEvent(false, kpi));
                            }
                        });
                    } else {
                        // Error statuses take the same path, so the posted KPI is whatever was
                        // last available locally.
                        KPI kpi = ORMasterDataManager.getInstance().getConsultantKPI();
                        EventBus.getDefault().post(new UpdateKPIEvent(false, kpi));
                    }
                }

                @Override
                public void onFailure(Call<KPI> call, Throwable t) {
                    // Network failure also falls back to the locally held KPI.
                    KPI kpi = ORMasterDataManager.getInstance().getConsultantKPI();
                    EventBus.getDefault().post(new UpdateKPIEvent(false, kpi));
                }
            });
        }
    }

    /**
     * Checks whether server data is newer than local data. It reads the four stored section
     * timestamps and compares them with the server's, in the order configuration, consultant,
     * localizations, recommended products. At most one CheckTimestampEvent is posted, for the
     * first section found newer. For example, stored {100, 200, 300, 400} against server {100,
     * 250, 500, 400} posts 250 for consultant and never reports localizations.
     */
    public static void getTimestamp(final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<TimestampResponse> call = retrofitService.getTimestamp();
            call.enqueue(new Callback<TimestampResponse>() {
                @Override
                public void onResponse(Call<TimestampResponse> call, Response<TimestampResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        // Each stored timestamp reads 0 when nothing has been saved. Any server
                        // timestamp above 0 then counts as newer for that section.
                        long tempString_1 = AppSettings.getConfigurationTimestamp(MainApplication.getInstance().getBaseContext()) != null
                                ? AppSettings.getConfigurationTimestamp(MainApplication.getInstance().getBaseContext()) : -1;
                        long tempString_2 = AppSettings.getConsultantTimestamp(MainApplication.getInstance().getBaseContext()) != null
                                ? AppSettings.getConsultantTimestamp(MainApplication.getInstance().getBaseContext()) : -1;
                        long tempString_3 = AppSettings.getLocalizationTimestamp(MainApplication.getInstance().getBaseContext()) != null
                                ? AppSettings.getLocalizationTimestamp(MainApplication.getInstance().getBaseContext()) : -1;
                        long tempString_4 = AppSettings.getRecommendedProductTimestamp(MainApplication.getInstance().getBaseContext()) != null
                                ? AppSettings.getRecommendedProductTimestamp(MainApplication.getInstance().getBaseContext()) : -1;

                        // When the stored consultant timestamp is exactly 0, no comparison runs
                        // and nothing is posted. A null consultant value maps to -1, which is not
                        // 0, so in that case the comparisons do run.
                        if (tempString_2 != 0) {
                            // Uses a strict greater-than test: equal timestamps are not treated as
                            // updates, and moving to the next section needs the earlier ones to be
                            // not newer.
                            if (response.body().getConfiguration().getTimestamp() > tempString_1) {
                                CheckTimestampEvent eventBus = new CheckTimestampEvent();
                                // The event carries the server's timestamp for the section that
                                // triggered it, not the stored one.
                                eventBus.setTimestamp(response.body().getConfiguration().getTimestamp());
                                eventBus.setUpdated(true);
                                EventBus.getDefault().post(eventBus);
                            } else if (response.body().getConsultant().getTimestamp() > tempString_2) {
                                CheckTimestampEvent eventBus = new CheckTimestampEvent();
                                eventBus.setTimestamp(response.body().getConsultant().getTimestamp());
                                eventBus.setUpdated(true);
                                EventBus.getDefault().post(eventBus);
                            } else if (response.body().getLocalizations().getTimestamp() > tempString_3) {
                                CheckTimestampEvent eventBus = new CheckTimestampEvent();
                                eventBus.setTimestamp(response.body().getLocalizations().getTimestamp());
                                eventBus.setUpdated(true);
                                EventBus.getDefault().post(eventBus);
                            } else if (response.body().getRecommendedProductsMap().getTimestamp() > tempString_4) {
                                CheckTimestampEvent eventBus = new CheckTimestampEvent();
                                eventBus.setTimestamp(response.body().getRecommendedProductsMap().getTimestamp());
                                eventBus.setUpdated(true);
                                EventBus.getDefault().post(eventBus);
                            }
                        }
                    } else if (response.code() == 401) {
                        // A 401 leads to a refresh and a complete re-check. If the refresh fails,
                        // nothing is posted.
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                getTimestamp(retrofitService);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                }

                // Transport failures leave the check unreported.
                @Override
                public void onFailure(Call<TimestampResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Renders a request's body as UTF-8 text. It builds a copy through newBuilder, writes the
     * copy's body into an okio Buffer and reads the buffer back. An IOException during writing
     * returns the fixed text "did not work" instead of throwing.
     */
    private static String bodyToString(final Request request){
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Sends a wellness value for one consultation. Only a 401 gets handling, with a token refresh
     * and a retry using the same ids and value. Success, other statuses and transport failures
     * produce nothing observable here.
     */
    public static void updateWellness(final int clientId, final int consultationId, final String wellness, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<JsonObject> call = retrofitService.updateWellness(clientId, consultationId, wellness);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // Repeats the update with the original client, consultation and
                                // wellness value.
                                updateWellness(clientId, consultationId, wellness, retrofitService);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Records which product set is recommended for a consultation. Handling matches
     * updateWellness: a 401 refreshes the token and retries, and every other outcome is silent.
     */
    public static void updateRecommendationSet(final int clientId, final int consultationId, final String productSetId, final RetrofitService retrofitService) {
        if (retrofitService != null) {
            final Call<JsonObject> call = retrofitService.updateRecommendationSet(clientId, consultationId, productSetId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() == 401) {
                        ORRefreshTokenManager.getRefreshToken(new ORRefreshTokenManager.RefreshTokenCallback() {
                            @Override
                            public void onSuccess() {
                                // Repeats the update with the same ids and set id after the token
                                // is renewed.
                                updateRecommendationSet(clientId, consultationId, productSetId, retrofitService);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
    }
}
