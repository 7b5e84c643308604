/*
 * Stand-in for the pet feeder device during pairing (the device is not rebuilt here).
 * Smart-config leg (model 1): on esptouchPort it takes "len,ssid,len,password" (sent by the
 * EsptouchTask stand-in), answers the sender with a new id, then announces {"uid":"<ID>"} to
 * UDP port 49999 on the broadcast address, where the app's UdpReceiverService listens.
 * Soft-AP leg (model 2): on apPort (10500) it takes the same message (sent by the app's
 * UdpSendThread) and answers the sender "OK,<id>".
 * Ids are 12 upper-case hex digits; getIds() lists the ones handed out. setSilent(true) makes it
 * ignore everything (the app then runs into its timeout). Runs in-process (start/stop) or alone:
 * java stubs.feeder.FeederStandIn [silent]
 */
package stubs.feeder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeederStandIn {
    public static final int ESPTOUCH_PORT = com.espressif.iot.esptouch.EsptouchTask.PORT;
    public static final int AP_PORT = 10500;
    public static final int UID_PORT = 49999;
    /** The app starts listening on UID_PORT only after the smart-config result, so the uid is repeated. */
    private static final int ANNOUNCE_TIMES = 20;
    private static final long ANNOUNCE_EVERY_MS = 500;

    private final String address;
    private final int esptouchPort;
    private final int apPort;
    private final List<String> ids = new ArrayList<>();
    private final Random random = new Random();
    private volatile boolean silent;
    private volatile boolean running;
    private DatagramSocket esptouchSocket;
    private DatagramSocket apSocket;

    public FeederStandIn() {
        this(System.getProperty("app.udp.broadcast", "255.255.255.255"), ESPTOUCH_PORT, AP_PORT);
    }

    public FeederStandIn(String address, int esptouchPort, int apPort) {
        this.address = address;
        this.esptouchPort = esptouchPort;
        this.apPort = apPort;
    }

    public synchronized void start() throws IOException {
        esptouchSocket = new DatagramSocket(esptouchPort);
        try {
            apSocket = new DatagramSocket(apPort);
        } catch (IOException e) {
            esptouchSocket.close();
            throw e;
        }
        running = true;
        listen(esptouchSocket, false);
        listen(apSocket, true);
    }

    public synchronized void stop() {
        running = false;
        if (esptouchSocket != null) {
            esptouchSocket.close();
        }
        if (apSocket != null) {
            apSocket.close();
        }
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public List<String> getIds() {
        synchronized (ids) {
            return new ArrayList<>(ids);
        }
    }

    private void listen(DatagramSocket socket, boolean softAp) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (running) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                    if (silent || parseCredentials(text) == null) {
                        continue;
                    }
                    String id = newId();
                    byte[] reply = (softAp ? "OK," + id : id).getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    if (!softAp) {
                        announce(id);
                    }
                } catch (IOException e) {
                    if (socket.isClosed()) {
                        break;
                    }
                }
            }
        }, "feeder-stand-in-" + (softAp ? "ap" : "esptouch"));
        thread.setDaemon(true);
        thread.start();
    }

    private void announce(String id) {
        Thread thread = new Thread(() -> {
            byte[] data = ("{\"uid\":\"" + id.toUpperCase() + "\"}").getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket s = new DatagramSocket()) {
                s.setBroadcast(true);
                SocketAddress target = new InetSocketAddress(InetAddress.getByName(address), UID_PORT);
                for (int i = 0; i < ANNOUNCE_TIMES && running; i++) {
                    s.send(new DatagramPacket(data, data.length, target));
                    Thread.sleep(ANNOUNCE_EVERY_MS);
                }
            } catch (IOException | InterruptedException e) {
                // the announcement simply ends
            }
        }, "feeder-stand-in-uid");
        thread.setDaemon(true);
        thread.start();
    }

    private String newId() {
        String id = String.format("%012X", random.nextLong() & 0xFFFFFFFFFFFFL);
        synchronized (ids) {
            ids.add(id);
        }
        return id;
    }

    /** "len,ssid,len,password" → {ssid, password}, or null when the lengths do not match. */
    static String[] parseCredentials(String text) {
        try {
            int comma = text.indexOf(',');
            int ssidEnd = comma + 1 + Integer.parseInt(text.substring(0, comma));
            String ssid = text.substring(comma + 1, ssidEnd);
            int comma2 = text.indexOf(',', ssidEnd + 1);
            if (text.charAt(ssidEnd) != ',' || comma2 < 0) {
                return null;
            }
            String password = text.substring(comma2 + 1);
            if (password.length() != Integer.parseInt(text.substring(ssidEnd + 1, comma2))) {
                return null;
            }
            return new String[]{ssid, password};
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        FeederStandIn feeder = new FeederStandIn();
        feeder.setSilent(args.length > 0 && "silent".equals(args[0]));
        feeder.start();
        System.out.println("feeder stand-in: smart-config UDP " + feeder.esptouchPort + ", soft-AP UDP "
                + feeder.apPort + ", uid to " + feeder.address + ":" + UID_PORT);
        Thread.currentThread().join();
    }
}
