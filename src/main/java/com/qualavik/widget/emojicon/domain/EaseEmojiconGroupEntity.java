package com.qualavik.widget.emojicon.domain;

import java.util.List;

/**
 * A set of emojis shown together in the emoji panel, with the icon of its tab.
 */
public class EaseEmojiconGroupEntity {
    /**
     * Drawable resource id for the group's tab, not for any single emoji in it.
     */
    private final int icon;
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        // Stored as given, so changes the caller makes to this list also show up here.
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
