/*
 * Shows the city traffic view centred on a station address taken from the static address field of
 * NavigationActivity, or of NavigationFragment when the first is null. With an address, it shows
 * the formatted address and the latitude and longitude under "实时路况". Without one, it shows a
 * no-info message and leaves the map view as the layout set it. Nothing here requests a geocode,
 * so the screen relies on those fields being set beforehand.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

/**
 * 城市交通：以车站（NavigationActivity或NavigationFragment最后一次地理编码的地址）为中心的城市交通图。
 * The traffic map itself is a map-rendering service: a plain stand-in view showing its centre.
 */
public class TrafficActivity extends BaseActivity {

    public static Intent createIntent(Context from) {
        return new Intent(from, TrafficActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        ((TextView) findViewById(R.id.myTitle)).setText("城市交通");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // NavigationActivity's address is used whenever it is non-null, even if the fragment's was
        // set later.
        GeocodeAddress address = NavigationActivity.address != null ? NavigationActivity.address : NavigationFragment.address;
        TextView tvAddress = (TextView) findViewById(R.id.tv_station_address);
        TextView map = (TextView) findViewById(R.id.map_view);
        if (address == null) {
            tvAddress.setText("暂无此车站路况信息");
            return;
        }
        tvAddress.setText(address.getFormatAddress());
        map.setText("实时路况\n" + address.getLatLonPoint().getLatitude() + ", " + address.getLatLonPoint().getLongitude());
    }
}
