/*
 * Shows four images in a horizontal row and pulses them one after another in an endless relay. The
 * constructor reads sizes, spacing, duration, interpolator and the four drawables from XML, then
 * init adds the four ImageViews. onMeasure and onLayout reserve room for a child grown to
 * endFactor. initAnimation builds one scale animation per image and chains them through end
 * listeners, 1 to 2 to 3 to 4 and back to 1, for as long as needAnimation stays true. Callers must
 * run initAnimation before startAnimation or stopAnimation, since both use sa1.
 */
package com.norbetor.android.beijing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualavik.hitumediaapp.R;

public class LoadingView extends LinearLayout {

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private int mMinWidth;
    private int mMaxWidth;
    private int mMinHeight;
    private int mMaxHeight;
    /**
     * Pixel gap placed before the first image and after each image by onLayout, and counted the
     * same way by onMeasure.
     */
    private int mSpace = 10;//格子间隔
    /**
     * Length of one grow or shrink pass. Each cell runs it twice, out and back, so the default 300
     * gives 600 ms per image and 2400 ms per full round.
     */
    private int mDuration = 300;//单格动画时间
    /**
     * The constructor replaces this value. With no interpolator attribute, the fallback id is the
     * platform linear interpolator, which is positive, so by default the view animates linearly.
     */
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Every end listener checks this flag. Setting it to false lets the running cell finish and
     * ends the relay there.
     */
    private boolean needAnimation = true;
    /**
     * The factors are copied into the animations by initAnimation, so changing them later needs a
     * new initAnimation call.
     */
    private float startFactor = 1f;//动画开始倍数
    private float endFactor = 1.5f;//动画结束倍数
    private Drawable d1;
    private Drawable d2;
    private Drawable d3;
    private Drawable d4;
    /**
     * Built by initAnimation and null until then.
     */
    private ScaleAnimation sa1;
    private ScaleAnimation sa2;
    private ScaleAnimation sa3;
    private ScaleAnimation sa4;

    @SuppressWarnings("deprecation")
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by position in the LoadingView styleable array, so the indices below
        // must follow that array's declared order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        mMinWidth = a.getDimensionPixelSize(2, mMinWidth);
        mMaxWidth = a.getDimensionPixelSize(0, mMaxWidth);
        mMinHeight = a.getDimensionPixelSize(3, mMinHeight);
        mMaxHeight = a.getDimensionPixelSize(1, mMaxHeight);
        mSpace = a.getDimensionPixelSize(4, mSpace);
        mDuration = a.getInteger(5, mDuration);
        d1 = a.getDrawable(7);
        d2 = a.getDrawable(8);
        d3 = a.getDrawable(9);
        d4 = a.getDrawable(10);
        int resId = a.getResourceId(6, android.R.anim.linear_interpolator);

