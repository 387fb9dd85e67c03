/*
 * Marks an Api method with the name of the ApiConstants static field holding its address;
 * ApiManager reads it at runtime.
 */
package com.garlevel.app.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Method {
    String url();
}
