/*
 * Holds the font, stroke and fill settings and the height offset for a text marker. It starts with
 * a 12-point sans-serif font, a stroke width of 2 and the model-above offset type. Its offset
 * handling works the same way as in the image marker style: a custom height is only stored, and
 * only returned, while the type is FMNODE_CUSTOM_HEIGHT.
 */
package com.norbetor.android.map.style;

import android.graphics.Typeface;

/**
 * 文本Marker对应的样式类
 * 
 */
public class FMTextMarkerStyle extends FMStyle {
	
	protected float fontSize = 12.f;
	protected Typeface typeface = Typeface.SANS_SERIF;
	protected float strokeWidth = 2.f; 
	/**
	 * strokeColor and fillColor have no initializer, so they start at 0.
	 */
	protected int   strokeColor;
	protected int   fillColor;
	protected FMNodeOffsetType markerOffsetType = FMNodeOffsetType.FMNODE_MODEL_ABOVE;
    protected float customHeightOffset = -1;

	public float getFontSize() {
		return fontSize;
	}
	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}
	public Typeface getTypeface() {
		return typeface;
	}
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	public int getFillColor() {
		return fillColor;
	}
	public void setFillColor(int color) {
		this.fillColor = color;
	}
	public int getStrokeColor() {
		return strokeColor;
	}
	public void setStrokeColor(int color) {
		this.strokeColor = color;
	}
	public float getStrokeWidth() {
		return strokeWidth;
	}
	public void setStrokeWidth(float width) {
		this.strokeWidth = width;
	}
	
   public void setFMNodeOffsetType(FMNodeOffsetType type) {
        this.markerOffsetType = type;
    }
    
   public FMNodeOffsetType getFMNodeOffsetType() {
        return this.markerOffsetType;
    }
   
   public float getCustomHeightOffset() {
       // Returns -1 for every other type, without regard to a value stored earlier.
       if(markerOffsetType != FMNodeOffsetType.FMNODE_CUSTOM_HEIGHT) {
           return -1.0f;
       }
       return customHeightOffset;
   }

   /**
    * 仅在偏移类型为FMNODE_CUSTOM_HEIGHT时生效
    */
   public void setCustomHeightOffset(float customHeightOffset) {
       // Any other type drops the value, so set FMNODE_CUSTOM_HEIGHT first.
       if(markerOffsetType == FMNodeOffsetType.FMNODE_CUSTOM_HEIGHT) {
           this.customHeightOffset = customHeightOffset;
       }
   }

}
