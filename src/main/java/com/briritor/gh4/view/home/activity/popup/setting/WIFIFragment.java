/*
 * Edits the device's Wi-Fi name and password. The name field holds only the text after the prefix
 * kept in nameTag, which is stripped from the received SSID for display and added back on save. On
 * opening, the page requests the current settings, and SettingModel's wifiSsid and wifiKey
 * LiveData fill the fields. Each field has an EditChangedListener that checks length and
 * letters-and-digits content and caps the length. Its results, shared through pwdMatch, nameMatch
 * and isPasswordNameChange, go to notifyChange, which enables save only when both fields pass and
 * camera state is 2.
 */
package com.briritor.gh4.view.home.activity.popup.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeSettingWifiFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.setting.SettingModel;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.store.shared.Constants;

public class WIFIFragment extends BaseFragment {

    private Gh4HomeSettingWifiFragmentBinding binding;

    private boolean pwdMatch = false;//密码输入是否符合规范
    private boolean nameMatch = false;//wifi名称输入是否符合规范
    private boolean isPasswordNameChange;//密码或名称是否改变值
    private SettingModel selfModel;
    /**
     * The default prefix applies to every type except GH4, which replaces it in onCreateView.
     */
    private String nameTag = "Palm2pro_";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeSettingWifiFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(SettingModel.class));
        binding.setLifecycleOwner(this);
        this.selfModel = binding.getSelfModel();
        if (Constants.currentType == Constants.PalmEnum.GH4) {
            nameTag = "Palm2_";
            // Only the GH4 branch writes the prefix into wifiNameLabel.
            binding.wifiNameLabel.setText(nameTag);
        }
        initPopupTopView();
        initWIFIInfoEditText();
        initView();
        return binding.getRoot();
    }

    private void initPopupTopView() {
        binding.popupTopView.titleLabel.setText(R.string.gh4_home_setting_wifi_info);
        binding.popupTopView.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.getMainModel().getSettingPopupType().setValue(0);
            }
        });
    }

    private void initWIFIInfoEditText() {

        selfModel.getWifiSsid().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // The lowercase form is capitalised first so a lower-case prefix still matches
                // nameTag; replace then removes every occurrence of nameTag, and trim drops
                // surrounding spaces.
                string = string.replace("palm", "Palm");
                string = string.replace(nameTag, "");
                binding.wifiNameUpdateLabel.setText(string.trim());
            }
        });
        selfModel.getWifiKey().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                binding.wifiPasswordLabel.setText(string);
            }
        });
    }

    private void initView() {
        // The reply reaches the fields through the wifiSsid and wifiKey observers registered in
        // initWIFIInfoEditText.
        binding.getSelfModel().requestGetWIFI();

        binding.clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.wifiNameUpdateLabel.setText("");
            }
        });
        binding.clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.wifiPasswordLabel.setText("");
            }
        });
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, and nameTag is put back in front so the device receives
                // the full SSID.
                String name = binding.wifiNameUpdateLabel.getText().toString().trim();
                String password = binding.wifiPasswordLabel.getText().toString().trim();
                selfModel.requestSetWIFI(nameTag + name, password);
            }
        });
        // Name takes 1 to 16 characters and password 8 to 16.
        binding.wifiNameUpdateLabel.addTextChangedListener(new EditChangedListener(binding.wifiNameUpdateLabel, 16, 1));
        binding.wifiPasswordLabel.addTextChangedListener(new EditChangedListener(binding.wifiPasswordLabel, 16, 8));
        // On failure the page stays open for another try; on success it toasts and returns by
        // setting popup type 0.
        selfModel.getWifiUpdateSucceed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdateSuc) {
                int textRes;
                if (!isUpdateSuc) {
                    textRes = R.string.gh4_home_setting_wifi_update_fail;
                    TipsToast.popup(getContext(), getString(textRes), 1);
                } else {
                    textRes = R.string.gh4_home_setting_wifi_update_succeed;
                    TipsToast.popup(getContext(), getString(textRes), 1);
                    binding.getMainModel().getSettingPopupType().setValue(0);
                }
            }
        });
    }

    /**
     * Inner class so it can write the fragment's match flags and call notifyChange.
     */
    class EditChangedListener implements TextWatcher {

        private int editStart;
        private int editEnd;
        private int charMaxNum, minNum;
        EditText mEdit;

        EditChangedListener(EditText mEdit, int charMaxNum, int minNum) {
            this.mEdit = mEdit;
            this.charMaxNum = charMaxNum;
            this.minNum = minNum;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Selection is read first so the over-length step below knows which characters to
            // remove.
            editStart = mEdit.getSelectionStart();
            editEnd = mEdit.getSelectionEnd();
            // Too-short input clears only its own field's flag, and save is disabled.
            if (s.length() < minNum) {
                if (mEdit.getId() == R.id.wifi_password_label)
                    pwdMatch = false;
                else if (mEdit.getId() == R.id.wifi_name_update_label)
                    nameMatch = false;
                isPasswordNameChange = false;
                notifyChange();
            } else {
                // Each edit revalidates the other field too. Editing the password rechecks the
                // name's content, and editing the name rechecks the password's content and its
                // 8-character minimum.
                if (mEdit.getId() == R.id.wifi_password_label) {
                    pwdMatch = selfModel.inputRegEx("^[A-Za-z0-9]+$", s.toString());
                    nameMatch = selfModel.inputRegEx("^[A-Za-z0-9]+$", binding.wifiNameUpdateLabel.getText().toString());
                }
                if (mEdit.getId() == R.id.wifi_name_update_label) {
                    nameMatch = selfModel.inputRegEx("^[A-Za-z0-9]+$", s.toString());
                    pwdMatch = binding.wifiPasswordLabel.getText().length() >= 8
                            && selfModel.inputRegEx("^[A-Za-z0-9]+$", binding.wifiPasswordLabel.getText().toString());
                }
                if (pwdMatch && nameMatch) {
                    isPasswordNameChange = true;
                    notifyChange();
                } else {
                    isPasswordNameChange = false;
                    notifyChange();
                }
            }
            // When the text is longer than charMaxNum, it removes from one before the selection
            // start to the selection end, which for a plain cursor is the character just typed.
            // setText then runs this watcher again on the shortened text.
            if (s.length() > charMaxNum && editStart > 0) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mEdit.setText(s);
                mEdit.setSelection(tempSelection);
            }
        }
    }

    /**
     * Called after each validation pass. It is not called when camera state changes, so the button
     * reflects the state at the last edit. Save is fully opaque when enabled and at 0.4 opacity
     * otherwise.
     */
    private void notifyChange() {
        if (isPasswordNameChange && binding.getMainModel().getCameraState().getValue() == 2) {
            binding.saveButton.setEnabled(true);
            binding.saveButton.setAlpha(1.0f);
        } else {
            binding.saveButton.setEnabled(false);
            binding.saveButton.setAlpha(0.4f);
        }
    }

}
