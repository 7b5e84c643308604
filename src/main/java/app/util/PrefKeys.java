/*
 * String key constants gathered in one place so readers and writers of each stored setting use the
 * same literal; changing a literal changes the key every caller uses.
 */
package app.util;

public class PrefKeys {
    public final static String IS_FIRST = "is_first";//是否首次启动
    public final static String IS_FIRST_HOME = "is_first_home";
    public final static String TOKEN = "token";
    public final static String WX_TOKEN = "wx_token";
    public final static String VERSION = "version";
    public final static String NO_REMIND_CALIBRATION = "no_remind_calibration";
    public final static String LANGUAGE = "language";
    public final static String USER_PWD = "user_pwd";
    public final static String WX_TEL = "wx_tel";
    public final static String PET_ID = "pet_id";
    public static final String IS_SHOW_PRIVACY = "is_show_privacy";
    public static final String DEVICE_TOKEN = "device_token";
}
