/*
 * Wraps a single OpenGL texture name and uploads one image into it at level 0. Each constructor
 * gets pixels from one source: a blank ARGB bitmap, a drawable resource, an asset file, a
 * camera-sized RGBA IntBuffer or a given bitmap. Each load path generates a name into textures[0],
 * then calls setFilter and setWrap, which bind that name and set linear filtering and
 * clamp-to-edge. Only after that does it upload, so the image lands in the new texture. All calls
 * need a current GL context on the calling thread. dispose releases the name.
 */
package com.calsano.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

public class OrthoTexture implements Disposable {
	private final String TAG = "OrthoTexture";
	/**
	 * Zero is never handed out as a texture name, so a handle still at zero after generation means
	 * generation failed.
	 */
	public final int NO_TEXTURE = 0;
	/**
	 * textures is the output array for glGenTextures; bind, setFilter, setWrap and dispose all use
	 * textures[0], and textureHandle holds the value the constructor got back.
	 */
	int textureHandle = NO_TEXTURE, textures[] = new int[1];
	int width, height;
	
	private TextureFilter minFilter, magFilter;
	private TextureWrap uWrap, vWrap;
	
	/**
	 * Uploads an empty width×height ARGB_8888 bitmap and recycles it right after the upload.
	 */
	public OrthoTexture(int width, int height, FrameBuffer.Format format) {
		final Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		final Bitmap bmp = Bitmap.createBitmap(width, height, conf);
		assignDimensions(bmp);
		textureHandle = loadTexture(bmp, true);
	}
	
	public OrthoTexture(Context context, int textureResourceId, boolean recycle) {
		textureHandle = loadTexture(context, textureResourceId, recycle);
	}
	
	public OrthoTexture(Context context, String fName, boolean recycle) {
		textureHandle = loadTexture(context, fName, recycle);
	}
	
	/**
	 * Width and height come from the camera size rather than a bitmap, so no power-of-two check is
	 * made here.
	 */
	public OrthoTexture(Context context, IntBuffer bmp, Camera.Size s){
		textureHandle = loadTexture(bmp, s);
	}
	
	public OrthoTexture(Bitmap bmp, boolean recycle) {
		assignDimensions(bmp);
		textureHandle = loadTexture(bmp, recycle);
	}
	
	private int loadTexture(IntBuffer bmp, Camera.Size s){
		GLES20.glGenTextures(1, textures, 0);
		width = s.width;
		height = s.height;
		
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		
		// The buffer must hold 4 bytes per pixel; a 640×480 size needs 1,228,800 bytes, which is
		// 307,200 ints.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, s.width, s.height, 0, 
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bmp);
		
		checkTextureError(textures[0]);
		
		return textures[0];
	}
	
	private int loadTexture(Bitmap bitmap, boolean recycle) {
		GLES20.glGenTextures(1, textures, 0);
		
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		
		// Recycling after texImage2D is possible because GL has already copied the pixels.
		if(recycle)
			bitmap.recycle();
		
		checkTextureError(textures[0]);
		
		return textures[0];
	}

	private int loadTexture(Context context, int textureResourceId, boolean recycle) {
		GLES20.glGenTextures(textures.length, textures, 0);
		// create Bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off density scaling keeps the texture at the resource's own pixel size.
		options.inScaled = false;
		final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), textureResourceId, options);

		assignDimensions(bitmap);
		
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
		setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

		if (recycle)
			bitmap.recycle();

		checkTextureError(textures[0]);
		
		return textures[0];
	}

	private void checkTextureError(int textHandle) {
		if (textHandle == NO_TEXTURE) {
			Log.e(TAG, "Error in loading OrthoTexture");
			throw new RuntimeException("Error loading texture...");
		}
	}

	private int loadTexture(Context context, String fname, boolean recycle) {
		Bitmap bitmap;
		AssetManager am = context.getAssets();
		try {
			InputStream is = am.open(fname);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			assignDimensions(bitmap);

			GLES20.glGenTextures(textures.length, textures, 0);
			
			setFilter(TextureFilter.Linear, TextureFilter.Linear);
			setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
			
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			if (recycle)
				bitmap.recycle();

		} catch (IOException e) {
			e.printStackTrace();
		}

		checkTextureError(textures[0]);
		
		return textures[0];
	}
	
	public void bind(int textureNo) {
		// textureNo selects the unit by offset; for example 1 gives GL_TEXTURE1. The texture is
		// then bound on that unit.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureNo);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
	}

	/** @see OrthoTexture#bind(int) */
	public void bind() {
		// Binds on whichever texture unit is currently active.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
	}
	
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		// glTexParameterf applies to the bound texture, so binding first is required; this texture
		// stays bound afterwards.
		bind();
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.getGLEnum());
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.getGLEnum());
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
		this.uWrap = u;
		this.vWrap = v;
		bind();
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, u.getGLEnum());
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, v.getGLEnum());
	}

	public TextureFilter getMinFilter() {
		return minFilter;
	}

	public TextureFilter getMagFilter() {
		return magFilter;
	}

	public TextureWrap getuWrap() {
		return uWrap;
	}

	public TextureWrap getvWrap() {
		return vWrap;
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void dispose() {
		GLES20.glDeleteTextures(textures.length, textures, 0);
	}
	
	public int getTextureHandle() {
		return textureHandle;
	}

	public enum TextureFilter {
		Nearest (GLES20.GL_NEAREST),
		Linear (GLES20.GL_LINEAR),
		/**
		 * MipMap and MipMapLinearLinear use the same GL constant.
		 */
		MipMap (GLES20.GL_LINEAR_MIPMAP_LINEAR),
		MipMapNearestNearest (GLES20.GL_NEAREST_MIPMAP_NEAREST),
		MipMapLinearNearest (GLES20.GL_LINEAR_MIPMAP_NEAREST),
		MipMapNearestLinear (GLES20.GL_NEAREST_MIPMAP_LINEAR),
		MipMapLinearLinear (GLES20.GL_LINEAR_MIPMAP_LINEAR);
		
		final int glEnum;
		
		TextureFilter(int glEnum){
			this.glEnum = glEnum;
		}
		
		/**
		 * @return true unless the filter is {@link android.opengl.GLES20#GL_NEAREST GL_NEAREST}
		 * or {@link android.opengl.GLES20#GL_LINEAR GL_LINEAR}
		 */
		public boolean isMipMap() {
			return glEnum != GLES20.GL_NEAREST && glEnum != GLES20.GL_LINEAR;
		}
		
		public int getGLEnum() {
			return glEnum;
		}
		
	}
	
	public enum TextureWrap {
		MirroredRepeat (GLES20.GL_MIRRORED_REPEAT), ClampToEdge (GLES20.GL_CLAMP_TO_EDGE), Repeat (
				GLES20.GL_REPEAT);

		final int glEnum;

		TextureWrap(int glEnum) {
			this.glEnum = glEnum;
		}

		public int getGLEnum() {
			return glEnum;
		}

	}
	
	private void assignDimensions(Bitmap bitmap) {
		// These sizes feed getWidth and getHeight. The IntBuffer path sets them from the camera
		// size instead.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		checkPowerofTwo();
	}
	
	private boolean checkPowerofTwo() {
		boolean wFlag = MathUtils.isPowerOfTwo(getWidth());
		boolean hFlag = MathUtils.isPowerOfTwo(getHeight());
		return wFlag && hFlag;
	}

}
