/*
 * Turns a tap on a toolbar thumbnail into addSticker on the view, using the sticker at that
 * position in the loader's shared vector.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

import app.inmate.payment.Sticker;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final StickerListLoader loader;
    StickerItemClickListener(StickerListLoader thatLoader){
        loader = thatLoader;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        loader.view.addSticker((Sticker) loader.stickers.get(pos));
    }
}
