/*
 * Defines a custom injection scope annotation with no members.
 */
package com.tallavia.skinexpert.scenes.editContact.injection;

import javax.inject.Scope;

@Scope
public @interface EditContactScope {
}
