/*
 * Shows a station picker with a pinyin-sorted list, a letter sidebar that jumps to a letter group,
 * and a search box whose filtering is delayed until typing pauses. Stations come from the static
 * addressData cache if it holds data, otherwise from the local database through a background task,
 * otherwise from two network requests. The two network responses are merged into mStations,
 * sorted, and written to the database once both have arrived. Tapping a row marks it as checked,
 * sends the station through EventCenter to one of two event types chosen by the is_home extra, and
 * finishes the activity.
 */
package com.qualavik.mvc.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualavik.base.BaseActivity;
import com.qualavik.db.DaoMaster;
import com.qualavik.db.HiTuDevOpenHelper;
import com.qualavik.db.StationBean;
import com.qualavik.db.StationBeanDao;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.AppController;
import com.qualavik.mvc.model.Stations;
import com.qualavik.until.PinyinUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.PinyinComparator;
import com.qualavik.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity {


    /**
     * Singleton that issues the two station requests; their results return through mHandler.
     */
    private AppController mController;
    /**
     * Registered in initData and unregistered in onDestroy, so it receives network results only
     * while the activity is alive.
     */
    private MyHandler mHandler;
    @Bind(R.id.tel_lv)
    ListView mTelLv;
    @Bind(R.id.list_search)
    ListView searchListView;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidebar)
    SideBar sidebar;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.keyWords)
    EditText keyWords;
    /**
     * Collects the beans from both network callbacks; its list becomes the contents of addressData
     * in initStations.
     */
    public Stations mStations = new Stations();
    /**
     * Read from the "modify" extra with a default of 6; only the value 6 makes rows show "+"
     * followed by the telArea.
     */
    private int mType;
    /**
     * The station the user last tapped; it is the payload of the selection event.
     */
    StationBean mStation;
    /**
     * Main list adapter, created by whichever load path finishes first; the sidebar listener also
     * calls it to find letter positions.
     */
    public SortAdapter sortadapter;
    /**
     * Created on the first search run and reused afterwards through resetData.
     */
    public SortAdapter searchAdapter;
    private Intent mIntnet;

    /**
     * Number of network responses passed through initStations; the database is rewritten when it
     * reaches 2.
     */
    private int count;
    private StationBeanDao stationDao;
    private static final String KEY_IS_HOME = "is_home";//是否是首页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telphone_num);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this);
        isHome = getIntent().getBooleanExtra(KEY_IS_HOME, false);
        // init wires the views first; initData may then attach an adapter, and initEvents adds the
        // listeners.
        init();
        initData();
        initEvents();
    }

    /**
     * Holds the sorted station list. Because addressData is static, the list outlives this
     * activity, which lets a later launch skip loading.
     */
    public static class DataModel {
        List<StationBean> data = new ArrayList<StationBean>();

        public List<StationBean> getData() {
            return data;
        }

        public void setData(List<StationBean> data) {
            // Keeps the given list reference rather than copying it.
            this.data = data;
        }
    }

    /**
     * Tries three sources in order: the in-memory cache, then the database when it holds rows,
     * then the network when the table is empty.
     */
    private void initData() {
        mController = AppController.getInstance();
        mHandler = new MyHandler(this);
        mHandler.register();
        if (addressData.getData() != null && addressData.getData().size() > 0) {
            showLoadingDialog();
            sortadapter = new SortAdapter(this, addressData.getData());
            mTelLv.setAdapter(sortadapter);
            dismissLoadingDialog();
        } else {
            showLoadingDialog();
            // An empty table means no earlier network load was saved.
            if (getStationDao().count() <= 0) {
                //如果数据库中没有数据，从网络请求，然后存入数据库
                showLoadingDialog();
                // Both responses arrive in MyHandler, and each one adds its stations to the same
                // mStations list.
                mController.getStationData();
                mController.getCommonStation();
            } else {
                //如果数据库中有数据就从数据库中查询数据
                new ReaderDataTask().execute();
            }
        }
    }

    private void initEvents() {
        keyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text hides the full list and the sidebar and shows the search results
                // list.
                if (s.length() > 0) {
                    searchListView.setVisibility(View.VISIBLE);
                    mTelLv.setVisibility(View.GONE);
                    sidebar.setVisibility(View.INVISIBLE);
                    // Each keystroke records its time and posts a search that runs 300 ms later;
                    // see searchHandler for how stale posts are dropped.
                    inputTime = System.currentTimeMillis();
                    Message message = new Message();
                    message.obj = s.toString().trim();
                    searchHandler.sendMessageDelayed(message, searchSpace);
                } else {
                    searchListView.setVisibility(View.GONE);
                    mTelLv.setVisibility(View.VISIBLE);
                    sidebar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The position is used to index addressData's list, so this assumes the list view shows
        // that same list.
        mTelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StationBean station = addressData.getData().get(position);
                Toast.makeText(AddressActivity.this, station.getCountry(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Time of the most recent keystroke, compared against in searchHandler.
     */
    private long inputTime;
    /**
     * Debounce delay in milliseconds for the search.
     */
    private int searchSpace = 300;
    /**
     * Runs a search only when no newer keystroke has come in. For example, with keys at t=0 and
     * t=100, the first message fires at 300, where 300-100=200 is below 300, so it is skipped; the
     * second fires at 400, where 400-100=300, so it runs.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long timeNow = System.currentTimeMillis();
            if (timeNow - inputTime >= searchSpace) {
                String s = (String) msg.obj;
                List<StationBean> list = new ArrayList<StationBean>();
                List<StationBean> stationBeanList = addressData.getData();
                for (int i = 0; i < stationBeanList.size(); i++) {
                    StationBean bean = stationBeanList.get(i);
                    // Entries tagged with ☆ come from the common-station response and are left out
                    // of search results.
                    if (!bean.getFirstPinYin().contains("☆")) {
                        // Case-sensitive substring match against the name, the full pinyin or the
                        // brief.
                        if (bean.getCountry().contains(s) || bean.getPinYin().contains(s) || bean.getBrief().contains(s)) {
                            list.add(bean);
                        }
                    }
                }

                // Only the first search creates the adapter; later searches swap in the new list.
                if (searchAdapter == null) {
                    searchAdapter = new SortAdapter(getContext(), list);
                    searchListView.setAdapter(searchAdapter);
                } else {
                    searchAdapter.resetData(list);
                }
            }
        }
    };

    private void init() {
        myTitle.setText("选择车站");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIntnet = getIntent();
        // Defaults to 6 when the launching intent gave no "modify" extra.
        mType = mIntnet.getIntExtra("modify", 6);

        // The sidebar shows the touched letter in the dialog TextView.
        sidebar.setTextView(dialog);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first row whose first letter matches; a result of -1, meaning no
                // such group, leaves the list where it was.
                int position = sortadapter.getPositionForSelection(s.charAt(0));
                if (position != -1) {
                    mTelLv.setSelection(position);
                }
            }
        });
    }

    /**
     * 用于跳转
     *
     * @param from 从哪个activity跳转（其实上下文也可以）
     */
    public static Intent createIntent(Context from, int contact, int isPerson, Stations person) {
        Intent intent = new Intent(from, AddressActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("Person", person);
        b.putInt("area", contact);
        // The "modify" value becomes mType in init.
        b.putInt("modify", isPerson);
        intent.putExtras(b);
        return intent;
    }

    public static Intent createIntent(Context from, int contact, int isPerson) {
        Intent intent = new Intent(from, AddressActivity.class);
        Bundle b = new Bundle();
        b.putInt("area", contact);
        b.putInt("modify", isPerson);
        intent.putExtras(b);
        return intent;
    }

    /**
     * Chooses which event type getView's click handler notifies: the Home variant when true.
     */
    private boolean isHome;
    /**
     * The only overload that sets is_home; the others leave it false.
     */
    public static Intent createIntent(Context from, int contact, int isPerson, boolean isHome) {
        Intent intent = new Intent(from, AddressActivity.class);
        Bundle b = new Bundle();
        b.putInt("area", contact);
        b.putInt("modify", isPerson);
        b.putBoolean(KEY_IS_HOME, isHome);
        intent.putExtras(b);
        return intent;
    }

    /**
     * With no extras, mType falls back to 6 and isHome to false.
     */
    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, AddressActivity.class);
        return intent;
    }

    /**
     * Receives the results of AppController's station-data and common-station requests; its two
     * callbacks may arrive in either order, and each calls initStations.
     */
    public class MyHandler extends EventHandler implements
            AppController.EventStationData,
            AppController.EventCommonStation {
        public MyHandler(Context cxt) {
            super(cxt);
        }

        /**
         * Parses data.datas into beans with their pinyin computed locally, tags each one with ☆,
         * appends them to mStations and refreshes the list.
         */
        @Override
        public void getCommonStation(ErrorCode errorCode, String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    StationBean sb = new StationBean();
                    sb.setCountry(object.getString("station"));
                    sb.setTelArea(object.getInt("id"));
                    sb.setPinYin(PinyinUtils.getPingYin(sb.getCountry()));
                    sb.setStart_station_telecode(object.getString("stationCode"));
                    // The ☆ tag makes getView show the R.string.regularly header and makes the
                    // search skip these entries.
                    sb.setFirstPinYin("☆");

                    mStations.getList().add(sb);
                }
                initStations();
                // The adapter is created by whichever response comes first; later responses only
                // notify it.
                if (sortadapter == null) {
                    sortadapter = new SortAdapter(getContext(), addressData.getData());
                    mTelLv.setAdapter(sortadapter);
                } else {
                    sortadapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getStationData(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    StationBean sb = new StationBean();
                    sb.setBrief(object.getString("hping"));
                    sb.setCountry(object.getString("station"));
                    sb.setTelArea(object.getInt("id"));
                    String pin = object.getString("allping");
                    // Guards against a null pinyin so the length check below cannot throw.
                    pin = pin == null ? "" : pin;
                    sb.setPinYin(pin);
                    sb.setStart_station_telecode(object.getString("stationCode"));
                    // The first letter is upper-cased for grouping, so "beijing" gives "B"; an
                    // empty pinyin falls into the "Z" group.
                    if (sb.getPinYin().length() > 0) {
                        sb.setFirstPinYin(sb.getPinYin().substring(0, 1).toUpperCase());
                    } else {
                        sb.setFirstPinYin("Z");
                    }
                    mStations.getList().add(sb);
                }
                initStations();
                if (sortadapter == null) {
                    sortadapter = new SortAdapter(getContext(), addressData.getData());
                    mTelLv.setAdapter(sortadapter);
                } else {
                    sortadapter.notifyDataSetChanged();
                }
                // Dismisses the loading dialog a second time after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, 2000);

            } catch (JSONException e) {
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData so no callback reaches a destroyed activity.
        mHandler.unregister();
    }

    /**
     * List adapter over StationBeans that draws letter-group headers, a check mark on the chosen
     * row, and an optional "+" telArea number; it is used for both the main list and the search
     * results.
     */
    public class SortAdapter extends BaseAdapter {
        private List<StationBean> stations;
        private LayoutInflater inflater;
        private Context context;

        public SortAdapter(Context context, List<StationBean> stations) {
            this.context = context;
            // Keeps the caller's list reference, so notifyDataSetChanged shows later changes made
            // to that same list.
            this.stations = stations;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return stations.size();
        }

        @Override
        public Object getItem(int position) {
            return stations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            final StationBean stationBean = stations.get(position);
            // Rows are inflated once and reused through the ViewHolder stored in the view's tag.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_address, null);
                viewholder.tv_tag = (TextView) convertView
                        .findViewById(R.id.tv_lv_item_tag);
                viewholder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_lv_item_name);
                viewholder.tv_num = (TextView) convertView
                        .findViewById(R.id.tv_right_num);
                viewholder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
//          根据char判定位置
            int selection = stationBean.getFirstPinYin().charAt(0);
            // A row shows its group header only if it is the first row with that letter. For rows
            // A, A, B: row 0 finds 0 and shows "A", row 1 finds 0, which is not 1, and hides its
            // header, and row 2 finds 2 and shows "B".
            final int position_num = getPositionForSelection(selection);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only this bean as checked, then sends it and closes the picker.
                    setOtherCheckNo(stationBean);
                    mStation = stationBean;
                    // isHome comes from the is_home extra and selects which listeners receive the
                    // station.
                    if (isHome) {
                        EventCenter.getInstance().notifyAll(EventUpdateStartTimeCityHome.class, ErrorCode.SUCCESS, mStation);
                    } else {
                        EventCenter.getInstance().notifyAll(EventUpdateStartTimeCity.class, ErrorCode.SUCCESS, mStation);
                    }
                    finish();
                }
            });
            if (position == position_num) {
                viewholder.tv_tag.setVisibility(View.VISIBLE);
                // The ☆ group gets a text header instead of the symbol itself.
                if (stationBean.getFirstPinYin().contains("☆")) {
                    viewholder.tv_tag.setText(context.getString(R.string.regularly));
                } else {
                    viewholder.tv_tag.setText(stationBean.getFirstPinYin());
                }

            } else {
                viewholder.tv_tag.setVisibility(View.GONE);
            }

            viewholder.ivCheck.setVisibility(stationBean.getIsCheck() ? View.VISIBLE : View.GONE);
            viewholder.tv_name
                    .setTextColor(stationBean.getIsCheck() ? context.getResources()
                            .getColor(R.color.indicator_color) : context.getResources()
                            .getColor(R.color.title_color));
            // 6 is the default value of mType, so launching without a "modify" extra shows the
            // number.
            if (mType == 6) {
                viewholder.tv_num.setText("+" + stationBean.getTelArea());
                viewholder.tv_num.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_num.setVisibility(View.GONE);
            }

            viewholder.tv_name.setText(stationBean.getCountry());
            return convertView;
        }


        /**
         * Clears the check on every bean and sets it on the one identical to name (compared by
         * reference, not by equals), then redraws.
         */
        public void setOtherCheckNo(StationBean name) {
            for (StationBean station : stations) {
                station.setIsCheck(false);
                if (station == name) {
                    station.setIsCheck(true);
                }
            }
            notifyDataSetChanged();
        }


        /**
         * Linear scan that upper-cases each stored first letter and compares it to the given char
         * code; it returns the index of the first match, or -1.
         */
        public int getPositionForSelection(int selection) {
            String Fpinyin;
            for (int i = 0; i < stations.size(); i++) {
                Fpinyin = stations.get(i).getFirstPinYin();
                char first = Fpinyin.toUpperCase().charAt(0);
                if (first == selection) {
                    return i;
                }
            }
            return -1;
        }

        class ViewHolder {
            TextView tv_tag;
            TextView tv_name;
            TextView tv_num;
            ImageView ivCheck;
        }

        /**
         * A null list becomes an empty one, so getCount always has a list to read.
         */
        public void resetData(List<StationBean> list) {
            this.stations = list == null ? new ArrayList<StationBean>() : list;
            notifyDataSetChanged();
        }
    }


    private void setResultIntent() {
        finish();
    }

    /**
     * Event sent with the chosen station when is_home is false.
     */
    public interface EventUpdateStartTimeCity extends Event {
        void getCity(ErrorCode errorCode, StationBean msg);
    }

    /**
     * Event sent with the chosen station when is_home is true.
     */
    public interface EventUpdateStartTimeCityHome extends Event {
        void getCity(ErrorCode errorCode, StationBean msg);
    }

    /**
     * Copies mStations' list into addressData, sorts it with PinyinComparator, and saves it to the
     * database only on the second call. After the first response, count=1 and the data is only
     * sorted; after the second, count=2, the old rows are deleted and the merged list is inserted
     * in one transaction.
     */
    private void initStations() {
        if (mStations != null) {
            count++;
            addressData.setData(mStations.getList());
            // 给数据进行排序
            Collections.sort(addressData.getData(), new PinyinComparator());
            if (count == 2) {
                getStationDao().deleteAll();
                getStationDao().insertInTx(addressData.getData());
            }

        } else {
            showToast("数据错误");
        }
    }

    /**
     * Opens the DAO lazily, on first use, from the "hitu.db" database and caches it for the life
     * of the activity.
     */
    private StationBeanDao getStationDao() {
        if (stationDao == null) {
            DaoMaster.OpenHelper helper = new HiTuDevOpenHelper(getContext(), "hitu.db");
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
            stationDao = daoMaster.newSession().getStationBeanDao();
        }
        return stationDao;
    }

    /**
     * Static, so it is shared by every instance and kept after finish while the process lives;
     * initData checks it first.
     */
    public static DataModel addressData = new DataModel();

    /**
     * Loads the saved stations off the main thread, then attaches the adapter and dismisses the
     * loading dialog on the main thread.
     */
    class ReaderDataTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            // Reads all rows and sorts them the same way initStations does, so database data and
            // network data group alike.
            List<StationBean> list = getStationDao().queryBuilder().list();
            Collections.sort(list, new PinyinComparator());
            addressData.setData(list);
            sortadapter = new SortAdapter(AddressActivity.this, addressData.getData());
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // setAdapter runs here on the UI thread, after doInBackground has built the adapter.
            mTelLv.setAdapter(sortadapter);
            dismissLoadingDialog();
        }
    }
}
