/*
 * Drives the ticket change and payment steps against the /ticket endpoints, each sent as a form
 * POST whose outcome is published through the inherited notifyEvent. Every request carries the
 * caller's cookieKey. The endpoints used are resginTicket, continuePayOrder, payInit, resignPay
 * and payPay. This class keeps no state between steps, so any ordering among them is left to the
 * callers. Methods return at once and report later, either with ErrorCode.SUCCESS and the raw body
 * or with ErrorCode.SERVER_ERROR and the Volley error message. payPay differs from the rest: it
 * reports through an interface declared in UntreatedOrderController.
 */
package com.qualavik.mvc.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.ticketOrder.UntreatedOrderController;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class TicketChangesController extends BaseBizModule {


    /**
     * Eager single instance. No per-call data is stored on it, because each method builds its own
     * URL and params map locally.
     */
    private static TicketChangesController sInstance = new TicketChangesController();
    public static TicketChangesController getInstance(){
        return sInstance;
    }
    private TicketChangesController() {
    }

    /**
     * Raised by changeTicket only.
     */
    public interface EventChangeTicket extends Event {
        void getChangeTicketResult(ErrorCode errorCode, String json);
    }

    /**
     * Posts the four strings as form fields of the same names to /ticket/resginTicket.
     */
    public void changeTicket(Context context, String cookieKey, String changeTSFlag, String sequenceNo, String ticketkey) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/ticket/resginTicket");
        String url = urlBuilder.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cookieKey", cookieKey);
        params.put("changeTSFlag", changeTSFlag);
        params.put("sequenceNo", sequenceNo);
        params.put("ticketkey", ticketkey);
        // These anonymous listeners run after changeTicket has returned, and both report under
        // EventChangeTicket.
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String json) {
                                       notifyEvent(EventChangeTicket.class, ErrorCode.SUCCESS, json);
                                   }
                               },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error.getMessage() may be null, so receivers should check errorCode
                        // before using json.
                        notifyEvent(EventChangeTicket.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                }, params);
    }
    /**
     * Its method has the same name and signature as the one in EventChangeTicket, but notifyEvent
     * is given this different class as its key.
     */
    public interface EventChangeTicket02 extends Event {
        void getChangeTicketResult(ErrorCode errorCode, String json);
    }

    /**
     * Sends the same fields to the same endpoint as changeTicket. The only difference is that both
     * outcomes are keyed by EventChangeTicket02.
     */
    public void changeTicket02(Context context, String cookieKey, String changeTSFlag, String sequenceNo, String ticketkey) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/ticket/resginTicket");
        String url = urlBuilder.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cookieKey", cookieKey);
        params.put("changeTSFlag", changeTSFlag);
        params.put("sequenceNo", sequenceNo);
        params.put("ticketkey", ticketkey);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String json) {
                                       notifyEvent(EventChangeTicket02.class, ErrorCode.SUCCESS, json);
                                   }
                               },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventChangeTicket02.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                }, params);
    }
    public interface EventChangeTicketContinuePayOrder extends Event {
        void getChangeTicketContinuePayOrderResult(ErrorCode errorCode, String json);
    }

    /**
     * Posts cookieKey, sequenceNo and payFlag to /ticket/continuePayOrder, with no ticketkey or
     * changeTSFlag. For example, payFlag "1" leaves a three-entry params map.
     */
    public void changeTicketContinuePayOrder(Context context, String cookieKey, String sequenceNo, String payFlag) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/ticket/continuePayOrder");
        String url = urlBuilder.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cookieKey", cookieKey);
        params.put("sequenceNo", sequenceNo);
        params.put("payFlag", payFlag);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String json) {
                                       // Keyed by EventChangeTicketContinuePayOrder, whose
                                       // callback is getChangeTicketContinuePayOrderResult.
                                       notifyEvent(EventChangeTicketContinuePayOrder.class, ErrorCode.SUCCESS, json);
                                   }
                               },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventChangeTicketContinuePayOrder.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                }, params);
    }
    public interface EventChangeTicketContinuePayOrderInit extends Event {
        void getChangeTicketContinuePayOrderInitResult(ErrorCode errorCode, String json);
    }

    /**
     * The smallest request here: only cookieKey and payFlag go to /ticket/payInit.
     */
    public void changeTicketContinuePayInit(Context context, String cookieKey, String payFlag) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/ticket/payInit");
        String url = urlBuilder.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cookieKey", cookieKey);
        params.put("payFlag", payFlag);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String json) {
                                       // Reported under EventChangeTicketContinuePayOrderInit, a
                                       // separate key from the one continuePayOrder uses, so the
                                       // two replies do not share a callback.
                                       notifyEvent(EventChangeTicketContinuePayOrderInit.class, ErrorCode.SUCCESS, json);
                                   }
                               },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventChangeTicketContinuePayOrderInit.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                }, params);
    }
    public interface EventChangeTicketContinuePayOrderResignPay extends Event {
        void getChangeTicketContinuePayOrderResignPayResult(ErrorCode errorCode, String json);
    }

    /**
     * resignStatus 为空时不提交
     */
    public void resignPay(Context context, String cookieKey, String sequenceNo, String batch_nos,String oldTicketDTOJson, String parOrderDTOJson, String resignStatus) {
        // oldTicketDTOJson and parOrderDTOJson are forwarded as given strings, so the caller
        // serialises them beforehand. batch_nos is also passed through unchanged.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/ticket/resignPay");
        String url = urlBuilder.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cookieKey", cookieKey);
        params.put("sequenceNo", sequenceNo);
        params.put("batch_nos", batch_nos);
        params.put("oldTicketDTOJson", oldTicketDTOJson);
        params.put("parOrderDTOJson", parOrderDTOJson);
        // This StringUtil comes from com.qualavik.until.utils, not the
        // com.qualavik.until.StringUtil used by ReportController and SuggestController.
        if (!StringUtil.isNull(resignStatus)) {
            params.put("resignStatus", resignStatus);
        }

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String json) {
                                       // Both outcomes of resignPay are keyed by
                                       // EventChangeTicketContinuePayOrderResignPay.
                                       notifyEvent(EventChangeTicketContinuePayOrderResignPay.class, ErrorCode.SUCCESS, json);
                                   }
                               },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventChangeTicketContinuePayOrderResignPay.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                }, params);
    }
    public interface EventChangeTicketContinuePayPay extends Event {
        void getChangeTicketContinuePayPayResult(ErrorCode errorCode, String json);
    }

    /**
     * {cookieKey,  bankId}
     * 结果通过 UntreatedOrderController.EventPayOrder 通知
     */
    public void payPay(Context context, String cookieKey, String bankId) {
        // Only cookieKey and bankId are posted, to /ticket/payPay.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/ticket/payPay");
        String url = urlBuilder.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cookieKey", cookieKey);
        params.put("bankId", bankId);

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String json) {
                                       // This call depends on
                                       // UntreatedOrderController.EventPayOrder, so any change to
                                       // that interface must still match the (ErrorCode, String)
                                       // arguments passed here and in the error listener.
                                       notifyEvent(UntreatedOrderController.EventPayOrder.class, ErrorCode.SUCCESS, json);
                                   }
                               },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure goes to the same EventPayOrder key with ErrorCode.SERVER_ERROR,
                        // so a receiver of that interface gets the error message, possibly null,
                        // in the json slot.
                        notifyEvent(UntreatedOrderController.EventPayOrder.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                }, params);
    }
}
