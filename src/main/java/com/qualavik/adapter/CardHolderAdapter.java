/*
 * Binds a card-holder list that mixes two kinds of row, each mapped to its own layout in the
 * constructor. The adapter starts with an empty list, and convert fills a row according to the
 * item's type.
 */
package com.qualavik.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseMultiItemQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.mine.GetCardHolderModel;

import java.util.ArrayList;

public class CardHolderAdapter extends BaseMultiItemQuickAdapter<GetCardHolderModel,BaseViewHolder> {

    public CardHolderAdapter(){
        super(new ArrayList<GetCardHolderModel>());
        addItemType(GetCardHolderModel.TYPE_NORMAL, R.layout.item_card_holder);
        addItemType(GetCardHolderModel.TYPE_SEPARATE,R.layout.item_card_holder_separate);
    }
    @Override
    protected void convert(BaseViewHolder helper, GetCardHolderModel item) {
        switch (item.getItemType()){
            case GetCardHolderModel.TYPE_NORMAL:
                helper.setText(R.id.txt_card_item_index,item.getInitials());
                // The image path is appended to a fixed image host prefix. If loading fails, Glide
                // shows the default header drawable.
                String headerUrl="https://image-store.example/"+item.getImgPath();
                Glide.with(mContext).load(headerUrl).error(R.drawable.icon_default_header).into((ImageView) helper.getView(R.id.image_card_item_user_header));
                helper.setText(R.id.txt_card_item_nice_name,item.getCard_name());
                helper.setText(R.id.txt_card_item_job,item.getPosition());
                // Exchange type 1 puts the phone number in the company field, and any other value
                // shows the company name.
                if (item.getExchange_type()==1){
                    //手机交换
                    helper.setText(R.id.txt_card_item_company,item.getPhone());
                }else{
                    //名片交换
                    helper.setText(R.id.txt_card_item_company,item.getCompany());
                }
                break;
            case GetCardHolderModel.TYPE_SEPARATE:
                // Separator rows use their own layout and are given no data.
                break;
        }
    }
}
