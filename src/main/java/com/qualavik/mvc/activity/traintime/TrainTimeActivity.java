/*
 * Looks up train timetable data by train number typed into cityName and keeps a short history of
 * past queries. A tap on query sends the number and today's date to the AllTimeTableController
 * singleton. The reply arrives in MyHandler, which is registered in init and unregistered in
 * onDestroy. MyHandler shows failures as toasts or opens TrainTimeListActivity with the raw JSON.
 * Up to five past numbers are stored as JSON in ConfigUtils and loaded into list at start. They
 * are shown in the five cityList views, and tapping one copies its text back into the input.
 */
package com.qualavik.mvc.activity.traintime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.station.TrainTimeListActivity;
import com.qualavik.mvc.controller.mytrip.AllTimeTableController;
import com.qualavik.mvc.model.StringsModel;
import com.qualavik.mvc.model.service.StringsListModel;
import com.qualavik.mvc.model.station.StationModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.PinyinUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainTimeActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.city_name)
    EditText cityName;
    @Bind(R.id.sel_city)
    LinearLayout selCity;
    @Bind(R.id.btn_query)
    TextView btnQuery;
    @Bind(R.id.city_list_01)
    TextView cityList01;
    @Bind(R.id.city_list_02)
    TextView cityList02;
    @Bind(R.id.city_list_03)
    TextView cityList03;
    @Bind(R.id.city_list_04)
    TextView cityList04;
    @Bind(R.id.city_list_05)
    TextView cityList05;

    /**
     * Query history, newest first. The saved copy from ConfigUtils replaces it in init when one
     * exists. onClick and initList call getList() on it directly.
     */
    StringsListModel list = new StringsListModel();
    AllTimeTableController allTimeTableController;
    MyHandler myHandler;
    /**
     * The five history views in display order, so textViews[i] shows list entry i.
     */
    TextView[] textViews;
    /**
     * ConfigUtils key under which the history list is stored as Gson JSON.
     */
    private final static String TRAIN_TIME="TRAIN_TIME81";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_time);
        // Binding must follow setContentView so the views exist, and must precede initView and
        // init, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops MyHandler from receiving controller events once the activity is gone. myHandler is
        // set in init, so onCreate must have completed.
        myHandler.unregister();
    }

    /**
     * 初始化Title的UI
     */
    private void initView() {
        myTitle.setText("正晚点查询");

        // When the field holds exactly one character, that text is replaced by its upper-case
        // pinyin. For example, a first typed character gives length 1, so it is converted and the
        // cursor moved to the end.
        cityName.addTextChangedListener(new TextWatcher() {
            String pinyin;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single typed character is replaced by its upper-case pinyin
                if (s.length() == 1) {
                    // The watcher is detached around setText because setText fires onTextChanged
                    // again. If the pinyin were one character long, that call would convert and
                    // recurse without end.
                    cityName.removeTextChangedListener(this);
                    pinyin = PinyinUtils.getPingYin(s.toString()).toUpperCase();
                    cityName.setText(pinyin);
                    // Puts the cursor after the inserted pinyin so that further typing appends to
                    // it.
                    cityName.setSelection(pinyin.length());
                    cityName.addTextChangedListener(this);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void init() {
        textViews=new TextView[5];
        textViews[0]=cityList01;
        textViews[1]=cityList02;
        textViews[2]=cityList03;
        textViews[3]=cityList04;
        textViews[4]=cityList05;
        allTimeTableController=AllTimeTableController.getInstance();
        myHandler=new MyHandler(this);
        myHandler.register();

        Gson gson=new Gson();
        String s=ConfigUtils.getString(this,TRAIN_TIME);
        // With no saved history, the empty default list stays and the five views keep their layout
        // text.
        if(!TextUtil.isEmpty(s)){
            list=gson.fromJson(s,StringsListModel.class);
            initList();
        }

    }
    private void initList(){
        // Fills only as many views as there are entries, capped at five. With two entries, views 0
        // and 1 are set and views 2 to 4 keep their current text.
        for(int i=0;i<list.getList().size()&&i<5;i++){
            textViews[i].setText(list.getList().get(i).getString());
        }
    }


    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TrainTimeActivity.class);
        return intent;
    }

    @OnClick({R.id.btn_back, R.id.btn_query, R.id.city_list_01, R.id.city_list_02, R.id.city_list_03, R.id.city_list_04, R.id.city_list_05})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_query:
                String trinNo=cityName.getText().toString();
                if(!TextUtil.isEmpty(trinNo)) {
                    showLoadingDialog();
                    // The date is built as year-MM-dd through getXX; for example, month 3 and day
                    // 7 give "-03-07".
                    allTimeTableController.getAllStation(trinNo,
                            DateUtils.getYear()+"-"+getXX(DateUtils.getMonth())+"-"+getXX(DateUtils.getCurrentMonthDay()));
                    // Drops the fifth entry before inserting, so the list holds at most five after
                    // the add. This runs before the duplicate check below.
                    if (list != null && list.getList().size() >= 5) {
                        list.getList().remove(4);
                    }
                    if (list != null) {
                        // Store the query at the front of the history unless it is already there
                        StringsModel baseModel=new StringsModel();
                        baseModel.setString(trinNo);
                        // If the number is already in the history, return leaves the order and the
                        // saved copy unchanged. The request has already been sent above.
                        for (StringsModel bm : list.getList()) {
                            if (baseModel.getString().equals(bm.getString())) {
                                return;
                            }
                        }
                        // The newest query goes to index 0; the whole list is then saved and
                        // redisplayed.
                        list.getList().add(0,baseModel);
                        Gson gson = new Gson();
                        ConfigUtils.put(this,TRAIN_TIME,gson.toJson(list));
                        initList();
                    }
                }
                break;
            // Each history view maps to the list entry at the same index. The size check ignores
            // taps on views that have no entry yet.
            case R.id.city_list_01:
                if(list.getList().size()>=1) {
                    StringsModel bm1 = list.getList().get(0);
                    initScore(bm1);
                }
                break;
            case R.id.city_list_02:
                if(list.getList().size()>=2) {
                    StringsModel bm2= list.getList().get(1);
                    initScore(bm2);
                }
                break;
            case R.id.city_list_03:
                if(list.getList().size()>=3) {
                    StringsModel bm3 = list.getList().get(2);
                    initScore(bm3);
                }
                break;
            case R.id.city_list_04:
                if(list.getList().size()>=4) {
                    StringsModel bm4 = list.getList().get(3);
                    initScore(bm4);
                }
                break;
            case R.id.city_list_05:
                if(list.getList().size()>=5) {
                    StringsModel bm5 = list.getList().get(4);
                    initScore(bm5);
                }
                break;
        }
    }

    /**
     * Setting the text also runs the pinyin watcher when the stored entry is a single character.
     */
    private void initScore(StringsModel bm) {
        cityName.setText(bm.getString());
    }


    /**
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    private String getXX(int value){
        if(value<10){
            return "0"+value;
        }else{
            return value+"";
        }
    }


    /**
     * Receives the controller's getAllStation callback on behalf of the enclosing activity, so it
     * can use its dialog, toast and startActivity helpers.
     */
    public class MyHandler extends EventHandler implements AllTimeTableController.EventGetAllStation {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getAllStation(ErrorCode errorCode, String result) {
            // Closes the loading dialog opened by the query click, whatever the outcome.
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet("获得列车信息失败");
            } else {
                try {
                    JSONObject object=new JSONObject(result);
                    // A reply whose result field is "fail" shows its messages text and stops. If
                    // parsing fails or a field is missing, the JSONException is only logged and
                    // the reply still goes on to Gson parsing.
                    if(object.getString("result").equals("fail")){
                        Toast.makeText(TrainTimeActivity.this,object.getString("messages"),Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson=new Gson();
                StationModel stationModel=gson.fromJson(result,StationModel.class);
                // Opens the list screen only when data.datas is non-empty. It passes the current
                // input text and the raw JSON string rather than the parsed model.
                if(stationModel.getData().getDatas().size()>0) {
                    startActivity(TrainTimeListActivity.createIntent(TrainTimeActivity.this, cityName.getText().toString(), result));
                }else{
                    Toast.makeText(TrainTimeActivity.this,"暂无此列列车详细信息",Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
