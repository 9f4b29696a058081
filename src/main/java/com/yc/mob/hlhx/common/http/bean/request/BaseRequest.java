package com.yc.mob.hlhx.common.http.bean.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Parent of the request beans. getMap turns the non-null fields of the bean (its own and its
 * parents' up to this class) into query entries, keyed by the JSON name Gson would use.
 */
public class BaseRequest implements Serializable {

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Class<?> c = getClass(); c != null && c != BaseRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                        || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null && !map.containsKey(key(field))) {
                        map.put(key(field), value);
                    }
                } catch (IllegalAccessException e) {
                    // a field that can't be read is left out
                }
            }
        }
        return map;
    }

    private static String key(Field field) {
        SerializedName name = field.getAnnotation(SerializedName.class);
        return name != null ? name.value() : field.getName();
    }
}
