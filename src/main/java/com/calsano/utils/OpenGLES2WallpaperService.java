/*
 * Live wallpaper base whose engine asks the device for its required OpenGL ES version when it is
 * created. Only when that version is 2.0 or higher does it request an ES 2 context and install the
 * renderer that the subclass returns from getNewRenderer. Otherwise no renderer is set.
 */
package com.calsano.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class OpenGLES2WallpaperService extends GLWallpaperService {

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new OpenGLES2Engine();
	}
	
	public abstract GLSurfaceView.Renderer getNewRenderer();
	
	class OpenGLES2Engine extends GLWallpaperService.GLEngine {
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
	        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0.
	        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
	        
	        if (supportsEs2) {
	        	setEGLContextClientVersion(2);
	        	setRenderer(getNewRenderer());
	        }
		}
		
	}

}
