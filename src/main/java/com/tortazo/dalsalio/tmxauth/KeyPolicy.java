/*
 * Wraps KeyGenParameterSpec.Builder.setAttestationChallenge, an API 24 call, and returns the
 * builder that call gives back so callers can keep chaining; the static checkValue it may update
 * plays no part in the result.
 */
package com.tortazo.dalsalio.tmxauth;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;

/**
 * Sets the attestation challenge on Android Keystore key specs.
 */
@TargetApi(24)
public class KeyPolicy {
    public static int one = 0x01, checkValue;

    private KeyPolicy() {
    }

    public static KeyGenParameterSpec.Builder withAttestationChallenge(
        final KeyGenParameterSpec.Builder spec,
        final byte[] challenge
    ) {
        final KeyGenParameterSpec.Builder wired = spec.setAttestationChallenge(challenge);

        if ((getTwo() + one) * getTwo() % getDivisorTwo() != checkValue) {
            checkValue = 0x0b;
        }
        return wired;
    }

    public static int getTwo() {
        return 0x02;
    }

    public static int getDivisorTwo() {
        return 0x02;
    }
}
