/*
 * Maps integer token codes 0 through 20 to and from strings that StringDecoder builds at run time,
 * each from two or three chars. Each char is the low 16 bits of a value from SeedSource,
 * MaskSource, KeySource or SeededRandom, XORed with a constant. toCode compares a string against a
 * fixed sequence of decoded strings and returns the first matching code or -1. toToken goes the
 * other way and returns an empty string for codes outside 0 to 20, and isValidCode accepts exactly
 * that range. isUnknownToken tests a string against a separate set of decoded strings, and the
 * static block fills 23 public string constants the same way when the class loads. The public
 * mutable fields stateValue, stateModulus, stateStep and stateCheck are shared by checks spread
 * through these methods, which reset stateValue and stateCheck when a product-modulo test misses
 * its target.
 */
package com.landalio;

public class TokenCodes {
    /**
     * Codes are plain int constants, declared out of numeric order, each holding the number its
     * name spells; together they cover every integer from 0 to 20 with no gaps or repeats.
     */
    public static final int CODE_FOUR = 4;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_FIVE = 5;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_TEN = 10;
    public static final int CODE_ELEVEN = 11;
    public static final int CODE_NINE = 9;
    public static final int CODE_TWELVE = 12;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_ONE = 1;
    public static final int CODE_THIRTEEN = 13;
    public static final int CODE_FIFTEEN = 15;
    public static final int CODE_SIXTEEN = 16;
    public static final int CODE_FOURTEEN = 14;
    public static final int CODE_SEVENTEEN = 17;
    public static final int CODE_NINETEEN = 19;
    public static final int CODE_TWENTY = 20;
    public static final int CODE_EIGHTEEN = 18;

    /**
     * The private constructor blocks instantiation, since every member is static and used through
     * the class name.
     */
    private TokenCodes() {}

    /**
     * These blank static finals must each be definitely assigned exactly once in the static block
     * below, so dropping or duplicating an assignment there is a compile error.
     */
    public static final String encodedText1;
    public static final String encodedText2;
    public static final String encodedText3;
    public static final String encodedText4;
    public static final String encodedText5;
    public static final String encodedText6;
    public static final String encodedText7;
    public static final String encodedText8;
    public static final String encodedText9;
    /**
     * These initializers run before the static block because static initializers execute in
     * textual order. stateCheck has no initializer and so starts at 0.
     */
    public static int stateValue = 62;
    public static int stateModulus = 2;
    public static int stateCheck;
    public static int stateStep = 1;
    public static final String encodedText10;
    public static final String encodedText11;
    public static final String encodedText12;
    public static final String encodedText13;
    public static final String encodedText14;
    public static final String encodedText15;
    public static final String encodedText16;
    public static final String encodedText17;
    public static final String encodedText18;
    public static final String encodedText19;
    public static final String encodedText20;
    public static final String encodedText21;
    public static final String encodedText22;
    public static final String encodedText23;

