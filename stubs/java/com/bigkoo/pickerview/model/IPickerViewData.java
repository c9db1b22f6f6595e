/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: an item that a
 * picker wheel shows by this text. */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
