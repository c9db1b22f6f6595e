package com.qualavik.hitumediaapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import activity.MainActivity;

/** What the social tests share: the Social tab, waiting with the clock running, lists and popups. */
abstract class SocialTestBase extends AppTest {
    /** The activities a test opened: closed after it, so that their event handlers stop listening. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller;
    }

    @After
    public void closeActivities() {
        // Closes the newest first, so an activity goes before the one that started it.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
        // The list is static; without clearing, the next test would try to close these again.
        OPEN.clear();
    }

    /** Lets the io threads work and runs the main looper with its clock moving until done. */
    static void waitFor(BooleanSupplier done) {
        // A wall-clock limit of 30 s. The failure message carries the last toast, which is often
        // where the app says what went wrong.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out; last toast: " + toast());
            }
            // Each round moves the main looper's clock 20 ms, so delayed posts come due. The short
            // sleep gives background threads time to post their results.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until it did). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void waitMs(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The launcher on the Social tab, showing its chat room page (0) or its blog page (1). */
    static MainActivity socialTab(int page) {
        return socialTab(track(Robolectric.buildActivity(MainActivity.class).setup()), page);
    }

    static MainActivity socialTab(ActivityController<MainActivity> controller, int page) {
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_social).performClick();
        // The pager may not exist right after the tap, so this waits until it is found.
        waitFor(() -> main.findViewById(R.id.pager_home_chat) != null);
        ((ViewPager) main.findViewById(R.id.pager_home_chat)).setCurrentItem(page);
        return main;
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The row of a data item (past the adapter's refresh row and headers), scrolled into view. */
    static View row(RecyclerView list, int index) {
        int offset = 0;
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // For example, one refresh row and two headers put data item 0 at adapter position 3.
            offset = adapter.getRefreshViewCount() + adapter.getHeaderLayoutCount();
        }
        return rawRow(list, index + offset);
    }

    /** The row at an adapter position, scrolled into view. */
    static View rawRow(RecyclerView list, int position) {
        // Only laid-out positions have view holders, so the list is scrolled first and then looped
        // until the holder exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row of the latest bottom sheet (CommonPopupWindow) that reads the text. */
    static void tapSheet(String label) {
        View found = find(popup().getContentView(), label);
        if (found == null) {
            throw new AssertionError("no sheet row " + label);
        }
        click(found);
    }

    static View find(View v, String label) {
        // Depth-first and an exact match on the whole text; the first matching view wins.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the given activity starts one of the type (other starts are passed over). */
    static Intent awaitStarted(Activity from, Class<?> type) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each start is taken off the queue as it is read, so passed-over starts are not seen
            // again.
            for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Builds the activity of the type that the given one started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return track(Robolectric.buildActivity(type, awaitStarted(from, type)).setup()).get();
    }
}
