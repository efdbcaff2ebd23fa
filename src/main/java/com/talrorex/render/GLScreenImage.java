/*
 * Reads the current GL framebuffer with glReadPixels into an ARGB_8888 Bitmap; getBitmap returns
 * it, and saveBitmap does the same work but returns nothing. Both must run on a thread with a
 * current GL context.
 */
package com.talrorex.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.support.v4.app.FragmentActivity;

import com.calbetia.valentine.love.frame.FrameActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLScreenImage {

	@SuppressWarnings("deprecation")
	public static  void saveBitmap(FragmentActivity ctx,int width,int height) 
	{

		int screenshotSize = width * height;
		ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 16);  
		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
		int pixelsBuffer[] = new int[screenshotSize]; 
		// With native order on a little-endian device, RGBA bytes R=0x11, G=0x22, B=0x33, A=0x44
		// read as 0x44332211, and the swap below turns that into ARGB 0x44112233.
		bb.asIntBuffer().get(pixelsBuffer);
		for (int i = 0; i < screenshotSize; ++i) {        
			//The alpha and green channels' positions are preserved while the red and blue are swapped
			pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00)) | ((pixelsBuffer[i] & 0x000000ff) << 16) | ((pixelsBuffer[i] & 0x00ff0000) >> 16);
		}    
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// GL rows start at the bottom, so the offset at the last row and the negative stride flip
		// the image; for width 4 and height 3 the offset is 8.
		bmp.setPixels(pixelsBuffer, screenshotSize-width, -width, 0, 0, width, height);
	}


	@SuppressWarnings("deprecation")
	public static  Bitmap getBitmap(FrameActivity ctx,int width,int height) 
	{

		int screenshotSize = width * height;
		ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 16);  
		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
		int pixelsBuffer[] = new int[screenshotSize]; 
		bb.asIntBuffer().get(pixelsBuffer);
		for (int i = 0; i < screenshotSize; ++i) {        
			//The alpha and green channels' positions are preserved while the red and blue are swapped
			pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00)) | ((pixelsBuffer[i] & 0x000000ff) << 16) | ((pixelsBuffer[i] & 0x00ff0000) >> 16);
		}    
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Same bottom-up row flip as in saveBitmap.
		bmp.setPixels(pixelsBuffer, screenshotSize-width, -width, 0, 0, width, height);
		return bmp;
	}


}
