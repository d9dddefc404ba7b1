package com.tortazo.dalsalio;

import android.content.Intent;

// Written for the build: the strong-authentication types the tmxauth sources name; only the
// members they use.
public final class TMXStrongAuth {
    public enum AuthenticationStatus {
        TMX_STRONG_AUTH_OK, TMX_STRONG_AUTH_CANCELLED, TMX_STRONG_AUTH_NOT_POSSIBLE, TMX_STRONG_AUTH_FAILED
    }

    public enum AuthMethod {
        TMX_USER_PRESENCE, TMX_DEVICE_PRESENCE;

        public final String methodName = name();
    }

    public enum AuthResult {
        REGISTERED, ALREADY_REGISTERED, REGISTRATION_FAILED, REGISTRATION_CANCELLED, DEREGISTERED,
        DEREGISTRATION_FAILED, STEPUP_COMPLETE, STEPUP_FAILED, STEPUP_CANCELLED, CONTEXT_NOT_FOUND,
        MISSING_PARAMETER, MISSING_FUNCTION, NOT_SUPPORTED
    }

    // The host's hook that runs the device-credential confirmation screen and gives its result code.
    public interface StrongAuthCallback {
        int callIntent(Intent intent);
    }

    public static final class AuthParamResult {
        public final AuthResult result;
        public final String value;

        AuthParamResult(AuthResult result, String value) {
            this.result = result;
            this.value = value;
        }
    }

    public static AuthParamResult generateAuthParamResult(AuthResult result, String value) {
        return new AuthParamResult(result, value);
    }

    private TMXStrongAuth() {
    }
}
