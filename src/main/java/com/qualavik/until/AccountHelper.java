/*
 * Keeps the signed-in user in preferences behind a lazily created singleton. getInstance must come
 * first because it also creates the shared PreferenceHelper, and init must follow before any user
 * call, or those calls throw IllegalArgumentException. Login state is simply whether a stored user
 * exists.
 */
package com.qualavik.until;

import android.content.Context;

import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.until.helper.PreferenceHelper;

public class AccountHelper {


    public void init(Context context) {
        mContext = context;
        mPreference = mHelper.getPreference(context);
        mController = AccountController.getInstance();
    }

    public static AccountHelper getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock once the
        // instance exists, and the inner check stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (AccountHelper.class) {
                if (mInstance == null) {
                    mInstance = new AccountHelper();
                    mHelper = new PreferenceHelper();
                }
            }
        }
        return mInstance;
    }

    public boolean isLogin() {
        if (mPreference == null) {
            throw new IllegalArgumentException("must init at first");
        }
        return mPreference.getUser() != null;

    }



    public String getUserKey() {
        AccountHelper.User user = getUser();
        // With no stored user this yields an empty string rather than null, so callers can
        // concatenate it directly.
        return user == null ? "" : user.token;
    }



    public AccountHelper.User getUser() {
        if (mPreference == null) {
            throw new IllegalArgumentException("must init at first");
        }
        return mPreference.getUser();
    }


    public void putUser(User user) {
        if (mPreference == null) {
            throw new IllegalArgumentException("must init at first");
        }
        mPreference.setUser(user);
    }

    public void clear() {
        if (mPreference == null) {
            throw new IllegalArgumentException("must init at first");
        }
        mPreference.clear();
    }


    public void onLogin() {

    }


    public void onExit() {

    }




    /**
     * A non-static inner class, so creating one needs an AccountHelper instance, as in helper.new
     * User().
     */
    public class User {
        public String id;
        public String userName;
        public String email;
        public String mobile;
        public String headImageUrl;
        public String apiKey;
        public String securityKey;
        public String token;

    }


    private static volatile AccountHelper mInstance;
    private  static PreferenceHelper mHelper;
    private Context mContext;
    private PreferenceHelper.Preference mPreference;
    private AccountController mController;
}
