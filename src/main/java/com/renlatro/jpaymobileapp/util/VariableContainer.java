package com.renlatro.jpaymobileapp.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.EmailDraft;
import com.renlatro.jpaymobileapp.email.JPayEcard;
import app.mail.StampProduct;
import com.renlatro.jpaymobileapp.limitedcitizen.AuthenticationResults;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.limitedcitizen.UserInmateProductDetails;
import com.renlatro.jpaymobileapp.login.TransHistoryItem;
import com.renlatro.jpaymobileapp.moneytransfer.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.soapobjects.JPTransferDetail;
import com.renlatro.jpaymobileapp.soapobjects.JPayUserInmate;
import com.renlatro.jpaymobileapp.soapobjects.VectorCreditCardDetails;
import app.velmetor.VelmetorAttachmentList;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Process-wide static state shared across screens; values persist until reassigned or reset and
 * are lost if the process is killed.
 */
public class VariableContainer {
	//  Inmate Details
	public static int offenderUniqueID = -1;
	/**
	 * -1 marks "no agency selected"; reset returns it to this value.
	 */
	public static int offenderAgencyID = -1;
	public static int offenderIndex;
	public static int selectedTransferCategoryId = 0;
	public static String selectedTransferCategoryName;
	public static WS_Enums.ePaymentCategory selectedPaymentCategory = WS_Enums.ePaymentCategory.None;
	public static String offenderFirstName;
	public static String offenderLastName;
	public static String offenderNameAndID;
	public static String offenderName;
	public static String offenderID;
	public static String relationship = "";
	
	//	Payment details
	public static int jPayCardID = 0;
	public static com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums.eCardType type;
	public static String number;
	public static String code;
	public static String expDate;
	/**
	 * amountCount, feeCount and totalCount are floats, while totalAmountCents keeps the same total
	 * as a whole number of cents.
	 */
	public static float amountCount = 0;
	public static float feeCount = 0;
	public static float totalCount = 0;
	public static int totalAmountCents = 0;
	public static String selectedPaymentCategoryName;
	public static String selectedPaymentCategoryId;
	public static String selectedPaymentCategoryDetail;
	/**
	 * "NO" is the value for "no promotion chosen", and reset puts it back.
	 */
	public static String selectedPromotionId = "NO";
	public static String selectedPromotionName = "";
	public static boolean paymentCategory;
	public static boolean transferCategory;
	public static boolean enabledFreeNote = false;
	public static boolean reenterPwd = false;
	public static String paymentRestitutionCaseNumber = "";
	/**
	 * -1 is the initial value and the value that reset restores.
	 */
	public static int paymentRestitutionCaseReturn = -1;
	
	//  used to display to a user for the credit card screen
	public static int cardIndex;
	public static String cardLast4Digits;
	public static VectorCreditCardDetails vectorCreditCardDetails;
	
	//	transfer history , JPTransfer Detail
	public static TransHistoryItem selTransferHistoryItem;
	public static JPTransferDetail transferDetail;
	public static CreditCardDetails selectCreditCardiDetail = null;
	
	//  used to return data from the web service after payment
	public static int jpayConfirmationNum = 0;
	public static int userId;
	public static int accountId;
	
	//  Account Details
	public static String username;
	public static String password;
	public static String previousLoginDate;

	public static String customerEmail, customerPassword, customerDateOfBirth;
	public static SoapObject currentInmate = null, listInmates = null;
	
	// Temp Holding Variables
	public static float maxSumOfAgency = 0;
	public static String deviceRegId;
	public static boolean deviceRegistered = false, deviceRegJPay = false;
	public static boolean enableGA = true, updateRotation = false;
	public static boolean promptUpdate = true, updateGooglePlay = false;
	public static boolean emailPrepaid = false, velmetorPrepaid = false, hasPrepaidInmate = false;
	public static boolean singlePrepaidInmate = false;
	
	// used for payment module when no profile
	public static boolean missingProfile = false;
	public static Intent nextScreen = null;
	
	public static String loginErrorCode = "";
	
	// offender used with the validation of attachments
	public static LimitedOffender validAttachOffender = null;
	
	//**********************************************************************************************************************************
	//  Email Module
	public static int numAvailableStamps = 0;
	public static int emailBadgeCount = 0, velmetorBadgeCount = 0;
	public static boolean getBadgeCount = false;
	
	//  Stamp packages and stamp purchase / transfer results
	public static SoapObject stampPkgList = null;
	public static StampProduct selectedStampPkg = null;
	public static String selectedStampPkgName = "";
	public static String stampErrorMessage = "";
	/**
	 * These confirmation numbers start as fixed placeholder text until a purchase or transfer
	 * overwrites them.
	 */
	public static String stampConfirmationNum = "123456789";
	public static boolean stampsToTransfer = false;
	public static String stampTransferConfirmationNum = "1234";
	
	/**
	 * -1 is the initial value; nothing in this class changes it.
	 */
	public static int letterId = -1;
	
	public static MyProfileCustomerDetails myProfileCustomerDetails;
	
	//  Vector to hold the JPayEcard raw object
	public static Vector<JPayEcard> rawECards;
	
