/*
 * Builds a floor switcher bar: a gallery of floor names next to an image button that toggles
 * between single-floor and multi-floor mode. The mode is kept as a Boolean tag on the button. When
 * the gallery selection changes, the listener recolours the old and new labels and, after a 100 ms
 * debounce, reports the mode and position through OnCallBackFloor. onDraw paints the bar
 * background with a blue disc at its centre, behind the selected label. Callers supply data with
 * setFloors and reset state with init.
 */
package com.norbetor.android.beijing.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.android.beijing.entity.Floor;
import com.norbetor.android.beijing.utils.SystemUtils;
import com.qualavik.hitumediaapp.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchFloorView extends LinearLayout {

    private Context mContext;
    private SlideOnePageGallery mGallery;
    private ImageButton mImageView;
    private Paint mPaint;
    private TextView mLastTextView;
    private float mBgWidth;
    private float mBgHeight;

    /**
     * The adapter reads this list directly, and setFloors swaps in the caller's list without
     * copying it.
     */
    private List<Floor> mFloors = new ArrayList<Floor>();
    private ItemAdapter mItemAdapter;
    private Handler mHandler = new Handler();
    private OnCallBackFloor mCallBackFloor;
    /**
     * -1 means nothing has been selected yet; init or a gallery selection sets a real position.
     */
    private int mCurrentPosition = -1;

    public SwitchFloorView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        mContext = context;
        initView();
    }
    
    public void setFloors(List<Floor> floors){
        mFloors = floors;
        // mCurrentPosition is not reset here.
        mItemAdapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
    
    public void setCallBackFloor(OnCallBackFloor callBackFloor){
        mCallBackFloor = callBackFloor;
    }
	
	public interface OnCallBackFloor{
		public void switchMode(boolean isMulti);
		public void switchFloor(boolean isMulti,int currentPosition);
	}

    public SwitchFloorView(Context context) {
        this(context, null);
        mContext = context;
	}

	public SwitchFloorView(Context context, AttributeSet attrs) {
		// Both shorter constructors end up here with defStyle -1, so initView runs once.
		this(context, attrs, -1);
	}

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(mContext, R.layout.layout_gallery, this);
        // ViewGroups skip onDraw by default; this turns it back on for the background drawn below.
        setWillNotDraw(false);

        mGallery = (SlideOnePageGallery) findViewById(R.id.gallery);
        mImageView = (ImageButton) findViewById(R.id.imageview);
        mImageView.setTag(false);
        mImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The tag still holds the old mode, and the icon is switched to the new mode
                // before the tag flips. Example: with tag false (single), the icon becomes
                // multilayer, the tag becomes true and switchMode(true) is sent.
                boolean isMulti = (Boolean) mImageView.getTag();
                int imageResource = isMulti ? R.drawable.layer : R.drawable.multilayer;
                mImageView.setImageResource(imageResource);

                isMulti = !isMulti;
                mImageView.setTag(isMulti);
                if (mCallBackFloor != null){
                    mCallBackFloor.switchMode(isMulti);
                }
            }
        });

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        // The background spans the full display width, not this view's measured width, and is 50
        // dp tall.
        mBgWidth = outSize.x;
        mBgHeight = SystemUtils.dpToPx(getContext(), 50);

        mItemAdapter = new ItemAdapter();
        mGallery.setAdapter(mItemAdapter);
        mGallery.setOnItemSelectedListener(selectedListener);

        mPaint = new Paint();
    }

    /**
     * Resets to single mode without calling switchMode, and clears mLastTextView so the next
     * selection looks up the old label again. The listener ignores setSelection to the same
     * position, so no switchFloor call follows.
     */
    public void init(int position) {
        mCurrentPosition = position;
        mLastTextView = null;
        mGallery.setSelection(mCurrentPosition);
        mImageView.setTag(false);
        mImageView.setImageResource(R.drawable.layer);
    }
    
	@Override
	@SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(getResources().getColor(R.color.color_white));
        mPaint.setAntiAlias(true);
        // 画白色背景
        RectF rectBG = new RectF(0, 0, mBgWidth,mBgHeight);
        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.color_floor_line));
        p.setStrokeWidth(1);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE); 
        // Draws a 1 px line-coloured outline of the bar and of a 32 dp circle at its centre.
        canvas.drawRect(rectBG, p);
        canvas.drawCircle(mBgWidth / 2f, mBgHeight / 2f, SystemUtils.dpToPx(getContext(), 32), p);
        // 画白色圈
        RectF rectBG1 = new RectF(0, 0, mBgWidth,mBgHeight - 2);
        // The white fill stops 2 px short of the bottom, leaving the outline's lower edge visible
        // as a divider.
        canvas.drawRect(rectBG1, mPaint);
        canvas.drawCircle(mBgWidth / 2f, (mBgHeight - 2) / 2f, SystemUtils.dpToPx(getContext(), 32),mPaint);
        // 画蓝色圆
        mPaint.setColor(getResources().getColor(R.color.color_blue));
        // The 20 dp disc sits under the centred, selected label, which is drawn white.
        canvas.drawCircle(mBgWidth / 2f, mBgHeight / 2f, SystemUtils.dpToPx(getContext(), 20), mPaint);
    }
	//楼层列表适配器
    class ItemAdapter extends BaseAdapter {

        @SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(mContext);
            String floorName = getItem(position).name;
            if (!TextUtils.isEmpty(floorName)) {
                textView.setText(floorName.toUpperCase());
            } else {
                textView.setText(null);
            }
            textView.setTextSize(16);
            if (mCurrentPosition == position) {
                textView.setTextColor(getResources().getColor(R.color.color_white));
            }
            else{
            	textView.setTextColor(getResources().getColor(R.color.color_blue));
            }
            textView.setGravity(Gravity.CENTER);
            // Each label is a fixed 170 px wide and 50 dp tall, matching the background bar.
            textView.setLayoutParams(new Gallery.LayoutParams(170, (int) SystemUtils.dpToPx(getContext(),50)));
            return textView;
        }

        public final int getCount() {
            return mFloors.size();
        }

        public final Floor getItem(int position) {
            return mFloors.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

    }

    private void scheduleDismissOnScreenControls() {
        // Removing the pending run first debounces selections. Example: selecting 2, 3 and 4
        // within 100 ms gives one switchFloor call with position 4.
        mHandler.removeCallbacks(mDismissOnScreenControlRunner);
        mHandler.postDelayed(mDismissOnScreenControlRunner, 100);
    }
    
    private Runnable mDismissOnScreenControlRunner = new Runnable() {
        public void run() {
            if (mCallBackFloor != null)
                mCallBackFloor.switchFloor((Boolean) mImageView.getTag(), mCurrentPosition);
        }
    };
    
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        public void onNothingSelected(AdapterView<?> parent) {
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mCurrentPosition != position) {
                if (mLastTextView == null) {
                    // getChildAt takes an index among laid-out children and returns null for -1 or
                    // any out-of-range index, which the check below covers.
                    mLastTextView = (TextView) mGallery.getChildAt(mCurrentPosition);
                }
                // 之前的选中项可能不在屏幕上
                if (mLastTextView != null) {
                    mLastTextView.setTextSize(16);
                    mLastTextView.setTextColor(getResources().getColor(R.color.color_blue));
                }
                mCurrentPosition = position;

                if (view != null) {
                    mLastTextView = (TextView) view;
                    // The new selection is enlarged to 18 and drawn white so it shows over the
                    // blue disc.
                    mLastTextView.setTextSize(18);
                    mLastTextView.setTextColor(Color.WHITE);
                }
                scheduleDismissOnScreenControls();
            }
        }
    };
    
    public boolean isMultiMode(){
    	return (Boolean)mImageView.getTag();
    }
}
