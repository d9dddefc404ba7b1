package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.FacilityIdList;
import app.util.AppUtils;
import app.util.Session2;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the inbound mail settings of the facilities of the chosen recipients
 * (GetFacilityInboundMailSettingsByFacilityIDs). The callback gets {letter length limit}: the
 * smallest limit among those facilities, 0 when none sets one.
 */
public class GetFacilityInboundMailSettingsTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public GetFacilityInboundMailSettingsTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // Expects the user id (Integer) and the unique ids of the recipients (a collection of
        // Strings).
        if (params == null || params.length < 2)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetFacilityInboundMailSettingsTask");

        final int userId = (Integer) params[0];
        // Each recipient is looked up among the contacts for its facility.
        final FacilityIdList facilityIds = new FacilityIdList();
        for (Object id : (Collection) params[1]) {
            if (Session2.offenders == null)
                break;
            for (Object o : Session2.offenders) {
                LimitedOffender offender = (LimitedOffender) o;
                if (String.valueOf(offender.inmateUniqueId).equals(String.valueOf(id)) && !facilityIds.contains(offender.agencyId))
                    facilityIds.add(offender.agencyId);
            }
        }
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().getFacilityInboundMailSettingsByFacilityIDs(new SoapRequest(), userId, facilityIds, AppUtils.getRequestSettings());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetFacilityInboundMailSettingsTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new GetFacilityInboundMailSettingsTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        int limit = 0;
        if (vector.size() > 1 && vector.get(1) instanceof SoapObject) {
            SoapObject settings = (SoapObject) vector.get(1);
            for (int i = 0; i < settings.getPropertyCount(); i++) {
                int facilityLimit = AppUtils.toInt(((SoapObject) settings.getProperty(i)).getPropertySafely("InboundEmailCharacterLimit"));
                if (facilityLimit > 0 && (limit == 0 || facilityLimit < limit))
                    limit = facilityLimit;
            }
        }
        return new Object[]{limit};
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onServerMessage((WsResult) result);
            else
                listener.onSuccess(result);
        }
    }
}
