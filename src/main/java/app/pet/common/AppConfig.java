/*
 * Holds app-wide constants: backend base addresses for test and production, service path segments
 * joined onto them, hosted page names, key strings, request codes, resource id arrays for the tabs
 * and guide pages, and local storage paths. The storage paths are computed once, when the class is
 * first initialized. getAreaCodes is the only method, and it builds a new list of four area
 * entries on each call.
 */
package app.pet.common;

import android.os.Environment;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.AreaCode;
import com.alvatec.platform.entity.EnumUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    //测试接口地址
    public static final String testApiUrl = "https://test.api.smartfeeder.example/";
    //正式接口地址
    public static final String apiUrl = "https://api.smartfeeder.example/";
    //宠物服务
    public static final String petServicePath = "provider-pet-v2/";
    //喂食器服务
    public static final String feederServicePath = "provider-feeder-v2/";
    //通用服务
    public static final String commonServicePath = "provider-common/";
    //设备服务
    public static final String deviceServicePath = "provider-device-v2/";
    //用户服务
    public static final String userServicePath = "provider-user-v2/";
    //商品服务
    public static final String productServicePath = "provider-product/";
    //网页基础地址
    public static final String h5BaseUrl = "http://h5.smartfeeder.example/feeder/";
    //用户协议
    public static final String userServiceHtml = "userService.html";
    //用户协议-英文
    public static final String enUserServiceHtml = "EnUserService.html";
    //用户协议-韩语
    public static final String koUserServiceHtml = "KoUserService.html";
    //喂食器列表页
    public static final String feederListUrl = "https://h5.smartfeeder.example/feeder/list.html";
    /**
     * Holds the same value as h5BaseUrl, so either constant gives the same page address when a
     * page name is appended.
     */
    public static final String h5FeederBaseUrl = "http://h5.smartfeeder.example/feeder/";
    //隐私协议
    public static final String privacyHtml = "privacy.html";
    //隐私协议
    public static final String enPrivacyHtml = "enPrivacy.html";
    //隐私协议
    public static final String enPrivacyHtmlAlt = "enPrivacy.html";

    /**
     * The three result values are distinct (0, 1, 2), so comparing against any one of them never
     * matches the others.
     */
    public static final int resultOk = 0;
    public static final int resultOne = 1;
    public static final int resultTwo = 2;
    public static final int tenValue = 10;
    public static final int oneValue = 1;
    /**
     * 2000 milliseconds is two seconds.
     */
    public static final int timeoutMillis2000 = 2000;
    public static final int sixValue = 6;
    /**
     * Equal to sixValue; both are 6.
     */
    public static final int sixValueAlt = 6;
    //日志名称
    public static final String logFileName = "smartfeeder.log";

    public static final int twoValue = 2;
    //服务热线
    public static final String servicePhone = "400-000-0000";

    public static final int oneValueAlt = 1;

    //请求码
    public static final int requestCodeBase1001 = 1001;
    //请求码
    public static final int requestCodeBase1002 = 1002;
    //请求码
    public static final int requestCodeBase1003 = 1003;
    //请求码
    public static final int requestCodeBase1004 = 1004;
    //请求码
    public static final int requestCodeBase1005 = 1005;
    //请求码
    public static final int requestCodeBase1006 = 1006;

    public static final String adImageUrl = "https://cdn.smartfeeder.example/machine/picture/ba7eccb373804f65a1486605d03aada9.png";
    //app下载页
    public static final String appDownloadUrl = "https://app.smartfeeder.example/download";

    /**
     * WaitDialog uses this as the length of its countdown, so a wait dialog still showing closes
     * itself after 15 seconds.
     */
    public static final long timeoutMillis15000 = 15000L;
    public static final int oneValueThird = 1;
    public static final String androidPathKey = "androidPath";
    public static final String paramsKey = "params";
    //反馈id
    public static final String feedbackIdKey = "feedbackId";
    /**
     * Same string as ExtraKeys.deviceIdKey, so a value put under one key can be read back under
     * the other.
     */
    public static final String deviceIdKey = "deviceId";
    //分享id
    public static final String shareIdKey = "shareId";
    //标题
    public static final String titleKey = "title";
    //URL
    public static final String urlKey = "url";
    //附加数据
    public static final String extraKey = "extra";

    /**
     * Evaluates at compile time to 60.
     */
    public static final int sixtySeconds = 1 * 60;

    /**
     * The three tab arrays are parallel: index 0, 1 and 2 pair a title with its normal and pressed
     * icon, so a new tab needs an entry at the same index in all three arrays.
     */
    public static final int[] tabTitles = {R.string.tab_index_home, R.string.shop, R.string.mine};

    public static final int[] tabIconsNormal = {R.drawable.ic_index_home_n, R.drawable.ic_index_store_n,
            R.drawable.ic_index_mime_n};
    public static final int[] tabIconsPressed = {R.drawable.ic_index_home_p, R.drawable.ic_index_store_p,
            R.drawable.ic_index_mime_p};

    /**
     * Ends with a separator, so a plain name appended to it (as logDir does with "log") lands
     * inside this folder.
     */
    public static final String storageDir =
            Environment.getExternalStorageDirectory() + File.separator + "smartfeeder" + File.separator;

    //日志文件路径
    public static final String logDir = storageDir + "log";

    /**
     * 引导页背景
     */
    public static int[] guideBgs =
            {R.mipmap.guide_bg1, R.mipmap.guide_bg2, R.mipmap.guide_bg3};

    /**
     * Entries come in a fixed order (CN, HK, MO, TW), each built from the name and value of its
     * EnumUtil.AreaCode constant. Because the list is new on every call, a caller can add or
     * remove entries without affecting other callers.
     */
    public static List<AreaCode> getAreaCodes() {
        List<AreaCode> codes = new ArrayList<>();
        codes.add(new AreaCode(EnumUtil.AreaCode.CN.getName(), EnumUtil.AreaCode.CN.getValue()));
        codes.add(new AreaCode(EnumUtil.AreaCode.HK.getName(), EnumUtil.AreaCode.HK.getValue()));
        codes.add(new AreaCode(EnumUtil.AreaCode.MO.getName(), EnumUtil.AreaCode.MO.getValue()));
        codes.add(new AreaCode(EnumUtil.AreaCode.TW.getName(), EnumUtil.AreaCode.TW.getValue()));
        return codes;
    }
}
