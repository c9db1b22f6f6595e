/*
 * Declares a swipe-menu adapter whose item count is zero, so RecyclerView never asks it to create
 * or bind a row. Alongside it is a view holder that fills a ticket name, price and selection image
 * and reports taps through OnItemClickListener.
 */
package com.qualavik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

public class OrderTrackingAdapter extends SwipeMenuAdapter<OrderTrackingAdapter.DefaultViewHolder> {

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a zero count, RecyclerView never reaches the content-view and holder factories
        // above.
        return 0;
    }

    /**
     * Looks up its three views once at construction and is itself the row's click listener, so a
     * row needs no separate listener object.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView tv_ticket_name;
        TextView tv_ticket_price;
        ImageView btn_sel;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tv_ticket_name = (TextView) itemView.findViewById(R.id.tv_ticket_name);
            tv_ticket_price = (TextView) itemView.findViewById(R.id.tv_ticket_price);
            btn_sel = (ImageView) itemView.findViewById(R.id.btn_sel);
        }

        /**
         * The listener is stored per holder. Until one is set, onClick ignores taps.
         */
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public void setTicketName(String title) {
            tv_ticket_name.setText(title);
        }

        public void setTicketPrice(String title) {
            tv_ticket_price.setText(title);
        }

        public void setTicketSel(int resId) {
            btn_sel.setImageResource(resId);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read when the tap happens, so it reflects moves made after the
                // row was bound.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
