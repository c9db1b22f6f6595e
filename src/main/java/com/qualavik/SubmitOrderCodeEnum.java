package com.qualavik;

/**
 * Return codes of the 12306 ticket proxy (the returnCode field of its replies).
 */
public enum SubmitOrderCodeEnum {
    SUCCESS_ENUM("00000"),
    /** No 12306 session is open for the cookieKey sent: the user must log in to 12306 first. */
    PARAM_COOKIE_NULL_ENUM("12002");

    /**
     * Kept as a String because the codes have leading zeros, which a number would drop; compare
     * with equals.
     */
    private final String errorCode;

    SubmitOrderCodeEnum(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
