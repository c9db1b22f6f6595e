/*
 * Caches the city name and mall count text views of one list row. Each is looked up in the wrapped
 * row view on its getter's first call and reused after that.
 */
package com.norbetor.android.beijing.adapter.cache;

import android.view.View;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;

public class ItemCityView {
	
	TextView tvCityName;
	TextView tvMallCount;

	View itemView;

	public ItemCityView(View v) {
		itemView = v;
	}

	public TextView getTvCityName() {
		if (tvCityName == null) {
			tvCityName = (TextView) itemView.findViewById(R.id.tv_city_name);
		}
		return tvCityName;
	}

	public TextView getTvMallCount() {
		if (tvMallCount == null) {
			tvMallCount = (TextView) itemView.findViewById(R.id.tv_mall_count);
		}
		return tvMallCount;
	}

}
