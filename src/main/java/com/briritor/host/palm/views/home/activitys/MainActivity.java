/*
 * Runs the home screen where the user picks a product type, sees firmware availability and
 * download progress, and accepts the service terms on first start. onCreate binds two view models
 * and reads the saved product type. initView then wires the click listeners, starts the firmware
 * detail request, subscribes to the event bus and sets up the pager. The pager callback keeps
 * currentProductType in step with the visible page, and onStartClick reads it to choose the next
 * activity. The firmware label is rewritten both by LiveData progress updates and by updateView
 * from onResume, and onDestroy releases the bus subscription and the timer.
 */
package com.briritor.host.palm.views.home.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.briritor.common.foundation.Timer;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.firmwaredownload.service.DownloadService.DownState;
import com.briritor.firmwaredownload.views.home.activity.FirmwareDownloadActivity;
import com.briritor.firmwaredownload.views.home.activity.FirmwareDownloadDetailsActivity;
import com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel;
import com.briritor.host.constant.ComonStaticURL;
import com.briritor.host.constant.EventMessage;
import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmHomeMainActivityBinding;
import com.briritor.host.palm.views.home.models.MainModel;
import com.briritor.host.palm.views.home.views.adapters.DeviceSelectAdapter;
import com.briritor.host.palm.views.setting.activitys.PersonSettingActivity;
import com.briritor.host.palm.views.setting.activitys.WebViewActivity;
import com.briritor.host.utils.RxBusUtil;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.network.okhttp.entity.NetModel;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.listener.DisposeDataListener;
import com.briritor.support.network.okhttp.manager.FirmwareManager;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {
    Logger LOG = LoggerFactory.getLogger(MainActivity.class);
    private HostPalmHomeMainActivityBinding binding;
    private MainModel mainModel;
    /**
     * Product-type ordinal that starts from shared preferences, is overwritten by indicatorView on
     * every page selection, and is read by onStartClick to pick the target activity.
     */
    private int currentProductType;
    private CompositeDisposable compositeDisposable;
    /**
     * Cached reference to the bound label, so the observer and updateTipView can write to it
     * without going through the binding each time.
     */
    private TextView firmwareDownloadLabel;
    private Timer updateViewTimer;
    private int number = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initView runs, because the bus observer's onSubscribe adds its
        // Disposable to this container as soon as subscribe is called.
        compositeDisposable = new CompositeDisposable();
        binding = DataBindingUtil.setContentView(this, R.layout.host_palm_home_main_activity);
        mainModel = obtainViewModel(MainModel.class);
        binding.setMainModel(mainModel);
        FirmwareDownloadModel downloadModel = obtainViewModel(FirmwareDownloadModel.class);
        binding.setFirmwareDownloadModel(downloadModel);
        binding.setLifecycleOwner(this);
        // Falls back to 0 when nothing is stored; the same value is later used as both a pager
        // position and a product-type ordinal.
        currentProductType = (int) SharedPreferencesManager.getInstance().getData("sp_key_use_device", 0);
        initView();
    }

    private void initView() {
        // Reads back the same MainModel instance bound in onCreate, so the listeners below share
        // state with the layout bindings.
        mainModel = binding.getMainModel();
        firmwareDownloadLabel = binding.firmwareDownloadLabel;
        binding.settingButton.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, PersonSettingActivity.class);
            startActivity(intent);
        });
        // A click does something only if the model holds a non-empty update list or the download
        // service reports Finish; the model's tip flag then chooses the details screen over the
        // download list.
        binding.firmwareDownloadLabel.setOnClickListener(v -> {
            boolean hasUpFirmware = mainModel.getUpFirewareDto() != null && mainModel.getUpFirewareDto().size() > 0;
            boolean downState = DownState.Finish.equals(DownloadService.getState());
            if (hasUpFirmware || downState) {
                if (mainModel.isDownFirmwareTip()) {
                    Intent intent = new Intent(MainActivity.this, FirmwareDownloadDetailsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, FirmwareDownloadActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The Disposable is collected in onSubscribe so that onDestroy can end this subscription;
        // otherwise the bus would keep delivering to a destroyed activity.
        RxBusUtil.getInstance().toObservable(EventMessage.class).subscribe(new Observer<EventMessage>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(EventMessage eventMessage) {
                // recreate() tears down and rebuilds the activity so the new language resources
                // load; the teardown runs onDestroy, which disposes this subscription, and the new
                // instance subscribes again.
                if (eventMessage.getKey().equals("language_update")) {
                    recreate();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Starts an asynchronous network request whose result is stored through FirmwareConstant
        // rather than returned here.
        getFirmwareDetail();
        FirmwareDownloadModel downloadModel = binding.getFirmwareDownloadModel();
        // Fires only when the progress value changes, so state and file name are read from their
        // LiveData at that moment and may lag behind the progress.
        downloadModel.getDownloadProgress().observe(this, value -> {
            DownState downloadState = downloadModel.getDownloadState().getValue();
            String fileName = downloadModel.getDownloadFileName().getValue();
            if (downloadState == DownState.Downing) {
                // A value of exactly 100 while still Downing refreshes the button and tip instead
                // of showing a 100% progress text.
                if (value == 100) {
                    updateView();
                }
                if (value < 100) {
                    firmwareDownloadLabel.setTextColor(Color.parseColor("#FF4A1A"));
                    // The percent sign is appended after String.format, so the resource string
                    // needs no escaped %; for example, file "a.bin" at 42 gives the formatted hint
                    // followed by "%".
                    String format = String.format(getString(R.string.firmware_download_progress_hint_one), fileName, value) + "%";
                    firmwareDownloadLabel.setText(format);
                }
            } else if (downloadState == DownState.DownFail) {
                firmwareDownloadLabel.setTextColor(Color.parseColor("#FF4A1A"));
                firmwareDownloadLabel.setText(R.string.firmware_download_failed);
            } else if (downloadState == DownState.Finish) {
                updateView();
                mainModel.checkUpFirewareList();
                firmwareDownloadLabel.setText(R.string.firmware_download_finish);
            } else if (downloadState == DownState.StopDown && value < 100) {
                String format = String.format(getString(R.string.firmware_download_progress_hint_one), fileName, value) + "%";
                firmwareDownloadLabel.setTextColor(Color.parseColor("#FF4A1A"));
                firmwareDownloadLabel.setText(format);
            }
        });
        DeviceSelectAdapter deviceSelectAdapter = new DeviceSelectAdapter();
        binding.deviceViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.deviceViewPager.setAdapter(deviceSelectAdapter);
        // Sets the indicators, name and slogan for the stored type before the pager is moved to
        // the same position.
        indicatorView(currentProductType);
        binding.deviceViewPager.setCurrentItem(currentProductType);
        // Every page change rewrites currentProductType through indicatorView, so the product that
        // onStartClick launches always follows the visible page.
        binding.deviceViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicatorView(position);
            }
        });
        // Defaults to true, so the privacy panel appears until its accept button stores false.
        boolean firstStart = (boolean) SharedPreferencesManager.getInstance().getData("sp_key_first_start", true);
        if (firstStart) {
            popupPrivacyDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update list is rechecked before updateView, because the enable state and tip text
        // depend on what it sets in the model.
        mainModel.checkUpFirewareList();
        updateView();
        if (mainModel.toDownloadView()) {
            Intent intent = new Intent(MainActivity.this, FirmwareDownloadDetailsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Maps pages 0, 1 and 2 to the three product types with their indicator, name and slogan; any
     * other position changes nothing, leaving the previous type in place.
     */
    private void indicatorView(int position) {
        if (position == 0) {
            binding.indicatorOneIcon.setSelected(true);
            binding.indicatorTwoIcon.setSelected(false);
            binding.indicatorThreeIcon.setSelected(false);
            currentProductType = Constants.PalmEnum.GH3.ordinal();
            binding.nameLabel.setText("Palm");
            binding.sloganLabel.setText(getString(R.string.host_palm_home_slogan));
        } else if (position == 1) {
            binding.indicatorOneIcon.setSelected(false);
            binding.indicatorTwoIcon.setSelected(true);
            binding.indicatorThreeIcon.setSelected(false);
            currentProductType = Constants.PalmEnum.GH4.ordinal();
            binding.nameLabel.setText("Palm 2");
            binding.sloganLabel.setText(getString(R.string.host_palm_home_slogan));
        } else if (position == 2) {
            binding.indicatorOneIcon.setSelected(false);
            binding.indicatorTwoIcon.setSelected(false);
            binding.indicatorThreeIcon.setSelected(true);
            currentProductType = Constants.PalmEnum.GH4_PRO.ordinal();
            binding.nameLabel.setText("Palm 2 Pro");
            binding.sloganLabel.setText(getString(R.string.host_palm_pro_home_slogan));
        }
    }

    private void updateView() {
        updateButtonConnect();
        updateTipView();
    }

    /**
     * The enter button is disabled while the model reports force and enabled otherwise, so the
     * result depends on checkUpFirewareList having run first.
     */
    private void updateButtonConnect() {
        boolean force = mainModel.isForce();
        if (force) {
            binding.enterDeviceButton.setEnabled(false);
        } else {
            binding.enterDeviceButton.setEnabled(true);
        }

    }

    /**
     * Priority order: the model's new-firmware tip wins, then a finished download from the
     * service, and otherwise the label text is cleared while its color is kept.
     */
    private void updateTipView() {
        if (mainModel.isDownFirmwareTip()) {
            firmwareDownloadLabel.setTextColor(Color.parseColor("#FF4A1A"));
            firmwareDownloadLabel.setText(R.string.firmware_download_new_hint);
        } else {
            DownState downloadState = DownloadService.getState();
            if (DownState.Finish.equals(downloadState)) {
                firmwareDownloadLabel.setTextColor(Color.parseColor("#FF4A1A"));
                firmwareDownloadLabel.setText(R.string.firmware_download_finish);
            } else {
                firmwareDownloadLabel.setText("");
            }
        }
    }

    /**
     * The permission subscriber starts the product activity for each combined result it receives,
     * mapping currentProductType to Constants.currentType; both newer types open the same target
     * activity.
     */
    public void onStartClick(View view) {
        new RxPermissions(this).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        Intent intent = new Intent();
                        // If currentProductType matches none of the three ordinals, no class or
                        // type is set and the intent is started without a target component.
                        if (currentProductType == Constants.PalmEnum.GH3.ordinal()) {
                            Constants.currentType = Constants.PalmEnum.GH3;
                            intent.setClass(MainActivity.this, com.briritor.palm.view.home.activity.MainActivity.class);
                        } else if (currentProductType == Constants.PalmEnum.GH4.ordinal()) {
                            Constants.currentType = Constants.PalmEnum.GH4;
                            intent.setClass(MainActivity.this, com.briritor.gh4.view.home.activity.MainActivity.class);
                        } else if (currentProductType == Constants.PalmEnum.GH4_PRO.ordinal()) {
                            Constants.currentType = Constants.PalmEnum.GH4_PRO;
                            intent.setClass(MainActivity.this, com.briritor.gh4.view.home.activity.MainActivity.class);
                        }
                        startActivity(intent);
                    }
                });


    }

    private void popupPermissionsDialog(@Nullable String message) {
        TipsDialog tipsDialog = TipsDialog.newBuilder().message(message)
                .cancelable(false)
                .button(getString(R.string.host_palm_home_cancel), Color.parseColor("#E6000000"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull TipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .button(getString(R.string.host_palm_home_go_setting), Color.parseColor("#E6000000"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull TipsDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }).build();
        if (tipsDialog != null) {
            tipsDialog.show(this);
        }
    }

    /**
     * Shows the inline terms panel with a linked text body; the accept button follows the
     * checkbox, full opacity and enabled only while it is checked.
     */
    private void popupPrivacyDialog() {
        binding.privacyContainer.setVisibility(View.VISIBLE);
        binding.privacyTitleLabel.setText(R.string.palm_home_select_service_title);
        binding.privacyContentLabel.setText(getSpannableStringSecurity());
        // Without LinkMovementMethod the ClickableSpans in the text would draw but would not
        // receive taps.
        binding.privacyContentLabel.setMovementMethod(LinkMovementMethod.getInstance());
        binding.privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    binding.privacyButton.setAlpha(1.0f);
                    binding.privacyButton.setEnabled(true);
                } else {
                    binding.privacyButton.setAlpha(0.4f);
                    binding.privacyButton.setEnabled(false);
                }
            }
        });

        binding.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing false here is what keeps initView from showing the panel on later
                // starts.
                SharedPreferencesManager.getInstance().putData("sp_key_first_start", false);
                binding.privacyContainer.setVisibility(View.GONE);
            }
        });
    }

    private void createUpdateTimer() {
        destroyUpdateTimer();
        String butttTxt = getString(R.string.palm_home_select_ensure);
        binding.privacyButton.setAlpha(0.4f);
        binding.privacyButton.setEnabled(false);
        Handler handler = binding.privacyButton.getHandler();
        updateViewTimer = Timer.newBuilder().period(1.0).callback(handler, new Runnable() {
            @Override
            public void run() {
                if (number == 1) {
                    destroyUpdateTimer();
                    binding.privacyButton.setText(butttTxt);
                    binding.privacyButton.setAlpha(1.0f);
                    binding.privacyButton.setEnabled(true);
                    return;
                }
                number--;
                binding.privacyButton.setText(butttTxt + "(" + number + ")");
            }
        }).repeatForever(true).build();
    }

    /**
     * Returns early when no timer exists, so repeated calls, including the one in onDestroy, do
     * nothing extra; clearing the field keeps that check valid.
     */
    private void destroyUpdateTimer() {
        if (updateViewTimer == null) {
            return;
        }
        updateViewTimer.cancel();
        updateViewTimer = null;
    }

    /**
     * Joins four strings and marks spans by cumulative length; with lengths 4, 3, 5 and 2 the
     * agreement link covers 0 to 4, colored text 4 to 7, the privacy link 7 to 12, and colored
     * text 12 to 14.
     */
    private SpannableString getSpannableStringSecurity() {
        String security1 = getString(R.string.palm_home_select_service2);
        String security2 = getString(R.string.palm_home_select_service3);
        String security3 = getString(R.string.palm_home_select_service4);
        String security4 = getString(R.string.palm_home_select_service5);
        SpannableString spanableInfo = new SpannableString(security1 + security2 + security3 + security4);
        int color = Color.parseColor("#181818");//获取目标颜色
        spanableInfo.setSpan(new ForegroundColorSpan(color), security1.length(), security1.length() + security2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(color), security1.length() + security2.length() + security3.length(), security1.length() + security2.length() + security3.length() + security4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                goWebActivity(ComonStaticURL.getAgreementUrl(), getString(R.string.host_palm_setting_agreement));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super first keeps the default link styling; the color and underline are
                // then overridden so links differ from the colored plain segments.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0707f4"));
                ds.setUnderlineText(false);
            }
        }, 0, security1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                goWebActivity(ComonStaticURL.getPrivacyUrl(), getString(R.string.host_palm_setting_privacy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0707f4"));
                ds.setUnderlineText(false);
            }
        }, security1.length() + security2.length(), security1.length() + security2.length() + security3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Parses the response into NetModel, then parses its data field as a list of UpFirewareDto and
     * saves it; an unsuccessful or empty response saves nothing.
     */
    private void getFirmwareDetail() {
        FirmwareManager firmwareManager = new FirmwareManager();
        firmwareManager.getFirmwareNetDetail(new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    NetModel netModel = JSON.parseObject(responseObj.toString(), NetModel.class);
                    if (netModel.isSuccess() && netModel.getData() != null) {
                        List<UpFirewareDto> upFireweareDtos = JSON.parseArray(netModel.getData().toString(), UpFirewareDto.class);
                        FirmwareConstant.saveFirmwareDetail(upFireweareDtos);
                    }
                } catch (Exception e) {
                    //获取固件详情出错
                    FirmwareConstant.saveFirmwareDetail(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }));
    }

    /**
     * Disposes the bus subscription only if not already disposed, then cancels any running timer,
     * so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        destroyUpdateTimer();
    }

    /**
     * Passes the URL and title under the "web_url" and "web_title" extras that WebViewActivity
     * reads, and swaps the default transition for a fade.
     */
    public void goWebActivity(String webUrl, String webTitle) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("web_title", webTitle);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
