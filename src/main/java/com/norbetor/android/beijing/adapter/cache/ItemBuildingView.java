/*
 * Wraps one inflated building list row and looks up its name, index and two flag buttons only when
 * a getter first asks for them. Each view is then kept in its field, so later calls skip the
 * findViewById search.
 */
package com.norbetor.android.beijing.adapter.cache;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;

public class ItemBuildingView {
	
	
	TextView tvBuildingName;
	/* 用于表示是否有现场导航数据的标志 */
	Button btHasNavi;
	/* havepano 用于表示是否有全景标志 */
	Button btHasPano;
	/* 用于显示建筑序号 */
	TextView tvIndex;

	View itemView;

	public ItemBuildingView(View v) {
		itemView = v;
	}

	public TextView getTvBuildingName() {
		// A null field means not yet found. The search runs against the row given to the
		// constructor, and it repeats on each call while the id is still not found.
		if (tvBuildingName == null) {
			tvBuildingName = (TextView) itemView.findViewById(R.id.tv_building_name);
		}
		return tvBuildingName;
	}
	
	public Button getBtHasNavi() {
		if (btHasNavi == null) {
			btHasNavi = (Button) itemView.findViewById(R.id.bt_hasnavi);
		}
		return btHasNavi;
	}
	
	public Button getBtHasPano() {
		if (btHasPano == null) {
			btHasPano = (Button) itemView.findViewById(R.id.bt_haspano);
		}
		return btHasPano;
	}
	
	public TextView getTvIndex() {
		if (tvIndex == null) {
			tvIndex = (TextView) itemView.findViewById(R.id.tv_building_index);
		}
		return tvIndex;
	}

}
