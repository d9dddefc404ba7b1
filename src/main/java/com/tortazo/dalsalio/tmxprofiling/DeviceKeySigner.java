/*
 * Keeps one process-wide signing key pair in static fields and uses it to sign device data for a
 * profile token. isAvailable and buildProfileToken both go through initKeyPair. initKeyPair loads
 * a private key from a KeyStore and checks its binding, or generates a pair through
 * generateKeyPair with a second parameter set as fallback. It then records the public key, a
 * capped creation time and a signature algorithm name. buildProfileToken joins a random nonce with
 * that state and the caller's values, signs the result in signData and returns encoded pieces in a
 * ProfileTokenResult. A failed binding check sets keyUnavailable and blocks later key loading and
 * signing, while an exception only fails the current call.
 */
package com.tortazo.dalsalio.tmxprofiling;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

public class DeviceKeySigner {

	/**
	 * Divisor of the parity tests on stateCounter; with this value 2 and guardAddend 1, n*(n+1) is
	 * a product of consecutive ints and always even, so tests against 0 come out false.
	 */
	public static int guardDivisor = 2;

	public static int guardAddend = 1;

	// Upper bound for the reported key creation time
	private static final long maxCreationTime = 1656633600000L;

	private static final String reservedText;
	private static final String reservedLabel;
	private static final String reservedName;

	private static final String logTag;

	/**
	 * Working value of the parity tests; set to 99, then to 56 by the static handler, and
	 * reassigned inside the test branches.
	 */
	public static int stateCounter;

	/**
	 * Creation time in milliseconds of the key entry, capped at maxCreationTime; 0 until
	 * initKeyPair succeeds, and part of the signed string.
	 */
	public static long certCreationTime;

	/**
	 * Lower-case algorithm name built at the end of initKeyPair; buildProfileToken will not sign
	 * while it is null.
	 */
	private static String signatureAlgorithm;
	private static PublicKey publicKey;

	/**
	 * Cached signing key shared by initKeyPair and signData; being public it can be assigned from
	 * outside, and signData reloads it from the key store when it is null.
	 */
	public static PrivateKey privateKey;

	// Protects against repeated creation attempts if a problem occurred.
	private static boolean keyUnavailable;

	/**
	 * Value the parity tests compare against; it starts at 0 and changes only inside those tests'
	 * branches, so with the initial values those comparisons are false too.
	 */
	public static int stateExpected;

	/**
	 * Set when an existing key failed checkKeyBinding and was deleted; it makes buildProfileToken
	 * fill keyStatus and is not cleared again in this class.
	 */
	private static boolean keyRegenerated;

	static {
		stateCounter = 99;
		reservedText = StringDecoder.decodeWithTwoKeys("", (char)(KeyTableA.mask()^ 0x6189f3de), (char)(KeyTableA.mask()^ 0x6189f370));
		reservedLabel = StringDecoder.decodeWithTwoKeys("", (char)(KeyTableA.mask()^ 0x6189f359), (char)(KeyTableB.mask()^ 0x56a83f34));
		reservedName = StringDecoder.decodeWithTwoKeys("", (char)(KeyTableD.mask()^ 0xb6739443), (char)(KeyTableC.mask()^ 0xb0584400));
		logTag = LogHelper.tagOf(DeviceKeySigner.class);

		// The allocation always fails; the initial state is set in the handler.
		try {
			int[] variableLengthArray = new int[-1];
		} catch (Exception ee) {
			// The handler runs on the NegativeArraySizeException and sets the empty key state: no
			// keys, no algorithm, creation time 0, not blocked.
			stateCounter = 56;
			certCreationTime = 0L;
			signatureAlgorithm = null;
			publicKey = null;
			privateKey = null;
			keyUnavailable = false;
			// With 36*35 = 1260, which is even, and stateExpected still 0, this branch is skipped.
			if ((constantThirtyFive() + guardAddend) * constantThirtyFive() % guardDivisor != stateExpected) {
				stateCounter = 13;
				stateExpected = 90;
			}
			keyRegenerated = false;
		}
	}

