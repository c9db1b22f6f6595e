/*
 * Turns the default emoji codes inside a text into ImageSpans that draw the matching pictures,
 * changing the given Spannable in place; getSmiledText first wraps any CharSequence in a new
 * Spannable.
 */
package com.qualavik.widget.emojicon.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

/**
 * Shows the emoji codes of a text (e.g. "[微笑]") as their pictures.
 */
public class EaseSmileUtils {
    private static final Spannable.Factory FACTORY = Spannable.Factory.getInstance();

    /** Replaces every emoji code of the text with its picture; true when one was found. */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean found = false;
        String text = spannable.toString();
        // Pictures are drawn 20dp square: at density 2.0 that is 40 pixels.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < EaseDefaultEmojiconDatas.TEXTS.length; i++) {
            String code = EaseDefaultEmojiconDatas.TEXTS[i];
            // Visits every occurrence of this code, resuming just after the previous match, so
            // overlapping matches are skipped.
            for (int at = text.indexOf(code); at >= 0; at = text.indexOf(code, at + code.length())) {
                // A range that already carries an ImageSpan is left alone and does not count as
                // found, so a second call on the same text adds no second picture.
                boolean covered = spannable.getSpans(at, at + code.length(), ImageSpan.class).length > 0;
                if (!covered) {
                    Drawable drawable = context.getResources().getDrawable(EaseDefaultEmojiconDatas.ICONS[i]);
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable), at, at + code.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    found = true;
                }
            }
        }
        return found;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = FACTORY.newSpannable(text == null ? "" : text);
        addSmiles(context, spannable);
        return spannable;
    }
}
