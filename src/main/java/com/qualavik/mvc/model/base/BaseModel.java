/*
 * Common response fields result, message and msg, extended by the carpool response models. Each
 * getter returns an empty string for a null field, so callers can compare or display these values
 * without a null check.
 */
package com.qualavik.mvc.model.base;

public class BaseModel extends CheckModel {
    private String result;
    private String message;
    private String msg;

    public String getResult() {
        return checkNullString(result);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return checkNullString(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return checkNullString(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
