/*
 * Supplies sticker images to an adapter view from a Vector of Sticker objects. Each row's image
 * and background views are cached in a StickerViewHolder tag. Item ids are the positions
 * themselves. Out-of-range lookups return null after the exception is logged and reported.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JSNSStickerDownloadImageView;

import app.inmate.payment.Sticker;
import app.util.AppUtils;
import app.util.Logger;

import java.util.Vector;

public class StickerAdapter extends BaseAdapter {

    private Vector items;
    private Context context;

    public StickerAdapter(Context context, Vector items) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        try {
            if (items != null) {
                return items.get(position);
            }
            return null;
        } catch (IndexOutOfBoundsException exeption) {
            Logger.logError(exeption);
            AppUtils.reportException(exeption);
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The background is hidden on every bind, so a recycled row never shows it.
     */
    private View bindSticker(View convertView, StickerViewHolder holder, Sticker sticker) {
        holder.background.setVisibility(View.GONE);
        holder.image.setImageData(sticker);
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the container's defaults replace the root's layout
            // attributes.
            convertView = inflater.inflate(R.layout.sns_sticker_item_view, null);

            viewHolder = new StickerViewHolder();
            viewHolder.image = (JSNSStickerDownloadImageView) convertView.findViewById(R.id.effect_image);
            viewHolder.background = (ImageView) convertView.findViewById(R.id.effect_background);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StickerViewHolder) convertView.getTag();
        }

        // getItem may return null for a bad position, and that null is passed on to setImageData.
        Sticker sticker = (Sticker) getItem(position);
        return bindSticker(convertView, viewHolder, sticker);
    }

    class StickerViewHolder {
        JSNSStickerDownloadImageView image;
        ImageView background;
    }
}
