/*
 * Wraps one chat SDK message as a list row and picks its row type once, in the constructor.
 * Command messages whose action matches one of the four mute strings become mute notice rows.
 * Every other message becomes a left row when received and a right row otherwise. The sender's
 * UserInfoModel is attached separately through setUserInfo and stays null until then.
 */
package com.qualavik.adapter.multi;

import com.dd.library.adapter.base.entity.MultiItemEntity;
import com.qualavik.db.UserInfoModel;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

public class ChatItem implements MultiItemEntity {
    public static final int TYPE_LEFT = 1;


    public static final String STR_MUTE = "mute";
    public static final String STR_MUTE_REMOVE = "mute_remove";
    public static final String STR_MUTE_ME = "mute_me";
    public static final String STR_MUTE_ME_REMOVE = "mute_me_remove";

    public static final int TYPE_RIGHT = 2;
    public static final int TYPE_MUTE = 3;//禁言
    public static final int TYPE_MUTE_REMOVE = 4;//解除禁言
    public static final int TYPE_MUTE_ME = 5;//禁言
    public static final int TYPE_MUTE_ME_REMOVE = 6;//解除禁言
    private int itemType;

    private EMMessage message;//消息

    private UserInfoModel userInfo;//用户信息

    /**
     * message must not be null. setMessage later swaps the message without re-deriving itemType.
     * Example: a command with action mute_me gives 5, and a sent command with any other action
     * gives 2.
     */
    public ChatItem(EMMessage message){
        if (message.getType() == EMMessage.Type.CMD) {
            EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
            String action= cmdMessageBody.action();
            // Calling equals on the constant means a null action raises no exception; it falls
            // through to the direction branch.
            if(STR_MUTE.equals(action)){
                itemType = TYPE_MUTE;
            }else if(STR_MUTE_ME.equals(action)){
                itemType = TYPE_MUTE_ME;
            }else if(STR_MUTE_REMOVE.equals(action)){
                itemType = TYPE_MUTE_REMOVE;
            }else if(STR_MUTE_ME_REMOVE.equals(action)){
                itemType = TYPE_MUTE_ME_REMOVE;
            }else{
                itemType =  message.direct() == EMMessage.Direct.RECEIVE ? TYPE_LEFT : TYPE_RIGHT;
            }

        }else{
            itemType = message.direct() == EMMessage.Direct.RECEIVE ? TYPE_LEFT : TYPE_RIGHT;
        }

        this.message = message;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
}
