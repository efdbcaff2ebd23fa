package com.calsano.utils;

/**
 * Something that holds GL resources and frees them in dispose.
 */
public interface Disposable {
	void dispose();
}
