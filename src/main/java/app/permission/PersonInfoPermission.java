/*
 * Runs the runtime permission flow for PersonInfoActivity's gallery and camera actions. A request
 * method checks the permissions first and acts at once if they are held; otherwise it asks the
 * system. The activity must then forward the result to handlePermissionResult, which maps the
 * request code back to the action or to one of two denial callbacks. Both arrays list the same two
 * permissions.
 */
package app.permission;

import com.alvatec.platform.activity.PersonInfoActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class PersonInfoPermission {
    // 权限请求码
    public static final int REQUEST_CODE_GALLERY = 0;
    /**
     * Codes 0 and 1 tell the two flows apart in the result callback, and they differ from the 2 to
     * 7 used by the other helpers.
     */
    public static final int REQUEST_CODE_CAMERA = 1;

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
    public static void requestGalleryPermissions(PersonInfoActivity activity) {
        // When hasSelfPermissions accepts the array, the gallery opens at once and no request is made.
        if (PermissionUtils.hasSelfPermissions(activity, GALLERY_PERMISSIONS)) {
            activity.openAlbum();
            return;
        }
        // The outcome comes back to handlePermissionResult under REQUEST_CODE_GALLERY.
        ActivityCompat.requestPermissions(activity, GALLERY_PERMISSIONS, REQUEST_CODE_GALLERY);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(PersonInfoActivity activity, int requestCode, int[] grantResults) {
        // Request codes other than these two are ignored, so the activity can pass every result
        // through here.
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // verifyPermissions is true only if every entry is granted; an empty result array,
                // as after an interrupted request, counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openAlbum();
                } else {
                    // shouldShowRequestPermissionRationale is false once the user has chosen not
                    // to be asked again, so that case goes to onCameraNeverAskAgain, and a plain
                    // denial goes to onCameraPermissionDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, GALLERY_PERMISSIONS)) {
                        activity.onCameraNeverAskAgain();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Camera results take the same grant and denial split as the gallery, but open
                    // the camera.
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
    public static void requestCameraPermissions(PersonInfoActivity activity) {
        // Mirrors requestGalleryPermissions with the camera array, the camera code and openCamera.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
            return;
        }
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

}
