/*
 * Gives access to a named field whatever its visibility. readField and writeField both resolve it
 * with findField, which walks from the object's runtime class up through its superclasses. Access
 * failures are rethrown as IllegalStateException, and a field that is not found raises
 * IllegalArgumentException.
 */
package com.sf.basebiz.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes a (private) field of an object, looking it up through the class hierarchy.
 */
public class ReflectUtils {
    private ReflectUtils() {
    }

    public static Object readField(Object target, String fieldName) {
        try {
            return findField(target.getClass(), fieldName).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeField(Object target, String fieldName, Object value) {
        try {
            findField(target.getClass(), fieldName).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        // The first class that declares the name wins, so a subclass field hides a superclass
        // field of the same name.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + clazz.getName());
    }
}
