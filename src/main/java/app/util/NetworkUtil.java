/*
 * Android connectivity and device queries, each taking a Context and asking a system service
 * directly, with no state kept between calls. getNetworkName builds on getActiveNetworkType and
 * getWifiSsid. Failures mostly become a fallback value rather than an exception: 0, -1, an empty
 * string or a placeholder label, depending on the method.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 网络相关的数据选取。
 */
public class NetworkUtil {

    public static int getNetworkType(Context context) {
        // Result codes: 0 for no active network or a type other than Wi-Fi or mobile, 1 for Wi-Fi,
        // 2 for mobile UMTS while not roaming, and 3 for any other mobile case.
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            } else {
                netType = 3;
            }
        }
        return netType;
    }

    public static String getNetworkName(Context context) {
        // Stays "error" unless the active network is Wi-Fi, the only switch case.
        String ssid = "error";
        int netType = getActiveNetworkType(context);
        switch (netType) {
            case ConnectivityManager.TYPE_WIFI:
                ssid = getWifiSsid(context);
        }
        return ssid;
    }


    /**
     * 获取正在连接的网络类型，如果没有网络，则返回-1
     *
     * @param context
     * @return -1：没有网络，否则为ConnectivityManager中定义的网络类型
     */
    public static int getActiveNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return -1;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is present but not available also yields -1.
            if (networkInfo != null && networkInfo.isAvailable()) {
                return networkInfo.getType();
            }
        }

        return -1;
    }


    /**
     * 获取Android设备唯一标示
     */
    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String IMEI = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is called twice, once to test and once to store. When the first manager
            // gives nothing, a service named by the telephony name with "1" appended is tried.
            if (tm != null && !TextUtils.isEmpty(tm.getDeviceId())) {
                IMEI = tm.getDeviceId();
            } else {
                tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE + "1");
                if (tm != null) {
                    IMEI = tm.getDeviceId();
                }
            }
        } catch (SecurityException e) {
            // The exception is printed, and whatever IMEI holds, normally the empty string, is
            // returned.
            e.printStackTrace();
        }
        return IMEI;
    }


    /**
     * 获取当前应用版本号
     *
     * @return 应用版本号
     */

    public static int getAppVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            // Flags 0 request no extra package data; an unknown package name gives 0.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static String getWifiSsid(Context context) {
        String ssid = "unknown id";
        // The first branch runs only on API level 27, strictly between O (26) and P (28); there
        // the SSID comes from the active network's extra info.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connManager != null) {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getExtraInfo() != null) {
                        // Surrounding double quotes are removed from the name.
                        return info.getExtraInfo().replace("\"", "");
                    }
                }
            }
        } else {
            WifiManager mWc = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (mWc != null) {
                WifiInfo wifiInfo = mWc.getConnectionInfo();
                // Every other API level reads the SSID from WifiManager, also with quotes removed;
                // "unknown id" remains only when no service or connected network gave a name.
                return wifiInfo.getSSID().replace("\"", "");
            }
        }

        return ssid;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }

        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean net = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || net;
    }

    public static boolean is5GHzWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        int freq = 0;
        // Above API 21 the connection reports its frequency directly. Older levels strip the
        // quotes from the SSID and take the frequency of the first scan result with the same name.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            freq = info.getFrequency();
        } else {
            String ssid = info.getSSID();
            if (ssid != null && ssid.length() > 2) {
                String id = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> list = wifi.getScanResults();
                for (ScanResult result : list) {
                    if (result.SSID.equals(id)) {
                        freq = result.frequency;
                        break;
                    }
                }
            }
        }
        // Frequencies in MHz strictly between 4900 and 5900 count as 5 GHz, e.g. 5180 gives true
        // and 2412 false; 0, when nothing matched, gives false.
        return freq > 4900 && freq < 5900;
    }


    /**
     * 比较版本号的大小，前者小于后者时返回true，否则返回false
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return
     */
    public static boolean isVersionLess(String version1, String version2) {
        String[] arr1 = version1.split("\\.");
        String[] arr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(arr1.length, arr2.length);//取最小长度值
        int diff = 0;
        // Walks the numeric parts in step until one pair differs, leaving diff as their
        // difference; a non-numeric part throws NumberFormatException.
        while (idx < minLength
                && (diff = Integer.parseInt(arr1[idx]) - Integer.parseInt(arr2[idx])) == 0) {
            ++idx;
        }
        //如果已经分出大小
        if (diff == 0) {
            //如果位数不一致，比较多余位数
            for (int i = idx; i < arr1.length; i++) {
                // With equal common parts, the extra parts decide. "1.2" vs "1.2.1" reaches arr2's
                // 1 and returns true, while "1.0" vs "1" returns false.
                if (Integer.parseInt(arr1[i]) > 0) {
                    return false;
                }
            }
            for (int i = idx; i < arr2.length; i++) {
                if (Integer.parseInt(arr2[i]) > 0) {
                    return true;
                }
            }
            return false;
        } else {
            // diff is never 0 here, so a negative difference means less, e.g. "1.9" vs "1.10"
            // gives -1 and true.
            return diff <= 0;
        }
    }


}
