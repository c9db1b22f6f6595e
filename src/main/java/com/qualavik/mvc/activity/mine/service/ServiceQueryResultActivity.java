/*
 * Shows the result of a service query handed over by the caller: createIntent packs a JSON
 * response and a query type string into the intent, and onCreate reads them back through init.
 * init compares the type with two fixed strings to pick LuggageServiceModel (1), SpecialTourModel
 * (2) or, for any other value, LostModel (3) mode, parses the JSON into that model with Gson and
 * sets the title. SERVICE_TYPE and the one parsed model are the state the inner adapter reads to
 * count rows and fill each row's five label/value pairs. An empty result list hides the list view
 * and no adapter is set.
 */
package com.qualavik.mvc.activity.mine.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.service.LostModel;
import com.qualavik.mvc.model.service.LuggageServiceModel;
import com.qualavik.mvc.model.service.SpecialTourModel;
import com.qualavik.until.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceQueryResultActivity extends BaseActivity {
    /**
     * Extra keys written by createIntent and read back by init; both sides must use the same
     * constants for the data to arrive.
     */
    private static final String RESULT = "RESULT";
    private static final String TYPE = "TYPE";

    @Bind(R.id.listView)
    ListView listView;

    /**
     * Stays null when the parsed list is empty, because init returns before creating it.
     */
    MyAdapter myAdapter;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;

    /**
     * 请求结果
     */
    private LuggageServiceModel luggageServiceResult;
    /**
     * Only the model that matches SERVICE_TYPE is parsed; the other two stay null, so every read
     * of them has to be chosen by SERVICE_TYPE, as the adapter does.
     */
    private SpecialTourModel specialTourModel;
    private LostModel lostModel;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    /**
     * Selects which model the adapter reads: 1 for LuggageServiceModel, 2 for SpecialTourModel, 3
     * for LostModel. It is set once in init, before the adapter exists.
     */
    private int SERVICE_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_query_result);
        // Binding has to come before init, which writes to myTitle and listView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Gson gson = new Gson();
        Intent intent = getIntent();
        String type = intent.getStringExtra(TYPE);
        // Any type that matches neither fixed string falls through to the LostModel branch.
        if (type.equals("https://app.service.example/luggage/queryList")) {
            SERVICE_TYPE = 1;
            luggageServiceResult = gson.fromJson(intent.getStringExtra(RESULT), LuggageServiceModel.class);
            myTitle.setText("行李预约服务查询");
            // With zero results the list is hidden and the method returns early, so no adapter is
            // attached.
            if (luggageServiceResult.getData().getDatas().size() == 0) {
                listView.setVisibility(View.GONE);
                return;
            }
        } else if (type.equals("https://app.service.example/special_tourist/queryList")) {
            SERVICE_TYPE = 2;
            specialTourModel = gson.fromJson(intent.getStringExtra(RESULT), SpecialTourModel.class);
            myTitle.setText("重点旅客服务查询");
            if (specialTourModel.getData().getDatas().size() == 0) {
                listView.setVisibility(View.GONE);
                return;
            }
        } else {
            SERVICE_TYPE = 3;
            lostModel = gson.fromJson(intent.getStringExtra(RESULT), LostModel.class);
            myTitle.setText("遗失物品服务查询");
            if (lostModel.getData().getDatas().size() == 0) {
                listView.setVisibility(View.GONE);
                return;
            }
        }
        // Reached only when the chosen model holds at least one entry.
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);

    }

    /**
     * result is the raw JSON text of the query response; type chooses the model init parses it
     * into, and any value that matches neither fixed string is parsed as LostModel.
     */
    public static Intent createIntent(Context from, String result, String type) {
        Intent intent = new Intent(from, ServiceQueryResultActivity.class);
        intent.putExtra(RESULT, result);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }


    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            int count = 0;
            // The row count comes from the list of whichever model SERVICE_TYPE selects; a value
            // outside 1 to 3 leaves it at 0.
            switch (SERVICE_TYPE){
                case 1:
                    count = luggageServiceResult.getData().getDatas().size();
                    break;
                case 2:
                    count = specialTourModel.getData().getDatas().size();
                    break;
                case 3:
                    count = lostModel.getData().getDatas().size();
                    break;
            }

            return count ;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new row is inflated and bound once, and its holder is stored as the tag; a
            // recycled row reuses that tag instead of looking its views up again.
            if (convertView == null) {

                convertView = LayoutInflater.from(ServiceQueryResultActivity.this).inflate(R.layout.service_query_result_list_item, null);
                viewHolder = new ViewHolder(convertView);

                convertView.setTag(viewHolder);

            } else {


                viewHolder = (ViewHolder) convertView.getTag();
            }
            switch (SERVICE_TYPE){
                case 1:
                    // Luggage rows hide the fifth pair and leave titles one to four as inflated.
                    LuggageServiceModel.DataBean.DatasBean luggageModel = luggageServiceResult.getData().getDatas().get(position);
                    //隐藏item05
                    viewHolder.itemLayout05.setVisibility(View.GONE);
                    viewHolder.itemTextview01.setText(getLuggageState(luggageModel.getReservation_state()));
                    viewHolder.itemTextview02.setText((String) luggageModel.getReservation_no());
                    viewHolder.itemTextview03.setText(getDate(luggageModel.getCreateDate()));
                    // Appending "" turns the number into text; an int passed to setText would be
                    // read as a string resource id.
                    viewHolder.itemTextview04.setText(luggageModel.getLuggage_num()+"");
                    break;
                case 2:
                    SpecialTourModel.DataBean.DatasBean specialModel = specialTourModel.getData().getDatas().get(position);
                    // Special rows relabel pairs four and five and fill all five values.
                    viewHolder.itemTitleTextview04.setText("残病类型");
                    viewHolder.itemTitleTextview05.setText("同行人数");
                    viewHolder.itemTextview01.setText(getLuggageState(specialModel.getReservation_state()));
                    viewHolder.itemTextview02.setText(specialModel.getReservation_no());
                    viewHolder.itemTextview03.setText(getDate(specialModel.getCreateDate()));
                    viewHolder.itemTextview04.setText(getSickType(specialModel.getSick_type()));
                    viewHolder.itemTextview05.setText(specialModel.getPeople()+"");
                    break;
                case 3:
                    LostModel.DataBean.DatasBean losModel = lostModel.getData().getDatas().get(position);

                    // Lost-item rows relabel pairs two, four and five.
                    viewHolder.itemTitleTextview02.setText("服务单号");
                    viewHolder.itemTitleTextview04.setText("车站/列车");
                    viewHolder.itemTitleTextview05.setText("位置");
                    viewHolder.itemTextview01.setText(getLuggageState(losModel.getService_state()));
                    viewHolder.itemTextview02.setText(losModel.getService_no());
                    // Here createDate is a String of epoch milliseconds, so it is parsed to long
                    // before formatting; clearing the cell when it is empty keeps a recycled row
                    // from showing the previous row's date.
                    if (!TextUtil.isEmpty(losModel.getCreateDate())){
                        viewHolder.itemTextview03.setText(getDate(Long.parseLong(losModel.getCreateDate())));
                    } else {
                        viewHolder.itemTextview03.setText("");
                    }

                    viewHolder.itemTextview04.setText(getStationType(losModel.getStation_type()));
                    viewHolder.itemTextview05.setText(losModel.getLost_place_info());
                    break;
            }


            return convertView;
        }

        /**
         * "1" maps to the station label and every other value to the train label; the initial
         * value is always overwritten.
         */
        private String getStationType(String station_type) {
            String type = "车站";
            if (station_type.equals("1")){
                type = "车站";
            }else {
                type = "列车";
            }
            return type;
        }



        /**
         * "1" maps to the illness label and every other value to the disability label.
         */
        private String getSickType(String sick_type) {
            String type = "残疾";
            if (sick_type.equals("1")){
                type = "患病";
            }else {
                type = "残疾";
            }
            return type;
        }

        /**
         * All three modes use this for their state field: 0, 1 and 2 each map to their own status
         * label, and any other state yields an empty string.
         */
        private String getLuggageState(int state) {
            String value = "";
            switch (state) {
                case 0:
                    value = "未处理";
                    break;
                case 1:
                    value = "待确认";
                    break;
                case 2:
                    value = "已处理";
                    break;
            }
            return value;
        }

        /*将时间戳转化为时间*/
        private String getDate(Long time) {
            // Formats epoch milliseconds in the device's default time zone, so 0 prints as
            // 1970-01-01 00:00:00 only where that zone is UTC; a new formatter is made on each
            // call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date(time));
            return date;
        }

        /**
         * Holds one row's views; the constructor binds them from the row view through ButterKnife.
         */
        class ViewHolder {
            @Bind(R.id.item_title_textview01)
            TextView itemTitleTextview01;
            @Bind(R.id.item_textview01)
            TextView itemTextview01;
            @Bind(R.id.item_title_textview02)
            TextView itemTitleTextview02;
            @Bind(R.id.item_textview02)
            TextView itemTextview02;
            @Bind(R.id.item_title_textview03)
            TextView itemTitleTextview03;
            @Bind(R.id.item_textview03)
            TextView itemTextview03;
            @Bind(R.id.item_title_textview04)
            TextView itemTitleTextview04;
            @Bind(R.id.item_textview04)
            TextView itemTextview04;
            @Bind(R.id.item_title_textview05)
            TextView itemTitleTextview05;
            @Bind(R.id.item_textview05)
            TextView itemTextview05;
            @Bind(R.id.item_layout_05)
            LinearLayout itemLayout05;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
