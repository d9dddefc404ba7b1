package app.util;

import android.graphics.Bitmap;
import android.net.Uri;

import app.mail.Orientation;
import app.models.PaymentData;

import com.renlatro.jpaymobileapp.email.ecard.JPayECardThumbnailLiteWithName;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * What the screens hand each other while the app runs: the contact being worked with, the mail
 * being composed and its attachments, the payment under way, and a few timings. reset() clears it.
 */
public class AppState {

    // The contact (person in custody) being worked with.
    public static String inmateId = "";
    public static int inmateUniqueId = -1;
    public static String inmateName = "";
    public static String inmateFirstName = "";
    public static String inmateLastName = "";
    public static String inmateFullName = "";
    public static String inmateNumber = "";
    public static String lastInmateName = "";
    public static String firstName;
    public static String lastName;
    public static String fullName;
    public static String inmateType;
    public static String relationshipType;
    public static String inmateSearchMethod;
    public static SoapObject inmateList;
    public static SoapObject currentInmate;
    public static SoapObject selectedInmate;
    public static LimitedOffender currentOffender;
    public static LimitedOffender customer;
    public static List offenders;
    public static ArrayList results;
    public static int selectedInmateId = -1;
    public static int selectedOffenderId = -1;
    public static int selectedAgencyId = -1;
    public static String selectedInmateKey;
    public static int defaultInmateId;
    public static String currentInmateId;
    public static String offenderId;
    public static int agencyId;
    public static String agencyCode = "";
    public static String agencyName = "";
    public static String facilityName = "";
    public static int accessFacilityId;
    public static String permLocation = "";
    public static String stateCode;
    public static boolean facilityAllowed;
    public static boolean restrictedAccess;
    public static boolean singleOffenderMode;
    public static String lastSearchText;
    public static String contactEmail;
    public static Account account;
    public static Login login;
    public static Recipient recipient;
    // Mail being composed and its attachments.
    public static String letterId;
    public static int attachmentCount;
    public static ArrayList attachmentList = new ArrayList();
    public static ArrayList<String> attachmentNames = new ArrayList<>();
    public static Uri attachmentUri;
    public static File attachmentFile;
    public static byte[] attachmentBytes;
    public static int cachedAttachmentPosition = -1;
    public static boolean fromGallery;
    public static File selectedFile;
    public static HashMap emailCache = new HashMap();
    public static boolean emailDisabled;
    public static boolean selfAddressed;
    public static boolean showFreeNote;
    public static boolean hideSingleLayout;
    public static boolean showDetailsOnLoad;
    public static boolean defaultMode;
    public static boolean pickerReturnPending;

    // eCards and pictures.
    public static JPayECardThumbnailLiteWithName currentECard;
    public static JPayECardThumbnailLiteWithName ecardThumbnail;
    public static boolean ecardAttachEnabled;
    public static boolean ecardAttached;
    public static Bitmap ecardPictureBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap thumbnailBitmap;
    public static Bitmap sharedBitmap;
    public static boolean bitmapLoaded;

    // Videograms (VelmeTor).
    public static File videoFile;
    public static Uri videoUri;
    public static String videoPath;
    public static String videoBackupPath;
    public static int videoWidth;
    public static Orientation videoOrientation;
    public static File playableFile;
    public static int previewWidth;
    public static int maxClipSeconds;
    public static boolean velmetorPrepaid;
    public static boolean useVideoApp;
    public static String videoAppUrl;
    public static boolean videoClientEnabled;
    public static String videoClientUrl;
    public static boolean usePrepaidPreference;
    public static boolean prepaidAllowed;
    public static boolean prepaidContactAllowed;
    public static long lastVelmetorFetchTime;

    // Stamps.
    public static Integer stampBalance;
    public static List stampBalanceList;
    public static String stampBalanceSummary;
    public static SoapObject stampPackages;
    public static int stampCount;
    public static int requiredStamps;
    public static int remainingStamps;
    public static String stampPurchaseId;
    public static boolean stampsEnabled;
    public static boolean buyStampsConfirmed;

    // Payments.
    public static PaymentData paymentData;
    public static String paymentTypeCode = "NO";
    public static String paymentTypeName = "";
    public static String promotionFlag = "NO";
    public static String promotionName = "";
    public static int selectedCategoryIndex = -1;
    public static float maxAmount;
    public static float maxCreditCardAmount;
    public static String caseNumber;
    public static String restitutionText;
    public static boolean musicFundEnabled;
    public static boolean musicFundAllowed;
    public static boolean availableProductFlag;
    public static String availableProductExtra;
    public static boolean limitedCitizenEnabled;
    public static String limitedCitizenValue;
    public static String learnMoreUrl;
    public static boolean useLearnMoreUrl;
    public static boolean fingerprintVerified;

    // Stored logins of the old flavour.
    public static String[] storedUserNames;
    public static String[] storedPasswords;

    // Last server answer and timings.
    public static long responseId;
    public static int responseCode;
    public static int responseStatus;
    public static String lastErrorMessage;
    public static boolean invalidArgumentSeen;
    public static boolean outOfMemorySeen;
    public static int notificationCount;
    public static long requestStartTime;
    public static long transactionStartTime;
    public static long transferStartNanos;
    public static long purchaseStartTime;
    public static RequestTracker requestTracker = new RequestTracker();

    public static class Account {
        public int id;
    }

    public static class Login {
        public int loginId;
    }

    public static class Recipient {
        public int id;
    }

    /** Marks the start of a request, for the timing logs. */
    public static class RequestTracker {
        public void startRequest() {
            requestStartTime = System.nanoTime();
        }
    }

    /** Forgets the contact, the mail and the payment under way. */
    public static void reset() {
        inmateId = "";
        inmateUniqueId = -1;
        inmateName = "";
        inmateFirstName = "";
        inmateLastName = "";
        inmateFullName = "";
        inmateNumber = "";
        selectedInmateId = -1;
        selectedOffenderId = -1;
        selectedAgencyId = -1;
        currentInmate = null;
        selectedInmate = null;
        currentOffender = null;
        letterId = null;
        attachmentCount = 0;
        attachmentList = new ArrayList();
        attachmentNames = new ArrayList<>();
        attachmentUri = null;
        attachmentFile = null;
        attachmentBytes = null;
        cachedAttachmentPosition = -1;
        paymentTypeCode = "NO";
        paymentTypeName = "";
        promotionFlag = "NO";
        promotionName = "";
        selectedCategoryIndex = -1;
        maxAmount = 0;
    }
}
