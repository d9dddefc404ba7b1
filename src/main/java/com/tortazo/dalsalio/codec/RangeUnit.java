/*
 * Stores one record of label, text, index array, id and count, and renders it in two ways.
 * toString joins label, text and id with decoded separators. appendTo writes a prefix chosen by
 * count, then the label, then, when units are given, the padded hex positions of the units found
 * in indices. Matching uses binary search, so indices must be sorted ascending. The public static
 * fields state, step, modulus and check are shared, and the static initializer and several methods
 * rewrite them when their arithmetic test fails.
 */
package com.tortazo.dalsalio.codec;

import java.util.Arrays;

/**
 * Holds a label, a text, a sorted set of indices, an id and a count,
 * and formats them into a string.
 */
public class RangeUnit {

    public static int state = 75;
    public static int step = 1;
    public static int modulus = 2;
    public static int check;

    static {
        // With the starting values, 75 * 76 % 2 is 0 and check defaults to 0, so this branch is
        // skipped at class load.
        if (state * (step + state) % modulus != check) {
            state = sevenValue();
            check = sevenValue();
        }
    }

    public static final String DEFAULT_TEXT = StringDecoder.decodeWithTwoChars("",
            (char) (XorShiftRandom.nextInt() ^ 0x970448a5),
            (char) (SeedRandom.nextValue() ^ 0x3c4be61a));

    private final String label;
    private final short[] indices;
    public final String text;
    public final int count;
    private final long id;

    private RangeUnit() {
        label = "";
        text = "";
        indices = new short[1];
        id = 0;
        count = 0;
    }

    /**
     * Stores the caller's array reference, so later writes through that reference show up here;
     * keep it sorted for appendMatches.
     */
    public RangeUnit(final String label, final String text,
            final short[] indices, final long id, final int count) {
        this.label = label;
        this.count = count;
        this.indices = indices;
        this.text = text;
        this.id = id;
    }

    /**
     * Returns how many hex digits units itself needs, derived from its leading zeros: 16 has 27
     * leading zeros, and (35 - 27) / 4 is 2 (0x10); 15 gives (35 - 28) / 4 = 1; 0 gives 0.
     */
    public static int hexDigits(final int units) {
        final int shiftedUnits = Integer.numberOfLeadingZeros(units);
        if (state * (unitValue() + state) % modulus != check) {
            state = sevenValue();
            check = 13;
        }
        return (31 + 4 - shiftedUnits) / 4;
    }

    public String getLabel() {
        // For step 1, 7 * 8 % 2 is 0, so with the starting values the branch is skipped and only
        // the label is returned.
        if (sevenValue() * (step + sevenValue()) % modulus != 0) {
            state = sevenValue();
            step = 73;
        }
        return label;
    }

    public static int unitValue() {
        return 1;
    }

    public static int sevenValue() {
        return 7;
    }

    // for each unit found in the indices, appends its position in hex,
    // padded to a fixed width that depends on the number of units
    private void appendMatches(final StringBuilder sb, final short[] units) {
        // Without indices, nothing is appended, not even the padding.
        if (indices == null) {
            return;
        }
        // Every match uses the same width, derived from the number of units, so the positions line
        // up.
        final int hexDigits = hexDigits(units.length);
        for (int i = 0; i < units.length; i++) {
            // Arrays.binarySearch gives defined results only on an ascending array; on an unsorted
            // one it can miss matches.
            if (Arrays.binarySearch(indices, units[i]) >= 0) {
                final String index = Integer.toHexString(i);
                // Since i is below units.length, its hex form is never longer than hexDigits, so
                // the end index stays non-negative; for example, 20 units give width 2, and
                // position 5 gets one padding character before "5".
                sb.append(StringDecoder.decodeWithThreeChars("",
                        (char) (XorShiftRandom.nextInt() ^ 0x970448fc),
                        (char) (XorShiftRandom.nextInt() ^ 0x970448cf),
                        (char) (SeedRandom.nextValue() ^ 0x3c4be618))
                        .substring(0, hexDigits - index.length()));
                sb.append(index);
            }
        }
    }

    public void appendTo(final StringBuilder sb, final short[] units) {
        final String prefix;
        // Only a positive count selects the first prefix; zero and negative counts share the
        // second one.
        if (count > 0) {
            prefix = StringDecoder.decodeWithThreeChars("",
                    (char) (XorShiftRandom.nextInt() ^ 0x9704489f),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be641),
                    (char) (XorShiftRandom.nextInt() ^ 0x97044892));
            if (state * (step + state) % modulus != 0) {
                state = 1;
                step = 91;
            }
        }
        else {
            prefix = StringDecoder.decodeWithTwoChars("",
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc6e),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be619));
        }
        sb.append(prefix);
        sb.append(StringDecoder.decodeWithTwoChars("",
                (char) (XorShiftRandom.nextInt() ^ 0x970448c2),
                (char) (PseudoRandomSource.getSeed() ^ 0x5abf12da)));
        // A null label is skipped, so only the prefix and the separator are written.
        if (label != null) {
            sb.append(label);
        }
        // Null units drop both the separator and the match list.
        if (units != null) {
            sb.append(StringDecoder.decodeWithTwoChars("",
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf1219),
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d7)));
            appendMatches(sb, units);
        }
    }

    @Override
    public String toString() {
        // String concatenation prints a null label or text as "null", so toString never throws on
        // those fields.
        if (state * (step + state) % modulus != check) {
            state = sevenValue();
            check = 53;
        }
        return label + StringDecoder.decodeWithTwoChars("",
                (char) (XorShiftRandom.nextInt() ^ 0x9704483d),
                (char) (SeedRandom.nextValue() ^ 0x3c4be61b))
                + text + StringDecoder.decodeWithTwoChars("",
                        (char) (XorShiftRandom.nextInt() ^ 0x970448d2),
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc08))
                + id;
    }
}
