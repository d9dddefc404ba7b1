/*
 * Dialog with a spinner for choosing a relationship from a list the caller supplies, where the
 * first item is the prompt string. OK refuses that prompt, reports the choice through
 * RelationshipListener and closes the dialog. Cancel and back re-show the host dialog when it is a
 * BaseDialog and cancel this dialog otherwise.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.BaseDialog;

import com.brisk.jpay.R;

import java.util.ArrayList;

public class RelationshipDialog extends BaseDialog {

    private Spinner relationshipSpinner = null;
    private View contentView;
    private BaseDialog dialogRef;
    private Activity activity;
    private RelationshipListener listener;
    private ArrayList relationships;
    private Object host;

    /**
     * The context must be an Activity. The types list is used by the adapter as given, so it must
     * be filled before construction.
     */
    public RelationshipDialog(Context context, ArrayList types, Object host) {
        super(context, R.style.DialogTheme);
        activity = (Activity) context;
        dialogRef = this;
        this.relationships = types;
        initView();
        this.host = host;
    }

    private void onCancelClicked(View view) {
        returnToHost();
    }

    /**
     * Compares, ignoring case, against the prompt string. setListener must have been called before
     * OK is pressed, since listener is not checked for null.
     */
    private void onOkClicked(View view) {
        String selected = relationshipSpinner.getSelectedItem().toString();
        if (selected.equalsIgnoreCase(activity.getString(R.string.selectRelationship))) {
            showMessage(activity.getString(R.string.selectRelationshipNotify));
        } else {
            listener.onRelationshipSelected(true, selected);
            dialogRef.dismiss();
        }
    }

    public void initView() {
        contentView = getLayoutInflater().inflate(R.layout.dialog_relationship_types, null);
        setContentView(contentView);

        relationshipSpinner = contentView.findViewById(R.id.spinnerRelationTypes);
        RelationshipTypeAdapter adapter = new RelationshipTypeAdapter(R.layout.spinner_text_dialog);
        relationshipSpinner.setAdapter(adapter);

        Button cancelButton = contentView.findViewById(R.id.buttonCancelId);
        cancelButton.setOnClickListener(view -> onCancelClicked(view));

        Button okButton = contentView.findViewById(R.id.buttonOkId);
        okButton.setOnClickListener(view -> onOkClicked(view));

        // Width is 310 dp rounded to pixels, e.g. 620 at density 2.0; height follows the content.
        float scale = getContext().getResources().getDisplayMetrics().density;
        int width = (int) (310 * scale + 0.5f);

        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBackPressed() {
        returnToHost();
    }

    /**
     * The host is shown before this dialog is dismissed. Any host that is not a BaseDialog just
     * cancels this dialog.
     */
    public void returnToHost() {
        if (host == null || !(host instanceof BaseDialog)) {
            cancel();
            return;
        }
        BaseDialog dialog = ((BaseDialog) host);
        if (dialog == null)
            return;
        ((BaseDialog) host).show();
        dismiss();
    }

    public void setListener(RelationshipListener listener) {
        this.listener = listener;
    }

    public interface RelationshipListener {
        void onRelationshipSelected(boolean result, String relation);
    }

    /**
     * The closed spinner uses the layout passed in, and open rows use spinner_row.
     */
    class RelationshipTypeAdapter extends ArrayAdapter {

        private boolean initialized = false;

        public RelationshipTypeAdapter(int res) {
            super(activity, res, relationships);
        }

        @Override
        public View getDropDownView(int pos, View convertView, ViewGroup parent) {
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.spinner_row, parent, false);
            }

            // Items are cast to String, so the list must hold only strings.
            String item = (String) relationships.get(pos);
            TextView spinnerTextView = (TextView) row.findViewById(R.id.spinnerText);
            spinnerTextView.setText(item);
            return row;
        }
    }
}
