/*
 * Handles post-related requests: fetching a post's detail and the home ad list, commenting,
 * replying, deleting comments, toggling likes, uploading images and publishing a post. Most
 * methods use HiTuHttpUtils, either as a GET with ids joined into the query string or as a POST
 * with a form map. Image upload instead builds an OkHttp multipart request on a client the caller
 * passes in, with a shared image/png media type for every part. Every path that sends a request
 * ends in notifyEvent with the matching event interface, carrying ErrorCode.SUCCESS and the raw
 * response text, or ErrorCode.SERVER_ERROR and an error message.
 */
package com.qualavik.mvc.controller.social;

import com.qualavik.HiTuApplication;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BlogController extends BaseBizModule {

    /**
     * Created eagerly at class load; all callers share this instance.
     */
    private static BlogController sInstance = new BlogController();

    public static BlogController getInstance() {
        return sInstance;
    }

    private BlogController() {

    }

    /**
     * Each interface here pairs with one request method. It receives that method's code plus
     * either the raw response text or the error message.
     */
    public interface EventBlogDetail extends Event {
        void getBlogDetail(ErrorCode code, String json);
    }

    public interface EventBlogAd extends Event {
        void getBlogAd(ErrorCode code, String json);
    }

    public interface EventBlogComment extends Event {
        void commentBlog(ErrorCode code, String json);
    }

    public interface EventBlogCommentReply extends Event {
        void replyComment(ErrorCode code, String json);
    }

    public interface EventDeleteComment extends Event {
        void deleteComment(ErrorCode code, String json);
    }

    public interface EventBlogDetailLike extends Event {
        void blogLike(ErrorCode code, String json);
    }

    /**
     * The upload result is raised from an OkHttp enqueue callback, which OkHttp runs on a
     * background thread, so a listener that touches views has to switch threads itself.
     */
    public interface EventUploadImage extends Event {
        void uploadBlogImage(ErrorCode code, String json);
    }

    public interface EventUploadBlogInfo extends Event {
        void uploadBlogInfo(ErrorCode code, String json);
    }


    /**
     * 获取话题详情
     *
     * @param dy_id 话题 id
     * @param cuID  当前用户 id
     */
    public void getBlogDetail(int dy_id, int cuID) {
        // Ids are concatenated straight into the query string, for example dy_id 12 and cuID 5
        // give "?dy_id=12&currentUserId=5".
        String url = "https://app.example/look/dyDetail?dy_id=" + dy_id + "&currentUserId=" + cuID;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventBlogDetail.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the event carries getMessage() from the VolleyError, which can be
                // null.
                notifyEvent(EventBlogDetail.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        });

    }

    /**
     * 获取主页广告
     */

    public void getBlogAd() {
        // There are no parameters, so every call requests the same resource.
        String url = "https://app.example/look/events";
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventBlogAd.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventBlogAd.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        });

    }

    /**
     * 评论话题
     */

    public void commentBlog(int user_id, int dy_id, String review) {
        String url = "https://app.example/look/mesLog";
        Map<String, String> maps = new HashMap<>();
        // Numeric ids are converted with String.valueOf (for example, user_id 7 becomes "7"),
        // while review is sent unchanged.
        maps.put("user_id", String.valueOf(user_id));
        maps.put("dy_id", String.valueOf(dy_id));
        maps.put("review", review);

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventBlogComment.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventBlogComment.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        }, maps);

    }

    /**
     * 回复评论
     *
     * @param mes_user_id   评论用户 id
     * @param dy_id         话题 id
     * @param useridByReply 被回复用户 id
     * @param reply         回复内容
     */

    public void replyComment(int mes_user_id, int dy_id, int useridByReply, String reply) {
        String url = "https://app.example/look/repLog";
        Map<String, String> maps = new HashMap<>();
        // All three ids become decimal strings; the reply text is sent as given.
        maps.put("mes_user_id", String.valueOf(mes_user_id));
        maps.put("dy_id", String.valueOf(dy_id));
        maps.put("useridByReply", String.valueOf(useridByReply));
        maps.put("reply", reply);

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventBlogCommentReply.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventBlogCommentReply.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        }, maps);

    }

    /**
     * 删除评论
     */
    public void deleteComment(int mes_id) {
        // Only the comment id is sent, concatenated into the query; no user id goes with the
        // delete request.
        String url = "https://app.example/look/delDynamicMes?mes_id=" + mes_id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventDeleteComment.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventDeleteComment.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        });

    }

    /**
     * 话题点赞（取消点赞）
     *
     * @param dy_id   话题 id
     * @param user_id 用户 id
     */
    public void blogDetailLike(int dy_id, int user_id) {
        // This one request is used both to like and to unlike, so only the response shows which
        // state the post ended in.
        String url = "https://app.example/look/praiseLog?dy_id=" + dy_id + "&user_id=" + user_id;


        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventBlogDetailLike.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventBlogDetailLike.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        });

    }

    /**
     * Every uploaded part is labelled image/png, whatever the file's actual format.
     */
    private MediaType type = MediaType.parse("image/png");

    /**
     * The caller supplies the OkHttpClient and a tag. The tag is set on the request, so a call can
     * later be matched to it through request().tag().
     */
    public void uploadImage(List<File> files,
                            Object tag, OkHttpClient client) {
        // A null or empty list returns without any request or event, so a listener waiting on
        // EventUploadImage hears nothing.
        if (files == null || files.size() == 0) {
            return;
        }

        String url = "https://app.example/home/uploadImg";
        MultipartBody.Builder buidler =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
        // Null entries and files that do not exist are skipped. Each kept file becomes a part
        // named file that carries its own filename; two images, for example, give two file parts.
        for (File file : files) {
            if (file != null && file.exists()) {
                buidler.addFormDataPart("file", file.getName(),
                        RequestBody.create(type, file));
            }

        }
        // MultipartBody.Builder.build() throws IllegalStateException when no part was added, which
        // happens when every file in a non-empty list is null or missing.
        RequestBody body = buidler.build();
        Request.Builder b = new Request.Builder();
        // The fixed URL passes through HiTuApplication.rewrite before it is set on the request.
        b.url(HiTuApplication.rewrite(url))
                .post(body)
                .tag(tag);
        client.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported as SERVER_ERROR, like the Volley paths. The
                // IOException message may be null.
                notifyEvent(EventUploadImage.class, ErrorCode.SERVER_ERROR, e.getMessage());
                call.cancel();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, error codes included, so every
                // server reply is reported as SUCCESS. body().string() reads the whole body into
                // one String.
                notifyEvent(EventUploadImage.class, ErrorCode.SUCCESS, response.body().string());
                call.cancel();
            }
        });

    }

    public void uploadBlogInfo(String uploadId, String publishText, String tripId,
                               String tag, String pics) {
        String url = "https://app.example/home/addDynamic";
        Map<String, String> map = new HashMap<>();
        map.put("userId", uploadId);
        map.put("sayContent", publishText);
        map.put("mytrip_id", tripId);
        map.put("label", tag);
        // imgSay is added only when StringUtil.isNull(pics) is false; otherwise the key is left
        // out of the form rather than sent empty.
        if (!StringUtil.isNull(pics)) {
            map.put("imgSay", pics);
        }
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventUploadBlogInfo.class, ErrorCode.SUCCESS, s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventUploadBlogInfo.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        }, map);
    }
}
