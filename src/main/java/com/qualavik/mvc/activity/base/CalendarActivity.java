/*
 * Shows a two-month calendar, the current month and the next, and publishes the chosen date or
 * dates through EventCenter before closing. The boolean extra written by createIntent picks the
 * mode. With false, one day is selected, the view calls onDaySelected, and the pick is sent as
 * EventSelectTime. With true, up to three days are confirmed with the refresh button and sent as
 * EventSelectMulTime. In both modes the selectable range is bounded by today and the date 29 days
 * ahead, and these limits are set on the view before init builds it.
 */
package com.qualavik.mvc.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.calendar.CalendarView;
import com.qualavik.widget.calendar.CustomDate;
import com.qualavik.widget.calendar.listener.OnDaySelectedListener;
import com.qualavik.widget.calendar.model.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 说明： 时间选择
 *
 */
public class CalendarActivity extends BaseActivity implements OnDaySelectedListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.calendar_view)
    CalendarView calendarView;
    @Bind(R.id.refresh)
    TextView refresh;
    /**
     * Mode read from the CALENDAR_SEL extra in onCreate; it is false when the extra is absent.
     */
    private boolean flag;
    /**
     * Intent extra key written by createIntent and read in onCreate.
     */
    public static String CALENDAR_SEL = "CALENDAR_SEL";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);

        flag = getIntent().getBooleanExtra(CALENDAR_SEL, false);

        Calendar calendar = java.util.Calendar.getInstance();
        List<CalendarModel> calendarList = new ArrayList<>();
        // Each month page is a CalendarModel holding the zero-based month from java.util.Calendar
        // and day 1.
        calendarList.add(new CalendarModel(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), 1));
        // 添加两个月的显示范围：本月和下月
        calendar.add(java.util.Calendar.MONTH, 1);
        // Calendar.add normalises overflow, so from the 31st adding a month clamps to the next
        // month's last day, and December rolls into January of the next year; only the year and
        // month are kept here.
        calendarList.add(new CalendarModel(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), 1));
        Calendar currentCalendar = java.util.Calendar.getInstance();
        // 设置不可选择的范围：今天之前和29天之后
        CalendarModel beforeDay = new CalendarModel(currentCalendar.get(java.util.Calendar.YEAR), currentCalendar.get(java.util.Calendar.MONTH), currentCalendar.get(java.util.Calendar.DATE));
        CalendarModel nextDay ;

        if(flag){
            // Adding 29 days crosses month and year ends: the 10th of a 31-day month becomes the
            // 8th of the next month, so the last selectable day can fall in the second page.
            currentCalendar.add(java.util.Calendar.DAY_OF_MONTH, 29);
            nextDay = new CalendarModel(currentCalendar.get(java.util.Calendar.YEAR), currentCalendar.get(java.util.Calendar.MONTH), currentCalendar.get(java.util.Calendar.DATE));

            // 多选模式，最多选择三天
            calendarView.setMaxSelectNum(3);

            // Only this mode makes the refresh text visible and turns it into the confirm button.
            refresh.setVisibility(View.VISIBLE);
            refresh.setText("确定");
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<CalendarModel> calendar = calendarView.getSelectDays();
                    // When more than three days are selected, a toast is shown and the activity
                    // stays open.
                    if (calendar.size() > 3) {
                        ToastUtil.show(CalendarActivity.this, "最多选择三个");
                    } else {
                        CustomDate time = new CustomDate() ;
                        ArrayList<CustomDate.Day> stringCalendar = new ArrayList<>();
                        for (int i = 0; i < calendar.size(); i++) {
                            CalendarModel model = calendar.get(i);
                            if(model !=null){
                                // Model months are zero-based, so +1 stores 1–12 in each Day; null
                                // entries are skipped.
                                stringCalendar.add(new CustomDate.Day(model.year,model.month+1,model.day));
                            }
                        }
                        time.setList(stringCalendar);
                        // An empty selection still publishes, with an empty day list and SUCCESS.
                        EventCenter.getInstance().notifyAll(EventSelectMulTime.class, ErrorCode.SUCCESS, time);
                        CalendarActivity.this.finish();
                    }
                }
            });
        }else{
            currentCalendar.add(java.util.Calendar.DAY_OF_MONTH, 29);
             nextDay = new CalendarModel(currentCalendar.get(java.util.Calendar.YEAR), currentCalendar.get(java.util.Calendar.MONTH), currentCalendar.get(java.util.Calendar.DATE));

            // Single mode has no confirm button and relies on the view's selection callback, so
            // this activity registers itself as the listener.
            calendarView.showTitle(true);
            calendarView.setDaySelectListener(this);
            calendarView.setMaxSelectNum(1);
        }

        calendarView.setUnableBeforeDay(beforeDay);
        calendarView.setUnableNextDay(nextDay);

        // 数据设置完成后初始化日历
        calendarView.init(calendarList);
    }
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onDaySelected(List<CalendarModel> days) {
        // Only a selection of exactly one day is published; null or any other count is ignored and
        // the activity stays open.
        if(days!=null&&days.size()==1){
            CustomDate time = new CustomDate() ;
            time.setYear(days.get(0).year);
            // month+1 turns the zero-based model month into 1–12.
            time.setMonth(days.get(0).month+1);
            time.setDay(days.get(0).day);
            EventCenter.getInstance().notifyAll(EventSelectTime.class, ErrorCode.SUCCESS, time);
            finish();
        }
    }

    /**
     * Callers start the activity with this intent; flag true selects the three-day confirm mode.
     */
    public static Intent createIntent(Context from,boolean flag){
        Intent intent = new Intent(from,CalendarActivity.class);
        intent.putExtra(CALENDAR_SEL,flag);
        return intent;
    }

    /**
     * Subscribers registered in EventCenter under this type receive the single chosen date.
     */
    public interface EventSelectTime extends Event {
        void selectedTime(ErrorCode code, CustomDate time);
    }

    /**
     * For multi-select, the CustomDate carries its days only in its list, not in year, month and
     * day.
     */
    public interface EventSelectMulTime extends Event {
        void selectedMulTime(ErrorCode code, CustomDate time);
    }
}
