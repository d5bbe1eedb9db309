package unnamed;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

/**
 * Binds by name: a field marked InjectSameId gets the view whose id has the field's name, and a
 * method marked OnClickSameId is called on clicks on the view whose id has the method's name. The
 * annotation names the R classes to look the id up in. Views are looked up under the given root,
 * or under an activity's window or the target view itself. Only the target's own classes are scanned,
 * up to the first android or androidx superclass.
 */
public class SameIdInjector {

    public void inject(Object target) {
        View root;
        if (target instanceof Activity) {
            root = ((Activity) target).getWindow().getDecorView();
        } else {
            root = (View) target;
        }
        inject(target, root);
    }

    public void inject(final Object target, View root) {
        try {
            for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    InjectSameId inject = field.getAnnotation(InjectSameId.class);
                    if (inject != null) {
                        View view = root.findViewById(findId(inject.value(), field.getName()));
                        field.setAccessible(true);
                        field.set(target, view);
                    }
                }
                for (final Method method : c.getDeclaredMethods()) {
                    OnClickSameId onClick = method.getAnnotation(OnClickSameId.class);
                    if (onClick != null) {
                        View view = root.findViewById(findId(onClick.value(), method.getName()));
                        method.setAccessible(true);
                        view.setOnClickListener(v -> {
                            try {
                                if (method.getParameterTypes().length == 1) {
                                    method.invoke(target, v);
                                } else {
                                    method.invoke(target);
                                }
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e);
                            }
                        });
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The id named name in the first of the R classes whose id class has it. */
    public static int findId(Class<?>[] rClasses, String name) throws ReflectiveOperationException {
        for (Class<?> r : rClasses) {
            try {
                return Class.forName(r.getName() + "$id", true, r.getClassLoader()).getField(name).getInt(null);
            } catch (NoSuchFieldException e) {
                // not in this R class; try the next
            }
        }
        throw new NoSuchFieldException("R.id." + name);
    }
}
