/*
 * Scope annotation: bindings marked with it share one instance within a component that carries the
 * same scope.
 */
package com.tallavia.skinexpert.scenes.sendResult.injection;

import javax.inject.Scope;

@Scope
public @interface SendResultScope {
}
