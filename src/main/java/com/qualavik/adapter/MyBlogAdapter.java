/*
 * Binds one social post per row of the item_blog layout. Avatar and post images load through
 * Glide, while author, train code, relative post time, text and counters go into text views, and
 * the like state picks the icon and color. Taps on the share, like, comment, avatar and three
 * picture views are registered as child clicks, which the host tells apart by view id. setSmallUrl
 * sets a suffix that later binds append to every post-image path.
 */
package com.qualavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.social.BlogListModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.StringUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MyBlogAdapter extends BaseQuickAdapter<BlogListModel.BlogItem, BaseViewHolder> {

    private Context mContext;
    /**
     * Grey is for a normal like counter, orange for a post marked as liked.
     */
    private int colorNormal = Color.parseColor("#999999");
    private int colorChecked = Color.parseColor("#ff5823");
    /**
     * This is empty by default, so image paths load unchanged until setSmallUrl supplies a suffix.
     */
    private String mSmallUrl = "";

    public MyBlogAdapter(Context context) {
        super(R.layout.item_blog);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogListModel.BlogItem item) {
        Glide.with(mContext).load("https://images.example/" + item.getUser_img())
                .error(R.drawable.icon_default_header)
                .into((ImageView) helper.getView(R.id.image_blog_item_user_header));//用户头像

        helper.setText(R.id.txt_blog_item_nick_name, item.getUser_name());//用户昵称
        helper.setText(R.id.txt_blog_item_trip, item.getTrain_code());//车次
        // create_time is parsed with the yyyy-MM-dd HH:mm:ss pattern before DateUtils turns it
        // into the display string.
        helper.setText(R.id.txt_blog_item_time, DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss")));//发表时间
        helper.setText(R.id.txt_blog_item_content, item.getSay());//帖子内容
        helper.setText(R.id.txt_blog_item_like, String.valueOf(item.getPraiseCount()));//点赞数
        helper.setText(R.id.txt_blog_item_share, String.valueOf(item.getShareCount()));//分享数
        helper.setText(R.id.txt_blog_item_comment, String.valueOf(item.getMesCount()));//评论数

        // setGone shows the view when the flag is true, so the content view stays visible only
        // when StringUtil.isNull returns false for the text.
        helper.setGone(R.id.txt_blog_item_content, !StringUtil.isNull(item.getSay()));//是否隐藏帖子内容

        // Only values 1 and 2 set an icon. Other values leave the gender image as it was on the
        // recycled view.
        switch (item.getSex()){
            case 1:
                helper.setImageResource(R.id.image_blog_item_gender,R.drawable.icon_female);//性别图标
                break;
            case 2:
                helper.setImageResource(R.id.image_blog_item_gender,R.drawable.icon_male);//性别图标
                break;
        }

        //点赞图标
        int res = R.drawable.icon_like_item;
        int color = colorNormal;
        // Only the exact string "1" counts as liked. Null or any other value keeps the normal icon
        // and grey.
        if ("1".equals(item.getIsPraiseType())) {
            res = R.drawable.icon_like_item_checked;
            color = colorChecked;
        }
        TextView txtLike = helper.getView(R.id.txt_blog_item_like);
        // The relative variant places the icon at the start edge, which is the left side in
        // left-to-right layouts.
        txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(res), null, null, null);
        txtLike.setTextColor(color);

        helper.addOnClickListener(R.id.layout_blog_item_share);
        helper.addOnClickListener(R.id.layout_blog_item_like);
        helper.addOnClickListener(R.id.layout_blog_item_comment);
        helper.addOnClickListener(R.id.image_blog_item_user_header);
        helper.addOnClickListener(R.id.image_blog_item_pic1);
        helper.addOnClickListener(R.id.image_blog_item_pic2);
        helper.addOnClickListener(R.id.image_blog_item_pic3);

        //帖子图片
        List<LocalMedia> images = item.getImages();
        ViewGroup group = helper.getView(R.id.layout_blog_item_pic_container);
        if (images != null && images.size() > 0) {
            group.setVisibility(View.VISIBLE);

            // The loop walks the container's child views, not the image list. With 2 images and 3
            // children, children 0 and 1 load images and child 2 turns INVISIBLE but keeps its
            // space. Images beyond the child count are not shown.
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView view = ((ImageView) group.getChildAt(i));
                if (images.size() - 1 < i) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(images.get(i).getPath()+mSmallUrl)
                            .error(R.drawable.icon_default_blog_pic)
                            .centerCrop()
                            .into(view);
                }
            }
        } else {
            // With no images the whole strip is set to GONE, so it takes no space.
            group.setVisibility(View.GONE);
        }
    }

    public void setSmallUrl(String url){
        this.mSmallUrl = url;
    }


}
