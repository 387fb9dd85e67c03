/*
 * Runtime-retained javax.inject scope annotation for marking bindings and the component that
 * scopes them.
 */
package com.garlevel.app.common.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
