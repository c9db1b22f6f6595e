/*
 * Shows grab-ticket tasks in a swipe-menu list. The adapter reads rows from the held
 * GrabTickeTaskModel and binds train, route, seats, departure, message and a job-status badge into
 * a DefaultViewHolder. The item listener set on the adapter is handed to the holder on each bind,
 * and the holder reports a tap as the row's current adapter position. Replacing the model through
 * the setter does not refresh the list, so callers still have to notify the adapter.
 */
package com.qualavik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.listener.OnItemClickListener;
import com.qualavik.mvc.model.grabticket.GrabTickeTaskModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 抢票任务列表的适配器
 */
public class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.DefaultViewHolder> {
    Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<String> titles;
    private GrabTickeTaskModel grabTickeTaskModel;

    public GrabTickeTaskModel getGrabTickeTaskModel() {
        return grabTickeTaskModel;
    }

    /**
     * Swaps only the backing model. Nothing is notified here, so visible rows keep the old data
     * until the adapter is told the data set changed.
     */
    public void setGrabTickeTaskModel(GrabTickeTaskModel grabTickeTaskModel) {
        this.grabTickeTaskModel = grabTickeTaskModel;
    }

    public MenuAdapter(Context context, GrabTickeTaskModel grabTickeTaskModel) {
        this.grabTickeTaskModel = grabTickeTaskModel;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null model means an empty list. Otherwise the count is the size of the nested datas
        // list, the same list onBindViewHolder indexes by position.
        return grabTickeTaskModel == null ? 0 : grabTickeTaskModel.getData().getDatas().size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the inflated row comes back unattached and RecyclerView can
        // add it itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.grab_ticke_list_item, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so it is a valid index into the same
        // datas list.
        GrabTickeTaskModel.DataBean.DatasBean datasBean = grabTickeTaskModel.getData().getDatas().get(position);
        // The title is the train number, a space, the from and to stations joined by a dash, a
        // space, then the seats text.
        holder.setTitle(datasBean.getTrainNo() + " " + datasBean.getFromStation() +
                "-" + datasBean.getToStation() + " " + datasBean.getSeats());
        holder.setDeparture(datasBean.getRodeDate() + " " +
                datasBean.getStartTime() + " 发车");
        holder.setNotice(datasBean.getMessage());

        // Status 0 and 2 both show the stopped label on black, 1 shows grabbing on blue and 3
        // shows success on red. Any other value leaves the text and background from the holder's
        // previous bind.
        switch (datasBean.getJobStatus()) {
            case 0:
                holder.setState("已停止");
                holder.setStateBg(R.drawable.btn_qiang_black);
                break;

            case 1:/**抢票中*/
                holder.setState("抢票中");
                holder.setStateBg(R.drawable.btn_qiang_blue);
                break;

            case 2:
                holder.setState("已停止");
                holder.setStateBg(R.drawable.btn_qiang_black);
                break;

            case 3:/**抢票成功*/
                holder.setState("抢票成功");
                holder.setStateBg(R.drawable.btn_qiang_red);
                break;
        }

        // This is set on every bind because holders are recycled. A listener set after rows are
        // bound reaches a holder only when that row is bound again.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Looks up the four text views once per row and acts as the row's own click handler.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView tv_title;
        TextView tv_state;
        TextView tv_notice, tv_departure_time;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_departure_time = (TextView) itemView.findViewById(R.id.tv_departure_time);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public void setTitle(String title) {
            tv_title.setText(title);
        }

        public void setDeparture(String title) {
            tv_departure_time.setText(title);
        }

        public void setNotice(String title) {
            tv_notice.setText(title);
        }

        public void setState(String title) {
            tv_state.setText(title);
        }

        public void setStateBg(int resid) {
            tv_state.setBackgroundResource(resid);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at click time, so the index matches the current data
                // even if rows moved after binding.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
