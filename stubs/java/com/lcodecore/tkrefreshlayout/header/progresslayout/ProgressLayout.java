/*
 * Stand-in for TwinklingRefreshLayout's ProgressLayout header (library not available):
 * a plain spinning progress indicator shown while refreshing.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressLayout extends ProgressBar {

    public ProgressLayout(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
