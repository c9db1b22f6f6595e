/* Stand-in for Android-PickerView (com.bigkoo.pickerview): the wheel of an options picker, here the
 * platform's NumberPicker showing the items' texts. Custom picker layouts name it for options1..3. */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows the items (IPickerViewData by their text, others by toString) and keeps the index in range. */
    public void setItems(List<?> items) {
        int keep = getValue();
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        if (items == null || items.isEmpty()) {
            texts[0] = "";
        } else {
            for (int i = 0; i < texts.length; i++) {
                Object o = items.get(i);
                texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
            }
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(Math.min(keep, texts.length - 1));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }
}
