/*
 * Draws three translucent circles at the centre of a RelativeLayout that keep growing and fading,
 * each starting a third of a cycle after the one before, so rings seem to spread outward without a
 * gap. The constructor builds the circle views and one AnimatorSet holding all their scale and
 * alpha animators. startRippleAnimation shows the circles and starts that set, and
 * stopRippleAnimation ends it and hides them; both work on the list and set built once in the
 * constructor.
 */
package com.qualavik.widget.skyfishjy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that draws circles growing and fading out from its centre, behind its children.
 * startRippleAnimation() starts the ripple and stopRippleAnimation() stops it.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLES = 3;
    private static final long DURATION = 3000;

    private final List<View> ripples = new ArrayList<>();
    private AnimatorSet animatorSet;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x332D7FE0);
        // 64 dp in pixels, e.g. 128 px at density 2; each circle starts at this size and scales up
        // to 2.5 times it, 160 dp.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLES; i++) {
            View ripple = new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    float r = Math.min(getWidth(), getHeight()) / 2f;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
                }
            };
            LayoutParams lp = new LayoutParams(size, size);
            lp.addRule(CENTER_IN_PARENT, TRUE);
            ripple.setVisibility(INVISIBLE);
            // Inserted at positions 0 to 2, ahead of any child added later, so the circles are
            // drawn beneath the children.
            addView(ripple, i, lp);
            ripples.add(ripple);
            // Staggers the circles by a third of the cycle: 0, 1000 and 2000 ms for i = 0, 1 and
            // 2.
            long delay = i * DURATION / RIPPLES;
            for (String property : new String[]{"scaleX", "scaleY"}) {
                ObjectAnimator a = ObjectAnimator.ofFloat(ripple, property, 1f, 2.5f);
                a.setRepeatCount(ValueAnimator.INFINITE);
                a.setStartDelay(delay);
                a.setDuration(DURATION);
                animators.add(a);
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f);
            alpha.setRepeatCount(ValueAnimator.INFINITE);
            alpha.setStartDelay(delay);
            alpha.setDuration(DURATION);
            animators.add(alpha);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void startRippleAnimation() {
        // The guard keeps a repeated call from restarting a set that is already running.
        if (!animatorSet.isRunning()) {
            for (View ripple : ripples) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
        }
    }

    public void stopRippleAnimation() {
        animatorSet.end();
        for (View ripple : ripples) {
            ripple.setVisibility(INVISIBLE);
        }
    }
}
