/*
 * Wraps one history list row and finds its shop name text view on first request, keeping it for
 * reuse.
 */
package com.norbetor.android.beijing.adapter.cache;

import android.view.View;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;

public class ItemHistoryView {

	TextView txt_shop_name;

	View itemView;
	
	public ItemHistoryView(View v) {
		itemView = v;
	}

	public TextView getTextShopName() {
		if (txt_shop_name == null) {
			txt_shop_name = (TextView) itemView.findViewById(R.id.txt_shop_name);
		}
		return txt_shop_name;
	}
}
