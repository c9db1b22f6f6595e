/*
 * Stand-in for the picture selector library (com.luck.picture.lib, not served by any registry):
 * asks for runtime permissions and answers true once all of them are granted. Permissions
 * already held answer at once; others are asked through a headless fragment whose
 * onRequestPermissionsResult gives the answer.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Below API 23 this stub answers with the manifest check, so a permission the
                // manifest does not declare gives false; RxPermissions answers true there without
                // checking.
                if (allGranted(permissions) || Build.VERSION.SDK_INT < 23) {
                    emitter.onNext(allGranted(permissions));
                    emitter.onComplete();
                    return;
                }
                FragmentManager manager = activity.getFragmentManager();
                RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                    manager.executePendingTransactions();
                }
                fragment.ask(RxPermissions.this, permissions, emitter);
            }
        });
    }

    boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Receives the system's answer to the permission dialog. */
    public static class RequestFragment extends Fragment {
        private RxPermissions owner;
        private String[] permissions;
        private ObservableEmitter<Boolean> emitter;

        void ask(RxPermissions owner, String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.owner = owner;
            this.permissions = permissions;
            this.emitter = emitter;
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != 42 || emitter == null) return;
            ObservableEmitter<Boolean> answer = emitter;
            emitter = null;
            answer.onNext(owner.allGranted(this.permissions));
            answer.onComplete();
        }
    }
}
