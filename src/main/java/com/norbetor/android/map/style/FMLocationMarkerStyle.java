/*
 * Holds the settings for a location marker, which has two images: an active (pointer) image and a
 * static (dome) image, plus an angle and a size. Each image path is the caller's path or resource
 * ID with an FMResource suffix appended. The getters find that suffix and return the part before
 * it. Only one currReslocation field is shared by both images, so it records the source of
 * whichever image was set last. getPointerImagePath and getDomeImagePath hand the raw tagged
 * strings to other code in the package.
 */
package com.norbetor.android.map.style;

/**
 * 定位点对应的样式类
 */
public class FMLocationMarkerStyle extends FMStyle {
	
	protected float angle;

	protected int   width;
	protected int   height;
	
	/* 
	 * 文件资源路径，具体结构为
	 *  sdPath + pic_sd_fm2015      或  
	 *  resID + pic_rs_fm2015       或  
	 *  fileName + pic_as_fm2015
	 *  参考 FMResource类的相关定义
	 */
	protected  String activeImagePath;  
	protected  String staticImagePath;
	/**
	 * Changed by all six image setters, active and static, so it does not track the two paths
	 * separately.
	 */
	protected FMResource.FMResouceFrom currReslocation = FMResource.FMResouceFrom.PIC_SDCARD;

	
	/**
	 * 设置动态未位图
	 * @param sdFilePath  动态位图文件在sd卡中路径，例如：sdcard/norbetor/photo
	 */
	public void setActiveImageFromSDcard(String sdFilePath)  {
		// There is no null check here: a null path becomes the text "null" plus the suffix, and
		// the matching getter then returns "null".
		currReslocation = FMResource.FMResouceFrom.PIC_SDCARD;
		activeImagePath = sdFilePath + FMResource.PIC_SDCARD_STR;
	}
	
	public String getActiveImageFromSDcard() {
		if(activeImagePath != null) {
			int index = activeImagePath.lastIndexOf(FMResource.PIC_SDCARD_STR);
			if(index != -1)
				return activeImagePath.substring(0, index);
		}
		return null;
	}
	
	/**
	 * 设置定位点动态位图
	 * @param assetsFileName  动态位图文件在assets路径下的名称，例如：bg/photo
	 */
	public void setActiveImageFromAssets(String assetsFileName) {
		currReslocation = FMResource.FMResouceFrom.PIC_ASSETS;
		activeImagePath = assetsFileName + FMResource.PIC_ASSETS_STR;	
	}
	
	public String getActiveImageFromAssets() {
		if(activeImagePath != null) {
			int index = activeImagePath.lastIndexOf(FMResource.PIC_ASSETS_STR);
			if(index != -1)
				return activeImagePath.substring(0, index);	
		}
		return null;
		
	}
	/**
	 * 利用本地资源加载动态位图
	 * @param resID  资源ID
	 */
	public void setActiveImageFromRes(int resID) {
		currReslocation = FMResource.FMResouceFrom.PIC_RES;
		// A resID of 0 is stored as well, and getActiveImageFromRes then returns 0, the same value
		// it gives when nothing is set.
		activeImagePath = resID + FMResource.PIC_RES_STR;	
	}
	
	public int getActiveImageFromRes() {
		if(activeImagePath != null) {
			int index = activeImagePath.lastIndexOf(FMResource.PIC_RES_STR);
			// Returns 0 if the active path came from the SD card or from assets, because that
			// suffix is missing.
			if(index != -1)
				return Integer.parseInt(activeImagePath.substring(0, index));
		}
		return 0;

	}
	
	/**
	 * 设置定位点背景图
	 * @param sdFilePath  静态文件在sd卡中的路径
	 */
	public void setStaticImageFromSDcard(String sdFilePath)  {
		currReslocation = FMResource.FMResouceFrom.PIC_SDCARD;
		// Sets the shared source field too, so currReslocation no longer describes the active
		// image if that came from somewhere else.
		staticImagePath = sdFilePath + FMResource.PIC_SDCARD_STR;
	}
	
	public String getStaticImageFromSDcard() {
		if(staticImagePath != null) {
			int index = staticImagePath.lastIndexOf(FMResource.PIC_SDCARD_STR);
			if(index != -1)
				return staticImagePath.substring(0, index);
		}
		return null;
	}
	
	/**
	 * 设置定位点背景图
	 * @param assetsFileName  静态文件在assets路径下的名称
	 */
	public void setStaticImageFromAssets(String assetsFileName) {
		currReslocation = FMResource.FMResouceFrom.PIC_ASSETS;
		staticImagePath = assetsFileName + FMResource.PIC_ASSETS_STR;	
	}
	
	public String getStaticImageFromAssets() {
		if(staticImagePath != null) {
			int index = staticImagePath.lastIndexOf(FMResource.PIC_ASSETS_STR);
			if(index != -1)
				return staticImagePath.substring(0, index);	
		}
		return null;
		
	}
	/**
	 * 利用本地资源加载文件
	 * @param resID  资源ID
	 */
	public void setStaticImageFromRes(int resID) {
		currReslocation = FMResource.FMResouceFrom.PIC_RES;
		staticImagePath = resID + FMResource.PIC_RES_STR;	
	}
	
	public int getStaticImageFromRes() {
		if(staticImagePath != null) {
			int index = staticImagePath.lastIndexOf(FMResource.PIC_RES_STR);
			if(index != -1)
				return Integer.parseInt(staticImagePath.substring(0, index));
		}
		return 0;

	}
	
	protected String getPointerImagePath() {
		// Gives back the full string with its suffix, not the plain path.
		return activeImagePath;
	}
	
	protected String getDomeImagePath() {
		return staticImagePath;
	}
	
	public void setAngle(float angle) {
		this.angle = angle;
	}
	
	public float getAngle() {
		return angle;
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
}
