// Stand-in for Tencent X5 WebResourceRequest: the address a page asks to load.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
