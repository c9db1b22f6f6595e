/* Stand-in for Android-PickerView (com.bigkoo.pickerview): told the view inflated from a custom picker
 * layout, so the caller can wire its own buttons. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
