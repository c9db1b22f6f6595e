/*
 * Collects a train number and a travel date and opens the train query result screen. The date is
 * held in year, month and day: init sets them to today, and MyHandler replaces them whenever
 * CalendarActivity reports a choice, also refreshing the date labels and the today marker. The
 * query button reads these fields together with the typed train number, so it uses the latest
 * selected date.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseDFragment;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.trip.TrainCxActivity;
import com.qualavik.until.DateUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.calendar.CustomDate;

public class FragmentTrainCx extends BaseDFragment {

    @Bind(R.id.layout_train)
    TextView layoutTrain;
    @Bind(R.id.trainNo)
    EditText trainNo;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.dayofweek)
    TextView dayofweek;
    @Bind(R.id.layout_date)
    LinearLayout layoutDate;
    @Bind(R.id.btn_cx)
    TextView btnCx;
    @Bind(R.id.today)
    TextView today;
    /**
     * Selected date parts, passed as they are to TrainCxActivity; they hold DateUtils' current
     * values until a calendar choice arrives.
     */
    int year;
    int month;
    int day;

    MyHandler myHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_cx, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {

        // Listens for the date chosen in CalendarActivity until the view is destroyed.
        myHandler = new MyHandler(getActivity());
        myHandler.register();

        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getCurrentMonthDay();
        date.setText(month + "月" + day + "日");
        dayofweek.setText(DateUtils.getDayOfWeek());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops calendar events that would otherwise write to date labels after
        // unbind nulls them.
        myHandler.unregister();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layout_date, R.id.btn_cx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_date:
                // Uses startActivity with no result, so the chosen date comes back only through
                // the event MyHandler listens for.
                startActivity(CalendarActivity.createIntent(getActivity(),false));
                break;
            case R.id.btn_cx:
                // An empty train number only shows a toast; otherwise the typed text and the
                // stored date parts go to TrainCxActivity.
                if (TextUtil.isEmpty(trainNo.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入车次", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(TrainCxActivity.createIntent(getActivity(), trainNo.getText().toString(), year,month,day));
                }
                break;
        }
    }


    public class MyHandler extends EventHandler implements CalendarActivity.EventSelectTime {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate customDate) {
            year = customDate.getYear();
            month = customDate.getMonth();
            day = customDate.getDay();
            date.setText(month + "月" + day + "日");
            // The weekday is derived from the three parts joined with hyphens, without zero
            // padding.
            dayofweek.setText(DateUtils.getWeek(year + "-" + month + "-" + day));
            // The today marker shows only when all three parts equal DateUtils' current date; any
            // other day hides it.
            if(year== DateUtils.getYear() && month == DateUtils.getMonth() && day == DateUtils.getCurrentMonthDay()){
                today.setVisibility(View.VISIBLE);
            }else{
                today.setVisibility(View.GONE);
            }
        }
    }

}
