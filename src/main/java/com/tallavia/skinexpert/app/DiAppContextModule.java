/*
 * Dagger module that supplies the Application passed to its constructor wherever a Context is
 * injected.
 */
package com.tallavia.skinexpert.app;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DiAppContextModule {

    private static final String TAG = DiAppContextModule.class.getSimpleName();
    private Application mApplication;

    public DiAppContextModule(Application application) {
        mApplication = application;
    }

    /**
     * Singleton scope gives one Context per component.
     */
    @Singleton
    @Provides
    public Context provideContext() {
        return mApplication;
    }

}
