/*
 * Runtime annotation for fields, methods and parameters, carrying a parameter name and an optional
 * type that defaults to void.class.
 */
package com.garlevel.app.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.METHOD,ElementType.PARAMETER})
public @interface ParameterAnnotation {
    String parameterName();
    Class<?> type() default void.class;
}
