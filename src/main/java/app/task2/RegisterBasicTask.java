/*
 * Creates a new user account linked to an inmate and reports the new customer id to a
 * ResultListener. doWork builds a UserAccount from seven positional arguments and calls
 * mobileCreateNewUser without auth headers, expecting a Vector of SoapObject. extractResult reads
 * the id from element 1, while validateResult packs the alert flag, login flag and message from
 * elements 2 to 4 into wsResult.data. onUnauthorized does nothing and copy returns null.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.model.InmateInfo;
import app.model.SoapRequest;
import app.model.UserAccount;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import app.util.AppUtils;
import app.models.CitizenWebService;

public class RegisterBasicTask extends BaseSoapTask {
    private ResultListener callback;
    private Context context;

    public RegisterBasicTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        // Argument order: email, password, relationship, inmate id, inmate first name, inmate last
        // name, customer id. The error is also stored in the inherited error field.
        if (params == null || params.length < 7)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for RegisterBasicTask");

        final UserAccount userInfo = new UserAccount();

        userInfo.userEmail = (String) params[0];
        userInfo.userPassword = (String) params[1];
        userInfo.relationship = (String) params[2];
        // No security question is chosen at this step.
        userInfo.userSecurityQuestionType = WS_Enums.eScurityQuestions.None;

        userInfo.inmate = new InmateInfo();
        userInfo.inmate.inmateId = (String) params[3];
        userInfo.inmate.inmateFirstName = (String) params[4];
        userInfo.inmate.inmateLastName = (String) params[5];

        // Must be a boxed Integer; any other type throws ClassCastException.
        final int customerId = (Integer) params[6];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                // Unlike the other calls shown, no auth headers are passed.
                return (new CitizenWebService()).mobileCreateNewUser(new SoapRequest(), customerId, userInfo);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            // Neither posts an event nor cancels the task on a 401.
            @Override
            public void onUnauthorized() {
            }
        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // Returns no copy.
        return null;
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object parseResult) {
        // Null or non-Vector parse results pass the WsResult through untouched.
        if (parseResult == null || !(parseResult instanceof Vector))
            return wsResult;

        Vector vector = (Vector) parseResult;

        // Boolean.parseBoolean gives true only for the text "true", in any case; anything else is
        // false. A Vector shorter than five elements, or a non-SoapPrimitive flag, throws here.
        boolean showAlert = Boolean.parseBoolean(((SoapPrimitive) vector.get(2)).toString());
        boolean showLogin = Boolean.parseBoolean(((SoapPrimitive) vector.get(3)).toString());

        String responseMessage = "";
        // The message is used only when it is a SoapPrimitive; otherwise it stays "".
        Object rawMessage = vector.get(4);

        if (rawMessage instanceof SoapPrimitive)
            responseMessage = rawMessage.toString();

        // Layout is {showAlert, showLogin, message}, for example {true, false, "text"}.
        wsResult.data = new Object[]{showAlert, showLogin, responseMessage};
        return wsResult;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        if (parseResult instanceof Vector) {
            Vector vector = (Vector) parseResult;

            // Non-numeric text throws NumberFormatException. The boxed Integer reaches the
            // listener through onSuccess.
            int customerId = Integer.parseInt(((SoapPrimitive) vector.get(1)).toString());
            return customerId;
        } else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception: Return data on success data parse was not the instance of expected class");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (result instanceof ServiceError)
                callback.onError((ServiceError) result);
            else if (result instanceof WsResult)
                callback.onServerMessage((WsResult) result);
            else
                callback.onSuccess(result);
        }
    }
}
