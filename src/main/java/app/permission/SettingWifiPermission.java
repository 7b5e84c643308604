package app.permission;

import com.alvatec.platform.activity.SettingWifiActivity;

import d.i.b.a;

import r.a.h_2;

/**
 * Same five permissions as SettingWifiAPPermission, under request code 7.
 */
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
        // If h_2.c accepts the array, onPermissionGranted runs now and no request is sent.
        if (h_2.c(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
            return;
        }
        a.C(activity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(SettingWifiActivity activity, int requestCode, int[] grantResults) {
        // Only request code 7 is handled; others are ignored.
        switch (requestCode) {
            case REQUEST_CODE:
                if (h_2.i(grantResults)) {
                    activity.onPermissionGranted();
                } else {
                    // 未授权：区分永久拒绝与普通拒绝
                    if (!h_2.f(activity, PERMISSIONS)) {
                        // A false h_2.f leads to the settings dialog, not to onPermissionDenied.
                        activity.showPermissionSettingsDialog();
                    } else {
                        activity.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
