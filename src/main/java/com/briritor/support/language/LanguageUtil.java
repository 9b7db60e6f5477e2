package com.briritor.support.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The languages offered, the current one, and switching the app's locale.
 */
public final class LanguageUtil {

    /**
     * The offered language for a locale: same language and country, else same language, else the
     * first one offered (English).
     */
    public static LanguageModel getLanguageModel(Locale locale) {
        LanguageModel sameLanguage = null;
        for (LanguageModel model : LanguageItem.languageModels) {
            if (model.getLanguageCode().equalsIgnoreCase(locale.getLanguage())) {
                if (model.getCountry().equalsIgnoreCase(locale.getCountry())) {
                    return model;
                }
                if (sameLanguage == null) {
                    sameLanguage = model;
                }
            }
        }
        return sameLanguage != null ? sameLanguage : LanguageItem.languageModels[0];
    }

    /**
     * The language chosen in this run or stored at start; without one, the offered language
     * closest to the system locale. Never null.
     */
    public static LanguageModel getCurrentLanguage() {
        LanguageModel model = GlobalConfig.getInstance().getLanguageModel();
        return model != null ? model : getLanguageModel(Locale.getDefault());
    }

    /**
     * Sets the locale on the given context's resources and on the application's, so screens
     * created or recreated afterwards load their strings in that language.
     */
    public static void changeAppLanguage(Context context, Locale locale) {
        updateLocale(context.getResources(), locale);
        Context application = context.getApplicationContext();
        if (application != null && application.getResources() != context.getResources()) {
            updateLocale(application.getResources(), locale);
        }
    }

    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private LanguageUtil() {
    }
}
