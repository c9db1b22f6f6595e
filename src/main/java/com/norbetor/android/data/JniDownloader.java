package com.norbetor.android.data;

/** Native bridge writing downloaded map data into the map file. */
class JniDownloader {
    /** stores the map's configuration; null or handle 0 when it can't */
    static native ConfigResult cacheConfig(String mapPath, ResponseChunk chunk, byte[] data);

    /** stores one floor's lines, points or facets; above 0 when stored */
    static native int cacheGroupData(long configHandle, ResponseChunk chunk, byte[] data);

    /** the configuration version of the local map file */
    static native int getFMConfigVersion(String mapPath);

    /**
     * Writes the map file for a handle from cacheConfig, after every floor's cacheGroupData.
     */
    static native void saveConfig(long configHandle);
}
