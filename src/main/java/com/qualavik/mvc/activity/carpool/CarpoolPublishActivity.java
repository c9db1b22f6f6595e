/*
 * Screen for posting a carpool offer. The user picks a departure day and time on an embedded
 * three-wheel picker and a start point from a tag grid, types a destination and a message, and
 * sets a seat count between 1 and 6. toPublish checks these against placeholder texts and length
 * limits, then passes them to CarpoolController. The reply arrives later in CarpoolPublishHandler,
 * which shows a result toast and, on success, broadcasts a refresh event and closes the screen.
 * The time and start-point panels work as mutually exclusive dropdowns, and each header's colour
 * shows whether a value was chosen.
 */
package com.qualavik.mvc.activity.carpool;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.carpool.EventCarpoolRefresh;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.carpool.CarpoolController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.carpool.CarpoolTimeModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.flowlayout.FlowLayout;
import com.qualavik.widget.flowlayout.TagAdapter;
import com.qualavik.widget.flowlayout.TagFlowLayout;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.qualavik.widget.pop.ToastPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Carpool publish activity.
 */
public class CarpoolPublishActivity extends BaseActivity
        implements TagFlowLayout.OnTagClickListener,OptionsPickerView.OnOptionsSelectListener {
    @Bind(R.id.txt_carpool_time)
    TextView txtTime;
    @Bind(R.id.scroll_carpool)
    ScrollView scrollCarpool;
    @Bind(R.id.txt_carpool_address_start)
    TextView txtAddressStart;
    @Bind(R.id.edit_carpool_address_end)
    EditText editAddressEnd;
    @Bind(R.id.txt_carpool_tip_address_end)
    TextView txtTipAddressEnd;
    @Bind(R.id.txt_carpool_tip_message)
    TextView txtTipMessage;
    @Bind(R.id.edit_carpool_message)
    EditText editMessage;
    @Bind(R.id.tag_carpool_address_start)
    TagFlowLayout tagAddressStart;
    @Bind(R.id.layout_carpool_address_start_container)
    ViewGroup layoutAddressStart;
    @Bind(R.id.layout_carpool_time_container)
    ViewGroup layoutTime;
    @Bind(R.id.layout_carpool_time_decor_view)
    ViewGroup layoutTimeDecor;

    /**
     * Created lazily by showToastPop and reused for every result toast.
     */
    private ToastPopupWindow mToast;
    private OptionsPickerView pickerViewTime;
    private CarpoolPublishHandler carpoolHandler;
    /**
     * Wheel data for the picker. Each entry pairs a display label with the value that
     * onOptionsSelect joins into the time text, so list order must match the wheel indices.
     */
    private List<CarpoolTimeModel> mDayList = new ArrayList<>();
    private List<CarpoolTimeModel> mHourList = new ArrayList<>();
    private List<CarpoolTimeModel> mMinuteList = new ArrayList<>();
    @Bind(R.id.txt_carpool_num)
    TextView txtNum;
    /**
     * Backs both the tag adapter and the index lookup in onTagClick.
     */
    private String[] mAddressStartList;

    /**
     * Placeholder texts: strSelect is the neutral prompt, and strSelectTime and strSelectAddress
     * are the warning prompts that toPublish writes into an unfilled header. Any of them in a
     * header means nothing was chosen yet.
     */
    private String strSelect;
    private String strSelectAddress;
    private String strSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carpool_publish);
        // Binding has to follow setContentView because every lookup is required, and initVies
        // below uses the bound fields.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(R.color.app_bg);

        // Loaded before any click, since toPublish, closeTime and showExitPop compare header text
        // against these strings.
        strSelect = getStringRes(R.string.carpool_select);
        strSelectTime = getStringRes(R.string.carpool_select_time);
        strSelectAddress = getStringRes(R.string.carpool_select_address);

        carpoolHandler = new CarpoolPublishHandler(getContext());
        carpoolHandler.register();
        initVies();
    }

    @OnClick(R.id.btn_publish)
    public void toPublish(View view) {
        // Without a login the form is left as it is and the login screen opens; the user has to
        // tap publish again afterwards.
        if (!checkLogin()) {
            startAction(LoginActivity.class);
        } else {
            // Every check runs even after one fails, so all unfilled fields are flagged in a
            // single tap.
            boolean canPublish = true;
            String time = txtTime.getText().toString();
            // The header still shows a placeholder when no time was confirmed; it is then switched
            // to the warning prompt and warning colour.
            if (strSelectTime.equals(time) || strSelect.equals(time)) {
                canPublish = false;
                txtTime.setTextColor(getColorRes(R.color.common_warning));
                txtTime.setText(strSelectTime);
            }
            String addressStart = txtAddressStart.getText().toString();
            if (strSelectAddress.equals(addressStart) || strSelect.equals(addressStart)) {
                canPublish = false;
                txtAddressStart.setTextColor(getColorRes(R.color.common_warning));
                txtAddressStart.setText(strSelectAddress);
            }

            String addressEnd = editAddressEnd.getText().toString().trim();
            // Tips are only shown here; the text-change handlers hide them again once the field
            // has content.
            if (StringUtil.isNull(addressEnd)) {
                canPublish = false;
                txtTipAddressEnd.setVisibility(View.VISIBLE);
            }
            int num = StringUtil.toInt(txtNum.getText().toString());
            String message = editMessage.getText().toString().trim();
            if (StringUtil.isNull(message)) {
                canPublish = false;
                txtTipMessage.setVisibility(View.VISIBLE);
            }
            // These second-stage checks run only when every field is filled. They stop at the
            // first failure, and each failure shows its own toast.
            if (canPublish) {
                // time holds the "yyyy-MM-dd HH:mm" text written by onOptionsSelect. A departure
                // earlier than now resets the header to the neutral prompt, so a new time must be
                // picked.
                Date timePublish = DateUtils.getDateFromString(time, "yyyy-MM-dd HH:mm");
                if (timePublish.getTime() < new Date().getTime()) {
                    canPublish = false;
                    txtTime.setText(strSelect);
                    txtTime.setTextColor(getColorRes(R.color.common_title));
                    toast("出发时间小于当前时间, 请重新选择");
                } else if (addressEnd.length() > 10) {
                    canPublish = false;
                    toast("输入终点超过最大字数限制, 请修改");
                } else if (message.length() > 200) {
                    canPublish = false;
                    toast("输入留言超过最大字数限制, 请修改");
                }
            }
            if (canPublish) {
                // The seat count is floored at 1 in case the counter text does not give a positive
                // number.
                if (num <= 0) {
                    num = 1;
                }
                // CarpoolPublishHandler.publish dismisses this dialog when the reply arrives.
                showLoadingDialog();
                CarpoolController.getInstance().publishCarpool(mUserId, time, addressStart, addressEnd,
                        num, message);
            }
        }
    }

    private void initVies() {
        // Each start-point tag is sized so four fit per row after 45 dp of padding, then 20 dp is
        // taken off. For example, a 1080 px screen where 45 dp is 135 px and 20 dp is 60 px gives
        // (1080 - 135) / 4 = 236, minus 60 = 176 px.
        int layoutWidth = (PhoneUtil.getScreenWidth(getContext()) -
                PhoneUtil.dip2px(getContext(), 45)) / 4 - PhoneUtil.dip2px(getContext(), 20);
        mAddressStartList = getResources().getStringArray(R.array.carpool_default_address);
        tagAddressStart.setAdapter(new TagAdapter<String>(
                mAddressStartList) {

            @Override
            public View getView(FlowLayout parent, int position, String val) {
                TextView txt = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.pop_filter_address_item, parent, false);
                ViewGroup.LayoutParams params = txt.getLayoutParams();
                params.width = layoutWidth;
                txt.setLayoutParams(params);
                txt.setText(val);
                return txt;
            }
        });
        tagAddressStart.setOnTagClickListener(this);

        // calendar starts at now and moves forward one day per pass, so the day list covers today
        // plus the next 89 days.
        Calendar calendar = Calendar.getInstance();
        int hourNow = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteNow = calendar.get(Calendar.MINUTE);
        int yearNow = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 90; i++) {
            String data = "";
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The year appears in a label only once the list passes into a later year. A day in
            // January of the next year gets a year prefix, while this year's days show only month
            // and day.
            if (year != yearNow) {
                data += year + "年";
            }
            String m, s;
            if (month < 10) {
                m = "0" + month;
            } else {
                m = String.valueOf(month);
            }
            if (day < 10) {
                s = "0" + day;
            } else {
                s = String.valueOf(day);
            }
            data += m + "月" + s + "日";
            // The value always has the full zero-padded year-month-day whatever the label shows;
            // month 3, day 5 give "03" and "05".
            String val = year + "-" + m + "-" + s;
            mDayList.add(new CarpoolTimeModel(data, val));
            calendar.add(Calendar.DATE, 1);
        }
        for (int i = 0; i < 60; i++) {
            String t;
            if (i < 10) {
                t = "0" + i;
            } else {
                t = String.valueOf(i);
            }
            mMinuteList.add(new CarpoolTimeModel(t + "分", t));
        }

        // Starting wheel positions: minuteSelect is the current minute, hourSelect ends equal to
        // the current hour, and daySelect stays 0 for today, so the picker opens on the present
        // moment.
        int minuteSelect = minuteNow;
        if (minuteSelect > 59) {
            minuteSelect = 59;
        }
        int hourSelect = 0;
        int daySelect = 0;
        for (int i = 0; i < 24; i++) {
            if (hourNow == i) {
                hourSelect += i;
            }
            String s;
            if (i < 10) {
                s = "0" + i;
            } else {
                s = String.valueOf(i);
            }
            mHourList.add(new CarpoolTimeModel(s + "点", s));
        }
        if (hourSelect >= 24) {
            hourSelect = 0;
            daySelect += 1;
        }

        // The picker is drawn inline into layoutTimeDecor, not as a dialog. With outside-touch and
        // back-key cancelling off, it is closed only by its cancel and confirm buttons or by the
        // header toggle.
        pickerViewTime = new OptionsPickerView.Builder(getContext(), this)
                .setLayoutRes(R.layout.view_carpool_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // All three wheels get the touch guard so the ScrollView does not take
                        // over their vertical drags.
                        disallowScrollView(v, R.id.options1);
                        disallowScrollView(v, R.id.options2);
                        disallowScrollView(v, R.id.options3);
                        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeTime();
                            }
                        });
                        v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel indices to onOptionsSelect,
                                // which writes the header text before closeTime colours it. Cancel
                                // skips this step, so the header keeps its previous value.
                                pickerViewTime.returnData();
                                closeTime();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setMaxSize(7)
                .setContentTextSize(16)
                .setDividerColor(getColorRes(R.color.color_eaeaea))
                .setTextColorCenter(getColorRes(R.color.common_title))
                .setDecorView(layoutTimeDecor)
                .setOutSideCancelable(false)
                .build();
        pickerViewTime.setNPicker(mDayList, mHourList, mMinuteList);
        pickerViewTime.setSelectOptions(daySelect, hourSelect, minuteSelect);
        pickerViewTime.setKeyBackCancelable(false);
        // Shown once into the decor view; after that, its visibility is controlled only through
        // layoutTime.
        pickerViewTime.show(layoutTimeDecor, false);
    }

    // Keeps the outer scroll view from stealing touches while a wheel is being dragged
    private void disallowScrollView(View v, int layout) {
        v.findViewById(layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any event other than ACTION_UP re-asserts the request. Returning false leaves
                // the event to the wheel's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollCarpool.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollCarpool.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // Builds the "yyyy-MM-dd HH:mm" text that toPublish parses; day value year-03-05, hour 08
        // and minute 07 give year-03-05 08:07. The text colour is left for closeTime to set.
        txtTime.setText(mDayList.get(options1).getVal()
                + " "
                + mHourList.get(option2).getVal()
                + ":"
                + mMinuteList.get(options3).getVal());
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // An out-of-range position changes nothing, but the panel still closes.
        if (position >= 0 && position < mAddressStartList.length) {
            txtAddressStart.setText(mAddressStartList[position]);
            tagAddressStart.getAdapter().setSelectedList(position);
        }
        closeAddressStart();
        // Returning true consumes the tag click.
        return true;
    }

    @OnClick(R.id.layout_carpool_time)
    public void openTime() {
        // Closing the other panel first keeps at most one dropdown open, and tapping an open
        // panel's header closes it.
        closeAddressStart();
        if (layoutTime.getVisibility() == View.VISIBLE) {
            closeTime();
        } else {
            layoutTime.setVisibility(View.VISIBLE);
            txtTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down_open, 0);
        }
    }

    @OnClick(R.id.layout_carpool_address_start)
    public void openAddressStart() {
        // Mirror of openTime for the start-point panel.
        closeTime();
        if (layoutAddressStart.getVisibility() == View.VISIBLE) {
            closeAddressStart();
        } else {
            layoutAddressStart.setVisibility(View.VISIBLE);
            txtAddressStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down_open, 0);
        }
    }

    private void closeTime() {
        // Acts only when the panel is open, so calling it while the panel is closed leaves the
        // header untouched.
        if (layoutTime.getVisibility() == View.VISIBLE) {
            layoutTime.setVisibility(View.GONE);
            // Header colour and arrow follow the text: the warning prompt keeps the warning
            // colour, the neutral prompt goes back to the title colour, and any chosen value turns
            // blue with the selected arrow.
            if (strSelectTime.equals(txtTime.getText().toString())) {
                txtTime.setTextColor(getColorRes(R.color.common_warning));
                txtTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down, 0);
            } else if (strSelect.equals(txtTime.getText().toString())) {
                txtTime.setTextColor(getColorRes(R.color.common_title));
                txtTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down, 0);
            } else {
                txtTime.setTextColor(getColorRes(R.color.common_blue));
                txtTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down_selected, 0);
            }
        }
    }

    private void closeAddressStart() {
        if (layoutAddressStart.getVisibility() == View.VISIBLE) {
            layoutAddressStart.setVisibility(View.GONE);
            // Same colour rules as closeTime, applied to the start-point header.
            if (strSelectAddress.equals(txtAddressStart.getText().toString())) {
                txtAddressStart.setTextColor(getColorRes(R.color.common_warning));
                txtAddressStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down, 0);
            } else if (strSelect.equals(txtAddressStart.getText().toString())) {
                txtAddressStart.setTextColor(getColorRes(R.color.common_title));
                txtAddressStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down, 0);
            } else {
                txtAddressStart.setTextColor(getColorRes(R.color.common_blue));
                txtAddressStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter_down_selected, 0);
            }
        }
    }

    @OnTextChanged(R.id.edit_carpool_address_end)
    public void onAddressEndTxtChange(CharSequence txt) {
        // The tip is only hidden here, never re-shown. INVISIBLE keeps its space so the layout
        // does not jump, and clearing the field again leaves it hidden until the next publish
        // attempt.
        if (txt.length() > 0) {
            txtTipAddressEnd.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.edit_carpool_message)
    public void onMessageTxtChange(CharSequence txt) {
        if (txt.length() > 0) {
            txtTipMessage.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_carpool_less)
    public void toLess() {
        // Floors the count at 1: from "1", num becomes 0 and the text is reset to "1".
        int num = StringUtil.toInt(txtNum.getText().toString()) - 1;
        if (num <= 0) {
            txtNum.setText("1");
        } else {
            txtNum.setText(String.valueOf(num));
        }
    }

    @OnClick(R.id.btn_carpool_plus)
    public void toPlus() {
        // Caps the count at 6: from "6", num becomes 7 and the text stays "6". The first branch
        // covers text that does not give a positive number.
        int num = StringUtil.toInt(txtNum.getText().toString()) + 1;
        if (num <= 0) {
            txtNum.setText("1");
        } else if (num > 6) {
            txtNum.setText("6");
        } else {
            txtNum.setText(String.valueOf(num++));
        }
    }

    private void showToastPop(int type, View view) {
        if (mToast == null) {
            mToast = new ToastPopupWindow(this);
        }
        // A toast still showing is dismissed first, so the single reused window can show the new
        // type anchored to view.
        if (mToast.isShowing()) {
            mToast.dismiss();
        }
        mToast.showToast(type, view);
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        showExitPop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key always goes through the unsaved-input check instead
        // of closing directly.
        showExitPop();
    }

    private void showExitPop() {
        String address = txtAddressStart.getText().toString();
        String time = txtTime.getText().toString();
        // Leaves at once only when both headers still show a placeholder and both edits are empty;
        // the seat count is not considered. Otherwise a bottom popup with a single exit option
        // asks before finishing.
        if ((strSelectAddress.equals(address) || strSelect.equals(address)) &&
                (strSelectTime.equals(time) || strSelect.equals(time)) &&
                editAddressEnd.getText().length() <= 0 &&
                editMessage.getText().length() <= 0) {
            finish();
        } else {
            CommonPopupWindow popupWindow = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<>();
            list.add(new PopModel("退出此次编辑", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }));
            popupWindow.init(list);
            popupWindow.showAtLocation(txtNum, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps a late publish reply from touching this destroyed activity's views.
        carpoolHandler.unregister();
    }

    /**
     * Receives the publish reply from CarpoolController through the event system while it is
     * registered.
     */
    private class CarpoolPublishHandler extends EventHandler implements CarpoolController.EventCarpoolPublish {

        public CarpoolPublishHandler(Context context) {
            super(context);
        }

        @Override
        public void publish(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // A server error chooses its toast by connectivity: one type while the network is up,
            // another while it is down.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                if (NetHelper.isNetworkConnected()) {
                    showToastPop(4, txtTime);
                } else {
                    showToastPop(15, txtTime);
                }
            } else {
                // Gson returns null for a null or empty body, so the null check sends such replies
                // to the failure toast, like any result other than "success".
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                if (model != null && "success".equals(model.getResult())) {
                    showToastPop(1, txtTime);
                    // The 2000 ms delay lets the success toast be seen before the refresh event is
                    // sent and the screen finishes.
                    txtTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventCenter.getInstance().notifyAll(EventCarpoolRefresh.class, true);
                            finish();
                        }
                    }, 2000);
                } else {
                    showToastPop(4, txtTime);
                }
            }
        }
    }

}
