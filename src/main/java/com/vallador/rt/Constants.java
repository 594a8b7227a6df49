/*
 * Holds the two ports for each relay, one for receiving and one for outbound traffic, and the bind
 * IP. Both IP fields are computed once at class load.
 */
package com.vallador.rt;

import com.vallador.rt.utils.NetUtils;

/**
 * Application constants.
 */
public final class Constants {

  private Constants() {
  }

  public static int SERVER_PORT_STREAM_RECEIVE = 6899;
  public static int SERVER_PORT_STREAM_PUBLISH = 4245;

  public static int SERVER_PORT_CMD_RECEIVE = 6898;
  public static int SERVER_PORT_CMD_SEND = 4244;

  public static String SERVER_IP_PUBLIC = NetUtils.getCommonIp();
  public static String SERVER_IP_PRIVATE = NetUtils.getCommonIp();

  /**
   * Debug mode.
   */
  public static final boolean DEBUG = false;
}
