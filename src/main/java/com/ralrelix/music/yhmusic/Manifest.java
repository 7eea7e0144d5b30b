package com.ralrelix.music.yhmusic;

public final class Manifest {
  /**
   * Nested lowercase class, as in the Android-generated Manifest. The value is the application id
   * followed by the permission suffix.
   */
  public static final class permission {
    /**
     * Custom permission for receiving push inside application.
     */
    public static final String MIPUSH_RECEIVE="com.ralrelix.music.yhmusic.permission.MIPUSH_RECEIVE";
  }
}
