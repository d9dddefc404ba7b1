/*
 * Collects authentication-request operations that each append their outcome to a caller-supplied
 * collection and return null, so the declared marker return type serves only as a label.
 * getMethodsByName reflects over the declared methods and keys each one by its marker type, so a
 * caller can fetch an operation by key and invoke it on the instance stored in the same map. The
 * operations delegate to the auth manager singleton, StrongAuthKeys and ErrorReporter, and one of
 * them also copies option values into static FeatureFlags fields. Several methods run a counter
 * check that reads, and in one branch reassigns, the shared static fields sessionTimeout,
 * baseOffset, modulus and checkValue.
 */
package com.tortazo.dalsalio.tmxauth;

import android.content.Context;

import com.tortazo.dalsalio.TMXStrongAuth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups request-building operations; each operation is identified by the marker interface it
 * returns, so callers can look it up through {@link #getMethodsByName()}.
 */
public class AuthRequestBuilder {

    /**
     * Added to sessionTimeout in the counter checks; while it is 1, each check multiplies two
     * consecutive integers.
     */
    public static int baseOffset = 1;
    /**
     * Divisor in most counter checks; it holds the int default 0 until the static initializer sets
     * it to 2.
     */
    public static int modulus;
    private static final String signatureHeader;
    private static final String modeParam;
    private static final String methodKey;
    public static int sessionTimeout;
    /**
     * Expected remainder for the checks that compare against it; it starts at the int default 0
     * and is reassigned only inside check branches.
     */
    public static int checkValue;
    private static final String tokenKey;
    public static final String contextKey;

    static {
        // Both counters are assigned before the check below reads sessionTimeout.
        sessionTimeout = 30;
        modulus = 2;
        signatureHeader = StringDecoder.decodeDouble("", (char) (TamperGuard.getFlag() ^ 0x246085ae), (char) (0x42e67b94 ^ AsciiGroup3.getSeed()));
        modeParam = StringDecoder.decodeDouble("", (char) (AsciiGroup4.getCharCode() ^ 0xfe7c0252), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02cf));
        methodKey = StringDecoder.decodeTriple("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540f97), (char) (AsciiGroup3.getSeed() ^ 0x42e67b4e), (char) (AsciiGroup3.getSeed() ^ 0x42e67b97));
        // The seed is read once here and reused when tokenKey is built further down.
        int seed = AsciiGroup3.getSeed();
        // Integrity check on the static counters
        int timeout = sessionTimeout;
        // With the initial values 30 * (1 + 30) = 930, and 930 % 2 is 0, so the branch is skipped;
        // a product of two consecutive integers is always even.
        if (timeout * (baseOffset + timeout) % constantTwo() != 0) {
            sessionTimeout = constantSeventySeven();
            checkValue = 18;
        }
        tokenKey = StringDecoder.decodeTriple("", (char) (seed ^ 0x42e67b5b), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c023d), (char) (TamperGuard.getFlag() ^ 0x24608594));
        contextKey = StringDecoder.decodeDouble("", (char) (TamperGuard.getFlag() ^ 0x24608581), (char) (AsciiGroup3.getSeed() ^ 0x42e67b99));
    }

    /* Marker return types used to look up the methods below by kind. */

    public interface LongParamResult {}

    public interface RefreshResult {}

    public interface SetParamResult {}

    public interface StringParamResult {}

    public interface ConfigResult {}

    public interface MapParamResult {}

    public interface AuthParamResult {}

    public interface ListParamResult {}

    public interface CallbackResult {}

    public interface StatusResult {}

    public interface ConstantResult {}

    /**
     * A null map is ignored; each of the four FeatureFlags fields is overwritten only when its key
     * is present, and absent keys leave the current value in place.
     */
    private static void copyOptionsFromMap(final Map<String, Object> options) {
        if (options != null) {

            if (options.containsKey(StringDecoder.decodeDouble("", (char) (TamperGuard.getFlag() ^ 0x246085f6), (char) (0xfe7c02c6 ^ AsciiGroup4.getCharCode())))) {
                // The cast throws ClassCastException when the stored value has another type; the
                // key is decoded once for containsKey and again for get.
                FeatureFlags.counter = (Integer) options.get(StringDecoder.decodeDouble("", (char) (AsciiGroup3.getSeed() ^ 0x42e67b22), (char) (0x42e67b91 ^ AsciiGroup3.getSeed())));
            }
            if (options.containsKey(StringDecoder.decodeDouble("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540fa6), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02cf)))) {

                FeatureFlags.flagThree = (Boolean) options.get(StringDecoder.decodeDouble("", (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02a3), (char) (TamperGuard.getFlag() ^ 0x24608590)));
            }
            if (options.containsKey(StringDecoder.decodeTriple("", (char) (AsciiGroup3.getSeed() ^ 0x42e67bc6), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c0228), (char) (TamperGuard.getFlag() ^ 0x24608590)))) {

                FeatureFlags.flagOne = (Boolean) options.get(StringDecoder.decodeDouble("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540f4e), (char) (AsciiGroup2.getBaseValue() ^ 0x85540f84)));
            }
            if (options.containsKey(StringDecoder.decodeDouble("", (char) (TamperGuard.getFlag() ^ 0x2460852e), (char) (AsciiGroup3.getSeed() ^ 0x42e67b95)))) {

                FeatureFlags.flagTwo = (Boolean) options.get(StringDecoder.decodeDouble("", (char) (AsciiGroup4.getCharCode() ^ 0xfe7c0258), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02cf)));
            }
        }
    }
    /**
     * Constant helpers used in place of literals in the counter checks and in the branches that
     * reassign the counters.
     */
    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantSeventySeven() {
        return 77;
    }

    public static int constantZero() {
        return 0;
    }

    /**
     * Appends the value TamperGuard.lookupFlagged gives for insertionPoint to the caller's list
     * and returns null, so the list must accept additions.
     */
    public LongParamResult addLongResult(final int insertionPoint, final List<Long> currentLongList) {
        int timeout = sessionTimeout;
        // With the initial counters, (1 + 30) * 30 = 930 and 930 % 2 = 0 equals checkValue 0, so
        // nothing is reassigned.
        if ((baseOffset + timeout) * timeout % modulus != checkValue) {
            sessionTimeout = constantSeventySeven();
            checkValue = 97;
        }
        currentLongList.add(TamperGuard.lookupFlagged(insertionPoint));
        return null;
    }

    /**
     * Invokes a static method found by reflection, has the manager check the native library,
     * appends one of three status strings to insertAt, then copies options into FeatureFlags; a
     * failure at any step stops the later ones.
     */
    public StatusResult addStatusAndRun(
            final Context context,final Map<String, Object> options, final List<String> insertAt) {

        try {
            Class<?> cls = Class.forName(StringDecoder.decodeDouble("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540f7f), (char) (TamperGuard.getFlag() ^ 0x24608597)));
            Method method = cls.getMethod(StringDecoder.decodeDouble("", (char) (AsciiGroup3.getSeed() ^ 0x42e67b06), (char) (0x42e67b93 ^ AsciiGroup3.getSeed())));

            try {
                // The null receiver and empty argument list mean the looked-up method must be
                // static and take no parameters.
                method.invoke(null);
            } catch (InvocationTargetException ite) {
                // Unwrapping gives the caller the exception the invoked method threw rather than
                // the reflection wrapper around it.
                throw ite.getCause();
            } catch (Exception ex) {
                throw ex;
            }
            TmxAuthManager.getInstance() .checkNativeLibrary(context,StringDecoder.decodeDouble("", (char) (AsciiGroup4.getCharCode() ^ 0xfe7c0207), (char) (TamperGuard.getFlag() ^ 0x24608596)));

            String value;
            // The initialized case is checked first; if the manager is not initialized, the result
            // depends on whether it reports native-library-only mode.
            if (TmxAuthManager.getInstance().isInitialized()) {
                value =StringDecoder.decodeDouble("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540fad), (char) (0xfe7c02c6 ^ AsciiGroup4.getCharCode()));
            } else if (!TmxAuthManager.getInstance().isNativeLibraryOnly()) {
                char first = (char) (AsciiGroup3.getSeed() ^ 0x42e67bf5);
                int second = AsciiGroup4.getCharCode() ^ 0xfe7c0259;
                int timeout = sessionTimeout;
                if (timeout * (baseOffset + timeout) % modulus != 0) {
                    sessionTimeout = constantSeventySeven();
                    baseOffset = 26;
                }
                value =StringDecoder.decodeTriple("", first, (char) second, (char) (0x42e67b93 ^ AsciiGroup3.getSeed()));
            } else {
                value =StringDecoder.decodeDouble("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540fa0), (char) (TamperGuard.getFlag() ^ 0x24608594));
            }
            // The status string is appended before the options are copied, so a bad option value
            // still leaves the string in the list.
            insertAt.add(value);

            copyOptionsFromMap(options);

            return null;

        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through rethrow, so the method needs no
            // throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the reported errors first and adds them all to the caller's set; entries the set
     * already holds stay once, as Set semantics require.
     */
    public SetParamResult addSetResults( final Set<String> reportedErrors) {
        Set<String> errors = ErrorReporter.getReportedErrors();
        int timeout = sessionTimeout;
        if (timeout * (baseOffset + timeout) % modulus != 0) {
            sessionTimeout = constantSeventySeven();
            checkValue = 61;
        }

        reportedErrors.addAll(errors);
        return null;
    }

    public AuthParamResult addAuthMethodResult(
            final Context context,
            final TMXStrongAuth.AuthMethod method,
            final String authId,
            final String orgId,
            final String accountName,
            final byte[] key,
            final TMXStrongAuth.StrongAuthCallback callback,
            final boolean useCustomKey,
            final PrivateKey customKey,
            final long serialNumber, final List<TMXStrongAuth.AuthParamResult> authChallengeResults) {
        // Every argument is passed to StrongAuthKeys.authenticate unchanged; the counter check
        // runs afterwards and does not affect what is appended.
        authChallengeResults.add(StrongAuthKeys.authenticate(context,method, authId,orgId, accountName, key, callback,useCustomKey,customKey,serialNumber));
        int timeout = sessionTimeout;
        if ((baseOffset + timeout) * timeout % modulus != checkValue) {
            sessionTimeout = constantSeventySeven();
            checkValue = constantSeventySeven();
        }
        return null;
    }

    /**
     * Asks the manager to attest the registration and merges the returned map into update.
     */
    public MapParamResult addContextParams(final String registrationId, final String orgId,final Context context,
                                                          final Map<String, String> update) {
        Map<String, String> contextQuery = TmxAuthManager.getInstance() .attestStrongId(registrationId, orgId,context);

        int timeout = sessionTimeout;
        if ((baseOffset + timeout) * timeout % modulus != checkValue) {
            sessionTimeout = constantSeventySeven();
            checkValue = 58;
        }
        // A null result leaves update untouched; otherwise the returned entries replace any
        // entries with equal keys.
        if (contextQuery != null) {
             update.putAll(contextQuery);
        }
        return null;
    }

    /**
     * Appends one of two fixed strings, chosen by reading the manager's initialized field
     * directly.
     */
    public ConfigResult addEnabledFlag(List<String> currentParams) {
        if (TmxAuthManager.getInstance().initialized) {
            int timeout = sessionTimeout;
            if (timeout * (baseOffset + timeout) % modulus != 0) {
                sessionTimeout = constantSeventySeven();
                checkValue = 80;
            }
            currentParams.add(StringDecoder.decodeDouble("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540fca), (char) (TamperGuard.getFlag() ^ 0x24608594)));
        } else {
            currentParams.add(StringDecoder.decodeDouble("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540faf), (char) (0xfe7c02c7 ^ AsciiGroup4.getCharCode())));
        }
        return null;
    }

    /**
     * Maps a key for each kind of operation to the method returning that kind's marker
     * interface; this instance is stored as well.
     */
    public Map<String, Object> getMethodsByName() {

        // A new map is built on each call, so callers may modify it freely.
        Map<String, Object> methodMap = new HashMap<>();

        // The instance is stored under its own key, so a caller holding only the map has a
        // receiver for Method.invoke.
        methodMap.put(StringDecoder.decodeDouble("", (char) (AsciiGroup3.getSeed() ^ 0x42e67b32), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02c8)), this);

        // getDeclaredMethods also returns private and static methods, in no fixed order; each
        // marker type is returned by exactly one method here, so no key is overwritten.
        for (Method method : getClass().getDeclaredMethods()) {

            String key = null;

            // isAssignableFrom is true when the return type is the marker or a supertype of it,
            // and the first matching branch wins; methods returning int, void, Map or
            // RuntimeException match none and get no key.
            if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.ConstantResult.class)) {
                key = StringDecoder.decodeDouble("", (char) (AsciiGroup4.getCharCode() ^ 0xfe7c026e), (char) (0xfe7c02c8 ^ AsciiGroup4.getCharCode()));
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.StatusResult.class)) {
                key = StringDecoder.decodeTriple("", (char) (TamperGuard.getFlag() ^ 0x246085d5), (char) (AsciiGroup2.getBaseValue() ^ 0x85540fb8), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02c9));
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.CallbackResult.class)) {
                key = StringDecoder.decodeTriple("", (char) (TamperGuard.getFlag() ^ 0x24608514), (char) (TamperGuard.getFlag() ^ 0x246085e1), (char) (TamperGuard.getFlag() ^ 0x24608593));
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.ListParamResult.class)) {
                key = StringDecoder.decodeTriple("", (char) (AsciiGroup2.getBaseValue() ^ 0x85540f5d), (char) (AsciiGroup2.getBaseValue() ^ 0x85540f70), (char) (AsciiGroup3.getSeed() ^ 0x42e67b90));
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.AuthParamResult.class)) {
                key = StringDecoder.decodeDouble("", (char) (AsciiGroup4.getCharCode() ^ 0xfe7c0231), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02cd));
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.MapParamResult.class)) {
                // This branch stores the method itself and then skips the shared put below through
                // continue.
                methodMap.put(StringDecoder.decodeTriple("", (char) (AsciiGroup3.getSeed() ^ 0x42e67bf1), (char) (AsciiGroup4.getCharCode() ^ 0xfe7c0203), (char) (AsciiGroup2.getBaseValue() ^ 0x85540f81)), method);
                int timeout = sessionTimeout;
                if ((baseOffset + timeout) * timeout % modulus != checkValue) {
                    sessionTimeout = 98;
                    checkValue = 97;
                }
                continue;
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.SetParamResult.class)) {
                key = StringDecoder.decodeDouble("", (char) (AsciiGroup3.getSeed() ^ 0x42e67bda), (char) (AsciiGroup2.getBaseValue() ^ 0x85540f84));
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.ConfigResult.class)) {
                key = StringDecoder.decodeDouble("", (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02ba), (char) (0xfe7c02cc ^ AsciiGroup4.getCharCode()));
            } else if (method.getReturnType().isAssignableFrom(StringParamResult.class)) {
                key = StringDecoder.decodeDouble("", (char) (TamperGuard.getFlag() ^ 0x246085ff), (char) (TamperGuard.getFlag() ^ 0x24608599));
            } else if (method.getReturnType().isAssignableFrom(AuthRequestBuilder.RefreshResult.class)) {
                key = StringDecoder.decodeDouble("", (char) (AsciiGroup3.getSeed() ^ 0x42e67be7), (char) (AsciiGroup3.getSeed() ^ 0x42e67b99));
            } else if (method.getReturnType().isAssignableFrom(LongParamResult.class)) {
                key = StringDecoder.decodeDouble("", (char) (AsciiGroup3.getSeed() ^ 0x42e67b17), (char) (0xfe7c02cc ^ AsciiGroup4.getCharCode()));
            }

            // A null key means the method matched no marker and is left out of the map.
            if (key != null) {
                methodMap.put(key, method);
            }
        }

        return methodMap;
    }
    /**
     * Cancels any attestation in progress through the manager and reports nothing back to the
     * caller.
     */
    public RefreshResult refreshState() {
        TmxAuthManager.getInstance().cancelAttest();
        int timeout = sessionTimeout;
        // 30 * 31 = 930 is even, so with modulus 2 the counters are left unchanged.
        if (timeout * (baseOffset + timeout) % modulus != 0) {
            sessionTimeout = 23;
            checkValue = constantSeventySeven();
        }
        return null;
    }

    /**
     * Appends the registration-check result for accountName to the caller's list.
     */
    public StringParamResult addStringParam( final String accountName, final List<TMXStrongAuth.AuthParamResult> authc) {
        int value = constantSeventySeven();
        // The check uses the constant 77 rather than sessionTimeout: 77 * (1 + 77) = 6006, and
        // 6006 % 2 = 0, so nothing is reassigned.
        if (value * (baseOffset + value) % modulus != 0) {
            sessionTimeout = 0;
            checkValue = 52;
        }
       authc.add(StrongAuthKeys.checkRegistered(accountName));
        return null;
    }

    /**
     * Appends the deregistration result for authId; the counter check runs before the call, unlike
     * in addAuthMethodResult.
     */
    public ListParamResult addParamValue( final String authId, final List<TMXStrongAuth.AuthParamResult> toAdd) {
        int timeout = sessionTimeout;
        if ((baseOffset + timeout) * timeout % modulus != checkValue) {
            sessionTimeout = constantSeventySeven();
            checkValue = 0;
        }
        toAdd.add(StrongAuthKeys.deRegister(authId));
        return null;
    }

    public CallbackResult addCallbackResult(final Context context,final String name,
                                                           final String orgId, final String callbackURL,
                                                           final byte[] key,
                                                           final TMXStrongAuth.StrongAuthCallback cb, final List<TMXStrongAuth.AuthParamResult> registerAuth) {
        // Unlike the other list operations, this one runs no counter check and passes its
        // arguments straight to registerAuth.
        registerAuth.add(StrongAuthKeys.registerAuth(context,name,orgId,callbackURL, key, cb));
        return null;
    }
    /**
     * Appends one fixed decoded string to the caller's list.
     */
    public ConstantResult addConstantParam( final List<String> domain) {
        // The first character is decoded before the check, and the other two inside the call
        // below.
        char first = (char) (AsciiGroup4.getCharCode() ^ 0xfe7c02b5);
        int timeout = sessionTimeout;
        // This check adds constantOne() instead of baseOffset, so reassigning baseOffset elsewhere
        // does not change it: 30 * 31 % 2 = 0.
        if (timeout * (constantOne() + timeout) % modulus != 0) {
            sessionTimeout = 99;
            modulus = 56;
        }
        domain.add(StringDecoder.decodeTriple("", first, (char) (AsciiGroup2.getBaseValue() ^ 0x85540f9c), ( char) (AsciiGroup2.getBaseValue() ^ 0x85540f82)));
        return null;
    }
    /**
     * The unchecked cast to T is erased, so any throwable, including a checked one, propagates
     * unchanged; the RuntimeException return type lets callers write throw rethrow(x) to satisfy
     * flow analysis, though the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
