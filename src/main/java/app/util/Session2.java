package app.util;

import app.inmate.payment.AccountFeatures;
import app.inmate.payment.PaymentCategory;
import app.inmate.payment.UserProfile;

import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.List;

import moneytransfer.AccountBalance;
import moneytransfer.FeeRule;

import org.ksoap2.serialization.SoapObject;

/**
 * The signed-in session and the settings the server and the remote config hand out, kept for the
 * life of the process. Everything is cleared on logout (ClearSessionTask).
 */
public class Session2 {

    /** The signed-in user; null when nobody is signed in. */
    public static UserProfile userProfile;

    public static boolean isLoggedIn;

    public static boolean skipBiometricPrompt;

    /** The user's contacts (people in custody) from GetCitizenContactListDetails. */
    public static List<LimitedOffender> offenders;

    public static AccountFeatures accountFeatures;

    public static List<PaymentCategory> paymentCategories;

    public static FeeRule[] feeRules;

    public static AccountBalance accountBalance;

    public static Account account;

    public static MoneySettings moneySettings;

    public static ECardAccess ecardAccess;

    public static List ecardThemes;

    /** The inmate picked in the contacts screen, as the search returned it. */
    public static SoapObject selectedInmate;

    public static String inmateId;

    public static int inmateUniqueId;

    public static int agencyId;

    public static String offenderId;

    public static String offenderFirstName;

    public static String offenderLastName;

    public static String offenderFullName;

    public static String lastSearchQuery;

    public static String sessionId;

    // Whether the Snap n' Send purchase already saved the signed-in login (AppUtils.saveCredentials).
    public static boolean credentialsSaved;

    // Device.
    public static String deviceId;

    public static String deviceName;

    public static String deviceModel;

    public static String deviceOs;

    public static String devSerialNum;

    // Money transfer settings.
    public static boolean moneyGramFraudAlert;

    // Values from the remote config (BaseController.applyRemoteConfig).
    public static String vantivOrganizationId;

    public static String vantivSha256Cer1;

    public static String vantivSha256Cer2;

    public static String vantivDfUrl;

    public static String secureUrl;

    public static String cpInHouse;

    public static String cpInHouseBackup;

    public static String cpSecureServer;

    public static String cpSecureServerBackup;

    public static boolean enableFp;

    public static boolean enableBiometrics;

    /** The 64-bit web services (and long letter ids) from android_enable_ws_64bit. */
    public static boolean enableWs64Bit;

    public static String maxVersion;

    public static String minVersion;

    public static String minOsVersion;

    public static String maxOsVersion;

    public static String releaseNotes;

    public static String releaseNotesVersion;

    // Payment SDK keys and the stored transaction context.
    public static String sdkKeyOne;

    public static String sdkKeyTwo;

    public static String sdkKeyThree;

    public static String sdkKeyFour;

    public static String cachedValue1;

    public static String cachedValue2;

    public static String cachedValue3;

    public static String cachedValue4;

    /** The account's settings: the inmates the user may reach with Snap n' Send. */
    public static class Account {
        public int accountId;
        public int facilityId;
        public List<String> allowedInmateIds;
    }

    public static class MoneySettings {
        public List facilityIds;
    }

    public static class ECardAccess {
        public List<String> ecardAccessIds;
        public List<String> photoAccessIds;
    }
}
