/*
 * Maps numeric error codes to user-facing Chinese messages through the single lookup getErrorMsg.
 * The negative codes cover network, server, key and permission failures. The positive codes cover
 * map and theme loading, downloading, caching and missing files. The constants are shared so
 * callers can compare codes without repeating the numbers.
 */
package com.norbetor.android;

/**
 * 错误信息提示
 */

public class FMErrorMsg {
	
	public static final int ERR_NET = -100;                     // 请检查网络
	public static final int ERR_CONNECT_SERVICE = -101;     // 无法连接到服务器
	public static final int ERR_KEY = -102;                          // key验证失败
	public static final int ERR_NO_RIGHT = -103;                  // 没有权限使用该服务
	/**
	 * Only the unknown code has a named message constant; every other message text is written
	 * inline in getErrorMsg.
	 */
	public static final int ERR_UNKNOWN = -1;                     // 未知错误
	
	/** 地图加载过程中出错 */
	public static final int ERR_MAP_LOAD = 11;   
	/** 地图下载过程中出错 */
	public static final int ERR_MAP_DOWNLOAD = 13;  
	/** 服务器不存在该地图 */
	public static final int ERR_MAP_NOTEXIST_SERVER = 10; 
	/** 地图缓存过程中出错 */
	public static final int ERR_MAP_CACHE = 12;   
	/** 本地不存在该地图 */ 
	public static final int ERR_MAP_NOTEXIST_LOCAL = 14;
	/** 本地不存在该主题 */
	public static final int ERR_THEME_NOTEXIST_LOCAL = 53;
	/** 主题加载过程中出错 */
	public static final int ERR_THEME_LOAD = 50;
	/** 主题下载过程中出错 */
	public static final int ERR_THEME_DOWNLOAD = 51;   
	/** 服务器不存在该主题 */
	public static final int ERR_THEME_NOTEXIST_SERVER = 52; 
	
	
	
	/** 发生了未知的错误！ */
	public static final String MSG_ERR_UNKNOWN = "发生了未知的错误！";
	
	/**
	 * Protected, so outside code cannot create instances casually; every member is static.
	 */
	protected FMErrorMsg() {
		
	}
	
	/**
	 * Returns null for any code not listed, such as 0 or 15, so callers must check for null before
	 * showing the message; for example, 13 yields the map download message.
	 */
	public static String getErrorMsg(int errorCode) {
        String msg = null;
        switch (errorCode) {
        case ERR_UNKNOWN:
            msg = FMErrorMsg.MSG_ERR_UNKNOWN;
            break;
        case ERR_NET:
        	msg = "请检查网络！";
        	break;
        case ERR_CONNECT_SERVICE:
        	msg = "无法连接到服务器！";
        	break;
        case ERR_KEY:
        	msg = "KEY验证错误！";
        	break;
        case ERR_NO_RIGHT:
        	msg = "没有权限使用该服务！";
        	break;
        case ERR_MAP_LOAD:
            msg = "地图加载过程中出错！";
            break;
        case ERR_MAP_DOWNLOAD:
            msg = "地图下载过程中出错！";
            break;
        case ERR_MAP_NOTEXIST_SERVER:
            msg = "服务器不存在该地图文件！";
            break;
        case ERR_MAP_CACHE:
            msg = "地图缓存过程中出错！";
            break;
        case ERR_MAP_NOTEXIST_LOCAL:
            msg = "本地不存在该地图文件！";
            break;

        case ERR_THEME_LOAD:
            msg = "主题加载过程中出错！";
            break;
        case ERR_THEME_DOWNLOAD:
            msg = "主题下载过程中出错！";
            break;
        case ERR_THEME_NOTEXIST_SERVER:
            msg = "服务器不存在该主题文件！";
            break;
        case ERR_THEME_NOTEXIST_LOCAL:
            msg = "本地不存在该主题！";
            break;
        // Unlisted codes fall through to here and leave msg null.
        default:
            break;
        }
        return msg;
    }
}
