package com.briritor.support.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * Base of every activity: activity-scoped view models and the system bar setting.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 获取的ViewModel与自身Activity同生命周期
     *
     * @return 自身Activity持有的ViewModel，每次调用返回同一个ViewModel
     */
    protected final <T extends ViewModel> T obtainViewModel(Class<T> tClass) {
        return ViewModelProviders.of(this).get(tClass);
    }

    /**
     * Uses the same flags as TipsDialog, which restores this setting when a dialog closes. Sticky
     * immersion and layout behind the navigation bar always apply; full screen also hides the status
     * and navigation bars.
     *
     * @param full whether to full screen
     */
    public void setFullScreen(boolean full) {
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (full) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
