/*
 * Builds an action list popup at run time from PopModel items: type 0 becomes a clickable text
 * row, and any other type becomes a thin separator strip. init clears layout_panel and rebuilds
 * it, so it can be called again with a new list, while a null or empty list leaves the current
 * rows as they are. The cancel button and touches outside the window both dismiss it.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.PhoneUtil;

import java.util.List;

/**
 * 通用pop
 */

public class CommonPopupWindow extends BasePopupWindow implements View.OnClickListener {

    public CommonPopupWindow(Activity context) {
        super(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.p_common,null);
        setContentView(convertView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // ACTION_OUTSIDE dismisses the popup and consumes the event; any other event returns false
        // and is handled normally.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if(event.getAction() ==  MotionEvent.ACTION_OUTSIDE){
                    CommonPopupWindow.this.dismiss();
                    result = true;
                }

                return result;
            }
        });
        setAnimationStyle(R.style.popup_common);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setEvent();
    }

    private void setEvent(){
        getContentView().findViewById(R.id.txt_cancel).setOnClickListener(this);
    }

    /**
     * Text rows are 45 tall and separators 4, both through PhoneUtil.dip2px. A size of 0 or less
     * falls back to 14 dip, and line spacing is added only when getLineSpace() is positive.
     */
    public void init(List<PopModel> data){
        if (data != null && data.size() > 0) {
            int height = PhoneUtil.dip2px(mContext,45);
            int separateHeight = PhoneUtil.dip2px(mContext,4);
            LinearLayoutCompat layout = (LinearLayoutCompat)getContentView().findViewById(R.id.layout_panel);
            layout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                PopModel model = data.get(i);
                int type = model.getType();
                if (type == 0) {
                    TextView txt = new TextView(mContext);
                    LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,height);
                    txt.setLayoutParams(params);
                    txt.setText(model.getStr());
                    // Each row's listener comes from its model; tapping a row does not dismiss the
                    // popup unless that listener does.
                    txt.setOnClickListener(model.getListener());
                    int size = 14;
                    if (model.getSize() > 0) {
                        size = model.getSize();
                    }
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
                    txt.setGravity(Gravity.CENTER);
                    if (model.getLineSpace() > 0) {
                        txt.setLineSpacing(PhoneUtil.dip2px(mContext,model.getLineSpace()),1);
                    }
                    // getColorId() must be a valid color resource, or getColor throws
                    // Resources.NotFoundException.
                    txt.setTextColor(mContext.getResources().getColor(model.getColorId()));
                    layout.addView(txt);
                }else{
                    View separate = new View(mContext);
                    LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,separateHeight);
                    separate.setLayoutParams(params);
                    // Separators are filled with app_bg.
                    separate.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
                    layout.addView(separate);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancel:
                dismiss();
                break;
        }
    }
}