	/**
	 * Not instantiable; all state and behaviour are static.
	 */
	private DeviceKeySigner() {
	}

	public static int constantOne() {
		return 1;
	}

	public static int constantTwo() {
		return 2;
	}

	public static int constantThirtyFive() {
		return 35;
	}

	public static int constantZero() {
		return 0;
	}

	/**
	 * Checks whether a signing key pair is available, creating it if needed.
	 */
	public static boolean isAvailable(Context context) {
		// For stateCounter 56, 56*57 = 3192 is even, so this block is skipped.
		if (stateCounter * (guardAddend + stateCounter) % guardDivisor != 0) {
			stateCounter = constantThirtyFive();
			stateExpected = constantThirtyFive();
			if ((guardAddend + stateCounter) * stateCounter % guardDivisor != constantZero()) {
				stateCounter = 3;
				stateExpected = constantThirtyFive();
			}
		}

		// A failed binding check earlier makes this return false without touching the key store.
		if (keyUnavailable) {
			return false;
		}

		// Returns true at once when both keys are cached, otherwise loads or creates them.
		return initKeyPair(context);
	}


	/**
	 * Signs the device data and collects the values of the profile token.
	 */
	public static ProfileTokenResult buildProfileToken(String userDefDeviceId, DeviceProfile deviceProf,
			String pubDataStr) {
		ProfileTokenResult tokenInfo = new ProfileTokenResult();

		// A missing profile or empty device id yields a result carrying only an error message; no
		// key work is done.
		if (deviceProf == null || TokenUtils.isNullOrEmpty(userDefDeviceId)) {
			tokenInfo.errorMessage =
			 StringDecoder.decodeWithTwoKeys("",(char)(KeyTableC.mask()^ 0xb05844e8), (char)(KeyTableD.mask()^ 0xb67394c5));
			return tokenInfo;
		}

		// The short-circuit keeps initKeyPair from running once keys are blocked; the profile's
		// context is only used when a key must be generated.
		if (!keyUnavailable && initKeyPair(deviceProf.context)) {
			// All three parts of the token must exist; otherwise the result gets an error message
			// instead of a signature.
			if (privateKey != null && publicKey != null && signatureAlgorithm != null) {

				String randomValue = TokenUtils.randomString(10);
				// The signed string is nonce, device id, creation time in decimal, algorithm name
				// and caller data, joined without separators in that order; changing the order or
				// any part changes the signature bytes.
				String dataToSign = randomValue.concat(userDefDeviceId).concat(String.valueOf(certCreationTime))
						.concat(signatureAlgorithm).concat(pubDataStr);

				// signData returns null when signing is disabled or fails, which leads to the
				// error branch below.
				byte[] signature = signData(dataToSign);

				if (signature != null) {
					String signatureString = TokenUtils.encodeBytes(signature);

					if ((stateCounter + constantOne()) * stateCounter % guardDivisor != stateExpected) {
						stateCounter = constantThirtyFive();
						stateExpected = 1;
					}

					LogHelper.Detail.message(logTag,
						StringDecoder.decodeWithTwoKeys("", (char)(KeyTableB.mask()^  0x56a83fb4), (char)(0x56a83f37^KeyTableB.mask()  ))
							+ dataToSign
							+
							StringDecoder.decodeWithThreeKeys("", (char)(KeyTableB.mask()^ 0x56a83f02),(char)(KeyTableD.mask()^ 0xb67394db),(char)(KeyTableC.mask()^ 0xb0584402))   +
							signatureString);

					// The token carries the signature and public key as encoded bytes and the
					// nonce, creation time and algorithm as encoded strings, that is the key-side
					// inputs of the signed string.
					tokenInfo.signature = signatureString;
					tokenInfo.nonce = TokenUtils.encodeString(randomValue);
					tokenInfo.creationTime =
							TokenUtils.encodeString(Long.toString(certCreationTime));
					tokenInfo.algorithm =
							TokenUtils.encodeString(signatureAlgorithm);
					tokenInfo.publicKey = TokenUtils.encodeBytes(publicKey.getEncoded());
					// keyStatus is non-empty only after initKeyPair deleted and replaced a key in
					// this process.
					if (keyRegenerated) {
						int maskC = KeyTableC.mask();
						if ((guardAddend + stateCounter) * stateCounter % guardDivisor != stateExpected) {
							stateCounter = constantThirtyFive();
							stateExpected = constantThirtyFive();
						}
						tokenInfo.keyStatus = StringDecoder.decodeWithThreeKeys("", (char)(maskC^0xb05844fb), (char)(KeyTableA.mask()^ 0x6189f39a),(char)(KeyTableB.mask()^0x56a83f35));
					} else {
						tokenInfo.keyStatus = "";
					}
					// Success is signalled by a null error message.
					tokenInfo.errorMessage = null;
				} else {
					tokenInfo.errorMessage =
					StringDecoder.decodeWithThreeKeys(
							"",(char)(KeyTableD.mask()^ 0xb67394ca),(char)(KeyTableA.mask()^ 0x6189f325),(char)(KeyTableC.mask()^  0xb0584406));
				}

			} else {
				// Key setup reported success, but the private key, public key or algorithm name is
				// still null.
				LogHelper.Detail.message(logTag,
				StringDecoder.decodeWithTwoKeys("", (char)(KeyTableD.mask()^0xb673946c), (char)(KeyTableB.mask()^ 0x56a83f32)));
				tokenInfo.errorMessage = StringDecoder.decodeWithTwoKeys("", (char)(KeyTableA.mask()^  0x6189f398), (char)(KeyTableA.mask()^ 0x6189f376));
			}
		} else {
			// Keys are blocked or could not be loaded or created.
			LogHelper.Detail.message(logTag,
			StringDecoder.decodeWithThreeKeys("", (char)(KeyTableC.mask()^0xb058443d),(char)(KeyTableB.mask()^0x56a83ff5), (char)(KeyTableC.mask()^0xb0584400)));

			tokenInfo.errorMessage =
			StringDecoder.decodeWithTwoKeys("", (char)(KeyTableC.mask()^0xb0584414), (char)(KeyTableB.mask()^0x56a83f37));
		}

		return tokenInfo;
	}


