package com.norbetor.android.data;

/**
 * One request to the map data service, sent as JSON; the field names are the keys on the wire:
 * a SDK key, b map id, c data (1 config, 2 lines, 3 points, 4 facets), d floor (group id, 0 for
 * the config), e the local config version (config) or file type.
 */
class RequestPacket {
    /**
     * Renaming these fields changes the JSON keys the service reads.
     */
    String a;
    String b;
    int c;
    int d;
    int e;
}
