/*
 * Base support-library fragment that subclasses extend for shared helpers. On creation it caches
 * the Context and the user ID read from stored config, and checkLogin rereads that ID. It builds
 * one loading dialog on first use and reuses it. It reports page start and end to Umeng analytics
 * in onResume and onPause unless a subclass turns this off, and it wraps activity starts, resource
 * lookups and toasts.
 */
package com.qualavik.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.NetHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseDFragment extends Fragment {
    protected Context mContext;
    protected int mUserId;
    private Dialog mLoadingDialog;
    private boolean enableMobclickAgent = true;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, so startActivity(Class), getStringRes, getDimenRes and getColorRes
        // need onCreate to have run.
        mContext = getContext();
        // A user ID above zero counts as logged in, as checkLogin shows.
        mUserId = StringUtil.toInt(ConfigUtils.getString(getContext(), "user_id"));
    }

    protected void dismissLoadingDialog(){
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }

    protected void showLoadingDialog(){
        // Built on the first show and kept, so repeated calls reuse one dialog; dismissing before
        // any show does nothing.
        if(mLoadingDialog==null){
            mLoadingDialog=createLoadingDialog();
        }
        mLoadingDialog.show();
    }


    /**
     * 得到自定义的progressDialog
     */
    private Dialog createLoadingDialog(){
        // Needs getActivity(), so the fragment must be attached when the dialog is first shown.
        Dialog loadingDialog = new Dialog(getActivity(),R.style.DialogStyle);
        loadingDialog.setContentView(R.layout.dialog_black);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }


    protected boolean checkLogin() {
        // Rereads the stored ID instead of trusting the value from onCreate, so a login or logout
        // since then is seen.
        mUserId = StringUtil.toInt(ConfigUtils.getString(getContext(), "user_id"));
        return mUserId > 0;
    }
    public void startAction(Class<?> clz) {
        Intent intent = new Intent(getContext(), clz);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page name is the runtime subclass's simple name, so each subclass is counted
        // separately, and onPause ends the same name.
        if(enableMobclickAgent) MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        if(enableMobclickAgent) MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Call before onResume to keep start and end paired; calling it between onResume and onPause
     * skips the matching onPageEnd.
     */
    protected void unEnableMobclickAgent() {
        enableMobclickAgent = false;
    }


    protected BaseDFragment getBaseFragment() {
        return this;
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public String getStringRes(int id) {
        return mContext.getString(id);
    }
    public String getStringRes(int id, Object ... obj) {
        return mContext.getString(id, obj);
    }


    public void closeApp() {
       getActivity().finish();
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textId) {
        Toast.makeText(getContext(), textId, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(getContext(),  text, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the given text only while connected; otherwise it shows the generic network error
     * string instead.
     */
    public void toastNet(String text) {
        if (NetHelper.isNetworkConnected()) {
            toast(text);
        } else {
            Toast.makeText(getContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(int textId) {
        Toast.makeText(getContext(),  textId, Toast.LENGTH_LONG).show();
    }

    public void toast(String msg) {
        Toast.makeText(getContext(),msg,
                Toast.LENGTH_SHORT).show();
    }

    public void toast(int msg) {
        Toast.makeText(getContext(),msg,
                Toast.LENGTH_SHORT).show();
    }


    public int getDimenRes(int res){
        return mContext.getResources().getDimensionPixelSize(res);
    }
    public int getColorRes(int res){
        return mContext.getResources().getColor(res);
    }
}
