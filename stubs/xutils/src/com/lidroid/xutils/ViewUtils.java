// Replacement for xUtils 2 view injection (not served): fills @ViewInject fields and binds @OnClick methods.
package com.lidroid.xutils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(View view) {
        inject(view, view::findViewById);
    }

    public static void inject(Activity activity) {
        inject(activity, activity::findViewById);
    }

    public static void inject(Object handler, View view) {
        inject(handler, view::findViewById);
    }

    public static void inject(Object handler, Activity activity) {
        inject(handler, activity::findViewById);
    }

    public static void inject(Object handler, Dialog dialog) {
        inject(handler, dialog::findViewById);
    }

    private static View find(Finder finder, int id, int parentId) {
        if (parentId > 0) {
            View parent = finder.find(parentId);
            return parent == null ? null : parent.findViewById(id);
        }
        return finder.find(id);
    }

    private static void inject(final Object handler, Finder finder) {
        // The handler's own class and its superclasses, up to the framework's classes.
        for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = find(finder, viewInject.value(), viewInject.parentId());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                int[] ids = onClick.value();
                int[] parentIds = onClick.parentId();
                for (int i = 0; i < ids.length; i++) {
                    int parentId = i < parentIds.length ? parentIds[i] : 0;
                    View view = find(finder, ids[i], parentId);
                    if (view == null) {
                        continue;
                    }
                    view.setOnClickListener(v -> {
                        try {
                            method.invoke(handler, v);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            throw new IllegalStateException(cause);
                        }
                    });
                }
            }
        }
    }

    private static boolean isFramework(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
