/*
 * Stores the app's small settings and cached values in Android SharedPreferences through static
 * methods, each of which opens a preferences file by name, reads or writes one key, and returns.
 * Most values go to the private file "sp.jpay.cache". The password, web-service token and user id
 * go to an encrypted file opened by getEncryptedPrefs; release-note flags use
 * "sp.jpay.login.checking"; the generic string and boolean helpers use "JPAY_PREFS"; and one
 * notification switch is read from the default preferences. Objects such as cards, badge counts,
 * login results and visitor lists are saved as JSON text and parsed again on each read, so a
 * reader returns a new object that is not tied to any earlier one. Almost every method does
 * nothing or returns its default when the context is null, and clearAll resets the session keys by
 * calling the individual writers.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.camera.CameraMode;
import app.device.BadgeCounts;
import app.device.CachedRecord;
import app.device.LoginResult;

import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import app.util.AppUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.galnorel.GalnoRelDialog;

import app.payment.CreditCardData;

import app.notification.NotificationCategory;
import app.visitor.PreMailVisitor;

/**
 * Holds no instance state and every member is static, so callers need no setup and no call order.
 * Values written with apply are in the in-memory preferences at once and are seen by later reads
 * in the same process, while the disk write finishes in the background.
 */
public abstract class CachePrefs {
    /**
     * Replaces the whole visitor list as one string. A null list writes a null string, which
     * SharedPreferences treats as removing the key, so later reads find no list and return
     * nothing.
     */
    public static void savePreMailVisitorCache(Context context, List<CachedRecord<PreMailVisitor>> cache) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            if (cache != null) {
                editor.putString("sp.jpay.cacherepos.pre.mail.visitor.cache", new Gson().toJson(cache));
            } else {
                editor.putString("sp.jpay.cacherepos.pre.mail.visitor.cache", null);
            }
            editor.apply();
        }
    }

    /**
     * Inserts or refreshes one visitor. The stored JSON list is parsed, and the record with the
     * same email prefix (case ignored) and jurisdiction is overwritten in place with a new
     * timestamp. If there is no such record, a new one is appended, and the full list is then
     * written back through savePreMailVisitorCache. Example: with a stored record for prefix "abc"
     * in jurisdiction 5, caching "ABC" in 5 updates that record, while caching "abc" in 6 adds a
     * second one.
     */
    public static void cachePreMailVisitor(Context context, PreMailVisitor visitor) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            ArrayList<CachedRecord<PreMailVisitor>> cache = null;
            if (pref != null) {
                String preMailVisitor = pref.getString("sp.jpay.cacherepos.pre.mail.visitor.cache", null);
                if (!AppUtils.isNullOrEmpty(preMailVisitor)) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson builds
                    // CachedRecord<PreMailVisitor> objects. With a raw ArrayList.class each
                    // element would come back as a map and the field accesses below would fail.
                    cache = gson.fromJson(preMailVisitor, new TypeToken<ArrayList<CachedRecord<PreMailVisitor>>>() {
                    }.getType());
                    if (cache != null && !cache.isEmpty()) {
                        boolean matchFound = false;

                        for (CachedRecord<PreMailVisitor> recordedVisitor : cache) {
                            // The prefix comparison ignores case and the jurisdiction comparison
                            // is exact. Only the first match is changed, so a list built only by
                            // this method holds at most one record per prefix and jurisdiction
                            // pair.
                            if (recordedVisitor.data.emailPrefix.equalsIgnoreCase(visitor.emailPrefix) && recordedVisitor.data.jurisdictionID == visitor.jurisdictionID) {
                                recordedVisitor.data = visitor;
                                recordedVisitor.cachingTime = System.currentTimeMillis();
                                matchFound = true;
                                break;
                            }
                        }

                        // This method only updates or appends records and never removes them.
                        // Expired entries stay in the stored list until savePreMailVisitorCache
                        // replaces it or clearAll drops it.
                        if (!matchFound) {
                            // entries are kept for one day
                            cache.add(new CachedRecord<>(86400000L, System.currentTimeMillis(), visitor));
                        }
                    }
                }
            }

            // The list is still null here when the preference file, the stored string or the
            // parsed result was missing. It is empty when the stored JSON held an empty array.
            // Both cases fall through to a fresh list with one record.
            if (cache == null) {
                cache = new ArrayList<>();
            }

            // A list that was loaded with entries already holds the new or updated visitor at this
            // point, so this branch runs only for a new or empty list. It adds the visitor with
            // the same one-day lifetime as the append above.
            if (cache.isEmpty()) {
                cache.add(new CachedRecord<>(86400000L, System.currentTimeMillis(), visitor));
            }

            // The list is written back even when only the timestamp changed, so the stored copy
            // always matches the latest call.
            savePreMailVisitorCache(context, cache);
        }
    }

    /**
     * Looks up one cached visitor by email prefix (case ignored) and jurisdiction, parsing the
     * stored list again on every call. It returns null for a null context, a missing list, no
     * matching record, or a match that CachedRecord.IsExpired reports as expired.
     */
    public static CachedRecord<PreMailVisitor> findPreMailVisitor(Context context, String emailPrefix, int jurisdictionID) {
        CachedRecord<PreMailVisitor> matched = null;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                String preMailVisitor = pref.getString("sp.jpay.cacherepos.pre.mail.visitor.cache", null);
                if (!AppUtils.isNullOrEmpty(preMailVisitor)) {
                    ArrayList<CachedRecord<PreMailVisitor>> cache = new Gson().fromJson(preMailVisitor, new TypeToken<ArrayList<CachedRecord<PreMailVisitor>>>() {
                    }.getType());
                    if (cache != null && !cache.isEmpty()) {
                        for (CachedRecord<PreMailVisitor> cachedRecord : cache) {
                            if (cachedRecord.data.emailPrefix.equalsIgnoreCase(emailPrefix) && cachedRecord.data.jurisdictionID == jurisdictionID) {
                                // The loop stops at the first matching pair whether or not that
                                // record has expired, so an expired match gives null instead of
                                // the search going on.
                                if (!cachedRecord.IsExpired()) {
                                    matched = cachedRecord;
                                }

                                break;
                            }
                        }
                    }
                }
            }
        }

        return matched;
    }

    /**
     * Written as a long into the shared cache file under a key without the "sp." prefix the other
     * keys use. A null context makes the call a no-op.
     */
    public static void saveExpirationPeriod(Context context, long value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putLong("pref_expiration_period", value);
            editor.apply();
        }
    }

    public static void setAllPermissionShown(Context context, boolean isShown) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.is.all.permission.shown", isShown);
            editor.apply();
        }
    }

    /**
     * Reads false until setAllPermissionShown stores true, and also returns false for a null
     * context.
     */
    public static boolean isAllPermissionShown(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getBoolean("sp.jpay.cache.is.all.permission.shown", false);
            }
        }

        return result;
    }

    public static void setOsUpdateShown(Context context, boolean isShown) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.is.show.os.update", isShown);
            editor.apply();
        }
    }

    /**
     * Defaults to false when setOsUpdateShown has never run or the context is null.
     */
    public static boolean isOsUpdateShown(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getBoolean("sp.is.show.os.update", false);
            }
        }

        return result;
    }

    public static void setOsWarningShown(Context context, boolean isShown) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.is.show.os.warning", isShown);
            editor.apply();
        }
    }

    /**
     * Same default as the update flag, stored under its own key, so the warning and the update
     * prompt are tracked separately.
     */
    public static boolean isOsWarningShown(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getBoolean("sp.is.show.os.warning", false);
            }
        }

        return result;
    }

    /**
     * Marks the tutorial as done by storing false under the key that shouldShowSnsTutorial reads.
     * commit blocks until the edit is on disk, so the flag is saved before the method returns.
     */
    public static void completeSnsTutorial(Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.sns.tutorial", false);
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Returns true, meaning show, until completeSnsTutorial stores false. A null context returns
     * false, so a missing context never triggers the tutorial.
     */
    public static boolean shouldShowSnsTutorial(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
        if (pref != null) {
            return pref.getBoolean("sp.jpay.cache.sns.tutorial", true);
        }
        return true;
    }

    /**
     * Same pattern as the SNS tutorial but with its own key. Storing false tells
     * shouldShowRecurringCalendarTutorial that the tutorial is finished.
     */
    public static void completeRecurringCalendarTutorial(Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.recurring.calendar.tutorial", false);
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Defaults to true when the key was never written and to false for a null context, the same as
     * shouldShowSnsTutorial.
     */
    public static boolean shouldShowRecurringCalendarTutorial(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
        if (pref != null) {
            return pref.getBoolean("sp.jpay.cache.recurring.calendar.tutorial", true);
        }
        return true;
    }

    /**
     * Turns the card into text with AppUtils.toJson and stores it in the cache file, not the
     * encrypted store, under the key that getNewCard reads.
     */
    public static void saveNewCard(Context context, CreditCardData creditcard) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putString(".sp.new.card", AppUtils.toJson(creditcard));
            editor.apply();
        }
    }

    /**
     * Writes into the encrypted store. If opening that store fails with a security or I/O error,
     * the stack trace is printed and the password is not saved, and the caller is not told.
     */
    public static void savePassword(Context context, String password) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = getEncryptedPrefs(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sp.jpay.cache.password", password);
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty string both when no password is stored and when the encrypted store cannot
     * be opened, so callers cannot tell these two cases apart.
     */
    public static String getPassword(Context context) {
        String pwd = "";
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = getEncryptedPrefs(context);
                if (sharedPreferences != null) {
                    pwd = sharedPreferences.getString("sp.jpay.cache.password", "");
                }
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }

        return pwd;
    }

    // encrypted store holding the credentials and the user id
    private static SharedPreferences getEncryptedPrefs(Context context) throws GeneralSecurityException, IOException {
        // Each call opens the encrypted file "SP_CACHE" again and builds or loads its master key
        // through the Android keystore. Preference names are encrypted with AES-256-SIV, which
        // gives the same output for the same name, so lookups by key still work. Values are
        // encrypted with AES-256-GCM.
        SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(context,
                "SP_CACHE",
                new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        return sharedPreferences;
    }

    /**
     * Opens a second, separate encrypted file with the same master-key settings. Unlike
     * getEncryptedPrefs, it is public and passes security and I/O failures to the caller instead
     * of catching them.
     */
    public static SharedPreferences getEncryptedAppPrefs(Context context) throws GeneralSecurityException, IOException {
        return EncryptedSharedPreferences.create(context, "JPAY_PREFS_ENC", new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Uses the same error handling as savePassword: if the encrypted store cannot be opened, the
     * trace is printed and the token is dropped without notice.
     */
    public static void saveWsToken(Context context, String token) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = getEncryptedPrefs(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sp.jpay.cache.ws.token", token);
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty result means either that no token was stored or that the encrypted store could not
     * be opened.
     */
    public static String getWsToken(Context context) {
        String token = "";
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = getEncryptedPrefs(context);
                if (sharedPreferences != null) {
                    token = sharedPreferences.getString("sp.jpay.cache.ws.token", "");
                }
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }

        return token;
    }

    /**
     * Stored as an int in the encrypted store. clearAll writes 0 here instead of removing the key.
     */
    public static void saveUserId(Context context, int userId) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = getEncryptedPrefs(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("sp.jpay.cache.userID", userId);
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 when no id was ever stored, when the store cannot be opened, or when the context
     * is null. After clearAll it returns 0, because that is the value clearAll writes.
     */
    public static int getUserId(Context context) {
        int result = -1;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = getEncryptedPrefs(context);
                if (sharedPreferences != null) {
                    result = sharedPreferences.getInt("sp.jpay.cache.userID", -1);
                }
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Pairs with isSavedCard, which treats a missing key as true, so only an explicit false from
     * this method turns the flag off.
     */
    public static void setSavedCard(Context context, boolean isSaved) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.is.saved.card", isSaved);
            editor.apply();
        }
    }

    /**
     * Both email alerts default to true. In this class they are only switched off, by
     * clearEmailSentAlert and clearEmailSentFolderAlert, and no method here turns them back on.
     */
    public static boolean isEmailSentAlertEnabled(Context context) {
        boolean enabled = true;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                enabled = pref.getBoolean("sp.jpay.cache.email.sent.alert", true);
            }
        }

        return enabled;
    }

    /**
     * Uses a key separate from the plain sent alert, so the two alerts are dismissed
     * independently.
     */
    public static boolean isEmailSentFolderAlertEnabled(Context context) {
        boolean enabled = true;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                enabled = pref.getBoolean("sp.jpay.cache.email.sent.folder.alert", true);
            }
        }

        return enabled;
    }

    /**
     * Unlike most flags here it defaults to true, so a card counts as saved until
     * setSavedCard(false) is called.
     */
    public static boolean isSavedCard(Context context) {
        boolean saved = true;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                saved = pref.getBoolean("sp.is.saved.card", true);
            }
        }

        return saved;
    }

    public static void clearEmailSentAlert(Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.email.sent.alert", false);
            editor.apply();
        }
    }

    public static void clearEmailSentFolderAlert(Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.email.sent.folder.alert", false);
            editor.apply();
        }
    }

    /**
     * Stores the id as an int in the cache file, where getServerLogId reads it back.
     */
    public static void saveServerLogId(Context context, int logId) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putInt("sp.jpay.cache.server.log.id", logId);
            editor.apply();
        }
    }

    /**
     * Returns 0 when no id has been saved or the context is null, so 0 also stands for "none".
     */
    public static int getServerLogId(Context context) {
        int id = 0;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                id = pref.getInt("sp.jpay.cache.server.log.id", 0);
            }
        }

        return id;
    }

    public static void setAppCrashed(Context context, boolean isCrashed) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.app.crash", isCrashed);
            editor.apply();
        }
    }

    /**
     * Defaults to false. The flag stays set until setAppCrashed(false) is called, because clearAll
     * does not touch it.
     */
    public static boolean hasAppCrashed(Context context) {
        boolean isCrashed = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                isCrashed = pref.getBoolean("sp.jpay.cache.app.crash", false);
            }
        }

        return isCrashed;
    }

    /**
     * Stores the version string for which the update prompt is turned off, or an empty string when
     * it is on. commit makes the write complete before the method returns.
     */
    public static void saveAppUpdate(Context context, String noneShowAppUpdate) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
        editor.putString("sp.jpay.cache.app.update", noneShowAppUpdate);
        editor.commit();
        editor.apply();
    }

    /**
     * With no stored value this returns the installed app version, the same value that
     * setUpdatePromptEnabled(false) stores. A null context returns an empty string, the same value
     * that setUpdatePromptEnabled(true) stores.
     */
    public static String getAppUpdate(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
        if (pref == null) {
            return AppUtils.getAppVersion(context);
        }

        String noneShowAppUpdate = pref.getString("sp.jpay.cache.app.update", AppUtils.getAppVersion(context));
        return noneShowAppUpdate;
    }

    /**
     * Turning the update prompt off records the installed version as the one not to prompt for;
     * turning it on clears that record.
     */
    public static void setUpdatePromptEnabled(Context context, boolean enabled) {
        saveAppUpdate(context, enabled ? "" : AppUtils.getAppVersion(context));
    }

    /**
     * Parses the stored card, using an empty JSON object when none was saved, and wraps it in a
     * LimitedCreditCard. It returns null only for a null context or when AppUtils.fromJson returns
     * null.
     */
    public static LimitedCreditCard getNewCard(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                CreditCardData creditcard = (CreditCardData) AppUtils.fromJson(pref.getString(".sp.new.card", "{}"), CreditCardData.class);
                if (creditcard != null) {
                    return new LimitedCreditCard(creditcard);
                }
            }
        }

        return null;
    }

    /**
     * Turns the login result into JSON with Gson. Passing null removes the key, which is how
     * clearAll drops it.
     */
    public static void saveNotificationToken(Context context, LoginResult loginResult) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            if (loginResult != null) {
                editor.putString("sp.jpay.cache.notification.token", new Gson().toJson(loginResult));
            } else {
                editor.putString("sp.jpay.cache.notification.token", null);
            }
            editor.apply();
        }
    }

    /**
     * Returns null when the key is missing or empty; otherwise it parses a new LoginResult on each
     * call. Changes made to that object are not stored unless it is passed back to
     * saveNotificationToken.
     */
    public static LoginResult getNotificationToken(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                String result = pref.getString("sp.jpay.cache.notification.token", null);
                if (!AppUtils.isNullOrEmpty(result)) {
                    return new Gson().fromJson(result, LoginResult.class);
                }
            }
        }

        return null;
    }

    /**
     * Same storage pattern as the login result: Gson JSON for a value, and key removal for null.
     */
    public static void saveNotificationCount(Context context, BadgeCounts badgeCounts) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            if (badgeCounts != null) {
                editor.putString("sp.jpay.cache.notification.count", new Gson().toJson(badgeCounts));
            } else {
                editor.putString("sp.jpay.cache.notification.count", null);
            }
            editor.apply();
        }
    }

    /**
     * Each call returns a newly parsed BadgeCounts, or null once saveNotificationCount(null) or
     * clearAll has removed the key.
     */
    public static BadgeCounts getNotificationCount(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                String result = pref.getString("sp.jpay.cache.notification.count", null);
                if (!AppUtils.isNullOrEmpty(result)) {
                    return new Gson().fromJson(result, BadgeCounts.class);
                }
            }
        }

        return null;
    }

    /**
     * Reads the card that saveCachedCard wrote. It uses the same empty-object fallback and
     * LimitedCreditCard wrapping as getNewCard, but a different key.
     */
    public static LimitedCreditCard getCachedCard(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                // The key is the simple name of GalnoRelDialog. Renaming that class changes the
                // key, and a card saved under the old name is no longer found.
                CreditCardData creditcard = (CreditCardData) AppUtils.fromJson(pref.getString(GalnoRelDialog.class.getSimpleName(), "{}"), CreditCardData.class);
                if (creditcard != null) {
                    return new LimitedCreditCard(creditcard);
                }
            }
        }

        return null;
    }

    /**
     * Writes under the class-name key that getCachedCard reads, so both methods must keep the same
     * key expression.
     */
    public static void saveCachedCard(Context context, CreditCardData creditcard) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putString(GalnoRelDialog.class.getSimpleName(), AppUtils.toJson(creditcard));
            editor.apply();
        }
    }

    /**
     * The stored int is an index into CameraMode.values(), and 0, the first constant, is the
     * default. A stored number outside the enum's range throws ArrayIndexOutOfBoundsException, and
     * reordering CameraMode changes which mode an already stored number stands for.
     */
    public static CameraMode getSnsCameraMode(Context context) {
        int mode = 0;
        if (context == null) {
            return CameraMode.values()[mode];
        }

        SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
        if (pref != null) {
            mode = pref.getInt("sp.jpay.cache.sns.camera.mode", 0);
        }

        return CameraMode.values()[mode];
    }

    public static void saveSnsCameraMode(Context context, CameraMode mode) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            // Storing the ordinal ties the saved value to the constant's position in CameraMode,
            // which is what getSnsCameraMode expects. commit writes it to disk before the method
            // returns.
            editor.putInt("sp.jpay.cache.sns.camera.mode", mode.ordinal());
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Uses the same ordinal scheme as the SNS camera mode, under a separate key, so the two modes
     * are kept independently.
     */
    public static CameraMode getVgCameraMode(Context context) {
        int mode = 0;
        if (context == null) {
            return CameraMode.values()[mode];
        }

        SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
        if (pref != null) {
            mode = pref.getInt("sp.jpay.cache.vg.camera.mode", 0);
        }

        return CameraMode.values()[mode];
    }

    /**
     * Writes the ordinal that getVgCameraMode turns back into a CameraMode by index.
     */
    public static void saveVgCameraMode(Context context, CameraMode mode) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putInt("sp.jpay.cache.vg.camera.mode", mode.ordinal());
            editor.commit();
            editor.apply();
        }
    }

    /**
     * The product object is stored as text from AppUtils.toJson under one key, which
     * getAvailableProduct reads.
     */
    public static void saveAvailableProduct(Context context, InmateAvailableProduct product) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putString("sp.jpay.cache.user.available.product", AppUtils.toJson(product));
            editor.apply();
        }
    }

    /**
     * Returns a new InmateAvailableProduct built from the parsed one through its one-argument
     * constructor. It uses the same empty-object fallback as the card readers.
     */
    public static InmateAvailableProduct getAvailableProduct(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                InmateAvailableProduct product = (InmateAvailableProduct) AppUtils.fromJson(pref.getString("sp.jpay.cache.user.available.product", "{}"), InmateAvailableProduct.class);
                if (product != null) {
                    return new InmateAvailableProduct(product);
                }
            }
        }

        return null;
    }

    /**
     * Each listed category writes its own boolean key. Any other category writes nothing but still
     * applies the empty edit, and a null category throws NullPointerException from the switch.
     */
    public static void setProductAvailable(Context context, NotificationCategory category, boolean isAvailable) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            switch (category) {
                case Email:
                    editor.putBoolean("sp.jpay.cache.user.available.product.email", isAvailable);
                    break;
                case eCard:
                    editor.putBoolean("sp.jpay.cache.user.available.product.ecard", isAvailable);
                    break;
                case Velmetor:
                    editor.putBoolean("sp.jpay.cache.user.available.product.velmetor", isAvailable);
                    break;
                case JPayMediaFunding:
                    editor.putBoolean("sp.jpay.cache.user.available.product.media", isAvailable);
                    break;
                case ParoleAndProbationPayments:
                    editor.putBoolean("sp.jpay.cache.user.available.product.pappayment", isAvailable);
                    break;
                case MoneyTransfer:
                    editor.putBoolean("sp.jpay.cache.user.available.product.money", isAvailable);
                    break;
                case VideoVisitation:
                    editor.putBoolean("sp.jpay.cache.user.available.product.video.visitation", isAvailable);
                    break;
            }
            editor.apply();
        }
    }

    /**
     * Categories without a case, missing keys and a null context all read as false. The key names
     * must match those in setProductAvailable exactly, or a stored flag is never found.
     */
    public static boolean isProductAvailable(Context context, NotificationCategory category) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                switch (category) {
                    case Email:
                        return pref.getBoolean("sp.jpay.cache.user.available.product.email", false);
                    case eCard:
                        return pref.getBoolean("sp.jpay.cache.user.available.product.ecard", false);
                    case Velmetor:
                        return pref.getBoolean("sp.jpay.cache.user.available.product.velmetor", false);
                    case JPayMediaFunding:
                        return pref.getBoolean("sp.jpay.cache.user.available.product.media", false);
                    case ParoleAndProbationPayments:
                        return pref.getBoolean("sp.jpay.cache.user.available.product.pappayment", false);
                    case MoneyTransfer:
                        return pref.getBoolean("sp.jpay.cache.user.available.product.money", false);
                    case VideoVisitation:
                        return pref.getBoolean("sp.jpay.cache.user.available.product.video.visitation", false);
                }
            }
        }

        return false;
    }

    public static void setPaymentsNotificationEnabled(Context context, boolean isEnabled) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.notification.setting.payments", isEnabled);
            editor.apply();
        }
    }

    /**
     * Defaults to false, so payment notifications count as off until
     * setPaymentsNotificationEnabled(true) has run.
     */
    public static boolean isPaymentsNotificationEnabled(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getBoolean("sp.jpay.cache.notification.setting.payments", false);
            }
        }

        return result;
    }

    public static void setNewsNotificationEnabled(Context context, boolean isEnabled) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.notification.setting.news", isEnabled);
            editor.apply();
        }
    }

    /**
     * Defaults to false, like the payments setting, and reads its own key.
     */
    public static boolean isNewsNotificationEnabled(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getBoolean("sp.jpay.cache.notification.setting.news", false);
            }
        }

        return result;
    }

    public static void setRemindersNotificationEnabled(Context context, boolean isEnabled) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putBoolean("sp.jpay.cache.notification.setting.reminders", isEnabled);
            editor.apply();
        }
    }

    /**
     * Defaults to false. clearAll leaves this and the other two notification settings unchanged.
     */
    public static boolean isRemindersNotificationEnabled(Context context) {
        boolean result = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getBoolean("sp.jpay.cache.notification.setting.reminders", false);
            }
        }

        return result;
    }

    /**
     * Reads the app's default preferences file instead of the cache file, with true as the
     * default. The starting false is returned only when that file is null.
     */
    public static boolean isNotificationPrefEnabled(Context context) {
        boolean enabled = false;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (pref != null) {
            enabled = pref.getBoolean("pref_notification", true);
        }

        return enabled;
    }

    public static void saveUserName(Context context, String userName) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putString("sp.jpay.cache.userName", userName);
            editor.apply();
        }
    }

    /**
     * Returns an empty string when no name is stored. clearAll passes null to saveUserName, which
     * removes the key, so an empty string is the result after a reset.
     */
    public static String getUserName(Context context) {
        String username = "";
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                username = pref.getString("sp.jpay.cache.userName", "");
            }
        }

        return username;
    }

    /**
     * Each category gets its own key: the fixed prefix followed by the category string. commit
     * makes the write complete before the method returns.
     */
    public static void saveNotificationTopics(Context context, ArrayList<String> topics, String category) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putString("sp.jpay.cache.notification.topics." + category, new Gson().toJson(topics));
            editor.commit();
            editor.apply();
        }
    }

    /**
     * With no stored list the empty default makes Gson return null. Because ArrayList.class is
     * raw, the elements come back as whatever Gson parses from the JSON, which for a saved list of
     * strings is strings.
     */
    public static ArrayList<String> getNotificationTopics(Context context, String category) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                String result = pref.getString("sp.jpay.cache.notification.topics." + category, "");
                return new Gson().fromJson(result, ArrayList.class);
            }
        }

        return null;
    }

    /**
     * Uses the separate "sp.jpay.login.checking" file and gives each version its own flag. The key
     * is the fixed prefix, a space, and the version string, and the boolean is stored as the text
     * "true" or "false".
     */
    public static void saveReleaseNotesFirstTime(Context context, String version, boolean isFirstTime) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.login.checking", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(String.format("%s %s", "sp.jpay.release.notes.first.time", version), String.valueOf(isFirstTime));
            editor.commit();
            editor.apply();
        }
    }

    /**
     * Parses the stored text with Boolean.parseBoolean, so "true" in any letter case reads as true
     * and any other text reads as false. A missing key or a null context returns true.
     */
    public static boolean isReleaseNotesFirstTime(Context context, String version) {
        boolean isFirstTime = true;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.login.checking", Context.MODE_PRIVATE);
            String key = String.format("%s %s", "sp.jpay.release.notes.first.time", version);
            if (pref != null) {
                String result = pref.getString(key, "true");
                isFirstTime = Boolean.parseBoolean(result);
            }
        }

        return isFirstTime;
    }

    /**
     * The four generic helpers that follow use the separate "JPAY_PREFS" file and take the key
     * from the caller. Strings default to empty and booleans to false, also when the context is
     * null.
     */
    public static String getPrefString(Context ctx, String identifer) {
        if (ctx == null) {
            return "";
        }
        return ctx.getSharedPreferences("JPAY_PREFS", Context.MODE_PRIVATE).getString(identifer, "");
    }

    public static void putPrefString(Context ctx, String identifer, String value) {
        if (ctx == null) {
            return;
        }
        ctx.getSharedPreferences("JPAY_PREFS", Context.MODE_PRIVATE).edit().putString(identifer, value).apply();
    }

    public static boolean getPrefBoolean(Context ctx, String identifer) {
        if (ctx == null) {
            return false;
        }
        return ctx.getSharedPreferences("JPAY_PREFS", Context.MODE_PRIVATE).getBoolean(identifer, false);
    }

    public static void putPrefBoolean(Context ctx, String identifer, boolean value) {
        if (ctx == null) {
            return;
        }
        ctx.getSharedPreferences("JPAY_PREFS", Context.MODE_PRIVATE).edit().putBoolean(identifer, value).apply();
    }

    /**
     * Resets session data by calling the individual writers. Badge counts and the login result are
     * removed, the visitor cache is removed, the permlocs list is set to null, every product flag
     * is set to false, and the user name, password, token and user id are cleared in their own
     * stores. Cards, camera modes, and the tutorial, alert, crash and notification-setting flags
     * are left as they are.
     */
    public static void clearAll(Context context) {
        if (context != null) {
            saveNotificationCount(context, null);
            saveNotificationToken(context, null);
            setProductAvailable(context, NotificationCategory.Email, false);
            setProductAvailable(context, NotificationCategory.Velmetor, false);
            setProductAvailable(context, NotificationCategory.JPayMediaFunding, false);
            setProductAvailable(context, NotificationCategory.eCard, false);
            setProductAvailable(context, NotificationCategory.VideoVisitation, false);
            setProductAvailable(context, NotificationCategory.MoneyTransfer, false);
            setProductAvailable(context, NotificationCategory.ParoleAndProbationPayments, false);

            savePreMailVisitorCache(context, null);
            saveUserPermLocs(context, null);
            savePreMailVisitorCache(context, null);

            saveUserName(context, null);
            // The password and token go to the encrypted store. If that store cannot be opened,
            // the failure is printed and the old values stay in place, while the rest of the reset
            // still runs.
            savePassword(context, null);
            saveWsToken(context, null);
            saveUserId(context, 0);
        }
    }

    /**
     * Gson writes a null list as the text null, which getUserPermLocs parses back to null.
     */
    public static void saveUserPermLocs(Context context, ArrayList<String> permlocs) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE).edit();
            editor.putString("sp.jpay.cache.user.permlocs", new Gson().toJson(permlocs));
            editor.apply();
        }
    }

    /**
     * Returns null for a missing key (stored as an empty string), for a stored null, or for a null
     * context. The TypeToken gives back a list of strings.
     */
    public static ArrayList<String> getUserPermLocs(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("sp.jpay.cache", Context.MODE_PRIVATE);
            if (pref != null) {
                Gson gson = new Gson();
                String permlocs = pref.getString("sp.jpay.cache.user.permlocs", "");
                return gson.fromJson(permlocs, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
        }

        return null;
    }
}
