/*
 * Converts between hexadecimal strings and byte arrays, using a 16-entry digit table that the
 * static initializer builds from a decoded string. hexToBytes walks the input two characters at a
 * time and turns each pair into one byte through reflectively looked-up methods, while bytesToHex
 * splits each byte into two nibbles and indexes the table. The initializer and each conversion
 * routine also recompute an arithmetic check over the static fields seedA, seedB, m and expected,
 * and overwrite them, sometimes through reflective calls, when the check fails. These fields are
 * therefore mutable state shared by all calls. Failures are rethrown unchanged, and in two places
 * sneakyThrow does this without a throws clause.
 */
package com.tortazo.dalsalio.tmxauth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HexCodec {
    /**
     * Constant getters; each returns the fixed value in its body and reads no state.
     */
    public static int returnZero() { return 0; }

    public static int returnOne() { return 1; }

    public static int returnTwo() { return 2; }

    public static int returnSeventyFive() { return 75; }

    /**
     * With these initial values the recurring check (seedA + seedB) * seedA % m gives (69 + 1) *
     * 69 % 2 = 4830 % 2 = 0, which equals the default 0 of expected, so checks on untouched fields
     * pass.
     */
    public static int seedA = 0x45;
    public static int seedB = 0x01;
    /**
     * Starts at the default 0 and is overwritten by several reseeding branches below.
     */
    public static int expected;
    public static int m = 0x02;

    /**
     * Indexed by nibble values 0 to 15 in bytesToHex, so the decoded string must hold at least 16
     * characters or encoding throws ArrayIndexOutOfBoundsException.
     */
    private static final char[] hexChars;

    static {
        try {
            String raw = StringDecoder.decodeTriple("",
                    (char) (StringKeys.value() ^ 0x246085ec),
                    (char) (CharKeys.value() ^ 0x85540f0a),
                    (char) (StringKeys.value() ^ 0x24608597));
            int a = seedA;
            int b = seedB;
            int mod = m;
            // Reflective integrity check that may reseed the check values
            if ((a + b) * a % mod != 0) {
                int x = (b + a) * a % mod;
                Method method = Class.forName(StringDecoder.decodeDouble("",
                        (char) (MaskKeys.value() ^ 0x42e67b96),
                        (char) (MaskKeys.value() ^ 0x42e67b98)))
                        .getMethod(StringDecoder.decodeDouble("",
                        (char) (MaskKeys.value() ^ 0x42e67b71),
                        (char) (CharKeys.value() ^ 0x85540f88)));
                int expected2;
                try {
                    // Invoking with a null receiver requires a static target; unwrapping
                    // InvocationTargetException lets the target's own exception propagate, and
                    // every reflective call below repeats this pattern.
                    expected2 = (int) method.invoke(null, new Object[] { });
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                if (x != expected2) {
                    seedA = 0;
                    Method methodTest = Class.forName(StringDecoder.decodeTriple("",
                            (char) (StringKeys.value() ^ 0x246085f8),
                            (char) (CharKeys.value() ^ 0x85540f63),
                            (char) (MaskKeys.value() ^ 0x42e67b97)))
                            .getMethod(StringDecoder.decodeTriple("",
                            (char) (MaskKeys.value() ^ 0x42e67b57),
                            (char) (MaskKeys.value() ^ 0x42e67b52),
                            (char) (XorKeys.value() ^ 0xfe7c02cc)));
                    try {
                        expected = (int) methodTest.invoke(null, new Object[] { });
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                Method method1 = Class.forName(StringDecoder.decodeTriple("",
                        (char) (XorKeys.value() ^ 0xfe7c029b),
                        (char) (StringKeys.value() ^ 0x2460857e),
                        (char) (MaskKeys.value() ^ 0x42e67b95)))
                        .getMethod(StringDecoder.decodeDouble("",
                        (char) (XorKeys.value() ^ 0xfe7c02e5),
                        (char) (CharKeys.value() ^ 0x85540f85)));
                try {
                    seedA = (int) method1.invoke(null, new Object[] { });
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                Method method2 = Class.forName(StringDecoder.decodeTriple("",
                        (char) (MaskKeys.value() ^ 0x42e67be8),
                        (char) (MaskKeys.value() ^ 0x42e67b24),
                        (char) (StringKeys.value() ^ 0x24608594)))
                        .getMethod(StringDecoder.decodeDouble("",
                        (char) (XorKeys.value() ^ 0xfe7c0265),
                        (char) (MaskKeys.value() ^ 0x42e67b94)));
                try {
                    expected = (int) method2.invoke(null, new Object[] { });
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            // Assigned only after the checks, and the catch always rethrows, so the final field is
            // definitely assigned or class initialization fails.
            hexChars = raw.toCharArray();
        } catch (Throwable thrown) {
            // Any failure here, including checked reflection exceptions, aborts class
            // initialization, after which later uses of HexCodec fail with NoClassDefFoundError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps one hex digit to its value: '0' to '9' give 0 to 9, 'A' to 'F' and 'a' to 'f' give 10
     * to 15, and any other character gives -1; for example 'c' gives 99 - 97 + 10 = 12. The seed
     * checks before and inside the mapping change only the static fields and never the returned
     * value.
     */
    private static int hexDigitValue(char ch) throws Throwable {
        int a = seedA;
        int x = (seedB + a) * a;
        Method divisorMethod = Class.forName(StringDecoder.decodeDouble("",
                (char) (MaskKeys.value() ^ 0x42e67b16),
                (char) (MaskKeys.value() ^ 0x42e67b94)))
                .getMethod(StringDecoder.decodeDouble("",
                (char) (MaskKeys.value() ^ 0x42e67b65),
                (char) (CharKeys.value() ^ 0x85540f86)));
        int divisor;
        try {
            divisor = (int) divisorMethod.invoke(null, new Object[] { });
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }

        if (x % divisor != expected) {
            Method methodTest = Class.forName(StringDecoder.decodeDouble("",
                    (char) (StringKeys.value() ^ 0x24608584),
                    (char) (XorKeys.value() ^ 0xfe7c02cd)))
                    .getMethod(StringDecoder.decodeDouble("",
                    (char) (XorKeys.value() ^ 0xfe7c024b),
                    (char) (StringKeys.value() ^ 0x24608598)));
            try {
                seedA = (int) methodTest.invoke(null, new Object[] { });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            Method method1 = Class.forName(StringDecoder.decodeTriple("",
                    (char) (MaskKeys.value() ^ 0x42e67b5c),
                    (char) (CharKeys.value() ^ 0x85540f69),
                    (char) (StringKeys.value() ^ 0x24608595)))
                    .getMethod(StringDecoder.decodeTriple("",
                    (char) (CharKeys.value() ^ 0x85540f91),
                    (char) (MaskKeys.value() ^ 0x42e67b59),
                    (char) (StringKeys.value() ^ 0x24608597)));
            try {
                expected = (int) method1.invoke(null, new Object[] { });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        if ('0' <= ch && ch <= '9')
            return ch - '0';
        else if ('A' <= ch && ch <= 'F')
            return ch - 'A' + 10;
        // Every character from 'a' upward runs this extra check before the upper bound is tested,
        // so 'z' also triggers it and then falls through to -1.
        if ('a' <= ch) {
            int fetchedNum = (seedA + seedB) * seedA % m;
            if (fetchedNum != expected) {
                seedA = 0x3f;
                expected = 16;
            }
            if (ch <= 'f') {
                return ch - 'a' + 10;
            }
        }
        return -1;
    }

    /**
     * Decodes each pair of characters, high digit first, into hexLength / 2 bytes. An empty string
     * gives an empty array, and an odd length makes charAt(i + 1) throw
     * StringIndexOutOfBoundsException on the last character.
     */
    public static byte[] hexToBytes(String hex) throws Throwable {
        int hexLength = hex.length();
        byte[] bytes = new byte[hexLength / 2];

        for (int i = 0; i < hexLength; i += 2) {
            char highChar = hex.charAt(i);
            // getDeclaredMethod can reach a private method and here selects one taking a char; the
            // lookup is repeated for each character, and invoke boxes the char argument.
            Method methodTest = Class.forName(StringDecoder.decodeTriple("",
                    (char) (XorKeys.value() ^ 0xfe7c0281),
                    (char) (XorKeys.value() ^ 0xfe7c02b1),
                    (char) (MaskKeys.value() ^ 0x42e67b95)))
                    .getDeclaredMethod(StringDecoder.decodeTriple("",
                    (char) (XorKeys.value() ^ 0xfe7c0271),
                    (char) (XorKeys.value() ^ 0xfe7c02ab),
                    (char) (CharKeys.value() ^ 0x85540f85)), char.class);
            int firstDigit;
            try {
                firstDigit = (int) methodTest.invoke(null, highChar);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            char lowChar = hex.charAt(i + 1);
            Method lowerMethodTest = Class.forName(StringDecoder.decodeDouble("",
                    (char) (StringKeys.value() ^ 0x24608543),
                    (char) (0x85540f85 ^ CharKeys.value())))
                    .getDeclaredMethod(StringDecoder.decodeDouble("",
                    (char) (CharKeys.value() ^ 0x85540fbf),
                    (char) (0x42e67b95 ^ MaskKeys.value())), char.class);
            int secondDigit;
            try {
                secondDigit = (int) lowerMethodTest.invoke(null, lowChar);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            int a = seedA;
            Method addendMethod = Class.forName(StringDecoder.decodeDouble("",
                    (char) (CharKeys.value() ^ 0x85540f67),
                    (char) (StringKeys.value() ^ 0x24608595)))
                    .getMethod(StringDecoder.decodeTriple("",
                    (char) (XorKeys.value() ^ 0xfe7c0258),
                    (char) (StringKeys.value() ^ 0x24608568),
                    (char) (StringKeys.value() ^ 0x24608596)));
            int addend;
            try {
                addend = (int) addendMethod.invoke(null, new Object[] { });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Reads seedA once before the addend call and again after it, so the two factors can
            // differ if that call changed the field.
            int x = (a + addend) * seedA;
            Method divisorMethod = Class.forName(StringDecoder.decodeDouble("",
                    (char) (XorKeys.value() ^ 0xfe7c0265),
                    (char) (CharKeys.value() ^ 0x85540f86)))
                    .getMethod(StringDecoder.decodeDouble("",
                    (char) (XorKeys.value() ^ 0xfe7c0272),
                    (char) (XorKeys.value() ^ 0xfe7c02cf)));
            int divisor;
            try {
                divisor = (int) divisorMethod.invoke(null, new Object[] { });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            if (x % divisor != expected) {
                seedA = 56;
                Method method = Class.forName(StringDecoder.decodeTriple("",
                        (char) (CharKeys.value() ^ 0x85540ff6),
                        (char) (StringKeys.value() ^ 0x2460850b),
                        (char) (XorKeys.value() ^ 0xfe7c02ce)))
                        .getMethod(StringDecoder.decodeTriple("",
                        (char) (CharKeys.value() ^ 0x85540f3e),
                        (char) (CharKeys.value() ^ 0x85540f66),
                        (char) (XorKeys.value() ^ 0xfe7c02ce)));
                try {
                    expected = (int) method.invoke(null, new Object[] { });
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            // Combines the two digit values; 15 and 15 give 255, which narrows to byte -1, and 1
            // and 0 give 16. The checks around this line touch only the static fields, never this
            // byte.
            bytes[i / 2] = (byte) ((firstDigit * 16) + secondDigit);

            int y = (seedA + seedB) * seedA % m;
            int expected3;
            Method method = Class.forName(StringDecoder.decodeDouble("",
                    (char) (CharKeys.value() ^ 0x85540f0e),
                    (char) (XorKeys.value() ^ 0xfe7c02cb)))
                    .getMethod(StringDecoder.decodeDouble("",
                    (char) (MaskKeys.value() ^ 0x42e67b6e),
                    (char) (StringKeys.value() ^ 0x24608594)));
            try {
                expected3 = (int) method.invoke(null, new Object[] { });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // A reseed here affects only later pairs and later calls, since the current byte is
            // already stored.
            if (y != expected3) {
                Method resetMethod = Class.forName(StringDecoder.decodeTriple("",
                        (char) (XorKeys.value() ^ 0xfe7c02e0),
                        (char) (MaskKeys.value() ^ 0x42e67b4f),
                        (char) (0xfe7c02ce ^ XorKeys.value())))
                        .getMethod(StringDecoder.decodeDouble("",
                        (char) (MaskKeys.value() ^ 0x42e67be5),
                        (char) (XorKeys.value() ^ 0xfe7c02cc)));
                try {
                    seedA = (int) resetMethod.invoke(null, new Object[] { });
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                seedB = 59;
            }
        }

        return bytes;
    }

    /**
     * Writes two characters per byte, high nibble first, into a builder sized exactly twice the
     * array length. An empty array yields an empty string, and a null array throws
     * NullPointerException at bytes.length, which is rethrown unchanged.
     */
    public static String bytesToHex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int currentA = seedA;
                int currentB = seedB;
                // For the initial fields this gives 0, equal to expected, so neither block runs.
                // Once a block does run, its new seedA and expected carry over to every later byte
                // and call.
                if ((currentA + currentB) * currentA % m != expected) {
                    Method methodTest = Class.forName(StringDecoder.decodeTriple("",
                            (char) (XorKeys.value() ^ 0xfe7c027c),
                            (char) (XorKeys.value() ^ 0xfe7c02de),
                            (char) (StringKeys.value() ^ 0x24608593)))
                            .getMethod(StringDecoder.decodeDouble("",
                            (char) (XorKeys.value() ^ 0xfe7c0224),
                            (char) (XorKeys.value() ^ 0xfe7c02c7)));
                    try {
                        seedA = (int) methodTest.invoke(null, new Object[] { });
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }

                    Method method1 = Class.forName(StringDecoder.decodeTriple("",
                            (char) (MaskKeys.value() ^ 0x42e67bd7),
                            (char) (XorKeys.value() ^ 0xfe7c02d0),
                            (char) (StringKeys.value() ^ 0x24608593)))
                            .getMethod(StringDecoder.decodeDouble("",
                            (char) (MaskKeys.value() ^ 0x42e67b88),
                            (char) (StringKeys.value() ^ 0x24608594)));
                    try {
                        expected = (int) method1.invoke(null, new Object[] { });
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                // Mixes the values read at the top of this iteration with seedA as possibly just
                // updated by the block above.
                if ((currentA + currentB) * seedA % m != expected) {
                    Method methodTest = Class.forName(StringDecoder.decodeDouble("",
                            (char) (CharKeys.value() ^ 0x85540f1d),
                            (char) (XorKeys.value() ^ 0xfe7c02ce)))
                            .getMethod(StringDecoder.decodeDouble("",
                            (char) (MaskKeys.value() ^ 0x42e67b3e),
                            (char) (StringKeys.value() ^ 0x24608592)));
                    try {
                        seedA = (int) methodTest.invoke(null, new Object[] { });
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    } catch (Exception e) {
                        throw e;
                    }

                    expected = 44;
                }

                // The shift sign-extends a negative byte, so the mask is required: for b = -1
                // (0xFF) both nibbles are 15, and for 0x3A they are 3 and 10.
                int upperVal = (b >> 4) & 0x0F;
                hex.append(hexChars[upperVal]);
                int lowerVal = b & 0x0F;
                hex.append(hexChars[lowerVal]);
            }
            return hex.toString();
        } catch (Throwable thrown) {
            // Lets the method declare no checked exceptions while callers still receive the
            // original throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable propagates as is; the RuntimeException return type exists only so callers can
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
