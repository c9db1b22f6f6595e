/*
 * Keeps one RadioButton checked among buttons nested at any depth inside this LinearLayout. After
 * inflation it walks the view tree, records a button that is already checked and hooks a listener
 * on each button. A newly checked button calls check, which sets the state of every button, stores
 * the id and tells the group listener.
 */
package com.qualavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit anywhere inside it (e.g. in rows): checking one
 * unchecks the others.
 */
public class RadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked yet.
     */
    private int checkedId = -1;
    /**
     * True while check itself sets the buttons, so the listeners that this fires do not call check
     * again.
     */
    private boolean updating;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present at inflation are found and hooked; if several start checked, the
        // last one in tree order becomes checkedId.
        for (RadioButton button : buttons(this, new ArrayList<RadioButton>())) {
            if (button.isChecked()) {
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    // Unchecking is ignored, so only the button that becomes checked drives the
                    // group.
                    if (isChecked && !updating) {
                        check(view.getId());
                    }
                }
            });
        }
    }

    private void check(int id) {
        updating = true;
        for (RadioButton button : buttons(this, new ArrayList<RadioButton>())) {
            // Every button whose id differs from the chosen one is unchecked, and the chosen one
            // is checked.
            button.setChecked(button.getId() == id);
        }
        updating = false;
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    /**
     * Walks the tree depth-first, adds RadioButtons in layout order and descends into any other
     * ViewGroup.
     */
    private static List<RadioButton> buttons(ViewGroup group, List<RadioButton> into) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                into.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                buttons((ViewGroup) child, into);
            }
        }
        return into;
    }
}
