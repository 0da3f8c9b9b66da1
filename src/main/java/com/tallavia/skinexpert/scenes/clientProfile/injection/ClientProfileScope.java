/*
 * Declares a javax.inject scope annotation for client-profile dependency bindings.
 */
package com.tallavia.skinexpert.scenes.clientProfile.injection;

import javax.inject.Scope;

@Scope
public @interface ClientProfileScope {
}
