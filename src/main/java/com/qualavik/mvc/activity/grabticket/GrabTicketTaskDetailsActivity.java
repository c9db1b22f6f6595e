/*
 * Shows one ticket-grabbing task. On create it reads the task id from the intent, asks the shared
 * controller for the task's details, and fills the screen when the controller reports back through
 * MyHandler. The task's job status decides which controls remain and whether a repeating timer
 * starts raising the displayed attempt count every two seconds through the main-thread handler.
 * Passengers are drawn into five fixed slots held in index-aligned lists. Cancelling goes through
 * a confirm dialog and a second controller call, whose result closes the screen on success;
 * MyHandler is registered before the first request and unregistered in onDestroy.
 */
package com.qualavik.mvc.activity.grabticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.controller.grabticket.GrabTicketTaskDetailsController;
import com.qualavik.mvc.model.grabticket.GrabTicketTaskDetailsModel;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢票任务详情页
 */

public class GrabTicketTaskDetailsActivity extends BaseActivity {
    /**
     * The fields below are filled by the generated binder during ButterKnife.bind in onCreate; any
     * access before that point sees null.
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.ticketNo)
    TextView ticketNo;
    @Bind(R.id.startDate)
    TextView startDate;
    @Bind(R.id.fromStation)
    TextView fromStation;
    @Bind(R.id.rodeDate)
    TextView rodeDate;
    @Bind(R.id.lishi)
    TextView lishi;
    @Bind(R.id.divider)
    TextView divider;
    @Bind(R.id.mileage)
    TextView mileage;
    @Bind(R.id.toStation)
    TextView toStation;
    @Bind(R.id.endDate)
    TextView endDate;
    @Bind(R.id.tv_item01)
    TextView tvItem01;
    @Bind(R.id.rl_item01)
    RelativeLayout rlItem01;
    @Bind(R.id.tv_item02)
    TextView tvItem02;
    @Bind(R.id.rl_item02)
    RelativeLayout rlItem02;
    @Bind(R.id.tv_passenger_name_01)
    TextView tvPassengerName01;
    @Bind(R.id.tv_ticket_type_01)
    TextView tvTicketType01;
    @Bind(R.id.tv_passenger_phone_01)
    TextView tvPassengerPhone01;
    @Bind(R.id.tv_passenger_name_02)
    TextView tvPassengerName02;
    @Bind(R.id.tv_ticket_type_02)
    TextView tvTicketType02;
    @Bind(R.id.tv_passenger_phone_02)
    TextView tvPassengerPhone02;
    @Bind(R.id.tv_passenger_name_03)
    TextView tvPassengerName03;
    @Bind(R.id.tv_ticket_type_03)
    TextView tvTicketType03;
    @Bind(R.id.tv_passenger_phone_03)
    TextView tvPassengerPhone03;
    @Bind(R.id.tv_passenger_name_04)
    TextView tvPassengerName04;
    @Bind(R.id.tv_ticket_type_04)
    TextView tvTicketType04;
    @Bind(R.id.tv_passenger_phone_04)
    TextView tvPassengerPhone04;
    @Bind(R.id.tv_passenger_name_05)
    TextView tvPassengerName05;
    @Bind(R.id.tv_ticket_type_05)
    TextView tvTicketType05;
    @Bind(R.id.tv_passenger_phone_05)
    TextView tvPassengerPhone05;
    @Bind(R.id.passenger_linearlayout)
    LinearLayout passengerLinearlayout;
    @Bind(R.id.tv_item03)
    TextView tvItem03;
    @Bind(R.id.rl_item03)
    RelativeLayout rlItem03;
    @Bind(R.id.add_passenger)
    RelativeLayout addPassenger;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.rl01)
    RelativeLayout rl01;
    @Bind(R.id.rl02)
    RelativeLayout rl02;
    @Bind(R.id.rl03)
    RelativeLayout rl03;
    @Bind(R.id.rl04)
    RelativeLayout rl04;
    @Bind(R.id.rl05)
    RelativeLayout rl05;
    /**
     * This id comes from a different R class than the rest, so the layout has to carry that exact
     * id.
     */
    @Bind(com.amap.im.demo.R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_notic)
    TextView tvNotic;
    @Bind(R.id.tv_state01)
    TextView tvState01;
    @Bind(R.id.tv_state02)
    TextView tvState02;
    @Bind(R.id.tv_state03)
    TextView tvState03;
    @Bind(R.id.tv_state04)
    TextView tvState04;
    @Bind(R.id.tv_state05)
    TextView tvState05;
    /**
     * Holds the attempt count as bare digits, since the handler parses it back as an int on every
     * tick.
     */
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Intent extra key shared by createIntent, which writes it, and init, which reads it.
     */
    private static final String ID = "ID";
    /**
     * Task id read from the intent. It is sent unchanged in both the details request and the
     * cancel request, and it is null if the extra was absent.
     */
    String id;
    GrabTicketTaskDetailsController grabTicketController;
    /**
     * Last parsed details response; it is replaced on each successful load, including loads
     * started by refresh.
     */
    GrabTicketTaskDetailsModel grabTicketTaskDetailsModel;
    //乘客姓名
    List<TextView> list_passenger_name = new ArrayList<>();
    //票种类型
    List<TextView> list_ticket_type = new ArrayList<>();
    //身份证号
    List<TextView> list_passenger_phone = new ArrayList<>();
    //布局
    List<RelativeLayout> list_rl = new ArrayList<>();
    //状态
    List<TextView> list_tv_state = new ArrayList<>();

