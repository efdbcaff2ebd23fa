/*
 * A mutable 3D vector; each setter and add writes into this object and returns it for chaining.
 */
package com.calsano.utils;

public class Vector3 {
	public float x, y, z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 vector) {
		return set(vector.x, vector.y, vector.z);
	}

	public Vector3 add(Vector3 vector) {
		return set(x + vector.x, y + vector.y, z + vector.z);
	}
}
