package app.permission;

import com.alvatec.platform.activity.PersonInfoActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Both arrays hold the same permissions; only the request code decides whether a grant leads to
 * the gallery or the camera.
 */
public final class PersonInfoPermission {
    // 权限请求码
    public static final int REQUEST_CODE_FIRST = 0;
    public static final int REQUEST_CODE_SECOND = 1;

    // 权限数组
    public static final String[] PERMISSIONS_FIRST = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };


    public static final String[] PERMISSIONS_SECOND = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    /**
     * 检测权限
     */
    public static void requestFirstPermissions(PersonInfoActivity activity) {
        // When hasSelfPermissions accepts the array, the gallery opens at once and no request is made.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_FIRST)) {
            activity.openAlbum();
            return;
        }
        // The outcome comes back to handlePermissionResult under REQUEST_CODE_FIRST.
        ActivityCompat.requestPermissions(activity, PERMISSIONS_FIRST, REQUEST_CODE_FIRST);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(PersonInfoActivity activity, int requestCode, int[] grantResults) {
        // Codes other than 0 and 1 reach default and do nothing.
        switch (requestCode) {
            case REQUEST_CODE_FIRST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAlbum();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_FIRST)) {
                        activity.onCameraNeverAskAgain();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
            // Same handling as the first case, but a grant takes a photo.
            case REQUEST_CODE_SECOND:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCamera();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_SECOND)) {
                        activity.onCameraNeverAskAgain();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测权限
     */
    public static void requestSecondPermissions(PersonInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_SECOND)) {
            activity.openCamera();
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS_SECOND, REQUEST_CODE_SECOND);
    }

}
