/*
 * Holds the default emoji codes and their drawable ids as two parallel arrays matched by index,
 * and builds EaseEmojicon objects from them; EaseSmileUtils reads the same arrays directly to turn
 * codes in text into pictures.
 */
package com.qualavik.widget.emojicon.utils;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.emojicon.domain.EaseEmojicon;

/**
 * The default emoji set: the codes a message carries and the pictures ee_1 … ee_16 shown for them.
 */
public class EaseDefaultEmojiconDatas {
    /**
     * Entry i pairs with ICONS[i], so both arrays must keep the same order.
     */
    static final String[] TEXTS = {"[微笑]", "[大笑]", "[调皮]", "[惊讶]", "[酷]", "[发怒]", "[害羞]", "[流汗]",
            "[难过]", "[亲亲]", "[疑问]", "[睡觉]", "[哭]", "[鼓掌]", "[点赞]", "[爱心]"};
    static final int[] ICONS = {R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4,
            R.drawable.ee_5, R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8, R.drawable.ee_9, R.drawable.ee_10,
            R.drawable.ee_11, R.drawable.ee_12, R.drawable.ee_13, R.drawable.ee_14, R.drawable.ee_15,
            R.drawable.ee_16};

    /**
     * Builds a new array on each call, one entry per code; ICONS must be at least as long as
     * TEXTS.
     */
    public static EaseEmojicon[] getData() {
        EaseEmojicon[] data = new EaseEmojicon[TEXTS.length];
        for (int i = 0; i < TEXTS.length; i++) {
            data[i] = new EaseEmojicon(ICONS[i], TEXTS[i]);
        }
        return data;
    }
}
