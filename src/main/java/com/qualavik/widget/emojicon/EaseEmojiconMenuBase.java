/*
 * Base class for an emoji panel view: a subclass builds the panel and, on taps, reports through
 * the stored listener either the chosen emoji or a press of the delete key.
 */
package com.qualavik.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qualavik.widget.emojicon.domain.EaseEmojicon;

/**
 * An emoji panel: tells its listener which emoji was tapped, or that delete was.
 */
public abstract class EaseEmojiconMenuBase extends LinearLayout {
    /**
     * Stays null until setEmojiconMenuListener is called, so subclasses see null before then.
     */
    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context) {
        super(context);
    }

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }
}
