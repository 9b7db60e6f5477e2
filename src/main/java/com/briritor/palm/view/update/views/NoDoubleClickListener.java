/*
 * Filters rapid repeat clicks. onClick forwards to onNoDoubleClick only when more than
 * minClickDelayTime milliseconds of wall-clock time have passed since the last forwarded click.
 */
package com.briritor.palm.view.update.views;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private int minClickDelayTime;
    private long lastClickTime = 0;

    protected NoDoubleClickListener(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
    }

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // lastClickTime starts at 0, so the first click always passes. With a 500 ms delay, clicks
        // at 1000 and 1400 forward only the first, and a click at 1600 forwards again.
        if (currentTime - lastClickTime > minClickDelayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
