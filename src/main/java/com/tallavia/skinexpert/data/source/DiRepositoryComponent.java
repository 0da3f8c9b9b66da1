/*
 * Declares the singleton-scoped component that hands out the Repository built from
 * DiRepositoryModule and the modules it includes.
 */
package com.tallavia.skinexpert.data.source;

import com.tallavia.skinexpert.app.DiAppContextModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    DiAppContextModule.class,
    DiRepositoryModule.class
})
public interface DiRepositoryComponent{

    Repository repository();

}
