package com.garlevel.app.healthmanage.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier marking the remote variant of a binding.
 */
@Qualifier @Documented @Retention(RetentionPolicy.RUNTIME)
public @interface Remote {

}
