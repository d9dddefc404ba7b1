/*
 * Runs on the UI thread for showStickerList. It binds the sticker vector to the bottom toolbar
 * through a StickerAdapter, adds a tap handler sharing that vector, and switches to toolbar
 * controls.
 */
package com.renlatro.jpaymobileapp.views;

import app.adapter.StickerAdapter;

import java.util.Vector;

class StickerListLoader implements Runnable {
    final JSnapPreviewFragmentView view;
    final Vector stickers;

    StickerListLoader(JSnapPreviewFragmentView theView, Vector theStickers){
        view = theView;
        stickers = theStickers;
    }

    @Override
    public void run(){
        view.bottomToolBar.setAdapter(new StickerAdapter(view.getActivity(), stickers));
        view.bottomToolBar.setOnItemClickListener(new StickerItemClickListener(this));
        view.showToolbarControls();
    }
}
