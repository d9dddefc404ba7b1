/*
 * Shows an attachment list as plain rows added straight into a caller-supplied ViewGroup, with no
 * view recycling. The public setAttachments and clearAttachments calls post their work to the
 * container's message queue, so the rebuild runs later on the UI thread. That rebuild replaces
 * both the container's child views and the internal list. Each row's delete icon reports the
 * attachment id, letter id and row position to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.mail.AttachmentAdapter;
import app.mail.AttachmentInfo;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListView {

    private Context context;

    private ViewGroup container;

    private AttachmentAdapter.AttachmentListener listener;

    /**
     * Holds the list last shown, so index i here matches the i-th child view in the container.
     */
    private List attachments = new ArrayList();

    public AttachmentListView(Context context, ViewGroup container, AttachmentAdapter.AttachmentListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    /**
     * The row is inflated without a parent, so the container gives it default layout params when
     * addAttachmentRows adds it.
     */
    private View createAttachmentRow(AttachmentInfo item, int position) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.listview_email_attachment_row, null);
        TextView nameView = rowView.findViewById(R.id.textViewAttName);
        nameView.setText((item.fileName));

        ImageView deleteIcon = rowView.findViewById(R.id.imageViewDelete);
        deleteIcon.setVisibility(View.VISIBLE);
        // The position is captured when the row is built; because every rebuild recreates all
        // rows, positions stay in step with the attachments list.
        deleteIcon.setOnClickListener(view -> onDeleteClicked(item, position, view));

        ImageView paperclipIcon = rowView.findViewById(R.id.imageViewPaperClip);

        // E-card attachments get their own icon, and every other attachment gets the paperclip.
        if (item.isEcard) {
            paperclipIcon.setImageResource(R.drawable.ecard_attachment_icon);
        } else {
            paperclipIcon.setImageResource(R.drawable.ic_attachment);
        }

        return rowView;
    }

    /**
     * Clears before adding, so repeated calls never stack rows; for example, 3 items produce rows
     * with positions 0, 1 and 2.
     */
    private void addAttachmentRows(ArrayList items) {
        container.removeAllViews();
        attachments.clear();
        attachments.addAll(items);

        for (int i = 0; i < attachments.size(); i++) {
            container.addView(createAttachmentRow((AttachmentInfo) attachments.get(i), i));
        }
    }

    private void clearRows() {
        container.removeAllViews();
        attachments.clear();
    }

    /**
     * With no listener set, a delete tap does nothing.
     */
    private void onDeleteClicked(AttachmentInfo attachment, int position, View view) {
        if (this.listener != null) {
            this.listener.onAttachmentDelete(attachment.id, attachment.letterId, position);
        }
    }

    public void setAttachments(ArrayList attachments) {
        // The passed list is read only when the posted runnable runs, so edits the caller makes to
        // it before then are what gets shown.
        container.post(() -> addAttachmentRows(attachments));
    }

    public void clearAttachments() {
        container.post(() -> clearRows());
    }
}
