/*
 * Stand-in for nekocode's RxLifecycle (served by no registry here): binds an Observable to an
 * activity, so that it completes when the activity is destroyed and delivers nothing after that.
 */
package cn.nekocode.rxlifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

public class RxLifecycle {
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    private RxLifecycle(final Activity activity) {
        if (activity == null || isDestroyed(activity)) {
            destroyed.onNext(true);
            return;
        }
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    destroyed.onNext(true);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    public static RxLifecycle bind(Activity activity) {
        return new RxLifecycle(activity);
    }

    /** For compose(): the upstream until the activity is destroyed. */
    public <T> ObservableTransformer<T, T> withObservable() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    private static boolean isDestroyed(Activity activity) {
        return android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }
}
