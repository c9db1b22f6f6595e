/*
 * Builds a single-day date panel: getView inflates a horizontally paged CalendarView with seven
 * month pages starting at the current month, bounded by today and the day 179 days ahead, and
 * keeps a title that shows the visible month. A picked day goes to the listener as year, one-based
 * month and day, while the separate text view reports -1 for all three. Months are held
 * zero-based, as Calendar gives them, and are shifted by one only for display and for the
 * listener.
 */
package com.qualavik.widget.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.PhoneUtil;
import com.qualavik.widget.calendar.CalendarView;
import com.qualavik.widget.calendar.listener.OnCalendarPagerScrollListener;
import com.qualavik.widget.calendar.listener.OnDaySelectedListener;
import com.qualavik.widget.calendar.model.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DropDownTimeView implements IDropDownView {

    private Context mContext;
    private TextView txtTitle;

    private OnTimeSelectListener mListener;

    public DropDownTimeView(Context context) {
        mContext = context;
    }



    @Override
    public View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_filter_time, null);
        final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
        txtTitle = (TextView) view.findViewById(R.id.txt_calendar_title);

        view.findViewById(R.id.txt_carpool_filter_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Using -1 in every field sets this choice apart from any real date.
                    mListener.onTimeSelected(-1, -1, -1);
                }
            }
        });

        List<CalendarModel> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The title shows the first page, the current month.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        txtTitle.setText(year + "年" + month + "月");
        for (int i = 0; i < 7; i++) {
            // Each model is the first of a month with Calendar's zero-based month; adding one
            // month per pass yields seven consecutive pages, and Calendar rolls the year over at
            // year end.
            list.add(new CalendarModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1));
            calendar.add(Calendar.MONTH, 1);
        }

        Calendar calendarDay = Calendar.getInstance();
        CalendarModel before = new CalendarModel(calendarDay.get(Calendar.YEAR), calendarDay.get(Calendar.MONTH), calendarDay.get(Calendar.DAY_OF_MONTH));
        // Counting today, the bounds span 180 days, and the seven month pages that start at the
        // first of the current month reach past the last of them.
        calendarDay.add(Calendar.DAY_OF_MONTH, 179);
        CalendarModel next = new CalendarModel(calendarDay.get(Calendar.YEAR), calendarDay.get(Calendar.MONTH), calendarDay.get(Calendar.DAY_OF_MONTH));

        int width = PhoneUtil.getScreenWidth(mContext) - PhoneUtil.dip2px(mContext, 14) * 2;
        // Integer division happens first, so a width of 1000 gives 142 * 5 = 710.
        int height = width / 7 * 5;
        int color = mContext.getResources().getColor(R.color.common_title);
        calendarView.setWidthAndHeight(width, height);
        calendarView.setDayTextColor(color);
        calendarView.setLunarTextColor(color);

        calendarView.showTitle(false);
        calendarView.setMaxSelectNum(1);
        calendarView.setUnableBeforeDay(before);
        calendarView.setUnableNextDay(next);
        calendarView.setHorizontalScroll(true);
        calendarView.setDaySelectListener(new OnDaySelectedListener() {
            @Override
            public void onDaySelected(List<CalendarModel> selectionDays) {
                // Only the first selected day is reported; a null or empty list sends nothing.
                if (mListener != null && selectionDays != null && selectionDays.size() > 0) {
                    CalendarModel model = selectionDays.get(0);
                    mListener.onTimeSelected(model.year, model.month + 1, model.day);
                }
            }
        });
        calendarView.init(list);
        // The page scroll listener is registered in a posted runnable, so it is attached only when
        // that runnable runs on the UI thread, after init has been called.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.setOnScrollListener(new OnCalendarPagerScrollListener() {
                    @Override
                    public void scrolled(CalendarModel calendarModel) {
                        txtTitle.setText(calendarModel.year + "年" + (calendarModel.month + 1) + "月");
                    }
                });
            }
        });

        return view;
    }

    public void setListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(int year, int month, int day);
    }
}
