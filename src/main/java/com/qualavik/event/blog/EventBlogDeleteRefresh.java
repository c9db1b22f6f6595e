/*
 * Event callback with no arguments, used to refresh after a blog deletion.
 */
package com.qualavik.event.blog;

import com.qualavik.until.helper.Event.Event;

/**
 * 描述：删除Blog
 */
public interface EventBlogDeleteRefresh extends Event {

    void onBlogDeleteRefresh();
}
