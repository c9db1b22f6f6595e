package com.autonavi.indoor.onlinelocation;

/** One online locating request; its id is the time it was made. */
public class LocateTask {
    /**
     * Ids are millisecond times, so tasks made in the same millisecond share an id.
     */
    public long requestId = System.currentTimeMillis();
}
