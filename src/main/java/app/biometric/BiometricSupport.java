package app.biometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.brisk.jpay.R;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import app.util.Logger;
import app.util.Session2;
import cache.CachePrefs;

/**
 * Fingerprint / face sign-in: whether the device offers it (and the remote config allows it), the
 * prompt, and the sign-in credentials kept for it, encrypted with an AES key of the Android key
 * store ("iv:ciphertext", Base64, in the app prefs).
 */
public final class BiometricSupport {

    public static final BiometricSupport INSTANCE = new BiometricSupport();
    public static final BiometricSupport instance = INSTANCE;

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "jpay.biometric.credentials";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String PREF_CREDENTIALS = "BIOMETRIC_CREDENTIALS";

    private BiometricSupport() {
    }

    /** The device can authenticate with a biometric and the feature is switched on. */
    public boolean canAuthenticate(Context context) {
        if (context == null || !Session2.enableBiometrics) {
            return false;
        }
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean isBiometricAvailable(Context context) {
        return canAuthenticate(context);
    }

    public boolean isAvailable(Context context) {
        return canAuthenticate(context);
    }

    public boolean isBiometricEnabled(Context context) {
        return canAuthenticate(context);
    }

    public BiometricPrompt.PromptInfo buildPromptInfo(Context context) {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.biometric_touch_face_login))
                .setNegativeButtonText(context.getString(R.string.popup_cancel_button))
                .build();
    }

    /** A cipher ready to encrypt with the credentials key (made on first use). */
    public Cipher getCipher() {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            return cipher;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public String encrypt(String text, Cipher cipher) {
        if (cipher == null || text == null) {
            return null;
        }
        try {
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public void saveEncryptedCredentials(String encrypted, Context context) {
        CachePrefs.putPrefString(context, PREF_CREDENTIALS, encrypted == null ? "" : encrypted);
    }

    /** The saved credentials, decrypted; null when none are saved or they can't be read. */
    public String getBiometricCredentials(Context context) {
        String saved = CachePrefs.getPrefString(context, PREF_CREDENTIALS);
        int colon = saved.indexOf(':');
        if (colon < 0) {
            return null;
        }
        try {
            byte[] iv = Base64.decode(saved.substring(0, colon), Base64.NO_WRAP);
            byte[] encrypted = Base64.decode(saved.substring(colon + 1), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    private SecretKey getKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
