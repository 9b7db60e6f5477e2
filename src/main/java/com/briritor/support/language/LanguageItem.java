package com.briritor.support.language;

/**
 * One row of the language list. languageModels holds the languages offered, in list order.
 */
public class LanguageItem {

    public static final LanguageModel[] languageModels = {
            new LanguageModel("en", "US", "English"),
            new LanguageModel("zh", "CN", "简体中文"),
    };

    private String info;
    private String code;
    private boolean select;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
