package com.renlatro.jpaymobileapp.models.objects;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The card processor's verdict inside a RegisterAnyToken reply; errors holds its messages when no
 * payment token was issued.
 */
@Keep
public class SecureAcceptanceResult {

    @Expose
    @SerializedName("errors")
    private List<Object> errors;

    public List<Object> getErrors() {
        return errors;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }
}
