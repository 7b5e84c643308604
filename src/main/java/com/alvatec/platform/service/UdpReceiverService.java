/*
 * Runs a background listener thread that waits for UDP datagrams on port 49999 and turns each one
 * into an app-internal broadcast. Each pass of the loop creates a socket, binds it, takes one
 * packet, closes the socket, parses the text as JSON and broadcasts its "uid" value under the
 * extra "mac_address". onStartCommand starts the thread. onDestroy clears the listener field and
 * closes the current socket under the service lock, so the loop either sees it has been replaced
 * or fails on the closed socket and stops. The service can only be started, not bound.
 */
package com.alvatec.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class UdpReceiverService extends Service {
    /** The one listener thread, set while the service runs; cleared when it is destroyed. */
    public Thread listener;
    /**
     * Replaced on each pass of the loop; onDestroy closes whichever socket is current, which makes
     * a waiting receive throw IOException and end the thread.
     */
    public DatagramSocket mSocket;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public synchronized void onDestroy() {
        // Closing the socket ends the listener's wait; with listener cleared it binds no new one.
        listener = null;
        if (mSocket != null) mSocket.close();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command while the listener runs starts no second one.
        if (listener != null && listener.isAlive()) return super.onStartCommand(intent, flags, startId);
        listener = new Thread() {
            @Override
            public void run() {
                SocketAddress sa = new InetSocketAddress(System.getProperty("app.udp.broadcast", "255.255.255.255"), 49999);

                while (true) {
                    try {
                        // Uses the same lock as onDestroy: if onDestroy runs first, the check
                        // breaks the loop; if it runs after, it closes the socket made here and
                        // the next socket call throws.
                        synchronized (UdpReceiverService.this) {
                            if (listener != this) break;
                            mSocket = new DatagramSocket(null);
                        }
                        // The socket was created unbound, so address reuse can still be set before
                        // bind; this lets each pass rebind the port just released by the previous
                        // one.
                        mSocket.setReuseAddress(true);
                        mSocket.bind(sa);
                        // A datagram longer than 1024 bytes is cut to its first 1024 bytes;
                        // getLength reports only what was stored.
                        byte[] buffer = new byte[1024];
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        mSocket.receive(packet);
                        // One packet per socket; the next pass opens a fresh one.
                        mSocket.close();
                        // Decoded with the platform default charset, over the received length
                        // only.
                        String receivedData = new String(packet.getData(), 0, packet.getLength());
                        JSONObject obj;
                        try {
                            // Text after the last '}' is dropped before parsing, such as trailing
                            // newline bytes. A payload that fails to parse is skipped, and the
                            // loop waits for the next packet.
                            obj = JSON.parseObject(receivedData.substring(0, receivedData.lastIndexOf("}") + 1));
                        } catch (JSONException e) {
                            continue;
                        }
                        if (obj == null) {
                            continue;
                        }
                        Intent intent = new Intent();   //创建Intent对象
                        // The extra may be null when the JSON has no "uid" key.
                        intent.putExtra("mac_address", obj.getString("uid"));
                        intent.setAction("com.alvatec.platform.service.UdpReceiverService");//为Intent设置action属性
                        // Limits delivery to receivers inside this app's own package.
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);//发送广播
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }

        };
        listener.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients can't bind; the service is used only through start commands.
        return null;
    }
}
