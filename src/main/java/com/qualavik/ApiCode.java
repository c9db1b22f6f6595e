/*
 * Four string constants naming the keys read from backend API response objects.
 */
package com.qualavik;

/**
 * 后台api 响应 code码
 */
public class ApiCode {

    public static final String SUCCESS = "success";
    public static final String RESULT = "result";
    public static final String MSG = "msg";
    public static final String DATA = "data";

}
