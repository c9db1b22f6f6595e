/*
 * Resolves a chat user id to a UserInfoModel, matching the id against the stored Phone column,
 * through three layers: an in-memory LRU of 100 entries, a local database table, and an HTTP
 * lookup. Each successful database or network hit is written back into the cache. Network results
 * are also saved to the database with the fetch time, so later lookups stop at a cheaper layer.
 */
package com.qualavik.until;

import com.qualavik.HiTuApplication;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.google.gson.Gson;
import com.qualavik.db.DaoMaster;
import com.qualavik.db.HiTuDevOpenHelper;
import com.qualavik.db.UserInfoModel;
import com.qualavik.db.UserInfoModelDao;
import com.qualavik.mvc.model.social.ChatUserInfoModel;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChatUserInfoHelper {

    private static ChatUserInfoHelper helper;
    private final UserInfoModelDao mUserDao;
    /**
     * The size counts entries because sizeOf is not overridden; adding a 101st id drops the least
     * recently used one.
     */
    private LruCache<String, UserInfoModel> mUserInfoList = new LruCache<>(100);
    private final OkHttpClient okHttpClient;

    public static ChatUserInfoHelper getInstance(Context context) {
        if (helper == null) {
            synchronized (ChatUserInfoHelper.class) {
                if (helper == null) {
                    helper = new ChatUserInfoHelper(context);
                }
            }
        }
        return helper;

    }

    private ChatUserInfoHelper(Context context) {
        // The application context is used so the long-lived singleton does not keep an Activity
        // alive.
        DaoMaster.OpenHelper helper = new HiTuDevOpenHelper(context.getApplicationContext(), "hitu.db");
        DaoMaster master = new DaoMaster(helper.getWritableDb());
        mUserDao = master.newSession().getUserInfoModelDao();
        okHttpClient = new OkHttpClient();
    }


    public UserInfoModel getUserInfo(String id) {
        // The id "admin" never resolves to a user and skips every layer.
        if ("admin".equals(id))
            return null;
       UserInfoModel model=mUserInfoList.get(id);
        if(model==null){
            model=getUserInfoFromDb(id);
            if(model==null){
                model=getUserInfoFromNet(id);
            }
        }
        return model;
    }

    public UserInfoModel getUserInfoFromDb(String id) {
        UserInfoModel model = mUserDao.queryBuilder().where(UserInfoModelDao.Properties.Phone.eq(id)).unique();
        if(model!=null){

            // entries older than one day are refreshed from the server
            if(System.currentTimeMillis()-model.getAddTime()>24*60*60*1000){

                UserInfoModel fresh=getUserInfoFromNet(id);
                if(fresh!=null) model=fresh;

            }

            if(model!=null){
                mUserInfoList.put(id,model);
            }
        }
        return model;
    }


    /**
     * Unlike getUserInfoFromDb, this never refreshes old rows and never touches the network.
     */
    public UserInfoModel getUserInfoFromMainDb(String id) {
        UserInfoModel model = mUserDao.queryBuilder().where(UserInfoModelDao.Properties.Phone.eq(id)).unique();
        if(model!=null){
            Timber.e("name : "+model.getNickName()+" , time : "+model.getAddTime()+" , now : "+System.currentTimeMillis()+" , diff : "+(System.currentTimeMillis()-model.getAddTime()));
            mUserInfoList.put(id,model);
        }
        return model;
    }

    public void saveUserInfoToDb(String id,UserInfoModel model){
       // The id argument only keys the cache. The database lookup matches the model's phone field,
       // so getUserInfoFromDb(id) finds this row later only if the model's phone already equals
       // id.
       long t= mUserDao.insertOrReplace(model);
        Timber.e("saveUserInfoToDb : "+t);
        mUserInfoList.put(id,model);
    }


    public UserInfoModel getUserInfoFromNet(String id) {

        UserInfoModel dataBean = null;

        String url = "https://app.chatservice.example/home/cuInfo?phone=" + id;

        Request request = new Request.Builder().url(HiTuApplication.rewrite(url)).build();
        Call call = okHttpClient.newCall(request);
        try {
            // execute() blocks the calling thread, so this must run off Android's main thread; any
            // exception along the way is swallowed and the method returns null.
            Response response = call.execute();
            String info = response.body().string();
            if (!StringUtil.isNull(info)) {
                Timber.e("从网络获取用户信息 : \nurl" + url + "\ninfo : " + info);
                ChatUserInfoModel result = new Gson().fromJson(info, ChatUserInfoModel.class);
                if ("success".equals(result.getResult()) && result.getData() != null)
                    dataBean = result.getData().getDatas();
            }
        } catch (Exception e) {

        }
        if(dataBean!=null){
            // Stamping the fetch time restarts the one-day freshness window, and setting phone
            // makes the row findable by this id.
            dataBean.setAddTime(System.currentTimeMillis());
            dataBean.setPhone(id);
            mUserDao.insertOrReplace(dataBean);
            mUserInfoList.put(id,dataBean);
        }

        return dataBean;
    }


}
