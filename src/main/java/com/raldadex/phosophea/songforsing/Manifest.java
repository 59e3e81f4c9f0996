/*
 * Holds the app-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.raldadex.phosophea.songforsing;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.raldadex.phosophea.songforsing.permission.C2D_MESSAGE";
  }
}
