/*
 * Shows a switch that turns a list of trip messages on or off, keeps the switch state in a stored
 * flag, and fills the list from a controller request. setData must run before the view is created,
 * because initData may send the four stored values at once, and each time the switch is turned on
 * it sends them again. The controller answers through MyHandler, which parses the JSON into
 * msgModel and installs a new MyAdapter. The adapter keeps no list of its own: getView and
 * getCount read the fragment's msgModel, so msgModel is set before any adapter is attached.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qualavik.base.BaseDFragment;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.mytrip.HistoricalJourneyMsgController;
import com.qualavik.mvc.model.tirp.TimetableModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pulllist.PullListView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class FragmentMessage extends BaseDFragment implements CompoundButton
        .OnCheckedChangeListener {
    /**
     * Key of the stored boolean that keeps the switch state between visits to this screen.
     */
    private static final String MSG = "MSG";
    @Bind(R.id.switchButton)
    SwitchButton switchButton;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    String ticketNo;
    String rodeDate;
    String fromNo;
    String toNo;
    /**
     * Last parsed response. Each result replaces it, and every MyAdapter reads its rows and count
     * from it.
     */
    MsgModel msgModel;
    MyHandler myHandler;
    HistoricalJourneyMsgController historicalJourneyMsgController;

    /**
     * Only stores the request values. Nothing is sent until the view is created with the stored
     * flag on, or until the switch is turned on.
     */
    public void setData(String ticketNo, String
            rodeDate, String fromNo, String toNo) {
        this.ticketNo = ticketNo;
        this.rodeDate = rodeDate;
        this.fromNo = fromNo;
        this.toNo = toNo;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_message_layout, null);
        // Binding has to come before initView and initData, because both use switchButton and
        // lvShow right away.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        historicalJourneyMsgController = HistoricalJourneyMsgController
                .getInstance();
        // The handler gets the controller's result events until onDestroy unregisters it, or
        // until a recreated view replaces it here. That outlives onDestroyView, where the bound
        // views are released.
        if (myHandler != null) {
            myHandler.unregister();
        }
        myHandler = new MyHandler(getActivity());
        myHandler.register();

        // Restores the last saved switch state. A true value starts the request and shows the list
        // straight away.
        boolean result = ConfigUtils.getBoolean(getActivity(), MSG);

        if (result) {
            showLoadingDialog();
            historicalJourneyMsgController
                    .getMyHistoryMsg(ticketNo,
                            rodeDate, fromNo, toNo);
            switchButton.setChecked(true);
            lvShow.setVisibility(View.VISIBLE);
        } else {
            lvShow.setVisibility(View.GONE);
            switchButton.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myHandler.unregister();

    }

    private void initView() {
        switchButton.setOnCheckedChangeListener(this);
        // Paging and pull-down refresh are turned off, so the list shows one response in full and
        // never asks for more.
        lvShow.setCanLoadMore(false);
        lvShow.setCanPullDown(false);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean
            isChecked) {
        // The new state is saved first, so the next initData restores it whether or not the
        // request that follows succeeds.
        ConfigUtils.put(getActivity(), MSG, isChecked);

        if (isChecked) {
            showLoadingDialog();
            historicalJourneyMsgController
                    .getMyHistoryMsg(ticketNo,
                            rodeDate, fromNo, toNo);
            lvShow.setVisibility(View.VISIBLE);
        } else {
            // Turning the switch off only hides the list. The current adapter and msgModel stay as
            // they were until the next result.
            lvShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears switchButton and lvShow. A result that arrives later finds lvShow null in
        // MyHandler and returns after parsing.
        ButterKnife.unbind(this);

    }

    public class MyHandler extends EventHandler implements
            HistoricalJourneyMsgController.EventGetMyHistoryMsg {

        public MyHandler(Context context) {
            super(context);
        }

        /**
         * Runs when the controller reports a result. SERVER_ERROR only shows a toast and leaves
         * the list as it was; any other code is taken as a JSON body to parse.
         */
        @Override
        public void getMyHistoryMsg(ErrorCode code, String result) {
            dismissLoadingDialog();
            if (code == ErrorCode.SERVER_ERROR) {
                toastNet(code.getErrorInfo());
            } else {
                Gson gson = new Gson();
                // msgModel is assigned before the lvShow check, so a result that arrives after the
                // views are released still replaces the shared model.
                msgModel = gson.fromJson(result,
                        MsgModel.class);
                if (lvShow == null) {
                    return;
                }
                // A non-empty list gets a fresh adapter whose rows come straight from msgModel.
                // For example, three messages give getCount 3 and rows at positions 0 to 2.
                if (msgModel.getData().getDatas
                        ().size() > 0) {
                    MyAdapter myAdapter = new
                            MyAdapter(getActivity());
                    lvShow.setAdapter(myAdapter);
                } else {
                    // A new adapter starts as loading; with no messages it shows the empty view.
                    MyAdapter emptyAdapter = new MyAdapter(getActivity());
                    emptyAdapter.setDataState(BaseListAdapter.DataState.EMPTY);
                    lvShow.setAdapter(emptyAdapter);
                    lvShow.getEmptyView();
                }
                Timber.i("------result--------" +
                        result);
            }
        }
    }

    /*********************************************************************** message model****************************************************************************/


    class MsgModel {

        /**
         * Gson fills these from the response's data object and result string. The datas list
         * inside data supplies every row of MyAdapter.
         */
        private DataBean data;
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {
            private List<DatasBean> datas;

            public List<DatasBean> getDatas() {
                return datas;
            }

            public void setDatas(List<DatasBean> datas) {
                this.datas = datas;
            }

            /**
             * One message: message and alertTime fill a row's text views, and id and isarrive are
             * parsed along with them.
             */
            public class DatasBean {

                private String alertTime;
                private int id;
                private int isarrive;
                private String message;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIsarrive() {
                    return isarrive;
                }

                public void setIsarrive(int isarrive) {
                    this.isarrive = isarrive;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public String getAlertTime() {
                    return alertTime;
                }

                public void setAlertTime(String alertTime) {
                    this.alertTime = alertTime;
                }
            }
        }
    }

    /**
     * Lists the messages in msgModel rather than items held by the adapter, so it can only be
     * attached once msgModel has been parsed.
     */
    public class MyAdapter extends BaseListAdapter<TimetableModel
            .DataBean.DatasBean> {
        /**
         * Returned by isBackwardLoadEnable. It stays false unless setHasMore is called.
         */
        private boolean hasMore;

        public MyAdapter(Context context) {
            super(context);
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup
                parent) {
            MyAdapter.ViewHolder viewHolder;
            // Rows are recycled. A new row inflates msg_item and stores its holder as the tag, and
            // a reused row takes the holder back from the tag, so the view lookups run once per
            // row view.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(mContext).inflate(R.layout
                                .msg_item, null);
                viewHolder = new MyAdapter.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyAdapter
                        .ViewHolder) convertView.getTag();
            }

            // position indexes msgModel's datas list directly, the same list getCount measures.
            viewHolder.content.setText(msgModel
                    .getData().getDatas().get
                            (position).getMessage());
            viewHolder.time.setText(msgModel.getData
                    ().getDatas().get(position)
                    .getAlertTime());
            return convertView;
        }

        @Override
        public int getCount() {
            return msgModel.getData().getDatas
                    ().size();
        }

        @Override
        public void load(boolean isLoadMore, boolean
                isForward) {
            // Only shows a toast when there is no network; nothing is requested from here.
            if (!NetHelper
                    .isNetworkConnected()) {
                toast(R.string
                        .common_network_unconnected);
            }
        }

        @Override
        public View getEmptyView(ViewGroup
                                         parent,
                                 View convertView, int currentState) {
            // Chooses the placeholder for the adapter's state, so the EMPTY state set in MyHandler
            // shows layout_no_account. Any state not listed returns convertView as it was passed
            // in.
            switch (currentState) {
                // Loading
                case DataState.LOADING:
                    convertView = View.inflate
                            (mContext, R.layout
                                    .layout_loading, parent);
                    break;

                case DataState.ERROR:
                    convertView = View.inflate
                            (mContext, R.layout
                                    .vw_error_layout, parent);
                    // In the error view, tapping the check-network area opens the system wireless
                    // settings screen.
                    convertView.findViewById(R.id
                            .rl_check_net)
                            .setOnClickListener(new
                                    View.OnClickListener() {
                                        @Override
                                        public void onClick(View
                                                                    v) {
                                            Intent
                                                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                            startActivity
                                                    (intent);
                                        }
                                    });
                    break;
                case DataState.EMPTY:
                    convertView = View.inflate
                            (mContext, R.layout
                                    .layout_no_account, parent);
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }

        /**
         * Holds a row's two text views. ButterKnife fills them in the constructor through the
         * matching ViewBinder.
         */
        class ViewHolder {

            @Bind(R.id.content)
            TextView content;
            @Bind(com.amap.im.demo.R.id.time)
            TextView time;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
