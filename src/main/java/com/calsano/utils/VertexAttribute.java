package com.calsano.utils;

import java.nio.FloatBuffer;

/**
 * One vertex attribute of a Mesh2: its usage (1 position, 2 colour, 4 texture coordinates), its
 * size, its name in the shader, the location fetched from the shader and its data.
 */
public class VertexAttribute {
	final int usage;
	public final int numberOfComponents;
	public final String alias;
	public int handle;
	public FloatBuffer buffer;

	public VertexAttribute(int usage, int numberOfComponents, String alias) {
		this.usage = usage;
		this.numberOfComponents = numberOfComponents;
		this.alias = alias;
	}

	public int getUsage() {
		return usage;
	}
}
