/*
 * Names an Api method argument: ApiManager uses name() as the query or form key, and
 * params_map_key marks a Map whose entries are all sent.
 */
package com.garlevel.app.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String name();
    Class<?> type() default void.class;
}
