/*
 * One instance is made per sticker load started by loadStickerImage. When the bitmap arrives, it
 * is passed with the fragment's overlay, activity and sticker to
 * ImageOverlayUtils.addStickerOverlay, together with a remove hook. Only completion is overridden,
 * so the listener's other callbacks keep their empty defaults.
 */
package app.screens;

import android.graphics.Bitmap;
import android.view.View;

import app.util.ImageOverlayUtils;
import app.util.Logger;

import app.inmate.payment.Sticker;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// Adds the loaded sticker bitmap to the fragment's overlay.
class StickerLoadCallback extends SimpleImageLoadingListener {
    final SnapSendFragment fragment;
    final Sticker sticker;

    StickerLoadCallback(SnapSendFragment fragment, Sticker sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    @Override
    public void onLoadingComplete(String uriString, View v, final Bitmap resource) {
        ImageOverlayUtils.addStickerOverlay(
                SnapSendFragment.getDrawableOverlay(fragment),
                fragment.getActivity(),
                sticker,
                resource,
                StickerLoadCallback.this::onRemoveRequested);
    }

    /**
     * The parameter shadows the field, so the sticker that the overlay reports is the one sent to
     * controller.removeSticker.
     */
    private void onRemoveRequested(Sticker sticker) {
        Logger.logDebug("", "Remove sticker");
        fragment.controller.removeSticker(sticker);
    }
}
