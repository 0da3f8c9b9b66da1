/*
 * Stand-in for io.realm.annotations.PrimaryKey (Realm), which cannot load off a phone. Marks the
 * field that copyToRealmOrUpdate matches stored objects by; RealmStore reads it by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
