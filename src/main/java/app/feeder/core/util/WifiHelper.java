package app.feeder.core.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.util.NetworkUtil;

/**
 * The phone's current Wi-Fi connection, read from WifiManager.
 */
public class WifiHelper {
    public Context context;
    public WifiManager wifiManager;

    public WifiHelper(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public boolean is5GHzWifi() {
        return NetworkUtil.is5GHzWifi(context);
    }

    /**
     * WifiInfo gives a UTF-8 SSID in double quotes; this returns the bare name.
     */
    public String unquoteSsid(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
