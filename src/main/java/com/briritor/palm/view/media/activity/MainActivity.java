/*
 * Hosts the media screen: it binds a MainModel, swaps the fragment in the content container
 * whenever the model's view style changes, and guards leaving while downloads run. Back presses do
 * nothing until setEnabledBackKey(true) is called. After that, back() finishes at once when the
 * running-download count is null or at most 0; otherwise it shows a confirmation dialog whose
 * confirm button stops downloads and performs the normal back action. The dialog is kept in a
 * field, cleared when it dismisses, and dismissed automatically once the running count drops to 0.
 */
package com.briritor.palm.view.media.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmMediaMainActivityBinding;
import com.briritor.palm.view.media.model.MainModel;
import com.briritor.support.activity.BaseActivity;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class  MainActivity extends BaseActivity {

    private final static Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    private PalmMediaMainActivityBinding binding;

    /**
     * Starts false, so the system back key is ignored until a caller enables it through
     * setEnabledBackKey.
     */
    private boolean enabledBackKey;

    /**
     * Non-null only while the exit dialog exists. The dismiss listener resets it, so
     * popupExitDownloadDialog builds a fresh dialog next time and never shows two at once.
     */
    private TipsDialog exitDownloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.palm_media_main_activity);
        binding.setMainModel(obtainViewModel(MainModel.class));
        // The lifecycle owner lets the layout's LiveData expressions update. initView, which runs
        // next, reads the model that was just bound.
        binding.setLifecycleOwner(this);
        setFullScreen(true);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Super is not called here. Real back navigation happens in back() via finish, or in the
        // dialog's confirm handler via MainActivity.super.onBackPressed.
        if (enabledBackKey) {
            back();
        }
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                // Style 1 gives GroupedFragment, 2 PagedFragment, and 3 PlayerFragment; every
                // change creates a new instance. A null or other value leaves fragment null, which
                // transactionFragment treats as clearing the container.
                BaseFragment fragment = null;
                if (style != null) {
                    final int value = style;
                    if (1 == value) {
                        fragment = new GroupedFragment();
                    }
                    else if (2 == value) {
                        fragment = new PagedFragment();
                    }
                    else if (3 == value) {
                        fragment = new PlayerFragment();
                    }
                }
                transactionFragment(fragment);
            }
        });
        mainModel.getDownloadRunningsCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer runningsCount) {
                // A null count or one of 0 or below closes any open exit prompt. Its dismiss
                // listener then clears the field.
                if (null == runningsCount || 0 >= runningsCount) {
                    if (null != exitDownloadDialog) {
                        exitDownloadDialog.dismiss();
                    }
                }
            }
        });
    }

    private void transactionFragment(Fragment fragment) {
        final int containerId = R.id.content_container;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The current occupant decides the operation: no occupant plus a fragment means add; an
        // occupant plus a fragment means replace; an occupant plus null means remove; no occupant
        // plus null commits an empty transaction.
        final Fragment contentFragment = fragmentManager.findFragmentById(containerId);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null == fragment) {
            if (null != contentFragment) {
                transaction.remove(contentFragment);
            }
        }
        else {
            if (null != contentFragment) {
                transaction.replace(containerId, fragment);
            }
            else {
                transaction.add(containerId, fragment);
            }
        }
        // commit only schedules the transaction, so the change appears on a later main-loop pass,
        // not before this method returns.
        transaction.commit();
    }

    public void setEnabledBackKey(boolean enabled) {
        this.enabledBackKey = enabled;
    }

    public void back() {
        // The count is read at call time. For example, a value of 2 leads to the dialog, while
        // null or 0 finishes the activity directly.
        final Integer downloadRunnings = binding.getMainModel().getDownloadRunningsCount().getValue();
        if (null == downloadRunnings || 0 >= downloadRunnings) {
            finish();
        }
        else {
            popupExitDownloadDialog();
        }
    }

    private void popupExitDownloadDialog() {
        final MainModel mainModel = binding.getMainModel();
        // While a dialog is already held, nothing is rebuilt or shown, so repeated back presses
        // produce a single prompt.
        if (null == exitDownloadDialog) {
            exitDownloadDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.palm_media_exit_download_dialog_title)
                    .message(R.string.palm_media_exit_download_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // The identity check stops a dismiss of an older dialog from clearing
                            // a newer one stored in the field.
                            if (exitDownloadDialog == dialog) {
                                exitDownloadDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_media_exit_download_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.palm_media_exit_download_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                            // Stops downloads, then runs the superclass back handling, bypassing
                            // this class's override and its enabledBackKey check.
                            mainModel.stopDownload(1, null);
                            MainActivity.super.onBackPressed();
                        }
                    })
                    .build();
            // The build result is null-checked before show, which is given this activity as its
            // host.
            if (null != exitDownloadDialog) {
                exitDownloadDialog.show(this);
            }
        }
    }
}
