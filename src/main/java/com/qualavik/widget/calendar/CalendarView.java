/*
 * Builds a scrollable column of month grids from a list of months and handles day selection. init
 * lays out each month as an optional title, a weekday header and rows of seven cells. It tags each
 * day cell with its date and disables days outside the window set by setUnableBeforeDay and
 * setUnableNextDay, so those setters and showTitle must be called before init. A tap goes to pick,
 * which updates the shared selection list, recolours every day cell and hands a copy of the
 * selection to the listener. Scrolling reports the month at the top.
 */
package com.qualavik.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualavik.widget.calendar.listener.OnDaySelectedListener;
import com.qualavik.widget.calendar.model.CalendarModel;
import com.qualavik.widget.calendar.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Month pages one under the other, each a grid of day cells (weeks start on Sunday). Days before
 * the "unable before" day or on and after the "unable next" day cannot be picked. A tap selects a
 * day (with at most maxSelectNum days selected, the oldest pick is dropped) and reports the whole
 * selection to the listener.
 */
public class CalendarView extends ScrollView {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF2D7FE0;

    /**
     * The single child that a ScrollView allows; all titles and rows are added here.
     */
    private final LinearLayout content;
    /**
     * At 1, a tap replaces the previous pick; when a pick is added, values below 1 act as 1.
     */
    private int maxSelectNum = 1;
    private boolean showTitle = true;
    private CalendarModel unableBefore;
    private CalendarModel unableNext;
    private OnDaySelectedListener listener;
    /**
     * Picks in the order they were made, oldest first, which is also the order in which they are
     * dropped when the list is full.
     */
    private final List<CalendarModel> selected = new ArrayList<>();
    /**
     * Day cells only, across all months, in date order; padding cells are left out.
     */
    private final List<TextView> cells = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public List<CalendarModel> getSelectDays() {
        // A copy, so callers cannot change the selection.
        return new ArrayList<>(selected);
    }

    public void showTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setDaySelectListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    public void setUnableBeforeDay(CalendarModel day) {
        unableBefore = day;
    }

    public void setUnableNextDay(CalendarModel day) {
        unableNext = day;
    }

    /** Builds one page per month (each model names a month; its day is ignored). */
    public void init(List<CalendarModel> months) {
        // Rebuilding clears the cells but keeps the selection, which shows again only after the
        // next tap recolours the cells.
        content.removeAllViews();
        cells.clear();
        for (CalendarModel month : months) {
            addMonth(month.year, month.month);
        }
    }

    private static int key(int year, int month, int day) {
        // Orders dates as one int. Each month spans 32 slots, so days 1 to 31 never overlap the
        // next month; e.g. 2024, month 2, day 5 gives (24288+2)*32+5 = 777285.
        return (year * 12 + month) * 32 + day;
    }

    private boolean enabled(int year, int month, int day) {
        int k = key(year, month, day);
        // The lower bound is inclusive and the upper bound exclusive: with unableNext on the 10th,
        // the 9th is the last day that can be picked.
        return (unableBefore == null || k >= key(unableBefore.year, unableBefore.month, unableBefore.day))
                && (unableNext == null || k < key(unableNext.year, unableNext.month, unableNext.day));
    }

