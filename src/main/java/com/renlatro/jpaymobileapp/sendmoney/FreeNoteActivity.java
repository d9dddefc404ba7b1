/*
 * Shows a screen after a money transfer where the user can write a note and send it, or skip it,
 * with a counter of characters left out of 200. onCreate reads the confirmation number, screen
 * type and inmate name from the intent extras, then runs initViews before initListeners, because
 * the listeners are attached to buttons that initViews looks up. Sending builds a SendMoneyTask
 * from the session profile and the trimmed note, and its callback hides the progress dialog before
 * it reports the outcome or leaves the screen. Back, home and No Thanks all leave through
 * exitNote, which uses the account features to choose between finishing and the main menu.
 */
package com.renlatro.jpaymobileapp.sendmoney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import service.ServiceError;
import app.mail.TransferType;
import app.inmate.payment.AccountFeatures;
import app.task.SendMoneyTask;
import app.ui.SettingsFragment;
import app.util.AppUtils;
import app.util.Session2;

public class FreeNoteActivity extends ActionbarActivity {

    /**
     * Read from the intent extras, shown in bold in the confirmation text, and passed to the task
     * through setAmount.
     */
    private int confirmationNumber;
    /**
     * Used only for the counter, which is this value minus the text length, so 205 characters
     * would show -5.
     */
    private final int maxLength = 200;
    private Button noThanksButton, sendButton;
    private EditText noteInput;
    private TextView charCountView;
    private TextView charLabelView;
    /**
     * Stays NORMAL when the intent carries no extras.
     */
    private ScreenType screenType = ScreenType.NORMAL;
    private String inmateName;
    /**
     * Built in initListeners and handed to every SendMoneyTask, so sendNote depends on
     * initListeners having run first.
     */
    private SendMoneyTask.SendMoneyCallback sendNoteListener;
    /**
     * Set in onCreate and read later by the toast and keyboard-hiding callbacks, which run only
     * after onCreate has returned.
     */
    private Activity activity;
    /**
     * Built once on the first lost connection and reused for later ones.
     */
    private AlertDialog lostConnectionDialog;

    private void onHomeMenuClicked(View view) {
        AppUtils.dismissKeyboard(view);
        exitNote();
    }

    private void onSettingsMenuClicked(View view) {
        showSettingsFragment();
    }

    /**
     * Does nothing when no user profile or account features are loaded. A feature counts as
     * enabled when its list is non-null and non-empty; for example, features with only
     * moneyEnabled filled finish the screen, and any other mix goes to the main menu.
     */
    private void exitNote() {
        if (Session2.userProfile != null && Session2.accountFeatures != null) {
            AccountFeatures features = Session2.accountFeatures;
            if (features != null) {
                boolean mailEnabledBln = features.mailEnabled != null && features.mailEnabled.size() > 0;
                boolean snapEnabledBln = features.snapNSendEnabled != null && features.snapNSendEnabled.size() > 0;
                boolean velmetorEnabledBln = features.velmetorEnabled != null && features.velmetorEnabled.size() > 0;
                boolean moneyEnabledBln = features.moneyEnabled != null && features.moneyEnabled.size() > 0;
                boolean jPayEnabledBln = features.dollarsEnabled != null && features.dollarsEnabled.size() > 0;

                // A money-only account just closes this screen instead of going to the main menu
                if (moneyEnabledBln && (!mailEnabledBln) && (!snapEnabledBln) && (!velmetorEnabledBln) && (!jPayEnabledBln)) {
                    finish();
                } else {
                    navigateToMainMenu();
                }
            } else {
                finish();
            }
        }
    }

