/*
 * Binds blog feed items to list rows whose layout depends on each item's type: a normal post, an
 * advertisement image, or an empty placeholder. The constructor registers one layout per type and
 * computes the ad image height once from the screen width. convert then fills the row for the
 * item's type, loading remote images with Glide. The picture suffix stored by setSmallUrl is
 * shared by all later binds of post thumbnails.
 */
package com.qualavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseMultiItemQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.social.BlogListModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class BlogAdapter extends BaseMultiItemQuickAdapter<BlogListModel.BlogItem, BaseViewHolder> {
    public static final int BLOG_EMPTY = -1;
    public static final int BLOG_TYPE_NORMAL = 0;
    public static final int BLOG_TYPE_AD = 1;

    /**
     * Prefix for the relative image names used for ad images and user avatars; post pictures use
     * their own paths instead.
     */
    private static final String HOST_URL_HEAD = "https://images.example/";

    private int colorNormal = Color.parseColor("#999999");
    private int colorChecked = Color.parseColor("#ff5823");
    private int heightAd = 0;
    private String mSmallUrl = "";

    public BlogAdapter(Context Context, List<BlogListModel.BlogItem> data) {
        super(data);
        addItemType(BLOG_TYPE_NORMAL, R.layout.item_blog);
        addItemType(BLOG_TYPE_AD, R.layout.item_ad);
        addItemType(BLOG_EMPTY , R.layout.empty_layout);
        // Integer arithmetic gives the ad image a fixed 8:25 height-to-width ratio, e.g. a
        // 1080-pixel-wide screen gives 1080*8/25 = 345.
        heightAd = PhoneUtil.getScreenWidth(Context)*8/25;
        // The base class's context field is set here so that convert can use it for Glide and
        // resources.
        mContext = Context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BlogListModel.BlogItem model) {

        // Only the ad and normal types are filled in; rows of the empty type keep their inflated
        // layout unchanged.
        switch (model.getItemType()){
            case BLOG_TYPE_AD:
                ImageView imageView = holder.getView(R.id.image_ad);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The layout height is reset on every bind so that each recycled ad row has the
                // computed height.
                params.height = heightAd;
                imageView.setLayoutParams(params);
                Glide.with(mContext)
                        .load(HOST_URL_HEAD+model.getSay_img())
                        .centerCrop()
                        .into(imageView);
                break;

            case BLOG_TYPE_NORMAL:
                Glide.with(mContext)
                        .load(HOST_URL_HEAD+model.getUser_img())
                        .error(R.drawable.icon_default_header)
                        .into((ImageView)holder.getView(R.id.image_blog_item_user_header));
                holder.setText(R.id.txt_blog_item_nick_name,model.getUser_name())
                        .setText(R.id.txt_blog_item_trip,model.getTrain_code())
                        .setText(R.id.txt_blog_item_time, DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(model.getCreate_time(),"yyyy-MM-dd HH:mm:ss")))
                        .setText(R.id.txt_blog_item_content,model.getSay())
                        .setText(R.id.txt_blog_item_like,String.valueOf(model.getPraiseCount()))
                        .setText(R.id.txt_blog_item_share,String.valueOf(model.getShareCount()))
                        .setText(R.id.txt_blog_item_comment,String.valueOf(model.getMesCount()))
                        .setGone(R.id.txt_blog_item_content, !StringUtil.isNull(model.getSay()));

                switch (model.getSex()){
                    case 1:
                        holder.setImageResource(R.id.image_blog_item_gender,R.drawable.icon_female);
                        break;
                    case 2:
                        holder.setImageResource(R.id.image_blog_item_gender,R.drawable.icon_male);
                        break;
                }

                // The default colour and icon are assigned on every bind, so a recycled row that
                // was liked does not keep its checked look when bound to an unliked post.
                int likeColor = colorNormal;
                int likeDrawableRes = R.drawable.icon_like_item;
                // The post counts as liked only when the flag is exactly the string "1".
                if("1".equals(model.getIsPraiseType())){
                    likeColor = colorChecked;
                    likeDrawableRes = R.drawable.icon_like_item_checked;
                }
                TextView txtLike = holder.getView(R.id.txt_blog_item_like);
                Drawable drawable  = mContext.getResources().getDrawable(likeDrawableRes);
                txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
                txtLike.setTextColor(likeColor);

                int[] viewIds = new int[]{R.id.layout_blog_item_share,R.id.layout_blog_item_like,R.id.layout_blog_item_comment,
                        R.id.image_blog_item_user_header,R.id.image_blog_item_pic1,R.id.image_blog_item_pic2,R.id.image_blog_item_pic3};
                // These seven views are registered as child click targets, so a tap on any of them
                // goes to the adapter's item child click listener.
                for (int id :viewIds) {
                    holder.addOnClickListener(id);
                }

                List<LocalMedia> images = model.getImages();

                ViewGroup pic_parent = holder.getView(R.id.layout_blog_item_pic_container);
                if(images != null && images.size() > 0){

                    pic_parent.setVisibility(View.VISIBLE);

                    // Each child of the container is assumed to be an ImageView; child i shows
                    // image i, and children past the last image become invisible, keeping their
                    // space. For example, two images with three children load children 0 and 1 and
                    // hide child 2.
                    for (int i = 0; i < pic_parent.getChildCount(); i++) {
                        ImageView picView = (ImageView)pic_parent.getChildAt(i);
                        if(images.size()-1 < i){

                            picView.setVisibility(View.INVISIBLE);
                        }else{
                            picView.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(images.get(i).getPath()+mSmallUrl)
                                    .error(R.drawable.icon_default_blog_pic)
                                    .placeholder(R.drawable.icon_default_blog_pic)
                                    .centerCrop()
                                    .into(picView);
                        }
                    }
                }else{
                    // With a null or empty image list, the whole picture container is removed from
                    // the layout.
                    pic_parent.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The new suffix applies only to rows bound after this call; rows already shown keep their
     * images until they are bound again.
     */
    public void setSmallUrl(String smallUrl){
        mSmallUrl = smallUrl;
    }
}
