/*
 * Holds the app's custom permission names as string constants in a nested permission class, each
 * made of the package name, ".permission." and a push-related suffix.
 */
package com.welvotec.flutterappehs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.welvotec.flutterappehs.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.welvotec.flutterappehs.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.welvotec.flutterappehs.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.welvotec.flutterappehs.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.welvotec.flutterappehs.permission.PUSH_WRITE_PROVIDER";
  }
}