    /**
     * A single Timer supplies the background thread for the counter; once it is cancelled it
     * cannot accept new tasks.
     */
    private final Timer timer = new Timer();
    /**
     * Created in onCreate and scheduled at most once. After stopCounting cancels it, the counter
     * stays stopped for the life of this screen, because taskScheduled is never set back to false.
     */
    private TimerTask task;
    // a TimerTask may only be scheduled once
    private boolean taskScheduled;
    /**
     * Bound to the thread that creates it, the main thread here, so ticks from the Timer's
     * background thread reach the views on the thread that owns them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the displayed count and writes back one more: with "7" shown, the notice
            // reports 8 attempts and tvCount becomes "8".
            int i = Integer.parseInt(tvCount.getText().toString());
            if (tvNotic != null) {
                tvNotic.setText("高铁伴侣已为您抢票" + (i + 1) + "次，请注意查收短信，及时进行支付");
                tvCount.setText("" + (i + 1));
            } else {
                // Cancelling here stops the whole timer, not just this task.
                timer.cancel();
                Timber.i("-----------------------继续执行-------------------");
            }
            super.handleMessage(msg);
        }
    };
    MyHandler myHandler;

    /**
     * Order matters: the layout must be inflated before bind, the task must exist before any
     * result can schedule it, and init registers MyHandler before initData fires the request that
     * MyHandler answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_ticket_task_details);
        ButterKnife.bind(this);
        // Each run only posts a what = 1 message, so the count is changed on the main thread
        // rather than on the timer's thread.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        init();
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the result receiver so late controller results do not reach a finished
        // screen, and stops the attempt counter.
        myHandler.unregister();
        timer.cancel();
    }

    /**
     * Builds the intent that opens this screen, carrying the task id under the ID key that init
     * reads.
     */
    public static Intent createIntent(Context from, String id) {
        Intent intent = new Intent(from, GrabTicketTaskDetailsActivity.class);
        intent.putExtra(GrabTicketTaskDetailsActivity.ID, id);
        return intent;
    }

    private void init() {
        id = getIntent().getStringExtra(ID);
        // Both the details request and the cancel request go through this controller.
        grabTicketController = GrabTicketTaskDetailsController.getInstance();
        // The handler's callbacks write straight into this activity's fields and views.
        myHandler = new MyHandler(this);
        myHandler.register();
    }

    /**
     * The title and refresh label are set in code; the refresh text stays visible until a finished
     * task hides it.
     */
    private void initView() {
        myTitle.setText("抢票详情");
        refresh.setText("刷新");
        refresh.setVisibility(View.VISIBLE);

        // Index i in each of the five lists refers to the same passenger slot, which lets the
        // result loop fill slot i from passenger i with a single index.
        list_passenger_name.add(tvPassengerName01);
        list_passenger_name.add(tvPassengerName02);
        list_passenger_name.add(tvPassengerName03);
        list_passenger_name.add(tvPassengerName04);
        list_passenger_name.add(tvPassengerName05);
        list_ticket_type.add(tvTicketType01);
        list_ticket_type.add(tvTicketType02);
        list_ticket_type.add(tvTicketType03);
        list_ticket_type.add(tvTicketType04);
        list_ticket_type.add(tvTicketType05);
        list_passenger_phone.add(tvPassengerPhone01);
        list_passenger_phone.add(tvPassengerPhone02);
        list_passenger_phone.add(tvPassengerPhone03);
        list_passenger_phone.add(tvPassengerPhone04);
        list_passenger_phone.add(tvPassengerPhone05);
        list_rl.add(rl01);
        list_rl.add(rl02);
        list_rl.add(rl03);
        list_rl.add(rl04);
        list_rl.add(rl05);
        list_tv_state.add(tvState01);
        list_tv_state.add(tvState02);
        list_tv_state.add(tvState03);
        list_tv_state.add(tvState04);
        list_tv_state.add(tvState05);
    }

