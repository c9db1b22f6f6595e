/*
 * Shows the booking screen and closes it when a ticket-change continue-pay-order init result
 * reports success. The activity creates an event handler in onCreate, registers it, and
 * unregisters it in onDestroy. While registered, the handler receives the result string, parses it
 * as JSON, and finishes the activity on returnCode "00000". creatIntent builds the intent that
 * launches this screen.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.TicketChangesController;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

import org.json.JSONObject;

public class BookingActivity extends BaseActivity {

    MyHandler myHandler;
    public static final int TYPE_BGDZ = 122;
    public static final int TYPE_GQ = 123;
    public static final String TYPE = "TYPE";
    public static final String OBJ = "OBJ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_booking);


        unEnableMobclickAgent();

        // Passing the activity as the handler's context ties result delivery to this screen until
        // unregister runs in onDestroy.
        myHandler = new MyHandler(this);
        myHandler.register();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    public class MyHandler extends EventHandler implements TicketChangesController.EventChangeTicketContinuePayOrderInit {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getChangeTicketContinuePayOrderInitResult(ErrorCode errorCode, String obj) {
            try {
                JSONObject jsonObject = new JSONObject(obj);
                // Any other returnCode leaves the screen open.
                if (jsonObject.getString("returnCode").equals("00000")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs obj, then stores type and obj as extras under the TYPE and OBJ keys.
     */
    public static Intent creatIntent(Context context, int type, String obj) {
        Timber.i("tbl---------------->" + obj);
        Intent intent = new Intent(context, BookingActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(OBJ, obj);
        return intent;
    }


}
