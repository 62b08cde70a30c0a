package com.devs.vectorchildfinder;

import java.lang.reflect.Method;

/**
 * Stand-in for the vector child finder library's drawable classes. The support library keeps its
 * path lookup and path colours package-private, so they are reached by reflection.
 */
public class VectorDrawableCompat {

    static Object call(Object target, String method, Class<?> parameterType, Object argument) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method m = type.getDeclaredMethod(method, parameterType);
                m.setAccessible(true);
                return m.invoke(target, argument);
            } catch (NoSuchMethodException e) {
                // declared higher up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no " + method + " in " + target.getClass());
    }

    public static class VFullPath {

        private final Object mPath;

        VFullPath(Object path) {
            mPath = path;
        }

        public void setFillColor(int color) {
            call(mPath, "setFillColor", int.class, color);
        }
    }
}