	/**
	 * Loads the signing key pair from the key store, or generates a new one.
	 */
	private static boolean initKeyPair(Context context) {

		// A disabled flag stops before any key store access and does not set keyUnavailable, so a
		// later call can still succeed.
		if (!FeatureFlags.Checks.keyInitAllowed()) {
			LogHelper.Detail.message(logTag,
			StringDecoder.decodeWithThreeKeys("", (char)(KeyTableD.mask()^ 0xb673949a), (char)(KeyTableD.mask()^  0xb67394b9), (char)(0x56a83f33^KeyTableB.mask() )));
			if ((guardAddend + stateCounter) * stateCounter % guardDivisor != constantZero()) {
				stateCounter = 91;
				stateExpected = 76;
			}
			return false;
		}

		if (keyUnavailable) {
			LogHelper.Detail.message(logTag,
			StringDecoder.decodeWithThreeKeys("", (char)(KeyTableD.mask()^0xb67394b3), (char)(KeyTableB.mask()^ 0x56a83feb), (char)(KeyTableA.mask()^ 0x6189f374)));

			return false;
		}

		// Both halves are cached, so they are reused without reading the key store again.
		if (privateKey != null && publicKey != null) {
			LogHelper.Detail.message(logTag,
			StringDecoder.decodeWithThreeKeys("", (char)(KeyTableA.mask()^  0x6189f34a), (char)(KeyTableD.mask()^0xb6739496), (char)(KeyTableB.mask()^  0x56a83f31)));

			return true;

		}

		try {
			KeyStore keyStore = KeyStore.getInstance(StringDecoder.decodeWithThreeKeys(
					"", (char)(KeyTableC.mask()^   0xb0584464),(char)(KeyTableB.mask()^ 0x56a83f28),(char)(KeyTableD.mask()^  0xb67394c6)));

			// KeyStore methods throw KeyStoreException until load has been called; the null
			// parameter loads it with no stream or password.
			keyStore.load(null);
			// Looked up with no password; a null result or a key that is not a PrivateKey leads to
			// generation below.
			Key k = keyStore.getKey(StringDecoder.decodeWithThreeKeys(
					"", (char)(KeyTableD.mask()^ 0xb6739425),(char)(KeyTableA.mask()^ 0x6189f31a), (char)(KeyTableD.mask()^0xb67394c3)), null);

			// An existing private key that fails checkKeyBinding is deleted and replaced; with the
			// bridge flag off checkKeyBinding returns true and the key is kept.
			if (k instanceof PrivateKey
					&& !checkKeyBinding((PrivateKey) k,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableD.mask()^  0xb6739419), (char)(KeyTableD.mask()^  0xb67394c1)))) {

				LogHelper.Detail.notice(logTag,
						StringDecoder.decodeWithTwoKeys(
								"", (char)(KeyTableB.mask()^ 0x56a83f83),(char)(KeyTableB.mask()^  0x56a83f37)));
				keyRegenerated = true;
				deleteKeyEntry(keyStore);

				k = null;
			}

