/*
 * Reads a named value either from a Map, by key, or from any other object, by calling its public
 * no-argument getter. It returns null when nothing is found.
 */
package com.alipay.alipass.sdk.utils;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 反射工具类
 * 
 */
public final class ReflectUtils {

  public static Object invoke(Object obj, final String fild) {
    Object ret = null;
    if (obj instanceof Map) {
      ret = valueOfMap((Map) obj, fild);
    } else {
      ret = valueOfObj(obj, fild);
    }
    return ret;
  }

  private static Object valueOfMap(Map<String, Object> map, String fild) {
    Object ret = null;

    // An empty map or a blank name yields null without a lookup.
    if (map.isEmpty() || fild == null || "".equals(fild.trim())) {

    } else {

      ret = map.get(fild);
    }
    return ret;
  }

  private static Object valueOfObj(Object obj, String fild) {
    Object ret = null;
    if (obj == null) {
      return ret;
    }
    if (fild == null || "".equals(fild.trim())) {
      // A blank name returns the object itself rather than one of its properties.
      return obj;
    }
    // Example: "name" becomes getName. getMethod finds only public methods, and any failure, such
    // as a missing getter or one that throws, leaves ret null.
    String methodName = "get" + fild.substring(0, 1).toUpperCase() + fild.substring(1);
    try {
      Method method = obj.getClass().getMethod(methodName);
      ret = method.invoke(obj);
    } catch (Exception e) {

    }

    return ret;
  }

}
