/*
 * Starts the test backend, launches an activity under Robolectric with native graphics, prints its
 * view tree and saves a screenshot. Without the app.activity property it uses the manifest's
 * launch intent. A name starting with "." is read relative to the package, so ".MainActivity"
 * becomes the package name plus ".MainActivity". The screenshot goes to app.screenshot, or to
 * target/screenshots/run-app.png when that property is unset.
 */
package com.qualavik.hitumediaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test (its name matches none of surefire's default includes): starts the backend
 * stand-in and points the app at it, starts the app's launcher activity under Robolectric, dumps
 * its views and writes a screenshot.
 *   mvn -q test -Dtest=RunApp [-Dapp.activity=.MainActivity] [-Dapp.screenshot=/tmp/x.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in: " + stub.Backend.start().base());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("app.activity");
        Intent intent;
        // An empty property counts as unset. A missing launcher entry stops the run with a clear
        // message.
        if (name == null || name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
        } else {
            intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Pending main-looper work runs before the dump, so the printed tree reflects it.
        ShadowLooper.idleMainLooper();
        System.out.println("started " + cls.getName() + " in " + RuntimeEnvironment.getApplication());
        dump(activity.getWindow().getDecorView(), "");
        String shot = System.getProperty("app.screenshot", "target/screenshots/run-app.png");
        Screenshots.capture(activity.getWindow().getDecorView(), new File(shot));
        System.out.println("screenshot: " + new File(shot).getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Prints one line for each view: its class, its id name, the text for TextViews, and its
        // position and size, for example TextView #title "Hi" [0,0 100x40]. Children are indented
        // two more spaces per level.
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            // An id with no resource entry makes the lookup throw a RuntimeException, and the id
            // is then printed in hex.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
