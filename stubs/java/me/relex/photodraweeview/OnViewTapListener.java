// Stand-in for PhotoDraweeView's (me.relex.photodraweeview) tap listener.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
