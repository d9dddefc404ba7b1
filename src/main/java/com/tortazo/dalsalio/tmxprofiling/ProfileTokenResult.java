package com.tortazo.dalsalio.tmxprofiling;

// Written for the build: the values DeviceKeySigner.buildProfileToken fills in.
public final class ProfileTokenResult {
    public String signature;
    public String nonce;
    public String creationTime;
    public String algorithm;
    public String publicKey;
    public String keyStatus;
    public String errorMessage;
}
