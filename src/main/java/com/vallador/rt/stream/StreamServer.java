package com.vallador.rt.stream;

import com.vallador.rt.Application;
import com.vallador.rt.Constants;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Server of speech stream.
 */
public class StreamServer {

  /**
   * Volatile because it is assigned on the publish-service thread and read on the receive-service
   * thread.
   */
  private volatile ZMQ.Socket publishSocket;

  /**
   * Start publish speech service.
   */
  public void startPublishService() {
    ZContext publishContext = new ZContext();
    publishSocket = publishContext.createSocket(SocketType.PUB);
    Application.enableStreamSetting(publishSocket);
    publishSocket.bind("tcp://" + Constants.SERVER_IP_PRIVATE + ":" + Constants.SERVER_PORT_STREAM_PUBLISH);
  }

  /**
   * Receive stream and route the intercom stream to other clients.
   */
  public void startReceiveService() {
    ZContext receiveContext = new ZContext();
    ZMQ.Socket receiveSocket = receiveContext.createSocket(SocketType.SUB);
    // No receive timeout is set, so recv blocks until a frame arrives.
    Application.enableStreamSetting(receiveSocket);
    receiveSocket.bind("tcp://" + Constants.SERVER_IP_PRIVATE + ":" + Constants.SERVER_PORT_STREAM_RECEIVE);
    // An empty prefix accepts every frame, since SUB otherwise filters everything out.
    receiveSocket.subscribe("".getBytes(ZMQ.CHARSET));
    while (true) {
      byte[] streamData = receiveSocket.recv(0);
      // Empty frames are forwarded too, unlike on the command path.
      if (streamData != null) {
        try {
          publishSocket.send(streamData);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
