// Stand-in for PictureSelector 2.x ImageEngine: how the picker's screens load pictures.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadFolderAsBitmapImage(Context context, String url, ImageView imageView, int placeholder);

    void loadAsGifImage(Context context, String url, ImageView imageView);

    void loadAsBitmapGridImage(Context context, String url, ImageView imageView, int placeholder);
}
