/*
 * Records a short video from the device camera, preferring a front-facing camera, while showing a
 * live preview, an elapsed-time counter and a progress bar. onCreateView opens the camera and
 * attaches a CameraPreview sized to the screen. The public methods (setOrientation,
 * startRecording, stopRecording, switchCameras, cameraPause, cameraRestart) then drive recording
 * and camera changes. startRecording builds a MediaRecorder through prepareVideoRecorder, which
 * unlocks the shared Camera, caps length at 30 seconds and size at 2,500,000 bytes, and writes to
 * a file whose paths are also published in VariableContainer. The camera is locked again whenever
 * the recorder is released, and timeRunnable reposts itself every half second until stopRecording
 * or resetProgressBar removes it.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The deprecated android.hardware.Camera API is used throughout.
 */
@SuppressWarnings("deprecation")
public class CameraRecordFragment extends Fragment {
	private static final String TAG = "Camera Record";
	
	/**
	 * Shared with mMediaRecorder: it is unlocked before the recorder takes it and locked again in
	 * releaseMediaRecorder.
	 */
	private Camera mCamera;
	private CameraPreview mCameraPreview;
	private MediaRecorder mMediaRecorder;
	
	// Check if Camera Record current recording state
	private boolean isRecording = false;
	/**
	 * Set by checkCameraHardware; cameraRestart reopens the camera only when this is true.
	 */
	private boolean cameraAvailable = false;
	private FrameLayout preview;
	private View view;
	
	private TextView tvRecordTime;
	private VerticalTextView tvVertRecordTime;
	private ProgressBar mProgressBar;
	
	/**
	 * Whole seconds since start_time, also used as the progress bar value.
	 */
	private int mProgressStatus = 0;
	private Handler mHandler = new Handler();
	
	/**
	 * Reset to the current time in startRecording; updateProgressBar measures elapsed time from
	 * it.
	 */
	private long start_time = 1;
	private int remainingSeconds = MAX_SECONDS;
	
	/**
	 * Values 1 and 2 use the horizontal counter, 3 and 4 the vertical one; prepareVideoRecorder
	 * also maps this value to the recording's orientation hint.
	 */
	private int mOrientation = 1;
	private int videoWidth = 0;
	private int videoHeight = 0;
	/**
	 * Static, so the ids found by setCameraIDs outlive this fragment instance; -1 means no camera
	 * of that facing was seen.
	 */
	private static int frontCameraId = -1;
	private static int backCameraId = -1;
	/**
	 * The id of the camera currently chosen; switchCameras and cameraRestart reopen by this id,
	 * and it selects the CamcorderProfile.
	 */
	private static int cameraId = 0;
	
	// Set Maximum Duration to 30 Secs.
	private static final int MAX_DURATION = 30000;
	/**
	 * In bytes, passed to MediaRecorder.setMaxFileSize.
	 */
	private static final long MAX_FILE_SIZE = 2500000;
	/**
	 * Also the progress bar maximum and the "/ :30" part of the counter text.
	 */
	private static final int MAX_SECONDS = 30;
	private View currentView;
	private ImageView mCropmarks;
	
	private Activity activity;
	private String errorMessage = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initVariables looks up its child views.
        view = inflater.inflate(R.layout.activity_camera_preview, container, false);
        // The host must be a VelmetorActivity; onPause casts to it again, and prepareVideoRecorder
        // casts it to the recorder listener interfaces.
        activity = (VelmetorActivity) getActivity();
        
        initVariables();

