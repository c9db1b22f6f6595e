/*
 * Wraps chat-group requests in one shared instance: joining a group, fetching the members added by
 * default on entry, and paging through the group list and a group's full member list. Each method
 * builds a GET URL with its parameters joined into the query string and reports through
 * notifyEvent under its own event interface. The two paged calls pass the requested page m back on
 * both success and failure, so a listener can tell which page a reply or error belongs to.
 */
package com.qualavik.mvc.controller.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class ChatController extends BaseBizModule {

    /**
     * Created once at class load, so getInstance never returns null.
     */
    private static ChatController sInstance = new ChatController();

    public static ChatController getInstance() {
        return sInstance;
    }

    private ChatController() {

    }

    /**
     * The result of joinChatRoom: the raw response text on success, or the Volley error message on
     * failure.
     */
    public interface EventCharRoomJoin extends Event{
        void joinCharRoom(ErrorCode code, String json);
    }

    public interface EventChatRoomDefault extends Event{
        void getChatDefaultMember(ErrorCode code, String json);
    }

    /**
     * The extra int echoes the page number that was passed to getChatList.
     */
    public interface EventChatList extends Event{
        void getChatList(ErrorCode code, String json,int m);
    }

    /**
     * Like EventChatList, the int carries the page requested through getChatMemberList.
     */
    public interface EventChatMemberList extends Event{
        void getChatMemberList(ErrorCode code, String json,int m);
    }

    /**
     * 加入聊天组
     */
    public void joinChatRoom(String chat_id, String phone) {
        // chat_id and phone are inserted as given, with no encoding step; for example, chat_id "9"
        // and phone "123" give ?chat_id=9&phone=123.
        String url="https://app.example/home/addChatGU?chat_id="+chat_id+"&phone="+phone;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCharRoomJoin.class,ErrorCode.SUCCESS,s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCharRoomJoin.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());
            }
        });
    }

    /**
     * 进入聊天室默认加入的组员
     *
     * @param groupId 聊天组 id
     */
    public void getChatDefaultMembers(int groupId) {
        // The int group id becomes decimal text in the query.
        String url="https://app.example/home/groupUsers?groupId="+groupId;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventChatRoomDefault.class,ErrorCode.SUCCESS,s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventChatRoomDefault.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());

            }
        });

    }

    /**
     * 获取聊天，分页-查询聊天列表
     */
    public void getChatList(int m) {
        String url="https://app.example/home/queryGroups?m="+m;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // m is a method parameter read inside the anonymous listener. Java allows this
                // because m is never reassigned in the method.
                notifyEvent(EventChatList.class,ErrorCode.SUCCESS,s,m);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The page number is reported on failure too, so a pager knows exactly which page
                // failed.
                notifyEvent(EventChatList.class,ErrorCode.SERVER_ERROR,volleyError.getMessage(),m);
            }
        });

    }

    /**
     * 进入聊天室后查询对应聊天组的所有用户
     *
     * @param groupId 聊天组 id
     * @param m       页码
     */
    public void getChatMemberList(int groupId, int m) {
        // Both the group id and the page number go in the query; for example, groupId 4 and m 2
        // give ?groupId=4&m=2.
        String url="https://app.example/home/allGroupUsers?groupId="+groupId+"&m="+m;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventChatMemberList.class,ErrorCode.SUCCESS,s,m);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventChatMemberList.class,ErrorCode.SERVER_ERROR,volleyError.getMessage(),m);

            }
        });

    }


}
