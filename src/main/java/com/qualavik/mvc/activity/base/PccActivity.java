/*
 * Runs a three-level picker for province, city and county/district, reusing one activity class for
 * each level. The level and any earlier picks are passed in as intent extras. On creation it shows
 * a loading dialog, registers MyHandler with the event framework and asks PccController for that
 * level's list. The reply comes back through one of MyHandler's get callbacks, which parses the
 * JSON with Gson into the matching model and only then attaches the adapter. A row tap records the
 * pick and publishes an update event through EventCenter, then either opens the next level or, at
 * the county level, finishes.
 */
package com.qualavik.mvc.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.base.PccController;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * The type value, fixed once in init, decides which model is read and which branch runs in init,
 * the adapter and the click listener.
 */
public class PccActivity extends BaseActivity {

    /**
     * Filled by the matching MyHandler callback from the reply's JSON; the adapter and click
     * listener index its data directly by row position.
     */
    private ProvinceModel provinceModel;
    private CityModel cityModel;
    private CountryModel countryModel;

    /**
     * Level codes stored under the TYPE extra; init falls back to PROVINCE (1) when the extra is
     * absent.
     */
    public static final int PROVINCE = 1;
    public static final int CITY = 2;
    public static final int COUNTRY = 3;

    /**
     * Row position of the current pick at each level; -1 means nothing is picked yet, so no row
     * shows a check mark.
     */
    private int sel_province_pos = -1;
    private int sel_city_pos = -1;
    private int sel_country_pos = -1;

