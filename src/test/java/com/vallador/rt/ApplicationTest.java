package com.vallador.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Starts the server as main does and relays frames through it with plain jeromq clients.
 */
class ApplicationTest {

  @Test
  void mainRelaysStreamAndCommandFrames() throws Exception {
    Path settings = Path.of("ip_private.txt");
    Files.writeString(settings, "127.0.0.1\n");
    try {
      Application.main(new String[0]);
    } finally {
      Files.delete(settings);
    }
    // Every speech frame is handed on, the empty one too; empty commands are dropped.
    assertEquals(List.of("a", "", "b"), relay(Constants.SERVER_PORT_STREAM_RECEIVE,
        Constants.SERVER_PORT_STREAM_PUBLISH, "a", "", "b"));
    assertEquals(List.of("a", "b"), relay(Constants.SERVER_PORT_CMD_RECEIVE,
        Constants.SERVER_PORT_CMD_SEND, "a", "", "b"));
  }

  /**
   * Publishes each frame to inPort and returns what a subscriber on outPort receives.
   */
  private static List<String> relay(int inPort, int outPort, String... frames) {
    try (ZContext context = new ZContext()) {
      ZMQ.Socket pub = context.createSocket(SocketType.PUB);
      pub.connect("tcp://127.0.0.1:" + inPort);
      ZMQ.Socket sub = context.createSocket(SocketType.SUB);
      sub.setReceiveTimeOut(500);
      sub.subscribe(ZMQ.SUBSCRIPTION_ALL);
      sub.connect("tcp://127.0.0.1:" + outPort);
      // SUB sockets join late, so the first frame is sent again until one comes through.
      String got = null;
      for (int i = 0; i < 20 && got == null; i++) {
        pub.send("ready");
        got = sub.recvStr(0);
      }
      assertEquals("ready", got);
      while (sub.recv(0) != null) {
        // Drops the copies of the first frame still on their way.
      }
      List<String> received = new ArrayList<>();
      for (String frame : frames) {
        pub.send(frame);
        got = sub.recvStr(0);
        if (got != null) {
          received.add(got);
        }
      }
      return received;
    }
  }
}
