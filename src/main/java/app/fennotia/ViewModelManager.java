/*
 * Acts as the bus subscriber that fans request events out to per-feature handlers, and offers
 * helpers for posting replies. After register() subscribes this object to the view-model bus, each
 * FennoTiaRequestDataEvent posted there reaches onEvent, which matches its eventType against fixed
 * groups and hands it to one handler. Most handlers are built fresh per event with this manager's
 * Context, while the account and notification handlers are kept in static fields and reused.
 * Replies go back on the same bus as FennoTiaResponseDataEvents, and an exception thrown during
 * dispatch is turned into an error reply for the request. A separate string-to-integer map lets
 * callers store named counts.
 */
package app.fennotia;

import android.content.Context;

import bus.BusProvider;
import service.ServiceError;

import app.model.WsResult;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;

import app.util.AppUtils;
import app.util.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routes each FennoTiaRequestDataEvent to a handler by event type, and posts the replies as
 * FennoTiaResponseDataEvents on the shared event bus.
 */
public class ViewModelManager {
    /**
     * Lazily created by getInstance with the no-argument constructor, so it carries no Context.
     */
    private static ViewModelManager instance;
    private static final String tag = "n";
    private boolean registered;
    /**
     * Handed to every handler created in onEvent; null when the instance came from getInstance.
     */
    private Context context;

    /**
     * Raw map from String keys to boxed Integer counts; it is private, so the count methods below
     * are its only access.
     */
    private HashMap counts;

    /**
     * Static, so the first matching event builds it with the Context of whichever manager received
     * it, and every manager reuses that one object afterwards.
     */
    public static FennoTia accountManager;

    public static NotificationHandler notificationManager;


    private ViewModelManager() {
        counts = new HashMap();
    }

    ViewModelManager(Context context) {
        this.context = context;
        counts = new HashMap();
    }

    /**
     * Returns the same object on every call once created; it is a different object from any
     * manager made through ViewModelManagerProvider.createManager.
     */
    public static ViewModelManager getInstance() {
        if (instance == null) {
            instance = new ViewModelManager();
        }
        return instance;
    }


    public void putCount(String key, int value) {
        counts.put(key, value);
    }

    public boolean hasCount(String key) {
        return counts.containsKey(key);
    }


    /**
     * The isRegistered check makes repeat calls harmless, since registering the same subscriber
     * twice on an EventBus throws.
     */
    public void register() {
        Logger.log(tag, "View model manager's created");
        if (!BusProvider.getInstance().vmBus().isRegistered(this)) {
            BusProvider.getInstance().vmBus().register(this);
        }
        registered = false;
    }

    /**
     * Uses the response constructor that takes a boolean flag instead of a payload, error or
     * message.
     */
    public void postSuccessResponse(FennoTiaRequestDataEvent requestDataEvent) {
        BusProvider.getInstance().vmBus().post(new FennoTiaResponseDataEvent(requestDataEvent, true));
    }

    public void postApiError(FennoTiaRequestDataEvent event, ServiceError serviceError) {
        postResponse(event, null, serviceError, null);
    }

    public void postRequestFailure(FennoTiaRequestDataEvent event, WsResult result) {
        postResponse(event, null, null, result);
    }

    public void postData(FennoTiaRequestDataEvent event, Object param) {
        postResponse(event, param, null, null);
    }

    /**
     * The three helpers above each fill exactly one of param, error and message and leave the
     * other two null; direct callers of this method may set any combination.
     */
    public void postResponse(FennoTiaRequestDataEvent event, final Object param, ServiceError error, WsResult message) {
        BusProvider.getInstance().vmBus().post(new FennoTiaResponseDataEvent(event, param, error, message));
    }

    /**
     * Returns the removed count, or null when the key was absent, since the raw map hands back
     * Object and the cast accepts null.
     */
    public Integer removeCount(String key) {
        return (Integer) counts.remove(key);
    }

    /**
     * Ends with the key mapped to count whether or not it existed; for example putCount("a", 1)
     * then replaceCount("a", 3) makes removeCount("a") return 3.
     */
    public void replaceCount(String key, int count) {
        if (counts.containsKey(key)) {
            counts.remove(key);
        }
        counts.put(key, count);
    }

