/*
 * Declares the Dagger component that injects LearnMoreActivity, using the presenter module and the
 * repository exposed by DiRepositoryComponent.
 */
package com.tallavia.skinexpert.scenes.learnMore.injection;

import com.tallavia.skinexpert.data.source.DiRepositoryComponent;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreActivity;

import dagger.Component;

@Component(dependencies = DiRepositoryComponent.class, modules = {DiLearnMorePresenterModule.class})
public interface DiLearnMoreActivityComponent {

    void injectLearnMore(LearnMoreActivity learnMoreActivity);
}