    private void sendNote() {
        // Each of the three callbacks on sendNoteListener hides this progress dialog.
        showLoading("", "Processing...", true);
        SendMoneyTask task = new SendMoneyTask(sendNoteListener, this);
        // Both ids come from Session2.userProfile, so the profile must be loaded before the user
        // taps Send.
        task.setAccountId(Session2.userProfile.userId);
        task.setRecipientId(Session2.userProfile.userAccountId);
        task.setAmount(confirmationNumber);
        // The same trimmed text is what onSendClicked checks for blanks and blocked words.
        task.setNote(noteInput.getText().toString().trim());

        // NORMAL sends a money transfer; PURCHASE_PLAYER and any other value send a media player
        // transfer.
        switch (screenType) {
            case NORMAL:
                task.setType(TransferType.MoneyTransfer);
                break;
            case PURCHASE_PLAYER:
            default:
                task.setType(TransferType.MediaPlayerTransfer);
                break;
        }

        task.execute(new String[0]);
    }

    private void initViews() {
        TextView confirmationTV = findViewById(R.id.textViewconfirmationId);
        // Appends the number in bold to the label text the layout already holds; with
        // confirmationNumber 12345, the HTML appends " <b>12345</b>" after that text, and fromHtml
        // renders it bold.
        String confirmationText = confirmationTV.getText() + " <b>" + confirmationNumber + "</b>";
        confirmationTV.setText(HtmlCompat.fromHtml(confirmationText, HtmlCompat.FROM_HTML_MODE_COMPACT));

        noteInput = findViewById(R.id.editTextFreeNote);

        TextWatcher charLeftTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // With 30 characters typed, this gives 200 - 30 = 170, and the label is set to the
                // characters-left string.
                int charLeft = maxLength - s.length();
                charCountView.setText(String.valueOf(charLeft));
                charLabelView.setText(getString(R.string.characters_left));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The watcher uses charCountView and charLabelView, which are looked up just below; both
        // are set before any typing can trigger it.
        noteInput.addTextChangedListener(charLeftTextWatcher);

        charCountView = findViewById(R.id.textViewCharCount);
        charLabelView = findViewById(R.id.textViewCharLabel);

        noThanksButton = findViewById(R.id.buttonNoThanks);
        sendButton = findViewById(R.id.buttonSend);

        // The congratulations title with the inmate name is used only for a player purchase with a
        // non-empty name; the name defaults to "" when the extra is missing.
        if (screenType == ScreenType.PURCHASE_PLAYER && !AppUtils.isEmpty(inmateName)) {
            TextView freeNoteFBTV = findViewById(R.id.textViewFBLabel);
            freeNoteFBTV.setText(String.format(getString(R.string.free_note_purchase_player_congras), inmateName));
        }
    }

    private void onNoThanksClicked(View view) {
        exitNote();
    }

    private void onSendClicked(View view) {

        // The checks run in order: no text, then whitespace only, then blocked words. Only a note
        // that passes all three is sent.
        if (noteInput.getText().length() == 0 || noteInput.getText().equals("")) {
            showSnackbar("You must write the note first.");
        } else if (noteInput.getText().toString().trim().equals("")) {
            showSnackbar("You must enter text to send your note.");
        } else if (AppUtils.containsBlockedWords(noteInput.getText().toString().trim())) {
            showSnackbar(getString(R.string.add_text_to_letter_to_send));
        } else {
            sendNote();
        }
    }

    /**
     * Returns false so the touch is not consumed and the touched view still handles it after the
     * keyboard is hidden.
     */
    private boolean onNoteTouched(View view, MotionEvent event) {
        AppUtils.hideKeyboard(activity);
        return false;
    }

