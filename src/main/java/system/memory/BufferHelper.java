/*
 * Builds NIO buffers from Java arrays, or empty ones of a given size. The float and byte helpers
 * allocate direct buffers, and every helper that copies data rewinds to position 0 so the next
 * read starts at the first element. The float buffers use native byte order. GetIntBuffer instead
 * wraps the caller's array on the heap.
 */
package system.memory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferHelper
{
	static public final FloatBuffer GetFloatBuffer(float[] data)
	{
		// The size is in bytes, four per float, so 3 floats need 12 bytes.
		ByteBuffer temp = ByteBuffer.allocateDirect(data.length * 4);
		// The float view created next takes this byte order, so the order must be set before
		// asFloatBuffer.
		temp.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = temp.asFloatBuffer();
		buffer.put(data);
		((Buffer) buffer).position(0);
		return buffer;
	}
	
	/**
	 * The buffer's capacity must be at least data.length, or put throws BufferOverflowException.
	 * Rewinding first overwrites from the start.
	 */
	static public final void putData(FloatBuffer buf, float[] data)
	{
		((Buffer) buf).position(0);
		buf.put(data);
		((Buffer) buf).position(0);
	}
	
	static public final FloatBuffer allocDirectFloatBuffer(int size)
	{
		ByteBuffer temp = ByteBuffer.allocateDirect(size * 4);
		temp.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = temp.asFloatBuffer();
		return buffer;
		
	}
	static public final ByteBuffer GetByteBuffer(byte[] data)
	{
		ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
		buffer.put(data);
		((Buffer) buffer).position(0);
		return buffer;
	}

	/**
	 * length must not exceed data.length, or put throws IndexOutOfBoundsException.
	 */
	static public final ByteBuffer GetByteBuffer(byte[] data, int length)
	{
		ByteBuffer buffer = ByteBuffer.allocateDirect(length);
		buffer.put(data, 0, length);
		((Buffer) buffer).position(0);
		return buffer;
	}
	
	static public final IntBuffer GetIntBuffer(int[] data)
	{
		// The result is a heap buffer backed by data, not a direct copy, so later writes to data
		// show through it.
		return IntBuffer.wrap(data);
	}
}
