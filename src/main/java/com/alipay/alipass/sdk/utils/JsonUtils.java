/*
 * Serializes collections, maps, JSON objects and other values into JSON text. stringify dispatches
 * on the value's type. collection2String and map2String call each other to handle nesting, and
 * they drop null, blank or unsupported entries while shrinking a length counter so that no stray
 * comma is left behind. transferred escapes newlines, carriage returns and tabs in every result.
 */
package com.alipay.alipass.sdk.utils;

import com.alipay.alipass.sdk.pass.JSON;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {

    /**
     * 支持JSON ,Collection Map
     * 
     * @param obj
     * @return
     */
    public static String stringify(Object obj) {
        String ret = null;
        if (obj == null) {
            return ret;
        }

        if (obj instanceof Collection) {
            ret = collection2String((Collection) obj);
        } else if (obj instanceof Map) {
            ret = map2String((Map) obj);
        } else if (obj instanceof JSON) {
            ret = transferred(((JSON) obj).toJson());
        } else {
            // Any other object is wrapped in quotes using its toString; quotes or backslashes
            // inside it pass through as they are.
            ret = transferred("\"" + obj + "\"");
        }
        return ret;
    }

    /**
     * [ {} ,....]
     * 
     * @param c
     * @return
     */
    public static String collection2String(Collection c) {
        String ret = null;
        if (c == null) {
            return ret;
        } else if (c.isEmpty()) { // 针对空集合输出插入一个[]表示数据类型为collection
            return "[]";
        }
        final StringBuffer sb = new StringBuffer();
        // 跳过的元素不计入，避免末尾多出逗号
        int length = c.size();
        // i counts written elements, and a comma follows each one until i reaches length. Example:
        // [m1, null, m2] lowers length from 3 to 2, giving {m1},{m2} with a single comma.
        int i = 0;
        sb.append("[");
        for (final Iterator it = c.iterator(); it.hasNext();) {
            Object val = it.next();
            // 针对空或者列表是String空字符串无需插入
            if (val == null || val instanceof String && StringUtils.isBlank(val.toString())) {
                length--;
                continue;
            }
            // 针对List集合如果是JSON结构的,则直接调用JSON进行数据化为字串
            else if (val instanceof JSON) {
                String value = ((JSON) val).toJson();
                if (value != null) {
                    sb.append(value);
                } else {
                    length--;
                    continue;
                }
            }
            //针对list里是个map则先转化为map
            else if (val instanceof Map) {
                if (((Map) val).isEmpty()) {
                    length--;
                    continue;
                }
                sb.append(map2String((Map) val));
            } else {
                // Elements that are neither JSON nor Map, such as non-blank strings or numbers,
                // are dropped.
                length--;
                continue;
            }
            i++;
            if (i < length) {
                sb.append(",");
            }
        }
        // A trailing comma is left when skipped elements follow the last written one, for example
        // [m1, null]. If every element is skipped, the output is [].
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setLength(sb.length() - 1);
        }
        sb.append("]");
        ret = sb.toString();
        ret = transferred(ret);
        return ret;
    }

    /**
     * Map value过来的 为空则过滤
     * 
     * @param map
     * @return
     */
    public static String map2String(Map map) {
        String ret = null;
        if (map == null) {
            return ret;
        } else if (map.isEmpty()) { //针对空集合输出插入一个{}表示数据类型为map
            return "{}";
        }
        StringBuffer sb = new StringBuffer();
        // 跳过的键值不计入，避免末尾多出逗号
        int length = map.keySet().size();
        int i = 0;
        sb.append("{");
        for (final Iterator it = map.keySet().iterator(); it.hasNext();) {
            final Object key = it.next();
            // 值被过滤时连同已写入的键一起去掉
            final int start = sb.length();

            String k = key.toString();
            sb.append("\"").append(k).append("\":");
            Object val = map.get(k);
            if (val == null) {
                sb.setLength(start);
                length--;
                continue;
            } else if (val instanceof String && StringUtils.isBlank(val.toString())) {
                // Blank strings are kept here as "", whereas collection2String drops them.
                sb.append("\"\"");
            } else if (val instanceof JSON) {
                String value = ((JSON) val).toJson();
                if (value != null) {
                    sb.append(value);
                } else {
                    sb.setLength(start);
                    length--;
                    continue;
                }
            } else if (val instanceof Collection) {
                String value = collection2String((Collection) val);
                sb.append(value);
            } else if (val instanceof Map) {
                String value = map2String((Map) val);
                sb.append(value);
            } else {
                sb.append("\"");
                // Backslashes are doubled before quotes are escaped, so the backslash added for a
                // quote is not doubled again. Example: a"b\ becomes "a\"b\\".
                sb.append(val.toString().replace("\\", "\\\\").replace("\"", "\\\""));
                sb.append("\"");
            }

            i++;
            if (i < length) {
                sb.append(",");
            }
        }
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setLength(sb.length() - 1);
        }
        sb.append("}");

        ret = sb.toString();
        ret = transferred(ret);
        return ret;
    }

    //转义换行、回车等符号
    private static String transferred(String s) {
        // Null or blank input is returned unchanged.
        if (StringUtils.isNotBlank(s)) {
            return s.replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
        } else {
            return s;
        }

    }
}
