package app.permission;

import com.alvatec.platform.activity.ProblemFeedBackActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Uses request codes 4 and 5; since both arrays match, the code alone picks gallery or camera on
 * grant.
 */
public final class ProblemFeedBackPermission {
    // 权限请求码
    public static final int REQUEST_CODE_FIRST = 4;
    public static final int REQUEST_CODE_SECOND = 5;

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
    public static void requestFirstPermissions(ProblemFeedBackActivity activity) {
        // If hasSelfPermissions accepts the array, the picker opens at once, with no request.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_FIRST)) {
            activity.openGalleryPicker();
            return;
        }
        // The answer returns through handlePermissionResult with REQUEST_CODE_FIRST.
        ActivityCompat.requestPermissions(activity, PERMISSIONS_FIRST, REQUEST_CODE_FIRST);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(ProblemFeedBackActivity activity, int requestCode, int[] grantResults) {
        // Any other request code reaches default and is ignored.
        switch (requestCode) {
            case REQUEST_CODE_FIRST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGalleryPicker();
                } else {
                    // A false shouldShowRequestPermissionRationale shows the rationale; otherwise onPermissionDenied runs, for
                    // either request code.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_FIRST)) {
                        activity.showPermissionRationale();
                    } else {
                        activity.onPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_SECOND:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCameraPicker();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_SECOND)) {
                        activity.showPermissionRationale();
                    } else {
                        activity.onPermissionDenied();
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
    public static void requestSecondPermissions(ProblemFeedBackActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_SECOND)) {
            activity.openCameraPicker();
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS_SECOND, REQUEST_CODE_SECOND);
    }

}
