/*
 * Builds the personal settings screen: rows that open the language, region, about and feedback
 * screens, labels for the current language and region, and a version check backed by
 * PersonSettingModel. The model's canUpdate LiveData drives the update label. The autoMonitor flag
 * tells the silent check run on entry apart from a check the user starts by tapping. An RxBus
 * subscription recreates the screen when a language_update event arrives, and its disposable stays
 * in compositeDisposable until onDestroy.
 */
package com.briritor.host.palm.views.setting.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.constant.EventMessage;
import com.briritor.host.constant.RegionItem;
import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmSettingPersonSettingActivityBinding;
import com.briritor.host.palm.views.setting.models.PersonSettingModel;
import com.briritor.host.utils.RxBusUtil;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsToast;
import com.briritor.support.language.LanguageModel;
import com.briritor.support.language.LanguageUtil;
import com.briritor.support.network.okhttp.utils.DNSLookupThread;
import com.briritor.support.store.shared.SharedPreferencesManager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PersonSettingActivity extends BaseActivity {

    private HostPalmSettingPersonSettingActivityBinding binding;

    /**
     * Holds the event bus subscription; it is created in onCreate before initView because
     * onSubscribe adds to it.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * True while only the automatic check on entry has run, so its result just shows or hides the
     * update label; a tap on the version row sets it false, and after that results open the
     * download link or show a toast.
     */
    private boolean autoMonitor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        binding = DataBindingUtil.setContentView(this,
                R.layout.host_palm_setting_person_setting_activity);
        binding.setSelfModel(obtainViewModel(PersonSettingModel.class));
        binding.setLifecycleOwner(this);
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        binding.topContainer.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取ViewModel
        PersonSettingModel personSettingModel = binding.getSelfModel();
        //语言配置
        binding.languageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonSettingActivity.this, LanguageActivity.class);
                startActivity(intent);
            }
        });
        // With no current language available, the label keeps the text from its layout.
        LanguageModel languageModel = LanguageUtil.getCurrentLanguage();
        if (languageModel != null) {
            binding.languageContentLabel.setText(languageModel.getLanguageName());
        }
        //切换地区
        binding.regionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonSettingActivity.this, RegionActivity.class);
                startActivity(intent);
                // This screen finishes when the region screen opens, so going back from the region
                // screen does not return here.
                finish();
            }
        });
        // The saved region is shown only if its info matches an entry in
        // RegionItem.getServicename(); with no saved item or no match, the label falls back to
        // mainland China.
        RegionItem regionItem=  (RegionItem) SharedPreferencesManager.getInstance()
                       .getObject("sp_key_service_item_key", RegionItem.class);
        boolean isContent = false;
        for (int i = 0; i < RegionItem.getServicename().length; i++) {
            // A null saved item skips every iteration, so isContent stays false.
            if (regionItem!=null){
                if (RegionItem.getServicename()[i]==regionItem.getInfo()){
                    isContent = true;
                    break;
                }
            }
        }
        if (isContent){
            binding.regionContentLabel.setText(getString(regionItem.getInfo()));
        }else{
            binding.regionContentLabel.setText(getString(R.string.region_mainland_china));
        }
        //关于
        binding.aboutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonSettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        // Every EventMessage on the bus reaches onNext, which acts only on the language_update key
        // that LanguageActivity posts; recreate rebuilds the screen so its labels load in the new
        // language.
        RxBusUtil.getInstance()
                .toObservable(EventMessage.class)//订阅指定类型的消息
                .subscribe(new Observer<EventMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets onDestroy end the subscription, so events no
                        // longer reach this activity once it is destroyed.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(EventMessage message) {
                        if (message.getKey()
                                .equals("language_update")) {
                            PersonSettingActivity.this.recreate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //检测更新
        binding.versionCheckContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a successful DNS lookup, no check is started and a network error toast
                // is shown instead.
                if (!DNSLookupThread.isDSNSucceed()) {
                    TipsToast.popup(PersonSettingActivity.this, getString(R.string.host_palm_setting_network_anomaly), 0);
                    return;
                }
                // Clearing autoMonitor before the request makes the observer below treat the
                // result as a user-requested check.
                autoMonitor = false;
                personSettingModel.getOnlineNewApkFileInfo();
            }
        });
        //反馈
        binding.feedbackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonSettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        //监听是否有新的版本，有进行跳转
        personSettingModel.getCanUpdate().observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String updateUrl) {
                // A non-empty URL means a newer version exists: the label is shown and, after a
                // manual check, the URL opens with ACTION_VIEW. A null or empty value hides the
                // label and, after a manual check, shows the up-to-date hint.
                if (updateUrl != null && !updateUrl.equals("")) {
                    binding.versionCheckContentLabel.setVisibility(View.VISIBLE);
                    if (!autoMonitor) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(updateUrl));
                        startActivity(intent);
                    }
                } else {
                    binding.versionCheckContentLabel.setVisibility(View.GONE);
                    if (!autoMonitor) {
                        TipsToast.popup(PersonSettingActivity.this, getString(R.string.host_palm_setting_check_updates_hint), 1);
                    }
                }
            }
        });
        //进入页面时自动检测新版本
        personSettingModel.getOnlineNewApkFileInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container is disposed only when it was created and is not already disposed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
