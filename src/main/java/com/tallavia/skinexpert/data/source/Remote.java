/*
 * Qualifier that marks the network-backed DataSource binding, which DiRepositoryModule builds
 * around RetrofitService.
 */
package com.tallavia.skinexpert.data.source;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Remote {
}
