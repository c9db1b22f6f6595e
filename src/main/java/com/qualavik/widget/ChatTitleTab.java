/*
 * Draws a two-segment title switch entirely on a canvas: a rounded blue background, a white
 * rounded indicator over one half, and the chat and blog labels centred in their halves. onMeasure
 * stores the size that drawing and hit-testing use. A tap reports the chosen half through
 * OnTabChangeListener but does not move the indicator itself. The selected index and the indicator
 * change only when move is called with a page position and offset, which then repaints.
 */
package com.qualavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.utils.DensityUtil;

public class ChatTitleTab extends View {
    private final Paint paintBackground;
    private final Paint paintIndicator;
    private final Paint paintText;
    private final Paint paintTextSelect;

    private String mTextChat;
    private String mTextBlog;
    /**
     * Serves both as a lift for the label baseline and as the margin that trims the tappable area
     * at each edge and at the middle.
     */
    private int mTextHeightOffset;

    private float mIndicatorLeft = 0;
    private int mTextSize;
    private int mWidth;
    private int mHeight;
    /**
     * Selected tab, 0 for chat and 1 for blog; it decides which label gets the blue paint.
     */
    private int mIndex = 0;
    private OnTabChangeListener mListener;

    public ChatTitleTab(Context context) {
        this(context, null);
    }

    public ChatTitleTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChatTitleTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextChat = context.getResources().getString(R.string.chat);
        mTextBlog = context.getResources().getString(R.string.blog);
        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(Color.parseColor("#2d8ee8"));
        paintIndicator = new Paint();
        paintIndicator.setAntiAlias(true);
        paintIndicator.setStyle(Paint.Style.FILL);
        paintIndicator.setColor(Color.WHITE);
        mTextSize = DensityUtil.dip2px(context, 18f);
        mTextHeightOffset = DensityUtil.dip2px(context, 2f);
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(mTextSize);
        paintText.setColor(Color.WHITE);
        paintTextSelect = new Paint();
        paintTextSelect.setAntiAlias(true);
        paintTextSelect.setStyle(Paint.Style.FILL);
        paintTextSelect.setTextSize(mTextSize);
        paintTextSelect.setColor(Color.parseColor("#2d8ee8"));
    }

    public void setListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the indicator must paint over the background, and the labels over the
        // indicator.
        drawBackground(canvas, mWidth, mHeight);
        drawIndicator(canvas, mWidth, mHeight);
        drawText(canvas, mWidth, mHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
    }

    private void drawBackground(Canvas canvas, int width, int height) {
        canvas.drawRoundRect(new RectF(0, 0, width, height),
                height / 3, height / 3, paintBackground);
    }

    private void drawIndicator(Canvas canvas, int width, int height) {
        canvas.drawRoundRect(new RectF(mIndicatorLeft, 0, mIndicatorLeft + width / 2, height),
                height / 3, height / 3, paintIndicator);
    }

    private void drawText(Canvas canvas, int width, int height) {
        float chatTextLength = paintText.measureText(mTextChat);
        // The label on the white indicator is drawn blue and the other white, so chat is blue
        // while index 0 is selected.
        Paint chatPaint = mIndex == 1 ? paintText : paintTextSelect;
        // x centres the label in the left half, e.g. width 400 and a 40px label give (200-40)/2 =
        // 80, spanning 80 to 120 around 100; the baseline centres a text-size box vertically, then
        // raises it by mTextHeightOffset.
        canvas.drawText(mTextChat,
                (width / 2 - chatTextLength) / 2,
                height - (height - mTextSize) / 2 - mTextHeightOffset,
                chatPaint
        );
        float blogTextLength = paintText.measureText(mTextBlog);
        Paint blogPaint = mIndex == 1 ? paintTextSelect : paintText;
        // Mirrors the chat label into the right half, e.g. 400 - 80 - 40 = 280, spanning 280 to
        // 320 around 300.
        canvas.drawText(mTextBlog,
                width - (width / 2 - blogTextLength) / 2 - blogTextLength,
                height - (height - mTextSize) / 2 - mTextHeightOffset,
                blogPaint
        );
    }


    public void move(int position, float positionOffset) {
        if (mIndex == 0) {
            // On tab 0, an offset of 0 or less snaps the indicator left. It jumps to the right
            // half only when position 1 arrives with an offset of exactly 0, with no in-between
            // positions.
            if (!(positionOffset > 0)) {
                mIndicatorLeft = 0;
            }
            if (position == 1 && positionOffset == 0) {
                mIndex = 1;
                mIndicatorLeft = mWidth / 2;
            }
        } else {
            // Mirror of the tab 0 branch: index 0 returns only at position 0 with offset 0.
            if (!(positionOffset > 0)) {
                mIndicatorLeft = mWidth / 2;
            }
            if (position == 0 && positionOffset == 0) {
                mIndex = 0;
                mIndicatorLeft = 0;
            }
        }
        invalidate();
    }

    private float mLastX = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // -1 marks that no gesture start is recorded, so a sequence that begins without a down
        // still gets a reference X.
        if (mLastX == -1) {
            mLastX = event.getX();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float eventX = event.getX();
                // only a tap (small horizontal movement) switches the tab
                if (mLastX - eventX < 10.0f && mLastX - eventX > -10.0f) {
                    // The left half minus a mTextHeightOffset margin at both its edges selects 0,
                    // and the right half with the same margins selects 1; taps in those gaps
                    // report nothing.
                    if (eventX <= mWidth / 2 - mTextHeightOffset && eventX >= mTextHeightOffset) {
                        if (null != mListener) {
                            mListener.onChange(0);
                        }
                    } else if (eventX <= mWidth - mTextHeightOffset && eventX >= mWidth / 2 + mTextHeightOffset) {
                        if (null != mListener) {
                            mListener.onChange(1);
                        }
                    }
                }
                mLastX = -1;
                break;
        }
        return true;
    }

    public interface OnTabChangeListener {
        void onChange(int position);
    }
}
