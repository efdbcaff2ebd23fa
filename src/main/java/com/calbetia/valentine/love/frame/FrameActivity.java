/*
 * Lets the user lay a frame drawable over a photo, pick a shader effect for it, then save or share
 * a snapshot of the square result. create runs init, which wires the buttons and the two
 * galleries, then addlayouts, which sizes the layouts to the window width. addlayouts also decodes
 * the image named by the "imagePath" extra and gives it to both the on-screen CustomImageView and
 * the OpenGL renderer. An effect pick queues the shader change on imageRender, requests frames,
 * then polls imageRender.imageSaveFlag under this activity's monitor for up to two seconds before
 * showing the renderer's bitmap. Save and share take a screenshot of mainLayout.
 */
package com.calbetia.valentine.love.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnorel.utils.SaveImage;
import com.calsano.utils.BitmapUtils;
import com.calsano.utils.GLActivity;
import com.talrorex.render.OrthoImageRender;
import com.utils.AnimClas;
import com.utils.CustomImageView;
import com.utils.DrawableList;
import com.utils.ImageFilterAdapter;
import com.utils.LayoutUtils;

import java.io.IOException;

public class FrameActivity extends GLActivity implements View.OnClickListener {

	Activity activity;
	Gallery frameGallery, effectGallery;
	ImageView frameImage;
	RelativeLayout imageLayout, mainLayout;
	/**
	 * Each id here gets this activity as its click listener in init, and onClick tells them apart
	 * by id.
	 */
	int btnIds[] = { R.id.frame_btn, R.id.new_frame_btn, R.id.effect_btn,
			R.id.done_btn, R.id.save_btn, R.id.save_new_btn, R.id.share_img_btn };

	int animDuration = 150;
	/**
	 * model and manufacturer are passed to the OrthoImageRender constructor and checked in onClick
	 * to pick TakeShotOfView1 for one device.
	 */
	String manufacturer = Build.MANUFACTURER;

	String model = Build.MODEL;

