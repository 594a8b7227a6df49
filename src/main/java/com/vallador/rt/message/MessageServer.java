/*
 * Relays short command messages. A SUB socket takes in every message from clients, and a PUB
 * socket sends each non-empty one back out to all subscribers. The receive loop needs the send
 * service to have assigned the PUB socket first.
 */
package com.vallador.rt.message;

import com.vallador.rt.Application;
import com.vallador.rt.Constants;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Message service for text chatting command.
 */
public class MessageServer {

  /**
   * Volatile because one pool thread assigns it and the receive loop reads it on another.
   */
  private volatile ZMQ.Socket cmdSocket;

  /**
   * Send service for text chatting command.
   */
  public void startSendService() {
    ZContext cmdContext = new ZContext();
    cmdSocket = cmdContext.createSocket(SocketType.PUB);
    Application.enableChatSetting(cmdSocket);
    cmdSocket.bind("tcp://" + Constants.SERVER_IP_PRIVATE + ":"
        + Constants.SERVER_PORT_CMD_SEND);
  }

  /**
   * Receive text chatting commands and route them to other clients.
   */
  public void startReceiveService() {
    ZContext receiveContext = new ZContext();
    ZMQ.Socket receiveSocket = receiveContext.createSocket(SocketType.SUB);
    Application.enableChatSetting(receiveSocket);
    // An empty prefix subscribes to every message, whatever its first bytes.
    receiveSocket.subscribe("".getBytes(ZMQ.CHARSET));
    receiveSocket.bind("tcp://" + Constants.SERVER_IP_PRIVATE + ":"
        + Constants.SERVER_PORT_CMD_RECEIVE);
    while (true) {
      // This returns null on the 5 s receive timeout, and the loop then simply waits again.
      byte[] cmdData = receiveSocket.recv(0);
      if (cmdData != null && cmdData.length > 0) {
        try {
          cmdSocket.send(cmdData);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

}
