package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import app.biometric.BiometricSupport;
import app.config.Event;
import app.config.EventBus;
import app.device.LoginResult;
import app.inmate.payment.CardType;
import app.inmate.payment.MailItem2;
import app.inmate.payment.UserProfile;
import app.model.WsResult;
import app.presenter.ControllerEvent;
import app.presenter.OffenderMenuScreen;
import app.stamps.StampBalance;
import app.task2.RefreshLoginTokenTask;
import app.task2.ResultListener;

import cache.CachePrefs;

import com.brisk.jpay.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import app.inmate.payment.AccountFeatures;
import com.renlatro.jpaymobileapp.models.soapobjects.OptinForbiddenInmateUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.HeaderProperty;
import org.ksoap2.transport.HttpTransportSE;

import server.ServerResponse;

import service.EventListener;
import service.ServiceError;

/**
 * The app's shared helpers: threads, events, text checks, keyboard, network, analytics and crash
 * logs, dates and amounts, files, the state tables, the session and the end of the login. The
 * SOAP transports and header lists come from ConnectionManager.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";


    private static final ExecutorService background = Executors.newCachedThreadPool();

    private static final long DOUBLE_CLICK_DELAY_MS = 1000L;

    private static final int PICK_IMAGE_REQUEST_CODE = 826;

    private static Context appContext;

    private static Activity currentActivity;

    private static boolean tokenRefreshed;

    private static boolean registrationPending;

    private static boolean contactsLoading;

    private static boolean addressChecked;

    // ---------------------------------------------------------------------------------------------
    // State tables: {name, code}; row 0 is the spinner's placeholder.
    // ---------------------------------------------------------------------------------------------

    public static final String[][] usStates = {
            {"State", ""},
            {"Alabama", "AL"}, {"Alaska", "AK"}, {"Arizona", "AZ"}, {"Arkansas", "AR"},
            {"California", "CA"}, {"Colorado", "CO"}, {"Connecticut", "CT"}, {"Delaware", "DE"},
            {"District of Columbia", "DC"}, {"Florida", "FL"}, {"Georgia", "GA"}, {"Hawaii", "HI"},
            {"Idaho", "ID"}, {"Illinois", "IL"}, {"Indiana", "IN"}, {"Iowa", "IA"},
            {"Kansas", "KS"}, {"Kentucky", "KY"}, {"Louisiana", "LA"}, {"Maine", "ME"},
            {"Maryland", "MD"}, {"Massachusetts", "MA"}, {"Michigan", "MI"}, {"Minnesota", "MN"},
            {"Mississippi", "MS"}, {"Missouri", "MO"}, {"Montana", "MT"}, {"Nebraska", "NE"},
            {"Nevada", "NV"}, {"New Hampshire", "NH"}, {"New Jersey", "NJ"}, {"New Mexico", "NM"},
            {"New York", "NY"}, {"North Carolina", "NC"}, {"North Dakota", "ND"}, {"Ohio", "OH"},
            {"Oklahoma", "OK"}, {"Oregon", "OR"}, {"Pennsylvania", "PA"}, {"Rhode Island", "RI"},
            {"South Carolina", "SC"}, {"South Dakota", "SD"}, {"Tennessee", "TN"}, {"Texas", "TX"},
            {"Utah", "UT"}, {"Vermont", "VT"}, {"Virginia", "VA"}, {"Washington", "WA"},
            {"West Virginia", "WV"}, {"Wisconsin", "WI"}, {"Wyoming", "WY"}
    };

    public static final String[][] canadaProvinces = {
            {"Province", ""},
            {"Alberta", "AB"}, {"British Columbia", "BC"}, {"Manitoba", "MB"},
            {"New Brunswick", "NB"}, {"Newfoundland and Labrador", "NL"},
            {"Northwest Territories", "NT"}, {"Nova Scotia", "NS"}, {"Nunavut", "NU"},
            {"Ontario", "ON"}, {"Prince Edward Island", "PE"}, {"Quebec", "QC"},
            {"Saskatchewan", "SK"}, {"Yukon", "YT"}
    };

    public static final String[][] states = usStates;

    public static final String[][] stateTable = usStates;

    public static final String[][] caStates = canadaProvinces;

    public static final String[][] provinceTable = canadaProvinces;

    /** Index of the row whose code (or name) is the given one; 0, the placeholder, if none. */
    public static int indexOfState(String[][] table, String state) {
        if (table == null || state == null) {
            return 0;
        }
        for (int i = 1; i < table.length; i++) {
            if (table[i][1].equalsIgnoreCase(state) || table[i][0].equalsIgnoreCase(state)) {
                return i;
            }
        }
        return 0;
    }

    public static int findStateIndex(String[][] table, String state) {
        return indexOfState(table, state);
    }

    /** Country name to country code, "Country" first as the placeholder. */
    public static LinkedHashMap<String, String> getCountries() {
        LinkedHashMap<String, String> countries = new LinkedHashMap<>();
        countries.put("Country", "");
        countries.put("United States", "US");
        countries.put("Canada", "CA");
        return countries;
    }

    public static LinkedHashMap<String, String> getCountryNames() {
        return getCountries();
    }

    public static LinkedHashMap<String, String> getStateCodeMap() {
        return getCountries();
    }

    /** The key that maps to the value, or null. */
    public static Object getKeyForValue(Map map, Object value) {
        if (map == null) {
            return null;
        }
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue() != null && entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static Object lookupValue(Map map, Object value) {
        return getKeyForValue(map, value);
    }

    // ---------------------------------------------------------------------------------------------
    // Threads
    // ---------------------------------------------------------------------------------------------

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void postToUiThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    /** Runs after the current UI work, once the views are laid out. */
    public static void runWhenReady(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void runAsync(Runnable runnable) {
        background.execute(runnable);
    }

    /** Runs the code, logging what it throws instead of passing it on. */
    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Events
    // ---------------------------------------------------------------------------------------------

    /** Publishes the event to the screens observing the app's EventBus. */
    public static void postEvent(Event event) {
        EventBus.getInstance().publish(event);
    }

    public static boolean contains(ControllerEvent[] types, ControllerEvent type) {
        if (types == null) {
            return false;
        }
        for (ControllerEvent t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** Joins the arrays into one array of the first array's component type. */
    public static Object[] concat(Object[]... arrays) {
        int length = 0;
        for (Object[] a : arrays) {
            if (a != null) {
                length += a.length;
            }
        }
        // A varargs call passes an Object[][]: the element type then comes from the first array.
        Class<?> type = arrays.getClass().getComponentType().getComponentType();
        if (type == Object.class) {
            for (Object[] a : arrays) {
                if (a != null) {
                    type = a.getClass().getComponentType();
                    break;
                }
            }
        }
        Object[] result = (Object[]) Array.newInstance(type, length);
        int pos = 0;
        for (Object[] a : arrays) {
            if (a != null) {
                System.arraycopy(a, 0, result, pos, a.length);
                pos += a.length;
            }
        }
        return result;
    }

    public static Object[] concatArrays(Object[][] arrays) {
        return concat(arrays);
    }

    public static Object[] mergeArrays(Object[][] arrays) {
        return concat(arrays);
    }

    /** Returns {the old items, the new ones}; callers append the two in that order. */
    public static List[] mergeLists(List oldItems, List newItems) {
        List merged = new ArrayList();
        if (oldItems != null) {
            merged.addAll(oldItems);
        }
        List added = new ArrayList();
        if (newItems != null) {
            added.addAll(newItems);
        }
        return new List[]{merged, added};
    }

    // ---------------------------------------------------------------------------------------------
    // Text
    // ---------------------------------------------------------------------------------------------

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    public static boolean isEmptyText(String s) {
        return isNullOrEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isNullOrEmpty(s);
    }

    public static boolean isNotNullOrEmpty(String s) {
        return !isNullOrEmpty(s);
    }

    public static boolean isEmpty(TextView field) {
        return field == null || isEmptyString(field.getText().toString());
    }

    public static boolean isEmptyText(TextView field) {
        return isEmpty(field);
    }

    public static boolean isEditTextEmpty(EditText field) {
        return isEmpty(field);
    }

    public static boolean isComposeTextEmpty(EditText field) {
        return isEmpty(field);
    }

    /**
     * Whether a server message can be shown to the user as it is: it has text, it is not the
     * empty SOAP value "anyType{}", and it is not an exception dump.
     */
    public static boolean isUserMessage(String message) {
        if (isBlank(message)) {
            return false;
        }
        String m = message.trim();
        return !m.equalsIgnoreCase("anyType{}") && !m.contains("Exception") && !m.startsWith("<");
    }

    public static boolean isDisplayableError(String message) {
        return isUserMessage(message);
    }

    public static boolean isDisplayableMessage(String message) {
        return isUserMessage(message);
    }

    public static boolean isUserFacingMessage(String message) {
        return isUserMessage(message);
    }

    public static boolean isPlainMessage(String message) {
        return isUserMessage(message);
    }

    public static boolean isMeaningfulMessage(String message) {
        return isUserMessage(message);
    }

    public static boolean isValidMessage(String message) {
        return isUserMessage(message);
    }

    public static boolean hasErrorMessage(String message) {
        return isUserMessage(message);
    }

    public static boolean hasMessage(String message) {
        return isUserMessage(message);
    }

    /** A reply text that reports success ("true", "success" or "ok") rather than an error. */
    public static boolean isValidResponse(String response) {
        if (response == null) {
            return false;
        }
        String r = response.trim();
        return r.equalsIgnoreCase("true") || r.equalsIgnoreCase("success") || r.equalsIgnoreCase("ok");
    }

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.replaceAll("[^0-9]", "").length() == 10;
    }

    public static boolean isValidUsZip(String zip) {
        return zip != null && zip.trim().matches("^\\d{5}(-\\d{4})?$");
    }

    // Password rules: 8 to 20 characters with upper and lower case, a digit and a special
    // character.
    public static boolean isLengthValid(String password) {
        return password != null && password.length() >= 8 && password.length() <= 20;
    }

    public static boolean hasUpperCase(String s) {
        return s != null && !s.equals(s.toLowerCase(Locale.US));
    }

    public static boolean hasLowerCase(String s) {
        return s != null && !s.equals(s.toUpperCase(Locale.US));
    }

    public static boolean hasNumeric(String s) {
        return s != null && s.matches(".*\\d.*");
    }

    public static boolean hasSpecialChar(String s) {
        return s != null && s.matches(".*[^A-Za-z0-9].*");
    }

    public static boolean passwordsMatch(String password, String confirmPassword) {
        return password != null && password.equals(confirmPassword);
    }

    public static boolean isPasswordValid(String password, String confirmPassword) {
        return getPasswordErrorMessageId(password, confirmPassword) == 0;
    }

    /** The message for the first rule the password breaks, or 0 when it keeps them all. */
    public static int getPasswordErrorMessageId(String password, String confirmPassword) {
        if (!isLengthValid(password)) {
            return R.string.password_length_error;
        }
        if (!hasUpperCase(password) || !hasLowerCase(password)) {
            return R.string.password_case_error;
        }
        if (!hasNumeric(password)) {
            return R.string.password_numeric_error;
        }
        if (!hasSpecialChar(password)) {
            return R.string.password_special_error;
        }
        if (!passwordsMatch(password, confirmPassword)) {
            return R.string.password_mismatch_error;
        }
        return 0;
    }

    public static String getPasswordMismatchMessage(String password, String confirmPassword) {
        Context context = appContext;
        int id = getPasswordErrorMessageId(password, confirmPassword);
        if (context == null || id == 0) {
            return "";
        }
        return context.getString(id);
    }

    /** Whether the text holds only emoji (and white space). */
    public static boolean isEmojiOnly(String text) {
        if (isBlank(text)) {
            return false;
        }
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp) || cp == 0x200D || cp == 0xFE0F) {
                continue;
            }
            int type = Character.getType(cp);
            if (type != Character.OTHER_SYMBOL && type != Character.SURROGATE && !(cp >= 0x1F000)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the note is only punctuation, digits or white space, with no word in it. */
    public static boolean containsBlockedWords(String text) {
        return text == null || !text.matches("(?s).*\\p{L}.*");
    }

    /** The distinct words of the text that start with the query, in lower case. */
    public static Set<String> getSearchMatches(String query, String text) {
        Set<String> matches = new HashSet<>();
        if (isBlank(query) || text == null) {
            return matches;
        }
        for (String word : text.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}']+")) {
            if (word.startsWith(query)) {
                matches.add(word);
            }
        }
        return matches;
    }

    // ---------------------------------------------------------------------------------------------
    // SOAP values
    // ---------------------------------------------------------------------------------------------

    /** The value as text; null and the empty SOAP value "anyType{}" give "". */
    public static String asString(Object value) {
        if (value == null) {
            return "";
        }
        String s = value.toString();
        return "anyType{}".equals(s) ? "" : s;
    }

    public static String toSafeString(Object value) {
        return asString(value);
    }

    public static String toStringSafe(Object value) {
        return asString(value);
    }

    public static String toStringValue(Object value) {
        return asString(value);
    }

    public static String valueToString(Object value) {
        return asString(value);
    }

    public static String soapToString(Object value) {
        return asString(value);
    }

    public static String toText(Object value) {
        return value == null ? null : value.toString();
    }

    public static boolean asBoolean(Object value) {
        String s = asString(value).trim();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("Y");
    }

    public static boolean toBoolean(Object value) {
        return asBoolean(value);
    }

    public static Boolean parseSoapValue(Object value) {
        return asBoolean(value);
    }

    public static int asInt(Object value) {
        String s = asString(value).trim();
        if (s.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(s);
    }

    public static int toInt(Object value) {
        return asInt(value);
    }

    public static int toIntSafe(Object value) {
        try {
            return asInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLongSafe(Object value) {
        try {
            String s = asString(value).trim();
            return s.isEmpty() ? 0L : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The text of each child of a list element, e.g. the facility ids a feature is enabled for. */
    public static List<String> parseList(org.ksoap2.serialization.SoapObject list) {
        List<String> values = new ArrayList<>();
        if (list == null) {
            return values;
        }
        for (int i = 0; i < list.getPropertyCount(); i++) {
            values.add(asString(list.getProperty(i)));
        }
        return values;
    }

    /** The ids (inmateUniqueId) of the contacts, as text. */
    public static Set<String> toIdSet(Collection offenders) {
        Set<String> ids = new HashSet<>();
        if (offenders != null) {
            for (Object o : offenders) {
                if (o instanceof LimitedOffender) {
                    ids.add(String.valueOf(((LimitedOffender) o).inmateUniqueId));
                }
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------------------------------------
    // JSON
    // ---------------------------------------------------------------------------------------------

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static Object fromJson(String json, Class type) {
        if (isNullOrEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    // ---------------------------------------------------------------------------------------------
    // Dates, versions and amounts
    // ---------------------------------------------------------------------------------------------

    private static final String[] SERVER_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"
    };

    /** Parses a server date ("2024-03-01T10:20:30" and the like); null if it has no date. */
    public static Date parseDate(String text) {
        if (isBlank(text) || "anyType{}".equals(text)) {
            return null;
        }
        for (String format : SERVER_DATE_FORMATS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException ignored) {
                // next format
            }
        }
        return null;
    }

    /** The date as MM/dd/yyyy, the form the date fields and the age checks use. */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** A server date text shown as MM/dd/yyyy; the text itself if it does not parse. */
    public static String formatDate(String text) {
        Date date = parseDate(text);
        return date == null ? (text == null ? "" : text) : formatDate(date);
    }

    /** A server date (yyyy-MM-dd...) shown in the device's medium date format. */
    public static String formatDate(Context context, String text) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
        return android.text.format.DateFormat.getMediumDateFormat(context).format(date);
    }

    public static String formatDisplayDate(Context context, String text) throws ParseException {
        return formatDate(context, text);
    }

    public static String formatStartDate(Context context, String text) throws ParseException {
        return formatDate(context, text);
    }

    /** Today's time for a date of today, "MMM d" for this year, "MM/dd/yy" otherwise. */
    public static String formatDisplayDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("h:mm a", Locale.US).format(date);
        }
        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MMM d", Locale.US).format(date);
        }
        return new SimpleDateFormat("MM/dd/yy", Locale.US).format(date);
    }

    public static boolean isYesterday(Calendar cal) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
    }

    private static Date parseDayDate(String mmddyyyy) {
        if (isBlank(mmddyyyy)) {
            return null;
        }
        try {
            // The date-of-birth screens (register form, DOB update) hand the date as yyyy-MM-dd.
            SimpleDateFormat f = new SimpleDateFormat(mmddyyyy.trim().matches("\\d{4}-\\d{2}-\\d{2}") ? "yyyy-MM-dd" : "MM/dd/yyyy", Locale.US);
            f.setLenient(false);
            return f.parse(mmddyyyy.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether the text is a real MM/dd/yyyy date. */
    public static boolean isValidDate(String mmddyyyy) {
        return parseDayDate(mmddyyyy) != null;
    }

    public static boolean isDateInPast(String mmddyyyy) {
        Date date = parseDayDate(mmddyyyy);
        return date != null && date.before(new Date());
    }

    private static int ageOf(String mmddyyyy) {
        Date date = parseDayDate(mmddyyyy);
        if (date == null) {
            return -1;
        }
        Calendar dob = Calendar.getInstance();
        dob.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /** 18 or older. */
    public static boolean isAdult(String mmddyyyy) {
        return ageOf(mmddyyyy) >= 18;
    }

    public static boolean isAtLeastEighteen(String mmddyyyy) {
        return isAdult(mmddyyyy);
    }

    /** 18 to 120 years old. */
    public static boolean isAgeInRange(String mmddyyyy) {
        int age = ageOf(mmddyyyy);
        return age >= 18 && age <= 120;
    }

    public static boolean isAllowedAge(String mmddyyyy) {
        return isAgeInRange(mmddyyyy);
    }

    public static boolean isValidBirthDate(String mmddyyyy) {
        return isAgeInRange(mmddyyyy);
    }

    public static boolean isValidDateOfBirth(String mmddyyyy) {
        return isValidDate(mmddyyyy) && isDateInPast(mmddyyyy);
    }

    /**
     * Compares dotted version numbers part by part: "5.10" is after "5.9". A missing or empty
     * version compares equal to anything.
     */
    public static int compareVersions(String v1, String v2) {
        if (isBlank(v1) || isBlank(v2)) {
            return 0;
        }
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingInt(a[i]) : 0;
            int y = i < b.length ? leadingInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingInt(String part) {
        Matcher m = Pattern.compile("^(\\d+)").matcher(part.trim());
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.00").format(amount);
    }

    /** A card expiry date "MMyy" or "MM/yy" shown as "MM/yy". */
    public static String formatExpDate(String expDate) {
        if (isBlank(expDate)) {
            return "";
        }
        String digits = expDate.replaceAll("[^0-9]", "");
        if (digits.length() == 3) {
            digits = "0" + digits;
        }
        if (digits.length() >= 4) {
            return digits.substring(0, 2) + "/" + digits.substring(digits.length() - 2);
        }
        return expDate;
    }

    public static String formatExpiry(String expDate) {
        return formatExpDate(expDate);
    }

    public static String formatExpiryDate(String expDate) {
        return formatExpDate(expDate);
    }

    public static String formatExpireDate(String expDate) {
        return formatExpDate(expDate);
    }

    /** Whether a card that expires at the end of that month ("MMyy" or "MM/yy") has expired. */
    public static boolean isExpired(String expDate) {
        String formatted = formatExpDate(expDate);
        if (formatted.length() != 5) {
            return false;
        }
        return isCardExpired(formatted.substring(0, 2), formatted.substring(3));
    }

    public static boolean isCardExpired(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            if (y < 100) {
                y += 2000;
            }
            Calendar now = Calendar.getInstance();
            int nowY = now.get(Calendar.YEAR);
            int nowM = now.get(Calendar.MONTH) + 1;
            return y < nowY || (y == nowY && m < nowM);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

    /** The month number (1 to 12) of "03", "3 - March", "March" or "Mar"; 0 if none. */
    public static int getMonthNumber(String month) {
        if (isBlank(month)) {
            return 0;
        }
        Matcher m = Pattern.compile("(\\d{1,2})").matcher(month);
        if (m.find()) {
            return Integer.parseInt(m.group(1));
        }
        String lower = month.trim().toLowerCase(Locale.US);
        for (int i = 0; i < MONTHS.length; i++) {
            if (lower.startsWith(MONTHS[i])) {
                return i + 1;
            }
        }
        return 0;
    }

    public static int parseMonth(String month) {
        return getMonthNumber(month);
    }

    public static CardType getCardType(String cardNumber) {
        String n = cardNumber == null ? "" : cardNumber.replaceAll("[^0-9]", "");
        if (n.startsWith("4")) {
            return CardType.VISA;
        }
        if (n.matches("^(5[1-5]|2[2-7]).*")) {
            return CardType.MasterCard;
        }
        if (n.matches("^3[47].*")) {
            return CardType.AmericanExpress;
        }
        if (n.matches("^6(011|5).*")) {
            return CardType.Discover;
        }
        return CardType.NO_CARD;
    }

    public static boolean isVisaOrMasterCard(String cardNumber) {
        CardType type = getCardType(cardNumber);
        return type == CardType.VISA || type == CardType.MasterCard;
    }

    /** Position in the list of the card with that id (-1 if none). */
    public static int findCardIndex(List cards, long cardId) {
        if (cards == null) {
            return -1;
        }
        for (int i = 0; i < cards.size(); i++) {
            Object card = cards.get(i);
            if (card instanceof com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard
                    && ((com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard) card).cardId == cardId) {
                return i;
            }
        }
        return -1;
    }

    public static int findCardPosition(List cards, long cardId) {
        return findCardIndex(cards, cardId);
    }

    public static int getPositionOf(List cards, long cardId) {
        return findCardIndex(cards, cardId);
    }

    public static String generateUniqueNumber() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------------------------------------
    // Keyboard and views
    // ---------------------------------------------------------------------------------------------

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideKeyboard(view != null ? view : (activity != null ? activity.getCurrentFocus() : null));
    }

    public static void hideKeyboardFrom(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    public static void hideKeyboardForView(View view) {
        hideKeyboard(view);
    }

    public static void dismissKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void dismissKeyboard(View view) {
        hideKeyboard(view);
    }

    /** Hides the keyboard of the current activity. */
    public static void dismissKeyboard() {
        hideKeyboard(currentActivity);
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Whether the keyboard covers the window: the visible part is a quarter smaller than the root. */
    public static boolean isKeyboardVisible(View rootView) {
        if (rootView == null) {
            return false;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int height = rootView.getHeight();
        return height > 0 && height - r.bottom > height * 0.25;
    }

    public static boolean isKeyboardShowing(View rootView) {
        return isKeyboardVisible(rootView);
    }

    /** The soft-input mode the forms use: resize the window and hide the keyboard at start. */
    public static int getKeyboardInputMode() {
        return android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
    }

    public static int getInputMode() {
        return getKeyboardInputMode();
    }

    /** Disables the view for a moment so a second tap does not repeat the action. */
    public static void preventDoubleClick(View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), DOUBLE_CLICK_DELAY_MS);
    }

    public static void handleMenuClick(View view) {
        preventDoubleClick(view);
    }

    public static void performClickFeedback(View view) {
        preventDoubleClick(view);
    }

    public static void navigateHome(View view) {
        preventDoubleClick(view);
    }

    /** Grows the view's touch area by the given amounts, through its parent. */
    public static void expandTouchArea(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect r = new Rect();
            view.getHitRect(r);
            r.left -= left;
            r.top -= top;
            r.right += right;
            r.bottom += bottom;
            parent.setTouchDelegate(new TouchDelegate(r, view));
        });
    }

    public static void animateView(View view, int animRes, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void startAnimation(View view, int animRes, Animation.AnimationListener listener) {
        animateView(view, animRes, listener);
    }

    /** Whether the list has more items than it shows. */
    public static boolean hasScrollableContent(ListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        int count = listView.getAdapter().getCount();
        return count > 0 && (listView.getLastVisiblePosition() < count - 1 || listView.getFirstVisiblePosition() > 0);
    }

    public static boolean isListFull(ListView listView) {
        return hasScrollableContent(listView);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static DisplayImageOptions getImageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static DisplayImageOptions getDisplayOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes).showImageOnFail(placeholderRes)
                .showImageForEmptyUri(placeholderRes).cacheInMemory(true).cacheOnDisk(true).build();
    }

    // ---------------------------------------------------------------------------------------------
    // Messages and dialogs
    // ---------------------------------------------------------------------------------------------

    public static Snackbar showSnackbar(CoordinatorLayout layout, CharSequence message) {
        Snackbar snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnackbar(CoordinatorLayout layout, CharSequence message, BaseTransientBottomBar.BaseCallback callback) {
        Snackbar snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG);
        if (callback != null) {
            snackbar.addCallback(callback);
        }
        snackbar.show();
        return snackbar;
    }

    /** A snackbar whose text may take up to maxLines lines. */
    public static Snackbar showSnackbar(CoordinatorLayout layout, int maxLines, String message, int duration) {
        Snackbar snackbar = Snackbar.make(layout, message, duration);
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setMaxLines(maxLines);
        }
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showMessage(CoordinatorLayout layout, int maxLines, String message) {
        return showSnackbar(layout, maxLines, message, Snackbar.LENGTH_LONG);
    }

    public static Snackbar showErrorMessage(CoordinatorLayout layout, int maxLines, String message, Context context) {
        return showSnackbar(layout, maxLines, message, Snackbar.LENGTH_LONG);
    }

    public static Snackbar showErrorSnackbar(CoordinatorLayout layout, CharSequence message, BaseTransientBottomBar.BaseCallback callback, Context context) {
        return showSnackbar(layout, message, callback);
    }

    public static Snackbar showSnackbarMessage(CoordinatorLayout layout, CharSequence message) {
        return showSnackbar(layout, message);
    }

    public static Snackbar showSnackbarWithContext(CoordinatorLayout layout, CharSequence message, Context context) {
        return showSnackbar(layout, message);
    }

    public static Snackbar showSnackbarOn(CoordinatorLayout layout, CharSequence message, int maxLines) {
        return showSnackbar(layout, maxLines, String.valueOf(message), Snackbar.LENGTH_LONG);
    }

    /** A dialog showing the HTML text, with an OK button. */
    public static void showHtmlDialog(Context context, String title, String html) {
        if (context == null) {
            return;
        }
        runOnUiThread(() -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(R.string.ok, null)
                .show());
    }

    public static void showTermsDialog(Context context, String title, CharSequence text) {
        if (context == null) {
            return;
        }
        runOnUiThread(() -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.ok, null)
                .show());
    }

    public static void showInfoDialog(Context context, String title, String message) {
        showTermsDialog(context, title, message);
    }

    public static void showAlert(Context context, String title, String message) {
        showTermsDialog(context, title, message);
    }

    /** A dialog showing the page at the URL. */
    public static void showWebViewDialog(Context context, String title, String url) {
        if (context == null) {
            return;
        }
        runOnUiThread(() -> {
            WebView webView = new WebView(context);
            webView.loadUrl(url);
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(webView)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        });
    }

    public static void openUrl(String url, Context context) {
        if (context == null || isBlank(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }

    public static void openWebPage(Context context, String title, String url) {
        openUrl(url, context);
    }

    public static void openDocument(Context context, String title, String url) {
        showWebViewDialog(context, title, url);
    }

    /** Opens the app's page in the store. */
    public static void openStorePage(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            openUrl("https://play.google.com/store/apps/details?id=" + context.getPackageName(), context);
        }
    }

    public static void openAppStore(Context context) {
        openStorePage(context);
    }

    public static void openStoreListing(Context context) {
        openStorePage(context);
    }

    /** Opens the screen that adds a card; the result comes back with request code 9999. */
    public static void openAddPaymentScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, PaymentMethodScreen.class), 9999);
    }

    public static void openAddPaymentMethod(Activity activity) {
        openAddPaymentScreen(activity);
    }

    /** Tells the user that the server gave no data, with the generic error text. */
    public static void showNoDataError(Activity activity) {
        if (activity == null) {
            return;
        }
        runOnUiThread(() -> Toast.makeText(activity, R.string.generic_ws_err, Toast.LENGTH_LONG).show());
    }

    public static void showNoResults(Activity activity) {
        showNoDataError(activity);
    }

    public static void onNoInmateProduct(Activity activity) {
        showNoDataError(activity);
    }

    /** The session is gone: tells the user and goes back to the login. */
    public static void showSessionError(Context context) {
        if (context == null) {
            return;
        }
        runOnUiThread(() -> Toast.makeText(context, R.string.session_expired_message, Toast.LENGTH_LONG).show());
        redirectToLogin(context);
    }

    public static void dismissLoading() {
        Activity activity = currentActivity;
        if (activity instanceof EventListener) {
            ((EventListener) activity).hideProgressDialog();
        }
    }

    public static void dismissProgressDialog() {
        dismissLoading();
    }

    /**
     * Buy-stamps prompt for a low stamp balance: "yes" calls onConfirm, "cancel" onCancel.
     */
    public static void showStampCheckDialog(Activity activity, int stamps, StampCheckListener listener) {
        if (activity == null) {
            return;
        }
        runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.stamps_needed)
                .setMessage(activity.getString(R.string.stamps_needed_message) + " (" + stamps + ")")
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (d, w) -> listener.onConfirm())
                .setNegativeButton(R.string.cancel, (d, w) -> listener.onCancel())
                .show());
    }

    public static void checkStampPurchase(Activity activity, int stamps, StampCheckListener listener) {
        showStampCheckDialog(activity, stamps, listener);
    }

    public static void showBuyStampsPrompt(Activity activity, int stamps, StampCheckListener listener) {
        showStampCheckDialog(activity, stamps, listener);
    }

    /** The answer to the buy-stamps prompt. */
    public interface StampCheckListener {
        void onConfirm();

        void onCancel();
    }

    // ---------------------------------------------------------------------------------------------
    // Network
    // ---------------------------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOffline() {
        return !isNetworkAvailable(appContext);
    }

    /** Tells the user when the device is offline; whether it is online. */
    public static boolean ensureNetwork(android.app.Dialog dialog) {
        Context context = dialog.getContext();
        if (isNetworkAvailable(context)) {
            return true;
        }
        Toast.makeText(context, R.string.lost_internet_connection_message, Toast.LENGTH_LONG).show();
        return false;
    }

    /** A lost connection: logged; the screen shows its own message. */
    public static void handleNetworkException(Exception e) {
        Logger.logException(e);
    }

    public static void handleException(Exception e) {
        reportException(e);
    }

    // ---------------------------------------------------------------------------------------------
    // SOAP transport and headers (ConnectionManager)
    // ---------------------------------------------------------------------------------------------

    public static HttpTransportSE createHttpTransport(String path, int timeout) {
        return ConnectionManager.createTransport(path, timeout);
    }

    public static HttpTransportSE createTransport(String path, int timeout) {
        return ConnectionManager.createTransport(path, timeout);
    }

    /** HTTP status of the last SOAP call. */
    public static ConnectionManager.HttpStatus getLastResponse() {
        return ConnectionManager.getLastResponse();
    }

    public static ConnectionManager.HttpStatus getResponseStatus() {
        return ConnectionManager.getLastResponse();
    }

    public static ConnectionManager.HttpStatus getConnectionInfo() {
        return ConnectionManager.getLastResponse();
    }

    public static ConnectionManager.HttpStatus getServerStatus() {
        return ConnectionManager.getLastResponse();
    }

    /** The HTTP headers of a signed-in request. */
    public static List getDefaultHeaders() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getHeaders() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List defaultHeaders() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getAuthHeaders() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getAuthHeader() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getSoapHeaders() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getRequestHeaders() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getRequestSettings() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getSessionInfo() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getCredentials() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getClientInfo() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getSessionToken() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getAuthToken() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getUserSession() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getSession() {
        return ConnectionManager.getDefaultHeaders();
    }

    public static List getDeviceName() {
        return ConnectionManager.getDefaultHeaders();
    }

    /** The headers of a request made with the given token (before it is stored in the session). */
    public static List buildAuthHeaders(String token) {
        List headers = new ArrayList();
        headers.add(new HeaderProperty("WS_AUTH_TOKEN", token));
        return headers;
    }

    public static String getBaseUrl() {
        return ConnectionManager.getBaseUrl();
    }

    public static String getServerUrl() {
        return ConnectionManager.getBaseUrl();
    }

    public static String getServiceUrl() {
        return ConnectionManager.getBaseUrl();
    }

    public static String getServerHost() {
        return ConnectionManager.getBaseUrl();
    }

    /**
     * The maintenance check runs when a server is configured and the device is online; otherwise
     * the app goes straight to the login.
     */
    public static boolean shouldCheckServerMaintenance(Context context) {
        return !isNullOrEmpty(ConnectionManager.getBaseUrl()) && isNetworkAvailable(context);
    }

    /**
     * Asks the server for its maintenance page: HTTP 200 means the server is under maintenance,
     * any other status that it is up.
     */
    public static ServerResponse checkServerStatus() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConnectionManager.getBaseUrl() + "/CheckServerMaintain").openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            ServerResponse response = new ServerResponse();
            response.statusCode = connection.getResponseCode();
            return response;
        } finally {
            connection.disconnect();
        }
    }

    /** The address of an attachment picture of a letter, as the mail service serves it. */
    public static String getAttachmentUrl(MailItem2 item, int userId) {
        return String.format(Locale.US, "%s/JPayMail64WS/JPayEMessageService.asmx/GetAttachment/Attachment.jpg?LetterId=%d&UserId=%d&ScreenType=thumbnail",
                ConnectionManager.getBaseUrl(), item.uniqueId, userId);
    }

    // ---------------------------------------------------------------------------------------------
    // Device and app
    // ---------------------------------------------------------------------------------------------

    public static void initWithAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void initWithActivity(Activity activity) {
        currentActivity = activity;
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    /** Nothing to prepare before the first use. */
    public static void initialize() {
    }

    /** Fills Session2's device fields the web services report. */
    @SuppressWarnings("HardwareIds")
    public static void initDeviceInfo(Context context, String deviceId, String deviceName, String deviceModel, String deviceOs) {
        appContext = context.getApplicationContext();
        Session2.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Session2.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        Session2.deviceModel = Build.MODEL;
        Session2.deviceOs = "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        if (Session2.deviceId == null && appContext != null) {
            initDeviceInfo(appContext, null, null, null, null);
        }
        return Session2.deviceId;
    }

    /** Maker, model and Android version of the device, as the payment services record it. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /** The app's version name, "" if unknown. */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getPickImageRequestCode() {
        return PICK_IMAGE_REQUEST_CODE;
    }

    /** Clears the app's notifications of that group from the status bar. */
    public static void clearNotifications(Context context, String group) {
        if (context == null) {
            return;
        }
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** After a letter is sent its notifications are out of date. */
    public static void onMailSent(Context context) {
        clearNotifications(context, "Email");
    }

    // ---------------------------------------------------------------------------------------------
    // Analytics and crash logs
    // ---------------------------------------------------------------------------------------------

    private static void logAnalytics(FirebaseAnalytics analytics, String event, Bundle params) {
        if (analytics != null) {
            analytics.logEvent(event.replaceAll("[^A-Za-z0-9_]", "_"), params);
        }
    }

    private static Bundle toBundle(Object[]... pairs) {
        Bundle bundle = new Bundle();
        for (Object[] pair : pairs) {
            if (pair != null && pair.length > 1 && pair[0] != null) {
                bundle.putString(String.valueOf(pair[0]).trim(), String.valueOf(pair[1]));
            }
        }
        return bundle;
    }

    /** An event with the given name/value pairs. */
    public static void logAnalytics(String event, FirebaseAnalytics analytics, String[]... pairs) {
        logAnalytics(analytics, event, toBundle(pairs));
    }

    public static void logEvent(String event, FirebaseAnalytics analytics, String[]... pairs) {
        logAnalytics(analytics, event, toBundle(pairs));
    }

    public static void logAnalyticsEvent(String event, FirebaseAnalytics analytics, String[]... pairs) {
        logAnalytics(analytics, event, toBundle(pairs));
    }

    public static void trackEvent(String event, FirebaseAnalytics analytics, String[]... pairs) {
        logAnalytics(analytics, event, toBundle(pairs));
    }

    /** An event with an action name and the given name/value pairs. */
    public static void logAnalyticsEvent(String event, FirebaseAnalytics analytics, String action, String[]... pairs) {
        Bundle bundle = toBundle(pairs);
        bundle.putString("Action", action);
        logAnalytics(analytics, event, bundle);
    }

    public static void trackEvent(String event, FirebaseAnalytics analytics, String action, String[]... pairs) {
        logAnalyticsEvent(event, analytics, action, pairs);
    }

    /** The outcome of a purchase or a transfer. */
    public static void logAnalyticsEvent(String event, boolean success, FirebaseAnalytics analytics) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);
        logAnalytics(analytics, event, bundle);
    }

    public static void logEvent(String event, boolean success, FirebaseAnalytics analytics) {
        logAnalyticsEvent(event, success, analytics);
    }

    public static void logTransactionResult(String event, boolean success, FirebaseAnalytics analytics) {
        logAnalyticsEvent(event, success, analytics);
    }

    /** A purchase: its value in USD, the item category and the given name/value pairs. */
    public static void logPurchase(String event, BigDecimal value, String category, Object[][] pairs, FirebaseAnalytics analytics) {
        Bundle bundle = toBundle(pairs);
        bundle.putDouble("value", value.doubleValue());
        bundle.putString("currency", "USD");
        bundle.putString("item_category", category);
        logAnalytics(analytics, event, bundle);
    }

    public static void logEvent(String event, BigDecimal value, String category, Object[][] pairs, FirebaseAnalytics analytics) {
        logPurchase(event, value, category, pairs, analytics);
    }

    public static void logCheckoutEvent(String event, BigDecimal value, String category, Object[][] pairs, FirebaseAnalytics analytics) {
        logPurchase(event, value, category, pairs, analytics);
    }

    public static void logPurchaseEvent(String event, BigDecimal value, String category, boolean success, Object[][] pairs, FirebaseAnalytics analytics) {
        Object[][] all = new Object[pairs.length + 1][];
        System.arraycopy(pairs, 0, all, 0, pairs.length);
        all[pairs.length] = new Object[]{"success", success};
        logPurchase(event, value, category, all, analytics);
    }

    public static void logPurchaseEvent(String event, BigDecimal value, String category, Object[][] pairs, FirebaseAnalytics analytics) {
        logPurchase(event, value, category, pairs, analytics);
    }

    public static void logEventWithSuccess(String event, BigDecimal value, String category, boolean success, Object[][] pairs, FirebaseAnalytics analytics) {
        logPurchaseEvent(event, value, category, success, pairs, analytics);
    }

    /** A line in the crash log: screen, place and message. */
    public static void logError(Context context, String screen, String place, String message) {
        String line = screen + " - " + place + " - " + message;
        Logger.error(screen, line);
        FirebaseCrashlytics.getInstance().log(line);
    }

    public static void logError(Context context, String message, String extra) {
        logError(context, TAG, message, extra);
    }

    public static void logError(String place, String message) {
        logError(null, TAG, place, message);
    }

    public static void logError(String screen, String place, String message) {
        logError(null, screen, place, message);
    }

    public static void trackEvent(Context context, String screen, String place, String message) {
        logError(context, screen, place, message);
    }

    public static void logEvent(Context context, String screen, String place, String message) {
        logError(context, screen, place, message);
    }

    public static void logFailure(Context context, String screen, String place, String message) {
        logError(context, screen, place, message);
    }

    public static void logCredentialError(Context context, String screen, String place, String message) {
        logError(context, screen, place, message);
    }

    public static void reportError(Context context, String screen, String place, String message) {
        logError(context, screen, place, message);
    }

    public static void reportError(Context context, String message, String extra) {
        logError(context, message, extra);
    }

    public static void reportError(String screen, String place, String message) {
        logError(null, screen, place, message);
    }

    public static void logEvent(String place, String message) {
        logError(place, message);
    }

    public static void logEvent(String screen, String place, String message) {
        logError(null, screen, place, message);
    }

    public static void logFailure(String place, String message) {
        logError(place, message);
    }

    /** Sends the exception to the crash log. */
    public static void reportException(Throwable e) {
        Logger.logException(e);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void logException(Throwable e) {
        reportException(e);
    }

    public static void recordException(Throwable e) {
        reportException(e);
    }

    // The facility, player or draft a following event is about, kept in the crash log.
    public static void setCurrentFacility(int facilityId) {
        FirebaseCrashlytics.getInstance().log("FacilityId: " + facilityId);
    }

    public static void setCurrentFacilityId(int facilityId) {
        setCurrentFacility(facilityId);
    }

    public static void trackFacility(int facilityId) {
        setCurrentFacility(facilityId);
    }

    public static void trackFacility(String facilityName) {
        FirebaseCrashlytics.getInstance().log("FacilityName: " + facilityName);
    }

    public static void setPlayerId(int playerId) {
        FirebaseCrashlytics.getInstance().log("PlayerId: " + playerId);
    }

    public static void setDraftTrackingId(int agencyId) {
        setCurrentFacility(agencyId);
    }

    /** Notes the moment of the last user action, for the crash log. */
    public static void recordAction() {
        FirebaseCrashlytics.getInstance().log("LastAction: " + System.currentTimeMillis());
    }

    public static void prepareForAction() {
        recordAction();
    }

    public static void resetSessionTimer() {
        recordAction();
    }

    public static void refreshSession() {
        recordAction();
    }

    public static void prepareNotificationRefresh() {
        recordAction();
    }

    // ---------------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------------

    /** The app's folder of that name in its external files (internal files if none); made if missing. */
    public static File getMediaStorageDir(Context context, String folder) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = isEmpty(folder) ? base : new File(base, folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getMediaDirectory(Context context, String folder) {
        return getMediaStorageDir(context, folder);
    }

    public static File getFolder(Context context, String folder) {
        return getMediaStorageDir(context, folder);
    }

    public static File getStorageFile(Context context, String folder, String fileName) {
        return new File(getMediaStorageDir(context, folder), fileName);
    }

    public static File getFile(Context context, String folder, String fileName) {
        return getStorageFile(context, folder, fileName);
    }

    /** A file in the app's cache folder. */
    public static File getFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }

    public static File getTempFile(Context context, String fileName) {
        return getFile(context, fileName);
    }

    public static File getCachedFile(Context context, String fileName) {
        return getFile(context, fileName);
    }

    public static File getDestinationFile(Context context, String fileName) {
        return getStorageFile(context, "SNS", fileName);
    }

    public static File getCompressedVideoFile(Context context) {
        return getStorageFile(context, "VelmeTor", "compressed.mp4");
    }

    /** Loads kept in the image loader's disk cache. */
    public static DisplayImageOptions getImageCacheDir() {
        return getImageOptions();
    }

    /** A property's text: a primitive or string value of the named property, else null. */
    public static String propertyText(org.ksoap2.serialization.SoapObject object, String name) {
        if (!object.hasProperty(name)) {
            return null;
        }
        Object value = object.getProperty(name);
        return value instanceof org.ksoap2.serialization.SoapPrimitive || value instanceof String ? value.toString() : null;
    }

    /** A new, empty picture file named after the time. */
    public static File createImageFile(Context context) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = getStorageFile(context, "", name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /** Where the camera writes its picture, shared through the app's FileProvider. */
    public static Uri createCameraUri(Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", createImageFile(context));
    }

    public static Uri getFileUri(Context context, String fileName) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", getStorageFile(context, "", fileName));
    }

    /** The last part of a path. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The cache name of a Snap n' Send picture. */
    public static String getFileName(MailItem2 item) {
        return item == null ? null : "sns_" + item.uniqueId + ".jpg";
    }

    public static String sanitizeFileName(String name) {
        return name == null ? null : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static String toLocalFileName(String videoName) {
        return sanitizeFileName(videoName) + ".mp4";
    }

    public static String generateFileName() {
        return "SNS_" + System.currentTimeMillis() + ".jpeg";
    }

    public static String buildFileName(long emailId) {
        return "SNS_" + emailId + ".jpeg";
    }

    public static boolean isValidFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** The oldest file in the folder, or null if it holds none. */
    public static File getOldestFile(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        File oldest = null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (oldest == null || f.lastModified() < oldest.lastModified())) {
                    oldest = f;
                }
            }
        }
        return oldest;
    }

    public static void copyFile(String from, String to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static byte[] readFileBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static boolean saveBytesToFile(byte[] bytes, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        }
    }

    /**
     * The picture scaled down to fit maxWidth x maxHeight and saved as JPEG, lowering the quality
     * until it takes at most maxBytes.
     */
    public static byte[] compressImage(String path, int maxWidth, int maxHeight, int maxBytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new byte[0];
        }
        int quality = 90;
        byte[] data;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > maxBytes && quality > 10);
        bitmap.recycle();
        return data;
    }

    /** Whether the attachment's picture decodes; a valid one is shown in the image viewer. */
    public static boolean isImageValid(Object item, Context context) {
        if (item instanceof com.renlatro.jpaymobileapp.email.MailAttachment) {
            return new com.renlatro.jpaymobileapp.util.Utils().handleAttachment(
                    (com.renlatro.jpaymobileapp.email.MailAttachment) item, (android.app.Activity) context);
        }
        return item != null;
    }

    /**
     * Makes the playable copy of a downloaded videogram: the file encryptStream wrote is decrypted
     * into the compressed-video file.
     */
    public static void compressVideo(Context context, String path) throws IOException {
        byte[] plain;
        try {
            plain = new app.crypto.chacha.ChaCha20Cipher(videogramKey(context)).decrypt(readFileBytes(new File(path)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("The videogram could not be decrypted", e);
        }
        try (OutputStream out = new FileOutputStream(getCompressedVideoFile(context))) {
            out.write(plain);
        }
    }

    /**
     * The stream the downloaded videograms are written through: what is written is kept and, on
     * close, written to out encrypted (XChaCha20 with this install's key, nonce first).
     */
    public static OutputStream encryptStream(final OutputStream out) {
        return new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                try {
                    out.write(new app.crypto.chacha.ChaCha20Cipher(videogramKey(appContext)).encrypt(toByteArray()));
                } catch (java.security.GeneralSecurityException e) {
                    throw new IOException("The videogram could not be encrypted", e);
                } finally {
                    out.close();
                }
            }
        };
    }

    /** This install's 256-bit key for the stored videograms, made on first use. */
    private static synchronized byte[] videogramKey(Context context) {
        android.content.SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("JPayMobileApp2PrefsFile", Context.MODE_PRIVATE);
        String stored = prefs.getString("velmetor.file.key", null);
        if (stored == null) {
            byte[] key = new byte[32];
            new java.security.SecureRandom().nextBytes(key);
            stored = android.util.Base64.encodeToString(key, android.util.Base64.NO_WRAP);
            prefs.edit().putString("velmetor.file.key", stored).commit();
        }
        return android.util.Base64.decode(stored, android.util.Base64.NO_WRAP);
    }

    /** Shares the picture file through the chooser. */
    public static void shareImage(String path) {
        Activity activity = currentActivity;
        if (activity == null || path == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, null));
    }

    /** The attachments being composed are dropped before a new pick. */
    public static void prepareAttachment(Activity activity) {
        AppState.attachmentUri = null;
        AppState.attachmentFile = null;
        AppState.attachmentBytes = null;
    }

    /** Frees the pictures the mail screens kept. */
    public static void cleanUp() {
        if (AppState.previewBitmap != null) {
            AppState.previewBitmap.recycle();
            AppState.previewBitmap = null;
        }
        if (AppState.thumbnailBitmap != null) {
            AppState.thumbnailBitmap.recycle();
            AppState.thumbnailBitmap = null;
        }
    }

    // Content URIs.
    public static boolean isExternalDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isLocalUri(Uri uri) {
        return uri != null && uri.getAuthority() != null && uri.getAuthority().startsWith("com.google.android.apps.photos.content");
    }

    public static boolean isCloudUri(Uri uri) {
        return uri != null && uri.getAuthority() != null
                && (uri.getAuthority().contains("com.google.android.apps.docs") || uri.getAuthority().contains("com.google.android.apps.photos.contentprovider"));
    }

    /** The file path behind a content or file URI, or "" if it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri) && isExternalDocument(uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String resolvePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    // ---------------------------------------------------------------------------------------------
    // Stamps and contacts
    // ---------------------------------------------------------------------------------------------

    /** The stamp balance at that facility, from the last balance load; null if unknown. */
    public static StampBalance getStampBalance(int facilityId) {
        List<StampBalance> balances = AppState.stampBalanceList;
        if (balances != null) {
            for (StampBalance balance : balances) {
                if (balance != null && balance.getFacilityId() == facilityId) {
                    return balance;
                }
            }
        }
        return null;
    }

    public static StampBalance getStampBalance(String facilityKey) {
        try {
            return getStampBalance(Integer.parseInt(facilityKey));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static StampBalance findStampBalance(String facilityKey) {
        return getStampBalance(facilityKey);
    }

    public static int getStampCount(int facilityId) {
        StampBalance balance = getStampBalance(facilityId);
        return balance == null ? 0 : balance.getBalance();
    }

    public static int getStampLimit(int facilityId) {
        StampBalance balance = getStampBalance(facilityId);
        return balance == null ? 0 : balance.getThreshold();
    }

    /** Whether the low-balance prompt is on for that facility, for the user and the agency. */
    public static boolean isFacilityRestricted(int facilityId) {
        StampBalance balance = getStampBalance(facilityId);
        return balance != null && balance.isLowBalanceEnabled() && balance.isAgencyLowBalanceEnabled();
    }

    public static boolean isStampCheckRequired(String facilityKey) {
        StampBalance balance = getStampBalance(facilityKey);
        return balance != null && balance.isLowBalanceEnabled() && balance.isAgencyLowBalanceEnabled();
    }

    public static boolean isStampPurchaseAllowed(int facilityId) {
        return isFacilityRestricted(facilityId);
    }

    /** The contact list's placeholder entry, which stands for no person in custody. */
    public static boolean isNoInmate(int inmateUniqueId) {
        return inmateUniqueId <= 0;
    }

    public static boolean isInmateRestricted(int inmateUniqueId) {
        return isNoInmate(inmateUniqueId);
    }

    public static boolean isOffenderExcluded(int inmateUniqueId) {
        return isNoInmate(inmateUniqueId);
    }

    public static boolean requiresOffenderLink(int inmateUniqueId) {
        return isNoInmate(inmateUniqueId);
    }

    /**
     * Whether the user may write to the contact: no entry of the forbidden list is for that
     * person at that facility.
     */
    public static boolean checkForbiddenList(String offenderId, int facilityId, int[] optins, OptinForbiddenInmateUser[] forbidden) {
        if (forbidden != null) {
            for (OptinForbiddenInmateUser user : forbidden) {
                if (user != null && user.facilityID == facilityId && user.inmateID != null && user.inmateID.equalsIgnoreCase(offenderId)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Boolean buildForbiddenDataResult(String offenderId, int facilityId, int[] optins, OptinForbiddenInmateUser[] forbidden) {
        return checkForbiddenList(offenderId, facilityId, optins, forbidden);
    }

    // ---------------------------------------------------------------------------------------------
    // Session and login
    // ---------------------------------------------------------------------------------------------

    public static void setLoggedIn(boolean loggedIn) {
        Session2.isLoggedIn = loggedIn;
    }

    public static void setLoginState(boolean loggedIn) {
        setLoggedIn(loggedIn);
    }

    public static boolean isLoggedIn() {
        return Session2.isLoggedIn && Session2.userProfile != null;
    }

    public static boolean isLoginRequired() {
        return !isLoggedIn();
    }

    public static boolean isSessionActive() {
        return Session2.userProfile != null;
    }

    public static boolean isSessionValid() {
        return isSessionActive();
    }

    public static boolean hasActiveSession() {
        return isSessionActive();
    }

    /**
     * Auto-login (refreshing the token of the stored login, see RefreshLoginTokenTask) is due
     * while this session has not logged in yet.
     */
    public static boolean isAutoLoginEnabled() {
        return !isLoggedIn();
    }

    /** Whether a remote-config fetch left out a value the app needs. */
    public static boolean isRemoteConfigBlocked() {
        return isNullOrEmpty(Session2.secureUrl);
    }

    public static void setTokenRefreshed(boolean refreshed) {
        tokenRefreshed = refreshed;
    }

    public static void setRegistrationPending(boolean pending) {
        registrationPending = pending;
    }

    public static void setContactsLoading(boolean loading) {
        contactsLoading = loading;
    }

    public static void clearAddressCheck() {
        addressChecked = false;
    }

    /** Earlier list requests' answers are left to their tasks; a new list request replaces them. */
    public static void cancelPendingRequests() {
        contactsLoading = false;
    }

    /** Saves the signed-in user (e-mail, password, token, id) for the next start. */
    public static void saveUserProfile(UserProfile user, Context context) {
        if (user == null || context == null) {
            return;
        }
        CachePrefs.saveUserName(context, user.emailAddress);
        CachePrefs.savePassword(context, user.memo);
        CachePrefs.saveWsToken(context, user.displayName);
        CachePrefs.saveUserId(context, user.userId);
    }

    public static void storeUserProfile(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    public static void storeUser(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    public static void updateUser(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    public static void updateUserProfile(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    public static void updateUserSession(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    public static void cacheUserProfile(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    public static void processContactList(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    public static void continueAfterContactRefresh(UserProfile user, Context context) {
        saveUserProfile(user, context);
    }

    /**
     * The account's settings after its contact list is loaded: its id, the facility of its first
     * contact and the contacts Snap n' Send may reach (the product matrix's EnableSnapNSend ids).
     */
    public static Session2.Account buildAccount(UserProfile user, AccountFeatures features, List<LimitedOffender> offenders) {
        Session2.Account account = new Session2.Account();
        account.accountId = user == null ? 0 : user.userAccountId;
        account.facilityId = offenders == null || offenders.isEmpty() ? 0 : offenders.get(0).agencyId;
        account.allowedInmateIds = features == null || features.snapNSendEnabled == null
                ? new ArrayList<>() : new ArrayList<String>(features.snapNSendEnabled);
        return account;
    }

    /** Saves the Snap n' Send login. */
    public static void saveCredentials(Context context, String user, String password, int id, String token) {
        CachePrefs.saveUserName(context, user);
        CachePrefs.savePassword(context, password);
        CachePrefs.saveUserId(context, id);
        CachePrefs.saveWsToken(context, token);
        Session2.credentialsSaved = true;
    }

    /** Ends the session: the user, the contacts and the screens' state are dropped. */
    public static void clearSession(Context context) {
        Session2.userProfile = null;
        Session2.isLoggedIn = false;
        Session2.accountFeatures = null;
        Session2.offenders = null;
        Session2.paymentCategories = null;
        Session2.account = null;
        AppState.reset();
        CachePrefs.clearAll(context);
    }

    public static void clearUserSession(Context context) {
        clearSession(context);
    }

    /** Back to the login screen, with the session ended. */
    public static void redirectToLogin(Context context) {
        if (context == null) {
            return;
        }
        clearSession(context);
        Intent intent = new Intent(context, JPayMainActivity.class);
        intent.putExtra("intent.extra.log.out", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void handleMissingSession(Context context) {
        redirectToLogin(context);
    }

    /** The main menu shows for the signed-in user: remember the activity for the helpers here. */
    public static void prepareHomeScreen(Activity activity) {
        initWithActivity(activity);
    }

    /**
     * The push-notification record of this device: the FCM token with the signed-in user's ids,
     * saved for later and handed to the callback.
     */
    public static void fetchLoginData(Activity activity, Consumer<LoginResult> callback) {
        Context context = activity.getApplicationContext();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            String token = task.isSuccessful() ? task.getResult() : null;
            UserProfile user = Session2.userProfile;
            int userAccountId = user == null ? 0 : user.userAccountId;
            LoginResult result = CachePrefs.getNotificationToken(context);
            if (result == null) {
                result = new LoginResult(token, userAccountId, 0, 0);
            } else {
                result.token = token;
                result.userAccountId = userAccountId;
            }
            if (user != null) {
                result.userId = user.userId;
                result.userName = user.emailAddress;
            }
            result.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            CachePrefs.saveNotificationToken(context, result);
            callback.accept(result);
        });
    }

    public static void loadLoginResult(Activity activity, Consumer<LoginResult> callback) {
        fetchLoginData(activity, callback);
    }

    public static void fetchPushToken(Activity activity, Consumer<LoginResult> callback) {
        fetchLoginData(activity, callback);
    }

    /**
     * Ends a login: the contact's products are saved for the menus, the user is remembered and
     * the controller goes on (onTitleChanged: the main menu, or the Snap n' Send screen for a
     * shared picture).
     */
    public static void completeLogin(OffenderMenuScreen controller, InmateAvailableProduct product) {
        Activity activity = controller.getActivity();
        if (activity != null) {
            CachePrefs.saveAvailableProduct(activity, product);
            saveUserProfile(Session2.userProfile, activity);
        }
        Session2.isLoggedIn = true;
        controller.onTitleChanged();
    }

    public static void finishLogin(OffenderMenuScreen controller, InmateAvailableProduct product) {
        completeLogin(controller, product);
    }

    public static void applyAvailableProduct(OffenderMenuScreen controller, InmateAvailableProduct product) {
        completeLogin(controller, product);
    }

    public static void handleInmateProduct(OffenderMenuScreen controller, InmateAvailableProduct product) {
        completeLogin(controller, product);
    }

    /** Logs in again in the background with the saved e-mail and password. */
    public static void loginSilently(Context context, String email, String password, String sessionKey, String sessionId) {
        new RefreshLoginTokenTask(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                Session2.isLoggedIn = true;
            }

            @Override
            public void onError(ServiceError error) {
                Logger.error(TAG, "Silent login failed: " + error);
            }

            @Override
            public void onServerMessage(WsResult result) {
                Logger.error(TAG, "Silent login refused: " + result);
            }
        }, context).execute(email, password);
    }

    // Biometric login keeps "e-mail&!#&password", encrypted, and the e-mail it was enrolled for.
    private static final String CREDENTIAL_SEPARATOR = "&!#&";

    /** Enrols the signed-in user's saved e-mail and password for biometric login. */
    public static void saveBiometricCredentials(Activity activity) {
        String username = CachePrefs.getUserName(activity);
        String password = CachePrefs.getPassword(activity);
        BiometricSupport biometric = BiometricSupport.INSTANCE;
        biometric.saveEncryptedCredentials(biometric.encrypt(username.trim() + CREDENTIAL_SEPARATOR + password, biometric.getCipher()), activity);
        CachePrefs.putPrefString(activity, "REGISTERED_BIOMETRIC_EMAIL", username);
    }

    /** {e-mail, password} enrolled for biometric login, or an empty array if none. */
    public static String[] getStoredCredentials(Activity activity) {
        String credentials = BiometricSupport.INSTANCE.getBiometricCredentials(activity);
        if (isNullOrEmpty(credentials) || !credentials.contains(CREDENTIAL_SEPARATOR)) {
            return new String[0];
        }
        return credentials.split(Pattern.quote(CREDENTIAL_SEPARATOR), 2);
    }

    /** The payment SDK's keys, kept for the card screens. */
    public static void configurePaymentSdk(Context context, String key1, String key2, String key3, String key4) {
        Session2.sdkKeyOne = key1;
        Session2.sdkKeyTwo = key2;
        Session2.sdkKeyThree = key3;
        Session2.sdkKeyFour = key4;
    }

    /** The device-profiling values a purchase sends, kept until it is made. */
    public static void storeTransactionContext(Context context, String value1, String value2, String value3, String value4) {
        Session2.cachedValue1 = value1;
        Session2.cachedValue2 = value2;
        Session2.cachedValue3 = value3;
        Session2.cachedValue4 = value4;
    }
}
