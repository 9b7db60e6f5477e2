/*
 * Lets the user pick the app language from LanguageItem.languageModels. initLanguageItem loads the
 * saved choice, or maps the device locale when none is saved. It builds one row per model, marks
 * the current one and records its index in currentPosition. A tap on a different row goes to
 * onSelectLanguage, which posts a language_update event, applies the locale, stores the model
 * globally and in preferences, and closes the screen.
 */
package com.briritor.host.palm.views.setting.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.constant.EventMessage;
import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmSettingLanguageActivityBinding;
import com.briritor.host.palm.views.setting.models.PersonSettingModel;
import com.briritor.host.palm.views.setting.views.adapters.LanguageAdapter;
import com.briritor.host.utils.RxBusUtil;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.language.GlobalConfig;
import com.briritor.support.language.LanguageItem;
import com.briritor.support.language.LanguageModel;
import com.briritor.support.language.LanguageUtil;
import com.briritor.support.store.shared.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Desc app语言配置
 */
public class LanguageActivity extends BaseActivity {

    private final Logger LOG = LoggerFactory.getLogger(LanguageActivity.class);
    private HostPalmSettingLanguageActivityBinding binding;

    //当前语言
    private LanguageModel selectedLanguage;

    /**
     * Index into LanguageItem.languageModels of the current language; onSelectLanguage ignores a
     * tap at this index.
     */
    private int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.host_palm_setting_language_activity);
        binding.setSelfModel(obtainViewModel(PersonSettingModel.class));
        binding.setLifecycleOwner(this);
        initView();
        initLanguageItem();
    }

    /**
     * 设置语言
     */
    private void initView() {

        binding.topContainer.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.topContainer.settingTitleLabel.setText(getString(R.string.host_palm_setting_select_language));
    }

    /**
     * 初始化语言
     */
    private void initLanguageItem() {

        // onSelectLanguage writes to the same sp_key_language_type key, so an earlier choice is
        // restored here.
        selectedLanguage = (LanguageModel) SharedPreferencesManager
                .getInstance()
                .getObject("sp_key_language_type", LanguageModel.class);

        // With no saved choice, the device default locale is mapped to a model so that a row can
        // still be marked.
        if (selectedLanguage == null) {
            Locale currentLocale = Locale.getDefault();
            selectedLanguage = LanguageUtil.getLanguageModel(currentLocale);
        }

        List<LanguageItem> list = new ArrayList<>();
        // Rows are built in languageModels order, so a list position is also an index into that
        // array, and onSelectLanguage relies on this.
        for (int i = 0; i < LanguageItem.languageModels.length; i++) {
            LanguageItem languageItem = new LanguageItem();
            LanguageModel languageModel = LanguageItem.languageModels[i];
            languageItem.setInfo(languageModel.getLanguageName());
            languageItem.setCode(languageModel.getLanguageCode());
            // A row is marked only when both language code and country match, so entries that
            // share a code but differ in country stay distinct. If nothing matches, no row is
            // marked and currentPosition stays -1, so no row's tap is ignored.
            if (languageModel
                    .getLanguageCode()
                    .equals(selectedLanguage.getLanguageCode()) && languageModel.getCountry().equals(selectedLanguage.getCountry())) {
                languageItem.setSelect(true);
                currentPosition = i;
            }
            list.add(languageItem);
        }
        LanguageAdapter languageAdapter = new LanguageAdapter(list, this);
        binding.languageListView.setAdapter(languageAdapter);
        binding.languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                onSelectLanguage(position);
            }
        });
        LOG.debug("selectedLanguage:" + selectedLanguage.toString());
    }

    /**
     * 选择语言
     */
    public void onSelectLanguage(int position) {
        // A tap on the language already marked changes nothing and keeps the screen open, for
        // example position 2 when currentPosition is 2.
        if (position == currentPosition) {
            return;
        }
        // The event is posted before the new locale is applied; PersonSettingActivity listens for
        // this key and recreates itself.
        RxBusUtil.getInstance().post(new EventMessage<Boolean>("language_update", true));
        currentPosition = position;
        selectedLanguage = LanguageItem.languageModels[position];
        // The locale is applied to the app first, then the model is saved to GlobalConfig and to
        // preferences, so later visits restore it in initLanguageItem.
        LanguageUtil.changeAppLanguage(this, selectedLanguage.getLocale());
        GlobalConfig.getInstance().setLanguageModel(selectedLanguage);
        SharedPreferencesManager.getInstance().saveObject("sp_key_language_type", selectedLanguage);
        // The screen closes right after a change, so each visit makes at most one selection.
        finish();
    }
}
