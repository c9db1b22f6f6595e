/*
 * Shows the seat classes parsed from the JSON extra and lets the user tick any number of them.
 * Each tick is stored on the parsed seat object itself, which the adapter also draws from. On
 * confirm, the screen closes only if some seat is ticked. The whole parsed list, ticked and
 * unticked entries alike, becomes the static pick, and the event carries an empty result, so
 * listeners must read the picks back through getGrabSeat().
 */
package com.qualavik.mvc.activity.grabticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualavik.adapter.SelectSeatAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.listener.OnItemClickListener;
import com.qualavik.mvc.controller.grabticket.GrabTicketController;
import com.qualavik.mvc.model.grabticket.GrabSeat;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * The seat classes of the chosen trains (the api/getseats reply): tap to tick one or more; "确定"
 * keeps the picks in getGrabSeat() and sends EventUpdateGrabTaskSeat.
 */
public class SelectSeatActivity extends BaseActivity {
    private static final String SEATS = "SEATS";
    /** The last confirmed pick, read by the grab screens; null before the first one. */
    private static GrabSeat grabSeat;

    public static GrabSeat getGrabSeat() {
        return grabSeat;
    }

    public static Intent creatIntent(Context context, String seatsJson) {
        Intent intent = new Intent(context, SelectSeatActivity.class);
        intent.putExtra(SEATS, seatsJson);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seat);
        ((TextView) findViewById(R.id.myTitle)).setText("选择席别");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gson returns null for a missing extra, and a reply without data or datas fails the same
        // check; in either case the screen closes at once.
        final GrabSeat seats = new Gson().fromJson(getIntent().getStringExtra(SEATS), GrabSeat.class);
        if (seats == null || seats.getData() == null || seats.getData().getDatas() == null) {
            toast("没有可选的席别");
            finish();
            return;
        }
        final SelectSeatAdapter adapter = new SelectSeatAdapter();
        adapter.setGrabSeat(seats);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GrabSeat.DataBean.DatasBean seat = seats.getData().getDatas().get(position);
                // Tapping flips the seat's own flag, so a second tap unticks it.
                seat.setSel(!seat.isSel());
                // Only the tapped row is redrawn.
                adapter.notifyItemChanged(position);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        TextView confirm = (TextView) findViewById(R.id.refresh);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops at the first ticked seat, because it only has to prove that the
                // selection is not empty.
                for (GrabSeat.DataBean.DatasBean seat : seats.getData().getDatas()) {
                    if (seat.isSel()) {
                        // grabSeat is replaced only here, so leaving the screen without confirming
                        // keeps the previous pick.
                        grabSeat = seats;
                        EventCenter.getInstance().notifyAll(GrabTicketController.EventUpdateGrabTaskSeat.class,
                                ErrorCode.SUCCESS, "");
                        finish();
                        return;
                    }
                }
                // Reached only when no seat is ticked; the screen stays open.
                toast("请选择席别");
            }
        });
    }
}
