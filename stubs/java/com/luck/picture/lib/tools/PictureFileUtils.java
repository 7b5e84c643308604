// Stand-in for PictureSelector 2.x PictureFileUtils: clears the picker's copies in the app's cache
// folder.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    /**
     * The folder the picker copies picked pictures into.
     */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /**
     * The picker copies only pictures, so every kind of media clears the same folder.
     */
    public static void deleteCacheDirFile(Context context, int mimeType) {
        deleteAllCacheDirFile(context);
    }

    public static void deleteAllCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
