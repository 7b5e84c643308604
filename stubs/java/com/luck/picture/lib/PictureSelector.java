// Stand-in for PictureSelector 2.x PictureSelector: picking goes to the system's gallery or camera
// screen, and the returned pictures are copied into the app's cache folder.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * Turns the result of the last forResult into local copies: the picked content Uris (at most
     * maxSelectNum), or the camera's picture.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // These settings come from a static model set by the last forResult, not from the intent.
        // The library's obtainMultipleResult instead returns the picked list carried in the
        // intent's extras, so here any intent is read with the settings of the last request.
        PictureSelectionModel model = PictureSelectionModel.pending;
        if (data == null || model == null) {
            return result;
        }
        Context context = model.activity.getApplicationContext();
        File dir = PictureFileUtils.getCacheDir(context);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            Bitmap photo = data.getParcelableExtra("data");
            if (uris.isEmpty() && photo != null) {
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                result.add(new LocalMedia(file.getAbsolutePath(), model.compress, model.enableCrop));
            }
            for (Uri uri : uris) {
                if (result.size() >= model.maxSelectNum) {
                    break;
                }
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + result.size() + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        throw new FileNotFoundException(uri.toString());
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.add(new LocalMedia(file.getAbsolutePath(), model.compress, model.enableCrop));
            }
        } catch (IOException e) {
            // keeps the pictures copied so far
        }
        return result;
    }
}
