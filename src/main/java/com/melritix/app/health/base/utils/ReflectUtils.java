package com.melritix.app.health.base.utils;

import java.lang.reflect.Method;

/**
 * Calls static methods by class and method name, so a module needs no compile-time reference to
 * the class.
 */
public class ReflectUtils {

    /** Invokes the static method; returns its result, or null when the class or method can't be reached. */
    public static Object invokeMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, parameterTypes);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
