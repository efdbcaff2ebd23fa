/*
 * Builds NIO buffers for OpenGL calls: float buffers are direct and in native byte order, sized at
 * four bytes per float, and the fill methods write an array from index zero and then rewind to
 * position 0 so the next reader starts at the first value.
 */
package com.calsano.utils;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferUtils {
    private static final String TAG = "BufferUtils";


    public static FloatBuffer getFloatBuffer(float[] verts) {
        // Four bytes per float, so eight values allocate 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(verts.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(verts)).position(0);
        return buffer;
    }

    public static FloatBuffer allocFloatBuffer(int length) {
        return ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static IntBuffer allocIntBuffer(int length) {
        // A heap buffer, unlike the direct float buffers, with a capacity of length * 4 ints.
        IntBuffer intBuffer = IntBuffer.allocate(length * 4);
        ((Buffer) intBuffer).position(0);
        return intBuffer;
    }

    /**
     * After the clear, writing more values than the buffer can hold throws
     * BufferOverflowException.
     */
    public static boolean resetFloatBuffer(float[] verts, FloatBuffer buffer) {
        if (buffer == null) {
            Log.e(TAG, "Buffer is null");
            return false;
        }
        ((Buffer) buffer).clear();
        ((Buffer) buffer.put(verts)).position(0);
        return true;
    }

    /**
     * Create a new byte buffer with the given amount of bytes
     */
    public static ByteBuffer newByteBuffer(int num) {
        return ByteBuffer.allocateDirect(num).order(ByteOrder.nativeOrder());
    }


    public static void copy(float[] values, FloatBuffer floatBuffer, int offset) {
        ((Buffer) floatBuffer).clear();
        ((Buffer) floatBuffer.put(values)).position(0);
    }

}
