// Stand-in for the game's ByteBufferBuilder: a fixed block of memory that vertices are written into.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteBufferBuilder implements AutoCloseable {
	ByteBuffer buffer;

	private ByteBufferBuilder(int size) {
		buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static ByteBufferBuilder exactlySized(int size) {
		return new ByteBufferBuilder(size);
	}

	@Override
	public void close() {
		buffer = null;
	}
}
