/*
 * Copies only the four padding ints of a nine-patch chunk into a Rect; every other part of the
 * array is ignored.
 */
package com.example.spravochnick.spravochnick;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the padding of a serialized nine-patch chunk: four count bytes, two div offsets, then
 * the left, right, top and bottom padding as little-endian ints.
 */
public final class NinePatchChunk {
    public final Rect padding = new Rect();

    public static NinePatchChunk parse(byte[] data) {
        NinePatchChunk chunk = new NinePatchChunk();
        // Absolute getInt calls leave the buffer position alone; an array shorter than 28 bytes
        // throws IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 12 skips the 4 count bytes and the two 4-byte div offsets; right (16) precedes
        // top (20) in the chunk.
        chunk.padding.left = buffer.getInt(12);
        chunk.padding.right = buffer.getInt(16);
        chunk.padding.top = buffer.getInt(20);
        chunk.padding.bottom = buffer.getInt(24);
        return chunk;
    }
}
