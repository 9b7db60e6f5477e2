package com.briritor.support.application;

import android.app.Application;
import android.content.Context;

import com.briritor.support.language.GlobalConfig;
import com.briritor.support.language.LanguageModel;
import com.briritor.support.language.LanguageUtil;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;
import com.briritor.support.utils.ContextUtil;
import com.briritor.support.utils.DirectoryUtil;
import com.briritor.support.utils.FontUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Sets up, once per process, what the shared utilities expect to be ready: both ContextUtils,
 * DirectoryUtil, FontUtil, Fresco for FrescoUtil, and the language the user stored.
 */
public class BaseApplication extends Application {

    private static Context context;

    /**
     * The application context; null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        com.briritor.common.utils.ContextUtil.initialize(context);
        ContextUtil.initialize(context);
        DirectoryUtil.initialize(context);
        FontUtil.initialize(context);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        // A stored choice is applied; without one the system language stays in effect.
        LanguageModel languageModel = SharedPreferencesManager.getInstance()
                .getObject(Constants.SP_KEY_LANGUAGE_TYPE, LanguageModel.class);
        if (languageModel != null) {
            GlobalConfig.getInstance().setLanguageModel(languageModel);
            LanguageUtil.changeAppLanguage(context, languageModel.getLocale());
        }
    }
}
