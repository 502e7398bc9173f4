// Stand-in for a GPU buffer: a copy of the uploaded bytes, which can be closed.
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GpuBuffer implements AutoCloseable {
	private final ByteBuffer data;
	private boolean closed;

	public GpuBuffer(ByteBuffer data) {
		this.data = ByteBuffer.allocate(data.remaining()).put(data.duplicate()).flip().order(ByteOrder.LITTLE_ENDIAN);
	}

	public int size() {
		return data.capacity();
	}

	public ByteBuffer data() {
		return data.asReadOnlyBuffer().order(ByteOrder.LITTLE_ENDIAN);
	}

	public GpuBufferSlice slice() {
		return new GpuBufferSlice(this, 0, size());
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	public void close() {
		closed = true;
	}
}
