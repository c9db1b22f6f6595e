/*
 * Event callback that receives only the id string of the blog.
 */
package com.qualavik.event.blog;

import com.qualavik.until.helper.Event.Event;

/**
 * 描述：刷新Blog
 */
public interface EventBlogRefresh extends Event {
    void blogRefresh(String id);
}
