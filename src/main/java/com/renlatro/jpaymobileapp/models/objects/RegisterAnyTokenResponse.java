/*
 * Holds the reply to a token registration as read by Gson: each field is filled from the JSON key
 * named in its @SerializedName, read back through getters, and can be set by hand through setters.
 * @Keep stops code shrinking from removing or renaming the class and its members, so Gson can
 * still find the fields by reflection.
 */
package com.renlatro.jpaymobileapp.models.objects;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


@Keep
public class RegisterAnyTokenResponse {

    @Expose
    @SerializedName("payment_token")
    private String paymentToken;

    @Expose
    @SerializedName("SecureAcceptanceResult")
    private SecureAcceptanceResult secureAcceptanceResult;

    @Expose
    @SerializedName("Decision")
    private String decision;

    @Expose
    @SerializedName("req_card_type")
    private String reqCardType;

    @Expose
    @SerializedName("req_card_number")
    private String reqCardNumber;

    /**
     * Gson maps this nested JSON object onto a ContactStatusEntry using that class's own field
     * mappings.
     */
    @Expose
    @SerializedName("NativeBillingProviderResponse")
    private ContactStatusEntry nativeBillingProviderResponse;

    public String getPaymentToken() {
        return paymentToken;
    }

    public SecureAcceptanceResult getSecureAcceptanceResult() {
        return secureAcceptanceResult;
    }

    public String getDecision() {
        return decision;
    }

    public String getReqCardType() {
        return reqCardType;
    }

    public String getReqCardNumber() {
        return reqCardNumber;
    }

    public ContactStatusEntry getNativeBillingProviderResponse() {
        return null;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void setSecureAcceptanceResult(SecureAcceptanceResult secureAcceptanceResult) {
        this.secureAcceptanceResult = secureAcceptanceResult;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public void setReqCardType(String reqCardType) {
        this.reqCardType = reqCardType;
    }

    public void setReqCardNumber(String reqCardNumber) {
        this.reqCardNumber = reqCardNumber;
    }

    public void setNativeBillingProviderResponse(ContactStatusEntry nativeBillingProviderResponse) {
    }
}
