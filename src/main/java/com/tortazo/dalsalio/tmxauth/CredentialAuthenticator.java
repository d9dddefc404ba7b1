/*
 * Asks the user to confirm the device credential through the KeyguardManager's confirmation intent
 * and turns the outcome into an AuthenticationStatus. The caller's StrongAuthCallback runs the
 * intent and returns a result code. Each early exit (no callback, no keyguard service, no intent)
 * returns NOT_POSSIBLE, while a thrown error or an unrecognised code returns FAILED. Log messages
 * are built from char values by StringDecoder.
 */
package com.tortazo.dalsalio.tmxauth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.tortazo.dalsalio.TMXStrongAuth;

/**
 * Helper class for strong auth processing: asks the user to confirm the device credential through
 * the keyguard's confirmation intent, which is run by the supplied callback.
 */
public class CredentialAuthenticator {

    private static final String logTag = TmxLogger.getTag(CredentialAuthenticator.class);

    public static int stateValue = 0x3b;
    public static int one = 0x1;
    public static int two = 0x2;
    public static int checkValue;
    static {
        // When one is 1, stateValue times (one + stateValue) is a product of consecutive integers
        // and so is even: 59 * 60 = 3540, remainder 0, which equals the unset checkValue of 0, so
        // the block leaves the values alone.
        if (stateValue * (one + stateValue) % two != checkValue) {
            stateValue = 0x5b;
            checkValue = 0x3;
        }
    }

    private CredentialAuthenticator() {

    }


    public static int getFallbackValue() {
        return 0x37;
    }

    @TargetApi(21)
    public static TMXStrongAuth.AuthenticationStatus confirmDeviceCredential(final Context context,
                                                               final String title,
                                                               final String message,
                                                               final TMXStrongAuth.StrongAuthCallback cb) {
        if (cb == null) {
            TmxLogger.Debug.d(logTag, StringDecoder.decodeTriple("",
                (char) (0x85540f4b ^ XorShiftRandom.nextInt()),
                (char) (0x85540fa2 ^ XorShiftRandom.nextInt()),
                (char) (0x24608592 ^ SeedGenerator.getSeed())));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
        }

        // StringDecoder assembles the service name; a null result or one of another type fails the
        // instanceof test below.
        final Object service = context.getSystemService(StringDecoder.decodeTriple("",
                (char) (0x85540fec ^ XorShiftRandom.nextInt()),
                (char) (0x246085c2 ^ SeedGenerator.getSeed()),
                (char) (0x85540f81 ^ XorShiftRandom.nextInt())));

        if (!(service instanceof KeyguardManager)) {
            TmxLogger.Debug.d(logTag, StringDecoder.decodeDouble("",
                    (char) (0x42e67be8 ^ IntConstantsC.getSeed()),
                    (char) (0x24608591 ^ SeedGenerator.getSeed())));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
        }

        final KeyguardManager kgm = (KeyguardManager) service;
        final Intent confirmCredentialsIntent = kgm.createConfirmDeviceCredentialIntent(title, message);
        // createConfirmDeviceCredentialIntent returns null when no secure lock screen is set,
        // leaving nothing to confirm.
        if (confirmCredentialsIntent == null) {
            TmxLogger.Debug.d(logTag, StringDecoder.decodeTriple("",
                    (char) (0x85540f09 ^ XorShiftRandom.nextInt()),
                    (char) (0x24608532 ^ SeedGenerator.getSeed()),
                    (char) (0x85540f87 ^ XorShiftRandom.nextInt())));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
        }

        int resultCode;
        // Any Throwable from the callback, Errors included, becomes FAILED, and its toString() is
        // appended to the logged message.
        try {
            resultCode = cb.callIntent(confirmCredentialsIntent);
        } catch (final Throwable replayThis) {
            TmxLogger.error(logTag, StringDecoder.decodeDouble("",
                    (char) (0x85540ff7 ^ XorShiftRandom.nextInt()),
                    (char) (0x24608592 ^ SeedGenerator.getSeed())) +
                    replayThis.toString());
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_FAILED;
        }

        if (resultCode == Activity.RESULT_OK) {
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_OK;
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            TmxLogger.Debug.d(logTag, StringDecoder.decodeDouble("",
                    (char) (0x246085c0 ^ SeedGenerator.getSeed()),
                    (char) (0x85540f89 ^ XorShiftRandom.nextInt())));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_CANCELLED;
        }

        // With one at 1 the remainder is 0, so the fallback assignment runs only if checkValue has
        // been set to something nonzero.
        if (stateValue * (one + stateValue) % two != checkValue) {
            stateValue = getFallbackValue();
            checkValue = getFallbackValue();
        }

        // The unexpected result code is appended, so the log shows which code led to FAILED.
        TmxLogger.Debug.d(logTag, StringDecoder.decodeTriple("",
                (char) (0x42e67bae ^ IntConstantsC.getSeed()),
                (char) (0x42e67b5d ^ IntConstantsC.getSeed()),
                (char) (0x85540f82 ^ XorShiftRandom.nextInt())) + resultCode);
        return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_FAILED;
    }
}
