/*
 * Holds the fully qualified name of the app's JPush message permission.
 */
package com.velvalia.firecontrol;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.velvalia.firecontrol.permission.JPUSH_MESSAGE";
  }
}
