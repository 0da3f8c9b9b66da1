/*
 * Declares a Dagger scope annotation, which components and provider methods can carry to share one
 * instance within a component.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import javax.inject.Scope;

@Scope
public @interface DemoScope {
}
