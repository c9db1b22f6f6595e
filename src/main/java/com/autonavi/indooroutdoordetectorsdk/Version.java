/*
 * Holds the SDK version string and a sub-version label as constants.
 */
package com.autonavi.indooroutdoordetectorsdk;

public class Version {

	public static final String mVersion = "1.1";
	public static final String mSubVersion = "20151204";
}
