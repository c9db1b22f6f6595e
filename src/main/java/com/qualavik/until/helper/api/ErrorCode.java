/*
 * Enumerates request outcomes, each with a fixed number and a default message, plus an optional
 * info text that, once set, takes the place of the message in getErrorInfo.
 */
package com.qualavik.until.helper.api;

/**
 * Result of a request, handed to the Event listeners with the body or the error message.
 */
public enum ErrorCode implements RequestErrorCode {
    SUCCESS(0, "成功"),
    SERVER_ERROR(1, "网络异常，请稍后重试"),
    REFRESH(2, "刷新");

    private final int errorNo;
    /**
     * Not final, and each enum constant is one shared instance, so setErrorMessage or setInfo
     * changes the value for every later user of that constant.
     */
    private String errorMessage;
    private String info;

    ErrorCode(int errorNo, String errorMessage) {
        this.errorNo = errorNo;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorInfo() {
        // Falls back to the default message only while info is null; an empty info string is
        // returned as it is.
        return info == null ? errorMessage : info;
    }

    @Override
    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int getErrorNo() {
        return errorNo;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