    // Dispatches each request to the handler responsible for its event type.
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FennoTiaRequestDataEvent requestDataEvent) {
        // With ThreadMode.POSTING this runs on the thread that posted the request, so each handler
        // call starts there too. The catch covers only exceptions thrown before that call returns,
        // including the ClassCastException or NullPointerException from a malformed event; it logs
        // the exception, passes it to AppUtils.handleException, and answers the request with an
        // UNKNOWN_EXCEPTION ServiceError carrying the exception message.
        try {
            // Each case group names one handler, and an event type in no group is ignored without
            // a reply; for example EVENT_VMC_REQUEST_LOAD_STAMP_PACKAGES goes to
            // StampRequestHandler, which loads packages and replies under the same event.
            switch (requestDataEvent.eventType) {
                case EVENT_VMC_REQUEST_INBOX_DATA_LIST:
                case EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE:
                case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST:
                case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_MORE:
                case EVENT_VMC_REQUEST_INBOX_DATA_LIST_ARCHIVED:
                case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_ARCHIVED:
                case EVENT_VMC_GET_FACILITY_INBOUND_MAIL_SETTINGS:
                case EVENT_VMC_REQUEST_DELETE_MULTIPLE_EMAIL:
                    // Mail-list and SNS requests go through handleKeyedEvent, the other handlers
                    // through handleEvent or handleRequest.
                    new MailListHandler(context).handleKeyedEvent(requestDataEvent);
                    break;
                case EVENT_VMC_REQUEST_EMAIL_DETAIL:
                case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT:
                case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT_DETAIL:
                case EVENT_VMC_REQUEST_DELETE_INBOX_EMAIL:
                case EVENT_VMC_REQUEST_DELETE_SENTBOX_EMAIL:
                    new EmailDetailRequestHandler(context).handleEvent(requestDataEvent);
                    break;
                case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT:
                case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT:
                case EVENT_VMC_REQUEST_CHECK_DRAFT:
                case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_ATTACH:
                case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_LEAVE:
                case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_BACK:
                case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT:
                case EVENT_VMC_REQUEST_DELETE_DRAFT:
                case EVENT_VMC_REQUEST_DELETE_DRAFT_FOR_MULTIPLE_RECIPIENTS:
                case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_MOVE_SCREEN:
                    new DraftRequestHandler(context).handleEvent(requestDataEvent);
                    break;
                case EVENT_VMC_REQUEST_DELETE_ATTACHMENT:
                case EVENT_VMC_DELETE_MULTIPLE_ATTACHMENT:
                    new AttachmentRequestHandler(context).handleEvent(requestDataEvent);
                    break;
                case EVENT_VMC_REQUEST_START_SEND_EMAIL:
                case EVENT_VMC_REQUEST_START_SEND_EMAIL_STEP_2:
                case EVENT_VMC_LOCAL_SET_VIEWED_FOR_INBOX_MAIL:
                    new SendEmailRequestHandler(context).handleEvent(requestDataEvent);
                    break;
                case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_ADD_EMAIL_ATTACHMENT:
                case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_SENDING_EMAIL:
                case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
                case EVENT_VMC_REQUEST_LOAD_ALL_FACILITIES_STAMP_BALANCE:
                case EVENT_VMC_REQUEST_LOAD_STAMP_PACKAGES:
                case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_TRANSFER_STAMP:
                    // The six stamp types here match the cases StampRequestHandler switches on; a
                    // type added here but not there would reach it and get no reply.
                    new StampRequestHandler(context).handleRequest(requestDataEvent);
                    break;
                case EVENT_VMC_REQUEST_ADD_INMATE:
                case EVENT_VMC_GET_ALL_STATE:
                case EVENT_VMC_INMATE_SEARCH:
                case EVENT_VMC_GET_AVAILABLE_PRODUCTS_OF_INMATE:
                case EVENT_VMC_GET_INMATE_RELATION_SHIPS:
                    new InmateSearchRequestHandler(context).handleEvent(requestDataEvent);
                    break;
                case EVENT_VMC_CHECK_SERVER_IS_MAINTAIN:
                case EVENT_VMC_REQUEST_LOGIN:
                case EVENT_VMC_REQUEST_AUTO_LOGIN:
                case EVENT_VMC_CHECK_FORBIDDEN_DATA:
                case EVENT_VMC_CHECK_FORBIDDEN_DATA_REPLY:
                case EVENT_VMC_SEARCH_STATE_BY_ZIP:
                case EVENT_VMC_VALIDATE_ADDRESS:
                case EVENT_VMC_BASIC_REGISTER:
                case EVENT_VMC_FINAL_REGISTER_STEP_1:
                case EVENT_VMC_FINAL_REGISTER_STEP_2:
                case EVENT_VMC_UPDATE_DOB:
                case EVENT_VMC_FORGOT_PASSWORD_REQUEST_LINK:
                case EVENT_VMC_UNREGISTER_NOTIFICATION:
                case EVENT_VMC_REGISTER_NOTIFICATION:
                case EVENT_VMC_REFRESH_CONTACT_LIST:
                case EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY:
                case EVENT_VMC_LOGOUT_CLEAN_DATA:
                case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
                case EVENT_VMC_LOAD_USER_CONTACT_DATA:
                case EVENT_VMC_LOGIN_IN_BACKGROUND_FULL_PROCESS_FOR_SNS:
                case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:
                case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR_REPLY:
                case EVENT_VMC_GET_TERMS_OF_USE:
                case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
                case EVENT_VMC_REFRESH_PAYMENT_METHOD:
                case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
                case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
                case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                case EVENT_VMC_CLOSE_ACCOUNT:
                case EVENT_VMC_GET_USER_PROFILE:
                    // Created on first use and kept in the static field, so state held by this
                    // handler survives across requests and across managers.
                    if (accountManager == null) {
                        accountManager = new FennoTia(context);

                    }
                    accountManager.handleEvent(requestDataEvent);
                    break;
                case EVENT_VMC_REQUEST_RESET_EMAIL_BADGET_COUNT:
                case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT:
                case EVENT_VMC_GET_RECEIVE_NOTIFICATION:
                case EVENT_VMC_GET_RECEIVE_NOTIFICATION_LOAD_MORE:
                case EVENT_VMC_UPDATE_READ_STATUS_NOTIFICATION:
                case EVENT_VMC_GET_FCM_PUSH_NOTIFICATION_COUNT:
                case EVENT_VMC_DELETE_NOTIFICATION:
                    // Same lazy, shared creation as accountManager, here for notification and
                    // badge-count events.
                    if (notificationManager == null) {
                        notificationManager = new NotificationHandler(context);

                    }
                    notificationManager.handleEvent(requestDataEvent);
                    break;
                case EVENT_VMC_SNS_CHECK_SEND_EMAIL:
                case EVENT_VMC_SNS_GET_EMAILS:
                case EVENT_VMC_SNS_GET_EMAILS_MORE:
                case EVENT_VMC_SNS_SEND_EMAIL:
                case EVENT_VMC_SNS_PRE_PROCESS_IMAGE:
                case EVENT_VMC_SAVE_CLOUD_SNS_PHOTO_FOR_PREPARING:
                case EVENT_VMC_SNS_DELETE_PICTURE_HISTORY:
                case EVENT_VMC_SNS_GET_FILTER:
                case EVENT_VMC_SNS_GET_STICKER_CATEGORY:
                case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
                    new SnsHandler(context).handleKeyedEvent(requestDataEvent);
                    break;
                case EVENT_VMC_GET_RECURRING_TRANS:
                case EVENT_VMC_DELETE_RECURRING_TRANS:
                case EVENT_VMC_CREATE_RECURRING_TRANS:
                case EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING:
                case EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING:
                case EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS:
                case EVENT_VMC_PREVIEW_RECURRING_TRANS:
                case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD:
                case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST:
                case EVENT_VMC_GET_RECURRING_FEE:
                case EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE:
                case EVENT_VMC_GET_RELATIONSHIP_REQUIRE:
                case EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS:
                case EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES:
                case EVENT_VMC_RECURRING_GET_PAYMENT_PROMOTION:
                    // Recurring payment events, like most groups, get a new handler per request,
                    // so nothing carries over between them.
                    new RecurringPaymentHandler(context).handleEvent(requestDataEvent);
                    break;
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            AppUtils.handleException(ex);
            // ex.getMessage() may be null, in which case the error is sent with a null message.
            ServiceError serviceError = new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
            this.postApiError(requestDataEvent, serviceError);

        }


    }
}
