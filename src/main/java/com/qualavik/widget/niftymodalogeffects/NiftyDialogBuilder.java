/*
 * Dialog that builds its content in code: a vertical panel holding a title, a divider, a message
 * and a frame for a custom view. Each with... method changes one of those views or the stored
 * effect or duration and returns the same instance, so calls can be chained before show. show
 * displays the window first and then runs one ObjectAnimator on the panel, picked by the effect.
 */
package com.qualavik.widget.niftymodalogeffects;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog built with chained calls: an optional title with a divider, an optional message, and a
 * custom view, on a coloured panel that comes in with an effect. The int colour arguments are
 * colour resource ids, the String ones colour strings such as "#ffffff".
 */
public class NiftyDialogBuilder extends Dialog {
    private final LinearLayout panel;
    private final TextView title;
    private final View divider;
    private final TextView message;
    private final FrameLayout custom;
    /**
     * Fadein and 300 ms apply when withEffect or withDuration is never called.
     */
    private EffectsType effect = EffectsType.Fadein;
    private int duration = 300;

    private NiftyDialogBuilder(Context context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        // Title, divider and message start GONE so that a part never set takes no space; the
        // custom frame starts empty.
        title.setVisibility(View.GONE);
        panel.addView(title);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        divider.setVisibility(View.GONE);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        message = new TextView(context);
        message.setTextSize(15);
        message.setPadding(pad, pad, pad, pad);
        message.setVisibility(View.GONE);
        panel.addView(message);
        custom = new FrameLayout(context);
        panel.addView(custom);
        setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // A transparent window background leaves only the panel's own colour visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        // Null or empty text hides the title, and the divider copies the title's visibility, so it
        // only appears under a title.
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        divider.setVisibility(title.getVisibility());
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read.
        title.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDividerColor(String color) {
        divider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(int colorRes) {
        // Expects a colour resource id, not a colour value; an unknown id makes getColor throw.
        message.setTextColor(getContext().getResources().getColor(colorRes));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String color) {
        panel.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(int colorRes) {
        panel.setBackgroundColor(getContext().getResources().getColor(colorRes));
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(EffectsType effect) {
        this.effect = effect;
        return this;
    }

    public NiftyDialogBuilder setCustomView(View view, Context context) {
        // Clears the frame first, so only the latest custom view is shown.
        custom.removeAllViews();
        // A view can have only one parent, so it is detached from its current one before being
        // added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        custom.addView(view);
        return this;
    }

    @Override
    public void show() {
        // The animation starts right after the window appears, and each call to show runs it
        // again.
        super.show();
        ObjectAnimator animator;
        switch (effect) {
            case RotateLeft:
                animator = ObjectAnimator.ofFloat(panel, "rotationY", 90, 0);
                break;
            case Slideright:
                animator = ObjectAnimator.ofFloat(panel, "translationX", -300, 0);
                break;
            case Shake:
                // Side-to-side swings that shrink and end at 0, so the panel rests where it
                // started.
                animator = ObjectAnimator.ofFloat(panel, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
                break;
            default:
                animator = ObjectAnimator.ofFloat(panel, "alpha", 0, 1);
                break;
        }
        // A negative duration is used as its absolute value: -500 runs for 500 ms.
        animator.setDuration(Math.abs(duration));
        animator.start();
    }
}
