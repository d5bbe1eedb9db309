// Stand-in for xUtils 2 (com.lidroid.xutils) ViewUtils: by reflection it sets the @ContentView layout,
// fills @ViewInject fields with the views found by id and @ResInject fields with resources, and binds
// @OnClick, @OnItemClick and @OnFocusChange methods as listeners of the views of their ids. Fields and
// methods of the handler's superclasses are taken too, up to the framework's own classes.
package com.lidroid.xutils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(View view) {
        injectObject(view, view, null);
    }

    public static void inject(Activity activity) {
        injectObject(activity, null, activity);
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, view, null);
    }

    public static void inject(Object handler, Activity activity) {
        injectObject(handler, null, activity);
    }

    private static void injectObject(Object handler, View root, Activity activity) {
        ContentView contentView = handler.getClass().getAnnotation(ContentView.class);
        // Unlike xUtils 2, which looks up setContentView(int) on the handler's own class by
        // reflection and calls it there, this sets the layout on the activity argument, and only
        // when one is given, so inject(View) and inject(handler, View) never apply @ContentView.
        if (contentView != null && activity != null) {
            activity.setContentView(contentView.value());
        }
        Resources resources = root != null ? root.getResources() : activity.getResources();
        for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                ResInject resInject = field.getAnnotation(ResInject.class);
                try {
                    if (viewInject != null) {
                        View view = findView(root, activity, viewInject.value());
                        if (view != null) {
                            field.setAccessible(true);
                            field.set(handler, view);
                        }
                    } else if (resInject != null) {
                        field.setAccessible(true);
                        if (resInject.type() == ResType.String) {
                            field.set(handler, resources.getString(resInject.id()));
                        } else {
                            field.set(handler, resources.getColor(resInject.id()));
                        }
                    }
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // As the library does, a field that can't take its view is logged and left unset.
                    Log.e("ViewUtils", "can't inject " + field, e);
                }
            }
            for (Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                OnFocusChange onFocusChange = method.getAnnotation(OnFocusChange.class);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View view = findView(root, activity, id);
                        if (view != null) {
                            view.setOnClickListener(v -> invoke(handler, method, v));
                        }
                    }
                }
                if (onItemClick != null) {
                    for (int id : onItemClick.value()) {
                        View view = findView(root, activity, id);
                        if (view != null) {
                            // Any view with setOnItemClickListener (a list, or a pull-to-refresh wrapper of one).
                            AdapterView.OnItemClickListener listener =
                                    (parent, v, position, itemId) -> invoke(handler, method, parent, v, position, itemId);
                            try {
                                view.getClass().getMethod("setOnItemClickListener", AdapterView.OnItemClickListener.class)
                                        .invoke(view, listener);
                            } catch (ReflectiveOperationException e) {
                                Log.e("ViewUtils", "no item click on " + view, e);
                            }
                        }
                    }
                }
                if (onFocusChange != null) {
                    for (int id : onFocusChange.value()) {
                        View view = findView(root, activity, id);
                        if (view != null) {
                            view.setOnFocusChangeListener((v, hasFocus) -> invoke(handler, method, v, hasFocus));
                        }
                    }
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    private static View findView(View root, Activity activity, int id) {
        return root != null ? root.findViewById(id) : activity.findViewById(id);
    }

    private static void invoke(Object handler, Method method, Object... args) {
        method.setAccessible(true);
        try {
            method.invoke(handler, method.getParameterTypes().length == 0 ? new Object[0] : args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