        return view;
	}
	
	/**
	 * Opens the camera and builds the preview only when the camera feature exists; the progress
	 * bar and counter views are looked up in every case.
	 */
	private void initVariables() {
        
		// With no camera or a failed open, the preview is never built, so mCameraPreview
		// stays null.
		if (checkCameraHardware(activity)) {
        	// Returns null when opening fails, and sets cameraId either way.
        	mCamera = getCameraInstance();

            // Determine Video Width and Height
            setVideoSize();
            preview=(FrameLayout)view.findViewById(R.id.camera_preview);
            mCropmarks = (ImageView) view.findViewById(R.id.imageView2);
            if (mCamera == null) {
            	Toast.makeText(activity, activity.getString(R.string.camera_error), Toast.LENGTH_SHORT).show();
            } else {
            // Create CameraPreview and Attache it the the layout
        	mCameraPreview = new CameraPreview(activity, mCamera, cameraId, videoWidth, videoHeight);
            preview.addView(mCameraPreview);
            // Runs only after mCameraPreview exists, because setFrameLayoutSize asks it for the
            // preview size.
            setFrameLayoutSize();
            }
        } else {
        	Toast.makeText(activity, activity.getString(R.string.no_camera_error), Toast.LENGTH_SHORT).show();
        }
		
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBarVideo);
		mProgressBar.setMax(MAX_SECONDS);
		mProgressBar.setVisibility(ProgressBar.INVISIBLE);
		tvRecordTime = (TextView) view.findViewById(R.id.textViewRecordTime);
		tvVertRecordTime = (VerticalTextView) view.findViewById(R.id.verticalTextView1);
		// The horizontal counter is used until setOrientation chooses otherwise, so mOrientation
		// is reset to match.
		currentView = tvRecordTime;
		mOrientation = 1;
	}
	
	@SuppressLint("NewApi")
	public void setOrientation(int orientation) {
		mOrientation = orientation;
		
		float toDegrees = 0;
		switch (orientation) {
			case 1: toDegrees = 0; 
				break;
			case 2: toDegrees = 180; 
				break;
			case 3: toDegrees = 0; 
				break;
			case 4: toDegrees = 180;
				break;				
		}
		
		if (orientation == 1 || orientation == 2) {
			currentView = tvRecordTime;
		} else{
			currentView = tvVertRecordTime;
		}
		
		// Below Ice Cream Sandwich, a zero-length RotateAnimation with fillAfter keeps the view
		// drawn at the angle; newer versions set the rotation property directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			RotateAnimation rotation = new RotateAnimation(0, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        rotation.setDuration(0);
	        rotation.setRepeatCount(0);
	        rotation.setFillAfter(true);
	
	        currentView.startAnimation(rotation);
		} else {
       		currentView.setRotation(toDegrees);
		}
		currentView.requestLayout();
	}

	/**
	 * The size chosen here goes both to CameraPreview and to MediaRecorder.setVideoSize.
	 */
	private void setVideoSize() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			videoWidth = 640;
			videoHeight = 480;
		} else {
			videoWidth = 320;
			videoHeight = 240;
		}
	}

	/**
	 * Fits the preview frame and the crop marks to a supported preview size for the screen, after
	 * subtracting the status bar height.
	 */
	private void setFrameLayoutSize() {
		if (mCamera != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
	        int phoneWidth = display.getWidth();
		    int phoneHeight = display.getHeight();
		    
		    Rect rectangle = new Rect();
		    Window window= activity.getWindow();
		    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		    // The top of the visible display frame is taken as the status bar height.
		    int StatusBarHeight = rectangle.top;
			phoneHeight = phoneHeight - StatusBarHeight;
			
			List<Camera.Size> mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
			// The screen height and width are passed in that order.
			Camera.Size previewSize = mCameraPreview.getOptimalPreviewSize(mSupportedPreviewSizes, phoneHeight, phoneWidth);
		    // The size's height becomes the layout width and its width the layout height, so a
		    // 640x480 preview size gives a frame 480 wide and 640 tall.
		    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewSize.height, previewSize.width);
	    	params.addRule(RelativeLayout.CENTER_IN_PARENT);

	    	preview.setLayoutParams(params);
	    	mCropmarks.setLayoutParams(params);
		}
	}
		
	@SuppressLint("NewApi")
	public boolean startRecording() {
		boolean recordingStarted = false;
		
		if (mCamera == null) {
			Toast.makeText(activity, activity.getString(R.string.velmetor_generic_error), Toast.LENGTH_SHORT).show();
		} else if (prepareVideoRecorder()) {
	    	mMediaRecorder.start();
	    	initProgressBar();
	  	    start_time = System.currentTimeMillis();
	    	isRecording = true;
			currentView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(ProgressBar.VISIBLE);
	    	mCropmarks.setVisibility(View.INVISIBLE);
	    	recordingStarted = true;
	    } else {
	    	// prepareVideoRecorder may already have released the recorder; this call then does
	    	// nothing because mMediaRecorder is null.
	    	releaseMediaRecorder();
    		// errorMessage is non-empty only when the output file could not be created, so only
    		// that case gets a specific message.
    		if (errorMessage != null && !errorMessage.equals("")) {
	    		Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
            	Toast.makeText(activity, activity.getString(R.string.velmetor_generic_error), Toast.LENGTH_SHORT).show();
            }
		}
		
		return recordingStarted;
	}
	
	/**
	 * Always returns false.
	 */
	public boolean stopRecording() {
		if (mMediaRecorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
				// for example when it is called right after start; the toast reports it, and the
				// recorder is still released below.
				mMediaRecorder.stop();
				
			} catch (Exception e) {
				Toast.makeText(activity, activity.getString(R.string.velmetor_generic_error), Toast.LENGTH_SHORT).show();
			}
			releaseMediaRecorder();
    	    mCamera.lock();
		}
		
		isRecording = false;		
		// Removing the callback ends the self-reposting counter loop.
		mHandler.removeCallbacks(timeRunnable);
		return false;
	}
	
	/** Check if this device has a camera */
	private boolean checkCameraHardware(Context context) {
	    // Returns the same value it stores in cameraAvailable.
	    boolean isCameraTrue = true;

	    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
	        // this device has a camera
	    	cameraAvailable = true;
	    } else {
	        // no camera on this device
	    	cameraAvailable = false;
	    	isCameraTrue = false;
	    }
	    
	    return isCameraTrue;
	}
	
	/** A safe way to get an instance of the Camera object. */
	private static Camera getCameraInstance(){
	    Camera c = null;
	    setCameraIDs();
	    
	    try {
	    	if (frontCameraId != -1) {
	    		cameraId = frontCameraId;
	    		c = Camera.open(frontCameraId); // attempt to get a Camera instance
	    	} else {
	    		cameraId = backCameraId;
	    		c = Camera.open(); // attempt to get a Camera instance
	    	}
	    }
	    catch (Exception e) {
	    	// Camera is not available (in use or does not exist)
	        Log.v(TAG, "Unable to open Camera");
	    }
	    return c;
	}
	
	/**
	 * When several cameras share a facing, the highest index wins; ids not found keep their
	 * earlier static values.
	 */
	private static void setCameraIDs() {
		int numberOfCameras = Camera.getNumberOfCameras();
	    for (int i = 0; i < numberOfCameras; i++) {
	         Camera.CameraInfo info = new Camera.CameraInfo();
	         Camera.getCameraInfo(i, info);
	         if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
	        		 frontCameraId = i;
	         }
	         if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
    			 backCameraId = i;
	         }
	    }
	}
	
	/**
	 * The calls follow the MediaRecorder state order: camera and sources, then the profile
	 * (format, encoders, bitrates), then output file, preview surface, limits and hints, and
	 * finally prepare. Calling them out of order throws IllegalStateException.
	 */
	private boolean prepareVideoRecorder(){
		boolean videoPrepared = false;
		// Cleared so that a message from an earlier failure is not shown again.
		errorMessage = "";
		mMediaRecorder = new MediaRecorder();

	    // The camera must be unlocked before the recorder can use it; releaseMediaRecorder locks
	    // it back.
	    mCamera.unlock();	    
	    mMediaRecorder.setCamera(mCamera);
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
	    mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
	    CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
	    mMediaRecorder.setProfile(profile);
	    
	    File outFile = getOutputMediaFile(activity.getApplicationContext());
	    // getOutputMediaFile returns null only when the storage directory cannot be created.
	    if (outFile == null) {
	        releaseMediaRecorder();
	        videoPrepared = false;
	        errorMessage = activity.getString(R.string.sd_card_error);
	    } else {
	    	mMediaRecorder.setOutputFile(outFile.toString());
	    	mMediaRecorder.setPreviewDisplay(mCameraPreview.getHolder().getSurface());
		    // Both casts require the host activity to implement the listener; it then receives
		    // recorder events such as reaching the maximum duration or file size.
		    mMediaRecorder.setOnErrorListener((MediaRecorder.OnErrorListener) activity);
		    mMediaRecorder.setOnInfoListener((MediaRecorder.OnInfoListener) activity);
		    mMediaRecorder.setMaxDuration(MAX_DURATION); // Set max duration 30 sec.
		    mMediaRecorder.setMaxFileSize(MAX_FILE_SIZE); // Set max file size 2.5 meg
		    
		    // Front-camera example: orientation 1 gives 270 and 2 gives 90, but on HTC models
		    // whose name lacks "One" those two are swapped, so 1 gives 90. For the back camera, 1
		    // gives 90 and 2 gives 270. For both cameras, 3 gives 0 and 4 gives 180.
		    if (cameraId == frontCameraId) {
		    	int orientationHint = 270;
			    switch (mOrientation) {
				    case 1: orientationHint = 270; 
				    	break;
				    case 2: orientationHint = 90; 
				    	break;
				    case 3: orientationHint = 0; 
				    	break;
				    case 4: orientationHint = 180;
				    	break;				
	    	    }
				// The manufacturer check ignores case; the model check is case-sensitive.
				if (Build.MANUFACTURER.equalsIgnoreCase("HTC") && !Build.MODEL.contains("One")) {
			        if (orientationHint == 270) {
				        orientationHint = 90;
				    } else if (orientationHint == 90) {
			        	orientationHint = 270;
				    }
			    }
		        mMediaRecorder.setOrientationHint(orientationHint);
		    } else {
		    	int orientationHint = 90;
		    	switch (mOrientation) {
				    case 1: orientationHint = 90; 
				    	break;
				    case 2: orientationHint = 270; 
				    	break;
				    case 3: orientationHint = 0; 
				    	break;
				    case 4: orientationHint = 180;
				    	break;				
	    	    }				
		    	mMediaRecorder.setOrientationHint(orientationHint);
		    }
		    // Set after setProfile, so it overrides the profile's frame size.
		    mMediaRecorder.setVideoSize(videoWidth, videoHeight);
		    
		    VariableContainer.videoWidth = videoWidth;
		    
		    // Prepare configured MediaRecorder
		    try {
		        // Either exception releases the recorder, which relocks the camera, and leaves
		        // errorMessage empty, so startRecording shows the generic error.
		        mMediaRecorder.prepare();
		        videoPrepared = true;
		    } catch (IllegalStateException e) {
		        Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
		        releaseMediaRecorder();
		        videoPrepared = false;
		    } catch (IOException e) {
		        Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
		        releaseMediaRecorder();
		        videoPrepared = false;
		    }
	    }

	    return videoPrepared;
	}
	
	/** Create a file Uri for saving an image or video */
	private static Uri getOutputMediaFileUri(Context context){
	      return Uri.fromFile(getOutputMediaFile(context));
	}

	/** Create a File for saving an image or video */
	private static File getOutputMediaFile(Context context){
	    File mediaStorageDir;
	    
	    if (!storageAvailable()) {
	    	Log.d(TAG, "Unable to write to SD card");
	    	mediaStorageDir = new File(Environment.getDataDirectory()  + File.separator + "JPay" + File.separator + "VelmeTor");
	    } else {
	        mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory("JPay"), "VelmeTor");
	    }
	    
	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists()){
	        if (! mediaStorageDir.mkdirs()){
	            Log.d("VelmeTor", "failed to create directory");
	            return null;
	        }
	    }

	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    // Build Current File Name
		String currentfileName = File.separator + "VID_" + VariableContainer.userId + "_"+ timeStamp + ".mp4";
		
	    // Build the file in the storage directory
     	File originVideoFile = new File(mediaStorageDir.getPath() + currentfileName);
     	// Store Values
	    VariableContainer.currentVideoFile = originVideoFile;

	    VariableContainer.currentVideo = Uri.fromFile(VariableContainer.currentVideoFile);
		
	    VariableContainer.currentDecryptedVideoFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "playable_file.mp4");
	    VariableContainer.locationToStoreCurrentEncryptedFile = mediaStorageDir.getAbsolutePath() + currentfileName;
	    
	    return VariableContainer.currentDecryptedVideoFile;
	}
	
	/**
	 * Returns true only for MEDIA_MOUNTED; read-only media counts as unavailable.
	 */
	private static boolean storageAvailable() {
		String state = Environment.getExternalStorageState();
	
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	        return false;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	        return false;
	    }
	}
	
	/**
	 * Nulling the field makes repeated calls do nothing. It needs mCamera to be non-null whenever
	 * a recorder exists, because the camera is locked back at the end.
	 */
	private void releaseMediaRecorder(){
	    if (mMediaRecorder != null) {
	        // clear recorder configuration
	        mMediaRecorder.reset();
	        // release the recorder object
	        mMediaRecorder.release();
	        mMediaRecorder = null;
	        // Lock camera for later use i.e taking it back from MediaRecorder
	        mCamera.lock();
	    }

	}
	
	private void releaseCamera() {
	    // stop and release camera
	    if (mCamera != null) {
	        mCamera.release();
	        mCamera = null;
	    }
	}
	
	/**
	 * The cast requires the current counter view to be a TextView. Posting runs the first update
	 * right away and starts the half-second loop.
	 */
	private void initProgressBar() {
		((TextView) currentView).setTextColor(Color.WHITE);
		currentView.setBackgroundResource(R.drawable.round_corners_list_item);
		mProgressStatus = 0;
		mHandler.post(timeRunnable);
	}

	
	/**
	 * Each run calls updateProgressBar, which posts this runnable again after 500 ms, so the loop
	 * continues until removeCallbacks stops it.
	 */
	private Runnable timeRunnable = new Runnable() {
	    @Override
	    public void run() {	
	    	updateProgressBar();
    	}
    };	
	 
	/**
	 * Example: 7.4 s elapsed gives 7 and the text " :07 / :30 "; 12 s gives " :12 / :30 ". Past 30
	 * s the text stops changing, but the loop keeps reposting.
	 */
	public void updateProgressBar() {
	    mProgressStatus = (int) ((System.currentTimeMillis() - start_time) / 1000); // count in seconds
	    remainingSeconds = MAX_SECONDS - mProgressStatus;
	    
	    // Update the progress bar
	    mProgressBar.setProgress(mProgressStatus);
        
        if (mProgressStatus < 10) {
        	((TextView) currentView).setText(" :0" + String.valueOf(mProgressStatus) + " / :" + String.valueOf(MAX_SECONDS) + " ");
		} else if (mProgressStatus <= MAX_SECONDS) {
			((TextView) currentView).setText(" :" + String.valueOf(mProgressStatus) + " / :" + String.valueOf(MAX_SECONDS) + " ");
		}
        
        mHandler.postDelayed(timeRunnable, 500);
    }
	
	/**
	 * The recorder is released first, because releaseMediaRecorder locks mCamera, which must still
	 * be open. The preview view is removed, but the field keeps its reference.
	 */
	public void cameraPause() {
		releaseMediaRecorder();
    	releaseCamera();
    	
		if (preview!= null) {
			preview.removeView(mCameraPreview);
		}
    }
	
	/**
	 * Reopens the last cameraId with a new preview; the frame size set earlier by
	 * setFrameLayoutSize is kept. If opening fails, mCamera stays null.
	 */
	public void cameraRestart() {
		if (cameraAvailable == true) {
			try {
				mCamera = Camera.open(cameraId);
			} catch (Exception e) {
				Toast.makeText(activity, activity.getString(R.string.camera_error), Toast.LENGTH_SHORT).show();
				return;
			}
	    	
		    mCameraPreview = new CameraPreview(activity, mCamera, cameraId, videoWidth, videoHeight);
	        preview.addView(mCameraPreview);
		} else {
			Toast.makeText(activity, activity.getString(R.string.no_camera_error), Toast.LENGTH_SHORT).show();
		}
    }
	
	public void switchCameras() {
		cameraPause();
		
		// With only one camera, the other facing's id is -1, so cameraId is kept.
		if (cameraId == frontCameraId && backCameraId != -1) {
			cameraId = backCameraId;
		} else if (cameraId == backCameraId && frontCameraId != -1){
			cameraId = frontCameraId;
		}

		// If this fails, mCamera stays null and no preview is added until a later open succeeds.
		try {
			mCamera = Camera.open(cameraId);
		} catch (Exception e) {
			Toast.makeText(activity, activity.getString(R.string.camera_error), Toast.LENGTH_SHORT).show();
			return;
		}
    	
	    mCameraPreview = new CameraPreview(activity, mCamera, cameraId, videoWidth, videoHeight);
        preview.addView(mCameraPreview);
	}

	/**
	 * Zeroes the bar and stops the counter loop; the counter text is left as it was.
	 */
	private void resetProgressBar() {
		if (mProgressBar != null){
			// Update Progress 
			mProgressStatus = 0;
			mProgressBar.setProgress(mProgressStatus);
			mHandler.removeCallbacks(timeRunnable);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		Intent i = new Intent("Standby");
		// Sends an implicit broadcast with the action "Standby"; onResume sends the same one.
		activity.sendBroadcast(i);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Intent i = new Intent("Standby");
		activity.sendBroadcast(i);
		
		resetProgressBar();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Releases the recorder and camera so the camera is not held while the fragment is paused.
		cameraPause();
		resetProgressBar();
		((VelmetorActivity ) activity).resetIcons();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // cameraPause can run again after onPause, because both release steps check for null.
	    cameraPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The tracker's context is set before the "Velmetor Record" screen view is sent.
		EasyTracker.getInstance().setContext(activity);
		EasyTracker.getTracker().sendView("Velmetor Record");
	}
}
