/*
 * Sets up process-wide state when the app starts: the static instance, the Realm configuration,
 * the Firebase Analytics tracker and, if a token is stored, the Dagger repository component. Other
 * code reaches these through getInstance and the getters. initRetrofit builds the component on
 * demand and then loads master data through it.
 */
package com.tallavia.skinexpert.app;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallavia.skinexpert.data.source.DaggerDiRepositoryComponent;
import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.data.source.DiRepositoryModule;
import com.tallavia.skinexpert.data.source.remote.net.DiRetrofitModule;
import com.tallavia.skinexpert.utils.AppSettings;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MainApplication extends Application {

    private static MainApplication instance;
    private DiRepositoryComponent diRepositoryComponent;
    private static FirebaseAnalytics mAnalytics;
    private RealmConfiguration mRealmConfig;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment runs.
        instance = this;
        setUpRealmConfig();
        // Without a stored token the component stays null, so getDiRepositoryComponent returns
        // null until initRetrofit is called.
        if (!AppSettings.getToken(this).equals("")) {
            diRepositoryComponent = DaggerDiRepositoryComponent.builder()
                    .diAppContextModule(new DiAppContextModule(this))
                    .diRetrofitModule(new DiRetrofitModule())
                    .diRepositoryModule(new DiRepositoryModule())
                    .build();
        }

        mAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public DiRepositoryComponent getDiRepositoryComponent() {
        return diRepositoryComponent;
    }

    public RealmConfiguration getRealmConfig() {
        return mRealmConfig;
    }

    private void setUpRealmConfig() {
        Realm.init(getApplicationContext());
        // deleteRealmIfMigrationNeeded makes Realm delete and recreate skinexpert.realm when the
        // schema changes instead of running a migration, so local data is lost in that case.
        mRealmConfig = new RealmConfiguration.Builder()
                .name("skinexpert.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(mRealmConfig);
    }

    public synchronized FirebaseAnalytics getTracker() {
        return mAnalytics;
    }

    public void initRetrofit() {
        // Each call builds a new component and replaces any earlier one.
        diRepositoryComponent = DaggerDiRepositoryComponent.builder()
                .diAppContextModule(new DiAppContextModule(this))
                .diRetrofitModule(new DiRetrofitModule())
                .diRepositoryModule(new DiRepositoryModule()).build();
        // getInstance returns this same object once onCreate has run.
        getInstance().getDiRepositoryComponent().repository().getMasterData(this);
    }
}
