/*
 * Start and end callbacks; the animators shown fire end only on completion, not on cancel().
 */
package com.norbetor.android.map.animator;

public interface OnFMAnimatorListener {
    void startAnimator(FMAnimator animator);

    void endAnimator(FMAnimator animator);
}