    private void addMonth(final int year, final int month) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        // 44 dp per row, e.g. 132 pixels at density 3; the weekday header uses half of that.
        int cellHeight = (int) (44 * density);
        if (showTitle) {
            TextView title = new TextView(context);
            // The 0-based month is shown 1-based.
            title.setText(year + "年" + (month + 1) + "月");
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setTextColor(COLOR_TEXT);
            title.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            content.addView(title);
        }
        LinearLayout header = newRow(context);
        for (String w : WEEK) {
            TextView t = newCell(context, cellHeight / 2);
            t.setText(w);
            t.setTextColor(COLOR_DISABLED);
            header.addView(t);
        }
        content.addView(header);
        // The number of blank cells before day 1 is one less than getFirstDayWeek returns; e.g. 4
        // gives 3 blanks, so day 1 sits in the fourth column, under 三.
        int offset = CalendarUtil.getFirstDayWeek(year, month) - 1;
        int days = CalendarUtil.getMonthDays(year, month);
        LinearLayout row = null;
        for (int i = 0; i < offset + days; i++) {
            // Every seventh cell starts a new row, so row is set before the first addView.
            if (i % 7 == 0) {
                row = newRow(context);
                content.addView(row);
            }
            TextView cell = newCell(context, cellHeight);
            if (i >= offset) {
                final int day = i - offset + 1;
                cell.setText(String.valueOf(day));
                cell.setTag(new CalendarModel(year, month, day));
                if (enabled(year, month, day)) {
                    cell.setTextColor(COLOR_TEXT);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pick((CalendarModel) v.getTag());
                        }
                    });
                } else {
                    cell.setTextColor(COLOR_DISABLED);
                    cell.setEnabled(false);
                }
                // Disabled cells are kept too, so pick can restore their grey text.
                cells.add(cell);
            }
            row.addView(cell);
        }
        // Pads the last row to seven cells; e.g. 3 blanks plus 30 days gives 33 % 7 = 5, so cells
        // 5 and 6 are added, and a full last row gives 0 and adds none.
        for (int i = (offset + days) % 7; i > 0 && i < 7; i++) {
            row.addView(newCell(context, cellHeight));
        }
    }

    private void pick(CalendarModel day) {
        CalendarModel same = null;
        for (CalendarModel m : selected) {
            if (m.year == day.year && m.month == day.month && m.day == day.day) {
                same = m;
            }
        }
        // Tapping a picked day unpicks it only when several days may be picked; with one, the day
        // stays picked and the listener is still called.
        if (same != null && maxSelectNum > 1) {
            selected.remove(same);
        } else if (same == null) {
            // When the list is full the oldest pick is dropped; e.g. with maxSelectNum 2 and picks
            // on the 3rd and 7th, tapping the 9th leaves the 7th and 9th.
            if (selected.size() >= Math.max(1, maxSelectNum)) {
                selected.remove(0);
            }
            selected.add(day);
        }
        for (TextView cell : cells) {
            CalendarModel m = (CalendarModel) cell.getTag();
            boolean sel = false;
            for (CalendarModel s : selected) {
                sel |= s.year == m.year && s.month == m.month && s.day == m.day;
            }
            cell.setBackgroundColor(sel ? COLOR_SELECTED : Color.TRANSPARENT);
            // Unselected cells return to dark or grey text, which replaces any colour set by
            // setDayTextColor.
            cell.setTextColor(sel ? Color.WHITE : cell.isEnabled() ? COLOR_TEXT : COLOR_DISABLED);
        }
        if (listener != null) {
            listener.onDaySelected(getSelectDays());
        }
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private static TextView newCell(Context context, int height) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(15);
        // Zero width with weight 1 shares the row's width equally among its seven cells.
        t.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
        return t;
    }

    // ---- used by the carpool list's date filter (DropDownTimeView) ----
    private com.qualavik.widget.calendar.listener.OnCalendarPagerScrollListener scrollListener;
    /**
     * The year*12+month value of the last month reported, so the listener hears of each month once
     * per change.
     */
    private int shownMonth = -1;

    /** Sizes the calendar to the given pixels. */
    public void setWidthAndHeight(int width, int height) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // Before the view has layout params, new ones are created with the given size.
            setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    /** Colours the text of the pickable days built so far. */
    public void setDayTextColor(int color) {
        for (TextView cell : cells) {
            // Only cells built by an earlier init are affected, so this must be called after init.
            if (cell.isEnabled()) {
                cell.setTextColor(color);
            }
        }
    }

    /** The pages show no lunar dates, so there is no lunar text to colour. */
    public void setLunarTextColor(int color) {
    }

    /** The months stay one under the other; scrolling moves through them either way. */
    public void setHorizontalScroll(boolean horizontal) {
    }

    /** Told the month (day 1) whose days reach the top of the view as it scrolls. */
    public void setOnScrollListener(com.qualavik.widget.calendar.listener.OnCalendarPagerScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (TextView cell : cells) {
            View row = (View) cell.getParent();
            // The first day cell whose row ends below the scroll offset belongs to the topmost
            // visible month; leading blanks are not in cells, so a first row that is partly
            // visible still reports its month.
            if (row.getBottom() > t) {
                CalendarModel m = (CalendarModel) cell.getTag();
                // The same year*12+month key as shownMonth, so a scroll within one month reports
                // nothing.
                if (scrollListener != null && m.year * 12 + m.month != shownMonth) {
                    shownMonth = m.year * 12 + m.month;
                    scrollListener.scrolled(new CalendarModel(m.year, m.month, 1));
                }
                return;
            }
        }
    }
}
