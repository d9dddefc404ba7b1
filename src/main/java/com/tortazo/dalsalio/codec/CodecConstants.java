/*
 * Holds named int and long constants for the codec package; the private constructor blocks
 * instantiation, and each name states the value it holds.
 */
package com.tortazo.dalsalio.codec;

public final class CodecConstants {

    private CodecConstants() {
    }

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_16 = 0x10;
    public static final int VALUE_32 = 0x20;
    public static final int VALUE_64 = 0x40;
    public static final long VALUE_4096 = 4096;
    public static final long VALUE_8192 = 8192;
    public static final long VALUE_12288 = 12288;
    public static final long VALUE_524288 = 524288;
}
