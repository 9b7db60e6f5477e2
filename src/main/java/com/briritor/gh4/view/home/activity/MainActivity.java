/*
 * Home screen that binds a MainModel to its layout and reacts to the model's LiveData: it records
 * camera and gimbal firmware versions, offers a firmware update prompt, and closes dialogs when
 * the model's state changes. It also launches the story activity for template selection (request
 * 100) or video building (request 101), and routes back presses by the model's view style. The
 * static FirmwareConstant.checkUpdate flag is shared with other classes and gates the update
 * prompt. The prompt clears the flag when it is shown. Camera state 3 or an "update now" tap sets
 * it again.
 */
package com.briritor.gh4.view.home.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeMainActivityBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.update.activity.UpdateDetailActivity;
import com.briritor.gh4.view.update.model.UpdateModel;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.store.shared.Constants;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    private Gh4HomeMainActivityBinding binding;

    /**
     * exitStoryDialog is non-null only while the exit prompt exists, because its dismiss listener
     * clears it. tipsDialog keeps the last update prompt so camera state 3 can close it.
     */
    private TipsDialog exitStoryDialog, tipsDialog;

    /**
     * True from onResume until onStop. showUpdateDialog checks it so the prompt is only built
     * while this activity has been resumed and not yet stopped.
     */
    private boolean runTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.gh4_home_main_activity);
        binding.setMainModel(obtainViewModel(MainModel.class));
        // Needed so LiveData expressions in the layout refresh with this activity's lifecycle.
        binding.setLifecycleOwner(this);
        setFullScreen(true);
        // Runs after the model is set on the binding, because initView reads it back through
        // binding.getMainModel().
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

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced: goBack decides, and only calls
        // super.onBackPressed in view style 1.
        goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MainModel mainModel = binding.getMainModel();
        // The codes match the two launches in this class: 100 from enterSelectTemplate and 101
        // from enterVideoBuilder. Any other code is ignored.
        switch (requestCode) {
            case 100: {
                mainModel.onSelectTemplateFinish();
            }
            break;
            case 101: {
                if (data != null) {
                    // The activity goes straight on to template selection only when the video
                    // builder returns save_result true. Missing data or false does nothing.
                    boolean saveResult = data.getBooleanExtra("save_result", false);
                    if (saveResult) {
                        enterSelectTemplate();
                    }
                }
            }
            break;
        }
    }

    /**
     * Also called from the exit prompt's confirm button. It passes the model's current template
     * index so the story screen can start from it.
     */
    public void enterSelectTemplate() {
        MainModel mainModel = binding.getMainModel();
        Intent storyIntent = new Intent(this, com.briritor.gh4.view.story.activity.MainActivity.class);
        storyIntent.putExtra("view_style", 1);
        storyIntent.putExtra("template_index", mainModel.getUsedTemplateIndex());
        startActivityForResult(storyIntent, 100);
        // Set after the launch. Value 4 falls into goBack's 4 to 6 group, so a back press here
        // shows the exit prompt instead of leaving.
        mainModel.getViewStyle().setValue(4);
        mainModel.resetSelectTemplate();
    }

    public void enterVideoBuilder() {
        Intent storyIntent = new Intent(this, com.briritor.gh4.view.story.activity.MainActivity.class);
        storyIntent.putExtra("view_style", 2);
        // Passes no template index. The result is handled under code 101 in onActivityResult.
        startActivityForResult(storyIntent, 101);
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        // Each version observer ignores values that are zero or negative. A positive version is
        // saved with fixed arguments chosen by whether the current type is GH4_PRO.
        mainModel.getCameraVersion().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer version) {
                if (version > 0) {
                    if (Constants.currentType == Constants.PalmEnum.GH4_PRO) {
                        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 10, version));
                    } else {
                        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 8, version));
                    }
                }
            }
        });
        mainModel.getGimbalVersion().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer version) {
                if (version > 0) {
                    if (Constants.currentType == Constants.PalmEnum.GH4_PRO) {
                        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 9, version));
                    } else {
                        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 8, version));
                    }
                }
            }
        });
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // State 3 closes any open update prompt and sets checkUpdate again, so a later
                // update code can raise the prompt once more.
                if (state != null && 3 == state.intValue()) {
                    if (tipsDialog != null) {
                        tipsDialog.dismiss();
                    }
                    FirmwareConstant.checkUpdate = true;
                }
            }
        });
        mainModel.getUpdateStateCode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                Integer cameraState = mainModel.getCameraState().getValue();
                // Code 0 is not enough on its own. The camera state read at that moment must also
                // be 2, and showUpdateDialog repeats that check together with its own.
                if (code != null && code == 0 && cameraState != null && 2 == cameraState.intValue()) {
                    showUpdateDialog();
                }
            }
        });
        mainModel.getInStory().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean inStory) {
                // Leaving the story hides the exit prompt. Its dismiss listener then clears the
                // field.
                if (!inStory) {
                    if (exitStoryDialog != null) {
                        exitStoryDialog.dismiss();
                    }
                }
            }
        });
    }

    private void showUpdateDialog() {
        // While the activity is stopped, nothing is shown and checkUpdate stays unchanged, so a
        // later emission can still raise the prompt.
        if (!runTop) return;
        List<UpFirewareDto> upFirewareDtos = UpdateModel.getUpFirmwareDtos();
        MainModel mainModel = binding.getMainModel();
        Integer cameraState = mainModel.getCameraState().getValue();
        // All four must hold. For example, with one pending firmware entry, checkUpdate true and
        // camera state 2, a prompt is built. If checkUpdate is false because a prompt was already
        // shown, nothing happens.
        if (upFirewareDtos.size() > 0 && FirmwareConstant.checkUpdate && cameraState != null && 2 == cameraState.intValue()) {
            TipsDialog.Builder builder = TipsDialog.newBuilder();
            builder.title(getString(R.string.gh4_update_title)).message(getString(R.string.gh4_home_update_dialog_message)).setFullScreen(true)
                    .cancelable(false);
            boolean isForceUpdate = UpdateModel.isForceUpdate();
            // A forced update offers only "update now" or "return", and "return" finishes this
            // activity. Otherwise the user may ignore the update and dismiss the prompt.
            if (isForceUpdate) {
                builder.button(getString(R.string.gh4_home_update_dialog_now), Color.parseColor("#FF3B30"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        FirmwareConstant.checkUpdate = true;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(MainActivity.this, UpdateDetailActivity.class);
                        MainActivity.this.startActivity(intent);
                    }
                }).button(getString(R.string.gh4_home_update_dialog_return), Color.parseColor("#0076FF"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        MainActivity.this.finish();
                    }
                });
            } else {
                builder.button(getString(R.string.gh4_home_update_dialog_ignore), Color.parseColor("#FF3B30"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        dialog.dismiss();
                    }
                }).button(getString(R.string.gh4_home_update_dialog_now), Color.parseColor("#0076FF"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        FirmwareConstant.checkUpdate = true;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(MainActivity.this, UpdateDetailActivity.class);
                        MainActivity.this.startActivity(intent);
                    }
                });
            }
            tipsDialog = builder.build();
            if (tipsDialog != null) {
                // Cleared before showing so repeated update-code emissions do not stack prompts.
                // It is set again by camera state 3 or an "update now" tap.
                FirmwareConstant.checkUpdate = false;
                (tipsDialog).show(this);
            }
        }
    }

    public void goBack() {
        MainModel mainModel = binding.getMainModel();
        // Example: style 2 or 3 goes back to 1, styles 4 to 6 ask before leaving the story, style
        // 1 uses the default back, and null or any other value ignores the press.
        Integer viewStyle = mainModel.getViewStyle().getValue();
        if (viewStyle != null) {
            switch (viewStyle.intValue()) {
                case 1: {
                    super.onBackPressed();
                }
                break;
                case 2:
                case 3: {
                    mainModel.getViewStyle().setValue(1);
                }
                break;
                case 4:
                case 5:
                case 6: {
                    popupExitStoryDialog();
                }
                break;
            }
        }
    }

    private void popupExitStoryDialog() {
        // Builds and shows the prompt only when none exists, so repeated back presses while it is
        // visible do nothing.
        if (exitStoryDialog == null) {
            exitStoryDialog = TipsDialog.newBuilder().cancelable(false).setFullScreen(true).title(R.string.gh4_home_story_dialog_title).message(R.string.gh4_home_story_dialog_hint).dismissListener(new TipsDialog.OnDismissListener() {
                @Override
                public void onDismiss(TipsDialog dialog) {
                    // The identity check makes sure only the tracked instance clears the field,
                    // not some other dialog dismissed later.
                    if (exitStoryDialog == dialog) {
                        exitStoryDialog = null;
                    }
                }
            }).button(getString(R.string.gh4_home_story_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                @Override
                public void onClick(TipsDialog dialog) {
                    dialog.dismiss();
                }
            }).button(getString(R.string.gh4_home_story_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                @Override
                public void onClick(TipsDialog dialog) {
                    // Re-enters template selection before dismissing. The dismiss listener then
                    // clears exitStoryDialog.
                    enterSelectTemplate();
                    dialog.dismiss();
                }
            }).build();
            if (exitStoryDialog != null) {
                exitStoryDialog.show(this);
            }
        }
    }

    @Override
    public Resources getResources() {
        // AndroidAutoSize adapts density to a 360 dp design size, with false selecting height
        // rather than width as the base. It runs on every call, so each resource lookup uses the
        // converted density.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 360, false);
        return super.getResources();
    }
}
