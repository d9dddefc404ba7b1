package com.renlatro.jpaymobileapp.email.ecard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.util.AppUtils;

import java.util.Vector;

/**
 * Grid of the eCards of a category: each cell loads the card's picture from the mail service and
 * reports a tap once its picture is shown.
 */
public class ECardThumbnailAdapter extends BaseAdapter {

    private final Activity activity;
    private final Vector eCards;
    private final ThumbnailListener listener;

    public interface ThumbnailListener {
        void onThumbnailSelected(JPayECardThumbnailLiteWithName eCard);
    }

    public ECardThumbnailAdapter(Activity activity, Vector eCards, ThumbnailListener listener) {
        this.activity = activity;
        this.eCards = eCards == null ? new Vector() : eCards;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return eCards.size();
    }

    @Override
    public Object getItem(int position) {
        return eCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((JPayECardThumbnailLiteWithName) eCards.get(position)).eCardID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JPayECardThumbnailLiteWithName eCard = (JPayECardThumbnailLiteWithName) eCards.get(position);
        final ECardItemView cell = new ECardItemView(activity);
        cell.setOnClickListener(v -> listener.onThumbnailSelected(eCard));
        String url = String.format("%s/JPayMail64WS/JPayEMessageService.asmx/GetECard/ECard.png?ECardId=%s&Checksum=%s",
                AppUtils.getBaseUrl(), eCard.eCardID, eCard.eCardChecksum);
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                eCard.isThumbnailLoaded = loadedImage != null;
                cell.setECardImage(loadedImage);
            }
        });
        return cell;
    }
}
