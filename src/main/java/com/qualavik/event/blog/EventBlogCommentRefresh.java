/*
 * Event callback passing a list position with its new comment count.
 */
package com.qualavik.event.blog;

import com.qualavik.until.helper.Event.Event;

/**
 * 描述：更新评论数量
 */
public interface EventBlogCommentRefresh extends Event {
    void blogCommentRefresh(int position, int commentNum);
}
