// Stand-in for Umeng share UMImage: a picture given by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
