/*
 * Defines route strings, each of the form "/app/" followed by a screen name, that identify screens
 * by path. Every value is a compile-time constant, so it is copied into the classes that use it,
 * and changing one requires recompiling them. No two values repeat, so each path picks out exactly
 * one screen.
 */
package app.pet.common;

/**
 * 界面跳转路径
 */

public class RouterPaths {

    /**
     * The string, not the field name, is what identifies the screen, so renaming the field leaves
     * routing unchanged while editing the string changes it for every user.
     */
    public static final String chooseBrandPath = "/app/ChooseBrandActivity";

    public static final String chooseFoodPath = "/app/ChooseFoodActivity";

    public static final String setPetNamePath = "/app/SetPetNameActivity";

    public static final String chooseVarietiesPath = "/app/ChooseVarietiesActivity";

    public static final String chooseSexPath = "/app/ChooseSexActivity";

    public static final String chooseBirthPath = "/app/ChooseBirthActivity";

    public static final String addPetSuccessPath = "/app/AddPetSuccessActivity";

    public static final String choosePetBindPath = "/app/ChoosePetBindActivity";

    public static final String settingDeviceDescPath = "/app/SettingDeviceDescActivity";

    public static final String videoPlayPath = "/app/VideoPlayActivity";

    public static final String settingWifiPath = "/app/SettingWifiActivity";

    /**
     * The value spells "AP" in capitals although the field says "Ap"; path matching is
     * case-sensitive, so the string must keep its exact form.
     */
    public static final String settingWifiApPath = "/app/SettingWifiAPActivity";

    public static final String connectDevicePath = "/app/ConnectDeviceActivity";

    public static final String connectFailedPath = "/app/ConnectFailedActivity";

    public static final String connectDeviceSuccessPath = "/app/ConnectDeviceSuccessActivity";

    public static final String createPlanPath = "/app/CreatePlanActivity";

    public static final String shareToFtPath = "/app/ShareToFtActivity";

    public static final String feedbackInfoPath = "/app/FeedbackInfoActivity";

    public static final String feederSettingPath = "/app/FeederSettingActivity";

    public static final String deviceInfoPath = "/app/DeviceInfoActivity";

    public static final String resetDesiccantPath = "/app/ResetDesiccantActivity";

    public static final String calibrationPath = "/app/CalibrationActivity";

    public static final String remindItemSettingPath = "/app/RemindItemSettingActivity";

    public static final String deviceSharePath = "/app/DeviceShareActivity";

    public static final String healthyFeedPath = "/app/HealthyFeedActivity";

    public static final String addOrUpdateFeedPlanPath = "/app/AddOrUpdateFeedPlanActivity";

    public static final String feedPlanPath = "/app/FeedPlanActivity";

    public static final String editPlanPath = "/app/EditPlanActivity";

    public static final String petHeadAndNamePath = "/app/PetHeadAndNameActivity";

    public static final String petActivePath = "/app/PetActiveActivity";

    public static final String receiveSharePath = "/app/ReceiveShareActivity";

    public static final String webViewPath = "/app/WebViewActivity";

    /**
     * A new path must differ from every existing value, or two screens would share one route.
     */
    public static final String splashPath = "/app/SplashActivity";

    public static final String testPath = "/app/TestActivity";

    public static final String mainPath = "/app/MainActivity";

    public static final String adPath = "/app/AdActivity";

    public static final String login4PhonePath = "/app/Login4PhoneActivity";

    /**
     * The value uses "PassWord" with a capital W, unlike the field name; callers must use the
     * constant rather than retype the path.
     */
    public static final String login4PasswordPath = "/app/Login4PassWordActivity";

    public static final String forgetPasswordPath = "/app/ForgetPasswordActivity";

    public static final String signUpPath = "/app/SignUpActivity";

    public static final String languageChangePath = "/app/LanguageChangeActivity";

    public static final String chooseModelPath = "/app/ChooseModelActivity";

    public static final String chooseTypePath = "/app/ChooseTypeActivity";

    public static final String settingWifiSuccessPath = "/app/SettingWifiSuccessActivity";

    public static final String problemFeedBackPath = "/app/ProblemFeedBackActivity";

    public static final String feederUpgradePath = "/app/FeederUpgradeActivity";

    public static final String personInfoPath = "/app/PersonInfoActivity";

    public static final String mailBoxBindPath = "/app/MailBoxBindActivity";

    public static final String resetUsernamePath = "/app/ResetUsernameActivity";

    public static final String telBindPath = "/app/TelBindActivity";

    public static final String allDevicePath = "/app/AllDeviceActivity";

    public static final String moreSettingPath = "/app/MoreSettingActivity";

    public static final String allPetsPath = "/app/AllPetsActivity";

    public static final String messageCenterPath = "/app/MessageCenterActivity";

    public static final String accountSettingPath = "/app/AccountSettingActivity";

    public static final String feederMainPath = "/app/FeederMainActivity";

    public static final String petInfoPath = "/app/PetInfoActivity";

    public static final String bindEmailPath = "/app/BindEmailActivity";

    public static final String bindPhonePath = "/app/BindPhoneActivity";

    /**
     * Like every other value here, this one sits under the single "/app/" prefix, so a new screen
     * added in the same form keeps that shared first segment.
     */
    public static final String chooseWeightPath = "/app/ChooseWeightActivity";
}
