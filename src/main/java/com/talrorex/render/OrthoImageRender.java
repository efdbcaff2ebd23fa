/*
 * Shows one bitmap through a two-pass OpenGL ES 2.0 pipeline. First the photo texture is drawn at
 * its own pixel size into an offscreen framebuffer with the chosen effect shader. Then that
 * framebuffer's texture is drawn, centred on the surface, with the plain shader. create builds the
 * shaders and, after a context loss, rebuilds the texture. setBmp followed by
 * createOriginalTexture supplies the photo, and changeShaderEffect swaps the effect shader. Other
 * threads queue GL work with runOnDraw and ask for a readback with isSave; draw answers by filling
 * bmp and notifying threads waiting on ctx.
 */
package com.talrorex.render;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;

import com.calsano.utils.Color;
import com.calsano.utils.FrameBuffer;
import com.calsano.utils.Mesh2;
import com.calsano.utils.OrthoShaderProgram;
import com.calsano.utils.OrthoTexture;
import com.calsano.utils.OrthographicCamera;
import com.calsano.utils.RawResourceReader;
import com.calsano.utils.VertexAttribute;
import com.calbetia.valentine.love.frame.FrameActivity;

import java.util.LinkedList;
import java.util.Queue;

public class OrthoImageRender extends OrthoRender {

	String TAG = "OrthoImageRender";
	private Mesh2 mainMesh, contrastFrameBufferMesh;
	private OrthoTexture mainTexture;
	Bitmap bmp, textureBmp;
	/**
	 * Last value given to changeShaderEffect, kept so create can apply it again in a new GL
	 * context.
	 */
	int effectPosition = 0;
	private OrthoShaderProgram shader, contrastShader;
	private FrameBuffer contrastFrameBuffer;
	OrthographicCamera camera;
	int meshWidth, meshHeight;
	/**
	 * Set from outside to make the next draw read the effect pass back into bmp; draw clears it
	 * and sets imageSaveFlag to 1.
	 */
	public boolean isSave = false;
	public int imageSaveFlag = 0;
	/**
	 * Sent as the contrast uniform to whichever shader renderMesh uses, in both passes.
	 */
	public float contrastValue = 1.14f;
	Handler removeImagehandler;
	/**
	 * Hex RRGGBB strings. hueShader picks one by index and loads it into overlayColor through
	 * setOverlayColor.
	 */
	String[] effectArray = { "0000ff", "00ff00", "33cc99", "99ccff", "ccff99",
			"ff0000", "ff00ff", "ffcc33", "ffff00" };
	public Color overlayColor = new Color(0, 0, 1, .1f);

	public OrthoImageRender(FrameActivity ctx, Handler removeImagehandler,
			String model, String manufacture) {
		super(model, manufacture);
		this.ctx = ctx;
		this.removeImagehandler = removeImagehandler;
		mRunOnDraw = new LinkedList<Runnable>();
	}

	public OrthoImageRender(FrameActivity ctx, String model, String manufacture) {
		super(model, manufacture);
		this.ctx = ctx;
		mRunOnDraw = new LinkedList<Runnable>();
	}


	/**
	 * Guarded by its own monitor: runOnDraw adds tasks and draw drains them in FIFO order on the
	 * rendering thread.
	 */
	Queue<Runnable> mRunOnDraw;

