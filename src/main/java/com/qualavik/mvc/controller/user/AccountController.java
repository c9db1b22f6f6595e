/*
 * Issues user-center requests to the app's HTTP API and reports each outcome as a typed event.
 * Each request method builds its URL, plus a form map for most edits, and calls HiTuHttpUtils.get
 * or post with two anonymous listeners. On success the listener passes ErrorCode.SUCCESS with the
 * raw response string; on failure it passes ErrorCode.SERVER_ERROR with the Volley error message.
 * Both go to notifyEvent from BaseBizModule, together with the nested Event interface whose method
 * parameters match that argument order. Page numbers, list positions and edited values are
 * captured in the listeners and passed back unchanged, so a result can be matched to its request.
 */
package com.qualavik.mvc.controller.user;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class AccountController extends BaseBizModule {

    /**
     * Created when the class loads; with the private constructor, getInstance is the only access
     * point, so all callers share one instance and one context field.
     */
    private static AccountController sInstance = new AccountController();

    /**
     * Context held by the singleton and reached only through the accessors below; because the
     * static instance lives as long as the class, whatever is stored here stays referenced until
     * it is replaced.
     */
    Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static AccountController getInstance() {
        return sInstance;
    }

    private AccountController() {

    }

    /**
     * Listener contract for getNoticeNum: msg is the raw response body on SUCCESS or the error
     * message on SERVER_ERROR, and that message can be null because Throwable.getMessage may
     * return null.
     */
    public interface EventGetNoticeNum extends Event {
        public void getNoticeNum(ErrorCode result, String msg);
    }

    /**
     * Fetches the notice count with a GET whose only parameter is user_id in the query string; the
     * result arrives later through EventGetNoticeNum, not as a return value.
     */
    public void getNoticeNum(int user_id) {

        String url = "https://app.example/userCenter/noticeNum?user_id=" + user_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is passed on as the raw string, so any parsing or status check
                // inside it is left to the listener.
                notifyEvent(EventGetNoticeNum.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetNoticeNum.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });

    }

    /**
     * msg follows the same rule as EventGetNoticeNum: the response body on success, or the error
     * text on failure, which may be null.
     */
    public interface EventGetMyBlogNum extends Event {
        public void getMyBlogNum(ErrorCode result, String msg);
    }

    public void getMyBlogNum(int user_id) {
        String url = "https://app.example/userCenter/myDyNum?user_id=" + user_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMyBlogNum.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetMyBlogNum.class, ErrorCode.SERVER_ERROR,
                        error.getMessage());
            }
        });
    }

    /**
     * pageNow is the page number the request was made with; it is passed back so a listener can
     * tell which page a response belongs to when several are in flight.
     */
    public interface EventMyBlogList extends Event {
        public void getMyBlogList(ErrorCode result, String msg, int pageNow);
    }

    /**
     * pageNow is final so the anonymous listeners can capture it. For user 5 and page 2, the URL
     * ends in myDynamicList?user_id=5&pageNow=2, and both outcomes report pageNow 2.
     */
    public void getMyBlog(int user_id, final int pageNow) {
        String url = "https://app.example/userCenter/myDynamicList?user_id=" + user_id + "&pageNow=" + pageNow;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventMyBlogList.class, ErrorCode.SUCCESS, response, pageNow);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventMyBlogList.class, ErrorCode.SERVER_ERROR, error.getMessage(),
                        pageNow);
            }
        });
    }

    /**
     * position is never sent to the server; it only travels through the listeners and comes back
     * with the result.
     */
    public interface EventDeleteMyBlog extends Event {
        public void deleteMyBlog(ErrorCode result, String msg, int position);
    }

    /**
     * Deletes by dy_id alone, with no user_id in the request. The caller's position is passed back
     * on both success and failure, so a listener must check the ErrorCode before acting on that
     * position.
     */
    public void deleteMyBlog(int dy_id, final int position) {
        String url = "https://app.example/userCenter/deleteDynamic?dy_id=" + dy_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventDeleteMyBlog.class, ErrorCode.SUCCESS, response, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventDeleteMyBlog.class, ErrorCode.SERVER_ERROR, error.getMessage(),
                        position);
            }
        });
    }

    /**
     * msg carries the userInfo response body on success; the login_type that was used is not
     * passed back.
     */
    public interface EventGetMyInfo extends Event {
        public void getMyInfo(ErrorCode result, String msg);
    }

    /**
     * login_type is appended only when it is positive. User 7 with login_type 0 or below gives
     * userInfo?user_id=7, while login_type 2 gives userInfo?user_id=7&login_type=2.
     */
    public void getMyInfo(int user_id,int login_type) {
        String url = "https://app.example/userCenter/userInfo?user_id=" + user_id;
        if(login_type>0) {
            url+="&login_type=" + login_type;
        }
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMyInfo.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventGetMyInfo.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        });
    }

    public interface EventGetMyCard extends Event {
        public void getMyCard(ErrorCode result, String msg);
    }

    /**
     * Same GET-and-notify pattern as getNoticeNum, keyed by user_id and reported through
     * EventGetMyCard.
     */
    public void getMyCard(int user_id) {
        String url = "https://app.example/userCenter/myCard?user_id=" + user_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMyCard.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventGetMyCard.class, ErrorCode.SERVER_ERROR, volleyError.getMessage
                        ());
            }
        });
    }

    public interface EventGetCardHolderList extends Event {
        public void getCardHolderList(ErrorCode result, String msg);
    }

    /**
     * Requests the myCardFriends list for user_id; the raw response string is passed on unparsed,
     * so any decoding happens in the listener.
     */
    public void getCardHolderList(int user_id) {
        String url = "https://app.example/userCenter/myCardFriends?user_id=" + user_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetCardHolderList.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventGetCardHolderList.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage());
            }
        });
    }

    public interface EventGetMyMessage extends Event {
        public void getMyMessage(ErrorCode result, String msg);
    }

    /**
     * Each of the three notice lists (centerNotice here, smallNotices and mesNotices below) has
     * its own method and event interface, so every result is tagged with the interface matching
     * the request that produced it.
     */
    public void getMyMessage(int user_id) {
        String url = "https://app.example/userCenter/centerNotice?user_id=" + user_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMyMessage.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventGetMyMessage.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage());
            }
        });
    }

    public interface EventGetHiTuMessage extends Event {
        public void getMyHiTuMessage(ErrorCode result, String msg, int pageNow);
    }

    /**
     * Unlike the other list requests, this one carries no user_id, only pageNow, which is passed
     * back through EventGetHiTuMessage on both outcomes.
     */
    public void getHiTuMessage(final int pageNow) {
        String url = "https://app.example/userCenter/officiaNotices?pageNow=" + pageNow;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetHiTuMessage.class, ErrorCode.SUCCESS, response, pageNow);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventGetHiTuMessage.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), pageNow);
            }
        });
    }

    public interface EventGetMySecretaryMessage extends Event {
        public void getMySecretaryMessage(ErrorCode result, String msg);
    }

    public void getMySecretaryMessage(int user_id) {
        String url = "https://app.example/userCenter/smallNotices?user_id=" + user_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMySecretaryMessage.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventGetMySecretaryMessage.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage());
            }
        });
    }

    public interface EventGetMyCommentMessage extends Event {
        public void getMyCommentMessage(ErrorCode result, String msg);
    }

    public void getMyCommentMessage(int user_id) {
        String url = "https://app.example/userCenter/mesNotices?user_id=" + user_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMyCommentMessage.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventGetMyCommentMessage.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage());
            }
        });
    }

    /**
     * sex and resultSex are the values the caller asked for, returned alongside the outcome;
     * resultSex is never sent to the server.
     */
    public interface EventUpdateSex extends Event {
        public void modifySex(ErrorCode result, String msg, int sex, String resultSex);
    }

    public interface EventUpdateSexSuc extends Event {
        public void modifySex(int sex, String resultSex);
    }

    /**
     * Sends the change as query parameters of a GET to updatePersonalInfo with
     * methodName=updateSex; for user 3 and sex 1, the URL ends in user_id=3&sex=1.
     */
    public void updateSex(int user_id, final int sex, final String resultSex) {
        String url = "https://app.example/userCenter/updatePersonalInfo?methodName=updateSex&user_id=" + user_id + "&sex=" +
                sex;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateSex.class, ErrorCode.SUCCESS, response, sex, resultSex);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateSex.class, ErrorCode.SERVER_ERROR, volleyError.getMessage
                        (), sex, resultSex);
            }
        });
    }

    /**
     * Sets ishode=2 for the user through the same updatePersonalInfo endpoint. Both listeners are
     * empty, so neither success nor failure raises an event, and callers get no confirmation.
     */
    public void updateSexNotHide(int user_id) {
        String url = "https://app.example/userCenter/updatePersonalInfo?methodName=updateIshode&user_id=" + user_id + "&ishode=2";
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    public interface EventUpdateSignature extends Event {
        public void modifySignature(ErrorCode result, String msg, String signature);
    }

    public interface EventUpdateSignatureSuc extends Event {
        public void modifySignature(String result);
    }

    /**
     * The signature travels in a POST form map (user_id and personalSign) rather than in the URL,
     * which carries only methodName. The signature passed in is returned to EventUpdateSignature
     * on either outcome.
     */
    public void updateSignature(int user_id, final String signature) {

        String url = "https://app.example/userCenter/updatePersonalInfo?methodName=updatePersonalSign";
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("user_id", String.valueOf(user_id));
        mapParams.put("personalSign", signature);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateSignature.class, ErrorCode.SUCCESS, response, signature);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateSignature.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), signature);
            }
        }, mapParams);
    }

    /**
     * resultAddress is the address the caller submitted, passed back so a listener has it once the
     * outcome is known.
     */
    public interface EventUpdateCardAddress extends Event {
        public void modifyCardAddress(ErrorCode result, String msg, String resultAddress);
    }

    public interface EventUpdateCardAddressSuc extends Event {
        public void modifyCardAddress(String result);
    }

    /**
     * Posts user_id and site to updateCard with methodName=updateSite. Most card edits below
     * follow the same shape and differ only in methodName and the form key.
     */
    public void updateCardAddress(int user_id, final String resultAddress) {

        String url = "https://app.example/userCenter/updateCard?methodName=updateSite";
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("user_id", String.valueOf(user_id));
        mapParams.put("site", resultAddress);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateCardAddress.class, ErrorCode.SUCCESS, response, resultAddress);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateCardAddress.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), resultAddress);
            }
        }, mapParams);
    }

    public interface EventUpdateCardName extends Event {
        public void modifyCardName(ErrorCode result, String msg, String resultName);
    }

    public interface EventUpdateCardNameSuc extends Event {
        public void modifyCardName(String result);
    }

    /**
     * Form key card_name, methodName updateCardName; resultName is passed back on both outcomes.
     */
    public void updateCardName(int user_id, final String resultName) {

        String url = "https://app.example/userCenter/updateCard?methodName=updateCardName";
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("user_id", String.valueOf(user_id));
        mapParams.put("card_name", resultName);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateCardName.class, ErrorCode.SUCCESS, response, resultName);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateCardName.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), resultName);
            }
        }, mapParams);
    }

    public interface EventUpdateCardPhone extends Event {
        public void modifyCardPhone(ErrorCode result, String msg, String resultPhone);
    }

    public interface EventUpdateCardPhoneSuc extends Event {
        public void modifyCardPhone(String result);
    }

    /**
     * Unlike the other card edits, the phone number goes straight into the query string of a GET
     * (tel_phone=...) instead of a POST form map, so it is placed in the URL exactly as given.
     */
    public void updateCardPhone(int user_id, final String resultPhone) {

        String url = "https://app.example/userCenter/updateCard?methodName=updateTelPhone&user_id=" + user_id + "&tel_phone" +
                "=" + resultPhone;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateCardPhone.class, ErrorCode.SUCCESS, response, resultPhone);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateCardPhone.class, ErrorCode.SERVER_ERROR, volleyError.getMessage
                        (), resultPhone);
            }
        });
    }

    public interface EventUpdateCardCompany extends Event {
        public void modifyCardCompany(ErrorCode result, String msg, String resultCompany);
    }

    public interface EventUpdateCardCompanySuc extends Event {
        public void modifyCardCompany(String result);
    }

    /**
     * Form key company, methodName updateCompany; resultCompany is passed back on both outcomes.
     */
    public void updateCardCompany(int user_id, final String resultCompany) {

        String url = "https://app.example/userCenter/updateCard?methodName=updateCompany";
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("user_id", String.valueOf(user_id));
        mapParams.put("company", resultCompany);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateCardCompany.class, ErrorCode.SUCCESS, response, resultCompany);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateCardCompany.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), resultCompany);
            }
        }, mapParams);
    }

    public interface EventUpdateCardEmail extends Event {
        public void modifyCardEmail(ErrorCode result, String msg, String resultEmail);
    }

    public interface EventUpdateCardEmailSuc extends Event {
        public void modifyCardEmail(String result);
    }

    /**
     * Form key card_email, methodName updateCardEmail.
     */
    public void updateCardEmail(int user_id, final String resultEmail) {

        String url = "https://app.example/userCenter/updateCard?methodName=updateCardEmail";
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("user_id", String.valueOf(user_id));
        mapParams.put("card_email", resultEmail);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateCardEmail.class, ErrorCode.SUCCESS, response, resultEmail);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateCardEmail.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), resultEmail);
            }
        }, mapParams);
    }

    public interface EventUpdateCardJob extends Event {
        public void modifyCardJob(ErrorCode result, String msg, String resultJob);
    }

    public interface EventUpdateCardJobSuc extends Event {
        public void modifyCardJob(String result);
    }

    /**
     * Form key position, methodName updatePosition. Here position is the job-title string,
     * unrelated to the list positions used by the card-request methods.
     */
    public void updateCardJob(int user_id, final String resultJob) {

        String url = "https://app.example/userCenter/updateCard?methodName=updatePosition";
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("user_id", String.valueOf(user_id));
        mapParams.put("position", resultJob);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventUpdateCardJob.class, ErrorCode.SUCCESS, response, resultJob);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUpdateCardJob.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), resultJob);
            }
        }, mapParams);
    }

    /**
     * Shared by agreeCardRequest and ignoreCardRequest. operateType tells them apart (1 for agree,
     * 2 for ignore) and equals the state value each one sends.
     */
    public interface EventCardRequestDeal extends Event {
        public void cardRequestDeal(ErrorCode result, String msg, int position, int operateType);
    }

    /**
     * Sends state=1 for the request id. position is only passed back, with operateType 1, so a
     * listener can find the list row that was accepted.
     */
    public void agreeCardRequest(int id, int user_id, final int position) {

        String url = "https://app.example/userCenter/updateCardState?state=1&user_id=" + user_id + "&id=" + id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventCardRequestDeal.class, ErrorCode.SUCCESS, response, position,
                        1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCardRequestDeal.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), position, 1);
            }
        });
    }

    /**
     * Same as agreeCardRequest but with state=2 and operateType 2. For id 9, user 4 and position
     * 0, the URL ends in updateCardState?state=2&user_id=4&id=9, and listeners receive (code, msg,
     * 0, 2).
     */
    public void ignoreCardRequest(int id, int user_id, final int position) {
        String url = "https://app.example/userCenter/updateCardState?state=2&user_id=" + user_id + "&id=" + id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventCardRequestDeal.class, ErrorCode.SUCCESS, response, position,
                        2);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCardRequestDeal.class, ErrorCode.SERVER_ERROR, volleyError
                        .getMessage(), position, 2);
            }
        });
    }

    /**
     * 昵称修改成功（已保存到本地）
     */
    public interface EventUpdateNickNameSuc extends Event {
        void modifyNiceName(String nickName);
    }

    /**
     * 手机号修改成功（已保存到本地）
     */
    public interface EventUpdatePhoneSuc extends Event {
        void modifyPhone(String phone);
    }
}
