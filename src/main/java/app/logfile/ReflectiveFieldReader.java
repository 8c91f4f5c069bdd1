/*
 * Reads a field by name from an object through reflection and returns it only when its value is an
 * Integer, giving null in every other case.
 */
package app.logfile;

import java.lang.reflect.Field;

public final class ReflectiveFieldReader {
    public static final ReflectiveFieldReader INSTANCE = new ReflectiveFieldReader();
    private ReflectiveFieldReader() {}

    public static final Integer getIntField(String name, Object target) {
        Integer result = null;
        try {
            Object fieldValue;
            Field field;
            if (target != null) {
                // getDeclaredField searches only the object's own class, so an inherited field is
                // not found and the result is null.
                field = target.getClass().getDeclaredField(name);
            } else {
                field = null;
            }
            fieldValue = null;
            if (field != null) {
                field.setAccessible(true);
                fieldValue = field.get(target);
            }
            if (fieldValue instanceof Integer) {
                result = (Integer) fieldValue;
            }
        } catch (Throwable ignored) {
            // a missing or unreadable field yields null
        }
        return result;
    }
}
