package com.renlatro.jpaymobileapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.renlatro.jpaymobileapp.email.JPayImageViewerActivity;
import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import org.ksoap2.HeaderProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormatSymbols;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.AppState;
import app.util.AppUtils;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Helpers of the older screens (V1). Most of them hand over to AppUtils, which the newer screens
 * use; the state they read and write is VariableContainer / ResponseContainer.
 */
public final class Utils {

    /** Rows are {name, code}; the first row is the empty choice. */
    public static final String[][] states = AppUtils.usStates;
    public static final String[][] canadaStates = AppUtils.canadaProvinces;

    public Utils() {
    }

    /** Shows an image attachment (its bytes were kept in AppState when it was read) in the viewer. */
    public boolean handleAttachment(MailAttachment attachment, Activity activity) {
        byte[] bytes = AppState.attachmentBytes;
        if (bytes == null) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return false;
        }
        AppState.sharedBitmap = bitmap;
        Intent intent = new Intent(activity, JPayImageViewerActivity.class);
        intent.putExtra("filename", attachment.fileName);
        activity.startActivity(intent);
        return true;
    }

    /** The SOAP headers every call of the older services sends. */
    public static List<HeaderProperty> getHeader() {
        return AppUtils.getHeaders();
    }

    public static void onLoad(Context context, String screen, boolean success) {
        onSendEvent(context, screen, success ? "Loaded" : "Load Failed");
    }

    public static void onSendEvent(Context context, String category, String action) {
        onSendEvent(context, category, action, null);
    }

    public static void onSendEvent(Context context, String category, String action, String label) {
        EasyTracker.getInstance().setContext(context);
        EasyTracker.getTracker().sendEvent(category, action, label, null);
    }

    public static void logEvent(Context context, String screen, String place, String message) {
        AppUtils.logEvent(context, screen, place, message);
    }

    public static int indexOfState(String[][] table, String state) {
        return AppUtils.indexOfState(table, state);
    }

    public static LinkedHashMap<String, String> LoadCountries() {
        return AppUtils.getCountries();
    }

    public static String getKeyByValue(Map<String, String> map, String value) {
        return (String) AppUtils.getKeyForValue(map, value);
    }

    public static boolean isBlank(String s) {
        return AppUtils.isBlank(s);
    }

    public static boolean isEmpty(String s) {
        return AppUtils.isEmpty(s);
    }

    public static boolean isEmpty(TextView field) {
        return AppUtils.isEmpty(field);
    }

    public static boolean isValidEmail(String email) {
        return AppUtils.isValidEmail(email);
    }

    public static boolean isAValidZipCode(String zip) {
        return AppUtils.isValidUsZip(zip);
    }

    public static boolean isDisplayableMessage(String message) {
        return AppUtils.isDisplayableMessage(message);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static void handleMissingSession(Context context) {
        AppUtils.handleMissingSession(context);
    }

    public static void hideSoftKeyboard(Activity activity) {
        AppUtils.hideKeyboard(activity);
    }

    /** A server date shown as MM/dd/yyyy. */
    public static String formatDate(String date) {
        return AppUtils.formatDate(date);
    }

    public static String parseCreatedDate(String createdDate) {
        return AppUtils.formatDisplayDate(AppUtils.parseDate(createdDate));
    }

    /** "MMyy" or "MM/yy". */
    public static boolean isExpired(String expDate) {
        return AppUtils.isExpired(expDate);
    }

    public static boolean isExpired(String month, String year) {
        return AppUtils.isCardExpired(month, year);
    }

    /** "03 - March" -> 3. */
    public static int monthStrToInt(String month) {
        return AppUtils.getMonthNumber(month);
    }

    /** 3 -> "03 - March", the form of the month spinner's rows. */
    public static String monthIntToStr(int month) {
        if (month < 1 || month > 12) {
            return "";
        }
        return String.format(Locale.US, "%02d - %s", month, new DateFormatSymbols(Locale.US).getMonths()[month - 1]);
    }

    public static boolean isSupportedCard(String cardNumber) {
        return AppUtils.isVisaOrMasterCard(cardNumber);
    }

    public static WS_Enums.eCardType getCreditCardType(String cardNumber) {
        return WS_Enums.eCardType.fromString(AppUtils.getCardType(cardNumber).name());
    }

    public static void setFacilityInfo(int facilityId) {
        AppUtils.setCurrentFacility(facilityId);
    }

    public static void setMoneyFacilityInfo(int facilityId) {
        AppUtils.trackFacility(facilityId);
    }

    public static void resetNotification(Context context, String group) {
        AppUtils.clearNotifications(context, group);
    }

    /** Tells the screen that shows the badges that VariableContainer's counts changed. */
    public static void updateBadgeCounts() {
        if (VariableContainer.pushHandler != null) {
            VariableContainer.pushHandler.sendEmptyMessage(0);
        }
    }

    /** Marks whether the signed-in user has contacts that take prepaid (self-addressed) replies. */
    public static void setPrepaid() {
        int count = 0;
        if (ResponseContainer.outLimitedCitizenAccount != null && ResponseContainer.outLimitedCitizenAccount.limitedOffenders != null) {
            for (Object offender : ResponseContainer.outLimitedCitizenAccount.limitedOffenders) {
                if (((LimitedOffender) offender).supportSelfAddressedLetters) {
                    count++;
                }
            }
        }
        VariableContainer.hasPrepaidInmate = count > 0;
        VariableContainer.singlePrepaidInmate = count == 1;
    }

    public static boolean isLocalFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** Copies the video at sourcePath through the app's stream cipher into destinationPath. */
    public static void encryptVelmetorStreamFromLocationandStore(Context context, String sourcePath, String destinationPath) throws Exception {
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = AppUtils.encryptStream(new FileOutputStream(destinationPath))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static void displayError(Activity activity, ViewGroup parent, String message) {
        Crouton.makeText(activity, message, Style.ALERT, parent).show();
    }
}
