// Stand-in for Tencent X5 WebChromeClient: the system android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
