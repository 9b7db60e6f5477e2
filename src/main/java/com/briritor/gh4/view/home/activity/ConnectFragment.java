/*
 * Shows a connect button and a full-screen hint dialog while the camera state from the shared
 * MainModel is anything other than 2, and hides both once that state becomes 2. The state observer
 * sets the button's visibility. For a non-2 state it also schedules a delayed popup, unless a
 * dialog has already been dismissed once. Tapping the button calls activate on InterfaceManager
 * and opens the dialog at once. The dialog is kept in connectDialog so that only one is built at a
 * time, and its dismiss listener clears that field and sets isShow.
 */
package com.briritor.gh4.view.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeConnectFragmentBinding;
import com.briritor.gh4.databinding.Gh4HomeConnectViewBinding;
import com.briritor.gh4.interfaces.InterfaceManager;
import com.briritor.gh4.view.home.model.ConnectModel;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.store.shared.Constants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConnectFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(ConnectFragment.class);

    private Gh4HomeConnectFragmentBinding binding;

    /**
     * The dialog that is currently built, or null when none is. popupConnectDialog builds a dialog
     * only while this is null, and the dismiss listener resets it, so repeated taps or state
     * changes never stack dialogs.
     */
    private TipsDialog connectDialog;

    /**
     * Becomes true the first time the dialog is dismissed and is never reset here. After that, a
     * non-2 state only shows the button and no longer schedules the automatic popup, but tapping
     * the button still opens the dialog.
     */
    private boolean isShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeConnectFragmentBinding.inflate(inflater, container, false);
        // The models are bound before initView, which reads MainModel back from the binding.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(ConnectModel.class));
        binding.setLifecycleOwner(this);
        initConnectButton();
        initView();
        return binding.getRoot();
    }

    private void initConnectButton() {
        binding.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceManager.getInstance().activate();
                popupConnectDialog();
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Comparing through Integer.valueOf(2).equals avoids unboxing a null state. A null
                // state takes the else branch and shows the button.
                if (Integer.valueOf(2).equals(state)) {
                    binding.connectButton.setVisibility(View.GONE);
                    if (connectDialog!=null){
                        connectDialog.dismiss();
                    }
                } else {
                    binding.connectButton.setVisibility(View.VISIBLE);
                    if (!isShow){
                        // Waits 1000 ms and then re-reads the current state, so a state that
                        // reaches 2 within that second opens no dialog, and neither does a screen
                        // that was closed meanwhile.
                        binding.connectButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isAdded stops the delayed task from building a dialog, which
                                // needs getString and getContext, after the fragment has been
                                // detached.
                                if(isAdded() && !Integer.valueOf(2).equals(mainModel.getCameraState().getValue())){
                                    popupConnectDialog();
                                }
                            }
                        },1000);
                    }
                }
            }
        });
    }

    private void popupConnectDialog() {
        if (connectDialog == null) {
            Gh4HomeConnectViewBinding connectViewBinding = Gh4HomeConnectViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
            // The hint text fills its format argument with "Pro" for GH4_PRO and with an empty
            // string otherwise, and each type gets its own hint image.
            if (Constants.currentType == Constants.PalmEnum.GH4_PRO) {
                connectViewBinding.contentLabel.setText(String.format(getString(R.string.gh4_home_connect_dialog_hint),"Pro"));
                connectViewBinding.connectHintIcon.setImageResource(R.drawable.gh4_home_connect_hint_pro);
            }
            else {
                connectViewBinding.contentLabel.setText(String.format(getString(R.string.gh4_home_connect_dialog_hint),""));
                connectViewBinding.connectHintIcon.setImageResource(R.drawable.gh4_home_connect_hint);
            }
            connectDialog = TipsDialog.newBuilder()
                    .cancelable(true)
                    .setFullScreen(true)
                    .content(connectViewBinding.getRoot())
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // Only the dialog held in the field is cleared, so a dismiss callback
                            // from a different TipsDialog instance cannot null out the current
                            // one.
                            if (connectDialog == dialog) {
                                connectDialog = null;
                            }
                            isShow = true;
                        }
                    })
                    .button(getString(R.string.gh4_home_connect_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            // Opens the system Wi-Fi settings screen and then dismisses the
                            // dialog, which runs the dismiss listener above.
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialog.dismiss();
                        }
                    }).build();
            if (connectDialog != null) {
                connectDialog.show(this);
            }
            // The close button is wired after build because its listener reads connectDialog,
            // which build has just assigned. Tapping it dismisses the dialog and so also runs the
            // dismiss listener.
            connectViewBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connectDialog != null) {
                        connectDialog.dismiss();
                    }
                }
            });
        }
    }

}
