/*
 * PopupWindow base that dims the owning activity while shown. showAtLocation sets the window alpha
 * to 0.6, and the dismiss listener set in the constructor puts it back to 1, both only while
 * enableHalfBackground is true. It also offers a loading dialog built on first use and toasts
 * bound to the given activity.
 */
package com.qualavik.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.helper.NetHelper;

public class BasePopupWindow extends PopupWindow {

	private Dialog mLoadingDialog;
	protected boolean enableHalfBackground=true;
	protected Activity mContext;
	public BasePopupWindow(Activity context){
		mContext=context;
		// PopupWindow holds a single dismiss listener, so a later setOnDismissListener call
		// replaces this one and the alpha is no longer restored.
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				onDismissPop();
				
			}

		});
	}
	
	protected void onDismissPop() {
		if(enableHalfBackground)
		setBackgroundAlpha(mContext, 1);
	}
	

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Only this overload dims; showAsDropDown is not overridden here.
		if(enableHalfBackground)
			setBackgroundAlpha(mContext, 0.6f);
		super.showAtLocation(parent, gravity, x, y);
	}
	
	public void setBackgroundAlpha(Activity activity,float bgAlpha)
	{
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Exactly 1 clears FLAG_DIM_BEHIND; any other alpha, such as 0.6, adds it.
		if (bgAlpha == 1)
		{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		else
		{
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}
	
	public void setEnableHalfBackground(boolean enableHalfBackground) {
		this.enableHalfBackground = enableHalfBackground;
	}
	
	protected void showLoadingDialog(){
		if(mLoadingDialog==null){
			mLoadingDialog=createLoadingDialog();
		}
		mLoadingDialog.show();
	}
	
	protected void dismissLoadingDialog(){
		if(mLoadingDialog!=null){
			mLoadingDialog.dismiss();
		}
	}
	
	/**
	 * 得到自定义的progressDialog
	 */
	private Dialog createLoadingDialog(){
		Dialog loadingDialog = new Dialog(mContext,R.style.DialogStyle);
		loadingDialog.setContentView(R.layout.dialog_black);
		loadingDialog.setCanceledOnTouchOutside(false);
		return loadingDialog;
	}
	
	public void toastNet(String text) {
		if (NetHelper.isNetworkConnected()) {
			toast(text);
		} else {
			Toast.makeText(mContext, R.string.error_network, Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void toast(String msg) {
		Toast.makeText(mContext,msg,
				Toast.LENGTH_SHORT).show();
	}
}
