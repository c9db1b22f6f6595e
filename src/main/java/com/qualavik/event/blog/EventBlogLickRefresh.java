/*
 * Event callback carrying a list position and its updated like count.
 */
package com.qualavik.event.blog;

import com.qualavik.until.helper.Event.Event;

/**
 * 描述：更新点赞数量
 */
public interface EventBlogLickRefresh extends Event {
    void blogLikeRefresh(int position, int likeNum);
}
