package com.qualavik.hitumediaapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.until.ConfigUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.qualavik.until.helper.Event.EventCenter;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stub.Backend;
import stub.LoginRoutes;

/** Shared by the tests: a freshly seeded backend stand-in for each test class, and waiting for its answers. */
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // One restart per test class: data changed by an earlier class does not leak into this
        // one.
        backend = Backend.restart();
    }

    /**
     * ButterKnife blocks every tap until the main looper ran the one it lets through; a test that
     * ended right after a tap leaves that block for the next tests: lift it.
     */
    @Before
    public void letTapsThrough() throws Exception {
        // A private field read by reflection: if ButterKnife renames it, every test fails here in
        // setup.
        Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        again.setAccessible(true);
        ((Runnable) again.get(null)).run();
    }

    /**
     * The event bus is process-wide: screens that an earlier test left open would still answer
     * this test's events. Start each test with none listening, as a new process would.
     */
    @Before
    public void forgetEarlierListeners() throws Exception {
        Field cache = EventCenter.class.getDeclaredField("eventCache");
        cache.setAccessible(true);
        for (Object entity : ((Map<?, ?>) cache.get(EventCenter.getInstance())).values()) {
            Field handlers = entity.getClass().getDeclaredField("handlers");
            // Only the handler lists are emptied; the cached entities stay registered.
            handlers.setAccessible(true);
            ((List<?>) handlers.get(entity)).clear();
        }
    }

    /** Lets the io threads and Volley work, idling the main looper until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        // 15 seconds in all, polling about every 10 ms.
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            // Runs what background threads posted back to the main thread before the condition is
            // checked, so idleUntil(() -> true) drains the looper once.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting for the stand-in's answer");
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /**
     * Logs in through the app's LoginActivity: types the phone, taps get-code, types the code the
     * stand-in sent, taps login and waits until the user is stored. A new phone registers.
     */
    public static void login(String phone) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        TextView getCode = (TextView) activity.findViewById(R.id.btn_get_code);
        // The button's label before the tap: a changed label shows the code request was answered.
        String idle = getCode.getText().toString();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        getCode.performClick();
        idleUntil(() -> !idle.equals(getCode.getText().toString()));
        ((EditText) activity.findViewById(R.id.edit_code)).setText(LoginRoutes.code(phone));
        activity.findViewById(R.id.btn_login).performClick();
        // Both must hold: the screen closing alone does not mean the user was stored yet.
        idleUntil(() -> activity.isFinishing() && !ConfigUtils.getString(activity, "user_id").isEmpty());
        // Closed so that this login screen does not keep answering later events.
        controller.pause().stop().destroy();
    }
}
