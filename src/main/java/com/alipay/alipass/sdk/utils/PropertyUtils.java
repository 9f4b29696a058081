/*
 * Holds the Properties taken from an AlipassConfig in a single, lazily created instance. Every
 * caller shares the properties from the first config supplied, and setProp replaces them for all
 * of those callers.
 */
package com.alipay.alipass.sdk.utils;

import com.alipay.alipass.sdk.service.AlipassConfig;

import java.io.IOException;
import java.util.Properties;

/**
 * 属性文件工具类
 */
public final class PropertyUtils {
  private Properties prop;

  private static PropertyUtils propUtils = null;

  private PropertyUtils(AlipassConfig alipassConfig) {
    this.prop = alipassConfig.getConfig();
  }

  /**
   * Later calls ignore their argument and return the instance built from the first config.
   */
  public static PropertyUtils getInstance(AlipassConfig alipassConfig) {
    if (propUtils == null) {
      propUtils = new PropertyUtils(alipassConfig);
    }
    return propUtils;
  }

  /**
   * 从属性文件获取指定属性值
   * 
   * @param key
   * @param defaultValue
   * @return
   * @throws IOException
   */
  public String getPropertyValue(String key, String defaultValue) throws IOException {
    // Returns defaultValue when the key is absent.
    return prop.getProperty(key, defaultValue);
  }

  public Properties getProp() {
    return prop;
  }

  public void setProp(Properties prop) {
    this.prop = prop;
  }

}
