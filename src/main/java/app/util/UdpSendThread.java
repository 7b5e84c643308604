package app.util;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Sends one UDP datagram (broadcast allowed) and hands the single reply to the handler as
 * Message.what 0 with the reply text as obj. Without a reply within TIMEOUT_MS nothing is posted.
 */
public class UdpSendThread extends Thread {
    public static final int TIMEOUT_MS = 10000;

    private final Handler handler;
    private final String host;
    private final int port;
    private final String payload;

    public UdpSendThread(Handler handler, String host, int port, String payload) {
        this.handler = handler;
        this.host = host;
        this.port = port;
        this.payload = payload;
    }

    @Override
    public void run() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] data = payload.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
            DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
            socket.receive(reply);
            String text = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
            handler.sendMessage(Message.obtain(handler, 0, text));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
