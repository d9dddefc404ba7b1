package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;

import imagelistener.ImageLoadListener;
import imageloader.ImageLoader;
import imageloader.ImageOptions;

/**
 * Row holder for the queue image list, with a selection check mark.
 */
public class VerticalItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgQueue)
    public ImageView imgQueue;

    @BindView(R.id.imv_check_icon)
    public ImageView imvCheck;

    public VerticalItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void loadQueueImage(String path, ImageLoader imageLoader, ImageOptions imageOptions) {
        // The listener only defers to the default behaviour, so it adds nothing to that behaviour.
        ImageLoadListener loadListener = new ImageLoadListener() {
            @Override
            public void onLoadEvent(String imageUri, View view) {
                super.onLoadEvent(imageUri, view);
            }
        };

        imageLoader.displayImage("file://" + path, imgQueue, imageOptions, loadListener);
    }
}
