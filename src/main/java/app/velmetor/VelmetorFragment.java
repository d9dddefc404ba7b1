/*
 * Shows a live camera preview and records short videos from it with MediaRecorder, capped at 30
 * seconds and at a fixed file size. On view creation it opens the front or back camera according
 * to a saved camera mode, wraps the camera in a CameraPreview and sizes the preview to the screen.
 * The host activity must implement MediaRecorder's error and info listeners and must be a
 * VelmetorActivity. The public methods applyRotation, startRecording, stopRecording, switchCamera
 * and reopenCamera drive it from outside, while static AppState fields carry the output paths and
 * video width to other code. A Handler-posted task updates a progress bar and an elapsed-time
 * label during recording, and pause or destroy releases the recorder and the camera.
 */
package app.velmetor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import cache.CachePrefs;

import app.camera.CameraMode;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.velmetor.CameraPreview;
import com.renlatro.jpaymobileapp.velmetor.VerticalTextView;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VelmetorFragment extends Fragment {
    /**
     * A byte cap passed to MediaRecorder.setMaxFileSize; reaching it is reported to the activity's
     * info listener.
     */
    public static final long MAX_FILE_SIZE = 6266880L;
    private CameraPreview cameraPreview;
    private FrameLayout previewContainer;
    private TextView recordTimeView;
    private VerticalTextView verticalTextView;
    private View rootView;
    private ProgressBar progressBar;
    private ImageView previewImage;
    private CoordinatorLayout coordinatorLayout;
    // Native camera.
    private Camera camera;
    // Host activity
    private Activity activity;
    // State Variables
    private boolean recording = false;
    /**
     * Set by hasCameraFeature during initViews and checked by reopenCamera, which shows an error
     * toast instead of opening a camera when it is false.
     */
    private boolean hasCamera = false;
    /**
     * Whole seconds since recording started, not counting the first second. Each progress tick
     * writes it, and resetTimerLabel and resetProgress set it back to 0.
     */
    private int elapsedSeconds = 0;
    /* The text view that shows the record time for the current orientation. */
    private View activeTextView;
    // Handlers
    private final Handler handler = new Handler();
    // Media Recorder
    private MediaRecorder mediaRecorder;
    /**
     * Wall-clock start time in milliseconds, set right after mediaRecorder.start; each progress
     * tick measures from it.
     */
    private long recordStartTime = 0;
    /**
     * Set by each tick to 30 minus the elapsed seconds, for example 19 after 11 seconds.
     */
    private int remainingSeconds = 30;
    /**
     * prepareRecorder sets this to an empty string at its start and to a storage error text when
     * no output file can be made. startRecording shows it as a toast only when it is non-empty.
     */
    private String errorMessage = null;
    /**
     * Orientation code from 1 to 4, set by applyRotation and read by prepareRecorder; initViews
     * starts it at 1, and prepareRecorder treats any other value like 1.
     */
    private int rotation = 1;
    // Video resolution
    private int videoWidth = 0;
    /**
     * Both dimensions are 0 until setDefaultVideoSize sets 640 by 480 in initViews. They size both
     * the CameraPreview and the recorded video.
     */
    private int videoHeight = 0;
    /**
     * A single Runnable instance, so handler.removeCallbacks can cancel exactly the ticks this
     * fragment posted.
     */
    private final Runnable progressTask = this::runProgressTick;
    /**
     * Static, so the chosen camera id is shared by every instance. openCamera and switchCamera set
     * it, and reopenCamera reuses it.
     */
    private static int cameraId;

    static {
        // Runs once when the class is loaded, before any instance exists.
        AppUtils.initialize();
    }

    /**
     * -1 means no camera with that facing was found. findCameraIds fills both ids, and when
     * several cameras share a facing it keeps the highest index.
     */
    private static int frontCameraId = -1;
    private static int backCameraId = -1;

    public VelmetorFragment() {
    }

    /**
     * Casts activeTextView to TextView, so whichever view is active must be one. It then posts the
     * first progress tick, which keeps reposting itself until removeCallbacks stops it.
     */
    private void resetTimerLabel() {
        TextView textView = (TextView) activeTextView;
        textView.setTextColor(Color.WHITE);
        activeTextView.setBackgroundResource(R.drawable.round_corners_list_item);
        elapsedSeconds = 0;
        handler.post(progressTask);
    }

    /**
     * Stores the inflated layout and the host activity before initViews runs, because initViews
     * finds every view through rootView and uses activity for toasts and the package manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_camera_preview, container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }

    // /////////////// Android Life Cycle Callbacks ////////////////////////////
    @Override
    public void onAttach(Activity hostActivity){
        // Broadcasts a Standby action limited to holders of the given permission. The loop points
        // the intent at each matching receiver in turn, so only the last match's component and
        // package remain when the intent is sent; with no matches the intent stays implicit.
        super.onAttach(hostActivity);
        Intent closeIntent = new Intent("Standby");
        List<ResolveInfo> matches = getActivity().getApplication().getPackageManager()
                .queryBroadcastReceivers(closeIntent, 0);
        for (ResolveInfo resolveInfo : matches) {
            String packageName = resolveInfo.activityInfo.packageName;
            closeIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name));
            closeIntent.setPackage(packageName);
        }
        hostActivity.sendBroadcast(closeIntent,"com.renlatro.jpaymobileapp.velmetor.permission");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the same Standby broadcast as onAttach, then clears any progress left from an
        // earlier session so the bar starts at 0.
        Intent closeIntent = new Intent("Standby");
        List<ResolveInfo> matches = getActivity().getApplication().getPackageManager()
                .queryBroadcastReceivers(closeIntent, 0);
        for (ResolveInfo resolveInfo : matches) {
            String packageName = resolveInfo.activityInfo.packageName;
            closeIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name));
            closeIntent.setPackage(packageName);
        }
        activity.sendBroadcast(closeIntent,"com.renlatro.jpaymobileapp.velmetor.permission");
        resetProgress();
    }

    /**
     * When the device has a camera and one opens, the size is set to 640 by 480 before
     * CameraPreview is built, since the preview takes the size when it is constructed. Without a
     * camera, only a toast appears, and cameraPreview, previewContainer and previewImage stay
     * null. The progress bar and label setup below runs in every case.
     */
    private void initViews() {
        if (hasCameraFeature(activity)) {
            camera = openCamera();
            if (camera == null) {
                Toast.makeText(activity,
                        activity.getString(R.string.camera_error), Toast.LENGTH_SHORT).show();
            } else {
                setDefaultVideoSize();
                previewContainer = rootView.findViewById(R.id.camera_preview);
                cameraPreview = new CameraPreview(activity,camera,cameraId,videoWidth,videoHeight);

                if (previewContainer != null) {
                    previewContainer.addView(cameraPreview);
                }

                previewImage = rootView.findViewById(R.id.imageView2);
                updatePreviewLayout();
            }

        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.no_camera_error), Toast.LENGTH_SHORT).show();
        }


        progressBar = rootView.findViewById(R.id.progressBarVideo);
        // A maximum of 30 matches the 30-second recording limit, so each progress step is one
        // second.
        progressBar.setMax(30);
        progressBar.setVisibility(View.INVISIBLE);

        recordTimeView = rootView.findViewById(R.id.textViewRecordTime);
        verticalTextView = rootView.findViewById(R.id.verticalTextView1);
        // Portrait is assumed at start: the horizontal label is active and rotation is 1 until
        // applyRotation changes them.
        activeTextView = recordTimeView;
        rotation = 1;
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
    }

    private void runProgressTick() {
        // Target of progressTask; it delegates so that the same tick can also run from outside
        // through the public method.
        runProgressTickPublic();
    }

    /**
     * Builds a fresh MediaRecorder in the order the API requires: unlock and attach the camera,
     * set the sources, then the profile, output, limits, orientation and size, and finally
     * prepare. It returns false, with the recorder released, when no output file can be made or
     * prepare fails; only the file case puts a message in errorMessage.
     */
    private boolean prepareRecorder() {
        int angle;
        // Cleared so that a storage message from an earlier attempt is not shown again.
        errorMessage = "";

        // make sure the mediaRecorder is initialized
        releaseRecorder();

        mediaRecorder = new MediaRecorder();

        // The camera must be unlocked before setCamera so that MediaRecorder can use it;
        // releaseRecorder locks it again.
        camera.unlock();
        mediaRecorder.setCamera(camera);

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // The low-quality profile for this camera supplies the container, frame rate and bitrates.
        // Its audio and video codecs are replaced with AAC and H.264 before setProfile applies
        // them.
        CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;

        mediaRecorder.setProfile(profile);

        // Create temp file.
        File mediaFile = createOutputFile(activity.getApplicationContext());
        // createOutputFile returns null only when the storage directory cannot be created.
        if (mediaFile == null) {
            releaseRecorder();
            errorMessage = activity.getString(R.string.sd_card_error);
            return false;
        }
        // The recorder writes to the file createOutputFile returns, playable_file.mp4 in the app's
        // files directory, and not to the timestamped path it also stores.
        mediaRecorder.setOutputFile(mediaFile.toString());
        mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());
        // These casts throw ClassCastException unless the host activity implements both listeners;
        // startRecording catches that and shows its generic error.
        mediaRecorder.setOnErrorListener((MediaRecorder.OnErrorListener) activity);
        mediaRecorder.setOnInfoListener((MediaRecorder.OnInfoListener) activity);
        // 30,000 ms is the 30-second limit that the progress bar and the label count toward.
        mediaRecorder.setMaxDuration(30000);
        mediaRecorder.setMaxFileSize(MAX_FILE_SIZE);

       // The orientation hint depends on which way the camera faces. Rotation 1 gives 270 on the
       // front camera and 90 on the back; on the front, 2 gives 90, 3 gives 0 and 4 gives 180.
       if ((cameraId == frontCameraId)) {
            if (rotation == 1) {
                angle = 270;
            } else if (rotation == 2) {
                angle = 90;
            } else if (rotation == 3) {
                angle = 0;
            } else if (rotation == 4) {
                angle = 180;
            } else {
                angle = 270;
            }

            // For the first device make checked here, except the excluded models, the front-camera
            // 90 and 270 hints are swapped. Rotation 2 therefore records with 270 instead of 90,
            // while 0 and 180 stay the same.
            if (Build.MANUFACTURER.equalsIgnoreCase("HTC")
                    && (!Build.MODEL.contains("One"))) { // HTC spec
                if (angle == 270) {
                    angle = 90 ;
                } else if (angle == 90) {
                    angle = 270;
                }

            } else if (Build.MANUFACTURER.equalsIgnoreCase("motorola")
                        && Build.MODEL.equalsIgnoreCase("Nexus 6")) {
                    // For the device model in this branch, all four front hints are mirrored: 270
                    // and 90 swap, as do 0 and 180.
                    if (angle == 270) {
                        angle = 90;
                    } else if (angle == 90) {
                        angle = 270;
                    } else if (angle == 0) {
                        angle = 180;
                    } else if (angle == 180) {
                        angle = 0;
                    }
            }
        } else {
            // Back camera: rotation 1 gives 90, 2 gives 270, 3 gives 0, 4 gives 180, and any other
            // value gives 90.
            if (rotation == 1) {
                angle = 90;
            } else if (rotation == 2) {
                angle = 270;
            } else if (rotation == 3) {
                angle = 0;
            } else if (rotation == 4) {
                angle = 180;
            } else {
                angle = 90;
            }

            // For the device model checked here, the back-camera hints are mirrored, so rotation 1
            // records with 270 instead of 90.
            if (Build.MANUFACTURER.equalsIgnoreCase("LGE") &&
                    (Build.MODEL.equalsIgnoreCase("Nexus 5X"))) { // LG NExus spec
                if (angle == 270) {
                    angle = 90;
                } else if (angle == 90) {
                    angle = 270;
                } else if (angle == 0) {
                    angle = 180;
                } else if (angle == 180) {
                    angle = 0;
                }
            }
        }
        // The hint only marks the playback rotation in the output file; the recorded frames
        // themselves are not rotated.
        mediaRecorder.setOrientationHint(angle);
        // Called after setProfile, so 640 by 480 replaces the profile's frame size; the width is
        // also published in AppState.
        mediaRecorder.setVideoSize(
                videoWidth, videoHeight);
        AppState.videoWidth = videoWidth;

        // Neither failure sets errorMessage, so startRecording falls back to its generic snackbar
        // for these cases.
        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Logger.logError("Camera Record", "IllegalStateException preparing MediaRecorder: "
                    + e.getMessage());
            releaseRecorder();
            return false;

        } catch (IOException e) {
            Logger.logError("Camera Record", "IOException preparing MediaRecorder: "
                    + e.getMessage());
            releaseRecorder();
            return false;
        }

        return true;
    }

    private void releaseCamera() {
        // Nulling camera lets the null checks in startRecording, updatePreviewLayout and
        // releaseCamera itself see that the camera is gone.
        if (camera != null) {
            camera.release();        // release the camera for other applications
            camera = null;
        }
    }

    private void releaseRecorder() {
        // Does nothing when no recorder exists, so it can be called repeatedly. Otherwise it
        // resets and releases the recorder and then locks the camera back for preview, which
        // requires camera to still be set; releaseResources keeps this order.
        if (mediaRecorder != null) {
            mediaRecorder.reset();   // clear recorder configuration
            mediaRecorder.release(); // release the recorder object
            mediaRecorder = null;
            camera.lock();           // lock camera for later use
        }
    }

    @Override
    public void onPause() {
        // Frees the recorder and the camera, stops the tick loop and calls resetRotation on the
        // host, which must be a VelmetorActivity or the cast throws.
        super.onPause();
        releaseResources();
        resetProgress();
        ((VelmetorActivity) activity).resetRotation();
    }

    private void resetProgress() {
        // Removing progressTask stops the self-reposting tick; the guard skips everything when the
        // progress bar was never found.
        if(progressBar != null) {
            elapsedSeconds = 0;
            progressBar.setProgress(0);
            handler.removeCallbacks(progressTask);
        }
    }

    @Override
    public void onDestroy() {
        // Releasing again after onPause has no effect, because both release methods check for null
        // first.
        super.onDestroy();
        releaseResources();
    }

    private static void findCameraIds() {
        // Rerun on every openCamera call, so the ids reflect the camera list at that moment.
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0 ; i < numberOfCameras ; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void updatePreviewLayout() {
        // Returns early when no camera opened, because previewContainer and previewImage are only
        // set alongside an open camera.
        if (camera == null)
            return;

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Rect rectangle = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible frame is taken as the status bar height and subtracted from the
        // usable height.
        int statusBarHeight = rectangle.top;
        int[] availableResolution = { width, height - statusBarHeight };

        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> availableResolutions = params.getSupportedPreviewSizes();
        // The usable height is passed before the width.
        Camera.Size optimal = cameraPreview.getOptimalPreviewSize(availableResolutions,
                availableResolution[1], availableResolution[0]);

        // The chosen size is applied with width and height swapped, so an optimal 640 by 480 gives
        // a box 480 wide and 640 high, centred in the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                optimal.height, optimal.width);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewContainer.setLayoutParams(lp);
        // The overlay image gets the same params so that it covers exactly the preview area.
        previewImage.setLayoutParams(lp);
    }

    private void setDefaultVideoSize() {
        videoWidth = 640;
        videoHeight = 480;
    }

    private boolean hasCameraFeature(Context context) {
        // The result is also stored in hasCamera for later use by reopenCamera.
        if (context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            hasCamera = true;
            return true;
        } else {
            hasCamera = false;
            return false;
        }
    }

    private Camera openCamera() {
        Camera c = null;
        findCameraIds();
        try {
            // The front camera is used only when one exists and the saved mode is FRONT. Otherwise
            // cameraId takes the back id and the no-argument Camera.open runs, which opens the
            // first back-facing camera or returns null when there is none.
            if(frontCameraId != -1
            && (CachePrefs.getVgCameraMode(requireContext()) == CameraMode.FRONT)) {
                cameraId = frontCameraId;
                c = Camera.open(cameraId);
            } else {
                cameraId = backCameraId;
                c = Camera.open();
            }

        } catch (Exception e) {
            Logger.logWarning("Camera Record", "Unable to open Camera");
        }

        return c;
    }

    @SuppressLint("SimpleDateFormat")
    private static File createOutputFile(Context context) {
        // Makes the storage directory when it is missing and returns null if that fails. It builds
        // the name from the user id and a yyyyMMdd_HHmmss timestamp, stores the video file, its
        // Uri, the playable file and the path in AppState, and returns the playable file, a fixed
        // path shared by every recording.
        String mediaStorageDir = AppUtils.getMediaStorageDir(context, "VelmeTor").getPath();
        File dir = new File(mediaStorageDir);

        /* Create the storage directory if it does not exist. */
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.logError("VelmeTor", "failed to create directory");
                return null;
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        String outName = File.separator + "VID_"
                + Session2.userProfile.userId + "_" + timeStamp + ".mp4";
        AppState.videoFile
                = new File(dir.getPath() + outName);
        AppState.videoUri = Uri.fromFile(AppState.videoFile);
        AppState.playableFile
                = new File(context.getFilesDir().getAbsolutePath() + File.separator + "playable_file.mp4");
        AppState.videoPath = dir.getAbsolutePath() + outName;
        return AppState.playableFile;
    }

    @SuppressWarnings("deprecation")
    public void applyRotation(int rot) {
        // Stores the code for the next prepareRecorder. Codes 2 and 4 turn the label 180 degrees,
        // while 1 and 3 leave it at 0.
        rotation = rot;
        int angle = 0;

        if (rotation == 1) {
            angle = 0;
        } else if (rotation == 2) {
            angle = 180;
        } else if (rotation == 3) {
            angle = 0;
        } else if (rotation == 4) {
            angle = 180;
        }

        // Codes 1 and 2 use the horizontal label and other codes the vertical one, each falling
        // back to the other when it is null. The chosen view is cast to TextView on every tick.
        if ((rotation == 1) || (rotation == 2)){
            activeTextView  = recordTimeView != null ? recordTimeView : verticalTextView;
        } else {
            activeTextView  = verticalTextView != null ? verticalTextView : recordTimeView;
        }

        if (activeTextView != null) {
            activeTextView.setRotation(angle);
            activeTextView.requestLayout();
        }
    }

    public void showSnackbar(CharSequence sequence) {
        // Does nothing once the fragment is detached. It throws IllegalStateException when the
        // layout has no coordinator view.
        if(getActivity() != null) {
            if(coordinatorLayout == null) {
                throw new IllegalStateException(
                        "You have to define the coordinator layout in your xml and " +
                                "initial it in your view before using the snackbar");
            }
            AppUtils.showSnackbar(
                    coordinatorLayout, sequence
            );
        }
    }

    public boolean startRecording() {
        // Returns true only when the recorder started. Every failure path shows a message and
        // returns false, and the failure paths after prepareRecorder also release the recorder.
        try {
            if (camera == null) {
                showSnackbar(getString(R.string.velmetor_generic_error));
                return false;
            }

            // prepare video mediaRecorder
            if (prepareRecorder()) {
                mediaRecorder.start();
                resetTimerLabel();
                recordStartTime = System.currentTimeMillis();
                recording = true;
                activeTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.INVISIBLE);
            } else {
                // prepare didn't work, release the recorder
                releaseRecorder();
                // A non-empty errorMessage, which is set only for a missing output file, is shown
                // as a toast; other prepare failures get the generic snackbar.
                if (!(errorMessage == null) && !errorMessage.equals("")) {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    showSnackbar(getString(R.string.velmetor_generic_error));
                }
                return false;
            }

            return true;
        } catch (Exception e) {
            // Any exception from these steps, including a listener cast failure or start failing,
            // is logged and turned into the generic snackbar.
            Logger.logException(e);
            showSnackbar(getString(R.string.velmetor_generic_error));
            return false;
        }
    }

    public boolean stopRecording() {
        // Stop mediaRecorder and release camera
        boolean stopFailed = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Only a RuntimeException whose message is exactly "stop failed." is handled here.
                // Any other RuntimeException is rethrown after the finally block has released the
                // recorder and removed the tick.
                if (e.getMessage().equals("stop failed.")) {
                    Toast.makeText(activity,
                            getString(R.string.record_vg_generic_error), Toast.LENGTH_LONG).show();
                    Logger.logException(e);
                    stopFailed = true;
                } else {
                    throw e;
                }
            } catch (Exception e) {
                showSnackbar(getString(R.string.velmetor_generic_error));
                Logger.logException(e);
                stopFailed = true;
            } finally {
                releaseRecorder();
                camera.lock();           // take camera access back from MediaRecorder

                // Stops the tick loop, so the label and the bar keep their last values.
                handler.removeCallbacks(progressTask);
            }
        }
        // Cleared even when no recorder existed.
        recording = false;

        if (stopFailed) {
            ((VelmetorActivity) activity).popFragmentStack();
            return true;
        }
        return false;
    }

    public void releaseResources() {
        // The recorder is released before the camera because releaseRecorder locks the camera. The
        // old CameraPreview is then removed; reopenCamera and switchCamera attach a new one.
        releaseRecorder();
        releaseCamera();

        if (previewContainer != null) {
            previewContainer.removeView(cameraPreview);
        }
    }

    public void reopenCamera() {
        // Reopens the camera id chosen earlier without rereading the saved mode, then attaches a
        // new preview at the current video size. It does not call updatePreviewLayout, so the
        // container keeps its earlier layout.
        if (hasCamera) {
            try{
                camera = Camera.open(cameraId);
            }catch (Exception e) {
                Toast.makeText(activity,
                        activity.getString(R.string.camera_error), Toast.LENGTH_SHORT).show();
                return;
            }

            cameraPreview = new CameraPreview(activity,camera,cameraId,videoWidth,videoHeight);

            if (previewContainer != null) {
                previewContainer.addView(cameraPreview);
            }
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.no_camera_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releasing first frees the camera before the other one is opened; the saved mode stays null
     * when the current id matches neither side, or when the other side is missing (-1); the same
     * camera is then opened again.
     */
    public void switchCamera() {
        releaseResources();
        int newCameraId = cameraId;

        CameraMode mode = null;
        if(cameraId == frontCameraId && backCameraId != -1) {
            newCameraId = backCameraId;
            mode = CameraMode.BACK;
        }
        else if(cameraId == backCameraId && frontCameraId != -1) {
            newCameraId = frontCameraId;
            mode = CameraMode.FRONT;
        }

        cameraId = newCameraId;
        CachePrefs.saveVgCameraMode(getContext(), mode);
        try {
            // Opens by id even for the back camera, unlike openCamera, which uses the no-argument
            // open for that case.
            camera = Camera.open(cameraId);
        }catch (Exception e) {
            Toast.makeText(activity,
                    activity.getString(R.string.camera_error), Toast.LENGTH_SHORT).show();
            return;
        }

        cameraPreview = new CameraPreview(activity,camera,cameraId,videoWidth,videoHeight);
        if (previewContainer != null) {
            previewContainer.addView(cameraPreview);
        }
    }

    /**
     * Derives the elapsed whole seconds from the wall clock rather than by counting ticks.
     * Example: 12,500 ms after the start, subtracting 1,000 gives 11,500, and the floor of 11.5 is
     * 11. The bar then shows 11, remainingSeconds is 19 and the label reads :11 / :30. Times under
     * one second clamp to 0, values under 10 get a leading zero, and past 30 the label text is
     * left unchanged.
     */
    public void runProgressTickPublic() {
        // Elapsed time, counted from one second after recording started
        float remainder = (float) (System.currentTimeMillis() - recordStartTime - 1000.0);
        float diff = remainder < 0 ? 0 : remainder;
        int sec = (int) Math.floor((float) (diff / 1000.0));
        elapsedSeconds = sec;
        remainingSeconds = 30 - sec;
        progressBar.setProgress(elapsedSeconds);
        /* Append the new seconds. */
        if (elapsedSeconds < 10)
            ((TextView) activeTextView).setText(" :0" + elapsedSeconds + " / :30 ");
        else if (elapsedSeconds <= 30){
            ((TextView) activeTextView).setText(" :" + elapsedSeconds + " / :30 ");
        }


        // Reposts itself with no delay, so the tick runs again on each pass of the handler's queue
        // until resetProgress or stopRecording removes it.
        handler.postDelayed(progressTask, 0);
    }

}
