/*
 * Static holder for screen width, height and density, shared program-wide.
 */
package com.norbetor.android;

public class FMDevice {
	
	public static int deviceWidth = 0;
	public static int deviceHeight = 0;
	public static float deviceDensity;
	
	protected FMDevice() {
		
	}
}
