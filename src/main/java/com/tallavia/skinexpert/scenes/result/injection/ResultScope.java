/*
 * Declares a javax.inject scope annotation, ResultScope, that bindings can be marked with.
 */
package com.tallavia.skinexpert.scenes.result.injection;

import javax.inject.Scope;

@Scope
public @interface ResultScope {
}
