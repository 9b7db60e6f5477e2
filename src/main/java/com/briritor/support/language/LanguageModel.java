/*
 * Holds a language as a language code, a country code and a display name. It turns the two codes
 * into a java.util.Locale whenever that is asked for. The fields are plain and mutable, so
 * fastjson can fill them in when it reads the object back.
 */
package com.briritor.support.language;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

/**
 * One language the app offers. It is stored as JSON under "sp_key_language_type", so it keeps a
 * public no-argument constructor and setters for fastjson.
 */
public class LanguageModel {
    private String languageCode;
    private String country;
    private String languageName;

    /**
     * Needed for fastjson, which builds the object first and then calls the setters.
     */
    public LanguageModel() {
    }

    public LanguageModel(String languageCode, String country, String languageName) {
        this.languageCode = languageCode;
        this.country = country;
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    /**
     * Keeps the derived locale out of the JSON, so only the three fields are written.
     */
    @JSONField(serialize = false)
    public Locale getLocale() {
        // Built fresh on each call from both codes; for example, "zh" and "CN" give zh_CN. A null
        // code makes the Locale constructor throw NullPointerException.
        return new Locale(languageCode, country);
    }

    @Override
    public String toString() {
        return "LanguageModel{languageCode='" + languageCode + "', country='" + country
                + "', languageName='" + languageName + "'}";
    }
}
