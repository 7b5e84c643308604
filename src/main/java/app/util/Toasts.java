/*
 * Short toasts show in the context the caller passes. The long toast needs no context: it uses the
 * one MyApplication stores, so it can only be called after that has been set.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.alvatec.platform.MyApplication;

/**
 * Short and long toasts for messages and string resources.
 */
public class Toasts {

    public static void showShortMessageToastIn(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortResourceToastIn(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongMessageToast(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
