/*
 * Hosts one media fragment at a time in the content container, chosen by MainModel's view style: 1
 * to 4 give grouped, paged, player and edit screens, and any other value empties it. Back is
 * handled only after setEnabledBackKey(true). back() finishes right away unless downloads are
 * still running; in that case it shows a confirmation dialog whose confirm button stops the
 * downloads and runs the base back handling. A second observer closes that dialog once the
 * running-download count drops to zero.
 */
package com.briritor.gh4.view.media.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4MediaMainActivityBinding;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    private Gh4MediaMainActivityBinding binding;
    /**
     * False until setEnabledBackKey(true) is called, so the system back key does nothing before
     * that.
     */
    private boolean enabledBackKey;
    /**
     * The exit-download dialog currently open, or null; its own dismiss listener clears it.
     */
    private TipsDialog exitDownloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.gh4_media_main_activity);
        binding.setMainModel(obtainViewModel(MainModel.class));
        binding.setLifecycleOwner(this);
        setFullScreen(true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full-screen mode is requested on every resume as well as at creation.
        setFullScreen(true);
    }

    @Override
    public void onBackPressed() {
        if (enabledBackKey) {
            back();
        }
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                BaseFragment fragment = null;
                if (null != integer) {
                    // Values 1 to 4 pick the grouped, paged, player and edit fragments; null or
                    // any other value leaves fragment null, which empties the container.
                    switch (integer) {
                        case 1: {
                            fragment = new GroupedFragment();
                            break;
                        }
                        case 2: {
                            fragment = new PagedFragment();
                            break;
                        }
                        case 3: {
                            fragment = new PlayerFragment();
                            break;
                        }
                        case 4: {
                            fragment = new EditFragment();
                            break;
                        }
                    }
                }
                transactionFragment(fragment);
            }
        });
        mainModel.getDownloadRunningsCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // While downloads are still running the dialog stays open; once the count is null
                // or 0, an open dialog is dismissed, and its listener clears the field.
                if (null != integer && integer > 0) {
                    return;
                }
                if (null != exitDownloadDialog) {
                    exitDownloadDialog.dismiss();
                }
            }
        });
    }

    private void transactionFragment(Fragment fragment) {
        int id = R.id.content_container;
        FragmentManager manager = getSupportFragmentManager();
        // Whatever is already in the container decides between replace, add and remove.
        Fragment oldFragment = manager.findFragmentById(id);
        FragmentTransaction transaction = manager.beginTransaction();
        if (null == fragment) {
            if (null != oldFragment) {
                transaction.remove(oldFragment);
            }
        } else {
            if (null != oldFragment) {
                // Replace swaps out the current fragment, e.g. the edit screen for the paged one
                // after a save sets style 2.
                transaction.replace(id, fragment);
            } else {
                transaction.add(id, fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 设置是否启用物理返回键
     *
     * @param enabledBackKey 是否启用物理返回键
     */
    public void setEnabledBackKey(boolean enabledBackKey) {
        this.enabledBackKey = enabledBackKey;
    }

    /**
     * 返回
     */
    public void back() {
        final MainModel mainModel = binding.getMainModel();
        Integer value = mainModel.getDownloadRunningsCount().getValue();
        // With, for example, 2 downloads running, back asks for confirmation instead of finishing;
        // a null or 0 count finishes at once.
        if (null != value && value > 0) {
            popupExitDownloadDialog();
            return;
        }
        finish();
    }

    /**
     * 弹出退出下载项对话框
     */
    private void popupExitDownloadDialog() {
        final MainModel mainModel = binding.getMainModel();
        // A dialog is built only when none is open, so repeated back presses don't stack dialogs.
        if (null == exitDownloadDialog) {
            exitDownloadDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.gh4_media_exit_download_dialog_title)
                    .message(R.string.gh4_media_exit_download_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // The identity check keeps the dismissal of an older dialog from
                            // clearing a newer one.
                            if (exitDownloadDialog == dialog) {
                                exitDownloadDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.gh4_media_exit_download_dialog_cancel), Color.parseColor("#FFFF3B30"),
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    // Cancel only closes the dialog; the activity and its
                                    // downloads keep running.
                                    dialog.dismiss();
                                }
                            })
                    .button(getString(R.string.gh4_media_exit_download_dialog_confirm), Color.parseColor("#FF0076FF"),
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    // Confirm stops the downloads, then
                                    // MainActivity.super.onBackPressed runs the base back handling
                                    // directly, skipping this class's override and its
                                    // enabledBackKey check.
                                    dialog.dismiss();
                                    // 停止下载任务
                                    mainModel.stopDownload(1, null);
                                    // 结束
                                    MainActivity.super.onBackPressed();
                                }
                            })
                    .build();
            // The dialog is shown only if the builder returned one.
            if (null != exitDownloadDialog) {
                exitDownloadDialog.show(this);
            }
        }
    }
}
