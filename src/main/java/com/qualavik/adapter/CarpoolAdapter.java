/*
 * Fills one carpool list row from a CarpoolModel: sex icon, header picture, name, seat count,
 * followers, route, departure time, a countdown badge and the publish time. Date fields arrive as
 * yyyy-MM-dd HH:mm:ss strings and are parsed again through DateUtils for display.
 */
package com.qualavik.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.carpool.CarpoolModel;
import com.qualavik.until.DateUtils;

import java.util.Date;

public class CarpoolAdapter extends BaseQuickAdapter<CarpoolModel,BaseViewHolder> {
    public CarpoolAdapter() {
        super(R.layout.item_carpool);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarpoolModel item) {
        // Sex 1 maps to the female icon and 2 to the male icon. Any other value leaves the
        // resource id at 0.
        int sex=0;
        if (item.getSex()==1){
            sex=R.drawable.icon_female;//女
        }else if (item.getSex()==2){
            sex=R.drawable.icon_male;//男
        }
        String picUrl= "https://image-store.example/"+item.getImgPath();
        String nice_name=item.getNickName();
        // Registers the header picture with the helper as a child click target, separate from the
        // row's own click.
        helper.addOnClickListener(R.id.image_carpool_item_user_header);
        helper.setImageResource(R.id.image_carpool_item_sex,sex);
        Glide.with(mContext).load(picUrl).error(R.drawable.icon_default_header).into((ImageView) helper.getView(R.id.image_carpool_item_user_header));
        helper.setText(R.id.txt_carpool_item_name,nice_name);
        helper.setText(R.id.txt_carpool_item_num, String.valueOf(item.getNumber()));
        helper.setText(R.id.txt_carpool_item_care,item.getFocusCount()+"人关注");
        helper.setText(R.id.txt_carpool_item_route,item.getFrom_station()+"—"+item.getArrive());
        // The start time is parsed with the storage pattern and then formatted again with a
        // year-month-day pattern that has Chinese unit characters.
        helper.setText(R.id.txt_carpool_item_time, DateUtils.getStringFromDate(DateUtils.getDateFromString(item.getStart_time(),"yyyy-MM-dd HH:mm:ss"),"yyyy年MM月dd日 HH:mm"));
        // The two fixed status strings are shown as they are, in green. Any other value is taken
        // as a day count and shown as a blue countdown, so 3 becomes 倒计时3天.
        if ("即将开始".equals(item.getTime())||"已结束".equals(item.getTime())){
            helper.setText(R.id.txt_carpool_item_count,item.getTime());
            helper.setTextColor(R.id.txt_carpool_item_count,mContext.getResources().getColor(R.color.common_green));
        }else{
            helper.setText(R.id.txt_carpool_item_count,"倒计时"+item.getTime()+"天");
            helper.setTextColor(R.id.txt_carpool_item_count,mContext.getResources().getColor(R.color.common_blue));
        }
        Date date= DateUtils.getDateFromString(item.getCreate_time(),"yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.txt_carpool_item_publish_time,"发布于"+DateUtils.getCarpoolTimestampString(date));

    }
}
