package com.amap.api.im.download;

/**
 * 下载任务状态类型
 */
public enum TaskStatus {
    /**
     * 等待
     */
    WAITING,

    /**
     * 下载中
     */
    PROCESSING,
    /**
     * 完成
     */
    COMPLETE
}
