/*
 * Stores the app's chosen language as an int under the MMKV key "language" and turns it into a
 * Locale, a locale code or a display name. init must run before any static entry point, because
 * getInstance throws until it has. wrapContext localises a context. On Android N and later it
 * returns a new configuration context; on older versions it rewrites the singleton context's
 * resources in place. setLanguage saves the choice, reapplies it and posts a LanguageChangedEvent
 * so subscribers can refresh.
 */
package app.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.alvatec.platform.R;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * Single LanguageManager
 */
public class LanguageManager {

    public final String preferenceKey = "language";

    /**
     * Set once by init; getInstance throws while it is null.
     */
    public static LanguageManager instance;

    /**
     * Context from the first init call. applyLanguage updates its resources, and getLanguageName
     * reads its strings.
     */
    public Context context;

    public LanguageManager(Context context) {
        this.context = context;
    }

    public static Context wrapContext(Context context) {
        // Before N the passed context is returned unchanged, and only the singleton's own context
        // is updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(context);
        } else {
            getInstance().applyLanguage();
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocalizedContext(Context context) {
        // Sets the saved locale on the context's configuration and builds a new context from it;
        // callers must use the returned context.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(getInstance().currentLocale());
        return context.createConfigurationContext(configuration);
    }

    public static LanguageManager getInstance() {
        LanguageManager localeManager = instance;
        if (localeManager == null) {
            throw new IllegalStateException("You must be init MultiLanguageUtil first");
        }
        return localeManager;
    }

    /**
     * Maps the stored code to a Locale and defaults to Chinese when nothing is saved. A stored
     * value outside the three known codes falls through to the device's first locale.
     */
    private Locale currentLocale() {

        int preferenceLocale = MMKV.defaultMMKV().decodeInt(preferenceKey, LanguageType.CHINESE);
        if (preferenceLocale == LanguageType.ENGLISH)
            return Locale.ENGLISH;

        if (preferenceLocale == LanguageType.CHINESE)
            return Locale.SIMPLIFIED_CHINESE;

        if (preferenceLocale == LanguageType.KOREAN)
            return Locale.KOREAN;

        return getDeviceLocale();
    }

    private Locale getDeviceLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    private String formatLocale(Locale locale) {
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Reads the system-wide locale from Resources.getSystem(), independent of the app's saved
     * choice.
     */
    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Resources.getSystem().getConfiguration().locale;
        }
    }

    /**
     * Double-checked creation: only the first context passed in is kept, and later calls are
     * ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null)
                    instance = new LanguageManager(context);
            }
        }
    }

    /**
     * Unlike currentLocale, an unknown stored value maps to "zh_CN" rather than to the device
     * locale; for example, a stored 5 gives "zh_CN".
     */
    public String getLocaleCode() {
        int preferenceLocale = MMKV.defaultMMKV().decodeInt(preferenceKey, LanguageType.CHINESE);
        if (preferenceLocale == LanguageType.ENGLISH)
            return "en_US";

        if (preferenceLocale == LanguageType.CHINESE)
            return "zh_CN";

        if (preferenceLocale == LanguageType.KOREAN)
            return "ko_KR";

        return "zh_CN";
    }

    /**
     * Label for the saved language, resolved through the init context so it follows that context's
     * current locale. Unknown values fall back to the Simplified Chinese label.
     */
    public String getLanguageName() {
        int preferenceLocale = MMKV.defaultMMKV().decodeInt(preferenceKey, LanguageType.CHINESE);
        if (preferenceLocale == LanguageType.ENGLISH)
            return context.getString(R.string.setting_language_english);

        if (preferenceLocale == LanguageType.CHINESE)
            return context.getString(R.string.setting_simplified_chinese);

        if (preferenceLocale == LanguageType.KOREAN)
            return context.getString(R.string.setting_korean);

        return context.getString(R.string.setting_simplified_chinese);
    }

    /**
     * Raw stored LanguageType code, which is 0 (Chinese) when unset.
     */
    public int getLanguageIndex() {
        return MMKV.defaultMMKV().decodeInt(preferenceKey, LanguageType.CHINESE);
    }

    /**
     * Rewrites the init context's resources with the saved locale through updateConfiguration.
     */
    public void applyLanguage() {
        Locale locale = currentLocale();

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        Resources resources = context.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The value is saved first, so applyLanguage reads the new choice before subscribers receive
     * the event.
     */
    public void setLanguage(int which) {
        MMKV.defaultMMKV().encode(preferenceKey, which);
        getInstance().applyLanguage();
        org.greenrobot.eventbus.EventBus.getDefault().post(new LanguageChangedEvent(which));
    }
}
