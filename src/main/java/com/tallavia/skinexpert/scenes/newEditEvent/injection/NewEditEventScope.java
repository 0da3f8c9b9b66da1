package com.tallavia.skinexpert.scenes.newEditEvent.injection;

import javax.inject.Scope;

/**
 * Indicates that the annotated component lives in the lifetime of the new/edit event screen.
 */
@Scope
public @interface NewEditEventScope {
}