			// No usable private key: generate with the first parameter set, then with the second
			// when generation returns null or the new key is not bound.
			if (!(k instanceof PrivateKey)) {
				LogHelper.Detail.message(logTag,
				StringDecoder.decodeWithThreeKeys("", (char)(KeyTableA.mask()^0x6189f347), (char)(KeyTableC.mask()^0xb0584476), (char)(KeyTableA.mask()^  0x6189f370)));

				String algorithm = StringDecoder.decodeWithTwoKeys(
						"", (char)(KeyTableB.mask()^  0x56a83fe5),(char)(KeyTableC.mask()^ 0xb0584402));
				// Try again with another algorithm before giving up.
				final String keyStoreName = StringDecoder.decodeWithTwoKeys(
						"", (char)(KeyTableC.mask()^   0xb05844d5),(char)(KeyTableB.mask()^  0x56a83f3c));
				final String keyAlias = StringDecoder.decodeWithTwoKeys("",(char)( KeyTableA.mask()^  0x6189f3fb), (char)(KeyTableD.mask()^ 0xb67394cc) );

				// generateKeyPair returns null when the algorithm is unsupported, no generation
				// path applies or an exception occurred.
				KeyPair keys = generateKeyPair(algorithm, context, keyStoreName, keyAlias);

				if (keys == null
						|| !isKeyBound(keys.getPrivate(),
						StringDecoder.decodeWithThreeKeys(
								"", (char)(KeyTableA.mask()^0x6189f31e),(char)(KeyTableC.mask()^  0xb05844e6),(char)(KeyTableD.mask()^  0xb67394c2)))) {

					LogHelper.Detail.message(logTag,
							StringDecoder.decodeWithThreeKeys(
									"", (char)(KeyTableA.mask()^0x6189f340), (char)(KeyTableC.mask()^  0xb0584435), (char)(KeyTableB.mask()^ 0x56a83f34)));
					keys = generateKeyPair(StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableB.mask()^  0x56a83fb8), (char)(KeyTableB.mask()^0x56a83f33)), context,
							StringDecoder.decodeWithTwoKeys(
									"", (char)(KeyTableA.mask()^ 0x6189f33c),(char)(0xb67394c1^KeyTableD.mask() ) ),
							StringDecoder.decodeWithThreeKeys(
									"", (char)(KeyTableC.mask()^  0xb05844c5), (char)(KeyTableD.mask()^0xb67394da),(char)(KeyTableC.mask()^  0xb0584406)));

