package com.norbetor.android.data;

/**
 * Head of one answer of the map data service: a the status (1 data follows, -2 up to date, -3 no
 * such data, -4 bad request, -7 key refused, -8 no right), b the data kind, c the floor, d the
 * length of the data.
 */
class ResponseChunk {
    /**
     * d is 0 unless a is 1, since ChunkReader reads it only then.
     */
    int a;
    int b;
    int c;
    int d;
}
