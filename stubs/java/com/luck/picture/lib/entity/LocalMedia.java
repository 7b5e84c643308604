// Stand-in for PictureSelector 2.x LocalMedia: one picked picture, copied into the app's cache
// folder; with crop or compress asked for, those paths name the same copy (nothing is cropped or
// compressed).
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final String cutPath;

    public LocalMedia(String path, boolean compressed, boolean cut) {
        this.path = path;
        this.compressPath = compressed ? path : null;
        this.cutPath = cut ? path : null;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isOriginal() {
        return false;
    }

    public String getOriginalPath() {
        return null;
    }

    public String getAndroidQToPath() {
        return path;
    }
}
