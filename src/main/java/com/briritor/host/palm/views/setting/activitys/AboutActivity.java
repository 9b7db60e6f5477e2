/*
 * Shows the About screen: a title bar with a back button, two rows that open the user agreement
 * and the privacy policy in WebViewActivity, and a label with the app name and a version suffix.
 * onCreate binds the layout and PersonSettingModel, then initView wires the clicks. goWebActivity
 * is the shared path that both rows use to open a web page with a fade transition.
 */
package com.briritor.host.palm.views.setting.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.constant.ComonStaticURL;
import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmSettingAboutActivityBinding;
import com.briritor.host.palm.views.setting.models.PersonSettingModel;
import com.briritor.support.activity.BaseActivity;

/**
 * @Desc 关于页面
 */
public class AboutActivity extends BaseActivity {
    private HostPalmSettingAboutActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because every view is reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.host_palm_setting_about_activity);
        binding.setSelfModel(obtainViewModel(PersonSettingModel.class));
        // A lifecycle owner lets LiveData used in the layout's binding expressions refresh the
        // views while this activity is active.
        binding.setLifecycleOwner(this);
        initView();
    }

    /**
     * 配置信息
     */
    private void initView() {
        binding.topContainer.settingTitleLabel.setText(R.string.host_palm_setting_about);
        binding.topContainer.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.agreementContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebActivity(ComonStaticURL.getAgreementUrl(),
                        getString(R.string.host_palm_setting_agreement));
            }
        });
        binding.privacyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebActivity(ComonStaticURL.getPrivacyUrl(),
                        getString(R.string.host_palm_setting_privacy));
            }
        });
        // The version text is built here from the localized app name plus a constant suffix, not
        // read from the installed package.
        String version = getString(R.string.host_palm_app_name) + " V1.0.17.20501";
        binding.versionsLabel.setText(version);
    }
    /**
     * go to webview
     *
     * @param url
     * @param title
     */
    public void goWebActivity(String url, String title) {
        Intent t = new Intent(this, WebViewActivity.class);
        // The URL and the title are passed as extras under the keys web_url and web_title.
        t.putExtra("web_url", url);
        t.putExtra("web_title", title);
        startActivity(t);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
