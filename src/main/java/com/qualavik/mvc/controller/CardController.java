/*
 * Sends card-related requests for a user and publishes each outcome through the inherited
 * notifyEvent, under the matching Event sub-interface. Every method puts its integer arguments
 * into a GET query string, returns immediately, and gets the reply later in the Volley listeners.
 * getCardInfo is the one method that carries caller state: the model it receives comes back
 * unchanged in both the success event and the error event, so the receiver can tell which item a
 * reply belongs to.
 */
package com.qualavik.mvc.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.mvc.model.CardIsChangedModel;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class CardController extends BaseBizModule{

    /**
     * Eager single instance, returned by every getInstance call.
     */
    private static CardController sInstance = new CardController();
    public static CardController getInstance() {
        return sInstance;
    }
    private CardController() {
    }

    //1./userCenter/isChangeInfoByuserId
    public interface EventGetIsChangedCard extends Event {
        void getIsChangedCard(ErrorCode errorCode, String json);
    }
    /**
     * For example, uId 12 and toUserId 34 make the path
     * /userCenter/isChangeInfoByuserId?user_id=12&relation_userid=34.
     */
    public void getIsChangedCard(int uId,int toUserId){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example");
        urlBuilder.append("/userCenter/isChangeInfoByuserId");
        urlBuilder.append("?user_id=").append(uId);
        urlBuilder.append("&relation_userid=").append(toUserId);
        String url = urlBuilder.toString();

        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventGetIsChangedCard.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventGetIsChangedCard.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }});
    }
    //2./home/cardInfo
    public interface EventGetCardInfo extends Event {
        /**
         * model is the object given to getCardInfo, returned as-is so the handler can match the
         * reply to the request that produced it.
         */
        void getCardInfo(ErrorCode errorCode, String json,CardIsChangedModel model);
    }
    public void getCardInfo(int uId,CardIsChangedModel model){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example");
        urlBuilder.append("/home/cardInfo");
        // This endpoint names the parameter userId, unlike the user_id used by the other two
        // methods in this class.
        urlBuilder.append("?userId=").append(uId);
        String url = urlBuilder.toString();

        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // model is captured by the anonymous listener, which compiles because the
                // parameter is never reassigned and so is effectively final.
                notifyEvent(EventGetCardInfo.class, ErrorCode.SUCCESS, json,model);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventGetCardInfo.class, ErrorCode.SERVER_ERROR, error.getMessage(),model);
                    }});
    }
    //3./home/exchangeCard
    public interface EventChangeCard extends Event {
        void changeCard(ErrorCode errorCode, String json);
    }
    /**
     * type is sent as exchange_type. For example, (12, 34, 2) gives
     * ?user_id=12&relation_userid=34&exchange_type=2.
     */
    public void changeCard(int uId,int toUserId,int type){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example");
        urlBuilder.append("/home/exchangeCard");
        urlBuilder.append("?user_id=").append(uId);
        urlBuilder.append("&relation_userid=").append(toUserId);
        urlBuilder.append("&exchange_type=").append(type);
        String url = urlBuilder.toString();

        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventChangeCard.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure json carries the error message, which can be null.
                        notifyEvent(EventChangeCard.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }});
    }

}
