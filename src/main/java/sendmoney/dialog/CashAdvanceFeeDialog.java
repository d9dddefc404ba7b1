/*
 * Shows a fixed notice about the cash advance fee. The constructor inflates the layout, makes the
 * OK button dismiss the dialog, and renders an HTML string resource so that its links can be
 * tapped.
 */
package sendmoney.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.brisk.jpay.R;

import app.config.BaseDialog;

public class CashAdvanceFeeDialog extends BaseDialog {

    public CashAdvanceFeeDialog(Context context) {
        super(context, R.style.DialogTheme);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cash_advance_fee,
                null);

        setContentView(view);

        //close dialog
        view.findViewById(R.id.buttonOkId).setOnClickListener((v) -> onOkClicked(v));
        TextView htmlTextView = view.findViewById(R.id.txt_html_content);
        htmlTextView.setText(HtmlCompat.fromHtml(context.getString(R.string.money_message_cash_advance_fee_2), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod makes the link spans from fromHtml respond to taps; without it the
        // links are drawn but do nothing.
        htmlTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onOkClicked(View v) {
        dismiss();
    }
}
