/*
 * Returns true for a null or empty list, so callers need no separate null check.
 */
package com.alipay.alipass.sdk.utils;

import java.util.List;

public class ListUtils {

  public static <V> boolean isEmpty(List<V> list) {
    return (list == null || (0 == list.size()));
  }
}
