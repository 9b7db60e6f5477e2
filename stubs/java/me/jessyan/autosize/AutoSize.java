// Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize): applies a page's CustomAdapt design size to its activity.
package me.jessyan.autosize;

import android.app.Activity;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        if (null == activity || null == customAdapt) {
            return;
        }
        AutoSizeCompat.autoConvertDensity(activity.getResources(), customAdapt.getSizeInDp(), customAdapt.isBaseOnWidth());
    }
}
