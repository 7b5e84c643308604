package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

import d.b.h0;
import d.i.e.n.c_2;
import d.i.e.n.d_2;

public class PictureImageEngine implements ImageEngine {

    public static PictureImageEngine instance;

    /**
     * One shared instance is created lazily. The second null check inside the lock keeps two
     * racing threads from both creating it.
     */
    public static PictureImageEngine getInstance() {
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
    public void loadImage(@h0 Context context, @h0 String url, @h0 ImageView imageView) {
        g.a.a.b_2.D(context).r(url).j1(imageView);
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
    public void loadFolderAsBitmapImage(@h0 Context context, @h0 String url, @h0 ImageView imageView, int placeholder) {
        g.a.a.b_2.D(context)
                .v()
                .w0(180, 180)
                .c()
                .G0(0.5f)
                .q(g.a.a.p.p.j_2.a_4)
                .x0(placeholder)
                .r(url)
                .g1(new g.a.a.t.l.c_2(imageView) {
                    @Override
                    public void v(Bitmap resource) {
                        c_2 circularBitmapDrawable =
                                d_2.a(context.getResources(), resource);
                        circularBitmapDrawable.m(8.0f);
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
    public void loadAsGifImage(@h0 Context context, @h0 String url, @h0 ImageView imageView) {
        g.a.a.b_2.D(context).y().r(url).j1(imageView);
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
    public void loadAsBitmapGridImage(@h0 Context context, @h0 String url, @h0 ImageView imageView, int placeholder) {
        g.a.a.b_2.D(context)
                .v()
                .w0(200, 200)
                .c()
                .q(g.a.a.p.p.j_2.a_4)
                .x0(placeholder)
                .r(url)
                .j1(imageView);
    }

}
