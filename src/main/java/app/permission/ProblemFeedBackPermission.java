package app.permission;

import com.alvatec.platform.activity.ProblemFeedBackActivity;

import d.i.b.a;

import r.a.h_2;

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
        // If h_2.c accepts the array, the picker opens at once, with no request.
        if (h_2.c(activity, PERMISSIONS_FIRST)) {
            activity.openGalleryPicker();
            return;
        }
        // The answer returns through handlePermissionResult with REQUEST_CODE_FIRST.
        a.C(activity, PERMISSIONS_FIRST, REQUEST_CODE_FIRST);
    }

    /**
     * 处理回调结果
     */
    public static void handlePermissionResult(ProblemFeedBackActivity activity, int requestCode, int[] grantResults) {
        // Any other request code reaches default and is ignored.
        switch (requestCode) {
            case REQUEST_CODE_FIRST:
                if (h_2.i(grantResults)) {
                    activity.openGalleryPicker();
                } else {
                    // A false h_2.f shows the rationale; otherwise onPermissionDenied runs, for
                    // either request code.
                    if (!h_2.f(activity, PERMISSIONS_FIRST)) {
                        activity.showPermissionRationale();
                    } else {
                        activity.onPermissionDenied();
                    }
                }
                break;
            case REQUEST_CODE_SECOND:
                if (h_2.i(grantResults)) {
                    activity.openCameraPicker();
                } else {
                    if (!h_2.f(activity, PERMISSIONS_SECOND)) {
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
        if (h_2.c(activity, PERMISSIONS_SECOND)) {
            activity.openCameraPicker();
            return;
        }
        a.C(activity, PERMISSIONS_SECOND, REQUEST_CODE_SECOND);
    }

}
