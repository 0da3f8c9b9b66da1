/*
 * Dagger component contract that needs DiRepositoryComponent for the Repository, and uses
 * DiDemoPresenterModule to build the presenter.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;

import dagger.Component;

@Component(dependencies = DiRepositoryComponent.class , modules = DiDemoPresenterModule.class)
public interface DiDemoActivityComponent {

    void injectDemo(MainActivity activity);
}
