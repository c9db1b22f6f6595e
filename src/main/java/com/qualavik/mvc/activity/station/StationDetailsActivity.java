/*
 * Displays a station's name as the title and a block of detail text, both passed in as extras
 * built by createIntent; the back button closes the screen.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

public class StationDetailsActivity extends BaseActivity {

    private static final String STATION_NAME = "STATION_NAME";
    private static final String DETAILS = "DETAILS";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_details)
    TextView tvDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_details);
        ButterKnife.bind(this);
        // The suffix is appended unconditionally, so a missing STATION_NAME extra shows as
        // "null站".
        myTitle.setText(getIntent().getStringExtra(STATION_NAME)+"站");
        tvDetails.setText(getIntent().getStringExtra(DETAILS));

    }
    /**
     * Uses the same keys that onCreate reads, and the details text is shown exactly as given, with
     * no parsing.
     */
    public static Intent createIntent(Context from,String stationName,String details) {
        Intent intent = new Intent(from, StationDetailsActivity.class);
        intent.putExtra(STATION_NAME, stationName);
        intent.putExtra(DETAILS, details);
        return intent;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
