/*
 * Base activity that hosts the layout's GLSurfaceView and forwards lifecycle events to a subclass.
 * onCreate inflates the layout, configures the view, then calls create(); onResume and onPause
 * resume or pause the view's GL thread before calling resume() or pause(), and onDestroy calls
 * dispose(). The renderer and render mode are read only during setup, so setRenderer and
 * setRenderMode must be called before onCreate runs for them to take effect.
 */
package com.calsano.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import com.calbetia.valentine.love.frame.R;
import com.talrorex.render.MultisampleConfigChooser;
import com.talrorex.render.OrthoRender;

public abstract class GLActivity extends Activity {

    float mDownX;
    float mDownY;
    Vector3 touch=new Vector3();
    Vector3 initialTouch=new Vector3();
    boolean isOnClick=false;
    private int renderMode=GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    public GLSurfaceView mGLSurfaceView;
    private OrthoRender renderer;
    private MultisampleConfigChooser mConfigChooser;
    long downtime;
    long timediff;
    public Context getContext(){
        return this;
    };
    public void setRenderer(OrthoRender render){
        this.renderer = render;
    }

    public void setOnGLtouchListener(View.OnTouchListener touchListenr){
        mGLSurfaceView.setOnTouchListener(touchListenr);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;

        setContentView(R.layout.activity_frame);
        // Runs before create(), so the renderer has to be assigned earlier, for example in the
        // subclass constructor; initGLSurfaceView calls setContext on it.
        initGLSurfaceView();
        create();
    }
    public void requestRender(){
        mGLSurfaceView.requestRender();
    }
    private void initGLSurfaceView(){
        mGLSurfaceView = findViewById(R.id.glsurfaceView);

        ActivityManager activityManager
                = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means ES 2.0;
        // below it the view gets no renderer, but screen dimensions are still recorded.
        boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

        if (supportsEs2) {
            // Request an OpenGL ES 2.0 compatible context.
            mGLSurfaceView.setEGLContextClientVersion(2);
            mConfigChooser = new MultisampleConfigChooser();
            mGLSurfaceView.setEGLConfigChooser(mConfigChooser);
            // Set the renderer.
            mGLSurfaceView.setRenderer(renderer);
            mGLSurfaceView.setRenderMode(renderMode);

            // Asks the view to keep its EGL context across onPause, although the system may still
            // release it.
            preserveEGLcontext(true);
            renderer.setContext(this);
        }


        GlUtils.setScreenDimensions(this);
    }

    @SuppressLint("NewApi")
    private void preserveEGLcontext(boolean flag){
        mGLSurfaceView.setPreserveEGLContextOnPause(flag);
    }

    public abstract void create();

    
    public abstract void dispose();
    
    @Override
    public void onDestroy() {
    	dispose();
        super.onDestroy();
    }
    
    public abstract void resume(); 

    @Override
    public void onResume() {
    	mGLSurfaceView.onResume();
    	resume(); 
        super.onResume();
    }

    public abstract void pause();

    @Override
    public void onPause() {
    	// The GL thread is paused before the subclass pause() runs.
    	mGLSurfaceView.onPause();
        pause();
        super.onPause();
    }
    public void setRenderMode(int mode){
        renderMode=mode;
    }
    public GLSurfaceView getGlsurfaceView() {
        return mGLSurfaceView;
    }
}