	//  int to hold the cost of a stamp package
	public static double avgStampCost;
	
	public static AuthenticationResults authenticationResults;
	
	//  Bitmaps used for eCard attachments
	public static Vector<Bitmap> eCardAttachments; 
	
	//  Byte array to hold the bitmap
	public static byte[] attachmentByteArray;
	
	//  urls of the image attachments
	public static ArrayList<String> imageAttachmentUrls;
	
	//	variables used to pass data
	public static EmailDraft emailDraft;
	
	//  int to determine how many attachments there are
	public static int numAttachments;
	
	//  int to determine the max number of attachments allowed per email
	public static int maxNumAttachments;
	
	//  title of the attached JPayEcard
	public static String attachmentECardName;
	
	//  Uri image location on device
	public static Uri attachmentUri;
	//  Bitmap used to display custom thumbnails
	public static Bitmap attachementBitmap;
	
	//  stamps used and confirmation number of the last email
	public static int lastEmailStampsUsed, lastEmailConfirmationNumber;
	
	//  Uri to hold the video file to send through web service
	public static Uri currentVideo;
	
	public static JPayUserInmate addJPayUserInmate;
	
	public static UserInmateProductDetails selectedInmateProductDetails;
	
	public static String locationToStoreCurrentEncryptedFile;
	//  File to hold the current video file
	public static File currentVideoFile;
	
	//  File to hold the current video file after decrypted
	public static File currentDecryptedVideoFile;
	
	//  current velmetor file dimensions
	public static com.renlatro.jpaymobileapp.email.WS_Enums.eOrientation videoOrientation;
	public static int videoWidth;
	
	public static int videoLength;
	public static boolean agencyBlockedForMoney;
	
	public static int lastVideoStampsUsed;
	public static int videoStampCost;
	
	//	Vector to hold the vector of frames
	public static VelmetorAttachmentList vectorVelmetorKeyFrames;
	
	public static boolean transactionFailed;
	
	public static boolean finishedAttachingCameraPicture;
	public static int lastVideoLetterId;
	
	public static boolean illegalCharacter = false;

    public static boolean enabledForVelmetor = false;
    public static long startTime;
    public static long currentTime;
    public static int lastOrientation;
    public static Handler mHandler;
    public static Handler pushHandler;

    public static boolean blockedInmate = false;

    // Video email
    public static LimitedOffender videoContact;

    // Velmetor encrypt/decrypt key
    public static String velmetorEncryptDecryptKey = "";

    //Save Image Attachment for view
    public static VelmetorAttachmentList vectorVelmetorAttachments;
    public static VelmetorAttachmentList vectorVelmetorKeyFramesLite;

    public static Uri s3PictureURI = null;
    public static Bitmap s3Bitmap = null;
    public static int attachmentECardIndex = -1;
    public static int mOrientation;

    public static String facilityName;

    public static boolean lastActivityWasPicturePicker = false;

    public static int lastKnownTheme = -1;

	/**
	 * Clears only payment, transfer, card and badge/stamp state; login details, inmate names and
	 * the email and velmetor fields are kept.
	 */
	public static void reset(){
		cardLast4Digits = "";
		code = "";
		expDate = "";
		offenderAgencyID = -1;
		amountCount = 0;
		feeCount = 0;
		totalCount = 0;
		totalAmountCents = 0;
		jPayCardID = 0;
		// The card type resets to VISA, not to null, so readers always see a card type after
		// reset.
		type = com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums.eCardType.VISA;
		number = "";
		selectedPaymentCategoryName = "";
		selectedPaymentCategoryId = "";
		selectedPaymentCategory = WS_Enums.ePaymentCategory.None;
		selectedPaymentCategoryDetail = "";
		selectedPromotionId = "NO";
		selectedPromotionName = "";
		selectedTransferCategoryId = 0;
		selectedTransferCategoryName = "";
		paymentRestitutionCaseNumber = "";
		paymentRestitutionCaseReturn = -1;
		
		// These references are set to null, so readers must check them before use.
		vectorCreditCardDetails = null;
		selTransferHistoryItem = null;
		transferDetail = null;
		selectCreditCardiDetail = null;
		enabledFreeNote = false;
		singlePrepaidInmate = false;
		hasPrepaidInmate = false;
		emailBadgeCount = 0;
		velmetorBadgeCount = 0;
		numAvailableStamps = 0;
		
		Log.v("VariableContainer", "reset all collected variables!");
	}

	/**
	 * Clears registration state so the device is treated as unregistered until registration runs
	 * again.
	 */
	public static void resetPushNotification(){
		VariableContainer.deviceRegId = "";
		VariableContainer.deviceRegistered = false;
		VariableContainer.deviceRegJPay = false;
		VariableContainer.updateGooglePlay = false;
	}
	
	/**
	 * The flags cleared here are declared below this method, which Java allows for static fields.
	 */
	public static void resetVelmetor() {
        VariableContainer.outOfMemoryVectorByte = false;
        VariableContainer.outOfMemorySending = false;
    }

    public static boolean outOfMemoryVectorByte = false;
    public static boolean outOfMemorySending = false;

}
