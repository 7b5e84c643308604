// Stand-in for Umeng push UmengNotifyClickActivity: the screen a push notification click opens; no
// push server, so it is a plain Activity.
package com.umeng.message;

import android.app.Activity;

public class UmengNotifyClickActivity extends Activity {
}
