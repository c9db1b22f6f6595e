package com.qualavik.base;

/**
 * 通用的回调接口
 *
 * @param <ResultType> 回调内容的类型
 */
public interface Callback<ResultType> {

    /**
     * 回调
     *
     * @param result 回调的内容
     */
    public void callback(ResultType result);

}
