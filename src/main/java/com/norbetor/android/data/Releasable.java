package com.norbetor.android.data;

/** Something holding a resource (a socket) to give back. */
interface Releasable {
    /**
     * Called when the holder is done with its resource.
     */
    void release();
}
