/*
 * Glide bitmap transformation that centre-crops the source to the target aspect ratio and paints
 * it with rounded corners, optionally keeping chosen corners square. transform takes the largest
 * centred region of the source that matches outWidth:outHeight, scales the corner radius from
 * target pixels to crop pixels, and draws through a clamped BitmapShader into a pooled ARGB_8888
 * bitmap. setCorners chooses which corners stay rounded before the transformation is used.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * The output bitmap is taken from Glide's shared pool and returned wrapped by
     * BitmapResource.obtain.
     */
    public BitmapPool bitmapPool;

    /**
     * Corner radius in target (outWidth × outHeight) pixels; transform rescales it to the size of
     * the cropped region.
     */
    public float radius;

    //四个角落要进行圆角（默认全是圆角）
    public boolean cornerTopLeft = true;
    public boolean cornerTopRight = true;
    public boolean cornerBottomLeft = true;
    public boolean cornerBottomRight = true;

    /**
     * 构造函数
     *
     * @param context Context
     * @param radius  图片圆角的半径
     */
    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width;
        int height;
        float scale;
        // Landscape target: start from the full source width and derive the matching height. If
        // the source is too short for that, use its full height and derive the width instead.
        // Example: target 200×100 and source 300×100 give height 150, which is more than 100, so
        // the crop becomes 200×100.
        if (outWidth > outHeight) {
            //按照长度进行缩放
            //获取缩放比
            scale = outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) (source.getWidth() * scale);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * (outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            //按照高度进行缩放
            //获取缩放比
            scale = outWidth / (float) outHeight;

            height = source.getHeight();
            width = (int) (source.getHeight() * scale);

            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * (outHeight / (float) outWidth));
            }
        } else {
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }
        // Converts the radius to crop pixels: a radius of 10 on a 100 px high target with a 200 px
        // high crop gives 20.
        float radius = this.radius * (height / (float) outHeight);
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Offsets that centre the crop. Shifting the shader by them makes the canvas origin sample
        // the middle of the source; for example, a source 300 wide with a crop 200 wide gives x =
        // 50.
        int x = (source.getWidth() - width) / 2;
        int y = (source.getHeight() - height) / 2;
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 绘制上边的左右直角
        if (!cornerTopLeft) canvas.drawRect(0, 0, radius, radius, paint);
        if (!cornerTopRight)
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        // 绘制下边的左右直角
        if (!cornerBottomLeft)
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        if (!cornerBottomRight)
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * 设置哪些角落是圆角
     * 四个参数分别代表左上、右上、左下、右下位置
     *
     * @param cornerTopLeft     左上角
     * @param cornerTopRight    右上角
     * @param cornerBottomLeft  左下角
     * @param cornerBottomRight 右下角
     */
    public void setCorners(boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomLeft, boolean cornerBottomRight) {
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
    }
}