    static {
        // decodeShort takes two chars and decodeLong takes three; each (char) cast keeps only the
        // low 16 bits of the XOR result.
        encodedText1 = StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a50), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30));
        encodedText2 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f517), (char) (MaskSource.getMask() ^ 0x587725ed), (char) (MaskSource.getMask() ^ 0x5877259f));
        encodedText3 = StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x587725e9), (char) (SeedSource.getSeed() ^ 0x23b5f594), (char) (SeedSource.getSeed() ^ 0x23b5f5e8));
        encodedText4 = StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24afe), (char) (KeySource.getKey() ^ 0x40fbcd58));
        encodedText5 = StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcd8b), (char) (SeedSource.getSeed() ^ 0x23b5f5ee));
        encodedText6 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a05), (char) (KeySource.getKey() ^ 0x40fbcd84), (char) (KeySource.getKey() ^ 0x40fbcd58));
        encodedText7 = StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ae8), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33));
        encodedText8 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f5cc), (char) (MaskSource.getMask() ^ 0x58772549), (char) (MaskSource.getMask() ^ 0x5877259c));
        encodedText9 = StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x5877257c), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3c));
        // The three parts for encodedText10 are read before the state check, so the source calls
        // happen in the same order whether or not the check fires.
        char first = (char) (SeededRandom.nextSeededInt() ^ 0xfff24a10);
        char second = (char) (KeySource.getKey() ^ 0x40fbcdf5);
        int third = 0x40fbcd58 ^ KeySource.getKey();
        // With the starting values, (1 + 62) * 62 is 3906 and 3906 % 2 is 0, matching stateCheck's
        // default of 0, so the branch is skipped at class load. Any n * (n + 1) is even, so the
        // remainder stays 0 while stateModulus is 2 and stateStep is 1.
        if ((stateStep + stateValue) * stateValue % stateModulus != stateCheck) {
            stateValue = getSeed();
            stateCheck = 95;
        }
        // third was kept as an int and is narrowed here; the cast drops the high bits just as the
        // inline casts on the other lines do.
        encodedText10 = StringDecoder.decodeLong("", first, second, (char) third);
        encodedText11 = StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x587725fa), (char) (SeededRandom.nextSeededInt() ^ 0xfff24aed), (char) (MaskSource.getMask() ^ 0x5877259e));
        encodedText12 = StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f58c), (char) (KeySource.getKey() ^ 0x40fbcd5a));
        encodedText13 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f583), (char) (KeySource.getKey() ^ 0x40fbcdbc), (char) (MaskSource.getMask() ^ 0x5877259e));
        encodedText14 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f542), (char) (MaskSource.getMask() ^ 0x58772577), (char) (KeySource.getKey() ^ 0x40fbcd5f));
        encodedText15 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f512), (char) (MaskSource.getMask() ^ 0x587725a3), (char) (MaskSource.getMask() ^ 0x58772598));
        encodedText16 = StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a20), (char) (KeySource.getKey() ^ 0x40fbcd59));
        encodedText17 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a00), (char) (SeedSource.getSeed() ^ 0x23b5f5b4), (char) (0x5877259e ^ MaskSource.getMask()));
        encodedText18 = StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33), (char) (MaskSource.getMask() ^ 0x5877259c));
        encodedText19 = StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x58772524), (char) (KeySource.getKey() ^ 0x40fbcd51));
        encodedText20 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f571), (char) (KeySource.getKey() ^ 0x40fbcdf0), (char) (SeedSource.getSeed() ^ 0x23b5f5eb));
        encodedText21 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ab7), (char) (KeySource.getKey() ^ 0x40fbcd74), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a32));
        encodedText22 = StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcdb7), (char) (KeySource.getKey() ^ 0x40fbcd50));
        encodedText23 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f512), (char) (SeedSource.getSeed() ^ 0x23b5f5b4), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37));
    }

    /**
     * Returns the code of the first decoded string that equals the argument, or -1 if none does. A
     * null argument throws NullPointerException at the first equals call, because the argument is
     * the receiver. Each comparison decodes its string afresh, so an unmatched string costs 21
     * decoder calls. Order matters: if two entries decoded to the same text, only the earlier code
     * could ever be returned.
     */
    public static int toCode(final String code) {
        if (code.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x58772539), (char) (SeedSource.getSeed() ^ 0x23b5f5ea)))) {
            return CODE_FOUR;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f563), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3d)))) {
            return CODE_FIVE;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x5877250b), (char) (KeySource.getKey() ^ 0x40fbcd51)))) {
            // Integer division by zero throws ArithmeticException on the first pass, so the loop
            // never finishes an iteration and control goes straight to the outer catch.
            int dividend = 5;
            // Always fails and walks through the nested handlers, leaving stateValue at getSeed()
            try {
                while (true) {
                    dividend /= 0;
                }
            } catch (Exception e) {
                stateValue = 81;
                try {
                    // throw null raises a NullPointerException. Like ArithmeticException, it is a
                    // subclass of Exception, so each nested catch takes it.
                    throw null;
                } catch (Exception e1) {
                    stateValue = 84;
                    try {
                        throw null;
                    } catch (Exception e2) {
                        // The values 81 and 84 stored by the outer handlers are overwritten here
                        // before the method returns, so other methods only ever see 38 from this
                        // path.
                        stateValue = getSeed();
                        return CODE_SIX;
                    }
                }
            }
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x58772528), (char) (MaskSource.getMask() ^ 0x5877259c)))) {
            return CODE_SEVEN;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcd2b), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)))) {
            // The literal 8 equals CODE_EIGHT. isValidCode and toToken also use the literal, so
            // changing the constant alone would leave these three places out of step.
            return 8;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f5dd), (char) (MaskSource.getMask() ^ 0x5877259f)))) {
            return CODE_NINE;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ae8), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36)))) {
            return CODE_ELEVEN;
        }
        if (code.equals(StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f537), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a84), (char) (KeySource.getKey() ^ 0x40fbcd5f)))) {
            return CODE_TEN;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x587725ad), (char) (KeySource.getKey() ^ 0x40fbcd59)))) {
            return CODE_TWELVE;
        }
        if (code.equals(StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x58772555), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a35), (char) (KeySource.getKey() ^ 0x40fbcd5f)))) {
            return CODE_ZERO;
        }
        if (code.equals(StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f592), (char) (KeySource.getKey() ^ 0x40fbcd90), (char) (KeySource.getKey() ^ 0x40fbcd5e)))) {
            return CODE_ONE;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f52d), (char) (KeySource.getKey() ^ 0x40fbcd5d)))) {
            return CODE_TWO;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x5877258c), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3c)))) {
            return CODE_THREE;
        }
        if (code.equals(StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x5877258e), (char) (SeedSource.getSeed() ^ 0x23b5f5ea), (char) (MaskSource.getMask() ^ 0x5877259b)))) {
            return CODE_THIRTEEN;
        }
        // The char for the CODE_FOURTEEN comparison is computed before the state check. This keeps
        // the KeySource call order fixed regardless of the branch.
        char first = (char) (KeySource.getKey() ^ 0x40fbcdc5);
        // This test compares against a literal 0, not stateCheck. After a reset, 38 * 39 is 1482,
        // which is even, so with stateModulus at 2 the branch stays untaken and stateCheck stays
        // 63 only if it was set here.
        if (stateValue * (stateStep + stateValue) % stateModulus != 0) {
            stateValue = getSeed();
            stateCheck = 63;
        }
        if (code.equals(StringDecoder.decodeShort("", first, (char) (KeySource.getKey() ^ 0x40fbcd5c)))) {
            return CODE_FOURTEEN;
        }
        if (code.equals(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a0d), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a8e), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a35)))) {
            return CODE_FIFTEEN;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a24), (char) (KeySource.getKey() ^ 0x40fbcd51)))) {
            return CODE_SIXTEEN;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x58772523), (char) (KeySource.getKey() ^ 0x40fbcd5f)))) {
            return CODE_SEVENTEEN;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f585), (char) (SeedSource.getSeed() ^ 0x23b5f5ea)))) {
            return CODE_EIGHTEEN;
        }
        if (code.equals(StringDecoder.decodeLong("", (char) (KeySource.getKey() ^ 0x40fbcdb1), (char) (MaskSource.getMask() ^ 0x587725e3), (char) (MaskSource.getMask() ^ 0x5877259e)))) {
            return CODE_NINETEEN;
        }
        if (code.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x587725f6), (char) (MaskSource.getMask() ^ 0x5877259c)))) {
            return CODE_TWENTY;
        }

        // -1 lies outside 0 to 20, so isValidCode(-1) returns false and toToken(-1) returns an
        // empty string. Callers can pass the result straight to either method.
        return -1;
    }

    /**
     * Returns true for exactly the integers 0 through 20. For example, 18 fails the first list,
     * passes the second and returns true, while 21 and -1 fail both and return false.
     */
    public static boolean isValidCode(final int code) {
        // The first condition excludes seventeen codes, and the four codes left out here (17 to
        // 20) are caught by the second test. Only a value outside both groups reaches the false
        // return.
        if (code != CODE_FOUR && code != CODE_SIX && code != CODE_SEVEN && code != CODE_FIVE && code != 8 && code != CODE_TEN && code != CODE_ELEVEN && code != CODE_NINE && code != CODE_TWELVE && code != CODE_ZERO && code != CODE_TWO && code != CODE_THREE && code != CODE_ONE && code != CODE_THIRTEEN && code != CODE_FIFTEEN && code != CODE_SIXTEEN && code != CODE_FOURTEEN) {
            // This runs only for codes not in the first group. It can only change state if
            // stateModulus or stateStep has been altered, since n * (n + 1) is even.
            if (stateValue * (stateStep + stateValue) % stateModulus != 0) {
                stateValue = getSeed();
                stateCheck = getSeed();
            }
            if (code != CODE_SEVENTEEN && code != CODE_NINETEEN && code != CODE_TWENTY && code != CODE_EIGHTEEN) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the token equals any of 21 decoded strings and false otherwise. Because &&
     * short-circuits, decoding stops at the first match, and a null token throws
     * NullPointerException on the first equals.
     */
    public static boolean isUnknownToken(final String token) {
        if (!token.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f536), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)))
                && !token.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f558), (char) (MaskSource.getMask() ^ 0x58772595)))
                && !token.equals(StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcdde), (char) (SeedSource.getSeed() ^ 0x23b5f5ed)))
                && !token.equals(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a85), (char) (SeedSource.getSeed() ^ 0x23b5f5e4)))
                && !token.equals(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a1b), (char) (KeySource.getKey() ^ 0x40fbcd5e)))
                && !token.equals(StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x58772532), (char) (KeySource.getKey() ^ 0x40fbcd37), (char) (SeedSource.getSeed() ^ 0x23b5f5eb)))
                && !token.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x587725b0), (char) (MaskSource.getMask() ^ 0x5877259b)))
                && !token.equals(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a21), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a5d), (char) (SeedSource.getSeed() ^ 0x23b5f5ec)))
                && !token.equals(StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcd8f), (char) (SeedSource.getSeed() ^ 0x23b5f5ee)))
                && !token.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x5877257d), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33)))) {
            // This check sits between the two groups, so it runs only for tokens that missed the
            // first ten strings. It compares against stateCheck, so once stateCheck holds a
            // nonzero value such as 38, the remainder of 0 no longer matches and the reset fires
            // on every such call.
            if ((stateStep + stateValue) * stateValue % stateModulus != stateCheck) {
                stateValue = getSeed();
                stateCheck = getSeed();
            }
            // The second group of eleven strings is tested only after the first ten have all
            // failed; matching any of them still leads to the true return.
            if (!token.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x5877259d), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33)))
                    && !token.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x587725df), (char) (SeedSource.getSeed() ^ 0x23b5f5eb)))
                    && !token.equals(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24af0), (char) (SeedSource.getSeed() ^ 0x23b5f5e5)))
                    && !token.equals(StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x58772538), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3d)))
                    && !token.equals(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24aea), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3c), (char) (0x40fbcd5e ^ KeySource.getKey())))
                    && !token.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f5d5), (char) (SeedSource.getSeed() ^ 0x23b5f5ea)))
                    && !token.equals(StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x587725ca), (char) (SeedSource.getSeed() ^ 0x23b5f52c), (char) (MaskSource.getMask() ^ 0x58772598)))
                    && !token.equals(StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x58772531), (char) (KeySource.getKey() ^ 0x40fbcd30), (char) (SeedSource.getSeed() ^ 0x23b5f5e9)))
                    && !token.equals(StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcd32), (char) (KeySource.getKey() ^ 0x40fbcd58)))
                    && !token.equals(StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcda7), (char) (KeySource.getKey() ^ 0x40fbcd5f)))
                    && !token.equals(StringDecoder.decodeLong("", (char) (KeySource.getKey() ^ 0x40fbcd01), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a89), (char) (MaskSource.getMask() ^ 0x5877259b)))) {
                // false is reached only when all 21 comparisons fail.
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the decoded string for a code from 0 to 20 and an empty string for any other value,
     * which matches the range isValidCode accepts. Branches are plain equality tests, so at most
     * one can match.
     */
    public static String toToken(final int code) {
        if (code == CODE_FOUR) {
            return StringDecoder.decodeLong("", (char) (KeySource.getKey() ^ 0x40fbcd77), (char) (MaskSource.getMask() ^ 0x587725d0), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36));
        }
        if (code == CODE_FIVE) {
            // Both KeySource values are read before the state check and used after it, so a reset
            // inside the check cannot change which chars are decoded.
            char first = (char) (KeySource.getKey() ^ 0x40fbcd96);
            int key = KeySource.getKey();
            // This uses getOne and getZero in place of stateStep and the literal 0. With
            // stateValue at 62, 63 * 62 % 2 is 0, so the branch is skipped.
            if ((stateValue + getOne()) * stateValue % stateModulus != getZero()) {
                stateValue = getSeed();
                stateCheck = 77;
            }
            return StringDecoder.decodeLong("", first, (char) (key ^ 0x40fbcd73), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37));
        }
        if (code == CODE_SIX) {
            return StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f5e0), (char) (MaskSource.getMask() ^ 0x5877259a));
        }
        if (code == CODE_SEVEN) {
            return StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x58772556), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a55), (char) (0x40fbcd5d ^ KeySource.getKey()));
        }
        if (code == 8) {
            return StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x587725d8), (char) (SeededRandom.nextSeededInt() ^ 0xfff24ad1), (char) (MaskSource.getMask() ^ 0x5877259b));
        }
        if (code == CODE_NINE) {
            return StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x587725a0), (char) (MaskSource.getMask() ^ 0x58772546), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a31));
        }
        if (code == CODE_ELEVEN) {
            return StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a58), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a31));
        }
        if (code == CODE_TEN) {
            return StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a27), (char) (KeySource.getKey() ^ 0x40fbcd51));
        }
        if (code == CODE_TWELVE) {
            // The mask is read before the check and combined afterwards, so only stateValue and
            // stateCheck, not the decoded text, depend on whether the check fires.
            int mask = MaskSource.getMask();
            if ((stateStep + stateValue) * stateValue % stateModulus != stateCheck) {
                stateValue = getSeed();
                stateCheck = getSeed();
            }
            return StringDecoder.decodeShort("", (char) (mask ^ 0x58772519), (char) (0x23b5f5e4 ^ SeedSource.getSeed()));
        }
        if (code == CODE_ZERO) {
            return StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a89), (char) (MaskSource.getMask() ^ 0x58772528), (char) (MaskSource.getMask() ^ 0x5877259f));
        }
        if (code == CODE_ONE) {
            return StringDecoder.decodeShort("", (char) (MaskSource.getMask() ^ 0x5877253a), (char) (MaskSource.getMask() ^ 0x58772598));
        }
        if (code == CODE_TWO) {
            return StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a13), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33));
        }
        if (code == CODE_THREE) {
            return StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24af1), (char) (SeedSource.getSeed() ^ 0x23b5f5ef));
        }
        if (code == CODE_THIRTEEN) {
            return StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a02), (char) (KeySource.getKey() ^ 0x40fbcdf8), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33));
        }
        if (code == CODE_FOURTEEN) {
            return StringDecoder.decodeLong("", (char) (KeySource.getKey() ^ 0x40fbcdfc), (char) (MaskSource.getMask() ^ 0x587725ec), (char) (KeySource.getKey() ^ 0x40fbcd5f));
        }
        if (code == CODE_FIFTEEN) {
            return StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f5b7), (char) (SeedSource.getSeed() ^ 0x23b5f5c2), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a34));
        }
        if (code == CODE_SIXTEEN) {
            return StringDecoder.decodeLong("", (char) (KeySource.getKey() ^ 0x40fbcd29), (char) (MaskSource.getMask() ^ 0x587725fb), (char) (SeedSource.getSeed() ^ 0x23b5f5e8));
        }
        if (code == CODE_SEVENTEEN) {
            return StringDecoder.decodeShort("", (char) (KeySource.getKey() ^ 0x40fbcdd8), (char) (SeedSource.getSeed() ^ 0x23b5f5e8));
        }
        if (code == CODE_EIGHTEEN) {
            return StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x58772574), (char) (SeedSource.getSeed() ^ 0x23b5f58c), (char) (0x40fbcd5d ^ KeySource.getKey()));
        }
        if (code == CODE_NINETEEN) {
            return StringDecoder.decodeLong("", (char) (MaskSource.getMask() ^ 0x587725f3), (char) (MaskSource.getMask() ^ 0x587725f2), (char) (SeedSource.getSeed() ^ 0x23b5f5ed));
        }
        if (code == CODE_TWENTY) {
            return StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f565), (char) (0x23b5f5e4 ^ SeedSource.getSeed()));
        }

        // An empty string marks an unsupported code. Callers cannot tell it apart from a decoded
        // entry that happens to be empty except by checking isValidCode first.
        return "";
    }

    /**
     * Returns 0; toToken uses it as the target of its remainder test.
     */
    public static int getZero() {
        return 0;
    }

    /**
     * Returns 1; toToken adds it to stateValue in the same place where other checks add stateStep.
     */
    public static int getOne() {
        return 1;
    }

    /**
     * Returns 38, the value every reset stores into stateValue and, in some checks, into
     * stateCheck. Because 38 * 39 is even, the modulo-2 checks that compare with 0 are not taken
     * after a reset.
     */
    public static int getSeed() {
        return 38;
    }
}
