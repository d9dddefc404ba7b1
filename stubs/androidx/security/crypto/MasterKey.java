// Stand-in for androidx.security.crypto.MasterKey (androidx.security:security-crypto is not
// served here, and its Android Keystore key can't be made under Robolectric). Only records the
// key scheme the code asks for; see EncryptedSharedPreferences.
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {

    public enum KeyScheme {
        AES256_GCM
    }

    private final KeyScheme keyScheme;

    private MasterKey(KeyScheme keyScheme) {
        this.keyScheme = keyScheme;
    }

    public KeyScheme getKeyScheme() {
        return keyScheme;
    }

    public static final class Builder {

        private KeyScheme keyScheme;

        public Builder(Context context) {
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            this.keyScheme = keyScheme;
            return this;
        }

        public MasterKey build() {
            return new MasterKey(keyScheme);
        }
    }
}
