/*
 * Checks how the server addresses are set: initServerIp copies the private and public settings
 * files into Constants with the line break trimmed, and a blank file leaves the value read before
 * it; getCommonIp must give an empty string or an IPv4 address of an interface that is up and not
 * loopback.
 */
package com.vallador.rt.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallador.rt.Constants;

import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The address settings: the settings files and the default address.
 */
class AddressSettingsTest {

  @Test
  void settingsFilesAreTrimmedAndBlankOnesKeepTheValue() throws Exception {
    Path privateFile = Path.of("ip_private.txt");
    Path publicFile = Path.of("ip_public.txt");
    try {
      Files.writeString(privateFile, "127.0.0.1\n");
      Files.writeString(publicFile, "127.0.0.1\n");
      FileUtils.INSTANCE.initServerIp();
      assertEquals("127.0.0.1", Constants.SERVER_IP_PRIVATE);
      assertEquals("127.0.0.1", Constants.SERVER_IP_PUBLIC);

      // The second read relies on the first having set both fields; "\n" and "" cover a
      // whitespace-only file and an empty one.
      Files.writeString(privateFile, "\n");
      Files.writeString(publicFile, "");
      FileUtils.INSTANCE.initServerIp();
      assertEquals("127.0.0.1", Constants.SERVER_IP_PRIVATE);
      assertEquals("127.0.0.1", Constants.SERVER_IP_PUBLIC);
    } finally {
      Files.deleteIfExists(privateFile);
      Files.deleteIfExists(publicFile);
    }
  }

  @Test
  void defaultAddressIsAnIpv4OfAnUpNonLoopbackInterface() throws Exception {
    String ip = NetUtils.getCommonIp();
    boolean found = false;
    for (NetworkInterface current : Collections.list(NetworkInterface.getNetworkInterfaces())) {
      if (current.isUp() && !current.isLoopback()) {
        found |= Collections.list(current.getInetAddresses()).stream()
            .anyMatch(address -> address instanceof Inet4Address && address.getHostAddress().equals(ip));
      }
    }
    // An empty result also passes, so a host with no such interface is accepted; ip doubles as the
    // failure message.
    assertTrue(ip.isEmpty() || found, ip);
  }
}
