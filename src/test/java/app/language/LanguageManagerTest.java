package app.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.alvatec.platform.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageManagerTest {

    @Test
    public void chosenLanguageIsStoredAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LanguageManager.init(app);
        LanguageManager manager = LanguageManager.getInstance();
        assertEquals("zh_CN", manager.getLocaleCode());

        manager.setLanguage(LanguageType.ENGLISH);

        assertEquals("en_US", manager.getLocaleCode());
        assertEquals(LanguageType.ENGLISH, MMKV.defaultMMKV().decodeInt("language", LanguageType.CHINESE));
        assertEquals(app.getString(R.string.setting_language_english), manager.getLanguageName());
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
