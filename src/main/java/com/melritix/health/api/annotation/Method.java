package com.melritix.health.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口方法对应的请求地址: url 为 ApiConstants (或其接口) 中常量字段的名字, ApiImpl 运行时反射读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Method {
    String url();
}
