/*
 * Checks that LanguageUtil switches both the activity locale and the application locale, maps
 * locales to the offered languages, and applies a language saved in SharedPreferences when the
 * application is created. The language choice is held in GlobalConfig, which tearDown resets so
 * one test's choice does not carry into the next.
 */
package com.briritor.support.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.BaseApplication;
import com.briritor.support.store.shared.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LanguageUtilTest {

    @After
    public void tearDown() {
        // GlobalConfig is a singleton that outlives each test, so the chosen model is cleared
        // here.
        GlobalConfig.getInstance().setLanguageModel(null);
    }

    private static Locale locale(Context context) {
        // Reads the first, primary locale of the context's configuration.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void changingTheLanguageSwitchesActivityAndApplicationLocale() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LanguageModel chinese = LanguageUtil.getLanguageModel(Locale.SIMPLIFIED_CHINESE);
        // A change made through the activity must also reach the application context.
        LanguageUtil.changeAppLanguage(activity, chinese.getLocale());

        assertEquals(Locale.SIMPLIFIED_CHINESE, locale(activity));
        assertEquals(Locale.SIMPLIFIED_CHINESE, locale(activity.getApplicationContext()));
    }

    @Test
    public void localesMapToOfferedLanguagesAndTheStoredOneIsAppliedAtStart() {
        // Traditional Chinese maps to zh, and a locale with no offered language, such as France,
        // falls back to en.
        assertEquals("zh", LanguageUtil.getLanguageModel(Locale.TRADITIONAL_CHINESE).getLanguageCode());
        assertEquals("en", LanguageUtil.getLanguageModel(Locale.FRANCE).getLanguageCode());
        // With nothing stored, the current language follows the JVM default: zh when its language
        // is zh, otherwise en.
        assertEquals(Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en",
                LanguageUtil.getCurrentLanguage().getLanguageCode());

        // Storing the model under sp_key_language_type and then calling onCreate again replays
        // application start, which must apply the stored language.
        SharedPreferencesManager.getInstance().saveObject("sp_key_language_type",
                LanguageUtil.getLanguageModel(Locale.SIMPLIFIED_CHINESE));
        Application application = RuntimeEnvironment.getApplication();
        application.onCreate();

        assertEquals("zh", LanguageUtil.getCurrentLanguage().getLanguageCode());
        assertEquals("简体中文", LanguageUtil.getCurrentLanguage().getLanguageName());
        assertEquals(Locale.SIMPLIFIED_CHINESE, locale(application));
    }
}
