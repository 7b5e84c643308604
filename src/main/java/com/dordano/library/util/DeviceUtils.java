/*
 * Detects whether the screen has a notch by trying several vendor-specific probes in turn, and
 * offers small SDK-version checks. Most probes use reflection on classes that exist only on some
 * builds. Any lookup or call failure is logged and counted as no notch, so hasNotch returns false
 * unless a probe positively answers true.
 */
package com.dordano.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.util.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {
    public static final int VIVO_NOTCH_FLAG = 0x00000020;
    public static final int FLAG_8 = 0x00000008;

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Reads an integer system property through the hidden android.os.SystemProperties.getInt(key,
     * 0), but only when the manufacturer check above passes. On other devices, or on any
     * reflection failure, it returns 0.
     */
    public static int getSystemPropertyInt(String key, Activity context) {
        int ret = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = key;
                params[1] = new Integer(0);
                // getInt is static, so invoke ignores the receiver passed to it; the boxed result
                // is unboxed to int.
                ret = (int) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                LogUtils.d("DeviceUtils", "isXiaomi: ClassNotFoundException:" + e);
            } catch (NoSuchMethodException e) {
                LogUtils.d("DeviceUtils", "isXiaomi:NoSuchMethodException:" + e);
            } catch (IllegalAccessException e) {
                LogUtils.d("DeviceUtils", "isXiaomi:IllegalAccessException:" + e);
            } catch (IllegalArgumentException e) {
                LogUtils.d("DeviceUtils", "isXiaomi:IllegalArgumentException:" + e);
            } catch (InvocationTargetException e) {
                LogUtils.d("DeviceUtils", "isXiaomi:InvocationTargetException:" + e);
            }
        }
        return ret;
    }

    public static Object getPlaceholder() {
        return null;
    }

    /**
     * The probes run in this order and the first true result wins; the property probe counts only
     * an exact value of 1.
     */
    public static boolean hasNotch(Activity context) {
        boolean flag = false;
        if (getSystemPropertyInt("ro.miui.notch", context) == 1) {
            return true;
        }
        //huawei
        if (hasNotchAtHuawei(context)) {
            return true;
        }
        //oppo
        if (hasNotchAtOppo(context)) {
            return true;
        }
        //vivo
        if (hasNotchAtVivo(context)) {
            return true;
        }
        Object placeholder = getPlaceholder();
        if (placeholder != null) {
            return true;
        }
        //默认
        return flag;
    }

    /**
     * 华为设备是否有刘海屏
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        // Calls the static, no-argument hasNotchInScreen on the vendor utility class. Devices
        // without that class end in ClassNotFoundException and report false.
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtils.d("DeviceUtils", "hasNotchAtHuawei:ClassNotFoundException " + e);

        } catch (NoSuchMethodException e) {
            LogUtils.d("DeviceUtils", "hasNotchAtHuawei:NoSuchMethodException " + e);
        } catch (Exception e) {
            LogUtils.d("DeviceUtils", "hasNotchAtHuawei:Exception " + e);
        }
        return ret;
    }

    /**
     * oppo 设备是否有刘海屏
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean hasNotchAtOppo(Context context) {
        // Needs no reflection: the package manager reports whether this feature name is declared,
        // so other devices simply get false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo 设备是否有刘海屏
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Asks isFeatureSupport about VIVO_NOTCH_FLAG through a static call; as with the other
            // probes, a missing class or method leaves false.
            ret = (boolean) method.invoke(FtFeature, DeviceUtils.VIVO_NOTCH_FLAG);
        } catch (ClassNotFoundException e) {
            LogUtils.d("DeviceUtils", "hasNotchAtVivo:ClassNotFoundException:" + e);
        } catch (NoSuchMethodException e) {
            LogUtils.d("DeviceUtils", "hasNotchAtVivo:NoSuchMethodException:" + e);
        } catch (Exception e) {
            LogUtils.d("DeviceUtils", "hasNotchAtVivo:Exception:" + e);
        }
        return ret;
    }


    /**
     * True on API 19 (KITKAT) and above.
     */
    public static boolean isKitKatOrLater() {
        return isSdkAtLeast(Build.VERSION_CODES.KITKAT);
    }

    /**
     * Compares the running SDK_INT with sdk inclusively, so passing Build.VERSION_CODES.KITKAT is
     * true on API 19 itself.
     */
    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
