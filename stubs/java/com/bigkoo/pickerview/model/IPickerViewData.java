/* Stand-in for the Android-PickerView library (not served by any registry): the item text a picker shows. */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
