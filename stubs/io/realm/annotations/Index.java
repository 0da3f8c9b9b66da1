/*
 * Stand-in for io.realm.annotations.Index (Realm), which cannot load off a phone. The in-memory
 * store scans its objects, so an index changes nothing; the annotation only has to exist.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
