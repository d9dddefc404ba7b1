package app.velmetor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.KeyFrameImageView;
import com.renlatro.jpaymobileapp.velmetor.JPayUserVMail;
import com.renlatro.jpaymobileapp.velmetor.VelmetorListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the videogram list: the key frame, the day and time the list fragment worked out, who
 * sent it, an unread mark, and play and delete buttons that go back to the fragment. A key frame
 * the server no longer has runs the maintenance check given here.
 */
public class VelmetorListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final VelmetorListFragment fragment;
    private final Runnable maintainCheck;
    private List mails;

    public VelmetorListAdapter(Activity activity, VelmetorListFragment fragment, List mails, Runnable maintainCheck) {
        this.inflater = LayoutInflater.from(activity);
        this.fragment = fragment;
        this.mails = mails;
        this.maintainCheck = maintainCheck;
    }

    public void setItems(List mails) {
        this.mails = mails;
        notifyDataSetChanged();
    }

    /** Redraws the rows after one mail changed (e.g. it was marked read). */
    public void notifyItemChanged(JPayUserVMail mail) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mails == null ? 0 : mails.size();
    }

    @Override
    public Object getItem(int position) {
        return mails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((JPayUserVMail) mails.get(position)).mailId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.velmetor_list_item, parent, false);
        }
        JPayUserVMail mail = (JPayUserVMail) mails.get(position);

        ((TextView) view.findViewById(R.id.createDateId)).setText(mail.getAuthToken());
        ((TextView) view.findViewById(R.id.createTimeId)).setText(mail.getMailUrl());
        ((TextView) view.findViewById(R.id.userTypeId)).setText(mail.getThumbUrl());
        view.findViewById(R.id.unreadMarkId).setVisibility(mail.readStatus == 0 ? View.VISIBLE : View.GONE);

        ((KeyFrameImageView) view.findViewById(R.id.imageView1)).setVMail(mail, maintainCheck::run);

        ImageView play = view.findViewById(R.id.imageViewPlayButtonId);
        play.setOnClickListener(v -> fragment.startDownloadMail(mail, 2, true));
        ImageView delete = view.findViewById(R.id.imageViewDeleteId);
        delete.setOnClickListener(v -> fragment.showDeleteConfirm(mails.indexOf(mail), mail));
        return view;
    }
}
