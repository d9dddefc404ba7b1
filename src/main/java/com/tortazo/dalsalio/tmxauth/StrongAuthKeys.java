/*
 * Manages per-user signing keys in a platform key store and produces hex-encoded DER results for
 * registration and authentication. Each user id is lowercased and hashed, and the hex hash is
 * combined with a prefix to form the key store alias, so registerAuth, checkRegistered, deRegister
 * and stepUpAuth all find the same entry. Registration first asks the user to confirm through
 * checkStrongAuthStatus, then generates a key pair and returns either the key store's certificate
 * chain or a self-signed certificate. Authentication builds a set of signed attributes from a
 * username hash, the challenge and the method name, and signs it through an AuthDataSource. It
 * then wraps everything in a signed-data envelope. The AuthDataSource is backed by a key store
 * key, a caller-supplied key or the device credential signer.
 */
package com.tortazo.dalsalio.tmxauth;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import com.tortazo.dalsalio.TMXStrongAuth;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public class StrongAuthKeys {

    private static final String logTag;
    private static final String alphaPrefix;
    private static final String betaPrefix;

    static {
        // Every log call in the class uses this tag, so it is set before any static method can
        // run.
        logTag = TmxLogger.getTag(StrongAuthKeys.class);
        alphaPrefix = StringDecoder.decodeDouble("" , (char) (0x85540fcc ^ XorShiftRandom.nextInt()) , (char) (0x85540f84 ^ XorShiftRandom.nextInt()));

        betaPrefix = StringDecoder.decodeDouble("" , (char) (0x42e67b2d ^ IntConstantsC.getSeed()) , (char) (0xfe7c02cf ^ IntConstantsB.getSeed()));
    }

    /**
     * Creates a key pair for the hashed user id and returns its certificate data.
     *
     * @param context Application's context
     * @param user identifier whose hash names the key
     * @param challenge passed on to the key generation
     * @return AuthParamResult with the registration result
     */
    public static TMXStrongAuth.AuthParamResult registerAuth(Context context, String origin, String keyAlias, String user, byte[] challenge, TMXStrongAuth.StrongAuthCallback callback) {
        // An empty or null user stops here with MISSING_PARAMETER, before the key store or the
        // confirmation prompt is touched.
        if (ByteEncoder.isNullOrEmpty(user)) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER , null);
        }

        // Lowercasing makes differently cased spellings of one user map to the same hash and thus
        // the same alias; checkRegistered, deRegister and stepUpAuth derive the hash the same way,
        // so any change here must be made in all of them or existing keys stop being found.
        String hashedKey = ByteEncoder.digestHex(user.toLowerCase().getBytes());

        if (hashedKey == null) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED , null);
        }

        // Only a private key entry counts as an existing registration; a missing alias, a load
        // failure (loadEntry returns null) or another entry type lets registration go ahead.
        KeyStore.Entry existing = loadEntry(hashedKey);

        if (existing instanceof KeyStore.PrivateKeyEntry) {
            TmxLogger.info(logTag , StringDecoder.decodeDouble("" , (char) (0xfe7c02e8 ^ IntConstantsB.getSeed()) , (char) (0xfe7c02cd ^ IntConstantsB.getSeed())));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.ALREADY_REGISTERED , null);
        }

        // The user must confirm before any key is made; with no callback or an SDK below 21 the
        // status is NOT_POSSIBLE, which maps to NOT_SUPPORTED.
        TMXStrongAuth.AuthenticationStatus result = checkStrongAuthStatus(context , origin , keyAlias , callback);

        if (result == TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE) {
            TmxLogger.info(logTag , StringDecoder.decodeDouble("" , (char) (0xfe7c020b ^ IntConstantsB.getSeed()) , (char) (0x24608596 ^ SeedGenerator.getSeed())));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED , null);
        }

        if (result == TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_CANCELLED) {
            TmxLogger.info(logTag , StringDecoder.decodeTriple("" , (char) (0x246085b0 ^ SeedGenerator.getSeed()) , (char) (0x85540f2d ^ XorShiftRandom.nextInt()) , (char) (0x42e67b96 ^ IntConstantsC.getSeed())));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_CANCELLED , null);
        }

        // Any status other than OK that was not handled above, for example an error status from
        // the authenticator, is reported as a plain registration failure.
        if (result != TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_OK) {
            TmxLogger.info(logTag , StringDecoder.decodeDouble("" , (char) (0x85540f04 ^ XorShiftRandom.nextInt()) , (char) (0xfe7c02cc ^ IntConstantsB.getSeed())));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED , null);
        }


        KeyStore store = null;
        try {
            store = KeyStore.getInstance(StringDecoder.decodeTriple("" , (char) (0x42e67b7d ^ IntConstantsC.getSeed()) , (char) (0x85540f86 ^ XorShiftRandom.nextInt()) , (char) (0x24608591 ^ SeedGenerator.getSeed())));
            // Loading with a null stream initialises a provider-backed store without reading a
            // file; the handle is needed later to read back the certificate chain of the new key.
            store.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException regEx) {
            TmxLogger.Log.d(logTag , StringDecoder.decodeDouble("" , (char) (0x2460856e ^ SeedGenerator.getSeed()) , (char) (0x24608594 ^ SeedGenerator.getSeed())));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED , null);
        }
        // The serial is a non-negative random number of at most 32 bits, so it lies between 0 and
        // 4294967295.
        BigInteger sn = new BigInteger(32 , new SecureRandom());
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The certificate is valid from now until five years from now; start and end are shared by
        // all three generation attempts.
        end.add(Calendar.YEAR , 5);

        // The alias is a decoded prefix plus the hex hash; the certificate chain is read back
        // under this exact alias, so it must match the one passed to generateKeyPair.
        String keyAlias2 = StringDecoder.decodeDouble("" , (char) (0x42e67b1f ^ IntConstantsC.getSeed()) , (char) (0xfe7c02c8 ^ IntConstantsB.getSeed())) + hashedKey;
        // Key generation is tried up to three times, each attempt only when the previous one
        // returned null: first with the first algorithm/provider pair requiring a hardware-bound
        // key, then with a second pair under the same requirement, and finally with the third pair
        // while allowing a key that is not bound; all three request encryption.
        KeyPair kpg = generateKeyPair(StringDecoder.decodeDouble("" , (char) (0x42e67bd0 ^ IntConstantsC.getSeed()) , (char) (0xfe7c02c6 ^ IntConstantsB.getSeed())) , context ,
                StringDecoder.decodeDouble("" , (char) (0x2460853b ^ SeedGenerator.getSeed()) , (char) (0x85540f85 ^ XorShiftRandom.nextInt())) , keyAlias2 , hashedKey , sn ,

                start , end , true , true , challenge);

        if (kpg == null) {
            kpg = generateKeyPair(StringDecoder.decodeDouble("" , (char) (0xfe7c02ae ^ IntConstantsB.getSeed()) , (char) (0x42e67b91 ^ IntConstantsC.getSeed())) , context ,
                    StringDecoder.decodeTriple("" , (char) (0xfe7c029e ^ IntConstantsB.getSeed()) , (char) (0xfe7c02b7 ^ IntConstantsB.getSeed()) ,
                            (char) (0xfe7c02ca ^ IntConstantsB.getSeed())) , keyAlias2 , hashedKey , sn , start , end , true , true , challenge);
        }

        if (kpg == null) {
            kpg = generateKeyPair(StringDecoder.decodeDouble("" , (char) (0x24608536 ^ SeedGenerator.getSeed()) , (char) (0xfe7c02c9 ^ IntConstantsB.getSeed())) , context ,
                    StringDecoder.decodeDouble("" , (char) (0xfe7c0263 ^ IntConstantsB.getSeed()) , (char) (0xfe7c02cf ^ IntConstantsB.getSeed())) , keyAlias2 , hashedKey , sn , start , end , true ,

                    false , challenge);
        }

        // A pair with either half missing is treated like no pair at all.
        if (kpg == null || kpg.getPrivate() == null || kpg.getPublic() == null) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED , null);
        }

        try {

            // The chain comes from the store rather than from kpg, so this step relies on the
            // generator having saved the key under keyAlias2.
            Certificate[] chain = store.getCertificateChain(keyAlias2);
            if (chain.length == 0) {
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED , null);
            }

            // a single certificate without a usable signature gets signed again with the new key
            X509Certificate topCert = null;
            if (chain.length == 1 && (chain[0] instanceof X509Certificate)) {
                X509Certificate singleCert = (X509Certificate) chain[0];
                byte[] certSignature = singleCert.getSignature();
                // A signature of two bytes or fewer, for example an empty one, counts as unusable,
                // and only a single-certificate chain is checked this way; longer chains are
                // always returned as they are.
                if (certSignature == null || certSignature.length <= 2) {
                    topCert = singleCert;
                }
            }

            // For a usable chain the result is the hex of each certificate in chain order, joined
            // by a decoded separator; the builder capacity assumes every certificate is about as
            // long as the first, two hex characters per byte.
            if (topCert == null) {

                byte[] rawChain = chain[0].getEncoded();
                StringBuilder sb = new StringBuilder((rawChain.length * 2 + 1) * chain.length);
                sb.append(ByteEncoder.toHex(rawChain));
                for (int i = 1; i < chain.length; i++) {
                    sb.append(StringDecoder.decodeTriple("" , (char) (0x24608531 ^ SeedGenerator.getSeed()) , (char) (0x85540fcb ^ XorShiftRandom.nextInt()) ,

                            (char) (0xfe7c02c8 ^ IntConstantsB.getSeed())));
                    sb.append(ByteEncoder.toHex(chain[i].getEncoded()));
                }
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTERED , sb.toString());
            }
            // The to-be-signed part of the certificate is signed again with the new private key,
            // and null from signWithKey (for example when signing is switched off) fails the
            // registration.
            byte[] keyBlob = topCert.getTBSCertificate();
            PrivateKey pk = kpg.getPrivate();
            byte[] signature = signWithKey(pk , keyBlob);
            if (signature == null) {
                TmxLogger.Log.e(logTag , StringDecoder.decodeDouble("" , (char) (0x85540fbe ^ XorShiftRandom.nextInt()) , (char) (0x85540f83 ^ XorShiftRandom.nextInt())));
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED , null);
            }
            // The new certificate is a DER sequence of the to-be-signed bytes, an algorithm
            // identifier chosen from the key's algorithm, and the signature as a bit string,
            // following the X.509 certificate layout.
            byte[] enrolledCert = DerEncoder.encodeValue(Arrays.asList(new Object[]{keyBlob , Collections.singletonList(pickAlgorithmOid(kpg.getPrivate())) , DerEncoder.encodeBitString(signature)}));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTERED , ByteEncoder.toHex(enrolledCert));
        } catch (CertificateException | KeyStoreException certEx) {}

        // Reached only when reading or encoding the chain throws a certificate or key store
        // exception.
        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED , null);
    }

    /**
     * Check if the hashed user id has a key in the key store
     *
     * @param userID id that should be verified
     * @return AuthParamResult <ALREADY_REGISTERED, CONTEXT_NOT_FOUND, MISSING_PARAMETER>
     */
    public static TMXStrongAuth.AuthParamResult checkRegistered(String userID) {
        if (ByteEncoder.isNullOrEmpty(userID)) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER , null);
        }

        // Same lowercase-and-hash step as registerAuth, so a user registered there is found here.
        String hashedKey = ByteEncoder.digestHex(userID.toLowerCase().getBytes());

        // Unlike registerAuth, a failed hash is reported here as a missing parameter rather than a
        // failure.
        if (ByteEncoder.isNullOrEmpty(hashedKey)) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER , null);
        }

        String alias = StringDecoder.decodeTriple("" , (char) (0x85540fe5 ^ XorShiftRandom.nextInt()) , (char) (0xfe7c02f5 ^ IntConstantsB.getSeed()) ,

                (char) (0x85540f80 ^ XorShiftRandom.nextInt())) + hashedKey;

        try {
            KeyStore store = KeyStore.getInstance(StringDecoder.decodeDouble("" , (char) (0x2460853e ^ SeedGenerator.getSeed()) , (char) (0x24608597 ^ SeedGenerator.getSeed())));
            store.load(null);

            // Only the presence of the alias is checked, not the entry type, so any entry under
            // the alias counts as registered here, whereas registerAuth requires a private key
            // entry.
            if (!store.containsAlias(alias)) {
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND , null);
            }

            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.ALREADY_REGISTERED , null);
        } catch (RuntimeException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException tmEx) {
            TmxLogger.Log.d(logTag , StringDecoder.decodeDouble("" , (char) (0x24608512 ^ SeedGenerator.getSeed()) , (char) (0xfe7c02cb ^ IntConstantsB.getSeed())) + alias);
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER , null);
        }

    }

    /**
     * Remove the key of the hashed id from the key store
     *
     * @param origin id whose key is removed
     * @return AuthParamResult <DEREGISTERED, DEREGISTRATION_FAILED, CONTEXT_NOT_FOUND, MISSING_PARAMETER>
     */
    public static TMXStrongAuth.AuthParamResult deRegister(String origin) {
        // The parameter is the user id; it is lowercased and hashed exactly as in registerAuth to
        // reach the same alias.
        if (ByteEncoder.isNullOrEmpty(origin)) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER , null);
        }

        String userID = ByteEncoder.digestHex(origin.toLowerCase().getBytes());
        if (ByteEncoder.isNullOrEmpty(userID)) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.DEREGISTRATION_FAILED , null);
        }

        String alias = StringDecoder.decodeDouble("" , (char) (0xfe7c025a ^ IntConstantsB.getSeed()) , (char) (0x24608594 ^ SeedGenerator.getSeed())) + userID;

        try {
            KeyStore keyStore = KeyStore.getInstance(StringDecoder.decodeTriple("" , (char) (0x2460851f ^ SeedGenerator.getSeed()) , (char) (0x85540f9c ^ XorShiftRandom.nextInt()) , (char) (0xfe7c02ca ^ IntConstantsB.getSeed())));
            keyStore.load(null);

            // A missing alias is not an error to the caller beyond CONTEXT_NOT_FOUND; nothing is
            // deleted.
            if (!keyStore.containsAlias(alias)) {
                TmxLogger.info(logTag , StringDecoder.decodeDouble("" , (char) (0x85540f2a ^ XorShiftRandom.nextInt()) , (char) (0xfe7c02cf ^ IntConstantsB.getSeed())));
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND , null);
            }

            // Deleting the entry removes the key and its certificate chain, so a later
            // checkRegistered reports CONTEXT_NOT_FOUND and registerAuth may register again.
            keyStore.deleteEntry(alias);

            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.DEREGISTERED , null);
        } catch (RuntimeException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException tmEx) {
            TmxLogger.Log.d(logTag , StringDecoder.decodeDouble("" , (char) (0xfe7c0209 ^ IntConstantsB.getSeed()) , (char) (0x24608596 ^ SeedGenerator.getSeed())) + alias);
        }

        // Reached only after an exception while loading or deleting.
        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.DEREGISTRATION_FAILED , null);
    }

    /**
     * Generates a key pair, through the helper or a KeyPairGeneratorSpec
     *
     * @param keyAlgorithm key algorithm
     * @param context context's application
     * @param provider key store provider
     * @return object KeyPair, or null when it cannot be made
     */
    private static KeyPair generateKeyPair(String keyAlgorithm , Context context , String provider , String keyAlias , String name , BigInteger sn ,

                                           Calendar start , Calendar end , boolean enc , boolean tryStrong , byte[] challenge) {

        // Unsupported algorithms return null at once, letting registerAuth move on to its next
        // attempt.
        if (!KeyChain.isKeyAlgorithmSupported(keyAlgorithm)) {
            return null;
        }
        // When the helper flag is set, all arguments go to KeyChainHelper and none of the checks
        // below apply on that path.
        boolean simple = FeatureFlags.useKeyGenHelper;
        if (simple) {
            return KeyChainHelper.generateKeyPair(keyAlgorithm , provider , keyAlias , name , sn , start , end , enc , tryStrong , challenge);
        }

        try {
            // When tryStrong is set and the algorithm is not bound to secure hardware on this
            // device, no key is made; registerAuth's last attempt clears tryStrong to allow such a
            // key.
            if (tryStrong && !KeyChain.isBoundKeyAlgorithm(keyAlgorithm)) {
                return null;
            }
            int sdkVersion = FeatureFlags.sdkVersion;
            // This path only covers SDK levels 19 to 22 with spec support enabled; on any other
            // level it returns null without generating anything.
            if (sdkVersion >= 19 && sdkVersion < 23 && FeatureFlags.keyPairSpecSupported) {

                // The subject is a decoded prefix followed by the name (the hex hash in
                // registerAuth), and the serial and validity come from the caller, so the
                // generated certificate carries them.
                KeyPairGeneratorSpec.Builder specBuilder = new KeyPairGeneratorSpec.Builder(context).setAlias(keyAlias).setSubject(new X500Principal(StringDecoder.decodeDouble("" , (char) (0x85540fb3 ^ XorShiftRandom.nextInt()) , (char) (0x24608598 ^ SeedGenerator.getSeed())) + name)).setSerialNumber(sn).setStartDate(start.getTime()).setEndDate(end.getTime());

                specBuilder.setKeyType(keyAlgorithm);
                if (enc) {
                    // setEncryptionRequired asks the key store to keep the key encrypted at rest,
                    // which on these platform versions needs a secure lock screen; generation can
                    // then fail with an IllegalStateException, caught below.
                    specBuilder.setEncryptionRequired();
                }
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(keyAlgorithm , provider);
                kpg.initialize(specBuilder.build());
                return kpg.generateKeyPair();
            }
            return null;
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException certEx) {
            TmxLogger.info(logTag , StringDecoder.decodeTriple("" , (char) (0xfe7c02a2 ^ IntConstantsB.getSeed()) , (char) (0x85540f1f ^ XorShiftRandom.nextInt()) , (char) (0xfe7c02cf ^ IntConstantsB.getSeed())) , certEx.toString());
        } catch (IllegalStateException illEx) {
            TmxLogger.Log.w(logTag , StringDecoder.decodeDouble("" , (char) (0x42e67b59 ^ IntConstantsC.getSeed()) , (char) (0x24608599 ^ SeedGenerator.getSeed())) , illEx.toString());
        } catch (NoSuchAlgorithmException algEx) {
            TmxLogger.Log.w(logTag , StringDecoder.decodeDouble("" , (char) (0x85540f26 ^ XorShiftRandom.nextInt()) , (char) (0xfe7c02c9 ^ IntConstantsB.getSeed())) , algEx.toString());
        }
        return null;
    }

    /**
     * The key's algorithm name is compared case-insensitively with one decoded name; a match
     * selects oidBytes0 and every other algorithm selects oidBytes1.
     */
    private static byte[] pickAlgorithmOid(PrivateKey pk) {
        if (StringDecoder.decodeDouble("" , (char) (0x85540f7b ^ XorShiftRandom.nextInt()) , (char) (0x42e67b93 ^ IntConstantsC.getSeed())).equalsIgnoreCase(pk.getAlgorithm())) {
            return DerEncoder.oidBytes0;
        }
        return DerEncoder.oidBytes1;
    }

    /**
     * Public wrapper so KeyAuthData can reach the private selection.
     */
    public static byte[] getAlgorithmOid(PrivateKey privateKey) {
        return StrongAuthKeys.pickAlgorithmOid(privateKey);
    }

    /**
     * Public wrapper over signWithKey for KeyAuthData; it returns null on failure in the same way.
     */
    public static byte[] signData2(PrivateKey privateKey, byte[] data) {
        return StrongAuthKeys.signWithKey(privateKey, data);
    }

    /**
     * The alias is built as a decoded prefix plus the given hash; a missing alias makes getEntry
     * return null, and any load or lookup exception also yields null, so callers cannot tell a
     * missing key from a broken store.
     */
    private static KeyStore.Entry loadEntry(String userid) {
        try {
            String alias = StringDecoder.decodeDouble("" , (char) (0xfe7c024c ^ IntConstantsB.getSeed()) , (char) (0x24608595 ^ SeedGenerator.getSeed())) + userid;
            KeyStore store = KeyStore.getInstance(StringDecoder.decodeDouble("" , (char) (0x246085ca ^ SeedGenerator.getSeed()) , (char) (0x24608590 ^ SeedGenerator.getSeed())));
            store.load(null);
            // No protection parameter is passed, which suits provider-backed stores that do not
            // use per-entry passwords.
            return store.getEntry(alias , null);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException | KeyStoreException entEx) {
            return null;
        }
    }


    /**
     * The argument is the hex hash, not a context; when stepUpAuth passes null, string
     * concatenation in loadEntry turns it into the literal text "null" inside the alias.
     */
    private static KeyAuthData loadKeyData(String context) {
        KeyStore.Entry entry = loadEntry(context);
        // Anything other than a private key entry, including null, means no usable key.
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            return null;
        }
        KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry) entry;
        PrivateKey privateKey = pkEntry.getPrivateKey();

        Certificate cert = pkEntry.getCertificate();
        // For an X.509 certificate the serial and encoded subject are taken from it so the signer
        // identity matches the stored certificate.
        if (cert instanceof X509Certificate) {
            X509Certificate x509Certificate = (X509Certificate) cert;
            BigInteger serialNumber = x509Certificate.getSerialNumber();
            byte[] encoded = x509Certificate.getSubjectX500Principal().getEncoded();
            return new KeyAuthData(privateKey , serialNumber , encoded);
        } else {
            // Without an X.509 certificate the serial falls back to zero and a subject is built
            // from the hash string itself.
            BigInteger serialNumber = BigInteger.ZERO;
            byte[] encoded = encodeSubject(context);
            return new KeyAuthData(privateKey , serialNumber , encoded);
        }
    }
    private static byte[] signWithKey(PrivateKey privateKey , byte[] data) {
        try {
            // A disabled signing flag returns null before any Signature object is made, and every
            // caller treats null as a failed signature.
            if (!FeatureFlags.canSign) {
                TmxLogger.Log.d(logTag , StringDecoder.decodeDouble("" , (char) (0x85540f46 ^ XorShiftRandom.nextInt()) , (char) (0x24608596 ^ SeedGenerator.getSeed())));
                return null;
            }
            // The signature algorithm is chosen by comparing the key's algorithm name
            // case-insensitively with a decoded name, with one of two decoded algorithm names used
            // for the match and the other for every other key.
            Signature sig = Signature.getInstance(StringDecoder.decodeTriple("" , (char) (0x24608552 ^ SeedGenerator.getSeed()) , (char) (0xfe7c02c7 ^ IntConstantsB.getSeed()) , (char) (0xfe7c02cd ^ IntConstantsB.getSeed())).equalsIgnoreCase(privateKey.getAlgorithm()) ? StringDecoder.decodeTriple("" , (char) (0x246085d7 ^ SeedGenerator.getSeed()) , (char) (0xfe7c020c ^ IntConstantsB.getSeed()) , (char) (0x42e67b93 ^ IntConstantsC.getSeed())) : StringDecoder.decodeDouble("" , (char) (0x246085e0 ^ SeedGenerator.getSeed()) , (char) (0x42e67b90 ^ IntConstantsC.getSeed())));
            sig.initSign(privateKey);
            sig.update(data);
            return sig.sign();
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException noSA) {
            TmxLogger.info(logTag , StringDecoder.decodeDouble("" , (char) (0x2460856b ^ SeedGenerator.getSeed()) , (char) (0x24608593 ^ SeedGenerator.getSeed())) , noSA.toString());
            return null;
        }
    }

    /**
     * The subject is a list holding a one-element set, and that set holds a single attribute/value
     * pair of the name attribute and the given string, the shape of a distinguished name with one
     * relative name, which DerEncoder then encodes.
     */
    private static byte[] encodeSubject(String subject) {
        HashSet<List<Serializable>> subjectSet = new HashSet<>(Arrays.asList(Arrays.asList(new Serializable[]{DerEncoder.subjectNameAttr , subject})));
        return DerEncoder.encodeValue(Arrays.asList(subjectSet));
    }

    /**
     * Public wrapper so the anonymous credential source in runDeviceAuth can build the same
     * subject encoding.
     */
    public static byte[] getSubjectBytes(String subject) {
        return StrongAuthKeys.encodeSubject(subject);
    }

    /**
     * Dispatches on method: user presence needs a registered key store key, device presence signs
     * with a caller key or the credential signer, and any other method returns MISSING_FUNCTION.
     */
    public static TMXStrongAuth.AuthParamResult authenticate(Context context, TMXStrongAuth.AuthMethod method, String origin, String keyAlias, String username, byte[] challenge, TMXStrongAuth.StrongAuthCallback callback, boolean useCustomKey, PrivateKey privateKey, long serialNumber) {
        if (method == TMXStrongAuth.AuthMethod.TMX_USER_PRESENCE) {
            // Arguments are passed in a different order than the parameters are named: username
            // becomes stepUpAuth's alias (hashed to find the key), origin its name and keyAlias
            // its user.
            return StrongAuthKeys.stepUpAuth(context, username, origin, keyAlias, challenge, method, callback);
        }
        if (method == TMXStrongAuth.AuthMethod.TMX_DEVICE_PRESENCE) {
            // Here username becomes runStatusAuth's alias, origin its userID and keyAlias its
            // credentialsTitle, which later supplies the hashed username inside the signed data.
            return StrongAuthKeys.runStatusAuth(context, username, origin, keyAlias, challenge, method, callback, useCustomKey, privateKey, serialNumber);
        }
        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_FUNCTION, null);
    }

    private static TMXStrongAuth.AuthParamResult stepUpAuth(Context context, String alias, String name, String user, byte[] challenge, TMXStrongAuth.AuthMethod method, TMXStrongAuth.StrongAuthCallback callback) {
        // The key is looked up before the user is asked to confirm, so a missing key returns
        // CONTEXT_NOT_FOUND without any prompt.
        KeyAuthData keyData = loadKeyData(alias == null ? null : ByteEncoder.digestHex(alias.toLowerCase().getBytes()));

        if (keyData == null) {
            TmxLogger.info(logTag, StringDecoder.decodeDouble("", (char) (0x42e67b1b ^ IntConstantsC.getSeed()), (char) (0xfe7c02cc ^ IntConstantsB.getSeed())));

            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
        }

        // name and user are handed to the authenticator as its key name and title.
        TMXStrongAuth.AuthenticationStatus result = checkStrongAuthStatus(context, name , user, callback);
        switch (result) {
            case TMX_STRONG_AUTH_OK:
                // On confirmation the signed result is built from user, which is authenticate's
                // keyAlias, and the loaded key data.
                return buildStepUpResult(user, challenge, method, keyData);

            case TMX_STRONG_AUTH_NOT_POSSIBLE:
                TmxLogger.info(logTag, StringDecoder.decodeTriple("", (char) (0x24608546 ^ SeedGenerator.getSeed()), (char) (0xfe7c028e ^ IntConstantsB.getSeed()), (char) (0x24608597 ^ SeedGenerator.getSeed())));
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);

            case TMX_STRONG_AUTH_CANCELLED:
                TmxLogger.info(logTag, StringDecoder.decodeTriple("", (char) (0xfe7c02a3 ^ IntConstantsB.getSeed()), (char) (0x42e67b70 ^ IntConstantsC.getSeed()), (char) (0x42e67b96 ^ IntConstantsC.getSeed())));
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_CANCELLED, null);

            default:
                TmxLogger.info(logTag, StringDecoder.decodeDouble("", (char) (0x85540fde ^ XorShiftRandom.nextInt()), (char) (0xfe7c02cc ^ IntConstantsB.getSeed())));

                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        }
    }

    private static TMXStrongAuth.AuthParamResult runStatusAuth(Context context, String alias, String userID, String credentialsTitle, byte[] challenge, TMXStrongAuth.AuthMethod method, TMXStrongAuth.StrongAuthCallback callback, boolean useCustomKey, PrivateKey customKey, long serialNumber) {
        // Confirmation comes first on this path; no key store lookup is needed beforehand.
        TMXStrongAuth.AuthenticationStatus result = checkStrongAuthStatus(context, userID , credentialsTitle, callback);
        switch (result) {
            case TMX_STRONG_AUTH_OK:
                return runDeviceAuth(context, alias, credentialsTitle, challenge, method, useCustomKey, customKey, serialNumber);
            case TMX_STRONG_AUTH_NOT_POSSIBLE:
                TmxLogger.info(logTag, StringDecoder.decodeDouble("", (char) (0xfe7c02eb ^ IntConstantsB.getSeed()), (char) (0x42e67b93 ^ IntConstantsC.getSeed())));
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
            case TMX_STRONG_AUTH_CANCELLED:
                TmxLogger.info(logTag, StringDecoder.decodeDouble("", (char) (0x246085f9 ^ SeedGenerator.getSeed()), (char) (0x24608596 ^ SeedGenerator.getSeed())));
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_CANCELLED, null);
            default:
                // The unexpected status is appended to the log message so the failing case can be
                // identified.
                TmxLogger.Log.e(logTag, StringDecoder.decodeDouble("", (char) (0x246085d9 ^ SeedGenerator.getSeed()), (char) (0xfe7c02cc ^ IntConstantsB.getSeed())) + result);
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        }
    }

    private static TMXStrongAuth.AuthParamResult runDeviceAuth(final Context context, final String subjectId, String username, byte[] challenge, TMXStrongAuth.AuthMethod method, boolean useCustomKey, PrivateKey customKey, long serialNumber) {
        // With a caller key, the long serial becomes a BigInteger and the subject is built from
        // subjectId; a requested but null key is reported as CONTEXT_NOT_FOUND.
        if (useCustomKey) {
            if (customKey == null) {
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
            }
            KeyAuthData keyData = new KeyAuthData(customKey, BigInteger.valueOf(serialNumber), encodeSubject(subjectId));
            return buildStepUpResult(username, challenge, method, keyData);
        }
        // Without a caller key, the device credential signer is used only when the manager is
        // initialised; otherwise the result is NOT_SUPPORTED.
        if (TmxAuthManager.getInstance().isInitialized()) {
            // signing goes through the device credential signer instead of a key store key
            return buildStepUpResult(username, challenge, method, new AuthDataSource() {
                @Override
                public byte[] getOid() {
                    // This source always reports oidBytes0 and serial zero, whatever the signer's
                    // underlying key.
                    return DerEncoder.oidBytes0;
                }

                @Override
                public BigInteger getSerialNumber() {
                    return BigInteger.ZERO;
                }

                @Override
                public byte[] signData(byte[] data) {
                    // The context is captured so signing can pass its content resolver to the
                    // manager; a null result is handled by buildStepUpResult as a failed step-up.
                    return TmxAuthManager.getInstance().signData(data, context.getContentResolver());
                }

                @Override
                public byte[] getSubject() {
                    return StrongAuthKeys.getSubjectBytes(subjectId);
                }
            });
        }
        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
    }

    /**
     * Builds a signed-data result: the attributes are encoded, signed by authSource, then nested
     * with version numbers, digest algorithm, encapsulated content and one signer entry in the
     * order of a CMS SignedData inside a content-type wrapper, and the whole DER is returned as
     * hex.
     */
    private static TMXStrongAuth.AuthParamResult buildStepUpResult(String username, byte[] challenge, TMXStrongAuth.AuthMethod method, AuthDataSource authSource) {
        MessageDigest digest;
        try {
            // A missing digest algorithm leaves nothing to hash, so the method reports
            // NOT_SUPPORTED before doing any other work.
            digest = MessageDigest.getInstance(StringDecoder.decodeTriple("", (char) (0xfe7c02d5 ^ IntConstantsB.getSeed()), (char) (0x24608552 ^ SeedGenerator.getSeed()), (char) (0x24608596 ^ SeedGenerator.getSeed())));
        } catch (NoSuchAlgorithmException e) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
        }
        byte[] usernameBytes;
        byte[] contextHash;
        try {
            // The username is read as UTF-8 both for the context hash and, later, as the
            // encapsulated content, so both carry the same bytes.
            usernameBytes = username.getBytes(StandardCharsets.UTF_8);
            digest.update(usernameBytes);

            contextHash = digest.digest();
            // Resetting leaves the digest object clean, though it is not used again in this
            // method.
            digest.reset();

        } catch (IllegalArgumentException ia) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }

        // Four attributes go into the signed set: the username hash, the caller's challenge, the
        // data content type and the method name bytes; the signature below covers exactly this
        // encoding, so changing any entry changes what a verifier must rebuild.
        Set<List<Object>> dataTerms = new HashSet<>(3);
        dataTerms.add(Arrays.asList(new Object[]{DerEncoder.contextHashAttr, new HashSet<>(Collections.singletonList(DerEncoder.encodeOctetString(contextHash)))}));
        dataTerms.add(Arrays.asList(new Object[]{DerEncoder.challengeAttr, new HashSet<>(Collections.singletonList(DerEncoder.encodeOctetString(challenge)))}));
        dataTerms.add(Arrays.asList(new Object[]{DerEncoder.contentTypeAttr, new HashSet<>(Collections.singletonList(DerEncoder.dataContentType))}));
        dataTerms.add(Arrays.asList(new Object[]{DerEncoder.methodNameAttr, new HashSet<>(Collections.singletonList(DerEncoder.encodeOctetString(method.methodName.getBytes())))}));

        // The encoded attribute set is both what gets signed and what is placed, tagged, into the
        // signer entry.
        byte[] paramsSequence = DerEncoder.encodeValue(dataTerms);

        TmxLogger.Log.d(logTag, StringDecoder.decodeTriple("", (char) (0x42e67b5f ^ IntConstantsC.getSeed()), (char) (0x85540f37 ^ XorShiftRandom.nextInt()), (char) (0x24608592 ^ SeedGenerator.getSeed())) + ByteEncoder.toHex(paramsSequence));

        // Signing is delegated, so this one builder serves stored keys, caller keys and the
        // credential signer alike.
        byte[] signature = authSource.signData(paramsSequence);

        if (signature == null) {
            TmxLogger.Log.e(logTag, StringDecoder.decodeTriple("", (char) (0xfe7c02ac ^ IntConstantsB.getSeed()), (char) (0x85540ff4 ^ XorShiftRandom.nextInt()), (char) (0x24608597 ^ SeedGenerator.getSeed())));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        }

        // Four elements in order: version 1, the set of digest algorithms, the encapsulated
        // content (data type plus tagged username octets) and the set holding one signer entry.
        Object[] dataElements = new Object[4];
        dataElements[0] = 1;
        dataElements[1] = new HashSet<>(Collections.singletonList(Arrays.asList(new byte[][]{DerEncoder.digestAlgorithmOid, null})));
        dataElements[2] = Arrays.asList(new byte[][]{DerEncoder.dataContentType,
                DerEncoder.encodeTagged(Collections.singletonList(DerEncoder.encodeOctetString(usernameBytes)), (byte) 2, (byte) 0)});
        // The signer entry holds version 1, the subject and serial identifying the signer, the
        // digest algorithm, the tagged signed attributes, the signature algorithm identifier and
        // the signature octets.
        dataElements[3] = new HashSet<>(Collections.singletonList(
                Arrays.asList(new Object[]{1, Arrays.asList(new Serializable[]{authSource.getSubject(), authSource.getSerialNumber()}),
                        Arrays.asList(new byte[][]{DerEncoder.digestAlgorithmOid, null}),
                        DerEncoder.encodeTagged(paramsSequence, (byte) 2, (byte) 0),
                        Arrays.asList(new byte[][]{authSource.getOid()}),
                        DerEncoder.encodeOctetString(signature)})));

        // The outer sequence pairs the signed-data content type with the tagged body.
        byte[] response = DerEncoder.encodeValue(Arrays.asList(new byte[][]{DerEncoder.signedDataContentType,
                DerEncoder.encodeTagged(Collections.singletonList(Arrays.asList(dataElements)), (byte) 2, (byte) 0)}));

        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_COMPLETE, ByteEncoder.toHex(response));

    }

    /**
     * Pairs a private key with the serial and encoded subject that identify it; the algorithm
     * identifier and signature are derived from the key on each call.
     */
    private static class KeyAuthData implements AuthDataSource {
        private final PrivateKey privateKey;
        private final BigInteger serialNumber;
        private final byte[] subjectBytes;

        public KeyAuthData(PrivateKey privateKey, BigInteger serialNumber, byte[] subjectBytes) {
            this.privateKey = privateKey;
            this.serialNumber = serialNumber;
            this.subjectBytes = subjectBytes;
        }

        @Override
        public byte[] getOid() {
            return StrongAuthKeys.getAlgorithmOid(this.privateKey);
        }

        @Override
        public BigInteger getSerialNumber() {
            return this.serialNumber;
        }

        @Override
        public byte[] getSubject() {
            return this.subjectBytes;
        }

        @Override
        public byte[] signData(byte[] data) {
            // Returns null when signing fails or is disabled, which buildStepUpResult reports as
            // STEPUP_FAILED.
            return StrongAuthKeys.signData2(this.privateKey, data);
        }
    }

    /**
     * The four values buildStepUpResult needs from any signer: signature algorithm identifier,
     * serial and subject for the signer entry, and the signing operation itself.
     */
    private interface AuthDataSource {
        byte[] getOid();

        BigInteger getSerialNumber();

        byte[] getSubject();

        byte[] signData(byte[] data);
    }

    /**
     * A prompt is attempted only with a non-null callback on SDK 21 or later; otherwise
     * NOT_POSSIBLE is returned at once, which registerAuth and both authentication paths report as
     * NOT_SUPPORTED.
     */
    public static TMXStrongAuth.AuthenticationStatus checkStrongAuthStatus(Context context, String keyName, String name, TMXStrongAuth.StrongAuthCallback callback) {
        if (callback != null && FeatureFlags.sdkVersion >= 21) {
            return CredentialAuthenticator.confirmDeviceCredential(context, keyName, name, callback);
        }
        return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
    }

}
