/*
 * Holds a permission name string as a constant inside a nested permission class.
 */
package com.gardalix.bcns;

public final class Manifest {
  public static final class permission {
    public static final String bcns = "getui.permission.GetuiService.com.buycar.bcns";
  }
}
