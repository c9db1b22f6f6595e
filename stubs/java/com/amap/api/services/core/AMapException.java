/* Stand-in for the AMap search SDK's com.amap.api.services.core.AMapException (not served by any registry). */
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Result code of a search that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Result code of a search whose parameters are invalid (for example a point at 0,0). */
    public static final int CODE_AMAP_INVALID_USER_PARAMS = 1901;

    public AMapException(String message) {
        super(message);
    }
}
