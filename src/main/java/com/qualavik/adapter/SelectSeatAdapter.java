/*
 * Shows the seat list held in a GrabSeat model as swipe-menu RecyclerView rows, each with a name,
 * a price and a selected or unselected image. The caller sets the model with setGrabSeat and a
 * click listener with setOnItemClickListener. Each bind copies the current listener onto the row
 * holder, and a row click reports the holder's adapter position back through it. The adapter only
 * reflects each entry's isSel flag, so a caller that changes a selection must update the model and
 * notify the adapter to redraw.
 */
package com.qualavik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.listener.OnItemClickListener;
import com.qualavik.mvc.model.grabticket.GrabSeat;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

public class SelectSeatAdapter extends SwipeMenuAdapter<SelectSeatAdapter.DefaultViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    /**
     * Null until setGrabSeat is called; getItemCount then reports zero rows, so onBindViewHolder
     * never runs against a null model.
     */
    GrabSeat grabSeat;

    public GrabSeat getGrabSeat() {
        return grabSeat;
    }

    public void setGrabSeat(GrabSeat grabSeat) {
        this.grabSeat = grabSeat;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
       // attachToRoot is false because the RecyclerView attaches the row itself.
       return LayoutInflater.from(parent.getContext()).inflate(R.layout.select_seat_item, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        GrabSeat.DataBean.DatasBean datasBean = grabSeat.getData().getDatas().get(position);

        holder.setTicketName(datasBean.getSeatName());
        holder.setTicketPrice(datasBean.getSeatPrice());

        if(datasBean.isSel()){
            holder.setTicketSel(R.drawable.btn_singlesel_selected);
        }else{
            holder.setTicketSel(R.drawable.btn_singlesel_normal);
        }

        // Set on every bind because holders are recycled, so a reused row always carries the
        // listener current at bind time.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return grabSeat == null ? 0 : grabSeat.getData().getDatas().size();
    }


    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnItemClickListener mOnItemClickListener;

        TextView tv_ticket_name;
        TextView tv_ticket_price;
        ImageView btn_sel;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tv_ticket_name=  itemView.findViewById(R.id.tv_ticket_name);
            tv_ticket_price= itemView.findViewById(R.id.tv_ticket_price);
            btn_sel= itemView.findViewById(R.id.btn_sel);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public void setTicketName(String title) {
            tv_ticket_name.setText(title);
        }

        public void setTicketPrice(String title) {
            tv_ticket_price.setText(title);
        }

        public void setTicketSel(int resid) {
            btn_sel.setImageResource(resid);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed;
            // it is passed to the listener unchanged.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
