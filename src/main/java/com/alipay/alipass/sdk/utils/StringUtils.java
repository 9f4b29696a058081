/*
 * String helpers that accept null: blank checks and length treat null as empty, and equals counts
 * null as equal only to null.
 */
package com.alipay.alipass.sdk.utils;

public class StringUtils {

  public static final String EMPTY = "";

  public static boolean isBlank(final CharSequence cs) {
    int strLen;
    // Null, empty, or all whitespace by Character.isWhitespace counts as blank. For example, " \t"
    // is blank and " a " is not.
    if (cs == null || (strLen = cs.length()) == 0) {
      return true;
    }
    for (int i = 0; i < strLen; i++) {
      if (Character.isWhitespace(cs.charAt(i)) == false) {
        return false;
      }
    }
    return true;
  }

  public static boolean isNotBlank(CharSequence cs) {
    return !isBlank(cs);
  }

  public static boolean equals(CharSequence cs1, CharSequence cs2) {
    if (cs1 == null) {
      return cs2 == null;
    }
    // Relies on cs1's equals, so a String and a StringBuilder holding the same text compare
    // unequal.
    return cs1.equals(cs2);
  }

  public static int length(CharSequence c) {
    return c == null ? 0 : c.length();
  }

  /**
   * The index value when an element was not found: <code>-1</code>.
   */
  public static final int INDEX_NOT_FOUND = -1;

}
