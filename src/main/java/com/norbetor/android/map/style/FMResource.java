/*
 * Lists the places an image can be loaded from, and the suffix strings that the style classes
 * append to image paths to mark that place.
 */
package com.norbetor.android.map.style;

/**
 * 
 * 图片资源定位
 */
class FMResource {

	enum FMResouceFrom{
		PIC_SDCARD,
		PIC_ASSETS,
		PIC_RES
	};
	
	public static final String PIC_SDCARD_STR  = "pic_sd_fm2015";
	public static final String PIC_ASSETS_STR  = "pic_as_fm2015";
	/**
	 * The style getters search for these with lastIndexOf.
	 */
	public static final String PIC_RES_STR     = "pic_rs_fm2015";
}
