// Part of the Realtime Database stand-in: maps app objects to tree data and back by reflection
// on public getters/setters and public fields, as the database client does.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DataMapper {
    private DataMapper() {
    }

    /** To null, String, Long, Double, Boolean or a TreeMap of those (a List keyed "0".."n"); null values are left out. */
    static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                putData(map, String.valueOf(i), list.get(i));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putData(map, String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            Class<?> cls = value.getClass();
            try {
                for (Method m : cls.getMethods()) {
                    // Annotations such as @Exclude and @PropertyName are not read here, so every
                    // public getter becomes a property, unlike the real client, which honours
                    // them.
                    String name = propertyName(m);
                    if (name != null && m.getParameterTypes().length == 0 && !Modifier.isStatic(m.getModifiers())) {
                        putData(map, name, m.invoke(value));
                    }
                }
                for (Field f : cls.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !map.containsKey(f.getName())) {
                        putData(map, f.getName(), f.get(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + cls.getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putData(TreeMap<String, Object> map, String key, Object value) {
        Object data = toData(value);
        if (data != null) {
            map.put(key, data);
        }
    }

    /** "getText" -> "text", "isRead" -> "read"; null for anything that is not a getter. */
    private static String propertyName(Method m) {
        String n = m.getName();
        String rest;
        if (n.startsWith("get") && n.length() > 3 && !n.equals("getClass")) {
            rest = n.substring(3);
        } else if (n.startsWith("is") && n.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            rest = n.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    @SuppressWarnings("unchecked")
    static <T> T fromData(Object data, Class<T> type) {
        if (data == null) {
            return null;
        }
        Object out = convert(data, type);
        return (T) out;
    }

    private static Object convert(Object data, Class<?> type) {
        if (type == Object.class) {
            return data;
        }
        if (type == String.class) {
            // A number or boolean becomes its text and a map gives null in this stub, whereas the
            // real client throws DatabaseException when the stored value is not a String.
            return data instanceof Map ? null : String.valueOf(data);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Data that is not a Boolean is parsed as text, so 1 gives false here; the real client
            // throws instead.
            return data instanceof Boolean ? data : Boolean.parseBoolean(String.valueOf(data));
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            // Text is parsed as a number here, and a long too large for an int wraps silently in
            // intValue; the real client throws for both.
            Number n = data instanceof Number ? (Number) data : Double.valueOf(String.valueOf(data));
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            } else if (type == long.class || type == Long.class) {
                return n.longValue();
            } else if (type == double.class || type == Double.class) {
                return n.doubleValue();
            } else if (type == float.class || type == Float.class) {
                return n.floatValue();
            } else if (type == short.class || type == Short.class) {
                return n.shortValue();
            }
            return n;
        }
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Cannot convert " + data + " to " + type.getName());
        }
        Map<?, ?> map = (Map<?, ?>) data;
        if (List.class.isAssignableFrom(type)) {
            // keys "0".."n" are sorted as numbers
            TreeMap<Integer, Object> byIndex = new TreeMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                byIndex.put(Integer.valueOf((String) e.getKey()), e.getValue());
            }
            return new ArrayList<>(byIndex.values());
        }
        if (Map.class.isAssignableFrom(type)) {
            return new HashMap<>(map);
        }
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object obj = ctor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                setProperty(obj, (String) e.getKey(), e.getValue());
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            // Failures here surface as IllegalArgumentException; the real client reports them,
            // including a missing no-arg constructor, as DatabaseException.
            throw new IllegalArgumentException("Cannot make " + type.getName() + " (needs a no-arg constructor)", e);
        }
    }

    /** A setter setX(one arg) first, else a public field; unknown keys are skipped. */
    private static void setProperty(Object obj, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : obj.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                m.invoke(obj, convert(value, m.getParameterTypes()[0]));
                return;
            }
        }
        try {
            Field f = obj.getClass().getField(name);
            if (!Modifier.isStatic(f.getModifiers())) {
                f.set(obj, convert(value, f.getType()));
            }
        } catch (NoSuchFieldException ignored) {
            // not part of the class
        }
    }
}
