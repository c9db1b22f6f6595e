/*
 * Event callback that passes an ErrorCode, a nickname and a message string through modifyNickname.
 */
package com.qualavik.event.user;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 修改昵称监听
 */
public interface EventModifyNickName extends Event {
    void modifyNickname(ErrorCode errorCode,String nickName,String msg);
}
