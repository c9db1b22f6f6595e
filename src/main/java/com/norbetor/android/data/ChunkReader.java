package com.norbetor.android.data;

import java.io.DataInputStream;
import java.io.IOException;

/** Reads the map data service's reply: a count, then per answer its head and its data. */
class ChunkReader {
    private final DataInputStream in;

    ChunkReader(DataInputStream in) {
        this.in = in;
    }

    int readCount() throws IOException {
        return in.readInt();
    }

    ResponseChunk readChunk() throws IOException {
        ResponseChunk chunk = new ResponseChunk();
        chunk.a = in.readInt();
        chunk.b = in.readInt();
        chunk.c = in.readInt();
        // Only status 1 carries a length; for every other status d stays 0 and no data follows.
        chunk.d = chunk.a == 1 ? in.readInt() : 0;
        return chunk;
    }

    byte[] readData(ResponseChunk chunk) throws IOException {
        byte[] data = new byte[chunk.d];
        // Reads exactly d bytes; a stream that ends early throws EOFException.
        in.readFully(data);
        return data;
    }
}
