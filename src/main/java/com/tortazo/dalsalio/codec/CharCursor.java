/*
 * Walks a string one UTF-16 unit at a time. hasNext compares the position with the length taken at
 * construction, and nextChar returns the unit at that position and then advances. Call hasNext
 * before each nextChar. The static counters and constant getters feed only the guard in hasNext
 * and never change its result.
 */
package com.tortazo.dalsalio.codec;

public final class CharCursor
{
    public static final int HIGH_SURROGATE_MIN = 55296;
    public static final int LOW_SURROGATE_MIN = 56320;
    public static final int PRIVATE_USE_MIN = 57344;
    public static final int LOW_SURROGATE_MIN_COPY = 56320;
    public static int i = 54;
    public static int j = 2;
    public static int k = 1;
    public static int l;
    private int position;
    private final String  text;
    private final int     length;
    
    public CharCursor(final String text) {
        super();
        this.text = text;
        this.length = text.length();
    }
    
    public static int getCheckSeed() {
        return 26;
    }
    
    public static int getCheckAddend() {
        return 1;
    }
    
    public static int zero() {
        return 0;
    }
    
    public static int getCheckDivisor() {
        return 2;
    }
    
    public int nextChar() {
        // charAt throws StringIndexOutOfBoundsException once the position reaches the length. The
        // mask keeps the result in 0..65535.
        return this.text.charAt(this.position++) & 0xFFFF;
    }
    
    public boolean hasNext() {
        // Opaque predicate: the product of two consecutive integers is always even
        if (this.position < this.length && CharCursor.i * (CharCursor.i + CharCursor.k) % getCheckDivisor() != 0) {
            CharCursor.i = getCheckSeed();
            CharCursor.l = getCheckSeed();
        }
        return this.position < this.length;
    }
}
