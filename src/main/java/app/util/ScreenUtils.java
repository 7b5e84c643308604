package app.util;

import android.app.Activity;

import app.util.log.LogUtils;

public class ScreenUtils {

    /**
     * Logs the screen's smallest width in dp (the value "sw" resource qualifiers are chosen by).
     */
    public static void logSmallestWidth(Activity activity) {
        LogUtils.d("ScreenUtils", "smallestWidth = "
                + activity.getResources().getConfiguration().smallestScreenWidthDp + "dp");
    }
}
