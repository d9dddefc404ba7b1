package app.mail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.config.BaseDialog;

/**
 * Asks the user to confirm a letter's stamp cost before it is sent: the stamps its attachments
 * take, the stamps the letter takes in all, and the stamps the user holds at that facility. The
 * caller wires the OK (buttonOkId) and Cancel (buttonCancelId) buttons.
 */
public class AttachmentConfirmDialog extends BaseDialog {

    private TextView attachmentStampsText;
    private TextView stampsNeededText;
    private TextView stampBalanceText;

    public AttachmentConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_attachment_confirm, null);
        attachmentStampsText = view.findViewById(R.id.textViewAttachmentStamps);
        stampsNeededText = view.findViewById(R.id.textViewStamps);
        stampBalanceText = view.findViewById(R.id.textViewStampBalance);
        setContentView(view);
        if (getWindow() != null) {
            int w = (int) ((310 * context.getResources().getDisplayMetrics().density) + 0.5f);
            getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The stamps the letter's attachments take. */
    public void setTitleRes(int attachmentStamps) {
        attachmentStampsText.setText(getContext().getResources().getQuantityString(R.plurals.attachment_stamps, attachmentStamps, attachmentStamps));
    }

    /** The stamps the letter takes in all. */
    public void setCountRes(int stampsNeeded) {
        stampsNeededText.setText(getContext().getResources().getQuantityString(R.plurals.letter_stamps, stampsNeeded, stampsNeeded));
    }

    /** The stamps the user holds at the facility; a prepaid (self-addressed) letter says so. */
    public void setPrepaidInfo(boolean prepaid, int stampBalance) {
        String text = getContext().getString(R.string.stamp_balance_left, stampBalance);
        if (prepaid) {
            text = text + "\n" + getContext().getString(R.string.prepaid_reply_included);
        }
        stampBalanceText.setText(text);
    }
}
