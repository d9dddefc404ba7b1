/*
 * Shows an introduction dialog with a close button and two buy buttons, and records whether a buy
 * button was pressed. accepted starts false, and each of the two buy buttons sets it before
 * dismissing. The close button dismisses without setting it, so isAccepted tells a buy press apart
 * from simply closing. Listeners are bound in onCreate after the layout is inflated, and the
 * binding is released in onStop.
 */
package app.galnorel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.brisk.jpay.R;

import app.binding.JpIntroducingDialogBinding;
import app.config.BaseDialog;

public class TermsDialog extends BaseDialog {
    private JpIntroducingDialogBinding binding;
    /**
     * Nothing clears this flag, so once set it stays true for the life of the dialog.
     */
    private boolean accepted;

    public TermsDialog(Context context) {
        super(context, R.style.DialogTheme90Percent);
    }

    private void bindListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.btnBuy.setOnClickListener(this::onAcceptClicked);
        binding.btnBuyTwo.setOnClickListener(this::onDeclineClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onAcceptClicked(View view) {
        accepted = true;
        dismiss();
    }

    private void onDeclineClicked(View view) {
        accepted = true;
        dismiss();
    }

    /**
     * Meant to be read after dismissal, because every button dismisses the dialog.
     */
    public boolean isAccepted() {
        return accepted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = JpIntroducingDialogBinding.inflate(getLayoutInflater());
        ScrollView root = binding.getRoot();
        bindListeners();
        setContentView(root);
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding = null;
    }
}
