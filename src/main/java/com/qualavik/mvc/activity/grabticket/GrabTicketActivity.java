/*
 * Collects a grab task's route, travel day, main train and seat classes, then hands them to
 * GrabTicketConfirmActivity. Each choice is made in another screen that is started without a
 * result; the picks come back as events received by the inner MyHandler, which writes the shared
 * fields before show() redraws the labels. MyHandler is registered in onCreate and unregistered in
 * onDestroy. Changing the route or day clears the train and seats, and choosing a new train clears
 * the seats, so any picked seats always belong to the current train. The seat names are read from
 * SelectSeatActivity's static pick.
 */
package com.qualavik.mvc.activity.grabticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.db.StationBean;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.controller.grabticket.GrabTicketController;
import com.qualavik.mvc.model.grabticket.GrabSeat;
import com.qualavik.mvc.model.grabticket.GrabTicketModel;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.calendar.CustomDate;

import java.util.Calendar;

/**
 * New grab task, first step: the route, the day, the main train (SelectTrainActivity) and the
 * seat classes (SelectSeatActivity); "下一步" opens GrabTicketConfirmActivity for the passengers.
 */
public class GrabTicketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are intent extra keys. createIntent writes them, and onCreate reads each one with a
     * default, so the plain createIntent(context) also works.
     */
    private static final String FROM_NAME = "FROM_NAME";
    private static final String TO_NAME = "TO_NAME";
    private static final String FROM_CODE = "FROM_CODE";
    private static final String TO_CODE = "TO_CODE";
    private static final String YEAR = "YEAR";
    private static final String MONTH = "MONTH";
    private static final String DAY = "DAY";
    private static final String TYPE = "TYPE";

    private TextView tvFrom, tvTo, tvDate, tvTrain, tvSeat;
    private String fromName, toName, fromCode, toCode;
    private int year, month, day;
    /**
     * Passed unchanged, as a string, to the confirm screen; it defaults to 1.
     */
    private int type;
    /**
     * Records which row opened AddressActivity, because getCity receives a station without saying
     * whether it is the departure or the arrival.
     */
    private boolean pickFrom;
    /** The main train picked in SelectTrainActivity; null until then. */
    private GrabTicketModel.DataBean.DatasBean mainTrain;
    /**
     * Set only by updateGrabTaskSeatResult, and true only when at least one seat is ticked;
     * routeChanged and updateMainSeat reset it.
     */
    private boolean seatsPicked;
    private MyHandler myHandler;

    /** A new task from scratch: Beijing to Shanghai, today. */
    public static Intent createIntent(Context context) {
        return new Intent(context, GrabTicketActivity.class);
    }

    /** A new task for a route and day already chosen; month is 1-based; type is sent as submitType. */
    public static Intent createIntent(Context context, String fromStationName, String toStationName,
                                      String fromStationCode, String toStationCode, int year, int month, int day, int type) {
        Intent intent = new Intent(context, GrabTicketActivity.class);
        intent.putExtra(FROM_NAME, fromStationName);
        intent.putExtra(TO_NAME, toStationName);
        intent.putExtra(FROM_CODE, fromStationCode);
        intent.putExtra(TO_CODE, toStationCode);
        intent.putExtra(YEAR, year);
        intent.putExtra(MONTH, month);
        intent.putExtra(DAY, day);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_ticket);
        ((TextView) findViewById(R.id.myTitle)).setText("添加抢票任务");
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvTo = (TextView) findViewById(R.id.tv_to);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTrain = (TextView) findViewById(R.id.tv_train);
        tvSeat = (TextView) findViewById(R.id.tv_seat);
        // The back, picker and next rows all share the single onClick below, which switches on the
        // view id.
        for (int id : new int[]{R.id.btn_back, R.id.rl_from, R.id.rl_to, R.id.rl_date, R.id.rl_train, R.id.rl_seat, R.id.btn_next}) {
            findViewById(id).setOnClickListener(this);
        }
        Intent intent = getIntent();
        Calendar today = Calendar.getInstance();
        // hasExtra is checked so that a default applies only when the extra is absent; an extra
        // that is present but null stays null.
        fromName = intent.hasExtra(FROM_NAME) ? intent.getStringExtra(FROM_NAME) : "北京";
        toName = intent.hasExtra(TO_NAME) ? intent.getStringExtra(TO_NAME) : "上海";
        fromCode = intent.hasExtra(FROM_CODE) ? intent.getStringExtra(FROM_CODE) : "BJP";
        toCode = intent.hasExtra(TO_CODE) ? intent.getStringExtra(TO_CODE) : "SHH";
        year = intent.getIntExtra(YEAR, today.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so adding 1 keeps month 1-based, like the extra and
        // getDate().
        month = intent.getIntExtra(MONTH, today.get(Calendar.MONTH) + 1);
        day = intent.getIntExtra(DAY, today.get(Calendar.DAY_OF_MONTH));
        type = intent.getIntExtra(TYPE, 1);
        myHandler = new MyHandler(this);
        // Registered before any picker can be opened, so no reply event arrives while nobody is
        // listening.
        myHandler.register();
        show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed screen's views.
        myHandler.unregister();
    }

    private String getDate() {
        // Pads month and day to two digits for the API date string; for example, month 3 becomes
        // "03", while 11 stays "11".
        return year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day);
    }

    private void show() {
        tvFrom.setText(fromName);
        tvTo.setText(toName);
        // The label shows month and day without padding and without the year.
        tvDate.setText(month + "月" + day + "日");
        tvTrain.setText(mainTrain == null ? "" : mainTrain.getStationTrainCode());
        // The seat label is cleared only when no seats are picked, so a redraw after a pick keeps
        // the names written by updateGrabTaskSeatResult.
        if (!seatsPicked) {
            tvSeat.setText("");
        }
    }

    /** A new route or day drops the train and seats picked for the old one. */
    private void routeChanged() {
        mainTrain = null;
        seatsPicked = false;
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_from:
            case R.id.rl_to:
                // Both rows open the same station picker; this flag is all that tells getCity
                // which end to update.
                pickFrom = v.getId() == R.id.rl_from;
                startActivity(AddressActivity.createIntent(this, 0, 0));
                break;
            case R.id.rl_date:
                startActivity(CalendarActivity.createIntent(this, false));
                break;
            case R.id.rl_train:
                // The final true asks for the main train, which comes back through
                // EventUpdateMainSeat to updateMainSeat.
                startActivity(SelectTrainActivity.creatIntent(this, fromName + "到" + toName, getDate(), fromName,
                        fromCode, toCode, toName, "", year, month, day, true));
                break;
            case R.id.rl_seat:
                // The seat query is built from the main train's fields, so it cannot be sent
                // before a train is picked.
                if (mainTrain == null) {
                    toast("请选择主车次");
                    break;
                }
                showLoadingDialog();
                // Sends one comma-joined string made of the train number, from-station number,
                // to-station number and seat types. The reply is handled by
                // selectGrabTaskSeatResult, which also closes the loading dialog.
                GrabTicketController.getInstance().selectGrabTaskSeat(getDate(), mainTrain.getTrainNo() + ","
                        + mainTrain.getFromStationNo() + "," + mainTrain.getToStationNo() + "," + mainTrain.getSeatTypes());
                break;
            case R.id.btn_next:
                if (mainTrain == null) {
                    toast("请选择主车次");
                } else if (!seatsPicked) {
                    toast("请选择席别");
                } else {
                    // The main train and the date travel to the confirm screen as JSON strings,
                    // and getDate() fills two separate arguments.
                    Gson gson = new Gson();
                    CustomDate date = new CustomDate();
                    date.setYear(year);
                    date.setMonth(month);
                    date.setDay(day);
                    startActivity(GrabTicketConfirmActivity.creatIntent(this, getDate(), fromCode, toCode,
                            gson.toJson(mainTrain), null, year, month, day, String.valueOf(type), fromName, toName,
                            gson.toJson(date), getDate()));
                    // This screen is finished, so pressing back on the confirm screen does not
                    // return here.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so each callback writes this activity's fields directly; it implements one
     * interface per event it listens for.
     */
    public class MyHandler extends EventHandler implements AddressActivity.EventUpdateStartTimeCity,
            CalendarActivity.EventSelectTime, GrabTicketController.EventUpdateMainSeat,
            GrabTicketController.EventSelectGrabTaskSeat, GrabTicketController.EventUpdateGrabTaskSeat {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getCity(ErrorCode errorCode, StationBean station) {
            if (pickFrom) {
                // The station's getCountry value is used as the display name and
                // getStart_station_telecode as the station code.
                fromName = station.getCountry();
                fromCode = station.getStart_station_telecode();
            } else {
                toName = station.getCountry();
                toCode = station.getStart_station_telecode();
            }
            // A new departure or arrival invalidates the train and seats picked for the old route.
            routeChanged();
        }

        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate date) {
            year = date.getYear();
            month = date.getMonth();
            day = date.getDay();
            // The date comes from CalendarActivity with a 1-based month, matching how month is
            // used elsewhere here.
            routeChanged();
        }

        @Override
        public void updateMainSeat(ErrorCode errorCode, String result) {
            // The JSON is produced by SelectTrainActivity from one train. A new train makes the
            // earlier seat picks stale, so seatsPicked is reset and show() clears the seat label.
            mainTrain = new Gson().fromJson(result, GrabTicketModel.DataBean.DatasBean.class);
            seatsPicked = false;
            show();
        }

        @Override
        public void selectGrabTaskSeatResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // Only SERVER_ERROR is treated as a failure; any other code opens the seat screen with
            // the raw reply JSON.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                startActivity(SelectSeatActivity.creatIntent(GrabTicketActivity.this, result));
            }
        }

        @Override
        public void updateGrabTaskSeatResult(ErrorCode errorCode, String result) {
            StringBuilder names = new StringBuilder();
            // The seats are read from SelectSeatActivity's static pick, because the event's result
            // is sent empty. For example, ticked seats A and B produce "A、B".
            for (GrabSeat.DataBean.DatasBean seat : SelectSeatActivity.getGrabSeat().getData().getDatas()) {
                if (seat.isSel()) {
                    // The separator is added only before the second and later names.
                    names.append(names.length() == 0 ? "" : "、").append(seat.getSeatName());
                }
            }
            // seatsPicked becomes true only if at least one name was appended.
            seatsPicked = names.length() > 0;
            tvSeat.setText(names.toString());
        }
    }
}
