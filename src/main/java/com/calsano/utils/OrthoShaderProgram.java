/*
 * Compiles both shaders, links them into one program, and wraps the GLES20 calls that bind the
 * program and set its uniforms and vertex attributes. Compile and link errors are written to the
 * log rather than thrown, so the constructor always returns. Uniform setters act on whichever
 * program is current, so calls belong between begin and end.
 */
package com.calsano.utils;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;

/**
 * A vertex and a fragment shader compiled and linked into one GL program. Needs a current GL
 * context.
 */
public class OrthoShaderProgram implements Disposable {
	private static final String TAG = "OrthoShaderProgram";
	private final int vertexShader, fragmentShader, program;

	public OrthoShaderProgram(String vertexSource, String fragmentSource) {
		vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
		fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		// A zero status means the link failed, and the program's info log holds the driver's
		// message.
		if (status[0] == 0)
			Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0)
			Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
		// The handle comes back even when compiling failed, and linking with that shader then
		// fails as well.
		return shader;
	}

	public void begin() {
		GLES20.glUseProgram(program);
	}

	public void end() {
		GLES20.glUseProgram(0);
	}

	@Override
	public void dispose() {
		// The program is unbound first, because GL only flags a program that is in use for
		// deletion and frees it later.
		GLES20.glUseProgram(0);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		GLES20.glDeleteProgram(program);
	}

	public int fetchAttributeLocation(String name) {
		return GLES20.glGetAttribLocation(program, name);
	}

	public int fetchUniformLocation(String name) {
		return GLES20.glGetUniformLocation(program, name);
	}

	public void setUniformMatrix(String name, Matrix4 matrix) {
		// The location is looked up by name on each call. An unknown name gives -1, which GL
		// ignores. Transpose stays false because Matrix4 is already column-major.
		GLES20.glUniformMatrix4fv(fetchUniformLocation(name), 1, false, matrix.getMatrix(), 0);
	}

	public void setUniformf(int location, float value) {
		GLES20.glUniform1f(location, value);
	}

	/**
	 * count is the number of vec4s, so values holds 4 × count floats from offset.
	 */
	public void setUniform4fv(int location, float[] values, int offset, int count) {
		GLES20.glUniform4fv(location, count, values, offset);
	}

	public void setVertexAttribute(int location, int size, int type, boolean normalize, int stride,
			Buffer buffer) {
		GLES20.glVertexAttribPointer(location, size, type, normalize, stride, buffer);
	}

	public void enableVertexAttribute(int location) {
		GLES20.glEnableVertexAttribArray(location);
	}

	public void disableVertexAttribute(int location) {
		GLES20.glDisableVertexAttribArray(location);
	}
}