    private static final String TYPE = "TYPE";
    private int type;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.listView)
    ListView listView;
    MyAdapter myAdapter;

    /**
     * Carried forward between levels: init reads them from the intent at the CITY and COUNTRY
     * levels, and a row tap sets them before launching the next level.
     */
    private String sel_province_name;
    private String sel_city_name;
    PccController mController;

    /**
     * Intent extra keys: the CITY level needs SEL_PROVINCE and the COUNTRY level needs both, each
     * supplied by the matching createIntent overload.
     */
    public static final String SEL_PROVINCE = "SEL_PROVINCE";
    public static final String SEL_CITY = "SEL_CITY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_query_result);
        ButterKnife.bind(this);

        // If init throws, the stack trace is printed and creation carries on, so the click
        // listener is still wired.
        try {
            init();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in init, so the event framework stops calling back into this
        // finished screen.
        mHandler.unregister();
    }

    private void initEvents() {
        // Each branch reads the tapped row from the same model the adapter drew it from, so
        // position points into the same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case PROVINCE:
                        // The position and name are stored before the empty check, so a row with
                        // an empty name still moves sel_province_pos but publishes nothing,
                        // redraws nothing and opens nothing.
                        sel_province_pos = position;
                        sel_province_name = provinceModel.getData().get(position).getChineseName();
                        if (!TextUtil.isEmpty(sel_province_name)) {
                            EventCenter.getInstance().notifyAll(EventUpdateProvice.class, ErrorCode.SUCCESS, sel_province_name);
                            // Redraws the rows so the check mark moves to the tapped row; this
                            // screen stays open beneath the city level.
                            myAdapter.notifyDataSetChanged();
                            startActivity(PccActivity.createIntent(PccActivity.this, CITY, sel_province_name));
                        }
                        break;
                    case CITY:
                        sel_city_pos = position;
                        // City and county rows are lists of strings, and element 0 is the name
                        // shown and published.
                        sel_city_name = cityModel.getData().get(position).get(0);

                        if (!TextUtil.isEmpty(sel_city_name)) {
                            EventCenter.getInstance().notifyAll(EventUpdateCity.class, ErrorCode.SUCCESS, sel_city_name);
                            myAdapter.notifyDataSetChanged();
                            // The province name came in with this screen's intent and is passed on
                            // with the city, so the county request gets both.
                            startActivity(PccActivity.createIntent(PccActivity.this, COUNTRY, sel_province_name, sel_city_name));
                        }
                        break;
                    case COUNTRY:

                        // At the last level the pick is only published, not kept, and this screen
                        // finishes after the event.
                        String name = countryModel.getData().get(position).get(0);

                        if (!TextUtil.isEmpty(name)) {
                            EventCenter.getInstance().notifyAll(EventUpdateCountry.class, ErrorCode.SUCCESS,  countryModel.getData().get(position).get(0));
                            finish();
                        }

                        break;
                }
            }
        });

    }

    /**
     * The handler is registered before the controller request is made, so a reply routed through
     * the event framework finds a receiver. The loading dialog stays up until one of the handler's
     * callbacks dismisses it.
     */
    private void init() throws UnsupportedEncodingException {
        showLoadingDialog();

        myAdapter = new MyAdapter();

        mHandler = new MyHandler(this);
        mHandler.register();
        mController = PccController.getInstance();

        // A missing TYPE extra falls back to 1, the province level. A value other than 1 to 3
        // matches no case, so no title is set and no request is made.
        type = getIntent().getIntExtra(TYPE, 1);
        switch (type) {
            case PROVINCE:
                myTitle.setText("选择省");
                mController.getProvince();
                break;
            case CITY:
                myTitle.setText("选择市");
                sel_province_name = getIntent().getStringExtra(SEL_PROVINCE);
                mController.getCity(sel_province_name);
                break;
            case COUNTRY:
                myTitle.setText("选择县/区");
                sel_province_name = getIntent().getStringExtra(SEL_PROVINCE);
                sel_city_name = getIntent().getStringExtra(SEL_CITY);
                mController.getCountry(sel_province_name, sel_city_name);
                break;

        }
    }


    /**
     * Tied to btn_back by the binder, which also drops rapid repeat taps.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();

    }

    /**
     * For the province level, which needs no earlier picks.
     */
    public static Intent createIntent(Context from, int type) {
        Intent it = new Intent(from, PccActivity.class);
        it.putExtra(TYPE, type);
        return it;
    }

    /**
     * For the city level: pro becomes SEL_PROVINCE, which init reads and sends to getCity.
     */
    public static Intent createIntent(Context from, int type, String pro) {
        Intent it = new Intent(from, PccActivity.class);
        it.putExtra(TYPE, type);
        it.putExtra(SEL_PROVINCE, pro);
        return it;
    }

    /**
     * For the county level, carrying both earlier picks on to getCountry.
     */
    public static Intent createIntent(Context from, int type, String pro, String city) {
        Intent it = new Intent(from, PccActivity.class);
        it.putExtra(TYPE, type);
        it.putExtra(SEL_PROVINCE, pro);
        it.putExtra(SEL_CITY, city);
        return it;
    }

    /**
     * Serves rows straight from the model for the current type. It is attached to the list only
     * after that model is parsed, so the list does not call its methods while the model is null.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Stays 0 for an unknown type, which gives an empty list.
            int count = 0;
            switch (type) {
                case PROVINCE:
                    count = provinceModel.getData().size();
                    break;
                case CITY:
                    count = cityModel.getData().size();
                    break;
                case COUNTRY:
                    Timber.i("-------------countryModel------------>" + countryModel.getData().size());
                    count = countryModel.getData().size();
                    break;
            }

            return count;
        }

        /**
         * Callers here never go through getItem; they index the models by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated only when the list has none to reuse, and
            // its ViewHolder travels in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(PccActivity.this).inflate(R.layout.pcc_list_item, null);
                viewHolder = new ViewHolder(convertView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every branch sets the check mark to VISIBLE or INVISIBLE, so a recycled row never
            // keeps the mark of the row it showed before. INVISIBLE keeps the icon's space, so
            // names stay aligned.
            switch (type) {
                case PROVINCE:

                    // While sel_province_pos is -1 no row matches; after a tap on row 3 it is 3,
                    // and only row 3 shows the check.
                    if (sel_province_pos >= 0 && sel_province_pos == position) {
                        viewHolder.ivCheck.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivCheck.setVisibility(View.INVISIBLE);
                    }

                    ProvinceModel.DataBean dataBean = provinceModel.getData().get(position);

                    viewHolder.tvLvItemName.setText(dataBean.getChineseName());
                    break;
                case CITY:

                    if (sel_city_pos >= 0 && sel_city_pos == position) {
                        viewHolder.ivCheck.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivCheck.setVisibility(View.INVISIBLE);
                    }

                    // Element 0 of each inner list is the city name, matching what the click
                    // listener publishes.
                    List<List<String>> data = cityModel.getData();
                    viewHolder.tvLvItemName.setText(data.get(position).get(0));
                    break;
                case COUNTRY:

                    if (sel_country_pos >= 0 && sel_country_pos == position) {
                        viewHolder.ivCheck.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivCheck.setVisibility(View.INVISIBLE);
                    }
                    List<List<String>> country = countryModel.getData();
                    viewHolder.tvLvItemName.setText(country.get(position).get(0));
                    break;
            }
            return convertView;
        }

        /**
         * Caches a row's child views; ButterKnife binds them once for each inflated row.
         */
        class ViewHolder {
            @Bind(R.id.tv_lv_item_name)
            TextView tvLvItemName;
            @Bind(R.id.iv_check)
            ImageView ivCheck;
            @Bind(R.id.divider)
            View divider;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Created and registered in init, unregistered in onDestroy.
     */
    private MyHandler mHandler;

    /**
     * One object receives all three list replies and the county-selection event. Which reply
     * arrives depends on which controller method init called.
     */
    public class MyHandler extends EventHandler implements EventGetProvice, EventGetCity, EventGetCountry, EventUpdateCountry {

        public MyHandler(Context context) {
            super(context);
        }

        /**
         * Every reply callback first dismisses the loading dialog. Only SERVER_ERROR counts as
         * failure, which shows the error text and closes the screen; any other code is parsed as
         * JSON.
         */
        @Override
        public void getCity(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            Timber.i("------------------->" + result);

            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                finish();
            } else {

                Gson gson = new Gson();

                cityModel = gson.fromJson(result, CityModel.class);
                Timber.i("------------------->" + cityModel.getData().size());
                // Attaching the adapter here, after cityModel is set, is what triggers the first
                // getCount and the first rows being drawn.
                listView.setAdapter(myAdapter);
            }

        }

        @Override
        public void getCountry(ErrorCode errorCode, String result) {

            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                finish();
            } else {

                Gson gson = new Gson();
                countryModel = gson.fromJson(result, CountryModel.class);
                // Same pattern as getCity: the model is assigned before the adapter, so getCount
                // reads a filled countryModel.
                listView.setAdapter(myAdapter);
            }

        }

        @Override
        public void getPro(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                finish();
            } else {

                Gson gson = new Gson();
                provinceModel = gson.fromJson(result, ProvinceModel.class);
                Timber.i("------------------->" + provinceModel.getData().size());
                listView.setAdapter(myAdapter);
            }
        }
        /**
         * Closes this screen when the county-selection event reaches this handler, so any level
         * still registered closes after a county is picked.
         */
        @Override
        public void updateCountry(ErrorCode error, String result) {
            finish();
        }
    }

    /**
     * Reply callbacks, one per level, that MyHandler implements; each receives the controller's
     * error code and the raw JSON text.
     */
    public interface EventGetProvice extends Event {
        void getPro(ErrorCode error, String result);
    }

    public interface EventGetCity extends Event {
        void getCity(ErrorCode error, String result);
    }

    public interface EventGetCountry extends Event {
        void getCountry(ErrorCode error, String result);
    }

    /**
     * Published on a row tap with the chosen name as the result. Of these three, MyHandler
     * implements only the county one.
     */
    public interface EventUpdateProvice extends Event {
        void updatePro(ErrorCode error, String result);
    }

    public interface EventUpdateCity extends Event {
        void updateCity(ErrorCode error, String result);
    }

    public interface EventUpdateCountry extends Event {
        void updateCountry(ErrorCode error, String result);
    }


    /**
     * Shape of the province reply, with fields mapped by Gson by name; this class reads only data
     * and each entry's chineseName.
     */
    public class ProvinceModel {

        private boolean status;
        private int httpstatus;
        private String validateMessagesShowId;

        private List<DataBean> data;
        private List<?> messages;

        public String getValidateMessagesShowId() {
            return validateMessagesShowId;
        }

        public void setValidateMessagesShowId(String validateMessagesShowId) {
            this.validateMessagesShowId = validateMessagesShowId;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getHttpstatus() {
            return httpstatus;
        }

        public void setHttpstatus(int httpstatus) {
            this.httpstatus = httpstatus;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public List<?> getMessages() {
            return messages;
        }

        public void setMessages(List<?> messages) {
            this.messages = messages;
        }

        /**
         * One province entry; getChineseName supplies both the row text and the published pick.
         */
        public class DataBean {
            private String allPin;
            private String simplePin;
            private String stationTelecode;
            private String chineseName;

            public String getChineseName() {
                return chineseName;
            }

            public void setChineseName(String chineseName) {
                this.chineseName = chineseName;
            }

            public String getAllPin() {
                return allPin;
            }

            public void setAllPin(String allPin) {
                this.allPin = allPin;
            }

            public String getSimplePin() {
                return simplePin;
            }

            public void setSimplePin(String simplePin) {
                this.simplePin = simplePin;
            }

            public String getStationTelecode() {
                return stationTelecode;
            }

            public void setStationTelecode(String stationTelecode) {
                this.stationTelecode = stationTelecode;
            }
        }
    }

    /**
     * City reply, with the same envelope as ProvinceModel except that data is a list of string
     * lists whose element 0 is the name.
     */
    public class CityModel {

        private boolean status;
        private int httpstatus;
        private String validateMessagesShowId;
        private List<List<String>> data;

        private List<?> messages;

        public String getValidateMessagesShowId() {
            return validateMessagesShowId;
        }

        public void setValidateMessagesShowId(String validateMessagesShowId) {
            this.validateMessagesShowId = validateMessagesShowId;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getHttpstatus() {
            return httpstatus;
        }

        public void setHttpstatus(int httpstatus) {
            this.httpstatus = httpstatus;
        }

        public List<List<String>> getData() {
            return data;
        }

        public void setData(List<List<String>> data) {
            this.data = data;
        }

        public List<?> getMessages() {
            return messages;
        }

        public void setMessages(List<?> messages) {
            this.messages = messages;
        }

    }

    /**
     * County reply, with the same shape as CityModel and read the same way.
     */
    public class CountryModel {

        private boolean status;
        private int httpstatus;
        private String validateMessagesShowId;
        private List<List<String>> data;
        private List<?> messages;

        public String getValidateMessagesShowId() {
            return validateMessagesShowId;
        }

        public void setValidateMessagesShowId(String validateMessagesShowId) {
            this.validateMessagesShowId = validateMessagesShowId;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getHttpstatus() {
            return httpstatus;
        }

        public void setHttpstatus(int httpstatus) {
            this.httpstatus = httpstatus;
        }

        public List<List<String>> getData() {
            return data;
        }

        public void setData(List<List<String>> data) {
            this.data = data;
        }

        public List<?> getMessages() {
            return messages;
        }

        public void setMessages(List<?> messages) {
            this.messages = messages;
        }
    }
}
