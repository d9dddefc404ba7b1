/*
 * Shows one image in a zoomable ImageViewTouch, scaled to fit a 250dp square. The image can come
 * from the bitmap handed over in AppState.sharedBitmap, from a "filepath" extra loaded through the
 * shared Universal Image Loader, or both, with the loaded file replacing the bitmap when it
 * arrives. onCreate must read those inputs before setContentView, because setting the content
 * fires onContentChanged, which runs loadImage. The save button writes the shared bitmap to the
 * MediaStore gallery, first asking for write-storage permission on API 29 and below and resuming
 * in onRequestPermissionsResult. onDestroy recycles and clears the shared bitmap and the
 * attachment bytes held in AppState.
 */
package com.renlatro.jpaymobileapp.email;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

import com.nostra13.universalimageloader.core.ImageLoader;

import crash.CrashHandler;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class JPayImageViewerActivity extends Activity implements OnClickListener {

	/**
	 * Copied from AppState.sharedBitmap in onCreate; it is the image saved to the gallery, and
	 * when it is null onStop closes the activity.
	 */
	private Bitmap bitmap;
	/**
	 * Used as both title and description of the gallery entry; empty when the intent carries no
	 * extras.
	 */
	private String fileName;
	private String filePath;
	private ImageViewTouch imageView;
	private Button attachButton;
	/**
	 * Set to this in onCreate and used as the Toast context and to finish from onClick.
	 */
	private Activity activity;

	/**
	 * Converts dp to pixels with the screen density, rounding to nearest: 250dp gives 500px at
	 * density 2.0 and 375px at density 1.5.
	 */
	private int dpToPixels(final int dpValue) {
		final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		return Math.round(dpValue * scale);
	}
	
	/**
	 * insertImage returns the new entry's URI string or null, and both a null result and any
	 * thrown exception end in the same snackbar.
	 */
	private void saveImageToGallery() {
		Toast.makeText(activity, "Adding Image to Gallery", Toast.LENGTH_LONG).show();
		String result = null;
		try {
			result = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, fileName, fileName);
			if (result!=null) {
				 Toast.makeText(activity, "Success", Toast.LENGTH_LONG).show();
			} else {
				showSnackbar("Failed to store image to gallery. Make sure your device is not connected to a USB and is capable of storing images.");
			}

		} catch (Exception e) {
			showSnackbar("Failed to store image to gallery. Make sure your device is not connected to a USB and is capable of storing images.");
		}
	}
	
	/**
	 * On API 29 and below, writing to the gallery needs WRITE_EXTERNAL_STORAGE; if it is not
	 * granted, the code asks with request code 822 and the save continues in
	 * onRequestPermissionsResult, while newer versions save at once.
	 */
	private void saveWithPermission(final View view) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
			int permissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				saveImageToGallery();
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						822);
			}
		} else {
			saveImageToGallery();
		}
	}
	
	/**
	 * Both branches can run: the shared bitmap is shown at once, and if filePath is non-null (even
	 * empty) the loader's result later replaces it.
	 */
	private void loadImage() {
		final Matrix matrix = new Matrix();
		if (bitmap != null) {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();
			// scale so the image fits into a 250dp square
			final int maxSize = dpToPixels(250);
			final float widthScale = maxSize / (float) width;
			final float heightScale = maxSize / (float) height;
			// The smaller ratio puts the longer side on maxSize and keeps the aspect ratio; with
			// maxSize 500, a 1000x400 bitmap gives 0.5 and 1.25, so 0.5 and a 500x200 result, and
			// smaller images are scaled up the same way.
			final float scale = (widthScale <= heightScale ? widthScale : heightScale);
			final Matrix scaleMatrix = new Matrix();
			scaleMatrix.postScale(scale, scale);

			final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, scaleMatrix, true);

			imageView = (ImageViewTouch) findViewById(R.id.image);
			imageView.setDisplayType(DisplayType.FIT_IF_BIGGER);
			// matrix is a fresh identity matrix that nothing changes, so null is always passed
			// here.
			imageView.setImageBitmap(scaledBitmap, matrix.isIdentity() ? null : matrix, -1, -1);
		}

		if (filePath != null) {
			// Assigned here as well because the listener reads the field and the bitmap branch may
			// have been skipped.
			imageView = (ImageViewTouch) findViewById(R.id.image);
			ImageLoader.getInstance().loadImage(filePath, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedBitmap) {
					// Nothing is shown when the loader returns no bitmap.
					if (loadedBitmap == null) {
						return;
					}
					final int width = loadedBitmap.getWidth();
					final int height = loadedBitmap.getHeight();
					final int maxSize = dpToPixels(250);
					final float widthScale = maxSize / (float) width;
					final float heightScale = maxSize / (float) height;
					final float scale = (widthScale <= heightScale ? widthScale : heightScale);
					final Matrix scaleMatrix = new Matrix();
					scaleMatrix.postScale(scale, scale);
					final Bitmap scaledBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, width, height, scaleMatrix, true);

					imageView.setImageBitmap(scaledBitmap);

				}
			});
		}
	}

	public void showSnackbar(final CharSequence message) {
		final CoordinatorLayout layout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
		// Throws when the current layout has no coordinatorLayout view, so any screen calling this
		// must include one.
		if (getApplicationContext()!=null && layout == null) {
			throw new IllegalStateException("You have to define the coordinator layout in your xml and initial it in your view before using the snackbar");
		}
        
        AppUtils.showSnackbarMessage(layout,message);
	}

	@Override
	public void onClick(final View view) {
		// Only buttonAttach is handled: it reports RESULT_OK to the caller and closes. The save
		// button uses its own lambda, not this listener.
		switch (view.getId()) {
		case R.id.buttonAttach:
			setResult(RESULT_OK);
			activity.finish();
			break;
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		loadImage();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CrashHandler.setLastScreen(this.getClass().getSimpleName());

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must be read before setContentView below triggers loadImage.
		this.bitmap = AppState.sharedBitmap;

		// A missing intent or extras gives empty strings, while extras without a key give null for
		// that field.
		if (getIntent() != null && getIntent().getExtras() != null) {
			this.fileName = getIntent().getExtras().getString("filename");
			this.filePath = getIntent().getExtras().getString("filepath");
		} else {
			this.fileName = "";
			this.filePath = "";
		}

		this.setContentView(R.layout.activity_image_viewer);
		findViewById(R.id.imageContainerId).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
		activity = this;
		
		this.attachButton = (Button) findViewById(R.id.button);
		// The save button stays visible only when filePath is null, that is, when extras exist
		// without a "filepath" entry.
		if(this.filePath!=null){
			this.attachButton.setVisibility(View.GONE);
		}
		this.attachButton.setOnClickListener((view) -> {
			saveWithPermission(view);
		});

	}
	
	

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_attachment_view, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		Logger.info(getClass().getName(), "onDestroy()");
		// Both references are nulled after recycling so the recycled bitmap is not reused, and
		// clearing AppState also drops the decoded bytes MailAttachment stored there.
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
		if (AppState.sharedBitmap != null) {
			AppState.sharedBitmap.recycle();
		}
		AppState.sharedBitmap = null;
		AppState.attachmentBytes = null;
		super.onDestroy();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { 
		if (requestCode == 822) {
			// 822 matches the request made in saveWithPermission; 0 equals PERMISSION_GRANTED, and
			// an empty result array, as when the request is cancelled, counts as a refusal.
			if (grantResults.length >= 1 && grantResults[0] == 0) {
				saveImageToGallery();
			} else {
			   showSnackbar("You need to enable write storage permission in Settings/Apps/Acme Mail/Permissions in order to save the attachment");
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();

		// With no bitmap held, as when only a file path was given, the viewer closes once it is no
		// longer visible.
		if (bitmap == null) {
			this.finish();
		}

	}

}
