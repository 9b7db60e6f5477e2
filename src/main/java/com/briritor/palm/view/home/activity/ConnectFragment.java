/*
 * Keeps the connect prompt in step with MainModel's camera state. For any state other than 2, a
 * connect button is shown, and a full-screen dialog pops up by itself until a dialog has been
 * dismissed once. At state 2 the button is hidden and any open dialog is dismissed. The dialog's
 * confirm button opens the system Wi-Fi settings. connectDialog holds the single live dialog, so a
 * request made while one is open does nothing.
 */
package com.briritor.palm.view.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeConnectFragmentBinding;
import com.briritor.palm.databinding.PalmHomeConnectViewBinding;
import com.briritor.palm.view.home.model.ConnectModel;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConnectFragment extends BaseFragment {

    private final static Logger LOG = LoggerFactory.getLogger(ConnectFragment.class);

    private PalmHomeConnectFragmentBinding binding;
    private TipsDialog connectDialog;
    /**
     * Set to true in the dialog's dismiss listener and never reset, so after any dismissal the
     * dialog comes back only through the connect button, not on state changes.
     */
    private boolean isShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeConnectFragmentBinding.inflate(inflater, container, false);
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
            public void onClick(View view) {
                popupConnectDialog();
            }
        });
    }

    private void initView() {
        binding.getMainModel().getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cameraState) {
                // Integer.valueOf(2).equals sends a null state to the else branch, so an unset
                // state also shows the button.
                if (Integer.valueOf(2).equals(cameraState)) {
                    binding.connectButton.setVisibility(View.GONE);
                    if (null != connectDialog) {
                        connectDialog.dismiss();
                    }
                } else {
                    binding.connectButton.setVisibility(View.VISIBLE);
                    if (!isShow)
                        popupConnectDialog();
                }
            }
        });
    }

    /**
     * Builds and shows a dialog only when connectDialog is null, so repeated calls while one is up
     * do nothing. The dismiss listener clears the field only if it still refers to the dialog
     * being dismissed. The content's close button dismisses whichever dialog is current.
     */
    private void popupConnectDialog() {
        if (null == connectDialog) {
            PalmHomeConnectViewBinding viewBinding = PalmHomeConnectViewBinding.inflate(
                    LayoutInflater.from(getContext()), null, false);
            TipsDialog dialog = TipsDialog.newBuilder()
                    .cancelable(true)
                    .setFullScreen(true)
                    .content(viewBinding.getRoot())
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (connectDialog == dialog) {
                                connectDialog = null;
                            }
                            isShow = true;
                        }
                    })
                    .button(getString(R.string.palm_home_connect_dialog_confirm), Color.parseColor("#FF0076FF"),
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                    dialog.dismiss();
                                }
                            })
                    .build();
            connectDialog = dialog;
            if (null != connectDialog) {
                connectDialog.show(this);
            }

            viewBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != connectDialog) {
                        connectDialog.dismiss();
                    }
                }
            });

        }
    }

}