	@Override
	public void create() {


		// Both programs start from the same vertex source and the plain fragment source;
		// changeShaderEffect later replaces only the effect program.
		String vsh = RawResourceReader.readTextFileFromAssets(ctx,
				"shaders/shader.glsl");
		String fsh = RawResourceReader.readTextFileFromAssets(ctx,
				"shaders/normal.glsl");
		shader = new OrthoShaderProgram(vsh, fsh);
		fsh = RawResourceReader.readTextFileFromAssets(ctx,
				"shaders/normal.glsl");
		contrastShader = new OrthoShaderProgram(vsh, fsh);
		// A new context holds none of the old one's objects: rebuild them from the photo, with
		// the effect that was on.
		if (mainTexture != null) {
			changeShaderEffect(ctx, effectPosition);
			// Clearing mainTexture makes createOriginalTexture take its first branch, which builds
			// a fresh texture, meshes, framebuffer and camera without disposing the old handles.
			mainTexture = null;
			bmp = textureBmp;
			createOriginalTexture();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	public Bitmap getBmp() {
		return bmp;
	}

	/**
	 * Needs bmp set and width and height already stored by onSurfaceChanged. The first build
	 * creates texture, meshes, framebuffer and camera. Later calls dispose the old texture and
	 * framebuffer and rebuild them for the current bmp, keeping the camera. With neither a bmp nor
	 * a texture it does nothing.
	 */
	public void createOriginalTexture() {

		if (bmp != null && mainTexture == null) {
			textureCreate();
			createBuffers();
			camera = new OrthographicCamera(width, height);
		} else if (mainTexture != null) {
			mainTexture.dispose();
			textureCreate();
			contrastFrameBuffer.dispose();
			createBuffers();
		}

	}

	private void textureCreate() {
		mainTexture = new OrthoTexture(bmp, false);
		// Keeps the bitmap behind the current texture, so create can rebuild from it even after
		// draw has replaced bmp with a saved frame.
		textureBmp = bmp;
		// The mesh matches the texture size, so the image shows at 1:1 pixels; with a 1080x1920
		// surface and an 800x600 image, integer division places it at x = 540 - 400 = 140, y = 960
		// - 300 = 660.
		meshWidth = mainTexture.getWidth();
		meshHeight = mainTexture.getHeight();
		// x and y coordinates of the mesh to be rendered is set to be the
		// center of the screen using the formula, considering both the image
		// width & height and value of width and height (set in onSurfaceChanged
		// method) of this class.
		mainMesh = getMesh(width / 2 - meshWidth / 2, height / 2 - meshHeight
				/ 2, meshWidth, meshHeight, shader);
		// Sits at the origin with the framebuffer's own size, so the first pass covers the
		// framebuffer exactly.
		contrastFrameBufferMesh = getMesh(0, 0, meshWidth, meshHeight,
				contrastShader);
	}

	private void createBuffers() {
		// Sized to the texture, so the effect runs at image resolution whatever the surface size.
		contrastFrameBuffer = new FrameBuffer(
				FrameBuffer.Format.RGBA,
				meshWidth, meshHeight, false);
	}

	/**
	 * Centring on half the viewport makes world coordinates span 0 to the viewport size on each
	 * axis, matching the pixel coordinates the meshes were built with; an 800x600 viewport puts
	 * the camera at (400, 300).
	 */
	private void updateCamera(OrthographicCamera cam, int newViewPortWidth,
			int newViewPortHeight) {
		cam.viewportWidth = newViewPortWidth;
		cam.viewportHeight = newViewPortHeight;

		cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);
		cam.update();
	}

	private Mesh2 getMesh(int x, int y, int w, int h, OrthoShaderProgram meshShader) {
		VertexAttribute[] attributes = new VertexAttribute[2];
		// 2 components, x, y, usage 1 = position
		attributes[0] = new VertexAttribute(1, 2,
				"a_position");
		// 2 components, u, v, usage 4 = texture coordinates
		attributes[1] = new VertexAttribute(
				4, 2, "a_texCoords");

		Mesh2 mesh = new Mesh2(4, // max vertices number
				3, // max indices number
				attributes);

		mesh.setVertices(mesh.getPlaneVertices(x, y, w, h));
		mesh.setTexCoords(mesh.getPlaneTexCoords());

		// bind the mesh attributes to the shader's attribute locations
		mesh.fetchAttributes(meshShader);

		return mesh;
	}

	/**
	 * Uniforms are set after begin because they apply to the bound program; the same contrast and
	 * overlay values go to whichever shader is passed.
	 */
	private void renderMesh(Mesh2 whichMesh, OrthoTexture whichTex,
			OrthographicCamera whichCam, OrthoShaderProgram whichShader) {

		whichShader.begin();
		whichTex.bind();

		// Controlling pixel color
		whichShader.setUniformMatrix("combined", whichCam.combined);
		whichShader.setUniformf(whichShader.fetchUniformLocation("contrast"),
				contrastValue);
		whichShader.setUniform4fv(
				whichShader.fetchUniformLocation("overlayColor"), getColor(),
				0, 1);

		// Four vertices drawn as a strip form two triangles covering the quad.
		whichMesh.render(whichShader, GLES20.GL_TRIANGLE_STRIP);
		whichShader.end();
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}

	@Override
	public void draw() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Queued tasks run before drawing, so objects they create or replace are used in this same
		// frame.
		synchronized (mRunOnDraw) {
			while (!mRunOnDraw.isEmpty()) {
				mRunOnDraw.poll().run();
			}
		}

		// First pass: the camera is sized to the image so the quad at (0, 0) maps onto the whole
		// framebuffer.
		if (camera != null)
			updateCamera(camera, meshWidth, meshHeight);
		// Until createOriginalTexture has built the framebuffer, the frame stays the clear colour.
		if (contrastFrameBuffer != null) {
			contrastFrameBuffer.begin();
			renderMesh(contrastFrameBufferMesh, mainTexture, camera,
					contrastShader);

			if (isSave) {

				// Read while the framebuffer is still bound, so the bitmap holds the effect output
				// at image size, not the centred on-screen copy.
				bmp = GLScreenImage.getBitmap(ctx, meshWidth, meshHeight);

				isSave = false;
				imageSaveFlag = 1;
				// Wakes a thread waiting on the activity's monitor; imageSaveFlag tells it that
				// bmp now holds the result.
				synchronized (ctx) {
					ctx.notify();
				}
			}
			// Passes the full surface size as the viewport for the second pass.
			contrastFrameBuffer.end(0, 0, width, height);

			// Second pass: the camera is sized to the surface so mainMesh's centred coordinates
			// land on screen pixels.
			if (camera != null)
				updateCamera(camera, width, height);
			renderMesh(mainMesh, contrastFrameBuffer.getColorBufferTexture(),
					camera, shader);
		}

	}

