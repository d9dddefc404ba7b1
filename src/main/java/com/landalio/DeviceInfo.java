/*
 * Builds a set of constant strings once, in the static initializer, by passing key characters to
 * StringDecoder.decodeShort or decodeLong. Each key is the low 16 bits of a value from
 * XorShiftSeed, SeededIntSource, CharKeySource or CharMaskSource, XORed with a fixed constant.
 * XorShiftSeed.getSeed returns one cached value after its first call, while the other sources are
 * called in the written order, so moving a call can change which value each key receives.
 * MODEL_STRING joins three decoded pieces with the platform release, brand and device name read
 * from android.os.Build. The class has only static members and cannot be instantiated.
 */
package com.landalio;

import android.os.Build;

public class DeviceInfo {
    public static final String HEADER_OS_STRING;
    public static final String HEADER_ARRAY_KEY;
    public static final String VERSION_OBJECT_MODEL_KEY;
    public static final String VERSION_OBJECT_VERSION_KEY;
    public static final String VERSION_OBJECT_USERAGENT_KEY;
    public static final String VERSION_OBJECT_EMULATION_KEY;
    public static final String VERSION_OBJECT_ROOT_KEY;
    public static final String MODEL_STRING;
    public static int modulus = 2;
    public static int checkRemainder;
    public static int stateCounter = 56;

    private DeviceInfo() {
    }

    public static int getAddendValue() {
        return 1;
    }

    public static int getCheckValue() {
        return 33;
    }

    static {
        HEADER_ARRAY_KEY = StringDecoder.decodeShort(
                "",
                (char) (XorShiftSeed.getSeed() ^ 0x23b5f511),
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a37));
        HEADER_OS_STRING = StringDecoder.decodeLong(
                "",
                (char) (CharKeySource.nextKey() ^ 0x40fbcd71),
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a26),
                (char) (XorShiftSeed.getSeed() ^ 0x23b5f5ed));
        VERSION_OBJECT_MODEL_KEY = StringDecoder.decodeShort(
                "",
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a05),
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a3c));
        // Both keys for VERSION_OBJECT_VERSION_KEY are drawn here, before the counter check, which
        // fixes where these source calls fall in the sequence. The mask is XORed at the decode
        // call and cast to char, keeping its low 16 bits.
        char versionKeyFirst = (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a2f);
        int versionKeyMask = CharMaskSource.nextMask();
        if ((stateCounter + getAddendValue()) * stateCounter % modulus != checkRemainder) {
            stateCounter = 43;
            checkRemainder = getCheckValue();
        }
        VERSION_OBJECT_VERSION_KEY = StringDecoder.decodeShort(
                "",
                versionKeyFirst,
                (char) (versionKeyMask ^ 0x5877259f));
        VERSION_OBJECT_USERAGENT_KEY = StringDecoder.decodeShort(
                "",
                (char) (XorShiftSeed.getSeed() ^ 0x23b5f5e9),
                (char) (XorShiftSeed.getSeed() ^ 0x23b5f5e8));
        VERSION_OBJECT_EMULATION_KEY = StringDecoder.decodeShort(
                "",
                (char) (CharKeySource.nextKey() ^ 0x40fbcdb9),
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a35));
        VERSION_OBJECT_ROOT_KEY = StringDecoder.decodeLong(
                "",
                (char) (XorShiftSeed.getSeed() ^ 0x23b5f5be),
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a59),
                (char) (CharMaskSource.nextMask() ^ 0x5877259d));
        // The value is decoded text, then Build.VERSION.RELEASE, decoded text, Build.BRAND,
        // decoded text and Build.DEVICE, concatenated left to right, so the sources are called in
        // that same order.
        MODEL_STRING = StringDecoder.decodeLong(
                "",
                (char) (CharMaskSource.nextMask() ^ 0x587725da),
                (char) (CharMaskSource.nextMask() ^ 0x58772586),
                (char) (XorShiftSeed.getSeed() ^ 0x23b5f5eb))
                + Build.VERSION.RELEASE
                + StringDecoder.decodeLong(
                "",
                (char) (CharKeySource.nextKey() ^ 0x40fbcd68),
                (char) (CharKeySource.nextKey() ^ 0x40fbcd52),
                (char) (0xfff24a35 ^ SeededIntSource.nextSeededInt()))
                + Build.BRAND
                + StringDecoder.decodeShort(
                "",
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24aff),
                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a3d))
                + Build.DEVICE;
    }
}
