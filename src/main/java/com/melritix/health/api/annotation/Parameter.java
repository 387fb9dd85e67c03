/*
 * A runtime-retained annotation allowed only on method parameters; its single name element has no
 * default, so every use must set it.
 */
package com.melritix.health.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口方法参数对应的请求参数名, ApiImpl 运行时反射读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String name();
}