    /**
     * Also called by the refresh button. The loading dialog stays up until a MyHandler callback
     * dismisses it.
     */
    private void initData() {
        showLoadingDialog();
        grabTicketController.grabTaskDetails(id);
    }

    private void initEvents() {

    }

    /**
     * Acts only once the task has actually been scheduled. removeMessages also drops a tick that
     * is already queued, so the count does not move after the stop.
     */
    private void stopCounting() {
        if (taskScheduled) {
            task.cancel();
            handler.removeMessages(1);
        }
    }

    /**
     * Receives the controller's results for both requests; each callback first dismisses the
     * loading dialog opened before its request.
     */
    public class MyHandler extends EventHandler implements
            GrabTicketTaskDetailsController.EventGrabTaskDetails, GrabTicketTaskDetailsController.EventCancleGrabTask {
        public MyHandler(Context context) {
            super(context);
        }

        /**
         * On success the JSON result is parsed with Gson and mapped onto the views; any other
         * error code only shows a busy toast and leaves the screen as it was.
         */
        @Override
        public void grabTaskDetailsResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SUCCESS) {
                Gson gson = new Gson();
                grabTicketTaskDetailsModel = gson.fromJson(result, GrabTicketTaskDetailsModel.class);
                GrabTicketTaskDetailsModel.DataBean.DatasBean datasBean = grabTicketTaskDetailsModel.getData().getDatas();
                String s = datasBean.getTrainNo();
                // Only the part before the first comma is shown as the train number, so
                // "G101,G103" displays "G101", while tvItem01 below keeps the full string.
                if (s.contains(",")) {
                    ticketNo.setText(s.split(",")[0]);
                } else {
                    ticketNo.setText(s);
                }
                // Seeds the counter from the server's run count. Timer ticks then count up from
                // this value, and each refresh resets it to the server's number.
                tvCount.setText(datasBean.getRunCount() + "");
                startDate.setText(datasBean.getRodeDate());
                fromStation.setText(datasBean.getFromStation());
                toStation.setText(datasBean.getToStation());
                rodeDate.setText(datasBean.getStartTime());
                endDate.setText(datasBean.getArriveTime());
                // Turns an hours:minutes duration into words; for example "05:30" becomes
                // "05小时30分钟".
                lishi.setText(datasBean.getLishi().replace(":", "小时") + "分钟");
                tvItem01.setText(datasBean.getTrainNo());
                tvItem02.setText(datasBean.getSeats());
                tvItem03.setText(datasBean.getPhone());
                // Job status 0 and 2 both end the task: the counter stops, the cancel button, the
                // status block and refresh are hidden, and the server message is shown with the
                // fail icon. Status 1 keeps the cancel button and starts counting, and status 3
                // shows the success icon and turns the button into a pay action. Any other value
                // leaves the task views unchanged.
                switch (datasBean.getJobStatus()) {
                    case 0:
                        stopCounting();
                        btnCancel.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        tvNotic.setText(datasBean.getMessage());
                        tvNotic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qp_fail, 0, 0, 0);
                        break;
                    case 1:
                        btnCancel.setVisibility(View.VISIBLE);
                        btnCancel.setText("取消抢票");
                        // The notice is built from tvCount as it was just set, so it shows the
                        // server's count until the first tick.
                        tvNotic.setText("高铁伴侣已为您抢票"+tvCount.getText().toString()+"次，请注意查收短信，及时进行支付");
                        //启动定时器
                        if (!taskScheduled) {
                            // The first run comes after 2000 ms and then every 2000 ms. The flag
                            // makes later refreshes that still report status 1 skip scheduling,
                            // because scheduling the same TimerTask a second time throws.
                            timer.schedule(task, 2000, 2000);//这里是2秒执行一次
                            taskScheduled = true;
                        }
                        // Replaces the binder's listener on this view, so from here on clicks open
                        // the confirm dialog instead of reaching onClick.
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogShow();
                            }
                        });
                        break;
                    case 2:
                        stopCounting();
                        relativeLayout.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        tvNotic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qp_fail, 0, 0, 0);
                        tvNotic.setText(datasBean.getMessage());
                        break;
                    case 3:
                        stopCounting();
                        tvNotic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qp_success, 0, 0, 0);
                        btnCancel.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        tvNotic.setText(datasBean.getMessage());
                        // The same button is reused as the pay button: new text, white text
                        // colour, a new background, and a listener that opens the ticket order
                        // list with 1.
                        btnCancel.setText("立即支付");
                        btnCancel.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                        btnCancel.setBackgroundResource(R.drawable.btn_logiin);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(TicketOrderListActivity.createIntent(GrabTicketTaskDetailsActivity.this, 1));
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Up to five passengers are shown. Slot i is filled from passenger i, slots past
                // the list size have their row hidden, and passengers beyond the fifth are not
                // shown. No branch here makes a hidden row visible again on a later refresh.
                List<GrabTicketTaskDetailsModel.DataBean.PeopleBean> list = grabTicketTaskDetailsModel.getData().getPeople();
                for (int i = 0; i < 5; i++) {
                    if (i < list.size()) {
                        GrabTicketTaskDetailsModel.DataBean.PeopleBean peopleBean = list.get(i);
                        list_passenger_name.get(i).setText(peopleBean.getPeopleName());
                        list_ticket_type.get(i).setText(peopleBean.getPeopleType());
                        list_passenger_phone.get(i).setText(peopleBean.getIdCard());
                        // Passenger status uses the same codes as the task: 0 (stopped) and 2
                        // (failed) get the grey background, while 1 (in progress) and 3 (success)
                        // get the blue one. Other codes leave the label as it was.
                        switch (peopleBean.getJobStatus()) {
                            case 0:
                                list_tv_state.get(i).setText("已停止");
                                list_tv_state.get(i).setBackgroundResource(R.drawable.btn_qiang_grey);
                                break;
                            case 1:
                                list_tv_state.get(i).setText("抢票中");
                                list_tv_state.get(i).setBackgroundResource(R.drawable.btn_qiang_blue);
                                break;
                            case 2:
                                list_tv_state.get(i).setText("失败");
                                list_tv_state.get(i).setBackgroundResource(R.drawable.btn_qiang_grey);
                                break;
                            case 3:
                                list_tv_state.get(i).setText("成功");
                                list_tv_state.get(i).setBackgroundResource(R.drawable.btn_qiang_blue);
                                break;
                            default:
                                break;
                        }
                    } else {
                        list_rl.get(i).setVisibility(View.GONE);
                    }
                }
                // The scroll view is made visible only here, after all the views above are filled.
                scrollView.setVisibility(View.VISIBLE);
            } else {
                toast("服务繁忙，请稍后再试！");
            }

        }

        /**
         * Every error code other than SERVER_ERROR, including other failures, goes on to parse the
         * body as JSON.
         */
        @Override
        public void cancleGrabTaskResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's "messages" text is shown whatever the outcome; a missing key or
                    // bad JSON lands in the catch and shows nothing.
                    toast(jsonObject.getString("messages"));
                    // Only a "result" of "success" stops the timer and closes the screen; any
                    // other value leaves the task screen open.
                    if (jsonObject.getString("result").equals("success")) {
                        //取消定时器
                        timer.cancel();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Bound by the binder for back, refresh and cancel. btn_cancel falls through to default and
     * does nothing here, because its working listener is set after the details load.
     */
    @OnClick({R.id.btn_back, R.id.refresh, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.refresh:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * 点击取消抢票
     */
    private void dialogShow() {
        // Builds a confirm dialog from a custom layout: the left button only dismisses it, and the
        // confirm button sends the cancel request.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_cancle_task, null);
        TextView btn_cancle = (TextView) customView.findViewById(R.id.btn_cancle);
        TextView btn_confirm = (TextView) customView.findViewById(R.id.btn_confirm);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog opened here is dismissed by cancleGrabTaskResult when the
                // controller answers.
                showLoadingDialog();
                grabTicketController.cancleGrabTask(id);
                dialogBuilder.dismiss();
            }
        });
        // The dialog has no title or message text, only the custom view; touching outside it
        // closes it just as the dismiss button does.
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .setCustomView(customView, GrabTicketTaskDetailsActivity.this)
                .show();
    }
}
