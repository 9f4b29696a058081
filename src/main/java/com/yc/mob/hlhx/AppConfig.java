/*
 * Build-time constants: key, token and session fields, the distribution channel, an integer
 * timeout, base page URLs for the intro, alert, tumblr and share pages, and the build type,
 * flavor, debug flag, version code and version name.
 */
package com.yc.mob.hlhx;

/**
 * Generated class from build configuration.
 *
 * Do not modify.
 */
public final class AppConfig {
  public static final String apiKey = "";

  public static final String channel = "baidu";

  public static final String token = "";

  public static final String sessionKey = "";

  public static final Integer timeout = 9600;

  public static final String introUrl = "http://m.app.example/h5/simple.html#/appintro";

  public static final String placeholder = "";

  public static final String alertUrl = "http://m.app.example/h5/static.html#/alert";

  public static final String tumblrUrl = "http://m.app.example/h5/retina.html#/tumblr?";

  /**
   * Holds the same base URL as shareUrl below, so links built from either one point to the same
   * page.
   */
  public static final String mineShareUrl = "http://m.app.example/h5/share.html#/minenew/";

  public static final String shareUrl = "http://m.app.example/h5/share.html#/minenew/";

  public static final String buildType = "release";

  public static final String flavor = "release";

  public static final boolean debug = false;

  public static final int versionCode = 54;

  public static final String versionName = "3.0.1";
}
