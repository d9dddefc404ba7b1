package app.task2;

import android.content.Context;
import android.net.Uri;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.mail.EMessageSoapClient;
import app.mail.LetterRecord;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.email.ecard.JPayECardThumbnailLiteWithName;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the user's saved draft (GetCustomerEmailDraft); no draft gives a null letter. The second
 * param says what the draft is loaded for: nothing (a draft check), a photo Uri, a list of photo
 * Uris or an eCard, with the attachment names and the facility id after it; the matching callback
 * gets the draft with them, and the facility and user ids.
 * For a draft check the user's contacts come as the fourth param: a draft to a contact whose
 * facility does not let this user write (IsCustomerRestrictedForMailVisitor) is a
 * USER_VISIT_INMATE_ERROR carrying the draft.
 */
public class EmailDraftTask extends BaseSoapTask {

    private Callback listener;
    private Context context;
    private Object target;
    private ArrayList attachments;
    private int facilityId;
    private int userId;

    public EmailDraftTask(Callback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        if (params == null || params.length < 3)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for EmailDraftTask");

        userId = (Integer) params[0];
        target = params[1];
        if (target != null) {
            // {user, eCard, facility} or {user, Uri(s), attachment names, facility}
            attachments = params.length > 3 ? (ArrayList) params[2] : null;
            facilityId = (Integer) params[params.length - 1];
        }
        Object out = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().getCustomerEmailDraft(new SoapRequest(), userId, AppUtils.getRequestSettings());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, EmailDraftTask.this, params}));
                cancel(true);
            }
        }).execute();
        Object result = checkResponse(out, Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
        if (target == null && params.length > 3 && params[3] instanceof ArrayList && result instanceof LetterRecord)
            return checkRecipient((LetterRecord) result, (ArrayList) params[3]);
        return result;
    }

    /** The draft, or a USER_VISIT_INMATE_ERROR when its recipient's facility refuses this user. */
    private Object checkRecipient(final LetterRecord draft, ArrayList contacts) {
        LimitedOffender recipient = null;
        for (Object o : contacts) {
            if (o instanceof LimitedOffender && ((LimitedOffender) o).inmateUniqueId == draft.recipientId)
                recipient = (LimitedOffender) o;
        }
        if (recipient == null)
            return draft;
        final LimitedOffender offender = recipient;
        Object out = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().isCustomerRestrictedForMailVisitor(new SoapRequest(), offender.agencyId, userId,
                        offender.getOffenderId(), AppUtils.getRequestSettings());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, EmailDraftTask.this, params}));
                cancel(true);
            }
        }).execute();
        if (out instanceof ServiceError)
            return out;
        if (out instanceof Vector && ((Vector) out).size() > 1 && !AppUtils.toBoolean(((Vector) out).get(1))) {
            ServiceError visitError = new ServiceError(ServiceError.ErrorType.USER_VISIT_INMATE_ERROR, "The recipient of the draft can't receive mail from this user");
            visitError.data = draft;
            return visitError;
        }
        return draft;
    }

    @Override
    public Task2 copy() {
        return new EmailDraftTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        if (vector.size() < 2 || !(vector.get(1) instanceof SoapObject))
            return null;
        LetterRecord letter = new LetterRecord((SoapObject) vector.get(1));
        // An empty draft element means there is no draft.
        return letter.uniqueId == 0 ? null : letter;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener == null)
            return;
        if (result instanceof ServiceError) {
            listener.onError((ServiceError) result);
        } else if (result instanceof WsResult) {
            listener.onBackendError((WsResult) result);
        } else if (target instanceof Uri) {
            listener.onAttachmentDraftLoaded((LetterRecord) result, attachments, (Uri) target, facilityId, userId);
        } else if (target instanceof JPayECardThumbnailLiteWithName) {
            listener.onEcardDraftLoaded((LetterRecord) result, (JPayECardThumbnailLiteWithName) target, facilityId, userId);
        } else if (target instanceof ArrayList) {
            listener.onListDraftLoaded((LetterRecord) result, attachments, (ArrayList) target, facilityId, userId);
        } else {
            listener.onDraftLoaded((LetterRecord) result);
        }
    }

    public interface Callback {
        void onError(ServiceError error);

        void onAttachmentDraftLoaded(LetterRecord letter, ArrayList attachments, Uri uri, int serviceID, int requestHashCode);

        void onEcardDraftLoaded(LetterRecord letter, JPayECardThumbnailLiteWithName data, int serviceID, int requestHashCode);

        void onListDraftLoaded(LetterRecord letter, ArrayList attachments, ArrayList newPaths, int serviceID, int requestHashCode);

        void onDraftLoaded(LetterRecord letter);

        void onBackendError(WsResult result);
    }
}
