/*
 * Holds one custom permission name, a string under the app's package.
 */
package com.welrarex.database;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.welrarex.xxgz.permission.JPUSH_MESSAGE";
  }
}
