/*
 * Declares the single injection entry point for ResultActivity; implementations get the Repository
 * from a DiRepositoryComponent and the presenter binding from DiResultPresenterModule.
 */
package com.tallavia.skinexpert.scenes.result.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.result.ResultActivity;

import dagger.Component;

@Component(
        dependencies = DiRepositoryComponent.class,
        modules = DiResultPresenterModule.class
)
public interface DiResultActivityComponent{
    void injectResult(ResultActivity resultActivity);
}
