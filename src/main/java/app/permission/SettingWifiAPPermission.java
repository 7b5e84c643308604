package app.permission;

import com.alvatec.platform.activity.SettingWifiAPActivity;

import d.i.b.a;

import r.a.h_2;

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
        // When h_2.c accepts all five permissions, requestLocationPermission runs at once; it is
        // also the grant path in the callback.
        if (h_2.c(activity, PERMISSIONS)) {
            activity.requestLocationPermission();
            return;
        }
        a.C(activity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(SettingWifiAPActivity activity, int requestCode, int[] grantResults) {
        // Only REQUEST_CODE is handled; anything else falls to default untouched.
        switch (requestCode) {
            case REQUEST_CODE:
                if (h_2.i(grantResults)) {
                    // 已经授权了
                    activity.requestLocationPermission();
                } else {
                    // 未授权：区分永久拒绝与普通拒绝
                    if (!h_2.f(activity, PERMISSIONS)) {
                        // Never-ask and plain denial get separate activity callbacks, chosen by
                        // h_2.f.
                        activity.onLocationPermissionNeverAsk();
                    } else {
                        activity.onLocationPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
