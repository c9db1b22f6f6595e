/*
 * Shows the chosen pictures and then, while fewer than selectMax are chosen, one add tile at
 * position list.size(). A tap on the add tile goes to the add listener, and a tap on a picture
 * goes to the item listener with its position. A picture's delete mark removes it from the shared
 * list, redraws the grid and reports the new count to the count listener.
 */
package com.qualavik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.qualavik.hitumediaapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures of a form, each with a delete mark, followed by an "add" tile while fewer
 * than the maximum are chosen. The list handed to setList is the caller's own: deleting removes
 * the picture from it.
 */
public class CommonPicAdapter extends RecyclerView.Adapter<CommonPicAdapter.ViewHolder> {
    /**
     * View types: the add tile is at position list.size(), and every other position is a picture.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PIC = 2;

    private final Context mContext;
    private final onAddPicClickListener mAddListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The add tile is shown only while the list is shorter than this; the default is 9.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private OnPicCountChangeListener mCountListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnPicCountChangeListener {
        void picCountChange(int count);
    }

    public CommonPicAdapter(Context context, onAddPicClickListener addListener) {
        mContext = context;
        mAddListener = addListener;
    }

    /**
     * A null list is replaced by a new empty one. The count listener hears the new size only if it
     * was set before this call.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
        if (mCountListener != null) {
            mCountListener.picCountChange(this.list.size());
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setPicCountChangeListener(OnPicCountChangeListener listener) {
        mCountListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 of 9 chosen gives 4 items, the last being the add tile; 9 of 9 gives 9 items
        // and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, the item count equals list.size(), so this position is never
        // asked for and no add tile appears.
        return position == list.size() ? TYPE_ADD : TYPE_PIC;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pic_social, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add tile hides the delete mark, because a recycled picture holder may have left it
        // visible.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.icon_default_blog_pic);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddListener != null) {
                        mAddListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Uses the compressed file if there is one, then the cropped file, then the original path.
        String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
        Glide.with(mContext).load(path).centerCrop().placeholder(R.drawable.icon_default_blog_pic)
                .error(R.drawable.icon_default_blog_pic).into(holder.image);
        // The delete mark is shown again because a holder reused from the add tile has it hidden.
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, because deletions
                // shift the rows. A position of -1 or an index past the end of the list is
                // ignored.
                int at = holder.getAdapterPosition();
                if (at >= 0 && at < list.size()) {
                    list.remove(at);
                    // A full refresh is used because removing a picture can also bring back the
                    // add tile at the end.
                    notifyDataSetChanged();
                    if (mCountListener != null) {
                        mCountListener.picCountChange(list.size());
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // May pass RecyclerView.NO_POSITION (-1) if the row is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Holds the picture and its delete mark from item_pic_social, the one layout both view types
     * share.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_pic_social);
            delete = view.findViewById(R.id.btn_pic_delete_social);
        }
    }
}
