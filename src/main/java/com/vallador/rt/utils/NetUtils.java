/*
 * Picks a bind address by walking the host's network interfaces. It skips loopback, down, virtual
 * and point-to-point interfaces and returns the first IPv4 address found.
 */
package com.vallador.rt.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Utils for network.
 */
public final class NetUtils {
  private NetUtils() {
  }

  /**
   * @return common ip in non-virtual network.
   */
  public static String getCommonIp() {
    try {
      Enumeration<NetworkInterface> interfaces = NetworkInterface
          .getNetworkInterfaces();
      while (interfaces.hasMoreElements()) {
        NetworkInterface current = interfaces.nextElement();
        if (!current.isLoopback() && current.isUp() && !current.isVirtual() && !current.isPointToPoint()) {
          Enumeration<InetAddress> addresses = current.getInetAddresses();
          while (addresses.hasMoreElements()) {
            InetAddress address = addresses.nextElement();
            // The exact class check admits only IPv4 addresses and so skips IPv6 ones.
            if (Inet4Address.class == address.getClass()) {
              return address.getHostAddress();
            }
          }
        }
      }
      // With no match or an exception, the empty string becomes the host part of every bind
      // address.
      return "";
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