					if (keys == null
							|| !isKeyBound(keys.getPrivate(),
									StringDecoder.decodeWithThreeKeys(
											"", (char)(KeyTableB.mask()^  0x56a83f3a), (char)(KeyTableB.mask()^0x56a83f9c), (char)(KeyTableC.mask()^ 0xb0584406)))) {
						LogHelper.Detail.message(logTag,
								StringDecoder.decodeWithTwoKeys(
										"",(char)( KeyTableA.mask()^ 0x6189f337),(char)(KeyTableD.mask()^ 0xb67394c0)));
						// Both attempts failed: keys are marked unavailable for the rest of the
						// process, so no later call generates again.
						keyUnavailable = true;
						return false;
					}
				}
				// A generated pair supplies its public key directly, without reading a
				// certificate.
				privateKey = keys.getPrivate();
				publicKey = keys.getPublic();
			} else {

				LogHelper.Detail.message(logTag,
						StringDecoder.decodeWithTwoKeys(
								"", (char)(KeyTableC.mask()^ 0xb0584454),(char)(KeyTableA.mask()^ 0x6189f371)));

				if ((stateCounter + guardAddend) * stateCounter % guardDivisor != stateExpected) {
					stateCounter = constantThirtyFive();
					stateExpected = 1;
				}

				// An existing key that is not bound is neither deleted nor regenerated; it blocks
				// key use. isKeyBound returns false when neither of its branches applies, so with
				// the bridge flag off and the legacy condition false an existing key is rejected
				// here.
				if (!isKeyBound((PrivateKey)k ,
						StringDecoder.decodeWithThreeKeys(
								"", (char)(KeyTableC.mask()^0xb05844b8),(char)(KeyTableC.mask()^ 0xb0584456),(char)(KeyTableD.mask()^ 0xb67394c5)))) {
					LogHelper.Detail.message(logTag,
					StringDecoder.decodeWithThreeKeys(
							"", (char)(KeyTableC.mask()^  0xb058442a), (char)(KeyTableD.mask()^0xb6739474),(char)(KeyTableD.mask()^ 0xb67394c2)));

					keyUnavailable = true;

					return false;
				}

				// The public half comes from the certificate stored with the entry.
				Certificate cert = keyStore.getCertificate(
					StringDecoder.decodeWithThreeKeys(
							"", (char)(KeyTableC.mask()^0xb05844ab),(char)(KeyTableA.mask()^ 0x6189f385),(char)(0x56a83f37^KeyTableB.mask() ) ) );
				publicKey = cert.getPublicKey();

				privateKey = (PrivateKey) k;
			}

			// Returns false if neither branch produced a private key.
			if (privateKey == null) return false;

			// Math.min caps the reported time: a store date of 1700000000000 ms is reported as
			// 1656633600000, and an earlier date is kept as is.
			certCreationTime = Math.min(
				keyStore.getCreationDate(StringDecoder.decodeWithThreeKeys(
						"", (char)(KeyTableB.mask()^  0x56a83f9c),(char)(KeyTableC.mask()^ 0xb0584477),(char)(KeyTableA.mask()^ 0x6189f370))).getTime(),
					maxCreationTime);

			String baseAlgorithm = StringDecoder.decodeWithTwoKeys("",(char)( KeyTableA.mask()^  0x6189f3e2),(char)(KeyTableD.mask()^ 0xb67394cd));

			// The key's algorithm name is compared without regard to case; a match picks a fixed
			// suffix, and any other name is appended as the key reports it.
			boolean algorithmMatches =
				StringDecoder.decodeWithTwoKeys("",(char)( KeyTableA.mask()^ 0x6189f3ea),(char)(KeyTableC.mask()^ 0xb058440d))
					.equalsIgnoreCase(privateKey.getAlgorithm());
			String algorithmSuffix = algorithmMatches ? StringDecoder.decodeWithThreeKeys(
					"", (char)(KeyTableD.mask()^ 0xb67394e9),(char)(KeyTableA.mask()^ 0x6189f36d),(char)(KeyTableD.mask()^ 0xb67394c7)) : privateKey.getAlgorithm();

			// Locale.US keeps lower-casing independent of the device locale, for example the
			// Turkish dotless i.
			signatureAlgorithm = baseAlgorithm.concat(algorithmSuffix).toLowerCase(Locale.US);

			// Success
			return true;

		} catch (IOException | CertificateException e) {
			// Handled exceptions are logged and fall through to return false without setting
			// keyUnavailable, so the next call tries again.
			LogHelper.logException(
					logTag,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableA.mask()^ 0x6189f3f8),(char)(KeyTableA.mask()^0x6189f377)),
					e.toString());
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			LogHelper.logException(
					logTag,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableD.mask()^  0xb67394bb), (char)(KeyTableD.mask()^ 0xb67394c4)),
					e.toString());
		} catch (UnrecoverableEntryException e) {
			LogHelper.logException(
					logTag,
					StringDecoder.decodeWithThreeKeys(
							"", (char)(KeyTableC.mask()^ 0xb05844d0),(char)(KeyTableB.mask()^ 0x56a83f5c),(char)(KeyTableA.mask()^ 0x6189f375)),
					e.toString());
			try {
				// throw null raises a NullPointerException that the inner handler catches, so this
				// path sets stateCounter to 35 and returns false.
				throw null;
			} catch (Exception ex) {
				stateCounter = constantThirtyFive();
				return false;
			}
		} catch (Throwable t) {
			if (stateCounter * (guardAddend + stateCounter) % guardDivisor != 0) {
				stateCounter = constantThirtyFive();
				stateExpected = 13;
			}
			LogHelper.logThrowable(
					logTag,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableD.mask()^ 0xb6739430),(char)( 0x56a83f33^KeyTableB.mask() )),
					t.toString());
		}

		// Was an error
		return false;
	}

	/**
	 * Creates a pair through KeyChainBridge when the bridge flag is on, or through
	 * KeyPairGeneratorSpec when the current level is below the threshold and legacy generation is
	 * allowed. It returns null when the algorithm is unsupported, neither path applies or
	 * generation throws; exceptions are logged, not rethrown.
	 */
	static public KeyPair generateKeyPair(String algorithm, Context context, String keyStoreName,
			String keyAlias) {
		KeyPair keys = null;

		if (KeyChain.isKeyAlgorithmSupported(algorithm)) {

			try {
				if (FeatureFlags.Checks.bridgeEnabled()) {

					keys =
						KeyChainBridge.createKeyPair(algorithm, keyStoreName, keyAlias);

				} else {

					if (FeatureFlags.Levels.Current.level < FeatureFlags.Levels.Threshold.level
							&& FeatureFlags.Checks.legacyKeyGenAllowed()) {

						Calendar start = Calendar.getInstance();
						Calendar end = Calendar.getInstance();
						// The certificate is valid from now until the same moment 99 years later.
						end.add(Calendar.YEAR, 99);

						KeyPairGeneratorSpec.Builder specBuilder =

						new KeyPairGeneratorSpec.Builder(context).setAlias(keyAlias)
							.setSubject(new X500Principal(StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableA.mask()^0x6189f3a6),(char)(KeyTableC.mask()^ 0xb0584401))))
							.setSerialNumber(BigInteger.TEN)
							.setStartDate(start.getTime())
							.setEndDate(end.getTime())
							.setKeyType(algorithm);

						// keyStoreName is the provider name, so the pair is created in that
						// provider under keyAlias.
						KeyPairGenerator kpGenerator =
							KeyPairGenerator.getInstance(algorithm, keyStoreName);
						kpGenerator.initialize(specBuilder.build());
						keys = kpGenerator.generateKeyPair();

					}
				}

			} catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
				LogHelper.logException(
						logTag,
						StringDecoder.decodeWithTwoKeys(
								"", (char)(KeyTableB.mask()^0x56a83ff4),  (char)( KeyTableB.mask()^ 0x56a83f35)),
								e.toString());
			} catch (NoSuchAlgorithmException e) {
				LogHelper.Detail.error(
						logTag,
						StringDecoder.decodeWithThreeKeys(
								"", (char)(KeyTableD.mask()^ 0xb6739498),(char)(KeyTableA.mask()^0x6189f345),(char)(KeyTableD.mask()^ 0xb67394c3)),
						e.toString());
				// Parity test; for any stateCounter the product is even, so the block is skipped
				// while guardDivisor is 2.
				if (stateCounter *(guardAddend  +  stateCounter) % guardDivisor != 0) {
					stateCounter = constantThirtyFive();
					stateExpected = constantThirtyFive();
				}

			} catch (Throwable t) {
				LogHelper.logThrowable(
						logTag,
							StringDecoder.decodeWithThreeKeys(
								"", (char)(KeyTableA.mask()^ 0x6189f3f1),  (char)(KeyTableD.mask()^ 0xb67394e4), (char)( KeyTableB.mask()^0x56a83f33)),
						t.toString());
			}
		}

		return keys;
	}

	/**
	 * With the bridge flag on, delegates to KeyChainBridge with the given algorithm. Under the
	 * legacy condition it asks KeyChain about the key's own algorithm and ignores the argument.
	 * Otherwise, and for a null key or any throwable, it returns false.
	 */
	static public boolean isKeyBound(PrivateKey privateKey, String algorithm) {

		// (n+1)*n % 2 is 0 for every n, so this fires only when stateExpected is non-zero.
		if ((guardAddend + stateCounter) * stateCounter % constantTwo() != stateExpected) {
			stateCounter = 90;
			stateExpected = 72;
		}

		boolean keyBound = false;

		if (privateKey == null) {
			return false;
		}

		try {
			if (FeatureFlags.Checks.bridgeEnabled()) {
				return KeyChainBridge.isBound(privateKey, algorithm);
			}
			if (FeatureFlags.Levels.Current.level < FeatureFlags.Levels.Threshold.level
					&& FeatureFlags.Checks.legacyKeyGenAllowed()) {
				return KeyChain.isBoundKeyAlgorithm(privateKey.getAlgorithm());
			}
		} catch (Throwable t) {

			if (stateCounter *(guardAddend  +  stateCounter) % guardDivisor != 0) {
				stateCounter = constantThirtyFive();
				stateExpected = constantThirtyFive();
			}

			LogHelper.logThrowable(
					logTag,
					StringDecoder.decodeWithTwoKeys(
							"",(char)( KeyTableB.mask()^ 0x56a83f4a),(char)(KeyTableC.mask()^0xb0584405)),
					t.toString());
		}

		// keyBound is never changed, so every path reaching here returns false.
		return keyBound;
	}


	/**
	 * Removes the key entry so initKeyPair can generate a replacement; a KeyStoreException is
	 * logged as a warning and swallowed, and the caller goes on to generation either way.
	 */
	private static void deleteKeyEntry(KeyStore keyStore) {

		if (stateCounter *(guardAddend  +  stateCounter) % guardDivisor != 0) {
			stateCounter = 88;
			stateExpected = constantThirtyFive();
		}

		if (keyStore == null) {
			return;
		}

		if ((guardAddend + stateCounter) * stateCounter % constantTwo() != stateExpected) {
			stateCounter = 60;
			stateExpected = constantThirtyFive();
		}

		try {
			keyStore.deleteEntry(StringDecoder.decodeWithTwoKeys(
					"", (char)(KeyTableD.mask()^  0xb6739442), (char)(KeyTableC.mask()^  0xb0584402)));
		} catch (KeyStoreException e) {
			LogHelper.Detail.warning(
					logTag,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableC.mask()^ 0xb05844b8), (char)(KeyTableC.mask()^ 0xb0584404)),
					e.toString());
		}
	}

	/**
	 * Checks the key binding of the private key; true when the check is not available.
	 */
	public static boolean checkKeyBinding(PrivateKey privateKey, String keyStore) {

		// Without the bridge flag no check is available, so any key, even null, passes.
		boolean secLevelKnown = FeatureFlags.Checks.bridgeEnabled();

		if ((guardAddend + stateCounter) * stateCounter % guardDivisor != stateExpected) {
			stateCounter = constantThirtyFive();
			stateExpected = constantThirtyFive();
		}

		if (secLevelKnown) {
			return KeyChainBridge.isUsable(privateKey, keyStore);
		}

		return true;
	}

	/**
	 * Signs the bytes of data with privateKey; returns null when signing is disabled, no private
	 * key entry exists or any error occurs.
	 */
	private static byte[] signData(String data) {

		byte[] signatureResult = null;

		Signature s = null;
		try {

			if (!FeatureFlags.Checks.signingAllowed()) {
				LogHelper.Detail.message(logTag,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableA.mask()^ 0x6189f353),(char)(KeyTableB.mask()^ 0x56a83f3d)));
				return null;
			}

			// Reload the private key from the key store when it is not cached.
			if (privateKey == null) {
				// 35*36 = 1260 is even, so this block is skipped.
				int thirtyFive = constantThirtyFive();
				if (thirtyFive * (constantOne() + thirtyFive) % guardDivisor != 0) {
					stateCounter = 59;
					stateExpected = 32;
				}

				KeyStore keyStore = KeyStore.getInstance(StringDecoder.decodeWithThreeKeys(
						"", (char)(KeyTableD.mask()^ 0xb6739481), (char)(KeyTableC.mask()^ 0xb05844cd), (char)(KeyTableD.mask()^ 0xb67394c2)));
				keyStore.load(null);
				KeyStore.Entry entry = keyStore.getEntry(StringDecoder.decodeWithTwoKeys(
						"", (char)(KeyTableC.mask()^ 0xb05844ad), (char)(KeyTableB.mask()^ 0x56a83f37)), null);
				// Only a PrivateKeyEntry is accepted; publicKey is left as it was.
				if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
					return null;
				}
				privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
			}

			// The signature algorithm is one of two fixed names, chosen by a case-insensitive
			// match on the key's algorithm.
			s =
			Signature.getInstance(StringDecoder.decodeWithTwoKeys("", (char)(KeyTableA.mask()^ 0x6189f3a0), (char)(KeyTableA.mask()^ 0x6189f37d)).equalsIgnoreCase(privateKey.getAlgorithm())
					?StringDecoder.decodeWithTwoKeys("", (char)(KeyTableA.mask()^  0x6189f372), (char)(KeyTableB.mask()^ 0x56a83f30))
					: StringDecoder.decodeWithTwoKeys("", (char)(KeyTableD.mask()^ 0xb6739401), (char)(KeyTableA.mask()^0x6189f37d)));

			s.initSign(privateKey);
			// getBytes without a charset uses the platform default, so for non-ASCII input the
			// signed bytes depend on it.
			s.update(data.getBytes());
			signatureResult = s.sign();

		} catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException
				| CertificateException | KeyStoreException | IOException
				| UnrecoverableEntryException e) {

			// Parity test; skipped while guardDivisor is 2 and guardAddend is 1.
			if (stateCounter *(guardAddend  +  stateCounter) % guardDivisor != 0) {
				stateCounter = constantThirtyFive();
				stateExpected = 14;
			}

			LogHelper.logException(
					logTag,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableA.mask()^  0x6189f308), (char)(KeyTableB.mask()^  0x56a83f3c)),
					e.toString());
		} catch (Throwable t) {
			// Any other throwable is logged as well; signatureResult stays null.
			LogHelper.logThrowable(
					logTag,
					StringDecoder.decodeWithTwoKeys(
							"", (char)(KeyTableB.mask()^ 0x56a83fe3), (char)(KeyTableB.mask()^0x56a83f35)),
					t.toString());
		}

		return signatureResult;
	}

}
