/*
 * A mutable 2D point or size with public float fields.
 */
package com.calsano.utils;

public class Vector2 {
	public float x, y;
}
