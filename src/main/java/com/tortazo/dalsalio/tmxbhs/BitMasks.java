/*
 * Holds named long bit masks for bits 33 to 56 of a 64-bit value; each single-bit constant equals
 * 1L shifted left by its bit number, for example BIT_33 is 2^33 = 8589934592.
 */
package com.tortazo.dalsalio.tmxbhs;

public final class BitMasks {
    public static final long BIT_33 = 8589934592L;
    public static final long BIT_34 = 17179869184L;
    public static final long BIT_35 = 34359738368L;
    public static final long BIT_36 = 68719476736L;
    public static final long BIT_37 = 137438953472L;
    public static final long BIT_38 = 274877906944L;
    public static final long BIT_39 = 549755813888L;
    public static final long BIT_40 = 1099511627776L;
    public static final long BIT_41 = 2199023255552L;
    public static final long BIT_42 = 4398046511104L;
    public static final long BIT_43 = 8796093022208L;
    public static final long BIT_48 = 281474976710656L;
    public static final long BIT_56 = 72057594037927936L;
    /**
     * Sets bits 36 through 41 and bit 56; MASK_7_SHL_33 below is 7 << 33, covering bits 33 to 35.
     */
    public static final long HIGH_BITS_MASK = 72061923364962304L;
    public static final long MASK_7_SHL_33 = 60129542144L;

    private BitMasks() {
    }
}
