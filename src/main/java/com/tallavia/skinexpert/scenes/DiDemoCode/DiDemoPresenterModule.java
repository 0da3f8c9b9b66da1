/*
 * Dagger module that holds the activity as the demo view and combines it with an injected
 * Repository to build a new DemoPresenter on each call.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import com.tallavia.skinexpert.data.source.Repository;

import dagger.Module;
import dagger.Provides;

@Module
public class DiDemoPresenterModule {

    private static final String TAG = DiDemoPresenterModule.class.getSimpleName();
    private final DemoContract.View mView;

    /**
     * This constructor is package-private, so only classes in this package, such as MainActivity,
     * can create the module.
     */
    DiDemoPresenterModule(MainActivity view) {
        mView = view;
    }

    @Provides
    public DemoContract.Presenter providesDemoPresenter(Repository repository) {
        return new DemoPresenter(repository, mView);
    }
}
