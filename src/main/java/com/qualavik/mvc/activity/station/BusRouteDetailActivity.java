/*
 * Shows one bus plan passed as a Parcelable in the extra "bus_path": the AMapUtil title and
 * summary above a list of its steps drawn by BusSegmentListAdapter. A missing plan finishes the
 * screen at once, after the back button is wired but before any view is filled.
 */
package com.qualavik.mvc.activity.station;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.qualavik.adapter.BusSegmentListAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

/**
 * 公交方案详情：方案的线路、时间和距离，以及逐段的步行、乘车说明。
 */
public class BusRouteDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route_detail);
        // Callers must store the plan under exactly this key; any other key reads as null and
        // closes the screen.
        BusPath busPath = getIntent().getParcelableExtra("bus_path");
        ((TextView) findViewById(R.id.myTitle)).setText("公交路线详情");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (busPath == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_busPathTitle)).setText(AMapUtil.getBusPathTitle(busPath));
        ((TextView) findViewById(R.id.tv_busPathDes)).setText(AMapUtil.getBusPathDes(busPath));
        ((ListView) findViewById(R.id.listView)).setAdapter(new BusSegmentListAdapter(this, busPath.getSteps()));
    }
}