    private void initListeners() {

        noThanksButton.setOnClickListener(this::onNoThanksClicked);
        sendButton.setOnClickListener(this::onSendClicked);

        sendNoteListener = new SendMoneyTask.SendMoneyCallback() {

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                // Only a no-network, timeout or IO error shows the lost-connection dialog; any
                // other error, or a null one, only hides the progress dialog.
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                        error.type == ServiceError.ErrorType.TIMEOUT_ERROR ||
                        error.type == ServiceError.ErrorType.IO_ERROR)) {
                    showLostConnectionDialog();
                }
            }

            @Override
            public void onFailure(String err) {
                // Messages meant for the user appear in a snackbar; anything else goes through
                // showError with the generic text and its error code.
                if (AppUtils.isUserMessage(err)) {
                    showSnackbar(err);
                } else {
                    showError(getApplicationContext(), FreeNoteActivity.class.getSimpleName(),
                            getString(R.string.generic_ws_err), err,
                            getString(R.string.generic_ws_err_code_email10));
                }

                hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                hideProgressDialog();
                Toast.makeText(activity, "Note successfully sent.", Toast.LENGTH_SHORT).show();


                // When this activity is the root of its task, finishing would leave no screen
                // behind it, so the main menu is opened instead.
                if (isTaskRoot()) {
                    navigateToMainMenu();
                } else {
                    finish();
                }
            }
        };
    }

    /**
     * Walks the whole view tree recursively. Every view that is not an EditText gets a touch
     * listener that hides the keyboard, so tapping outside the note field dismisses the keyboard
     * while tapping the field does not.
     */
    private void attachTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(this::onNoteTouched);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen by default; it goes through exitNote, which does nothing
        // when no profile or features are loaded.
        exitNote();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            confirmationNumber = getIntent().getExtras().getInt("extra.free.note.confirmation.number");
            // The extra holds the enum ordinal, so it must be 0 (NORMAL) or 1 (PURCHASE_PLAYER);
            // if it is absent, 0 is used.
            screenType = ScreenType.values()[getIntent().getExtras().getInt("extra.free.note.screen.type", 0)];
            inmateName = getIntent().getExtras().getString("extra.free.note.purchase.player.inmate.name", "");
        }

        // Both screen types load the same layout; they differ only in the title set in initViews
        // and the transfer type chosen in sendNote.
        switch (screenType) {
            case PURCHASE_PLAYER:
                setContentView(com.brisk.jpay.R.layout.activity_free_note);
                break;
            case NORMAL:
            default:
                setContentView(com.brisk.jpay.R.layout.activity_free_note);
                break;
        }

        initViews();
        initListeners();
        activity = this;
        // Needs initViews to have run first, because the listeners it adds call
        // AppUtils.hideKeyboard with activity.
        attachTouchListeners(findViewById(R.id.fragment_container));

        // The full-screen layout is set up only on Android 15 (API 35) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setupFullScreenLayout();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated with no parent, because the action bar becomes its parent when it is set as the
        // custom view.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(com.brisk.jpay.R.layout.money_actionbar_menu, null);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(view);

        view.findViewById(com.brisk.jpay.R.id.menu_home).setOnClickListener(this::onHomeMenuClicked);
        view.findViewById(com.brisk.jpay.R.id.menu_setting).setOnClickListener(this::onSettingsMenuClicked);
        bindNotificationMenu(view);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a session that expired while the app was in the background
        // logs the user out.
        if (!AppUtils.isSessionValid()) {
            logOut(this);
        }
    }

    private void showLostConnectionDialog() {
        hideProgressDialog();

        // Builds the dialog on first use; later calls show it again only if it is not already on
        // screen, so repeated errors do not stack dialogs.
        if (lostConnectionDialog == null) {
            lostConnectionDialog = new AlertDialog.Builder(this)
                    .setMessage(com.brisk.jpay.R.string.lost_internet_connection_message)
                    .setPositiveButton(com.brisk.jpay.R.string.OK, null)
                    .create();
            lostConnectionDialog.show();
        } else if (!lostConnectionDialog.isShowing()) {
            lostConnectionDialog.show();
        }
    }

    protected void showSettingsFragment() {
        // Works as a toggle: with an empty back stack it slides in a SettingsFragment over
        // fragment_container; otherwise it pops the back stack, closing settings.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            AppUtils.hideKeyboard(this);
            SettingsFragment settingFragment = new SettingsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_right);
            fragmentTransaction.add(R.id.fragment_container, settingFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The order of the constants matters, because onCreate turns the screen-type extra into a
     * value by its ordinal.
     */
    public enum ScreenType {
        NORMAL, PURCHASE_PLAYER
    }
}
