package app.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlatro.jpaymobileapp.common.ui.JSNSDownloadImageView;

import app.binding.SnsHistoryItemBinding;

/**
 * One sent photo in the Snap'n Send history grid: thumbnail, date, receiver, stamp cost and the
 * check mark of the delete mode.
 */
public class SnsHistoryViewHolder extends RecyclerView.ViewHolder {

    public final JSNSDownloadImageView thumbnailImage;
    public final TextView createdDateText;
    public final TextView inmateFullNameText;
    public final TextView stampCostText;
    public final ImageView checkIconImage;

    public SnsHistoryViewHolder(SnsHistoryItemBinding binding) {
        super(binding.getRoot());
        thumbnailImage = binding.imgSnsThumbnail;
        createdDateText = binding.tvCreatedDate;
        inmateFullNameText = binding.tvInmateFullName;
        stampCostText = binding.tvStampCost;
        checkIconImage = binding.imvCheckIcon;
    }
}
