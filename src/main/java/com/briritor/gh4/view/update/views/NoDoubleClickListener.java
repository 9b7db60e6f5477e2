/*
 * Lets a click reach onNoDoubleClick only if more than minClickDelayTime milliseconds have passed
 * since the last accepted click; subclasses implement onNoDoubleClick.
 */
package com.briritor.gh4.view.update.views;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {


    private long lastClickTime = 0;
    private int minClickDelayTime;//在快速点击的甜蜜时间


    protected NoDoubleClickListener(int mininterval) {
        this.minClickDelayTime = mininterval;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // With a 500 ms delay and clicks at 1000 and 1300 ms, only the first passes, and ignored
        // clicks never move lastClickTime.
        if (currentTime - lastClickTime > minClickDelayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
