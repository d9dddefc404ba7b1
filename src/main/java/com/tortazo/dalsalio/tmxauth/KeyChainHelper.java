/*
 * Generates Android Keystore signing key pairs with a self-signed certificate, and reports whether
 * a private key is held in secure hardware. Both public methods return early when
 * FeatureFlags.flagTwo is false. They gate newer keystore features on FeatureFlags.counter, and
 * they turn exceptions into log lines plus a false or null result. generateKeyPair can pass its
 * new private key to isInsideSecureHardware and discard the pair if the check fails. The static
 * ints keySize, base, divisor and checkValue are rewritten by checks in the static initialiser and
 * in both methods. None of them feeds the key parameters.
 */
package com.tortazo.dalsalio.tmxauth;

import android.annotation.TargetApi;
import android.security.KeyChain;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public class KeyChainHelper {
    /**
     * Computed once at class load and used by every log call in this class.
     */
    private static final String logTag = TmxLogger.getTag(KeyChainHelper.class);
    public static int divisor=2;
    public static int base=1;
    public static int keySize=64;
    /**
     * This field starts at 0, and that is the value the static block and the later checks compare
     * against.
     */
    public static int checkValue;
    static {
        // With the defaults, (1+64)*64 = 4160, and 4160 % 2 = 0 equals checkValue 0, so the block
        // is skipped on class load.
        if((base+keySize)*keySize%divisor!=checkValue)
        {
            keySize=getCheckLimit();
            checkValue=91;
        }
    }

    public static int getZero()
    {
        return 0;
    }

    public static int getOne()
    {
        return 1;
    }

    public static int getCheckLimit()
    {
        return 61;
    }

    private KeyChainHelper() {
        // Not to be instantiated
    }

    /**
     * Returns true only when the KeyInfo read through the named provider reports secure hardware.
     * A disabled flag, a null key, counter below 23 or any exception all yield false.
     */
    @TargetApi(23)
    public static boolean isInsideSecureHardware(PrivateKey privateKey, String provider) {
        if(!FeatureFlags.flagTwo){
            TmxLogger.Logger.d(logTag, StringDecoder.decodeTriple("", (char)(IntConstantsB.getValueB()^0xfe7c0271), (char)(SeedGenerator.getSeed()^0x2460856a), (char)(SeedGenerator.getSeed()^0x24608596)));
            return false;
        }

        if (privateKey==null) return false;

        // The threshold 23 matches the @TargetApi annotation. Below it, the method returns false
        // without logging.
        if (FeatureFlags.counter>=23) {
            try {
                KeyFactory factory =
                        KeyFactory.getInstance(privateKey.getAlgorithm(), provider);

                // getKeySpec with KeyInfo.class applies to keystore-backed keys. Other keys
                // typically raise InvalidKeySpecException, which is logged below.
                KeyInfo keyInfo = factory.getKeySpec(privateKey,
                        KeyInfo.class);

                TmxLogger.Logger.d(logTag, StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x24608585), (char) (IntConstantsB.getValueB() ^ 0xfe7c0298), (char) (SeedGenerator.getSeed() ^ 0x24608596)) + keyInfo.isInsideSecureHardware());

                return keyInfo.isInsideSecureHardware();
            } catch (NoSuchAlgorithmException e) {
                TmxLogger.Logger.log(logTag, StringDecoder.decodePair("", (char)(IntConstantsC.getSeed()^0x42e67ba8), (char)(SeedGenerator.getSeed()^0x24608597)), new String[]{e.toString()});
            } catch (NoSuchProviderException | InvalidKeySpecException e) {
                TmxLogger.i(logTag, StringDecoder.decodeTriple("", (char)(IntConstantsB.getValueB()^0xfe7c0295), (char)(IntConstantsB.getValueB()^0xfe7c0212), (char)(XorShiftRandom.nextInt()^0x85540f86)), e.toString());
            } catch (Throwable t) {
                // (keySize+1)*keySize is a product of consecutive integers and is even, so with
                // divisor 2 this block runs only when checkValue is non-zero.
                if((keySize+getOne())*keySize%divisor!=checkValue) {
                    keySize=getCheckLimit();
                    checkValue=getCheckLimit();
                }
                TmxLogger.e(logTag, StringDecoder.decodeTriple("", (char)(SeedGenerator.getSeed()^0x246085de), (char)(IntConstantsC.getSeed()^0x42e67b6f), (char)(IntConstantsB.getValueB()^0xfe7c02c8)), t.toString());
            }
        }

        return false;
    }

    /**
     * Creates a sign-only key pair under alias, with a certificate built from serialNumber, the
     * subject, and the start and end instants. Returns null when the flag is off, the algorithm is
     * not supported by KeyChain, any exception occurs, or a requested hardware check fails. A null
     * start or end throws at getTime, and the catch-all turns that into null.
     */
    @TargetApi(23)
    public static KeyPair generateKeyPair(String algorithm, String provider, String alias, String subjectName, BigInteger serialNumber, Calendar start, Calendar end, boolean userAuthenticationRequired, boolean checkIsInsideSecureHardware, byte[] challenge) {

        if(!FeatureFlags.flagTwo){
            TmxLogger.Logger.d(logTag, StringDecoder.decodePair("", (char)(IntConstantsB.getValueB()^0xfe7c027c), (char)(IntConstantsC.getSeed()^0x42e67b92)));
            return null;
        }

        // Checked before any provider lookup, so an unsupported algorithm returns null with no log
        // line.
        if (!KeyChain.isKeyAlgorithmSupported(algorithm)) {
            return null;
        }
        KeyPair kp=null;
        try {

            KeyPairGenerator kpg = KeyPairGenerator.getInstance(algorithm, provider);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN);
// With the defaults, (64+1)*64 = 4160 and 4160 % 2 = 0 matches getZero(), so the block is skipped.
// Its writes never reach the builder.
if((keySize+base)*keySize%divisor!=getZero()) {
    keySize=70;
    checkValue=53;}
            builder.setDigests(StringDecoder.decodeTriple("", (char)(XorShiftRandom.nextInt()^0x85540f0d), (char)(XorShiftRandom.nextInt()^0x85540f38), (char)(SeedGenerator.getSeed()^0x24608596)));
            builder.setCertificateSerialNumber(serialNumber);
            // A decoded prefix is joined to subjectName. If the result is not a valid
            // distinguished name, X500Principal throws IllegalArgumentException, and the Throwable
            // catch returns null.
            builder.setCertificateSubject(new X500Principal(StringDecoder.decodeTriple("", (char)(IntConstantsB.getValueB()^0xfe7c0291), (char)(SeedGenerator.getSeed()^0x24608531), (char)(IntConstantsC.getSeed()^0x42e67b95)) + subjectName));
            builder.setCertificateNotBefore(start.getTime());
            builder.setCertificateNotAfter(end.getTime());

            // Below 24, challenge is ignored and no attestation challenge is set.
            if (FeatureFlags.counter>=24) {
                KeyPolicy.withAttestationChallenge(builder,challenge);
            }

            // A signature padding is only set for one specific algorithm
            if (StringDecoder.decodeTriple("", (char)(IntConstantsB.getValueB()^0xfe7c023a), (char)(XorShiftRandom.nextInt()^0x85540f08), (char)(IntConstantsB.getValueB()^0xfe7c02cd)).equals(algorithm)) {
                builder.setSignaturePaddings(StringDecoder.decodePair("", (char)(IntConstantsC.getSeed()^0x42e67b33), (char)(IntConstantsB.getValueB()^0xfe7c02cf)));}

            // When this is false, the builder keeps its default and no authentication timeout is
            // set.
            if (userAuthenticationRequired) {
                builder.setUserAuthenticationRequired(true);
                builder.setUserAuthenticationValidityDurationSeconds(60); // allow 1 minute before asking for auth again
            }

            kpg.initialize(builder.build());

            kp = kpg.generateKeyPair();

            // Only the returned reference is cleared, and this method does not remove the
            // generated entry from the provider.
            if ((kp != null) && checkIsInsideSecureHardware && !KeyChainHelper.isInsideSecureHardware(kp.getPrivate(),provider)) {
                    kp = null;
            }


        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            // Exceptions are logged at different levels by type and never rethrown, and kp is
            // returned as it stood.
            TmxLogger.i(logTag, StringDecoder.decodeTriple("", (char)(IntConstantsC.getSeed()^0x42e67b78), (char)(XorShiftRandom.nextInt()^0x85540fb2), (char)(IntConstantsC.getSeed()^0x42e67b97)), e.toString());
        } catch (NoSuchAlgorithmException e) {
            TmxLogger.Logger.e(logTag, StringDecoder.decodeTriple("", (char)(XorShiftRandom.nextInt()^0x85540f00), (char)(SeedGenerator.getSeed()^0x2460852a), (char)(XorShiftRandom.nextInt()^0x85540f86)), e.toString());
        } catch (Throwable t) {
            TmxLogger.e(logTag, StringDecoder.decodePair("", (char)(IntConstantsB.getValueB()^0xfe7c0226), (char)(SeedGenerator.getSeed()^0x24608599)), t.toString());
        }

        return kp;
    }
}
