/*
 * Renders secretary messages as a multi-type list. Each model's item type picks one of four
 * layouts registered in the constructor, and convert then writes the shared timestamp and fills
 * the type-specific part. Card-exchange messages show pending buttons or a handled label, carpool
 * requests highlight the nickname and route inside the sentence, and report notices fill a
 * template's time and content slots before styling them. Spans use offsets computed from the final
 * string, so any change to how a sentence is built must also change its offsets.
 */
package com.qualavik.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseMultiItemQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.mine.SecretaryMessageModel;
import com.qualavik.until.DateUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class SecretaryMessageAdapter extends BaseMultiItemQuickAdapter<SecretaryMessageModel, BaseViewHolder> {

    private int colorBlue = Color.parseColor("#4da9fe");
    private int colorGrey = Color.parseColor("#666666");

    public static final int TYPE_CARD = 1;  //消息-同意交换名片
    public static final int TYPE_CARPOOL = 2;  //消息-申请拼车
    public static final int TYPE_REPORT = 3;  //消息-被举报

    public SecretaryMessageAdapter() {
        // The adapter starts with an empty backing list, and data is supplied later through the
        // base adapter.
        super(new ArrayList<SecretaryMessageModel>());

        // Type 0 maps to an empty layout, so items with that type still produce a row.
        addItemType(0, R.layout.empty_layout);
        addItemType(TYPE_CARD, R.layout.item_secretary_card_message);
        addItemType(TYPE_CARPOOL, R.layout.item_secretary_carpool_message);
        addItemType(TYPE_REPORT, R.layout.item_secretary_report_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecretaryMessageModel item) {
        // Each row's time comes from create_time parsed with the yyyy-MM-dd HH:mm:ss pattern.
        helper.setText(R.id.txt_message_item_time, DateUtils.getMessageTimestampString(DateUtils.getDateFromString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss")));

        switch (item.getItemType()) {
            case TYPE_CARD:  //消息-同意交换名片
                SecretaryMessageModel.UserRelation userRelation = item.getUserRelation();
                if(userRelation != null){
                    // States 1 (agreed) and 2 (ignored) count as handled, which shows the label
                    // and hides the button container. Any other state shows the buttons instead.
                    boolean showDealed = userRelation.getState() == 1 || userRelation.getState() == 2;
                    helper.setGone(R.id.txt_message_item_deal, showDealed);//是否显示处理状态
                    helper.setGone(R.id.layout_btn_container, !showDealed);

                    if(userRelation.getState() == 1){
                        helper.setText(R.id.txt_message_item_deal,"已同意");
                    }else if(userRelation.getState() == 2){
                        helper.setText(R.id.txt_message_item_deal,"已忽略");
                    }
                    // Ignore and agree child clicks are registered only for pending requests, so
                    // handled rows report no button taps.
                    if (!showDealed) {
                        helper.addOnClickListener(R.id.btn_ignore);
                        helper.addOnClickListener(R.id.btn_agree);
                    }

                    helper.setText(R.id.txt_message_item_nice_name,userRelation.getNickName());
                    // An exchange_type of 2 is worded as a business-card request, and every other
                    // value as a phone-number request.
                    helper.setText(R.id.txt_message_item_content,userRelation.getExchange_type() == 2 ? "请求与您交换名片" : "请求与您交换手机号码");
                    Glide.with(mContext).load("https://images.example/" + userRelation.getImgPath())
                            .error(R.drawable.icon_default_header)
                            .into((ImageView) helper.getView(R.id.image_message_item_user_header));//用户头像
                }else {
                    // Without relation data, only the button container is hidden. The other views
                    // keep whatever the recycled row last showed.
                    helper.setGone(R.id.layout_btn_container, false);
                }
                break;

            case TYPE_CARPOOL: // 消息-申请拼车
                SecretaryMessageModel.CarpoolConfirm carpoolInfo = item.getCarpoolConfirm();
                if(carpoolInfo != null) {
                    String name = carpoolInfo.getNickName();
                    String address = carpoolInfo.getFrom_station() + "-" + carpoolInfo.getArrive();
                    String content = "用户" + name + "申请与您拼车" + address;

                    SpannableString spannableString = new SpannableString(content);
                    //设置昵称的颜色 和 下划线
                    spannableString.setSpan(new ForegroundColorSpan(colorBlue), 2, name.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new UnderlineSpan(), 2, name.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    //设置起止站地址 颜色 和 下划线
                    int addStart = content.indexOf(address);
                    if(addStart>=0) {
                        spannableString.setSpan(new ForegroundColorSpan(colorBlue), addStart, address.length() + addStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new UnderlineSpan(), addStart, address.length() + addStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    helper.setText(R.id.txt_message_item_content,spannableString);
                }
                break;

            case TYPE_REPORT: // 消息-用户被举报
                SecretaryMessageModel.ChatInform reportInfo = item.getChatInform();
                if(reportInfo != null){
                    String content = reportInfo.getCopywriting();
                    String time = reportInfo.getInform_time();
                    String report = reportInfo.getInform_content();

                    //时间显示修改
                    time = DateUtils.getStringFromDate(DateUtils.getDateFromString(time, "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm");
                    //40个字
                    if(report.length() > 40){
                        report = report.substring(0,40) + "...";
                    }

                    // Fills the template's first "时间" slot with the reformatted time, then its
                    // first "评论/动态" slot with the report. quoteReplacement keeps any $ or
                    // backslash in the values literal instead of reading them as group references.
                    content = content.replaceFirst("时间",Matcher.quoteReplacement(time)).replaceFirst("评论\\/动态",Matcher.quoteReplacement(report));

                    SpannableString spannableString = new SpannableString(content);
                    //设置时间 颜色 和 下划线
                    int timeStart = content.indexOf(time);
                    if(timeStart>=0) {
                        spannableString.setSpan(new ForegroundColorSpan(colorGrey), timeStart, time.length() + timeStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new UnderlineSpan(), timeStart, time.length() + timeStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    //设置被举报的内容颜色 和 下划线
                    int reportStart = content.indexOf(report);
                    if(reportStart>=0) {
                        spannableString.setSpan(new ForegroundColorSpan(colorGrey), reportStart, report.length() + reportStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new UnderlineSpan(), reportStart, report.length() + reportStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    helper.setText(R.id.txt_message_item_content,spannableString);
                }
                break;
        }
    }

}
