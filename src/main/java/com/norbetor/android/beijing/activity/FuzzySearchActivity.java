/*
 * A keyword search screen. Each edit of the text box re-runs the search on every floor of the
 * scene held in MapActivity's static fields, and refills two parallel lists that the adapter reads
 * directly. Tapping a row turns the hit into a Model, with coordinates from the search analyser,
 * and returns it to the caller. A result coming back from TypeSearchActivity is passed straight
 * through. mResults and mResultGroups must stay the same length and order, since one row position
 * indexes both.
 */
package com.norbetor.android.beijing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetor.android.analysis.search.FMSearchResult;
import com.norbetor.android.analysis.search.model.FMSearchModelByKeywordRequest;
import com.norbetor.android.beijing.activity.base.BaseFragmentActivity;
import com.norbetor.android.beijing.entity.Model;
import com.norbetor.android.beijing.utils.ActivityUtils;
import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.qualavik.hitumediaapp.R;

import java.util.ArrayList;

/**
 * 搜索: finds the shops of the map MapActivity has open by a word of their name, on every floor;
 * 分类 opens the search by type. The place picked goes back to the caller as the extra "model".
 */
public class FuzzySearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Marks the TypeSearchActivity result when it comes back in onActivityResult.
     */
    private static final int REQUEST_TYPE = 1;

    private final ArrayList<FMSearchResult> mResults = new ArrayList<FMSearchResult>();
    /**
     * Parallel to mResults: the floor id of the hit at the same index.
     */
    private final ArrayList<Integer> mResultGroups = new ArrayList<Integer>();
    private ResultAdapter mAdapter;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuzzy_search);
        findViewById(R.id.bt_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.bt_type_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is the field set by BaseFragmentActivity.
                ActivityUtils.switchToForResult(activity, TypeSearchActivity.class, REQUEST_TYPE);
            }
        });
        mEmpty = (TextView) findViewById(R.id.txt_empty);
        ListView list = (ListView) findViewById(R.id.lv_search);
        mAdapter = new ResultAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        EditText keyword = (EditText) findViewById(R.id.et_search);
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces clears the list without showing the empty
                // note.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // Both lists are cleared first, so an empty keyword leaves an empty list rather than old
        // hits.
        mResults.clear();
        mResultGroups.clear();
        // Without an analyser nothing is searched, and a typed keyword then shows the empty note.
        if (keyword.length() > 0 && MapActivity.mSearchAnalyser != null) {
            // One request per floor; hits are appended floor by floor in the order getGroups
            // returns them.
            for (FMGroupInfo group : MapActivity.mFMSceneInfo.getGroups()) {
                ArrayList<FMSearchResult> found = MapActivity.mSearchAnalyser.executeFMSearchRequest(
                        new FMSearchModelByKeywordRequest(group.getGroupId(), keyword));
                for (FMSearchResult r : found) {
                    mResults.add(r);
                    mResultGroups.add(group.getGroupId());
                }
            }
        }
        // The note shows only when a keyword was typed and nothing matched.
        mEmpty.setVisibility(keyword.length() > 0 && mResults.isEmpty() ? View.VISIBLE : View.GONE);
        // Refreshed only after both lists are complete, because the adapter reads them directly.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FMSearchResult r = mResults.get(position);
        // The same position picks the floor id from the parallel list.
        int groupId = mResultGroups.get(position);
        // gid is cast to Integer and type below to Long, so a result field of another type throws
        // ClassCastException.
        int gid = (Integer) r.get("gid");
        FMMapCoord coord = MapActivity.mSearchAnalyser.getModelCoord(groupId, gid);
        // fid may be absent; any non-null value is turned into text.
        Object fid = r.get("fid");
        // type is narrowed from long to int.
        Model model = new Model((String) r.get("name"), fid == null ? null : fid.toString(),
                ((Long) r.get("type")).intValue(), coord.x, coord.y, groupId);
        Intent intent = new Intent();
        intent.putExtra("model", model);
        // Model is Serializable, which is what lets it travel as an Intent extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a place picked in the search by type goes back as it is
        if (requestCode == REQUEST_TYPE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            // Closes this screen as well, so control goes straight back to its caller.
            finish();
        }
    }

    /**
     * Linear scan of the scene's floors; an unknown id shows an empty floor name.
     */
    private String floorName(int groupId) {
        for (FMGroupInfo g : MapActivity.mFMSceneInfo.getGroups()) {
            if (g.getGroupId() == groupId) {
                return g.getGroupName();
            }
        }
        return "";
    }

    class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and then reused, and every view is set on each call so a
                // reused row shows no stale data.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_result, parent, false);
            }
            // The name fills both the name and the sign view, and the icon is the same for every
            // row.
            String name = (String) mResults.get(position).get("name");
            ((ImageView) convertView.findViewById(R.id.imageview)).setImageResource(R.drawable.shopping_b);
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.txt_sign)).setText(name);
            ((TextView) convertView.findViewById(R.id.txt_floor)).setText(floorName(mResultGroups.get(position)));
            return convertView;
        }
    }
}
