package lib.view;

import android.view.View;

import java.lang.reflect.Field;

import lib.view.inject.annotation.ViewInject;

public class ViewUtils {

    /**
     * Fills every {@link ViewInject} field of the target (its class and superclasses) with the
     * view of that id found under root.
     */
    public static void bind(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(inject.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
