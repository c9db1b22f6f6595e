/*
 * Lets the user add a passenger to the 12306 account or change an existing one, with the mode
 * taken from the TYPE extra that createIntent sets. onCreate binds the views, then init sets the
 * titles and buttons for the mode, fills the form from the PASSENGER JSON when editing, and
 * registers MyHandler to receive results. Pickers write into the form: gender through a popup,
 * passenger type through a dialog, province through SelectProvinceActivity, and school through a
 * university lookup that opens SelectActivity. Confirm in add mode or refresh in edit mode sends
 * the form, the stored cookie and today's date to the matching controller. On success MyHandler
 * reloads the passenger list and closes the screen; the code fields such as sex_code,
 * passenger_type, province_code and school_code carry the state between the pickers and the
 * request.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.ticket.AddPassenger12306Controller;
import com.qualavik.mvc.controller.ticket.EditPassenger12306Controller;
import com.qualavik.mvc.controller.ticket.SelectPassengerController;
import com.qualavik.mvc.model.ticket.PassengerModel;
import com.qualavik.mvc.controller.ticket.UniversityAndCityController;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * description:选择填写相关联系人信息界面 其中将添加联系人和修改联系人列为一类
 *
 */

public class Modify12306PassengerActivity extends BaseActivity {
    UniversityAndCityController universityAndCityController;
    /**
     * Of these two, only the controller for the current mode is fetched in init; the other stays
     * null.
     */
    AddPassenger12306Controller addPassenger12306Controller;
    EditPassenger12306Controller editPassenger12306Controller;
    /**
     * Extra keys shared by the createIntent overloads and init.
     */
    private static final String TYPE = "TYPE";
    private static final String PASSENGER = "PASSENGER";
    /**
     * Modes read from TYPE; any other value, including the 0 returned when the extra is missing,
     * matches neither the add nor the edit branch anywhere.
     */
    public static final int ADD_PASSENGER = 1;//添加联系人
    public static final int EDIT_PASSENGER = 2;//编辑修改联系人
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
    @Bind(R.id.passenger_name)
    EditText passengerName;
    @Bind(R.id.passenger_gender)
    TextView passengerGender;
    @Bind(R.id.select_gender_relativeLayout)
    RelativeLayout selectGenderRelativeLayout;
    @Bind(R.id.passenger_certificate_type)
    TextView passengerCertificateType;
    @Bind(R.id.select_certificate_type)
    RelativeLayout selectCertificateType;
    @Bind(R.id.passenger_certificate_num)
    EditText passengerCertificateNum;
    @Bind(R.id.passenger_tel)
    EditText passengerTel;
    @Bind(R.id.passenger_type)
    TextView passengerType;
    @Bind(R.id.passenger_type_relativeLayout)
    RelativeLayout passengerTypeRelativeLayout;
    @Bind(R.id.btn_confirme)
    TextView btnConfirme;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.passenger_identity)
    TextView passengerIdentity;
    @Bind(R.id.passenger_school)
    TextView passengerSchool;
    @Bind(R.id.passenger_school_department)
    EditText passengerSchoolDepartment;
    @Bind(R.id.passenger_school_class)
    EditText passengerSchoolClass;
    @Bind(R.id.passenger_studentId)
    EditText passengerStudentId;
    @Bind(R.id.passenger_length_of_schooling)
    EditText passengerLengthOfSchooling;
    @Bind(R.id.passenger_entrance_year)
    EditText passengerEntranceYear;
    @Bind(R.id.passenger_discountCard_num)
    EditText passengerDiscountCardNum;
    @Bind(R.id.passenger_discount_start)
    TextView passengerDiscountStart;
    @Bind(R.id.passenger_discount_end)
    TextView passengerDiscountEnd;
    @Bind(R.id.student_linearLayout)
    LinearLayout studentLinearLayout;
    @Bind(R.id.rl_province)
    RelativeLayout rlProvince;
    @Bind(R.id.rl_school)
    RelativeLayout rlSchool;
    /**
     * Overwritten in init before any click can read it.
     */
    private int type = -1;

    /**
     * Codes sent to the server. A new passenger starts with id type "1", male and passenger type
     * "1", which the type dialog labels 成人; edit mode replaces them with the loaded passenger's
     * values.
     */
    String passenger_id_type_code = "1";//证件类型代码
    String sex_code = "M";//性别代码
    String passenger_type = "1";//乘客类型

    /**
     * The discount-interval station fields are sent in both requests but nothing on this screen
     * assigns them, so they go out as empty strings.
     */
    String preference_from_station_code = "";//优惠区间起点
    String preference_from_station_name = "";
    String preference_to_station_code = "";//优惠区间终点
    String preference_to_station_name = "";

    /**
     * province_code is set by selProResult, and school_code and school_name by selSchoolResult;
     * all three are sent in both requests.
     */
    String province_code = "";//省市代码
    String school_class = "";
    String school_code = "";
    String school_name = "";
    String school_system = "";
    String student_no = "";

    /**
     * provinceCode is what the university lookup sends, province is the label shown, and
     * province_pos is the picked row, passed back to SelectProvinceActivity on the next pick; -1
     * means none picked yet.
     */
    String province;
    String provinceCode;
    int province_pos = -1;//省份集合下标位置
    /**
     * Created and registered in init and unregistered in onDestroy; every controller and picker
     * result reaches this screen through it.
     */
    MyHandler myHandler;
    /**
     * The passenger being edited (EDIT_PASSENGER), as the list showed it.
     */
    PassengerModel.DataBean.DatasBean passenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify12306_passenger);
        // Binding must come before init, which writes to myTitle, refresh, btnConfirme and the
        // form fields.
        ButterKnife.bind(this);
        universityAndCityController = UniversityAndCityController.getInstance();
        init();
        initView();
        initData();
    }

    /**
     * Add mode needs only the type; edit mode uses the overload that also carries the passenger.
     */
    public static Intent createIntent(Context from, int type) {
        Intent intent = new Intent(from, Modify12306PassengerActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    /**
     * EDIT_PASSENGER with the passenger to change, as JSON of PassengerModel.DataBean.DatasBean.
     */
    public static Intent createIntent(Context from, int type, String passenger) {
        // putExtra returns the same intent, so the chained call keeps the TYPE extra already set.
        return createIntent(from, type).putExtra(PASSENGER, passenger);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init.
        myHandler.unregister();
    }

    private void init() {
        // A missing extra gives 0, which matches neither mode.
        type = getIntent().getIntExtra(TYPE, 0);
        myHandler = new MyHandler(this);
        myHandler.register();
        if (type == ADD_PASSENGER) {//添加联系人
            myTitle.setText("编辑乘客");
            addPassenger12306Controller = AddPassenger12306Controller.getInstance();
        } else if (type == EDIT_PASSENGER) {//编辑修改联系人
            // In edit mode refresh becomes the save action, and btn_confirme is relabelled 删除 with
            // a white background and blue text.
            refresh.setText("确定修改");
            refresh.setVisibility(View.VISIBLE);
            myTitle.setText("修改联系人");
            btnConfirme.setText("删除");
            btnConfirme.setTextColor(Color.parseColor("#4da9fe"));
            btnConfirme.setBackgroundResource(R.drawable.btn_white_corner);
            editPassenger12306Controller = EditPassenger12306Controller.getInstance();
            // With no PASSENGER extra, Gson returns null and the form stays blank, which the null
            // check below allows for.
            passenger = new Gson().fromJson(getIntent().getStringExtra(PASSENGER), PassengerModel.DataBean.DatasBean.class);
            if (passenger != null) {
                passengerName.setText(passenger.getPassenger_name());
                passengerCertificateNum.setText(passenger.getPassenger_id_no());
                passengerTel.setText(passenger.getMobile_no());
                passenger_id_type_code = passenger.getPassenger_id_type_code();
                sex_code = passenger.getSex_code();
                // Any code other than "F" is shown as male.
                passengerGender.setText("F".equals(sex_code) ? "女" : "男");
                passenger_type = passenger.getPassenger_type();
                // passenger_type indexes the label array directly; for example "3" picks 学生 at
                // index 3. Index 0 is an empty filler so that codes 1 to 4 line up with their
                // labels.
                passengerType.setText(new String[]{"", "成人", "儿童", "学生", "军残"}[Integer.parseInt(passenger_type)]);
                // The student section is shown only for type "3".
                if ("3".equals(passenger_type))
                    studentLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {

    }

    private void initData() {

    }

    /**
     * Builds today's date as year-MM-dd for both requests; for example month 3 and day 7 become
     * "-03-07" after the year.
     */
    private String getDate() {
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        int mDay = DateUtils.getCurrentMonthDay();
        String mm = getMMdd(month);
        String dd = getMMdd(mDay);
        String date = year + "-" + mm + "-" + dd;
        return date;
    }

    /**
     * Pads one-digit values with a leading zero: 7 becomes "07", and 12 stays "12".
     */
    private String getMMdd(int mmDD) {
        return (mmDD < 10) ? "0" + mmDD : "" + mmDD;
    }

    @OnClick({R.id.btn_back, R.id.passenger_type_relativeLayout, R.id.rl_province, R.id.rl_school,
            R.id.btn_confirme, R.id.refresh, R.id.select_gender_relativeLayout, R.id.select_certificate_type})
    public void onClick(View view) {
        // Ids in the @OnClick list that have no case here fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.passenger_type_relativeLayout:
                dialogShow();
                break;
            case R.id.select_gender_relativeLayout:
                // A new popup is made on each click; pickSex is shared by both entries and reads
                // the text of the entry that was tapped.
                final CommonPopupWindow popSex = new CommonPopupWindow(this);
                View.OnClickListener pickSex = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passengerGender.setText(((TextView) v).getText());
                        // sex_code is taken from the label shown, so "女" gives "F" and anything
                        // else gives "M", the reverse of how init maps codes to labels.
                        sex_code = "女".equals(passengerGender.getText().toString()) ? "F" : "M";
                        popSex.dismiss();
                    }
                };
                popSex.init(Arrays.asList(new PopModel("男", R.color.common_title, pickSex), new PopModel("女", R.color.common_title, pickSex)));
                popSex.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_province:
                // Passes the last picked row; the choice comes back through selProResult.
                startActivity(SelectProvinceActivity.creatIntent(this, province_pos));
                break;
            case R.id.rl_school://选择学校
                // A province must be picked first; the check reads the province label, which
                // selProResult sets at the same time as provinceCode.
                if (StringUtil.isNull(passengerIdentity.getText().toString())) {
                    toast("请选择学校省份");
                } else {
                    showLoadingDialog();
                    // The loading dialog stays up until getUniversity12306Result dismisses it.
                    universityAndCityController.getUniversity12306(provinceCode);
                }
                break;
            case R.id.btn_confirme:
                if (type == ADD_PASSENGER) {//添加联系人
                    showLoadingDialog();
                    // Both requests send the cookie stored under COOKIE_KEY.
                    String cookie = ConfigUtils.getString(this, "COOKIE_KEY");
                    // Arguments are positional: the empty strings and "CN" fill places this form
                    // does not collect, and the order must match the controller's parameter list.
                    addPassenger12306Controller.addPassenger(cookie, getDate(), passengerName.getText().toString(), passenger_id_type_code,
                            passengerCertificateNum.getText().toString(), passengerTel.getText().toString(), "", "", "",
                            "", sex_code, passenger_type, "CN", passengerSchoolDepartment.getText().toString(),
                            passengerEntranceYear.getText().toString(), passengerDiscountCardNum.getText().toString(), preference_from_station_code
                            , preference_from_station_name, preference_to_station_code, preference_to_station_name,
                            province_code, passengerSchoolClass.getText().toString(), school_code, school_name,
                            passengerLengthOfSchooling.getText().toString(), passengerStudentId.getText().toString());
                } else if (type == EDIT_PASSENGER) {//编辑修改联系人
                    editPassenger12306Controller = EditPassenger12306Controller.getInstance();
                }
                break;
            case R.id.refresh://确定修改
                // The null check matters because the request reads the original values from the
                // loaded passenger.
                if (type == EDIT_PASSENGER && passenger != null) {
                    showLoadingDialog();
                    // Sends the loaded record's original id number, id type and name next to the
                    // edited values, so the request carries both the old and the new ones.
                    editPassenger12306Controller.editPassenger12306(ConfigUtils.getString(this, "COOKIE_KEY"), getDate(), "", "CN", "",
                            passengerTel.getText().toString(), passenger.getPassenger_id_no(), passenger.getPassenger_id_type_code(),
                            passenger.getPassenger_name(), passengerCertificateNum.getText().toString(), passenger_id_type_code,
                            passengerName.getText().toString(), passenger_type, "", "", sex_code, passengerSchoolDepartment.getText().toString(),
                            passengerEntranceYear.getText().toString(), passengerDiscountCardNum.getText().toString(), preference_from_station_code,
                            preference_from_station_name, preference_to_station_code, preference_to_station_name,
                            province_code, passengerSchoolClass.getText().toString(), school_code, school_name,
                            passengerLengthOfSchooling.getText().toString(), passengerStudentId.getText().toString());
                }
                break;
        }
    }

    /**
     * 选择乘客类型
     */
    private void dialogShow() {
        // The four dialog rows are wired by position, 1 to 4, matching the passenger_type codes.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_select_passenger_type, null);
        TextView passenger_type01 = (TextView) customView.findViewById(R.id.passenger_type01);
        TextView passenger_type02 = (TextView) customView.findViewById(R.id.passenger_type02);
        TextView passenger_type03 = (TextView) customView.findViewById(R.id.passenger_type03);
        TextView passenger_type04 = (TextView) customView.findViewById(R.id.passenger_type04);
        passenger_type01.setOnClickListener(new SelectPassengerTypeListener(1));
        passenger_type02.setOnClickListener(new SelectPassengerTypeListener(2));
        passenger_type03.setOnClickListener(new SelectPassengerTypeListener(3));
        passenger_type04.setOnClickListener(new SelectPassengerTypeListener(4));
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(200)
                .setCustomView(customView, this)
                .show();
    }

    /**
     * position is the passenger_type code it sets; code 3 shows the student section and the other
     * codes hide it.
     */
    class SelectPassengerTypeListener implements View.OnClickListener {
        int position;

        public SelectPassengerTypeListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            switch (position) {
                case 1:
                    passenger_type = "1";
                    passengerType.setText("成人");
                    if (studentLinearLayout.getVisibility() == View.VISIBLE)
                        studentLinearLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    passenger_type = "2";
                    passengerType.setText("儿童");
                    if (studentLinearLayout.getVisibility() == View.VISIBLE)
                        studentLinearLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    passenger_type = "3";
                    passengerType.setText("学生");
                    if (studentLinearLayout.getVisibility() == View.GONE)
                        studentLinearLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    passenger_type = "4";
                    passengerType.setText("军残");
                    if (studentLinearLayout.getVisibility() == View.VISIBLE)
                        studentLinearLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Receives the results of the university lookup, the add and edit requests, and both pickers;
     * as an inner class it can update this activity's views and fields directly.
     */
    public class MyHandler extends EventHandler implements UniversityAndCityController.EventGetUniversity12306, AddPassenger12306Controller.EventAddPassenger, SelectProvinceActivity.EventSelPro,
            SelectActivity.EventSelSchool, EditPassenger12306Controller.EventEditPassenger12306 {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void addPassengerResult(ErrorCode error, String obj) {
            dismissLoadingDialog();
            // Only SERVER_ERROR counts as a failure here; any other code goes on to be parsed as
            // JSON.
            if (error == ErrorCode.SERVER_ERROR) {
                toastNet(error.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // On success the passenger-list controller is asked to reload before the
                    // screen closes.
                    if (jsonObject.getString("result").equals("success")) {
                        ToastUtil.show(Modify12306PassengerActivity.this, "添加成功，请等待审核");
                        // The passenger list underneath reloads and shows the new passenger.
                        SelectPassengerController.getInstance().getPassenger(ConfigUtils.getString(Modify12306PassengerActivity.this, "COOKIE_KEY"));
                        finish();
                    } else {
                        // On failure the message comes from addressData.message, and a message
                        // containing "未登录" also closes the screen.
                        String msg = jsonObject.getJSONObject("addressData").getString("message");
                        ToastUtil.show(Modify12306PassengerActivity.this, msg);
                        if (msg.contains("未登录"))
                            finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the loading dialog was dismissed first, so
                    // the screen stays usable.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void selProResult(ErrorCode error, String obj) {
            // obj has the form code_name_position; for example "A_B_5" gives provinceCode "A",
            // label "B" and province_pos 5, and province_code copies the code for the requests.
            provinceCode = obj.split("_")[0];
            province_code = provinceCode;
            province = obj.split("_")[1];
            passengerIdentity.setText(province);
            province_pos = Integer.parseInt(obj.split("_")[2]);
        }

        @Override
        public void getUniversity12306Result(ErrorCode error, String obj) {
            dismissLoadingDialog();
            if (error == ErrorCode.SERVER_ERROR) {
                toastNet(error.getErrorInfo());
            } else {
                // The result is passed to SelectActivity with the value 11, and the school picked
                // there returns through selSchoolResult.
                startActivity(SelectActivity.creatIntent(Modify12306PassengerActivity.this, obj, 11));
            }
        }

        @Override
        public void selSchoolResult(ErrorCode error, String obj) {
            // "code_name" of the school picked in SelectActivity.
            school_code = obj.substring(0, obj.indexOf('_'));
            // Splits at the first underscore only, so a name that contains '_' stays whole:
            // "A_B_C" gives code "A" and name "B_C".
            school_name = obj.substring(obj.indexOf('_') + 1);
            passengerSchool.setText(school_name);
        }

        @Override
        public void editPassenger12306Result(ErrorCode error, String obj) {
            dismissLoadingDialog();
            if (error == ErrorCode.SERVER_ERROR) {
                toastNet(error.getErrorInfo());
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(obj);
                // The server message is shown whether or not the edit succeeded; only a "success"
                // result reloads the list and closes the screen.
                ToastUtil.show(Modify12306PassengerActivity.this, jsonObject.getJSONObject("addressData").getString("message"));
                if (jsonObject.getString("result").equals("success")) {
                    SelectPassengerController.getInstance().getPassenger(ConfigUtils.getString(Modify12306PassengerActivity.this, "COOKIE_KEY"));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
