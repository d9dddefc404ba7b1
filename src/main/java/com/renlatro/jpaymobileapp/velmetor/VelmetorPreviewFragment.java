/*
 * Previews the recorded video in AppState.playableFile. A first-frame bitmap covers the video
 * until playback starts, and touching the video toggles play and pause. A seek bar in whole
 * seconds both follows and controls the position. onCreateView calls setupViews, which wires the
 * listeners and loads the preview. Once the video is prepared, onVideoPrepared sets the seek range
 * and publishes the capped length to AppState. progressUpdater reposts itself during playback and
 * is removed on pause and on completion. On attach and on resume, a "Preview" broadcast restricted
 * by a permission is sent. pauseVideo lets the host pause playback from outside.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brisk.jpay.R;

import app.util.AppState;
import app.util.Logger;

import java.io.File;
import java.util.List;

/**
 * Plays the recorded velmetor from AppState.playableFile with a seek bar in whole seconds, capped at 30.
 */
public class VelmetorPreviewFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private Activity activity;
    private View rootView;
    private Uri videoUri = null;
    private String videoPath = "";
    private CustomVideoView videoView;
    private ImageView previewImage;
    private ImageView playOverlay;
    private SeekBar seekBar;
    private TextView timeLapseText;
    private TextView videoLengthText;
    private TextView playVideoText;
    private TextView contactText;
    /**
     * Stays null when no frame could be read; onResume checks it before touching videoView, so a
     * missing file never reaches the video view there.
     */
    private Bitmap frameBitmap = null;
    /**
     * Seek bar maximum in whole seconds, at most 30.
     */
    private int maxSeconds;
    /**
     * Runs on the main thread through the seek bar's handler, moving the bar and elapsed text to
     * the playback position.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            // Milliseconds are floored to whole seconds, so 12800 ms gives 12.
            int progress = (int) Math.floor((long) videoView.getCurrentPosition() / 1000d);

            // Past the capped length the runnable stops reposting; for a 45 s video capped at 30,
            // updates stop once the position reaches 31 s.
            if (progress <= maxSeconds) {
                seekBar.setProgress(progress);
                updateTimeLapse(progress);
                // A zero delay reposts on the next pass of the main message loop, so updates run
                // as often as the loop allows.
                seekBar.postDelayed(progressUpdater, 0);
            }
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getActivity() != null) {
            Intent intent = new Intent("Preview");
            List<ResolveInfo> receivers = getActivity().getApplication().getPackageManager().queryBroadcastReceivers(intent, 0);
            // Each pass overwrites the component and package, so the intent carries those of the
            // last receiver found; with no match it stays a plain action broadcast.
            for (ResolveInfo resolveInfo : receivers) {
                String pkgName = resolveInfo.activityInfo.packageName;
                intent.setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));
                intent.setPackage(pkgName);
            }
            // Only receivers holding this permission get the broadcast.
            getActivity().sendBroadcast(intent, "com.renlatro.jpaymobileapp.velmetor.permission");
        }
    }

    /**
     * This is called right before the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This is called to create the fragment's view hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_velmetor_preview, container, false);
        activity = getActivity();

        setupViews();

        return rootView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) 
    {		
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) 
    {
    	// After the user releases the bar, the play overlay comes back only if the video is
    	// paused.
    	if(!videoView.isPlaying()) playOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		// The fromUser check keeps the setProgress calls from progressUpdater from triggering a
		// seek.
		if (fromUser) {
			previewImage.setVisibility(View.INVISIBLE);
			playOverlay.setVisibility(View.INVISIBLE);
			// Seek bar units are seconds, while seekTo takes milliseconds.
			videoView.seekTo(progress * 1000);
			updateTimeLapse(progress);
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("Preview");
        // The same broadcast is sent again on each resume, this time through the activity saved in
        // onCreateView.
        List<ResolveInfo> receivers = getActivity().getApplication().getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo resolveInfo : receivers) {
            String pkgName = resolveInfo.activityInfo.packageName;
            intent.setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));
            intent.setPackage(pkgName);
        }
        activity.sendBroadcast(intent, "com.renlatro.jpaymobileapp.velmetor.permission");
        // Position 0 means playback has not advanced, so the first frame and play icon are
        // restored.
        if (frameBitmap != null && videoView.getCurrentPosition() == 0) {
            previewImage.setVisibility(View.VISIBLE);
            playOverlay.setImageResource(R.drawable.play_over_video);
            playOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the overlay from opaque to transparent over one second, accelerating, then hides it;
     * this runs after both play and pause, so the pause icon shows only briefly.
     */
    private void fadeOutOverlay() {
        Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting INVISIBLE before clearAnimation keeps the overlay hidden once the fade
                // no longer applies.
                playOverlay.setVisibility(View.INVISIBLE);
                playOverlay.clearAnimation();
            }
        };

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);

        fadeOut.setAnimationListener(fadeOutListener);
        playOverlay.startAnimation(fadeOut);
    }

    /**
     * Initial setup of the views on creation.
     */
    private void setupViews() {
        // With no file, none of the views below are looked up and videoView stays null; pauseVideo
        // and loadPreview check for that.
        if (AppState.playableFile == null) {
            if (activity != null) {
                ((VelmetorActivity) activity).showSnackbar(getString(R.string.record_vg_generic_error));
            }
            return;
        }

        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(this);

        timeLapseText = (TextView) rootView.findViewById(R.id.textViewTimeLapse);
        videoLengthText = (TextView) rootView.findViewById(R.id.textViewVideoLength);

        videoView = (CustomVideoView) rootView.findViewById(R.id.videoView1);
        // Touch, prepare and completion events route to the private handlers below.
        videoView.setOnTouchListener((v, event) -> onVideoTouch(v, event));
        videoView.setOnPreparedListener(player -> onVideoPrepared(player));
        videoView.setOnCompletionListener(player -> onVideoCompleted(player));
        videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
                previewImage.setVisibility(View.INVISIBLE);
                playOverlay.setImageResource(R.drawable.play_over_video);
                fadeOutOverlay();
            }

            @Override
            public void onPause() {
                playOverlay.setImageResource(R.drawable.av_pause_over_video);
                playOverlay.setVisibility(View.VISIBLE);
                fadeOutOverlay();
            }
        });

        playVideoText = (TextView) rootView.findViewById(R.id.textViewPlayVideo);
        contactText = (TextView) rootView.findViewById(R.id.textViewVgContact);
        previewImage = (ImageView) rootView.findViewById(R.id.imageView1);
        playOverlay = (ImageView) rootView.findViewById(R.id.imageView2);
        // The Uri is built from the same file whose absolute path loadPreview uses for the
        // metadata retriever.
        videoUri = Uri.fromFile(AppState.playableFile);

        if (videoUri != null) {
            loadPreview(videoUri);
        } else {
            videoView.setVisibility(View.INVISIBLE);
            playVideoText.setVisibility(View.INVISIBLE);
            contactText.setVisibility(View.INVISIBLE);
        }
    }

    private void loadPreview(Uri uri) {
        if (videoView == null) return;

        if (uri == null) return;

        videoPath = AppState.playableFile.getAbsolutePath();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File inFile = new File(videoPath);
        // The second argument false makes the file readable by all users, not only its owner.
        inFile.setReadable(true, false);
        try {
            // If the source can't be opened, a storage error is shown and the screen is left
            // without loading the video.
            retriever.setDataSource(videoPath);
        } catch (Exception ex) {
            Logger.logException(ex);
            activity.runOnUiThread(() -> showStorageError());
            return;
        }
        // Time 0 microseconds asks for the opening frame, which serves as the still preview.
        frameBitmap = retriever.getFrameAtTime(0);

        if (frameBitmap != null) {
            previewImage.setImageBitmap(frameBitmap);
            // The frame width is published through AppState.previewWidth.
            AppState.previewWidth = frameBitmap.getWidth();
            Logger.i("Velmetor Preview", "Width Bitmap: " + AppState.previewWidth);
        }

        videoView.setVisibility(View.VISIBLE);
        // Setting the URI prepares the video, which leads to onVideoPrepared.
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    private boolean onVideoTouch(View v, MotionEvent event) {
        if (videoUri != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                seekBar.removeCallbacks(progressUpdater);
            } else {
                videoView.start();
                startProgressUpdates();
            }
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    private void onVideoPrepared(MediaPlayer mp) {
        // Duration is in milliseconds; 12800 ms gives 12.8 s, floored to 12.
        double durationInSecs = videoView.getDuration() / 1000.0;
        maxSeconds = (int) Math.floor(durationInSecs);

        // Longer videos are capped, so a 45 s video gets a 30 s seek range.
        if (maxSeconds > 30) maxSeconds = 30;

        // The capped length is shared through AppState.maxClipSeconds.
        AppState.maxClipSeconds = maxSeconds;

        seekBar.setMax(maxSeconds);
        seekBar.setProgress(0);

        // The 30 s cap keeps values under 60, so a zero-padded seconds field is enough: 7 shows
        // "00:07" and 25 shows "00:25".
        if (maxSeconds < 10)
            videoLengthText.setText("00:0" + maxSeconds);
        else
            videoLengthText.setText("00:" + maxSeconds);

        updateTimeLapse(0);
    }

    private void onVideoCompleted(MediaPlayer mp) {
        playOverlay.setImageResource(R.drawable.play_over_video);
        playOverlay.setVisibility(View.VISIBLE);
        // Bringing the overlay to the front and requesting layout keeps the play icon above the
        // video view once playback ends.
        playOverlay.bringToFront();
        rootView.requestLayout();
        // Stops position updates, since the runnable only stops by itself past the capped length.
        seekBar.removeCallbacks(progressUpdater);
    }

    private void showStorageError() {
        Toast.makeText(activity, activity.getString(R.string.error_full_storage_to_send_videograms), Toast.LENGTH_LONG).show();
        // Leaves the preview screen after the toast, since there is nothing to play.
        activity.onBackPressed();
    }

    /**
     * Same zero-padding as the length text; progress never exceeds 30 here.
     */
    private void updateTimeLapse(int progress) {
        if (progress < 10)
            timeLapseText.setText("00:0" + progress);
        else
            timeLapseText.setText("00:" + progress);
    }

    private void startProgressUpdates() {
        // Starts the self-reposting updates; the first run happens on the next main-loop pass.
        seekBar.post(progressUpdater);
    }

    /**
     * Callable from the host at any time; it does nothing when setup stopped early or the video is
     * not playing.
     */
    public void pauseVideo() {
        if (videoView != null && videoView.isPlaying())
            videoView.pause();
    }
}
