package com.autonavi.indoor.render3D;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.listener.MapLoadStatus;
import com.amap.api.im.view.IMIndoorMapFragment;
import com.qualavik.hitumediaapp.R;

/**
 * The indoor map of a station: its name in the title bar over the indoor map of the building
 * STATIN_MAP_ID, with the floor picker, zoom buttons, compass and scale ruler. When the map can't
 * be shown, why is said in the middle of the screen.
 */
public class IndoorActivity extends FragmentActivity implements IMMapLoadListener {
    /** the station's name (the extra keys are spelled as the callers spell them) */
    public static final String EXTRA_NAME = "STATIN_MAP_NAME";
    /** the indoor map id (building id) of the station */
    public static final String EXTRA_MAP_ID = "STATIN_MAP_ID";

    private IMIndoorMapFragment mMapFragment;
    private TextView mStatus;
    private String mMapId;
    private boolean mMapLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indoor);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        String mapId = getIntent().getStringExtra(EXTRA_MAP_ID);
        // With no name, the layout's own title text stays.
        if (name != null && name.length() > 0) {
            ((TextView) findViewById(R.id.indoor_title)).setText(name);
        }
        mStatus = (TextView) findViewById(R.id.indoor_status);
        findViewById(R.id.indoor_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapId = mapId;
        // After recreation the fragment manager has already restored the fragment, so a second one
        // isn't added.
        mMapFragment = (IMIndoorMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.indoor_map_container);
        if (mMapFragment == null) {
            mMapFragment = new IMIndoorMapFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.indoor_map_container, mMapFragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the fragment's view exists from here on: add its controls, then load the map once
        if (!mMapLoading) {
            mMapLoading = true;
            mMapFragment.initSwitchFloorToolBar();
            mMapFragment.initZoomView();
            mMapFragment.initCompass();
            mMapFragment.initPlottingScale();
            // This activity receives the load result through IMMapLoadListener.
            mMapFragment.loadMap(mMapId, this);
        }
    }

    public IMIndoorMapFragment getMapFragment() {
        return mMapFragment;
    }

    @Override
    public void onMapLoadSuccess() {
        // Load callbacks may arrive off the UI thread, so views are touched only through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatus.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onMapLoadFailure(final MapLoadStatus status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is picked by the status's ordinal. indoor_load_errors must have one
                // entry per MapLoadStatus constant, in the same order.
                mStatus.setText(getResources().getStringArray(R.array.indoor_load_errors)[status.ordinal()]);
                mStatus.setVisibility(View.VISIBLE);
            }
        });
    }
}
