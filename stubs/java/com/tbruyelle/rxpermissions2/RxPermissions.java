// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks Android for permissions through a headless fragment
// and emits the combined result as one Permission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Emits at once when every permission is held; otherwise the fragment sends the request during
 * requestEachCombined, whereas RxPermissions waits for a subscription.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits one Permission, granted only when every permission is granted. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        // With no permissions this stays true and a granted result is emitted, where RxPermissions
        // throws IllegalArgumentException.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, permission);
        }
        if (granted) {
            return Observable.just(new Permission(TextUtils.join(", ", permissions), true, false));
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (null == fragment) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.request(permissions);
    }

    public static class RxPermissionsFragment extends Fragment {

        private PublishSubject<Permission> subject;

        @SuppressWarnings("deprecation")
        Observable<Permission> request(String[] permissions) {
            subject = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (REQUEST_CODE != requestCode || null == subject) {
                return;
            }
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            PublishSubject<Permission> done = subject;
            subject = null;
            done.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
            done.onComplete();
        }
    }
}