        if (resId > 0) { // 加载Interpolator对象
            setInterpolator(context, resId);
        }
        // init runs after the drawables are read because it applies d1 to d4 to the new
        // ImageViews.
        init(context);
        a.recycle();
    }
    public LoadingView(Context context) {
        // Goes through the two-argument form to the full constructor with defStyle 0.
        this(context, null);

    }
    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化控件
     */
    private void init(Context context) {
        img1 = new ImageView(context);
        img2 = new ImageView(context);
        img3 = new ImageView(context);
        img4 = new ImageView(context);

        if (d1 != null)
            img1.setImageDrawable(d1);
        if (d2 != null)
            img2.setImageDrawable(d2);
        if (d3 != null)
            img3.setImageDrawable(d3);
        if (d4 != null)
            img4.setImageDrawable(d4);

        // onMeasure, onLayout and the relay all rely on child order 0 to 3.
        addView(img1);
        addView(img2);
        addView(img3);
        addView(img4);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Width is each child plus one gap, plus one more leading gap. Height leaves room for a child
     * scaled to endFactor, plus 4 px. Example: four 20 px images, mSpace 10 and endFactor 1.5 give
     * a width of 4×30+10=130 and a height of 20×1.5+4=34. The incoming specs only feed the
     * children; the view's own size ignores them.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = 0;
        for (int i = 0; i < 4; ++i) {
            View child = getChildAt(i);
            w += child.getMeasuredWidth()+mSpace;
        }
        int h=(int) (getChildAt(0).getMeasuredHeight()*endFactor)+4;
        w+=mSpace;
        setMeasuredDimension(w, h);
    }

    /**
     * Margins are rewritten on every layout, so a changed mSpace or factor is picked up before
     * LinearLayout positions the children.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < 4; ++i) {
            View child = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (i==0) {
                lp.leftMargin = mSpace;
            }
            lp.rightMargin = mSpace;
            // Above and below each child goes half the extra height a scaled child needs, plus 4
            // px. Example: height 20 with factors 1 and 1.5 gives 20×0.5/2+4 = 9 px on each side.
            lp.bottomMargin = (int) (child.getMeasuredHeight()*(endFactor-startFactor)/2)+4;
            lp.topMargin = lp.bottomMargin;
            child.setLayoutParams(lp);
        }
        // LinearLayout does the actual placement using the margins just set.
        super.onLayout(changed, l, t, r, b);
    }
    /**
     * 设置Interpolator
     *
     * @param context
     * @param resID
     */
    public void setInterpolator(Context context, int resID) {

        // Loads the resource through AnimationUtils and hands it to the setter below. Only
        // animations built by a later initAnimation use it.
        setInterpolator(AnimationUtils.loadInterpolator(context, resID));// 加载Interpolator对象，并设置Interpolator
    }

    /**
     * 设置Interpolator
     *
     * @param i
     */
    public void setInterpolator(Interpolator i) {

        mInterpolator = i;

    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    /**
     * Takes effect on the next measure and layout pass; nothing here requests one.
     */
    public void setSpace(int space) {
        this.mSpace = space;
    }

    public int getSpace() {
        return mSpace;
    }
    /**
     * 设置图片1
     * @param d 图片
     */
    public void setDrawable1(Drawable d){
        // Only stores the drawable. init, run from the constructor, is what puts d1 to d4 into the
        // ImageViews.
        d1=d;
    }
    /**
     * 设置图片2
     * @param d 图片
     */
    public void setDrawable2(Drawable d){
        d2=d;
    }
    /**
     * 设置图片3
     * @param d 图片
     */
    public void setDrawable3(Drawable d){
        d3=d;
    }
    /**
     * 设置图片4
     * @param d 图片
     */
    public void setDrawable4(Drawable d){
        d4=d;
    }
    /**
     * 串行执行动画
     */
    public void initAnimation(){
        // All four animations scale around the child's centre from startFactor to endFactor. One
        // reversed repeat then brings the child back, so each image grows and shrinks once before
        // handing over.
        sa1=new ScaleAnimation(startFactor, endFactor, startFactor, endFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(mDuration);
        sa1.setInterpolator(mInterpolator);
        sa1.setRepeatCount(1);
        sa1.setRepeatMode(Animation.REVERSE);
        // Only the first animation sets START_ON_FIRST_FRAME, so its clock begins when img1 first
        // draws it.
        sa1.setStartTime(Animation.START_ON_FIRST_FRAME);

        sa2=new ScaleAnimation(startFactor, endFactor, startFactor, endFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(mDuration);
        sa2.setInterpolator(mInterpolator);
        sa2.setRepeatCount(1);
        sa2.setRepeatMode(Animation.REVERSE);

        sa3=new ScaleAnimation(startFactor, endFactor, startFactor, endFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa3.setDuration(mDuration);
        sa3.setInterpolator(mInterpolator);
        sa3.setRepeatCount(1);
        sa3.setRepeatMode(Animation.REVERSE);

        sa4=new ScaleAnimation(startFactor, endFactor, startFactor, endFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa4.setDuration(mDuration);
        sa4.setInterpolator(mInterpolator);
        sa4.setRepeatCount(1);
        sa4.setRepeatMode(Animation.REVERSE);


        // Each end listener starts the next image's animation, and the last one restarts the
        // first. This forms a loop that only needAnimation breaks.
        sa1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(needAnimation==true) {
                    img2.startAnimation(sa2);
                }
            }
        });

        sa2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(needAnimation==true) {
                    img3.startAnimation(sa3);
                }
            }
        });

        sa3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(needAnimation==true) {
                    img4.startAnimation(sa4);
                }
            }
        });
        sa4.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(needAnimation==true) {
                    img1.startAnimation(sa1);
                }
            }
        });
    }

    /**
     * Any message restarts the relay from img1 on the main thread; the what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            img1.startAnimation(sa1);
        }
    };

    /**
     * 设置动画开始倍数
     */
    public void setStartFactor(Float StartFactor) {
        // The Float is unboxed, so a null argument throws NullPointerException.
        this.startFactor=StartFactor;
    }

    public void setEndFactor(Float EndFactor) {
        this.endFactor=EndFactor;
    }
    public void setAnimationDuration(int duration) {
        // Only animations built by a later initAnimation use the new duration.
        this.mDuration=duration;
    }
    public int getAnimationDuration() {
        return mDuration;
    }
    public float getStartFactor() {
        return startFactor;
    }
    public float getEndFactor() {
        return endFactor;
    }
    /**
     * 开始动画,循环播放
     */
    public void startAnimation(){
        // The flag is set before posting so the relay keeps running once the 50 ms delay has
        // passed and img1 starts. initAnimation must have run first so that sa1 exists.
        needAnimation=true;
        handler.sendEmptyMessageDelayed(0, 50);
    }
    /**
     * 关闭动画,取消动画
     */
    public void stopAnimation(){
        // Clearing the flag first means no end listener, whether from cancelling sa1 or from
        // whichever cell is running, starts another cell.
        needAnimation=false;
        sa1.cancel();
    }

    /**
     * GONE takes the view out of layout as well as out of sight.
     */
    public void hide(){
        setVisibility(GONE);
    }
    public void show(){
        setVisibility(VISIBLE);
    }

}
