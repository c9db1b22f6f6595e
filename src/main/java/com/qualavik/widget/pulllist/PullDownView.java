/*
 * FrameLayout that turns a downward drag, begun while the content view is at its top, into a
 * refresh. onInterceptTouchEvent takes the gesture from the children once the finger moves down
 * past the touch slop, onTouchEvent follows it, and a release farther down than the threshold sets
 * updating and calls onUpdate. While updating is set no new pull can begin; endUpdate clears it
 * and calls onEndUpdate.
 */
package com.qualavik.widget.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.Date;

/**
 * Pull-to-refresh container: dragging the content down from its top by more than a threshold and
 * releasing starts an update, which lasts until endUpdate.
 */
public abstract class PullDownView extends FrameLayout {

    public interface UpdateHandle {
        void onUpdate();

        void onEndUpdate();
    }

    private UpdateHandle updateHandle;
    private boolean enable = true;
    private boolean canPullDown = true;
    private boolean updating;
    private boolean dragging;
    private float downY;
    private Date lastUpdate;
    private final int touchSlop;
    private final int threshold;

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels: at density 2 a release must land more than 120 pixels below the down
        // point.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The view whose top decides whether a pull may start. */
    protected abstract View getContentView();

    public void setUpdateHandle(UpdateHandle handle) {
        updateHandle = handle;
    }

    /** Pull-down on or off. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    /** Ends the running update; the time is when the data was last brought up to date. */
    public void endUpdate(Date date) {
        // The date is stored even when no update is running.
        lastUpdate = date;
        if (updating) {
            updating = false;
            if (updateHandle != null) {
                updateHandle.onEndUpdate();
            }
        }
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    private boolean mayPull() {
        View content = getContentView();
        // A pull needs pull-down enabled, a handle, no running update, and content that cannot
        // scroll further up, or no content view at all.
        return enable && canPullDown && !updating && updateHandle != null
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mayPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child took the down event, so the later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && mayPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                return dragging || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // Distance is measured from the down point: with a threshold of 120, a release 150
                // pixels lower starts the update and one 100 lower does not.
                if (dragging && ev.getY() - downY > threshold) {
                    updating = true;
                    // updating is set before onUpdate, so a handle that calls endUpdate at once
                    // still ends this update.
                    updateHandle.onUpdate();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
