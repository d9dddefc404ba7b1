package com.tortazo.dalsalio;

import android.content.ContentResolver;
import android.content.Context;

// Written for the build: TmxAuthManager's bridge to the SDK's native library, which is not part of
// the sources. Loading reports false, so TmxAuthManager stays uninitialised and never calls the
// other members; they answer "nothing".
public final class AuthNativeGathererHelper {
    public boolean l006C006Cl006Cl006C(String libName, String nativePath) {
        return false;
    }

    public String sha256HexEncode(byte[] input) {
        return null;
    }

    public String[] attestStrongID(String strongId, String strongIdVersion, Context context, int flags) {
        return null;
    }

    public byte[] sign(byte[] data, ContentResolver resolver) {
        return null;
    }

    public int cancel() {
        return -1;
    }

    public long getTamperCode(int type) {
        return 0L;
    }
}
