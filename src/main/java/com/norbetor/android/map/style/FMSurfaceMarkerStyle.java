/*
 * Holds the fill color, alpha and height offset for a surface marker. Color and alpha are set only
 * in the constructor. The offset type starts as FMEXTENT_TOP, so callers must switch it to
 * CUSTOM_HEIGHT before they set a custom height.
 */
package com.norbetor.android.map.style;

/**
 * FMSurfaceMarker对应的样式，面标记只可以填充面颜色
 */
public class FMSurfaceMarkerStyle extends FMStyle {
    
    private FMSurfaceMarkerOffsetType offsetType = FMSurfaceMarkerOffsetType.FMEXTENT_TOP;
    
    /**
     * -1 means no custom height has been set.
     */
    private float customHeightOffset = -1;
    
    private int color;
    
    private float alpha;
    
    public FMSurfaceMarkerStyle(int color, float alpha){
        this.color = color;
        this.alpha = alpha;
    }
    
    public void setOffsetType(FMSurfaceMarkerOffsetType type){
        this.offsetType = type;
    }
    
    public void setCustomHeightOffset(float height){
        // Unlike the image and text styles, which quietly ignore the value, this throws when the
        // type is anything other than CUSTOM_HEIGHT.
        if(this.offsetType != FMSurfaceMarkerOffsetType.CUSTOM_HEIGHT){
            throw new IllegalArgumentException("the offsetType must be CUSTOM_HEIGHT!");
        }
        this.customHeightOffset = height;
    }

    /**
     * Get the value of color.
     *
     * @return the value of int 
     */
    public int getColor() {
        return color;
    }

    /**
     * Get the value of alpha.
     *
     * @return the value of float 
     */
    public float getAlpha() {
        return alpha;
    }
    
    public FMSurfaceMarkerOffsetType getOffsetType(){
        return offsetType;
    }

    public float getCustomHeightOffset() {
        // Returns the stored value whatever the current offset type is, so it may be a value left
        // from an earlier CUSTOM_HEIGHT setting.
        return customHeightOffset;
    }

    public enum FMSurfaceMarkerOffsetType{
        FMMODEL_TOP(0), FMEXTENT_TOP(1), CUSTOM_HEIGHT(2);
        
        private int id;
        
        private FMSurfaceMarkerOffsetType(int id){
            this.id = id;
        }
        
        public int getID(){
            return id;
        }
    }
    
}
