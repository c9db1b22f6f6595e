/*
 * Binds each carpool participant to one item_carpool_detail row: a new-confirmation dot, an avatar
 * loaded with Glide from the image host plus the user's image path (falling back to the default
 * header), and the nickname. The phone text and the avatar are registered as child click targets,
 * so taps on them go to the screen that owns this adapter.
 */
package com.qualavik.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.carpool.CarpoolDetailModel;

public class CarpoolDetailAdapter extends BaseQuickAdapter<CarpoolDetailModel.CarpoolDetailUser, BaseViewHolder> {
    public CarpoolDetailAdapter() {
        super(R.layout.item_carpool_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarpoolDetailModel.CarpoolDetailUser item) {
        // Putting the literal first makes a null flag read as false, so the dot shows only for the
        // exact string "1".
        helper.setVisible(R.id.image_carpool_item_dot, "1".equals(item.getIsNewConfirm()));
        Glide.with(mContext)
                .load("https://img-cdn.example/" + item.getImgPath())
                .error(R.drawable.icon_default_header)
                .into((ImageView) helper.getView(R.id.image_carpool_item_user_header));
        helper.setText(R.id.txt_carpool_item_name, item.getNickName());
        helper.addOnClickListener(R.id.txt_carpool_item_phone);
        helper.addOnClickListener(R.id.image_carpool_item_user_header);
    }
}
