/*
 * Holds an image view and a check icon for one queued item in a RecyclerView. ButterKnife binds
 * them through VerticalItemHolder_ViewBinding, and loadQueueImage loads a local file into imgQueue
 * through a caller-supplied Universal Image Loader.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class VerticalItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgQueue)
    public ImageView imgQueue;

    @BindView(R.id.imv_check_icon)
    public ImageView imvCheck;

    public VerticalItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * imgQueue must still be bound, so call this only after construction and before unbind. The
     * loader and its options come from the caller, so this holder keeps no loader state of its
     * own.
     */
    public void loadQueueImage(String path, ImageLoader imageLoader, DisplayImageOptions imageOptions) {
        SimpleImageLoadingListener loadListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }
        };

        imageLoader.displayImage("file://" + path, imgQueue, imageOptions, loadListener);
    }
}
