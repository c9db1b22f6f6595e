/*
 * A ViewGroup that draws a map scale bar: a label and a bracket-shaped line whose pixel length
 * stands for a rounded distance. updateScale reads the native scale unit and picks a round value
 * of 1, 2, 5 or 10 times a power of ten. It turns that value back into pixels and posts a redraw,
 * and onDraw paints the stored length and number. Measuring takes the offered size for AT_MOST and
 * EXACTLY and zero for UNSPECIFIED, and onLayout stacks children from top to bottom.
 */
package com.amap.api.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.amap.api.im.mapcore.IMJniWrapper;

/**
 * 比例尺控件
 */
public class ScaleRulerView extends ViewGroup {

	/**
	 * Pixel length of the bar: updateScale divides the rounded distance by the native scale unit.
	 * It is 20 until the first update.
	 */
	private double scaleLength = 20; 		// 以pixel为单位：比例尺的长度。
	/**
	 * Rounded distance shown in the label, in the current unit; 0 until updateScale runs.
	 */
	private int scaleNumber = 0; 			// 比例尺表示的实际长度
	private String unit = "米";
	private boolean needRefresh = true;
	private Paint paint = null;

	/**
	 * Pixel width the distance estimate starts from: the native unit times twice this value.
	 */
	private int maxWidth = 100; 			// 最大方框的宽度
	/**
	 * Left x of the bracket; the label's x comes from scaleLength alone, not from this offset.
	 */
	private double offsetX = 20; 			// 比例尺方框起始绘制的x坐标。
	private int measuredWidth = 0;
	private int measuredHeight = 0;

	public ScaleRulerView(Context context) {
		super(context);
		setWillNotDraw(false);
		paint = new Paint();
	}

	/**
	 * Running y offset while onLayout stacks children; reset to 0 on each pass.
	 */
	int layoutOffset = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScale(canvas);
	}
	
	// 根据当前比例更新比例尺
	public void updateScale() {
		// 获得当前的比例
		double scaleUnit = IMJniWrapper.jniGetScaleUnit();
		// 计算比例尺代表的长度
		double scaleSize = Math.max(1, scaleUnit * maxWidth * 2);
		// E.g. a unit of 0.2 gives 0.2*100*2 = 40. The loop turns that into 4 with a power of 10,
		// 4 picks 5, so the distance is 50 and the bar is 50/0.2 = 250 px. A zero unit still gives
		// a distance of 1, but an infinite bar length.
		double powNumber = 1;
		// 将尺寸归一化到10以内，并记录10的幂。
		while (scaleSize > 10) {
			scaleSize /= 10;
			powNumber *= 10;

		}
		// 取整
		double ceilNumber = 10;
		// Maps the reduced value to a round step: above 7 gives 10, above 3 gives 5, above 1.5
		// gives 2, otherwise 1; e.g. 2.5 rounds down to 2.
		if (scaleSize > 7) {
			ceilNumber = 10;
		} else if (scaleSize > 3) {
			ceilNumber = 5;
		} else if (scaleSize > 1.5) {
			ceilNumber = 2;
		} else {
			ceilNumber = 1;
		}
		// ceil leaves the chosen whole step unchanged, and the step is then scaled back up by the
		// power of ten.
		scaleSize = Math.ceil(ceilNumber);
		scaleSize *= powNumber;

		// 计算转换为像素后比例尺的长度
		scaleLength = scaleSize / scaleUnit;
		// 设置显示的实际数字
		scaleNumber = (int) Math.ceil(scaleSize);
		
		// postInvalidate can be called from a non-UI thread, such as a map callback.
		this.postInvalidate();
	}

	private void drawScale(Canvas canvas) {
		double newScaleLength = this.scaleLength;
		int scaleNumber = this.scaleNumber;

		// A new Paint is built on every draw, replacing the one created in the constructor.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(20);
		paint.setColor(Color.BLACK); // 黑色
		// The label's baseline is 10 px above the measured bottom, level with the tops of the
		// bracket's end ticks.
		canvas.drawText(scaleNumber + unit, (int) (newScaleLength / 2),
				measuredHeight - 10, paint);
		paint.setStyle(Paint.Style.STROKE); // 只描边
		Path path = new Path();
		// Draws a bracket: a 10 px tick down at offsetX, a line along the bottom edge for
		// scaleLength pixels, and a tick back up.
		path.moveTo((int) offsetX, measuredHeight - 10);
		path.lineTo((int) offsetX, measuredHeight);
		path.lineTo((int) (offsetX + newScaleLength), measuredHeight);
		path.lineTo((int) (newScaleLength + offsetX), measuredHeight - 10);

		canvas.drawPath(path, paint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Both helpers return the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so the
		// view takes whatever size it is offered.
		measuredWidth = this.measureWidth(widthMeasureSpec);
		measuredHeight = this.measureHeight(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// Replaces the size set by super.onMeasure with the values above, which drawScale also
		// uses for its baseline.
		setMeasuredDimension(measuredWidth, measuredHeight);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		ViewParent parent = getParent();

		layoutOffset = 0;
		final int count = getChildCount();
		for (int idx = 0; idx < count; idx++) {
			final View child = getChildAt(idx);
			final int childHeight = child.getMeasuredHeight();
			final int childWidth = child.getMeasuredWidth();
			// Children are stacked vertically in order, each as tall as its measured height,
			// starting at y 0.
			child.layout(l, layoutOffset, childWidth, layoutOffset + childHeight);
			layoutOffset += childHeight;
		}

	}

	private void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	private int measureWidth(int measureSpec) {
		int result = 0; // 结果

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = 0;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result;
	}

	private int measureHeight(int measureSpec) {

		int result = 0; // 结果

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = 0;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result;
	}

	public double getPlottingScaleLength(){
		return this.scaleLength;
	}
	
	public int getPlottingScaleNumber(){
		return this.scaleNumber;
	}
	
	public String getPlottingScaleUnit(){
		return this.unit;
	}

	/**
	 * Only the label text changes; scaleNumber is not converted to the new unit.
	 */
	public void setPlottingScaleUnit(String unit){
		this.unit = unit;
	}
}
