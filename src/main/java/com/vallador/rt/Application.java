/*
 * Starts the voice-stream and command-message relays and stamps the startup time. The server IPs
 * are filled first, then four service tasks run on a shared pool of five threads. The send and
 * publish tasks only bind a socket and return, while both receive tasks loop forever. Each receive
 * loop forwards into the socket that its partner task assigns.
 */
package com.vallador.rt;

import com.vallador.rt.message.MessageServer;
import com.vallador.rt.stream.StreamServer;
import com.vallador.rt.utils.FileUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.zeromq.ZMQ;

/**
 * RTPlatform using zeromq for voice stream transfer and short command message transfer.
 */
public class Application {
  public static long startupMillis;

  /**
   * Five threads leave room for the two endless receive loops plus the two short bind tasks.
   */
  private static final ExecutorService executorService = Executors.newFixedThreadPool(5);

  public static void main(String[] args) {
    Application.startupMillis = System.currentTimeMillis();
    try {
      // Any failure is swallowed, so the IPs keep the values Constants computed when its class
      // loaded.
      FileUtils.INSTANCE.initServerIp();
    } catch (Exception e) {
    }
    System.out.println("public IP：" + Constants.SERVER_IP_PUBLIC + "  private IP：" + Constants.SERVER_IP_PRIVATE);
    new Application().startAll();
  }

  /**
   * start stream and message services.
   */
  public void startAll() {
    //1.start stream service.
    final StreamServer streamServer = new StreamServer();
    executorService.submit(new Runnable() {
      @Override
      public void run() {
        streamServer.startReceiveService();
      }
    });
    executorService.submit(new Runnable() {
      @Override
      public void run() {
        streamServer.startPublishService();
      }
    });

    //2.start chatting command service.
    final MessageServer messageServer = new MessageServer();
    executorService.submit(new Runnable() {
      @Override
      public void run() {
        messageServer.startSendService();
      }
    });

    executorService.submit(new Runnable() {
      @Override
      public void run() {
        messageServer.startReceiveService();
      }
    });

  }

  /**
   * setting for speech stream service.
   */
  public static void enableStreamSetting(final ZMQ.Socket socket) {
    // 1024 * 100 gives a kernel receive buffer of 102400 bytes for the stream sockets.
    socket.setReceiveBufferSize(1024 * 100);
    // A high-water mark of 2 lets at most two messages queue per peer, so stream frames for slow
    // peers are dropped rather than buffered.
    socket.setHWM(2);
  }

  /**
   * setting for text chatting service.
   */
  public static void enableChatSetting(final ZMQ.Socket socket) {
    // With a 5000 ms timeout, recv returns null when nothing arrives, and the command loop skips
    // that case.
    socket.setSendTimeOut(5000);
    socket.setReceiveTimeOut(5000);
  }
}
