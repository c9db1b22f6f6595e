/*
 * Turns a Button into a drop-down trigger. A click lazily creates an UMSpinnerDropDownItems popup,
 * a ListView on a white background, and shows it under the button. The popup reads the adapter,
 * the item listener and the button's width once, when it is created, so setAdapter and
 * setOnItemClickListener must be called before the first click. If a popup was set through
 * setPopupWindow, that popup is shown instead of a new one.
 */
package com.norbetor.android.beijing.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualavik.hitumediaapp.R;

/**
 * 手机顶部下来控件按钮控件，用于为显示下拉菜单
 * 
 */
public class SpinnerButton extends Button {

	/**
	 * 下拉菜单弹框
	 */
	private UMSpinnerDropDownItems mPopupWindow;
	private Context mContext;

	private int mPosition;
	private BaseAdapter mAdapter;

	private AdapterView.OnItemClickListener mClickListener = null;

	public SpinnerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initButton(context);
	}

	public SpinnerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initButton(context);
	}

	/**
	 * 启动按钮监听
	 * 
	 * @param context
	 */
	private void initButton(Context context) {

		mContext = context;

		this.setOnClickListener(new UMSpinnerButtonOnClickListener());

	}

	/**
	 * 获取下拉菜单
	 * 
	 * @return
	 */
	public PopupWindow getPopupWindow() {
		return mPopupWindow;
	}

	/**
	 * 设置下拉菜单
	 * 
	 * @param popupWindow
	 */
	public void setPopupWindow(UMSpinnerDropDownItems popupWindow) {

		mPopupWindow = popupWindow;
	}

	/**
	 * Needs a popup to exist, created either by a click or through setPopupWindow; otherwise
	 * mPopupWindow is null.
	 */
	public void dismiss() {

		mPopupWindow.dismiss();
	}

	/**
	 * 为下拉列表设置数据
	 * 
	 * @param mAdapter
	 */
	public void setAdapter(BaseAdapter mAdapter) {

		// Stored for the popup's ListView, which reads it once at creation; later calls do not
		// reach an existing popup.
		this.mAdapter = mAdapter;
	}

	/**
	 * 设置子列表的点击监听
	 * 
	 * @param mClickListener
	 */
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener mClickListener) {
		this.mClickListener = mClickListener;

	}

	/**
	 * 点击按钮时显示下拉菜单
	 * 
	 */
	class UMSpinnerButtonOnClickListener implements OnClickListener {

		public void onClick(View v) {

			// Created on the first click, which comes after layout, so the button's width is known
			// by then.
			if (mPopupWindow == null) {
				mPopupWindow = new UMSpinnerDropDownItems(mContext);
			}

			// A click while the popup is showing does nothing.
			if (!mPopupWindow.isShowing()) {
				mPopupWindow.setAnimationStyle(R.style.Animation_dropdown);

				// Anchored under the button and raised 10 px so it overlaps the button's lower
				// edge.
				mPopupWindow.showAsDropDown(SpinnerButton.this, 0, -10);
			}

		}

	}

	/**
	 * UMSpinner按钮下拉菜单列表
	 * 
	 */
	public class UMSpinnerDropDownItems extends PopupWindow {

		private ListView mListView;
		private int mViewWidth;
		private int mViewHeight;

		private Context mContext;

		public UMSpinnerDropDownItems(Context context) {
			super(context);
			mContext = context;
			loadViews();
		}

		/**
		 * 加载界面
		 */
		@SuppressWarnings("deprecation")
		private void loadViews() {

			mListView = new ListView(mContext);

			mListView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// getResources and OVER_SCROLL_NEVER resolve to the enclosing SpinnerButton, because
			// PopupWindow is not a View.
			int bgColor = getResources().getColor(android.R.color.white);

			mListView.setBackgroundColor(bgColor);
			// The cache hint matches the background so scrolled rows are not drawn in another
			// colour.
			mListView.setCacheColorHint(bgColor);
			mListView.setAlwaysDrawnWithCacheEnabled(true);
			mListView.setOverScrollMode(OVER_SCROLL_NEVER);

			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(mClickListener);

			this.setWidth(SpinnerButton.this.getWidth());

			this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			// A transparent background, together with the focusable and outside-touchable
			// settings, lets a tap outside the popup close it.
			this.setBackgroundDrawable(new ColorDrawable(0));
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(mListView);

		}

		/**
		 * 获取下来布局测量
		 * 
		 * @param view
		 */
		@SuppressWarnings("unused")
		private void onMeasured(View view) {

			// UNSPECIFIED specs let the view report its natural size, which is stored for the
			// getters below. Those getters return 0 until this method or a setter runs.
			int width = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

			view.measure(width, height);

			mViewWidth = view.getMeasuredWidth();
			mViewHeight = view.getMeasuredHeight();
		}

		public int getmViewWidth() {
			return mViewWidth;
		}

		public void setmViewWidth(int mViewWidth) {
			this.mViewWidth = mViewWidth;
		}

		public int getmViewHeight() {
			return mViewHeight;
		}

		public void setmViewHeight(int mViewHeight) {
			this.mViewHeight = mViewHeight;
		}
	}
}
