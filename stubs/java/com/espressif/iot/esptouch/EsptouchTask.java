/*
 * Stand-in for the Esptouch smart-config task (library not available; no Wi-Fi hardware here).
 * It hands the Wi-Fi name and password to the feeder over UDP instead: one datagram
 * "len,ssid,len,password" to PORT on the address of the system property "app.udp.broadcast"
 * (default 255.255.255.255); the feeder (stubs.feeder.FeederStandIn) answers with its id, which
 * becomes the result's BSSID. No answer within TIMEOUT_MS gives an unsuccessful result.
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class EsptouchTask {
    /** UDP port the feeder listens on for the smart-config message. */
    public static final int PORT = 10501;
    public static final int TIMEOUT_MS = 10000;

    private final String ssid;
    private final String password;
    private IEsptouchListener listener;
    private boolean broadcast = true;
    private volatile boolean cancelled;
    private volatile DatagramSocket socket;

    public EsptouchTask(String ssid, String bssid, String password, Context context) {
        this.ssid = ssid == null ? "" : ssid;
        this.password = password == null ? "" : password;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    /** Blocks until the feeder answers, the time runs out or interrupt() is called. */
    public IEsptouchResult executeForResult() {
        Result result;
        byte[] payload = (ssid.length() + "," + ssid + "," + password.length() + "," + password)
                .getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            if (cancelled) {
                throw new IOException("interrupted");
            }
            s.setBroadcast(broadcast);
            s.setSoTimeout(TIMEOUT_MS);
            InetAddress host = InetAddress.getByName(System.getProperty("app.udp.broadcast", "255.255.255.255"));
            s.send(new DatagramPacket(payload, payload.length, host, PORT));
            DatagramPacket reply = new DatagramPacket(new byte[256], 256);
            s.receive(reply);
            String id = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8).trim();
            result = new Result(!id.isEmpty() && !cancelled, cancelled, id);
        } catch (IOException e) {
            result = new Result(false, cancelled, null);
        } finally {
            socket = null;
        }
        // After interrupt() the caller has gone away and is not called back.
        if (listener != null && !result.cancelled) {
            listener.onEsptouchResultAdded(result);
        }
        return result;
    }

    public void interrupt() {
        cancelled = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    private static class Result implements IEsptouchResult {
        final boolean suc;
        final boolean cancelled;
        final String bssid;

        Result(boolean suc, boolean cancelled, String bssid) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String getBssid() {
            return bssid;
        }
    }
}
