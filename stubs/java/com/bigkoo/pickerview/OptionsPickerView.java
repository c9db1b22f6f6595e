/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: an options picker
 * of up to three wheels, linked (setPicker: the second list depends on the first choice, the third on
 * the first two) or independent (setNPicker). Shown at the bottom of a decor view (the activity's
 * content unless setDecorView names another), in the default layout or in a custom one whose wheels
 * are the views with the ids options1..options3. returnData() hands the chosen indexes to the
 * listener; the default layout's "确定" does that and closes. */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

/**
 * Hosts the picker as an overlay view inside the decor view, never as a window of its own, so
 * showing and dismissing only add and remove that view.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean dialog;
        /** Rows a wheel shows at once: the platform wheel always shows three, so this is not used. */
        private int maxSize = 7;
        private int textSize = 18;
        /** The platform wheel draws its divider in the theme's colour, so this is not used. */
        private int dividerColor = 0xFFd5d5d5;
        private int textColorCenter = 0xFF2a2a2a;
        private ViewGroup decorView;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            this.textSize = sp;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final ViewGroup decorView;
    /** What show() adds to the decor view: a dimmed cover holding the picker (or just the picker). */
    private final ViewGroup rootView;
    private final WheelView[] wheels = new WheelView[3];
    private boolean keyBackCancelable = true;
    private boolean linked;
    private List<?> items1;
    private List<?> items2;
    private List<?> items3;
    private View clickView;

    private OptionsPickerView(Builder b) {
        context = b.context;
        listener = b.listener;
        decorView = b.decorView != null ? b.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        View content;
        if (b.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(b.layoutRes, null, false);
            String[] names = {"options1", "options2", "options3"};
            for (int i = 0; i < 3; i++) {
                int id = context.getResources().getIdentifier(names[i], "id", context.getPackageName());
                View v = id == 0 ? null : content.findViewById(id);
                wheels[i] = v instanceof WheelView ? (WheelView) v : null;
            }
            if (b.customListener != null) {
                b.customListener.customLayout(content);
            }
        } else {
            content = defaultLayout();
        }
        for (WheelView w : wheels) {
            if (w != null) {
                w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                        context.getResources().getDisplayMetrics()));
                w.setTextColor(b.textColorCenter);
                w.setSelectionDividerHeight(1);
            }
        }
        content.setClickable(true);

        // in the activity's own content the picker covers it, dimmed, at the bottom; inside a given
        // container it simply fills that container
        if (b.decorView == null || b.dialog) {
            FrameLayout cover = new FrameLayout(context);
            cover.setBackgroundColor(0x60000000);
            cover.setClickable(true);
            final boolean outside = b.outSideCancelable;
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outside) {
                        dismiss();
                    }
                }
            });
            cover.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, b.dialog ? Gravity.CENTER : Gravity.BOTTOM));
            rootView = cover;
        } else {
            FrameLayout holder = new FrameLayout(context);
            holder.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView = holder;
        }
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && keyBackCancelable && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked) {
                    refill(picker == wheels[0] ? 1 : 2);
                }
            }
        };
        for (WheelView w : wheels) {
            if (w != null) {
                w.setOnValueChangedListener(relink);
            }
        }
    }

    /** Cancel and confirm above up to three wheels side by side. */
    private View defaultLayout() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        TextView submit = button("确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        box.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        box.addView(row);
        return box;
    }

    private TextView button(String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        t.setTextColor(0xFF2D7FE0);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** Linked lists: the second holds one list per first item, the third one per (first, second). */
    public void setPicker(List<?> options1, List<?> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        linked = true;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        refill(0);
    }

    /** Independent lists, each its own wheel. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        linked = false;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        refill(0);
    }

    /** Fills the wheels from the given one on (0, 1 or 2), following the links of the current choice. */
    private void refill(int from) {
        List<?>[] lists = {items1, currentList(1), currentList(2)};
        for (int i = from; i < 3; i++) {
            if (i > from) {
                lists[i] = currentList(i);
            }
            WheelView w = wheels[i];
            if (w == null) {
                continue;
            }
            w.setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            if (lists[i] != null) {
                w.setItems(lists[i]);
            }
        }
    }

    /** The items wheel i shows now. */
    private List<?> currentList(int i) {
        if (i == 0) {
            return items1;
        }
        List<?> all = i == 1 ? items2 : items3;
        if (!linked || all == null) {
            return all;
        }
        Object o = all.get(Math.min(index(0), all.size() - 1));
        if (i == 2) {
            if (!(o instanceof List) || ((List<?>) o).isEmpty()) {
                return null;
            }
            List<?> l = (List<?>) o;
            o = l.get(Math.min(index(1), l.size() - 1));
        }
        return o instanceof List ? (List<?>) o : null;
    }

    private int index(int i) {
        return wheels[i] == null ? 0 : wheels[i].getCurrentItem();
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] want = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null) {
                wheels[i].setCurrentItem(want[i]);
                if (linked && i < 2) {
                    refill(i + 1);
                }
            }
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    /** Hands the wheels' current indexes to the listener, with the view given to show(View, boolean). */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(index(0), index(1), index(2), clickView);
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    /**
     * withAnim is ignored, so the picker appears at once, while the library can animate it in.
     */
    public void show(View v, boolean withAnim) {
        clickView = v;
        show();
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        // Removal is immediate, without the library's exit animation, so isShowing turns false as
        // soon as this returns.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