	/**
	 * Callable from other threads; the task runs at the start of the next draw, on the rendering
	 * thread.
	 */
	public void runOnDraw(final Runnable runnable) {
		synchronized (mRunOnDraw) {
			mRunOnDraw.add(runnable);
		}
	}

	/**
	 * Replaces the effect shader. Hue positions also recolour overlayColor; other positions keep the
	 * previous overlay colour.
	 */
	public void changeShaderEffect(Activity activity, int position) {
		// Every effect shares this vertex source; only the fragment source differs.
		String vsh = RawResourceReader.readTextFileFromAssets(ctx,
				"shaders/shader.glsl");
		contrastShader.dispose();
		effectPosition = position;
		switch (position) {
		case 0:
			String fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"shaders/normal.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		case 1:

			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/blur.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		// Hue positions all load the same fragment shader and differ only in the colour index and
		// alpha passed to hueShader.
		case 2:
			hueShader(activity, 0, 1, vsh);
			break;
		case 3:
			hueShader(activity, 1, 1, vsh);
			break;
		case 4:
			hueShader(activity, 2, 1, vsh);
			break;
		case 5:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/oldish.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		case 6:
			hueShader(activity, 3, 1, vsh);
			break;
		case 7:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/vignette2.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		case 8:
			hueShader(activity, 4, 1, vsh);
			break;
		case 9:
			hueShader(activity, 5, 1, vsh);
			break;
		case 10:
			hueShader(activity, 7, 1, vsh);
			break;
		case 11:
			hueShader(activity, 8, 1, vsh);
			break;
		case 12:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/sky_blue_vignette.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		// Same colour index as position 2, but with alpha 0.5 instead of 1.
		case 13:
			hueShader(activity, 0, .5f, vsh);
			break;
		case 14:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/Edge.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;

		case 15:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/exposure.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		case 16:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/high_light_shadows.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		case 17:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/lom.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		case 18:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/pixelete.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;
		case 19:
			fsh = RawResourceReader.readTextFileFromAssets(ctx,
					"effect/negative.glsl");
			contrastShader = new OrthoShaderProgram(vsh, fsh);
			break;

		default:
			break;
		}

	}

	/**
	 * id indexes effectArray, so it must be between 0 and 8; the calls in changeShaderEffect stay
	 * in that range.
	 */
	private void hueShader(Activity activity, int id, float alpha,
			String vsh) {
		String fsh = RawResourceReader
				.readTextFileFromAssets(ctx, "effect/hue_gpu.glsl");
		contrastShader = new OrthoShaderProgram(vsh, fsh);
		setOverlayColor(effectArray[id], alpha);
	}

	public void setOverlayColor(String hexaColor, float alpha) {
		// Parsed as base 16: for "ff0000" color is 0xFF0000, giving r = 255, g = 0, b = 0 and an
		// overlay of (1, 0, 0, alpha); a string that is not hex throws NumberFormatException.
		int color = Integer.parseInt(hexaColor, 16);
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = (color >> 0) & 0xFF;
		overlayColor.set(r / 255f, g / 255f, b / 255f, alpha);
	}

	/**
	 * Builds a new array in r, g, b, a order on each render, for the overlayColor uniform.
	 */
	float[] getColor() {

		return new float[] { overlayColor.r, overlayColor.g, overlayColor.b, overlayColor.a };
	}

}
