/*
 * Shows the prepaid card screen: on creation it sets the layout, starts a background profile fetch
 * for the signed-in customer and makes the link texts clickable. The fetch callbacks hide the
 * progress indicator and route failures to a connection dialog or an error message. Tapping the
 * link encrypts the session's account id with AES in CBC mode, using a key and IV cut from the
 * session key, and opens the session URL with that value as the accountId query parameter. The
 * connection dialog is one shared field, reused by both the fetch and the link paths.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;

import helpers.SessionData;
import helpers.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import service.ServiceError;

import responses.FaultResponse;

import services.PaySupremeService;

import tasks.GetPaySupremeProfileTask;

import callbacks.ServiceCallback;

public class PaySupremePrepaid extends ActionbarActivity {

    /**
     * Created on the first connection error and reused afterwards, so repeated errors never stack
     * dialogs.
     */
    private AlertDialog alertDialog;

    /**
     * Returns exactly 16 bytes: the UTF-8 bytes of the input, cut to the first 16 or followed by
     * zeros. For example "ab" gives 2 data bytes then 14 zeros, and a 20-byte input loses its last
     * 4 bytes. This fixed size is what a 128-bit AES key and a CBC IV require.
     */
    private byte[] padTo16Bytes(String input) {
        byte[] keyBytes = new byte[16];
        try {
            byte[] value = input.getBytes("UTF-8");
            System.arraycopy(value, 0, keyBytes, 0, value.length <= 16 ? value.length : 16);
        } catch (UnsupportedEncodingException e) {
            System.out.println("Unsupported character set" + e);
        }

        return keyBytes;
    }

    private void loadProfileData() {

        // Without a signed-in user there is no customer id to fetch, so the missing-session
        // handler runs instead.
        if (SessionData.currentUser == null) {
            Utils.handleMissingSession(PaySupremePrepaid.this);
        } else {
            //intialize progress dialog and perform service call
            showProgressDialog("", this.getString(R.string.processing_in_dialog), true);


            // Every callback path hides the progress dialog shown above before doing anything
            // else.
            GetPaySupremeProfileTask getProfileDataFlow =
                    new GetPaySupremeProfileTask(new ServiceCallback() {
                        @Override
                        public void onError(ServiceError error) {
                            hideProgressDialog();
                            // Network loss or timeout shows the connection dialog with
                            // finishOnDismiss true, so tapping its button leaves the screen; these
                            // errors are not logged.
                            if (error != null &&
                                    (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                                            error.type
                                                    == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                                showConnectionErrorDialog(true);
                                return;
                            }

                            //Log exception
                            Utils.logEvent(
                                    getApplicationContext(),
                                    PaySupremeService.class.getSimpleName(),
                                    "PaySupremeGetProfileDataFailed2", error
                                            .toString());

                            // A message the helper judges displayable is shown as is; otherwise a
                            // generic text is shown, with the raw message passed along and a code
                            // that marks this as the error path.
                            if (Utils.isDisplayableMessage(error.message)) {
                                showErrorMessage(error.message);
                            } else {
                                showGenericError(getApplicationContext(),
                                        PaySupremePrepaid.class.getSimpleName(),
                                        getString(R.string.generic_ws_err),
                                        error.message,
                                        getString(R.string.generic_ws_err_code_paysupreme2));
                            }
                        }

                        @Override
                        public void onFault(FaultResponse failure) {
                            hideProgressDialog();
                            // Same choice as in onError, but with a different code, so a fault
                            // reply can be told apart from a service error.
                            if (Utils.isDisplayableMessage(failure.errorMessage)) {
                                showErrorMessage(failure.errorMessage);
                            } else {
                                showGenericError(getApplicationContext(),
                                        PaySupremePrepaid.class.getSimpleName(),
                                        getString(R.string.generic_ws_err),
                                        failure.errorMessage,
                                        getString(R.string.generic_ws_err_code_paysupreme1));
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The response is not used; success only ends the progress dialog.
                            hideProgressDialog();
                        }
                    }, this);


            // The current customer id is the single argument to the task.
            getProfileDataFlow.execute(new Integer[]{SessionData.currentUser.customerId});

        }

    }

    // AES-128-CBC-PKCS7 Encryption
    public String encryptAccountId(String key, String accountId) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        String keyPart1 = "", keyPart2 = "";
        SecretKey secretKey;
        IvParameterSpec IV;

        // Split the key into two halves
        if (!key.isEmpty()) {
            // Splits the key so the first part gets the shorter half on odd lengths: "abcde" gives
            // "ab" for the key and "cde" for the IV, and "abcd" gives "ab" and "cd". A
            // one-character key would leave the first part empty, so the extra 1 makes "a" give
            // "a" and "a". An empty key skips the split and both parts stay empty.
            keyPart1 = key.substring(0, key.length() / 2 + (key.length() == 1 ? 1 : 0));
            keyPart2 = key.substring(key.length() / 2);
        }

        // Pad and truncate parts to 16 bytes each
        secretKey = new SecretKeySpec(padTo16Bytes(keyPart1), "AES");
        // The second half becomes the IV, so the same key and account id always produce the same
        // output.
        IV = new IvParameterSpec(padTo16Bytes(keyPart2));

        // AES encryption
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IV);
        // Java's PKCS5Padding pads to AES's 16-byte block, which matches PKCS7 for this block
        // size.
        byte[] encryptedaccountId = cipher.doFinal(accountId.getBytes("UTF-8"));
        String result = Base64.getEncoder().encodeToString(encryptedaccountId);

        // Base64 text can contain '+', '/' and '=', so it is URL-encoded here to survive as a
        // query parameter value.
        return URLEncoder.encode(result);
    }

    public void showConnectionErrorDialog(final boolean finishOnDismiss) {
        // The listener keeps the finishOnDismiss value from the first call; later calls only show
        // the existing dialog again if it is hidden.
        if (alertDialog == null) {
            alertDialog = new AlertDialog
                    .Builder(this)
                    .setMessage(getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (finishOnDismiss) {
                                        // Leaving through onBackPressed ends the screen when its
                                        // data could not be loaded.
                                        onBackPressed();
                                    } else {
                                        alertDialog.cancel();
                                    }
                                }
                            })
                    .show();
        } else if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void onClickLink(View v) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        if (SessionData.currentUser != null) {

            // Encryption runs before the network check, and any crypto exception propagates out of
            // this handler.
            Uri url = Uri.parse(SessionData.paySupremeUrl
                    + "?accountId="
                    + encryptAccountId(SessionData.paySupremeKey, String.valueOf(SessionData.currentUser.accountId)));

            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            try {
                // When offline, the dialog is shown without finishing, so the user stays on the
                // screen.
                if (Utils.isNetworkAvailable(this)) {
                    startActivity(intent);
                } else {
                    showConnectionErrorDialog(false);
                }
            } catch (ActivityNotFoundException e) {
                // If no app can handle the view intent, the trace is printed and nothing else
                // happens.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the view lookups below, or they would find nothing.
        setContentView(R.layout.activity_pay_supreme_prepaid);

        loadProfileData();

        // The link control is a Button, which is a TextView subclass, so it can take a movement
        // method.
        TextView txtLinkIssuingBank = (Button) findViewById(R.id.btn_paysupreme_link);
        // LinkMovementMethod lets links inside the text respond to taps.
        txtLinkIssuingBank.setMovementMethod(LinkMovementMethod.getInstance());

        TextView txtGreenDotLink = (TextView) findViewById(R.id.txt_content_greendot_link);
        txtGreenDotLink.setMovementMethod(LinkMovementMethod.getInstance());

        TextView txtPaySupremeCustomerService =
                (TextView) findViewById(R.id.txt_content_paysupreme_customer_service);
        txtPaySupremeCustomerService
                .setMovementMethod(LinkMovementMethod.getInstance());

        TextView txtPaySupremeCardholderAgreement =
                (TextView) findViewById(R.id.txt_cardholder_agreement);
        txtPaySupremeCardholderAgreement
                .setMovementMethod(LinkMovementMethod.getInstance());
    }
}
