/*
 * Hosts the home screen and routes its navigation through MainModel's view style. Back presses and
 * LeftFragment's return button both go to goBack. It leaves the activity, drops styles 2 and 3
 * back to 1, or for styles 4 to 6 asks in a dialog before reopening template selection. Template
 * selection and the video builder run as another activity started for a result, handled in
 * onActivityResult. Observers save reported camera and gimbal firmware versions and show an update
 * dialog once update and camera state agree, with FirmwareConstant.checkUpdate gating repeats.
 */
package com.briritor.palm.view.home.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeMainActivityBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.update.activity.UpdateDetailActivity;
import com.briritor.palm.view.update.model.UpdateModel;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);
    private PalmHomeMainActivityBinding binding;
    /**
     * True from onResume until onStop; showUpdateDialog does nothing while it is false, so no
     * update dialog opens while the activity is stopped.
     */
    private boolean runTop;
    /**
     * Last update dialog shown, kept so the camera-state observer can dismiss it.
     */
    private TipsDialog tipsDialog;
    /**
     * Non-null only while an exit-story dialog exists, because the dismiss listener clears it. It
     * keeps popupExitStoryDialog from stacking a second dialog.
     */
    private TipsDialog exitStoryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.palm_home_main_activity);
        // The model must be bound before initView, which reads it back through the binding.
        binding.setMainModel(obtainViewModel(MainModel.class));
        binding.setLifecycleOwner(this);
        setFullScreen(true);
        initView();
    }

    @Override
    public void onResume() {
        runTop = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        runTop = false;
        super.onStop();
    }

    /**
     * The system back key takes the same path as the on-screen return button.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Only request codes 100 and 101, used by enterSelectTemplate and enterVideoBuilder, are
     * handled, and the result code is never checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MainModel mainModel = binding.getMainModel();
        switch (requestCode) {
            case 100: {
                mainModel.onSelectTemplateFinish();
                break;
            }
            // A video builder result reopens template selection only when its intent carries
            // save_result true; a missing intent or extra counts as false.
            case 101: {
                if (null != data) {
                    if (data.getBooleanExtra("save_result", false)) {
                        enterSelectTemplate();
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts the story activity in its template-selection style for request 100 and passes the
     * template index in use. It then sets this screen's view style to 4, which makes LeftFragment
     * show the story layout, and resets the model's selection state.
     */
    public void enterSelectTemplate() {
        MainModel mainModel = binding.getMainModel();
        Intent intent = new Intent(this, com.briritor.palm.view.story.activity.MainActivity.class);
        intent.putExtra("view_style", 1);
        intent.putExtra("template_index", mainModel.getUsedTemplateIndex());
        startActivityForResult(intent, 100);
        mainModel.getViewStyle().setValue(4);
        mainModel.resetSelectTemplate();
    }

    /**
     * Starts the story activity in its video-builder style for request 101; no template index is
     * passed.
     */
    public void enterVideoBuilder() {
        Intent intent = new Intent(this, com.briritor.palm.view.story.activity.MainActivity.class);
        intent.putExtra("view_style", 2);
        startActivityForResult(intent, 101);
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        // Firmware versions are saved only when positive; the camera and gimbal entries differ in
        // the first argument of the saved entity.
        mainModel.getCameraVersion().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 7, integer));
                }
            }
        });
        mainModel.getGimbalVersion().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 7, integer));
                }
            }
        });
        // Camera state 3 closes any update dialog still open and re-arms checkUpdate, so a later
        // update state can show the dialog again.
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null) {
                    if (3 == integer){
                        if (null != tipsDialog) {
                            tipsDialog.dismiss();
                        }
                        FirmwareConstant.checkUpdate = true;
                    }
                }
            }
        });
        // The dialog is tried only when the update state changes to 0 while the camera state is
        // already 2. A later camera state change alone does not trigger it.
        mainModel.getUpdateStateCode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer updateState) {
                Integer cameraState = mainModel.getCameraState().getValue();
                if (updateState!=null){
                    if (updateState == 0){
                        if (cameraState!=null && 2 == cameraState){
                            showUpdateDialog();
                        }
                    }
                }
            }
        });

        // Leaving the story state closes a pending exit dialog, whose dismiss listener then clears
        // the field.
        mainModel.getInStory().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean inStory) {
                if (!inStory && null != exitStoryDialog) {
                    exitStoryDialog.dismiss();
                }
            }
        });
    }


    /**
     * 显示升级
     */
    private void showUpdateDialog() {
        // Every condition is checked again because values may have changed since the observer
        // fired. The dialog needs a foreground activity, a non-empty firmware list, checkUpdate
        // still set and camera state 2.
        if (!runTop)return;
        List<UpFirewareDto> upFirmwareDtos = UpdateModel.getUpFirmwareDtos();
        Integer cameraState = binding.getMainModel().getCameraState().getValue();
        if (upFirmwareDtos.size()>0 && FirmwareConstant.checkUpdate && cameraState != null && 2 == cameraState){
            TipsDialog.Builder builder = TipsDialog.newBuilder();
            builder .title(getString(R.string.palm_update_title))
                    .message(getString(R.string.palm_home_update_dialog_message))
                    .setFullScreen(true)
                    .cancelable(false);
            // A forced update offers only update-now and return, where return finishes this
            // activity; otherwise the user may ignore it. Because the dialog is not cancelable,
            // one of the two buttons must be used.
            if (UpdateModel.isForceUpdate()){
                builder .button(getString(R.string.palm_home_update_dialog_now), Color.parseColor("#FF3B30"), new TipsDialog.OnClickListener() {
                            @Override
                            public void onClick(TipsDialog dialog) {
                                FirmwareConstant.checkUpdate = true;
                                if (dialog!=null) dialog.dismiss();
                                startActivity(new Intent(MainActivity.this, UpdateDetailActivity.class));
                            }
                        })
                        .button(getString(R.string.palm_home_update_dialog_return), Color.parseColor("#0076FF"), new TipsDialog.OnClickListener() {
                            @Override
                            public void onClick(TipsDialog dialog) {
                                finish();
                            }
                        });

            }else {
                builder .button(getString(R.string.palm_home_update_dialog_ignore), Color.parseColor("#FF3B30"), new TipsDialog.OnClickListener() {
                            @Override
                            public void onClick(TipsDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .button(getString(R.string.palm_home_update_dialog_now), Color.parseColor("#0076FF"), new TipsDialog.OnClickListener() {
                            @Override
                            public void onClick(TipsDialog dialog) {
                                FirmwareConstant.checkUpdate=true;
                                if (dialog!=null) dialog.dismiss();
                                startActivity(new Intent(MainActivity.this, UpdateDetailActivity.class));
                            }
                        });
            }
            // checkUpdate is cleared once the dialog is built. Further update-state emissions open
            // no other dialog until an update-now tap or camera state 3 sets it again.
            tipsDialog = builder.build();
            if (tipsDialog != null) {
                FirmwareConstant.checkUpdate = false;
                tipsDialog.show(this);
            }
        }
    }

    /**
     * Chooses the back action from the view style. Style 1 runs the default back handling, 2 and 3
     * return to style 1, and 4 to 6 ask before leaving the story flow. A null or any other style
     * ignores the back press.
     */
    public void goBack() {
        MainModel mainModel = binding.getMainModel();
        final Integer viewStyle = mainModel.getViewStyle().getValue();
        if (null != viewStyle) {
            switch (viewStyle) {
                case 1:
                    super.onBackPressed();
                    break;
                case 2:
                case 3:
                    mainModel.getViewStyle().setValue(1);
                    break;
                case 4:
                case 5:
                case 6:
                    popupExitStoryDialog();
                    break;
            }
        }
    }

    private void popupExitStoryDialog() {
        // Does nothing while an earlier exit dialog is still alive.
        if (null == exitStoryDialog) {
            TipsDialog.Builder builder = TipsDialog.newBuilder();
            TipsDialog tipsDialog = builder .cancelable(false)
                    .title(R.string.palm_home_story_dialog_title)
                    .message(R.string.palm_home_story_dialog_hint)
                    .setFullScreen(true)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // The field is cleared only when the dismissed dialog is the one it
                            // holds.
                            if (exitStoryDialog == dialog) {
                                exitStoryDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_home_story_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.palm_home_story_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            // Confirm reopens template selection, which sets view style 4, before
                            // the dialog closes.
                            enterSelectTemplate();
                            dialog.dismiss();
                        }
                    })
                    .build();
            exitStoryDialog = tipsDialog;
            if (null != exitStoryDialog) {
                exitStoryDialog.show(this);
            }
        }
    }


    /**
     * Every resource lookup first re-applies AutoSize's density conversion for a 360 dp design
     * size, so layouts and dimensions read through this activity use the adapted metrics.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensity(super.getResources(), 360, false);
        return super.getResources();
    }
}
