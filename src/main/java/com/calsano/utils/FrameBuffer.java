package com.calsano.utils;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * This class allows to render a scene into a given texture via a frame buffer.
 */
public class FrameBuffer implements Disposable {

    /**
     * Each constant holds the GL enum used when the color texture is created.
     */
    public enum Format {
        // the OpenGL enum matching each color format
        RGBA(GLES20.GL_RGBA), RGB(GLES20.GL_RGB), RGBA4(GLES20.GL_RGBA4), RGB565(GLES20.GL_RGB565), ALPHA(GLES20.GL_ALPHA),
        LUMINANCE(GLES20.GL_LUMINANCE), LUMINANCE_ALPHA(GLES20.GL_LUMINANCE_ALPHA);

        final int glEnum;

        Format(int glEnum) {
            this.glEnum = glEnum;
        }

        public int getGLEnum() {
            return glEnum;
        }
    }

    private static boolean defaultFramebufferHandleInitialized = false;
    /**
     * Static and shared by every instance. build sets it to 0, so unbind always returns to the
     * window framebuffer.
     */
    private static int defaultFramebufferHandle;

    private final int[] defaultViewport = new int[4];
    private int framebufferHandle;
    private int depthbufferHandle;
    protected OrthoTexture colorTexture;

    protected final int width;
    protected final int height;
    protected final Format format;
    protected final boolean hasDepth;

    /**
     * Creates a new FrameBuffer having the given dimensions and potentially a depth buffer attached.
     *
     * @param format   the format of the color buffer
     * @param width    the width of the framebuffer in pixels
     * @param height   the height of the framebuffer in pixels
     * @param hasDepth whether to attach a depth buffer
     */
    public FrameBuffer(Format format, int width, int height, boolean hasDepth) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.hasDepth = hasDepth;
        build();
    }

    protected void setupTexture() {
        colorTexture = new OrthoTexture(width, height, format);
        colorTexture.setFilter(OrthoTexture.TextureFilter.Linear, OrthoTexture.TextureFilter.Linear);

        colorTexture.setWrap(OrthoTexture.TextureWrap.ClampToEdge, OrthoTexture.TextureWrap.ClampToEdge);
    }

    /**
     * The texture and renderbuffer must exist, and depth storage must be allocated, before they
     * are attached. Completeness can only be checked while this framebuffer is bound. All calls
     * need a current GL context on the calling thread.
     */
    private void build() {
        defaultFramebufferHandle = 0;

        // create the color texture
        setupTexture();

        IntBuffer handle = BufferUtils.allocIntBuffer(1);

        // generate a new frame buffer handle
        GLES20.glGenFramebuffers(1, handle);
        framebufferHandle = handle.get(0);

        // The same one-slot buffer is reused. Clearing it puts the renderbuffer handle at index 0.
        if (hasDepth) {
            ((Buffer) handle).clear();
            GLES20.glGenRenderbuffers(1, handle);
            depthbufferHandle = handle.get(0);
        }

        // bind the color texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture.getTextureHandle());

        if (hasDepth) {
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthbufferHandle);
            // Depth storage matches the color texture size at 16 bits per pixel. Attachments of
            // different sizes leave the framebuffer incomplete.
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, colorTexture.getWidth(), colorTexture.getHeight());
        }

        // now attach the stuff to the frame buffer object
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferHandle);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, colorTexture.getTextureHandle(), 0);

        if (hasDepth)
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthbufferHandle);

        // check for framebuffer completeness
        int result = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);

        // Bindings are restored before any exception, so a failed build leaves nothing bound.
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFramebufferHandle);

        // On failure the texture, renderbuffer and framebuffer are deleted before throwing, so a
        // constructor that throws keeps no GL handles.
        if (result != GLES20.GL_FRAMEBUFFER_COMPLETE) {

            colorTexture.dispose();

            if (hasDepth) {
                ((Buffer) handle).clear();
                handle.put(depthbufferHandle);
                ((Buffer) handle).flip();
                GLES20.glDeleteRenderbuffers(1, handle);
            }

            ((Buffer) handle).clear();
            handle.put(framebufferHandle);
            ((Buffer) handle).flip();
            GLES20.glDeleteFramebuffers(1, handle);

            if (result == GLES20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT)
                throw new IllegalStateException("frame buffer couldn't be constructed: incomplete attachment");
            if (result == GLES20.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS)
                throw new IllegalStateException("frame buffer couldn't be constructed: incomplete dimensions");
            if (result == GLES20.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT)
                throw new IllegalStateException("frame buffer couldn't be constructed: missing attachment");
            if (result == GLES20.GL_FRAMEBUFFER_UNSUPPORTED)
                throw new IllegalStateException("frame buffer couldn't be constructed: unsupported combination of formats");
            // Status codes not matched above are reported as their raw value.
            throw new IllegalStateException("frame buffer couldn't be constructed: unknown error " + result);
        }


    }

    /**
     * Frees the texture, the depth renderbuffer if any, and the framebuffer. The object must not
     * be bound or used afterwards.
     */
    @Override
    public void dispose() {
        IntBuffer handle = BufferUtils.allocIntBuffer(1);

        colorTexture.dispose();

        // put then flip leaves position 0 and limit 1, so exactly one handle is deleted.
        if (hasDepth) {
            handle.put(depthbufferHandle);
            ((Buffer) handle).flip();
            GLES20.glDeleteRenderbuffers(1, handle);
        }
        ((Buffer) handle).clear();
        handle.put(framebufferHandle);
        ((Buffer) handle).flip();
        GLES20.glDeleteFramebuffers(1, handle);
    }

    /**
     * Makes the frame buffer current so everything gets drawn to it.
     */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferHandle);
    }

    /**
     * Unbinds the framebuffer, all drawing will be performed to the normal framebuffer from here on.
     */
    public static void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFramebufferHandle);
    }

    /**
     * Binds the frame buffer and sets the viewport accordingly, so everything gets drawn to it.
     */
    public void begin() {
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, defaultViewport, 0);
        setFrameBufferViewport();

        bind();
    }

    protected void setFrameBufferViewport() {
        GLES20.glViewport(0, 0, colorTexture.getWidth(), colorTexture.getHeight());

    }

    /**
     * Unbinds the framebuffer and sets the viewport accordingly, all drawing will be performed to the normal framebuffer from here on.
     */
    public void end() {
        setDefaultFrameBufferViewport();

        unbind();
    }

    // the viewport that was set before begin
    protected void setDefaultFrameBufferViewport() {
        GLES20.glViewport(defaultViewport[0], defaultViewport[1], defaultViewport[2], defaultViewport[3]);

    }

    /**
     * Unbinds first, then applies the caller's viewport. For example, end(0, 0, 1080, 1920) suits
     * a full-screen surface of that size.
     */
    public void end(int x, int y, int width, int height) {
        unbind();
        GLES20.glViewport(x, y, width, height);
    }


    /**
     * @return the Texture object that references the color buffer
     */
    public OrthoTexture getColorBufferTexture() {
        return colorTexture;
    }

    /**
     * The size is read from the color texture, which was created with the constructor's width and
     * height.
     */
    public int getHeight() {
        return colorTexture.getHeight();
    }

    public int getWidth() {
        return colorTexture.getWidth();
    }


}
