/*
 * Handles camera and gallery permissions for PetHeadAndNameActivity. A request call opens the
 * album or camera at once when the permissions are held, or else asks the system under code 2 or
 * 3. The activity then hands the result to handlePermissionResult, which opens the matching source
 * or reports a never-ask or a plain denial.
 */
package app.permission;

import com.alvatec.platform.activity.PetHeadAndNameActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class PetHeadPermission {
    // 权限请求码
    public static final int REQUEST_CODE_GALLERY = 2;
    /**
     * Codes 2 and 3 differ from the codes of the other helpers, so results from different screens
     * cannot be mixed up.
     */
    public static final int REQUEST_CODE_CAMERA = 3;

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
    public static void requestGalleryPermissions(PetHeadAndNameActivity activity) {
        // If hasSelfPermissions accepts the array, openAlbum runs directly and no request is made.
        if (PermissionUtils.hasSelfPermissions(activity, GALLERY_PERMISSIONS)) {
            activity.openAlbum();
            return;
        }
        // The answer comes back under REQUEST_CODE_GALLERY, which the activity has to pass to
        // handlePermissionResult.
        ActivityCompat.requestPermissions(activity, GALLERY_PERMISSIONS, REQUEST_CODE_GALLERY);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(PetHeadAndNameActivity activity, int requestCode, int[] grantResults) {
        // Only codes 2 and 3 are handled; any other code falls to default and does nothing.
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // verifyPermissions is true only if every entry is granted, so denying either of
                // the two permissions counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAlbum();
                } else {
                    // A false shouldShowRequestPermissionRationale means "never ask again", which leads to the settings dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, GALLERY_PERMISSIONS)) {
                        activity.onCameraNeverAskAgain();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // On a grant the camera opens; a denial is split the same way as for the
                    // gallery.
                    activity.openCamera();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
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
    public static void requestCameraPermissions(PetHeadAndNameActivity activity) {
        // Same shortcut as requestGalleryPermissions, but it opens the camera.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
            return;
        }
        // The result comes back under REQUEST_CODE_CAMERA.
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

}
