/*
 * Data for one action-sheet row: either a separator built from a type alone, or a text row
 * carrying its text, colour resource, size, click listener and optional line spacing.
 */
package com.qualavik.widget.pop;

import android.view.View;

/**
 * A row of the action sheet: type 0 is a text row, any other type a separator.
 */
public class PopModel {
    private int type;
    private String str;
    private int colorId;
    private int size;
    private int lineSpace;
    private View.OnClickListener listener;

    /**
     * Only type is set; text and listener stay null, and colour and size stay 0.
     */
    public PopModel(int type) {
        this.type = type;
    }

    public PopModel(String str, int colorId, View.OnClickListener listener) {
        // Size 0 is passed when the caller gives none.
        this(str, colorId, 0, listener);
    }

    /**
     * type stays at its default of 0, which marks this as a text row.
     */
    public PopModel(String str, int colorId, int size, View.OnClickListener listener) {
        this.str = str;
        this.colorId = colorId;
        this.size = size;
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    public String getStr() {
        return str;
    }

    public int getColorId() {
        return colorId;
    }

    public int getSize() {
        return size;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
