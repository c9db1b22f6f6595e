/*
 * Source of a drop-down panel's view, which is obtained through getView.
 */
package com.qualavik.widget.dropdownmenu;

import android.view.View;

public interface IDropDownView {
    View getView();
}
