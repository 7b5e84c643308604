package app.permission;

import com.alvatec.platform.activity.PetHeadAndNameActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Uses request codes 2 and 3; both arrays are identical, so the code alone picks gallery or camera
 * on grant.
 */
public final class PetHeadPermission {
    // 权限请求码
    public static final int REQUEST_CODE_FIRST = 2;
    public static final int REQUEST_CODE_SECOND = 3;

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
    public static void requestFirstPermissions(PetHeadAndNameActivity activity) {
        // If hasSelfPermissions accepts the array, openGallery2 runs directly and no request is made.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_FIRST)) {
            activity.openGallery2();
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS_FIRST, REQUEST_CODE_FIRST);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(PetHeadAndNameActivity activity, int requestCode, int[] grantResults) {
        // Unmatched request codes fall to default and are ignored.
        switch (requestCode) {
            case REQUEST_CODE_FIRST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGallery2();
                } else {
                    // Here a false shouldShowRequestPermissionRationale leads to the rationale, not to a settings dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_FIRST)) {
                        activity.showPermissionRationale();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_SECOND:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCamera2();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_SECOND)) {
                        activity.showPermissionRationale();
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
    public static void requestSecondPermissions(PetHeadAndNameActivity activity) {
        // Same shortcut as requestFirstPermissions, but it opens the camera.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_SECOND)) {
            activity.openCamera2();
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS_SECOND, REQUEST_CODE_SECOND);
    }

}
