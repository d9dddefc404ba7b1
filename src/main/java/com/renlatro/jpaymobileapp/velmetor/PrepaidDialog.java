/*
 * Builds a fixed-width dialog from dialog_velmetor_prepaid that asks whether to send a pre-paid
 * response. Yes and No each set AppState.velmetorPrepaid and then notify the single optional
 * listener. The once/always radios get click handlers but are hidden right after. The warning text
 * is reused as the question prompt. The always handler stores a "VelmetorPrepaid" flag in shared
 * preferences.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import app.config.BaseDialog;

import com.brisk.jpay.R;

import app.util.AppState;

/**
 * Confirmation dialog asking whether to send a pre-paid response; the answer is stored in
 * AppState.velmetorPrepaid and passed to any listener.
 */
public class PrepaidDialog extends BaseDialog
{
	private RadioButton onceRadio, alwaysRadio;
	private Button yesButton, noButton;
	private TextView warningText;
	private PrepaidListener listener;
	/**
	 * Kept only to open the shared preferences file in setupViews.
	 */
	private Context context;

	public interface PrepaidListener
	{
		public void onChoice(boolean yes);
	}

	public PrepaidDialog(Context context)
	{
		super(context, R.style.DialogTheme);
		this.context = context;
		// Inflated without a parent; setupViews attaches it with setContentView.
		View view = getLayoutInflater().inflate(R.layout.dialog_velmetor_prepaid, null);

		setupViews(view);
	}

	private void setupViews(View view)
	{
		// Captured by the always-radio lambda, so it is written through on each click of that
		// radio.
		SharedPreferences prefs = context.getSharedPreferences("JPayMobileApp2PrefsFile", Context.MODE_PRIVATE);

		onceRadio = (RadioButton) view.findViewById(R.id.radioOnce);
		// Once is the default choice among the two radios.
		onceRadio.setChecked(true);
		alwaysRadio = (RadioButton) view.findViewById(R.id.radioAlways);

		yesButton = (Button) view.findViewById(R.id.buttonPrepaidYes);
		noButton = (Button) view.findViewById(R.id.buttonPrepaidNo);

		warningText = (TextView) view.findViewById(R.id.textViewPrepaidWarning);
		warningText.setVisibility(View.GONE);
		onceRadio.setOnClickListener((v) -> hideWarning(v));
		alwaysRadio.setOnClickListener((v) -> onAlwaysClicked(prefs, v));

		// Hiding both radios leaves Yes and No as the only visible choices, which is why the
		// warning text is repurposed below.
		onceRadio.setVisibility(View.GONE);
		alwaysRadio.setVisibility(View.GONE);
		warningText.setText("Send a pre-paid response?");
		warningText.setVisibility(View.VISIBLE);


		yesButton.setOnClickListener((v) -> onYesClicked(v));
		noButton.setOnClickListener((v) -> onNoClicked(v));

		setContentView(view);
		// Converts 310 dp to pixels, with +0.5 rounding before truncation; at density 2.625 that
		// is 813.75 + 0.5 = 814.25, giving 814 px.
		int dialogWidth = (int) (310 * getContext().getResources().getDisplayMetrics().density + 0.5f);
		// The width is set after setContentView, with the height wrapping the content.
		getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	private void hideWarning(View v)
	{
		warningText.setVisibility(View.GONE);
	}

	private void onAlwaysClicked(SharedPreferences prefs, View v)
	{
		// The warning is shown again when always is chosen, and once hides it.
		warningText.setVisibility(View.VISIBLE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("VelmetorPrepaid", true);
		// commit writes synchronously and returns only after the preference is stored.
		editor.commit();
	}

	private void onYesClicked(View v)
	{
		// AppState.velmetorPrepaid is set before the listener runs, so the listener can read the new value.
		AppState.velmetorPrepaid = true;
		// With no listener set, the choice only updates AppState.velmetorPrepaid.
		if(listener != null) listener.onChoice(true);
	}

	private void onNoClicked(View v)
	{
		AppState.velmetorPrepaid = false;
		// Mirrors onYesClicked: the state is set first, then the listener is told false.
		if(listener != null) listener.onChoice(false);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and null removes it.
	 */
	public void setListener(PrepaidListener listener)
	{
		this.listener = listener;
	}
}
