/*
 * Registers a payment card with a direct-post JSON endpoint and turns the reply into a tokenized
 * MoneyTransferCard. doWork checks connectivity and six positional arguments, builds a JSON body
 * from the card and the other arguments, and posts it with OkHttp using fixed timeouts and
 * certificate pinning. The HTTP call runs inside ServerCall, and its raw body string goes to
 * parseRegisterResponse. That method either stores the returned payment token on the card held in
 * the cardData field or builds a ServiceError. onPostExecute passes a card to onSuccess and an
 * error to onError.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.config.AppConfig;
import app.config.Event;
import app.config.Task2;
import app.model.MoneyTransferCard;
import com.renlatro.jpaymobileapp.limitedcitizen.DirectPostSettings;
import app.inmate.payment.CardType;
import moneytransfer.TransactionSource;
import com.google.gson.Gson;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.objects.RegisterAnyTokenResponse;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.transport.HttpResponseException;

/**
 * Extends Task2 directly rather than BaseSoapTask, so there is no checkResponse step and the JSON
 * reply is parsed in this class.
 */
public class RegisterAnyTokenTask extends Task2 {
    private ResultListener callback;
    /**
     * Set from args in doWork and then changed by parseRegisterResponse, which relies on it being
     * set first.
     */
    private MoneyTransferCard cardData;
    private Context context;

    public RegisterAnyTokenTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    private Object parseRegisterResponse(Object dataRaw) {
        Logger.debug("RegisterAnyToken", "Result received");
        // A ServiceError produced during the call passes through unchanged.
        if (dataRaw instanceof ServiceError) {
            return dataRaw;
        }
        try {
            // Expects a JSON object whose RegisterAnyTokenResult member Gson maps to
            // RegisterAnyTokenResponse. Any exception while parsing is caught below and reported
            // as UNKNOWN_EXCEPTION.
            JSONObject jsonObj = new JSONObject((String) dataRaw);
            Gson jmapper = new Gson();
            RegisterAnyTokenResponse info = jmapper.fromJson(jsonObj.get("RegisterAnyTokenResult").toString(), RegisterAnyTokenResponse.class);
            if (info == null) {
                return new ServiceError(ServiceError.ErrorType.PARSING_ERROR,  "Failed to parse JSON object for response in RegisterAnyTokenTask: Response is null");
            }
            // An empty token means failure. The message is built from the SecureAcceptanceResult
            // error items when they exist; otherwise a fixed message is used.
            if(AppUtils.isNullOrEmpty(info.getPaymentToken())) {
                StringBuilder errors = new StringBuilder();
                if(info.getSecureAcceptanceResult() != null && info.getSecureAcceptanceResult().getErrors() != null){
                    // Items are joined with no separator, so ["A", "B"] gives "AB".
                    for (Object item : info.getSecureAcceptanceResult().getErrors()) {
                        errors.append(item.toString());
                    }
                    return new ServiceError(ServiceError.ErrorType.ADDING_NEW_CARD_ERROR,  errors.toString());
                }
                else {
                    return new ServiceError(ServiceError.ErrorType.ADDING_NEW_CARD_ERROR,  "@@ACME: Payment token is empty!");
                }

            } else {
                // On success the card keeps the token and its last four digits, and its number and
                // code are blanked before it is returned. For example, number "1234567890123456"
                // leaves lastDigits "3456". A number shorter than four characters makes substring
                // throw, which the catch reports.
                cardData.cardToken = info.getPaymentToken();
                cardData.lastDigits = cardData.number.substring(cardData.number.length() - 4);
                cardData.number = "";
                cardData.code = "";
                return cardData;
            }
        } catch (Exception e) {
            Logger.error(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION,  "Failed to parse JSON object for response in RegisterAnyTokenTask " + e.getMessage());
        }
    }

