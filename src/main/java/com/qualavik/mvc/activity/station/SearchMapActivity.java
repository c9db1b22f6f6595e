/*
 * Searches places by keyword and returns the chosen one to the caller through setResult. Each
 * change of the text box starts a new POI search, and every reply comes to onPoiSearched. The
 * results list and its adapter share the items list, which search and onPoiSearched refill.
 * Tapping a row returns NAME, LATITUDE and LONGITUDE with RESULT_OK and finishes.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索：输入关键字搜索地点，选中后返回地点名称（NAME）和经纬度（LATITUDE、LONGITUDE）。
 */
public class SearchMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Extra key for the caller's starting text.
     */
    private static final String KEY_WORD = "KEY_WORD";

    private EditText keyWords;
    private ArrayAdapter<PoiItem> adapter;
    private final List<PoiItem> items = new ArrayList<>();

    /** text is the place chosen before, or the hint "输入起点"/"输入终点" when there is none. */
    public static Intent createIntent(Context from, String text) {
        Intent intent = new Intent(from, SearchMapActivity.class);
        intent.putExtra(KEY_WORD, text);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        ((TextView) findViewById(R.id.myTitle)).setText("选择地点");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keyWords = (EditText) findViewById(R.id.keyWords);
        String text = getIntent().getStringExtra(KEY_WORD);
        // Text beginning with "输入" is used only as the hint. Any other text is put in the box and
        // searched at once; this happens before the TextWatcher is added, so setText does not
        // start a second search.
        if (text != null && text.startsWith("输入")) {
            keyWords.setHint(text);
        } else if (text != null) {
            keyWords.setText(text);
            search(text);
        }
        // Each row shows title and snippet on two lines in the tv view. The adapter is backed by
        // items itself, so refills show after notifyDataSetChanged.
        adapter = new ArrayAdapter<PoiItem>(this, R.layout.linedetails_list_item, R.id.tv, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PoiItem item = getItem(position);
                ((TextView) view.findViewById(R.id.tv)).setText(item.getTitle() + "\n" + item.getSnippet());
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from items, the list the adapter shows, so position matches the tapped
                // row.
                PoiItem item = items.get(position);
                Intent data = new Intent();
                data.putExtra("NAME", item.getTitle());
                data.putExtra("LATITUDE", item.getLatLonPoint().getLatitude());
                data.putExtra("LONGITUDE", item.getLatLonPoint().getLongitude());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        keyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches, so typing "abc" sends three queries. The text is trimmed,
                // so adding a trailing space sends the same query again.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Blank text clears the results without searching. adapter is checked because this runs from
     * onCreate before the adapter is created.
     */
    private void search(String word) {
        if (word.isEmpty()) {
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Asks for the first page (page 0) of up to 30 results.
        PoiSearch.Query query = new PoiSearch.Query(word, "", "");
        query.setPageSize(30);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * A failing code, a null result or a stale query returns with no change and no toast, so the
     * list keeps its previous rows. A successful reply with no places clears the list and toasts
     * no_result.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // only the answer to the text now in the box is shown
        if (rCode != 1000 || result == null || !result.getQuery().getQueryString().equals(keyWords.getText().toString().trim())) {
            return;
        }
        items.clear();
        items.addAll(result.getPois());
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            toast(R.string.no_result);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
