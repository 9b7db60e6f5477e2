/*
 * Shows the feedback screen: it inflates the feedback layout, sets the title in the shared top bar
 * and makes the back button finish the activity; nothing else is wired here.
 */
package com.briritor.host.palm.views.setting.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.palm.R;
import com.briritor.host.palm.databinding.HostPalmSettingFeedbackActivityBinding;
import com.briritor.support.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding stays a local variable because the views are set up only once, in onCreate.
        HostPalmSettingFeedbackActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.host_palm_setting_feedback_activity);
        binding.topContainer.settingTitleLabel.setText(getString(R.string.host_palm_setting_feedback_title));
        binding.topContainer.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
