/*
 * Guards ProblemFeedBackActivity's gallery and camera pickers behind runtime permissions. Each
 * request method calls the picker directly if the permissions are already held, or else asks the
 * system with code 4 or 5. The activity passes the system's answer to handlePermissionResult,
 * which opens the matching picker or reports the denial. A plain denial here calls
 * onPermissionDenied, and never-ask calls onCameraNeverAskAgain.
 */
package app.permission;

import com.alvatec.platform.activity.ProblemFeedBackActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class ProblemFeedBackPermission {
    // 权限请求码
    public static final int REQUEST_CODE_GALLERY = 4;
    /**
     * Codes 4 and 5 keep these results apart from the requests of the other helpers.
     */
    public static final int REQUEST_CODE_CAMERA = 5;

    // 权限数组
    public static final String[] GALLERY_PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };


    public static final String[] CAMERA_PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };


    /**
     * 检测权限
     */
    public static void requestGalleryPermissions(ProblemFeedBackActivity activity) {
        // If hasSelfPermissions accepts the array, the picker opens at once, with no request.
        if (PermissionUtils.hasSelfPermissions(activity, GALLERY_PERMISSIONS)) {
            activity.openGalleryPicker();
            return;
        }
        // The answer returns through handlePermissionResult with REQUEST_CODE_GALLERY.
        ActivityCompat.requestPermissions(activity, GALLERY_PERMISSIONS, REQUEST_CODE_GALLERY);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(ProblemFeedBackActivity activity, int requestCode, int[] grantResults) {
        // Any request code other than 4 and 5 is ignored.
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // verifyPermissions needs every result granted; an empty array, as after an
                // interrupted request, is reported as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGalleryPicker();
                } else {
                    // A false shouldShowRequestPermissionRationale ("never ask again") leads to the settings dialog;
                    // otherwise onPermissionDenied runs, for either request code.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, GALLERY_PERMISSIONS)) {
                        activity.onCameraNeverAskAgain();
                    } else {
                        activity.onPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // A camera grant opens the camera picker rather than the gallery picker.
                    activity.openCameraPicker();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                        activity.onCameraNeverAskAgain();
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
    public static void requestCameraPermissions(ProblemFeedBackActivity activity) {
        // The same shortcut as the gallery request, but it opens the camera picker.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCameraPicker();
            return;
        }
        // The answer comes back through handlePermissionResult with REQUEST_CODE_CAMERA.
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

}
