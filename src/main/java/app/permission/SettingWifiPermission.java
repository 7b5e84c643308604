/*
 * Requests the location and Wi-Fi permissions for SettingWifiActivity and shows the current Wi-Fi
 * network once they are held. The request method acts at once or asks under code 7.
 * handlePermissionResult turns the forwarded answer into showCurrentWifi or into one of two denial
 * callbacks.
 */
package app.permission;

import com.alvatec.platform.activity.SettingWifiActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class SettingWifiPermission {
    // 权限请求码
    public static final int REQUEST_CODE = 7;


    // 权限数组
    public static final String[] PERMISSIONS = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.CHANGE_WIFI_MULTICAST_STATE"
    };


    /**
     * 申请权限
     */
    public static void requestWifiPermission(SettingWifiActivity activity) {
        // If hasSelfPermissions accepts the array, showCurrentWifi runs now and no request is sent.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.showCurrentWifi();
            return;
        }
        // The activity must route the result to handlePermissionResult for anything further to
        // happen.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(SettingWifiActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // All five entries must be granted for showCurrentWifi to run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showCurrentWifi();
                } else {
                    // 未授权：区分永久拒绝与普通拒绝
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        // A false shouldShowRequestPermissionRationale leads to the settings dialog, not to onLocationPermissionDenied.
                        activity.onLocationPermissionNeverAskAgain();
                    } else {
                        // A plain denial, where a rationale could still be shown, ends up here.
                        activity.onLocationPermissionDenied();
                    }
                }
                break;
            default:
                // Any other code is ignored.
                break;
        }
    }
}
