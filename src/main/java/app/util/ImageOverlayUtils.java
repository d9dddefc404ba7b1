package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renlatro.jpaymobileapp.sns.MyImageViewDrawableOverlay;

import java.lang.ref.WeakReference;

import app.inmate.payment.Sticker;

/**
 * The stickers placed on the Snap'n Send preview: put on the overlay layer as their pictures
 * arrive, drawn into the picture being sent, and cleared together when the user starts over.
 */
public final class ImageOverlayUtils {

    /** Told when the user removes a sticker from the preview. */
    public interface StickerRemoveListener {
        void onStickerRemoved(Sticker sticker);
    }

    /** The layer the stickers are on now. */
    private static WeakReference<MyImageViewDrawableOverlay> current = new WeakReference<>(null);

    private ImageOverlayUtils() {
    }

    /** A new preview: no layer and no stickers yet. */
    public static void prepareCache() {
        clearCache();
        current = new WeakReference<>(null);
    }

    /** Takes every sticker off the layer. */
    public static void clearCache() {
        MyImageViewDrawableOverlay overlay = current.get();
        if (overlay != null) {
            overlay.clearOverlays();
        }
    }

    /** Puts a sticker's picture on the layer; removing it there tells the listener. */
    public static void addStickerOverlay(MyImageViewDrawableOverlay overlay, Activity activity, Sticker sticker,
                                         Bitmap bitmap, StickerRemoveListener listener) {
        current = new WeakReference<>(overlay);
        activity.runOnUiThread(() -> overlay.addOverlay(bitmap, sticker,
                tag -> listener.onStickerRemoved((Sticker) tag)));
    }

    /** Draws the stickers of the layer onto the picture being sent (a canvas of the layer's size). */
    public static void drawOverlay(Canvas canvas, MyImageViewDrawableOverlay overlay) {
        overlay.drawOverlays(canvas);
    }
}
