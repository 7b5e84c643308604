/*
 * Implements the picture selector library's ImageEngine with Glide, so previews, album covers,
 * GIFs and grid thumbnails all load through one shared instance. Each method starts a Glide
 * request bound to the given Context and writes the result into the given ImageView. Only the
 * folder cover replaces Glide's default display step.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class PictureImageEngine implements ImageEngine {

    public static PictureImageEngine instance;

    public static PictureImageEngine getInstance() {
        // Double-checked locking creates the single instance on first use; later calls skip the
        // lock.
        if (instance == null) {
            synchronized (PictureImageEngine.class) {
                if (instance == null) {
                    instance = new PictureImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 承载image的imageview
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }


    /**
     * 加载相册目录封面,注意内存优化
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeholder
     */
    @Override
    public void loadFolderAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int placeholder) {
        // The 180 by 180 target is scaled by 0.5, so covers decode at about 90 by 90. They are
        // center-cropped, and both source and result are cached on disk.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .load(url)
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8.0f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载gif文件
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Requests GIF decoding so animated images play in the view.
        com.bumptech.glide.Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 加载多宫格图,需要优化内存
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeholder
     */
    @Override
    public void loadAsBitmapGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, int placeholder) {
        // Grid cells decode at 200 by 200 with center crop and no size multiplier, and use Glide's
        // default square-cornered display.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .load(url)
                .into(imageView);
    }

}