	public FrameActivity() {
		super();

		// imageRender is already built here, because field initializers run after super() and
		// before the rest of the constructor body. With RENDERMODE_WHEN_DIRTY a frame is drawn
		// only on requestRender, which is why every change below is followed by one.
		setRenderer(imageRender);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * new Handler() binds to the Looper of the thread that constructs the activity.
	 */
	public final Handler drawHandler = new Handler();
	/**
	 * Once posted, this runnable calls renderContinuously, which posts it again, so it keeps
	 * requesting frames on every pass of the handler's queue.
	 */
	public final Runnable drawRunnable = new Runnable() {
		public void run() {
			renderContinuously();
		}
	};

	/**
	 * Field order matters: drawHandler, model and manufacturer are declared above, so they are set
	 * before this initializer passes them in.
	 */
	OrthoImageRender imageRender = new OrthoImageRender(this, drawHandler,
			model, manufacturer);

	private void init() {
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		mainLayout = findViewById(R.id.main_layout);
		imageLayout = findViewById(R.id.frame_image_layout);
		frameImage = findViewById(R.id.frame_image);
		for (int ids : btnIds) {
			findViewById(ids).setOnClickListener(this);
		}
		activity = this;
		LayoutUtils.setContext(this);

		effectGallery = findViewById(R.id.effect_gallery);
		frameGallery = findViewById(R.id.frame_gallery);

		// setting frame list
		final int frameList[] = DrawableList.getImgListFromDrawble(activity,
				40, "f", false);
		// Gallery position n shows frameList[n], so the adapter must list the ids in the same
		// order as this array.
		frameGallery.setAdapter(new ImageFilterAdapter(activity, frameList));
		frameGallery.setSpacing(20);
		// The first frame is the starting one, so an empty list would throw here.
		frameImage.setBackgroundResource(frameList[0]);
		frameGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				frameImage.setBackgroundResource(frameList[position]);
			}
		});

		// setting effect list
		final int effectList[] = DrawableList.getImgListFromDrawble(activity,
				20, "ef", false);
		effectGallery.setSpacing(20);
		effectGallery.setAdapter(new ImageFilterAdapter(activity, effectList));
		effectGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// a capture left by a pick that timed out belongs to that pick, not this one
				imageRender.imageSaveFlag = 0;
				// Queues the shader change on imageRender, and the requestRender below draws the
				// frame that applies it.
				imageRender.runOnDraw(new Runnable() {

					@Override
					public void run() {
						imageRender.changeShaderEffect(activity, position);
					}
				});
				// for refreshing screen
				requestRender();

				// for applying shader so Takeshot capture the effect applied
				imageRender.isSave = true;
				requestRender();

				// wait up to two seconds until the renderer has captured the bitmap, which it may
				// do before this thread gets here; with no surface to draw on it never does
				synchronized (FrameActivity.this) {
					try {
						// At most 20 waits of 100 ms each, about 2 s in all; wait releases the
						// monitor meanwhile, and an interrupt ends the loop early so the flag
						// check below decides.
						for (int waits = 0; imageRender.imageSaveFlag == 0 && waits < 20; waits++)
							FrameActivity.this.wait(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					// On timeout the view keeps its previous image.
					if (imageRender.imageSaveFlag == 0)
						return;
					// Reset so the next pick waits for a fresh capture.
					imageRender.imageSaveFlag = 0;
				}

				Bitmap bmp = imageRender.getBmp();
				customImageView.setImageView(bmp);
			}
		});

	}

	CustomImageView customImageView;

	/**
	 * Makes mainLayout and imageLayout squares whose side is the window width, adds the effect
	 * view, then loads and hands out the photo.
	 */
	private void addlayouts() {

		// setting main layout
		LinearLayout.LayoutParams mainLayoutParam = (LinearLayout.LayoutParams) mainLayout
				.getLayoutParams();
		mainLayoutParam.width = LayoutUtils.getWindowWidth();
		mainLayoutParam.height = LayoutUtils.getWindowWidth();
		mainLayout.setLayoutParams(mainLayoutParam);

		// setting image layout for view
		RelativeLayout.LayoutParams frameImageParam = (RelativeLayout.LayoutParams) imageLayout
				.getLayoutParams();
		frameImageParam.width = LayoutUtils.getWindowWidth();
		frameImageParam.height = LayoutUtils.getWindowWidth();
		imageLayout.setLayoutParams(frameImageParam);

		/**
		 * Image View for showing effect
		 */
		customImageView = new CustomImageView(this);
		imageLayout.addView(customImageView);
		// The cast works because addView on a RelativeLayout gave the view RelativeLayout params;
		// only the height is changed.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) customImageView
				.getLayoutParams();
		p.height = LayoutUtils.getWindowWidth();
		customImageView.setLayoutParams(p);
		customImageView.setFlag(true);

		/**
		 * showing and processing image
		 */
		String imagePath = null;
		Bitmap bmp = null;
		Intent intent = getIntent();
		// finish does not end this method, so a missing intent or path leaves bmp null and the
		// check below returns.
		if (intent == null)
			finish();
		else {
			imagePath = intent.getStringExtra("imagePath");
			if (imagePath == null)
				finish();
			else
				bmp = BitmapUtils.decodeSampledBitmapFromFile(imagePath, 600,
						600);
		}
		// A failed decode also finishes the activity; otherwise the EXIF data of the file is
		// applied to the bitmap.
		if (bmp == null) {
			finish();
			return;
		} else
			bmp = BitmapUtils.checkExifInfo(bmp, imagePath);

		bmp = BitmapUtils.scaleBitmapWidth(bmp, LayoutUtils.getWindowWidth());
		customImageView.setImageView(bmp);
		// The renderer gets the same bitmap as the view; createOriginalTexture runs on the frame
		// triggered by requestRender below.
		imageRender.setBmp(bmp);

		// sending independent task for render async
		imageRender.runOnDraw(new Runnable() {

			@Override
			public void run() {
				// creating render for effect
				imageRender.createOriginalTexture();
			}
		});

		requestRender();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.save_new_btn:
			finish();
			break;
		case R.id.save_btn:
			Bitmap bmp;
			// Both branches capture mainLayout; the GT-N7000 path passes an explicit width and
			// height, both the window width.
			if (model.equals("GT-N7000") && manufacturer.equals("samsung")) {
				bmp = BitmapUtils.TakeShotOfView1(mainLayout,
						LayoutUtils.getWindowWidth(),
						LayoutUtils.getWindowWidth());
			} else {
				bmp = BitmapUtils.TakeShotOfView(mainLayout);
			}

			try {
				SaveImage.saveInGalleryImage(activity, bmp,
						getString(R.string.file_name),
						getString(R.string.app_name), "jpg",
						Bitmap.CompressFormat.JPEG, 100, true);
				// The save is called even when bmp is null; only the toast depends on it.
				if (bmp != null) {
					Toast.makeText(activity,
							getString(R.string.image_save_toast),
							Toast.LENGTH_SHORT).show();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.share_img_btn:
			if (model.equals("GT-N7000") && manufacturer.equals("samsung")) {
				bmp = BitmapUtils.TakeShotOfView1(mainLayout,
						LayoutUtils.getWindowWidth(),
						LayoutUtils.getWindowWidth());
			} else {
				bmp = BitmapUtils.TakeShotOfView(mainLayout);
			}
			try {

				SaveImage.saveTemporaryImage1(activity, bmp,
						getString(R.string.file_name), "temp", "jpg",
						Bitmap.CompressFormat.JPEG, 100, true);
				// Shares whatever path SaveImage.imagePath holds right after the temporary save.
				SaveImage.shareImage(
						activity,
						SaveImage.imagePath,
						getString(R.string.mail_subject) + " "
								+ getString(R.string.app_name) + " "
								+ getString(R.string.app_text));
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.new_frame_btn:
			finish();
			break;
		case R.id.frame_btn:
			// Toggles the frame gallery: slide it out if shown; if the effect gallery is shown,
			// swap them; otherwise slide it in. Sliding out takes animDuration * 2 = 300 ms,
			// against 150 ms for the effect gallery.
			if (frameGallery.getVisibility() == View.VISIBLE)
				AnimClas.slideAnimationPositionToRight(frameGallery,
						animDuration * 2);
			else if (frameGallery.getVisibility() != View.VISIBLE
					&& effectGallery.getVisibility() == View.VISIBLE) {
				AnimClas.slideAnimationRightToPosition(frameGallery,
						animDuration);
				AnimClas.slideAnimationPositionToLeft(effectGallery,
						animDuration);
			} else if (frameGallery.getVisibility() != View.VISIBLE)
				AnimClas.slideAnimationRightToPosition(frameGallery,
						animDuration);
			break;
		case R.id.effect_btn:
			if (effectGallery.getVisibility() == View.VISIBLE)
				AnimClas.slideAnimationPositionToRight(effectGallery,
						animDuration);
			else if (effectGallery.getVisibility() != View.VISIBLE
					&& frameGallery.getVisibility() == View.VISIBLE) {
				AnimClas.slideAnimationRightToPosition(effectGallery,
						animDuration);
				AnimClas.slideAnimationPositionToLeft(frameGallery,
						animDuration);
			} else if (effectGallery.getVisibility() != View.VISIBLE)
				AnimClas.slideAnimationRightToPosition(effectGallery,
						animDuration);
			break;
		case R.id.done_btn:
			// Switches from the edit layout to the save layout; onBackPressed reverses this and
			// sets the flag back to true.
			customImageView.setFlag(false);
			AnimClas.slideAnimationPositionToLeft(findViewById(R.id.edit_layout),
					animDuration);
			AnimClas.slideAnimationRightToPosition(
					findViewById(R.id.save_layout), animDuration);
			break;
		default:
			break;
		}
	}

	/**
	 * Used to complete finish render for effect
	 */
	public void renderContinuously() {
		// Removing before posting keeps at most one copy of drawRunnable queued.
		drawHandler.removeCallbacks(drawRunnable);
		drawHandler.postDelayed(drawRunnable, 0);
		requestRender();
	}

	/**
	 * Empty GLActivity hooks; nothing here reacts to resume, pause or dispose.
	 */
	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void create() {
		// init must come first, since addlayouts uses the views it looks up.
		init();
		addlayouts();
	}

	@Override
	public void onBackPressed() {
		// From the save layout, back returns to the edit layout instead of leaving.
		if (findViewById(R.id.save_layout).getVisibility() == View.VISIBLE) {
			customImageView.setFlag(true);
			AnimClas.slideAnimationPositionToRight(
					findViewById(R.id.save_layout), animDuration);
			AnimClas.slideAnimationLeftToPosition(
					findViewById(R.id.edit_layout), animDuration);
		} else
			super.onBackPressed();
	}
}
