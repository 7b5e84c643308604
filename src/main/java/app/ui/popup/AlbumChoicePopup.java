/*
 * Shows a full-width popup with a fixed dp_105 height that offers camera, album and cancel
 * choices, and forwards the camera and album taps to listeners the caller assigns after
 * construction.
 */
package app.ui.popup;

import android.view.View;
import android.view.ViewGroup;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class AlbumChoicePopup extends BasePopupWindow {
    /**
     * Both listeners are optional and are read when a row is tapped, so they can be assigned any
     * time before the user taps.
     */
    public View.OnClickListener onAlbumClickListener;
    public View.OnClickListener onCameraClickListener;

    public AlbumChoicePopup(BaseActivity activity) {
        super(activity);

        setupView(R.layout.popuwindow_choose_album,
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelOffset(R.dimen.dp_105),
                true);

        getContentView().findViewById(R.id.ll_cancel).setOnClickListener(v -> {
            dismiss();
        });

        // The caller's listener runs before dismiss(), so it sees the click while the popup is
        // still showing; if no listener is set, the tap only closes the popup.
        getContentView().findViewById(R.id.ll_camera).setOnClickListener(v -> {
            if (null != onCameraClickListener) {
                onCameraClickListener.onClick(v);
            }
            dismiss();
        });

        getContentView().findViewById(R.id.ll_album).setOnClickListener(v -> {
            if (null != onAlbumClickListener) {
                onAlbumClickListener.onClick(v);
            }
            dismiss();
        });
    }
}
