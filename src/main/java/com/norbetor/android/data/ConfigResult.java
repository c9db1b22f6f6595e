package com.norbetor.android.data;

import com.norbetor.android.map.FMMapInfo;

/** A downloaded map configuration: a the engine's handle of the map file being written, b its floors. */
class ConfigResult {
    long a;
    FMMapInfo b;
    /** set when a group's download failed, so the map isn't saved */
    volatile boolean failed;

    ConfigResult(long handle, FMMapInfo info) {
        a = handle;
        b = info;
    }

    /** writes the map file once every floor's data is in */
    void save() {
        JniDownloader.saveConfig(a);
    }
}
