package com.qualavik.widget.emojicon.domain;

/**
 * One emoji: its picture and the text code that stands for it in a message.
 */
public class EaseEmojicon {
    /**
     * Drawable resource id of the picture shown in place of the code in emojiText.
     */
    private final int icon;
    private final String emojiText;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
