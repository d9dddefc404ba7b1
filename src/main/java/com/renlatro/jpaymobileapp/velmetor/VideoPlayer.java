package com.renlatro.jpaymobileapp.velmetor;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisk.jpay.R;

import app.util.Logger;

import java.io.File;

/**
 * Plays a downloaded, decrypted videogram (extra "extra.video.player.play.file.path"). A file the
 * player can not decode is repaired on the server and fetched again (VelmetorHandler) for the
 * videogram given in "extra.video.player.playing.letter.id", then played once more.
 */
public class VideoPlayer extends AppCompatActivity {

    private CustomVideoView videoView;
    private JPayUserVMail mail;
    private boolean repairTried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView1);
        findViewById(R.id.btn_close_player).setOnClickListener(v -> finish());

        mail = getIntent().getParcelableExtra("extra.video.player.playing.letter.id");
        videoView.setOnCompletionListener(mp -> setResult(RESULT_OK));
        videoView.setOnErrorListener(this::onPlayError);
        play(getIntent().getStringExtra("extra.video.player.play.file.path"));
    }

    private void play(String path) {
        if (path == null || !new File(path).exists()) {
            Toast.makeText(this, getString(R.string.unableToRetrieveVelmetor), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        videoView.requestFocus();
        videoView.start();
    }

    private boolean onPlayError(MediaPlayer mp, int what, int extra) {
        Logger.debug("VideoPlayer", "Playback error " + what + "/" + extra);
        if (mail == null || repairTried) {
            Toast.makeText(this, getString(R.string.unableToRetrieveVelmetor), Toast.LENGTH_LONG).show();
            finish();
            return true;
        }
        repairTried = true;
        new VelmetorHandler(mail, this, getIntent().getStringExtra("extra.video.player.play.file.path"),
                new VelmetorHandler.VelmetorHandlerCallback() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(VideoPlayer.this, message, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        play(mail.getPlayFilePath());
                    }
                }).fixCodecError();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
