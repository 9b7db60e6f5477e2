/*
 * A process-wide singleton that holds the current LanguageModel. A Builder collects a model and
 * saves it to shared preferences as it is set, and init copies that model into the singleton.
 */
package com.briritor.support.language;

import com.briritor.support.store.shared.SharedPreferencesManager;

public class GlobalConfig {
    private static GlobalConfig config = new GlobalConfig();
    private LanguageModel languageModel;

    private GlobalConfig() {

    }

    public void init(Builder builder) {
        // Replaces the current model, with null if the builder's setter was never called.
        languageModel = builder.languageModel;
    }

    public static GlobalConfig getInstance() {
        return config;
    }

    public LanguageModel getLanguageModel() {
        return languageModel;
    }

    public void setLanguageModel(LanguageModel languageModel) {
        // Unlike the Builder setter, this one changes memory only and does not persist.
        this.languageModel = languageModel;
    }

    public static class Builder {
        private LanguageModel languageModel;

        public void setLanguageModel(LanguageModel languageModel) {
            this.languageModel = languageModel;

            SharedPreferencesManager.getInstance().saveObject("sp_key_language_type", languageModel);
        }
    }
}
