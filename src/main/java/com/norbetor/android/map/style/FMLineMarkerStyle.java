/*
 * Holds the width, fill color, type and mode used to draw a line marker. Both constructors set the
 * mode to 2, and the setters change the fields later.
 */
package com.norbetor.android.map.style;

import android.graphics.Color;

/**
 * 线对应的样式类
 * 
 */
public class FMLineMarkerStyle extends FMStyle {
	
	protected float    lineWidth;
	protected int      fillColor;
	protected int      lineType;
	protected int      lineMode;
	
    public FMLineMarkerStyle(){
        // Defaults to a width of 1, red fill and line type 4.
        this(1, Color.RED, 4);
    }

	
	public FMLineMarkerStyle(float lineWidth, int fillColor, int lineType) {
		super();
		this.lineWidth = lineWidth;
		this.fillColor = fillColor;
		this.lineType  = lineType;
		// Not a constructor argument: every new instance starts with mode 2 until setLineMode is
		// called.
		this.lineMode = 2;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public int getLineType() {
		return lineType;
	}

	public void setLineType(int lineType) {
		this.lineType = lineType;
	}


	public int getLineMode() {
		return lineMode;
	}


	public void setLineMode(int lineMode) {
		this.lineMode = lineMode;
	}
}
