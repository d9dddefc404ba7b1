/*
 * Plays an animated GIF by decoding the stream with GifDecoder and starting a background thread in
 * the stream constructor. The thread stores each frame in currentFrame and posts frameUpdater to a
 * Handler, which sets the bitmap on the thread that built the view. stopAnimation clears the
 * animating flag, and the thread exits after its current pass. The one-argument constructor loads
 * nothing and starts no thread.
 */
package com.renlatro.jpaymobileapp.email.ecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.Logger;



import java.io.InputStream;

public class GifDecoderView extends AppCompatImageView {

    private GifDecoder decoder;
    private Bitmap currentFrame;
    Thread animationThread;
    private boolean animating = false;

    public GifDecoderView(Context context) {
        super(context);
    }

    public GifDecoderView(Context context, InputStream inputStream) {
        super(context);
        loadGif(inputStream);
    }

    final Handler handler = new Handler();

    final Runnable frameUpdater = new Runnable() {

        @Override
        public void run() {

            // By the time the posted runnable runs, the frame may be null or recycled, so it is
            // skipped rather than shown.
            if (currentFrame == null || currentFrame.isRecycled()) {
                return;
            }

            GifDecoderView.this.setImageBitmap(currentFrame);
        }
    };

    private void runAnimation() {

        int num = decoder.getFrameCount();

        int repeatCount = decoder.getLoopCount();

        int loop = 0;

        // The do-while always plays one pass and checks animating only between passes; a
        // repeatCount of 2 counts loop up to 3 and so plays three passes.
        do {
            for (int i = 0; i < num; i++) {

                currentFrame = decoder.getFrame(i);

                int delay = decoder.getDelay(i);

                handler.post(frameUpdater);

                long sleepTime = delay;

                try {
                    // Delays are taken as milliseconds; an interrupt is only logged, and playback
                    // moves on to the next frame.
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }
            }

            // A loop count of 0 repeats until the animation is stopped
            if (repeatCount != 0) {
                loop++;
            }

        }
        while (animating && loop <= repeatCount && currentFrame != null);
    }

    private void loadGif(InputStream inputStream) {

        this.decoder = new GifDecoder();
        this.decoder.read(inputStream);

        // The flag is set before the thread starts, so the first loop check sees it true.
        this.animating = true;

        this.animationThread = new Thread(() -> runAnimation());

        this.animationThread.start();
    }

    public void stopAnimation() {
        this.animating = false;
        // System.gc only asks for a collection; the thread still finishes its current pass.
        System.gc();
    }
}