    @Override
    protected Object doWork(final Object... args) {
        JSONObject body;

        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Args by position: 0 DirectPostSettings, 1 MoneyTransferCard, 2 Integer agency id, 3
        // deposit type, 4 user email, 5 auth token sent as the WS_AUTH_TOKEN header.
        if (args == null || args.length < 6) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "RegisterAnyTokenTask is missing parameters");
        }

        DirectPostSettings serv = (DirectPostSettings) args[0];
        cardData = (MoneyTransferCard) args[1];
        String authToken = (String) args[5];

        // Construct JSON object
        try {
            final JSONObject inputParams = new JSONObject();
            inputParams.put("AgencyId", (int) args[2]);
            inputParams.put("CreditCardAddressCity", cardData.city);
            inputParams.put("CreditCardAddressCountry", cardData.country);
            inputParams.put("CreditCardAddressLine1", cardData.address1);
            inputParams.put("CreditCardAddressLine2", cardData.address2);
            inputParams.put("CreditCardAddressState", cardData.state);
            inputParams.put("CreditCardAddressZip", cardData.zip);
            inputParams.put("CreditCardExpirationMonth", cardData.expMonth);
            inputParams.put("CreditCardExpirationYear", cardData.transferId);
            inputParams.put("CreditCardFirstName", cardData.firstName);
            inputParams.put("CreditCardLastName", cardData.lastName);
            inputParams.put("CreditCardNumber", cardData.number);
            inputParams.put("CreditCardType", cardData.type == null ? CardType.NO_CARD : cardData.type.toString());
            inputParams.put("CustomerId", cardData.accountId);
            inputParams.put("Cvv", cardData.code);
            inputParams.put("DepositType", args[3]);
            inputParams.put("EntityType", TransactionSource.ExternalPartner.toString());
            inputParams.put("UniqueNumber", AppUtils.generateUniqueNumber());
            inputParams.put("UserEmail", args[4]);
            // Root object
            body = new JSONObject();
            // The endpoint receives all parameters as a single JSON string under inputParams, not
            // as a nested object.
            body.put("inputParams", inputParams.toString());
        } catch (JSONException ex) {
            Logger.error(ex);
            AppUtils.reportException(ex);
            body = null;
        }

        // A JSONException left body null, so the task ends with a LOGIC_ERROR before any request
        // is sent.
        if (body == null) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Failed to construct JSON object for requesting token in RegisterAnyTokenTask");
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS);
        try {
            // Pins two keys for a fixed host and two for the host of Session2.secureUrl. If
            // building the pinner throws IllegalStateException, the error is logged and recorded
            // and the client is built without a pinner.
            builder.certificatePinner(new CertificatePinner.Builder()
                    .add("android.services.example", "sha256/" + Session2.cpInHouse)
                    .add("android.services.example", "sha256/" + Session2.cpInHouseBackup)
                    .add(android.net.Uri.parse(Session2.secureUrl).getHost(), "sha256/" + Session2.cpSecureServer)
                    .add(android.net.Uri.parse(Session2.secureUrl).getHost(), "sha256/" + Session2.cpSecureServerBackup)
                    .build());
        } catch (IllegalStateException ex) {
            Logger.error(ex);
            AppUtils.recordException(ex);
        }
        final OkHttpClient client = builder.build();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        final Request request = new Request.Builder()
                .url(serv.directPostUrl + "/RegisterAnyToken")
                .addHeader("WS_AUTH_TOKEN", authToken)
                .post(requestBody)
                .build();

        return parseRegisterResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, java.net.SocketException, java.net.SocketTimeoutException, java.net.UnknownHostException, HttpResponseException {
                try {
                    // Returns the response body as a string whatever the HTTP status code is.
                    return client.newCall(request).execute().body().string();
                } catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException ex) {
                    // On one of these network errors, a server status of HTTP 200 turns the
                    // failure into ServerMaintainException; otherwise the original exception is
                    // rethrown.
                    if (AppUtils.getServerStatus().statusCode == HttpURLConnection.HTTP_OK) {
                        throw new ServerMaintainException();
                    }
                    throw ex;
                } catch (Exception e) {
                    if (AppUtils.getServerStatus().statusCode == HttpURLConnection.HTTP_OK) {
                        throw new ServerMaintainException();
                    }
                    Logger.error(e);
                    // Any other failure yields null unless the server status reads 200;
                    // parseRegisterResponse then reports the null as an error.
                    return null;
                }
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, RegisterAnyTokenTask.this, args}));
                RegisterAnyTokenTask.this.cancel(true);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                RegisterAnyTokenTask.this.cancel(true);
            }
        }).execute());
    }

    @Override
    public Task2 copy() {
        // New task with the same listener and context; the card and args are not carried over.
        return new RegisterAnyTokenTask(callback, context);
    }

    @Override
    protected void onPostExecute(Object responseRaw) {
        // Only a ServiceError or a MoneyTransferCard reaches the listener; any other result
        // produces no callback.
        super.onPostExecute(responseRaw);
        if(callback == null) {
            return;
        }
        if(responseRaw instanceof ServiceError) {
            callback.onError((ServiceError) responseRaw);
        }
        else if (responseRaw instanceof MoneyTransferCard) {
            callback.onSuccess(responseRaw);
        }
    }
}
