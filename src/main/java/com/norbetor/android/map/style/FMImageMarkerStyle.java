/*
 * Holds the drawing settings for an image marker: an optional bitmap, a width and height, an image
 * source path, and how the marker is raised above the map. The image source lives in one string,
 * built from the caller's path or resource ID plus a suffix from FMResource that marks where the
 * image comes from. Each getter looks for its own suffix and gives back the part before it, so
 * only the getter that matches the last setter called returns a value. A custom height offset is
 * only kept after the offset type has been set to FMNODE_CUSTOM_HEIGHT.
 */
package com.norbetor.android.map.style;

import android.graphics.Bitmap;

/**
 * FMImageMarker对应的样式类
 * 
 */
public class FMImageMarkerStyle extends FMStyle {

	
	protected int     width;
	protected int     height;
	
	/* 
	 * 文件资源路径，具体结构为
	 *  sdPath + pic_sd_fm2015 或  resID + pic_rs_fm2015   或  fileName + pic_as_fm2015
	 *  参考 FMResource类的相关定义
	 */
	private  String    imagePath;
	/**
	 * Kept apart from imagePath: setting one does not clear or change the other.
	 */
	protected  Bitmap bitmap;	
		
	/**
	 * Updated together with imagePath by each image setter, so the two always name the same
	 * source.
	 */
	protected FMResource.FMResouceFrom currReslocation = FMResource.FMResouceFrom.PIC_SDCARD;
    protected FMNodeOffsetType markerOffsetType = FMNodeOffsetType.FMNODE_MODEL_ABOVE;
    /**
     * -1 means no custom height has been stored.
     */
    protected float customHeightOffset = -1;
	
	/**
	 * 设置Marker上显示的图片
	 * @param bmp 位图数据
	 */
	public void setMarkerBitmap(Bitmap bmp) {
		bitmap = bmp;
	}
	
	public Bitmap getMarkerBitmap() {
		return bitmap;
	}
	
	/**
	 * 从SD卡中加载Marker图片
	 * @param sdFilePath  Marker图片文件在sd卡中路径，例如：sdcard/norbetor/photo
	 */
	public void setImageFromSDcard(String sdFilePath) {
		// A null path is ignored, which keeps the previous source and path.
		if(sdFilePath != null) {
			currReslocation = FMResource.FMResouceFrom.PIC_SDCARD;
			imagePath = sdFilePath + FMResource.PIC_SDCARD_STR;
		}
	}
	
	/**
	 * Strips the suffix added by setImageFromSDcard, e.g. "sdcard/norbetor/photo" + PIC_SDCARD_STR
	 * gives back "sdcard/norbetor/photo". Returns null if the stored path came from another source.
	 */
	public String getImageFromSDcard() {
		if(imagePath != null) {
			// The last match is used, so a path that has the suffix inside it still splits at the
			// suffix that was appended.
			int index = imagePath.lastIndexOf(FMResource.PIC_SDCARD_STR);
			if(index != -1)
				return imagePath.substring(0, index);
		}
		// Also returned when the stored path came from assets or a resource ID.
		return null;
	}
	
	/**
	 * 从assets中加载Marker图片
	 * @param assetsFileName  Marker图片文件在assets路径下的名称，例如：bg/photo
	 */
	public void setImageFromAssets(String assetsFileName) {
		if(assetsFileName != null) {
			currReslocation = FMResource.FMResouceFrom.PIC_ASSETS;
			imagePath = assetsFileName + FMResource.PIC_ASSETS_STR;
		}
	}
	
	public String getImageFromAssets() {
		if(imagePath != null) {
			int index = imagePath.lastIndexOf(FMResource.PIC_ASSETS_STR);
			if(index != -1)
				return imagePath.substring(0, index);	
		}
		return null;
	}
	
	/**
	 * 利用本地资源加载Marker图片
	 * @param resID  资源ID
	 */
	public void setImageFromRes(int resID) {
		// An ID of 0 is ignored; this matches getImageFromRes, which returns 0 when no resource
		// path is stored.
		if(resID != 0) {
			currReslocation = FMResource.FMResouceFrom.PIC_RES;
			imagePath = resID + FMResource.PIC_RES_STR;
		}
	}
	
	public int getImageFromRes() {
		if(imagePath != null) {
			int index = imagePath.lastIndexOf(FMResource.PIC_RES_STR);
			// For example, setImageFromRes(7) stores "7" plus PIC_RES_STR, so this parses "7" and
			// returns 7.
			if(index != -1)
				return Integer.parseInt(imagePath.substring(0, index));
		}
		return 0;
	}
	
	protected String getImagePath() {
		return imagePath;
	}
	
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setFMNodeOffsetType(FMNodeOffsetType type) {
        this.markerOffsetType = type;
    }
    
   public FMNodeOffsetType getFMNodeOffsetType() {
        return this.markerOffsetType;
    }
   
   public float getCustomHeightOffset() {
       // Gives -1 for any other offset type, even if a value was stored earlier.
       if(markerOffsetType != FMNodeOffsetType.FMNODE_CUSTOM_HEIGHT) {
           return -1.0f;
       }
       return customHeightOffset;
   }

   /**
    * 仅在偏移类型为FMNODE_CUSTOM_HEIGHT时生效
    */
   public void setCustomHeightOffset(float customHeightOffset) {
       // The value is dropped unless the type is already FMNODE_CUSTOM_HEIGHT, so call
       // setFMNodeOffsetType first.
       if(markerOffsetType == FMNodeOffsetType.FMNODE_CUSTOM_HEIGHT) {
           this.customHeightOffset = customHeightOffset;
       }
   }

}
