package com.tortazo.dalsalio.tmxprofiling;

import java.security.KeyPair;
import java.security.PrivateKey;

// Written for the build: the key-store bridge DeviceKeySigner calls when FeatureFlags.Checks
// .bridgeEnabled() is on. It is not in the sources and is off here: no key pair, no binding.
public final class KeyChainBridge {
    public static KeyPair createKeyPair(String algorithm, String keyStoreName, String keyAlias) {
        return null;
    }

    public static boolean isBound(PrivateKey privateKey, String algorithm) {
        return false;
    }

    public static boolean isUsable(PrivateKey privateKey, String keyStore) {
        return false;
    }

    private KeyChainBridge() {
    }
}
