/*
 * Requests the location and Wi-Fi permissions that SettingWifiAPActivity needs before it shows the
 * current Wi-Fi network. A single request code covers the one flow. If all five permissions are
 * held the network is shown at once; otherwise the system is asked, and the activity forwards the
 * result to handlePermissionResult.
 */
package app.permission;

import com.alvatec.platform.activity.SettingWifiAPActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class SettingWifiAPPermission {
    // 权限请求码
    public static final int REQUEST_CODE = 6;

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
    public static void requestWifiPermission(SettingWifiAPActivity activity) {
        // When hasSelfPermissions accepts all five permissions, showCurrentWifi runs at once; it is
        // also the grant path in the callback.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.showCurrentWifi();
            return;
        }
        // The result is delivered to the activity, which has to pass it on to
        // handlePermissionResult.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(SettingWifiAPActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // One denied entry among the five is enough for the result to count as not
                // granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 已经授权了
                    activity.showCurrentWifi();
                } else {
                    // 未授权：区分永久拒绝与普通拒绝
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        // Never-ask and plain denial get separate activity callbacks, chosen by
                        // shouldShowRequestPermissionRationale.
                        activity.onLocationPermissionNeverAsk();
                    } else {
                        // Reached when the system would still let the app ask again.
                        activity.onLocationPermissionDenied();
                    }
                }
                break;
            default:
                // Any other code does nothing here.
                break;
        }
    }
}
