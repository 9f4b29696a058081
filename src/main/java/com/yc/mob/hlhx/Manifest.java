package com.yc.mob.hlhx;

/**
 * Fields from the variant-specific AndroidManifest file.
 */
public final class Manifest {
  public static final class permission {
    public static final String hlhx = "getui.permission.GetuiService.com.yc.mob.hlhx";
  }
}
