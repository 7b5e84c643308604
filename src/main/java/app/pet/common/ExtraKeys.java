/*
 * Gathers the string keys screens use to pass values to one another, together with request codes
 * 9001 to 9007 that identify results coming back from the screens they start. Every member is a
 * compile-time constant, so its value is copied into each class that uses it, and those classes
 * must be recompiled after a value changes.
 */
package app.pet.common;

/**
 * 传递页面所用传递key
 */

public class ExtraKeys {

    public static final String webviewTitleKey = "webview_title";
    public static final String webviewUrlKey = "webview_url";
    // 宠物信息
    public static final String petBundleKey = "pet_bundle";

    /**
     * A value written under one key can be read back only under the identical string.
     */
    public static final String bindContactKey = "bind_contact";
    // 宠物信息
    public static final String petKey = "pet";
    // 设备信息
    public static final String deviceKey = "device";

    public static final String ssidKey = "ssid";

    public static final String bssidKey = "bssid";

    public static final String wifiPasswordKey = "wifi_password";

    public static final String failedMsgKey = "failed_msg";

    public static final String macAddressKey = "mac_address";

    /**
     * Same string as AppConfig.deviceIdKey, so the two constants name one entry.
     */
    public static final String deviceIdKey = "deviceId";

    public static final String feedPlanListKey = "feed_plan_list";

    public static final String feedPlanKey = "feed_plan";

    public static final String feedTimeKey = "feed_time";
    public static final String feedTagKey = "feed_tag";

    public static final String feedCopiesKey = "feed_copies";

    public static final String feedPlanIdKey = "feed_plan_id";

    public static final String desiccantTimeKey = "desiccant_time";

    /**
     * The request codes run consecutively from 9001 and differ from AppConfig's 1001 to 1006, so a
     * screen that gets results from both sets can tell them apart by value alone.
     */
    public static final int requestCodeFeedPlanItem = 9001;

    public static final int requestCodePetPart = 9002;

    public static final int requestCodeSignUp = 9003;

    public static final int requestCodeWholePet = 9004;

    public static final int requestCodeFeedPlan = 9005;

    public static final int requestCodeAccountEdit = 9006;

    public static final int requestCodeContactChange = 9007;

    /**
     * The stored string is "feed_setting", not the field name, so code that reads this value must
     * use the constant rather than a typed-out name.
     */
    public static final String feederSettingKey = "feed_setting";

    public static final String deviceSsidKey = "device_ssid";

    public static final String deviceDateKey = "device_date";

    /**
     * Differs from AppConfig.feedbackIdKey ("feedbackId"), so the two keys are not
     * interchangeable.
     */
    public static final String feedbackIdKey = "feedback_id";

    public static final String telTokenKey = "tel_token";

    public static final String emailTokenKey = "email_token";

    public static final String pushParamsKey = "push_params";

    public static final String machineModelIdKey = "machine_model_id";

    public static final String foodBrandKey = "food_brand";

    public static final String calibrationTimesKey = "calibration_times";

    public static final String isDeleteKey = "is_delete";

    public static final String machineModelVideoKey = "machine_model_video";

    /**
     * Same string as AppConfig.shareIdKey.
     */
    public static final String shareIdKey = "shareId";

    public static final String fromBindKey = "from_bind";

    public static final String isFromMainKey = "is_from_main";

    public static final String isUpdateKey = "is_update";
}
