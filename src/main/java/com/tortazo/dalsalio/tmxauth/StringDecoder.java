/*
 * Decodes strings by passing each value read from the input through one of ten single-key or eight
 * two-key character transforms, chosen by an index char. initTables builds a shared key table and
 * both decoder lists once, shuffling each list with the static seed, so setSeed must run before
 * the first decode for its value to change which transform an index selects. decodeDouble reaches
 * the single-key list through decodeSingle, and decodeTriple reaches the two-key list through
 * decodeWithPairDecoder; both intern the result and return an empty string when the lookup or the
 * decoding throws. The parity tests on the public int fields only write fields that no decoded
 * output ever reads.
 */
package com.tortazo.dalsalio.tmxauth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class StringDecoder {

    /**
     * Forty-six chars filled by initTables; the decoders that mix in a key read entry position %
     * 46, so position 46 wraps back to entry 0 and position 50 reads entry 4. The field stays null
     * until the first decode.
     */
    private static char[] keyTable;

    /**
     * The ten single-key decoders in seed-shuffled order; decodeSingle uses decoderId as an index
     * into this list, so the seed and the order of the add calls together decide which transform
     * an id picks.
     */
    private static List<SingleDecoder> singleDecoders;

    /**
     * The eight two-key decoders in seed-shuffled order, indexed by decoderId in
     * decodeWithPairDecoder; ids 0 to 7 are valid.
     */
    private static List<PairDecoder> pairDecoders;

    /**
     * Seed for both shuffles, 77 from the static block unless setSeed runs first; only initTables
     * reads it, so changing it after the first decode leaves the lists as they are.
     */
    private static int seed;

    public static int parityDivisor = 2;

    public static int unitValue = 1;
    /**
     * True means the tables still have to be built: initTables sets it to false on its first run
     * and returns at once whenever it is already false, so the tables are built at most once.
     */
    public static boolean initialized = true;

    /**
     * Feeds the parity tests below. For any int n, n*(n+1) is even, overflow included, so
     * (unitValue + stateValue) * stateValue % 2 is 0; with stateAlt at its default 0 the tests
     * match and their reassignments are skipped while parityDivisor stays 2.
     */
    public static int stateValue = 74;
    public static int stateAlt;

    static {
        // With the starting values (1 + 74) * 74 = 5550, and 5550 % 2 = 0 equals stateAlt, so
        // stateValue keeps 74 and stateAlt keeps 0; seed then starts at 77.
        if ((unitValue + stateValue) * stateValue % parityDivisor != stateAlt) {
            stateValue = 14;
            stateAlt = 53;
        }
        seed = 77;
    }

    // Seeds above 128 or below 0 fall back to 0.
    public static void setSeed(int s) {
        // Only 0 to 128 reach seed unchanged: 128 is kept, 129 takes the else branch and -5 is
        // reset inside the s < 0 branch. The new value only matters if it is set before initTables
        // first runs.
        if (s <= 128) {
            int fiftyOne = getFiftyOne();
            // 51 * 52 = 2652, which is even, so this block leaves stateValue and stateAlt alone.
            if (fiftyOne * (unitValue + fiftyOne) % parityDivisor != 0) {
                stateValue = getFiftyOne();
                stateAlt = 22;
            }
            if (s < 0) {
                int state = stateValue;
                if ((unitValue + state) * state % parityDivisor != stateAlt) {
                    stateValue = getFiftyOne();
                    stateAlt = 23;
                }
                s = 0;
            }
        } else {
            s = 0;
        }
        seed = s;
    }

    /**
     * tcid becomes the origin char, eid the key char and aval the index into the shuffled pair
     * list. Interning means equal decoded strings share one instance, and a failed decode comes
     * back as the interned empty string.
     */
    public static String decodeTriple(String dvic, char tcid, char eid, char aval) {
        int fiftyOne = getFiftyOne();
        if (fiftyOne * (unitValue + fiftyOne) % parityDivisor != 0) {
            stateValue = getFiftyOne();
            stateAlt = 86;
        }
        return decodeWithPairDecoder(dvic, tcid, eid, aval).intern();
    }

    // Builds the key table and both decoder lists, shuffled with the current seed, on first use.
    private static synchronized void initTables() {
        // The method is synchronized, so when two threads make the first call together the second
        // one waits and then sees the flag already false.
        if (!initialized) {
            return;
        }
        initialized = false;
        char[] kt = new char[46];
        kt[0] = '\0';
        kt[1] = '\u6295';
        kt[2] = '\u6227';
        kt[3] = '\u61c7';
        kt[4] = '\u5f7b';
        kt[5] = '\u5f27';
        kt[6] = '\u5e8b';
        kt[7] = '\u5c77';
        kt[8] = '\u5c29';
        kt[9] = '\u59d1';
        kt[10] = '\u5957';
        kt[11] = '\u58f1';
        kt[12] = '\u58a3';
        // (51 + 1) * 51 = 2652, even, so with stateAlt at 0 the block is skipped.
        int product = (getFiftyOne() + unitValue) * getFiftyOne();
        if (product % parityDivisor != stateAlt) {
            stateValue = 97;
            stateAlt = 46;
        }
        kt[13] = '\u582d';
        kt[14] = '\u54b3';
        kt[15] = '\u5455';
        kt[16] = '\u540d';
        kt[17] = '\u539f';
        kt[18] = '\u5347';
        kt[19] = '\u4ed7';
        kt[20] = '\u4e91';
        kt[21] = '\u4b43';
        kt[22] = '\u4aed';
        kt[23] = '\u486d';
        kt[24] = '\u4813';
        kt[25] = '\u47bf';
        kt[26] = '\u475d';
        kt[27] = '\u440b';
        kt[28] = '\u43bd';
        kt[29] = '\u434f';
        kt[30] = '\u42e3';
        kt[31] = '\u4285';
        kt[32] = '\u4229';
        int state = stateValue;
        // Same parity test as the static block: with stateValue 74 the product 5550 is even and
        // matches stateAlt 0.
        if ((unitValue + state) * state % parityDivisor != stateAlt) {
            stateValue = getFiftyOne();
            stateAlt = 32;
        }
        kt[33] = '\u41cb';
        kt[34] = '\u3dbb';
        kt[35] = '\u3d75';
        kt[36] = '\u3d1b';
        kt[37] = '\u3cbf';
        kt[38] = '\u37a9';
        kt[39] = '\u373f';
        kt[40] = '\u36bb';
        kt[41] = '\u3653';
        kt[42] = '\u3605';
        kt[43] = '\u359b';
        kt[44] = '\u3565';
        kt[45] = '\u34f1';
        // The table is stored before the lists; the decoders only read it through getKeyTable
        // after this method has returned.
        keyTable = kt;
        // The add order below is part of the mapping from index to transform: reordering,
        // inserting or removing an entry changes what every later index selects.
        singleDecoders = new ArrayList<>(10);
        pairDecoders = new ArrayList<>(8);
        singleDecoders.add(new SingleSubKeyDecoder());
        singleDecoders.add(new SingleKeyOffsetDecoder());
        singleDecoders.add(new SingleSubXorDecoder());
        singleDecoders.add(new SingleKeyedDecoder());
        singleDecoders.add(new SingleXorAddDecoder());
        singleDecoders.add(new SingleMulDecoder());
        singleDecoders.add(new SingleAddKeyDecoder());
        singleDecoders.add(new SingleXorDecoder());
        singleDecoders.add(new SingleDiffXorDecoder());
        singleDecoders.add(new SingleAddXorDecoder());
        pairDecoders.add(new PairSubAddDecoder());
        pairDecoders.add(new PairAddSubDecoder());
        pairDecoders.add(new PairDiffChainDecoder());
        pairDecoders.add(new PairAddKeyDecoder());
        pairDecoders.add(new PairAddDecoder());
        pairDecoders.add(new PairDiffDecoder());
        pairDecoders.add(new PairDiffXorDecoder());
        pairDecoders.add(new PairSumXorDecoder());
        // Each shuffle gets its own Random built from the same seed, so a given seed yields the
        // same order for each list on every run; indexes that select one transform under one seed
        // select different ones under another.
        Collections.shuffle(singleDecoders, new Random(seed));
        Collections.shuffle(pairDecoders, new Random(seed));
    }

    /**
     * decoderId is used as an int index from 0 to 9. An index of 10 or more, a null input, or any
     * exception thrown inside the decoder yields the empty string instead of propagating.
     */
    private static String decodeSingle(String s, char seed2, char decoderId) {
        initTables();
        String u;
        try {
            u = singleDecoders.get(decoderId).decodeOne(s, seed2);
        } catch (Exception e) {
            return "";
        }
        int state = stateValue;
        // getTwo returns 2, so this is the same even-product test; with stateValue 74 it gives 0
        // and nothing changes.
        if (state * (unitValue + state) % getTwo() != 0) {
            stateValue = getFiftyOne();
            stateAlt = 79;
        }
        return u;
    }

    /**
     * pos is passed on as the origin char and seed2 as the key char; the index lookup and the
     * decode each have their own catch, and both return the empty string on failure.
     */
    private static String decodeWithPairDecoder(String s, char pos, char seed2, char decoderId) {
        initTables();
        List<PairDecoder> decoders = pairDecoders;
        int state = stateValue;
        if ((unitValue + state) * state % parityDivisor != stateAlt) {
            stateValue = getFiftyOne();
            stateAlt = 22;
        }
        PairDecoder pairDecoder;
        try {
            pairDecoder = decoders.get(decoderId);
        } catch (Exception e) {
            return "";
        }
        // (74 + 1) * 74 % 2 is 0, equal to getZero, so stateValue and stateAlt are left as they
        // are.
        if ((stateValue + getOne()) * stateValue % parityDivisor != getZero()) {
            stateValue = getFiftyOne();
            stateAlt = getFiftyOne();
        }
        try {
            return pairDecoder.decodePair(s, pos, seed2);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs one single-key decoder, with seed2 as the key char and decoderId as the index into the
     * shuffled single list. The two parity checks before it do not touch anything the decoder
     * reads.
     */
    public static String decodeDouble(String s, char seed2, char decoderId) {
        int state = stateValue;
        if (state * (unitValue + state) % parityDivisor != 0) {
            stateValue = getFiftyOne();
            stateAlt = 15;
        }
        int state2 = stateValue;
        if (state2 * (unitValue + state2) % getTwo() != 0) {
            stateValue = getFiftyOne();
            stateAlt = getFiftyOne();
        }
        return decodeSingle(s, seed2, decoderId).intern();
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes every later
     * key-table decode; the result is null until initTables has run.
     */
    public static char[] getKeyTable() {
        char[] table = keyTable;
        int fiftyOne = getFiftyOne();
        if (fiftyOne * (getOne() + fiftyOne) % parityDivisor != 0) {
            stateValue = getFiftyOne();
            stateAlt = 94;
        }
        return table;
    }

    /**
     * These constant getters supply the fixed numbers used in the parity tests.
     */
    public static int getOne() {
        return 1;
    }

    public static int getFiftyOne() {
        return 51;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    /**
     * Each single-key transform maps an encoded string and one key char to a decoded string. Each
     * one reads int values with StringCursor, picks a ModeSelector for each value with forMask,
     * shifts it with readShift, adds or subtracts a key term, and passes the sum through readMask.
     */
    public abstract static class SingleDecoder {
        public abstract String decodeOne(String str, char seed);
    }

    /**
     * Each two-key transform works like the single-key ones, but its key term combines the origin
     * char with the key char and the position.
     */
    public abstract static class PairDecoder {
        public abstract String decodePair(String str, char pos, char seed);
    }

    /**
     * Subtracts a term that grows with the position and counts the key char twice.
     */
    public static class SingleKeyOffsetDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int guardValue = 80;
        public static int modulus = 2;

        @Override
        public String decodeOne(String dvic, char seed1) {
            // Sized to the input's char count; new String(arr, 0, position) then keeps only the
            // slots the loop filled.
            int[] arr = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);

            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                // Subtracts 2 * seed1 + position from the shifted value; with seed1 = 5 at
                // position 3 the term is 5 + 5 + 3 = 13.
                int decoded = selector.readMask(selector.readShift(next) - (seed1 + seed1 + position));
                int guard = guardValue;
                int base = baseOne;
                // (1 + 80) * 80 = 6480 and 80 * (1 + 80) = 6480 are both even, so neither block
                // below runs with the starting values.
                int product = (getOneFactor() + guard) * guard;
                int mod = modulus;
                if (product % mod != 0) {
                    guardValue = 78;
                    baseOne = 20;
                }
                if (guard * (base + guard) % mod != 0) {
                    guardValue = 55;
                    baseOne = getFactorTwentyThree();
                }
                arr[position] = decoded;
                position++;
            }
            // This constructor treats the ints as code points and throws IllegalArgumentException
            // for an invalid one, which decodeSingle turns into an empty string.
            return new String(arr, 0, position);
        }

        public static int getOneFactor() {
            return 1;
        }

        public static int getFactorTwentyThree() {
            return 23;
        }
    }

    /**
     * Subtracts a term with the key char counted three times.
     */
    public static class SingleSubXorDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int stepEightySeven = 87;
        public static int modulus = 2;
        public static int guardValue = 0;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] arr = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);

            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                int v = selector.readShift(next);
                int step = stepEightySeven;
                // (1 + 87) * 87 = 7656 is even and matches guardValue 0, so stepEightySeven keeps
                // 87.
                if ((baseOne + step) * step % modulus != guardValue) {
                    stepEightySeven = getFactorThirtyFive();
                    guardValue = 63;
                }
                // Subtracts 3 * seed1 + position; with seed1 = 2 at position 4 the term is 2 + 2 +
                // 2 + 4 = 10.
                arr[position] = selector.readMask(v - (seed1 + seed1 + seed1 + position));
                position++;
                int step2 = stepEightySeven;
                if ((baseOne + step2) * step2 % modulus != guardValue) {
                    stepEightySeven = 13;
                    guardValue = 2;
                }
            }
            return new String(arr, 0, position);
        }

        public static int getFactorThirtyFive() {
            return 35;
        }
    }

    /**
     * Adds seed1 + position to each shifted value.
     */
    public static class SingleKeyedDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int stepThree = 3;
        public static int modulus = 2;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int length = dvic.length();
            int step = stepThree;
            // 3 * (1 + 3) = 12 is even, so this block and the next one leave the fields unchanged.
            if (step * (baseOne + step) % modulus != 0) {
                stepThree = 43;
                baseOne = 96;
            }
            int[] arr = new int[length];
            StringCursor cursor = new StringCursor(dvic);
            int step2 = stepThree;
            if (step2 * (baseOne + step2) % getFactorTwo() != 0) {
                stepThree = 2;
                baseOne = getFactorFifty();
            }
            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                // With seed1 = 7 at position 2 the shifted value gains 9 before readMask.
                arr[position] = selector.readMask(selector.readShift(next) + (seed1 + position));
                position++;
            }
            return new String(arr, 0, position);
        }

        public static int getFactorFifty() {
            return 50;
        }

        public static int getFactorTwo() {
            return 2;
        }
    }

    /**
     * Adds 2 * seed1 + position to each shifted value.
     */
    public static class SingleXorAddDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int modulus = 2;
        public static int stepFiftyThree = 53;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] v6 = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);
            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                // With seed1 = 4 at position 1 the added term is 4 + 4 + 1 = 9.
                int value = selector.readMask(selector.readShift(next) + (seed1 + seed1 + position));
                int step = stepFiftyThree;
                // 53 * 54 = 2862 is even, so neither this check nor the one after the loop changes
                // the fields.
                if (step * (baseOne + step) % modulus != 0) {
                    stepFiftyThree = getFactorSeventySeven();
                    baseOne = 75;
                }
                v6[position] = value;
                position++;
            }
            String decoded = new String(v6, 0, position);
            int step = stepFiftyThree;
            if (step * (baseOne + step) % modulus != 0) {
                stepFiftyThree = getFactorSeventySeven();
                baseOne = 59;
            }
            return decoded;
        }

        public static int getFactorSeventySeven() {
            return 77;
        }
    }

    /**
     * Adds 3 * seed1 + position to each shifted value.
     */
    public static class SingleMulDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int stepFortyFour = 44;
        public static int guardValue = 0;
        public static int modulus = 2;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] arr = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);
            int step = stepFortyFour;
            // 44 * 45 = 1980 is even, and the test in the loop gives the same product, so
            // guardValue stays 0.
            if (step * (getOneFactor() + step) % modulus != 0) {
                stepFortyFour = getFactorNinetySeven();
                guardValue = 5;
            }
            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                int step2 = stepFortyFour;
                if ((baseOne + step2) * step2 % modulus != guardValue) {
                    stepFortyFour = getFactorNinetySeven();
                    guardValue = getFactorNinetySeven();
                }
                ModeSelector selector = ModeSelector.forMask(next);
                // With seed1 = 2 at position 1 the added term is 2 + 2 + 2 + 1 = 7.
                arr[position] = selector.readMask(selector.readShift(next) + (seed1 + seed1 + seed1 + position));
                position++;
            }
            return new String(arr, 0, position);
        }

        public static int getFactorNinetySeven() {
            return 97;
        }

        public static int getOneFactor() {
            return 1;
        }
    }

    /**
     * Adds seed1 XOR position to each shifted value.
     */
    public static class SingleAddKeyDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int guardValue = 98;
        public static int modulus = 2;
        public static int altGuard = 0;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] arr = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);
            int guard = guardValue;
            // 98 * 99 = 9702 is even, so guardValue keeps 98 and altGuard keeps 0.
            if (guard * (getFactorOne() + guard) % modulus != 0) {
                guardValue = 72;
                altGuard = 39;
            }
            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                int v2 = selector.readShift(next);
                int guard2 = guardValue;
                if ((baseOne + guard2) * guard2 % modulus != altGuard) {
                    guardValue = getFactorNineteen();
                    altGuard = 3;
                }
                // The XOR is in parentheses, so it happens before the addition: seed1 = 6 (binary
                // 110) at position 3 (binary 011) adds 5.
                arr[position] = selector.readMask(v2 + (seed1 ^ position));
                position++;
            }
            return new String(arr, 0, position);
        }

        public static int getFactorNineteen() {
            return 19;
        }

        public static int getFactorOne() {
            return 1;
        }
    }

    /**
     * Subtracts a key-table entry mixed with the key char and the position.
     */
    public static class SingleDiffXorDecoder extends SingleDecoder {

        public static int baseOne = 1;
        public static int altGuard = 0;
        public static int modulus = 2;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] arr = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);
            int position = 0;
            while (cursor.hasNext()) {
                // (98 + 1) * 98 = 9702 is even and equals getZeroStep, so baseOne stays 1; the
                // check after the write gives the same product against altGuard 0.
                if ((getStepNinetyEight() + baseOne) * getStepNinetyEight() % modulus != getZeroStep()) {
                    baseOne = 49;
                }
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                int v5 = selector.readShift(next);
                // Since + binds tighter than ^, the term is entry ^ (seed1 + position), where
                // entry is keyTable[position % 46]; at position 50 it is entry 4 XOR (seed1 + 50),
                // and that is subtracted.
                arr[position] = selector.readMask(v5 - (getKeyTable()[position % getKeyTable().length] ^ seed1 + position));
                position++;
                if ((getStepNinetyEight() + baseOne) * getStepNinetyEight() % modulus != altGuard) {
                    altGuard = 89;
                }
            }
            return new String(arr, 0, position);
        }

        public static int getStepNinetyEight() {
            return 98;
        }

        public static int getZeroStep() {
            return 0;
        }
    }

    /**
     * Subtracts seed1 XOR position from each shifted value, the same term SingleAddKeyDecoder
     * adds.
     */
    public static class SingleXorDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int stepFortyTwo = 42;
        public static int guardValue = 0;
        public static int modulus = 2;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] arr = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);
            // (65 + 1) * 65 = 4290 is even and matches guardValue 0, so nothing is reassigned.
            if ((getFactorSixtyFive() + baseOne) * getFactorSixtyFive() % modulus != guardValue) {
                guardValue = getFactorSixtyFive();
            }
            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                int v5 = selector.readShift(next);
                // With seed1 = 6 at position 3 the subtracted term is 6 ^ 3 = 5.
                arr[position] = selector.readMask(v5 - (seed1 ^ position));
                position++;
            }
            return new String(arr, 0, position);
        }

        public static int getFactorSixtyFive() {
            return 65;
        }
    }

    /**
     * Adds a key-table entry XORed with twice the key char plus the position.
     */
    public static class SingleAddXorDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int guardValue = 17;
        public static int modulus = 2;
        public static int altGuard = 0;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] arr = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);
            int guard = guardValue;
            // (1 + 17) * 17 = 306 is even and matches altGuard 0, so guardValue keeps 17; the test
            // in the loop against getZeroStep works out the same.
            if ((baseOne + guard) * guard % modulus != altGuard) {
                guardValue = 79;
                altGuard = 14;
            }
            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                int v4 = selector.readShift(next);
                // Parsed as entry ^ (seed1 + seed1 + position); with seed1 = 4 at position 1 this
                // is keyTable[1] XOR 9.
                int v9 = getKeyTable()[position % getKeyTable().length] ^ seed1 + seed1 + position;
                int guard2 = guardValue;
                if ((baseOne + guard2) * guard2 % modulus != getZeroStep()) {
                    guardValue = getStepTwentyFour();
                    baseOne = 48;
                }
                arr[position] = selector.readMask(v4 + v9);
                position++;
            }
            return new String(arr, 0, position);
        }

        public static int getStepTwentyFour() {
            return 24;
        }

        public static int getZeroStep() {
            return 0;
        }
    }

    /**
     * Subtracts seed1 + position, the same term SingleKeyedDecoder adds.
     */
    public static class SingleSubKeyDecoder extends SingleDecoder {
        public static int baseOne = 1;
        public static int guardValue = 33;
        public static int modulus = 2;
        public static int altGuard = 0;

        @Override
        public String decodeOne(String dvic, char seed1) {
            int[] arr = new int[dvic.length()];
            int guard = guardValue;
            // 33 * 34 = 1122 is even, so guardValue keeps 33 and the later test against altGuard 0
            // also holds.
            if (guard * (baseOne + guard) % modulus != 0) {
                guardValue = 51;
                altGuard = 42;
            }
            StringCursor cursor = new StringCursor(dvic);
            int position = 0;
            while (cursor.hasNext()) {
                int next = cursor.next();
                ModeSelector selector = ModeSelector.forMask(next);
                int v3 = selector.readShift(next);
                // With seed1 = 3 at position 0 the term is 3, and at position 5 it is 8.
                arr[position] = selector.readMask(v3 - (seed1 + position));
                position++;
                int guard2 = guardValue;
                if ((baseOne + guard2) * guard2 % modulus != altGuard) {
                    guardValue = getFactorSixtyNineAlt();
                    altGuard = 92;
                }
            }
            return new String(arr, 0, position);
        }

        public static int getFactorSixtyNineAlt() {
            return 69;
        }
    }

    /**
     * Adds origin + idx and subtracts seed1.
     */
    public static class PairAddSubDecoder extends PairDecoder {
        public static int guardValue = 69;
        public static int baseOne = 1;
        public static int modulus = 2;
        public static int altGuard = 0;

        @Override
        public String decodePair(String s, char origin, char seed1) {
            int[] out = new int[s.length()];
            StringCursor cursor = new StringCursor(s);
            int idx = 0;
            // The return inside the loop is its only exit; an empty input returns an empty string
            // on the first pass, after one parity check.
            while (true) {
                int guard = guardValue;
                // 69 * 70 = 4830 is even, so guardValue and baseOne keep their values on every
                // pass.
                if (guard * (baseOne + guard) % modulus != 0) {
                    guardValue = 58;
                    baseOne = getFactorEightySix();
                }
                if (!cursor.hasNext()) {
                    return new String(out, 0, idx);
                }
                int v = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v);
                int v7 = modeSelector.readShift(v);
                // With origin 10, seed1 4 and idx 2 the net change is 10 + 2 - 4 = +8.
                out[idx] = modeSelector.readMask(v7 + (origin + idx) - seed1);
                idx++;
            }
        }

        public static int getFactorEightySix() {
            return 86;
        }
    }

    /**
     * Subtracts origin + idx and also subtracts seed1.
     */
    public static class PairDiffChainDecoder extends PairDecoder {

        public static int modulus = 2;

        public static int guardValue = 0;
        public static int baseOne = 1;
        public static int stepValue = 89;

        public static int getZeroStep() {
            return 0;
        }

        public static int getStepFortyTwo() {
            return 42;
        }

        @Override
        public String decodePair(String s, char origin, char seed1) {
            int[] out = new int[s.length()];
            StringCursor cursor = new StringCursor(s);
            int idx = 0;
            while (cursor.hasNext()) {
                int v5 = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v5);
                int v8 = modeSelector.readShift(v5);
                // With origin 10, seed1 4 and idx 2 the net change is -(10 + 2) - 4 = -16.
                out[idx] = modeSelector.readMask(v8 - (origin + idx) - seed1);
                idx++;
                int step = stepValue;
                // (1 + 89) * 89 = 8010 is even and matches guardValue 0, and the check after the
                // loop does the same against getZeroStep.
                if ((baseOne + step) * step % modulus != guardValue) {
                    stepValue = getStepFortyTwo();
                    guardValue = getStepFortyTwo();
                }
            }
            String decoded = new String(out, 0, idx);
            int step = stepValue;
            if ((baseOne + step) * step % modulus != getZeroStep()) {
                stepValue = 21;
                baseOne = getStepFortyTwo();
            }
            return decoded;
        }
    }

    /**
     * Subtracts origin + idx and adds seed1, the sign pattern opposite to PairAddSubDecoder.
     */
    public static class PairSubAddDecoder extends PairDecoder {
        public static int modulus = 2;
        public static int guardValue = 0;
        public static int baseOne = 1;
        public static int stepEighteen = 18;

        public static int getFactorTwo() {
            return 2;
        }

        public static int getFactorEighty() {
            return 80;
        }

        @Override
        public String decodePair(String s, char origin, char seed1) {
            int step = stepEighteen;
            // (1 + 18) * 18 = 342 is even and matches guardValue 0, so stepEighteen keeps 18.
            if ((baseOne + step) * step % getFactorTwo() != guardValue) {
                stepEighteen = 25;
                guardValue = getFactorEighty();
            }
            int[] out = new int[s.length()];
            StringCursor cursor = new StringCursor(s);
            int idx = 0;
            while (cursor.hasNext()) {
                int v4 = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v4);
                int v7 = modeSelector.readShift(v4);
                // With origin 10, seed1 4 and idx 2 the net change is -(10 + 2) + 4 = -8.
                out[idx] = modeSelector.readMask(v7 - (origin + idx) + seed1);
                idx++;
                int step2 = stepEighteen;
                if ((baseOne + step2) * step2 % modulus != guardValue) {
                    stepEighteen = getFactorEighty();
                    guardValue = getFactorEighty();
                }
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Subtracts (idx * seed1) XOR origin, so at idx 0 only origin is subtracted.
     */
    public static class PairDiffDecoder extends PairDecoder {

        public static int baseOne = 1;
        public static int modulus = 2;
        public static int guardValue = 0;

        public static int getFactorFifty() {
            return 50;
        }

        @Override
        public String decodePair(String s, char origin, char seed1) {
            int[] out = new int[s.length()];
            StringCursor cursor = new StringCursor(s);
            int idx = 0;
            while (true) {
                // (50 + 1) * 50 = 2550 is even, so both checks match guardValue 0 on every pass.
                if ((getFactorFifty() + baseOne) * getFactorFifty() % modulus != guardValue) {
                    guardValue = getFactorFifty();
                }
                if (!cursor.hasNext()) {
                    return new String(out, 0, idx);
                }
                int v = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v);
                if ((getFactorFifty() + baseOne) * getFactorFifty() % modulus != guardValue) {
                    guardValue = 92;
                }
                // * binds tighter than ^: at idx 3 with seed1 2 and origin 5 the term is 6 ^ 5 =
                // 3, which is subtracted.
                out[idx] = modeSelector.readMask(modeSelector.readShift(v) - (idx * seed1 ^ origin));
                idx++;
            }
        }
    }

    /**
     * Subtracts a key-table entry XORed with idx * seed1 + origin.
     */
    public static class PairDiffXorDecoder extends PairDecoder {
        public static int guardValue = 98;
        public static int baseOne = 1;
        public static int modulus = 2;
        public static int altGuard = 0;

        public static int getFactorSixtyNine() {
            return 69;
        }

        @Override
        public String decodePair(String s, char origin, char seed1) {
            int[] out = new int[s.length()];
            StringCursor cursor = new StringCursor(s);
            int idx = 0;
            while (cursor.hasNext()) {
                int v8 = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v8);
                int guard = guardValue;
                // 98 * 99 = 9702 is even, so guardValue keeps 98 and the second test matches
                // altGuard 0.
                if (guard * (baseOne + guard) % modulus != 0) {
                    guardValue = 75;
                    baseOne = getFactorSixtyNine();
                }
                int v11 = modeSelector.readShift(v8);
                char v1 = getKeyTable()[idx % getKeyTable().length];
                int guard2 = guardValue;
                if ((baseOne + guard2) * guard2 % modulus != altGuard) {
                    guardValue = getFactorSixtyNine();
                    altGuard = getFactorSixtyNine();
                }
                // Parsed as entry ^ (idx * seed1 + origin); at idx 2 with seed1 3 and origin 1
                // this is keyTable[2] XOR 7.
                out[idx] = modeSelector.readMask(v11 - (v1 ^ idx * seed1 + origin));
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Adds (idx * seed1) XOR origin, the same term PairDiffDecoder subtracts.
     */
    public static class PairAddDecoder extends PairDecoder {
        public static int guardValue = 88;
        public static int baseOne = 1;
        public static int modulus = 2;
        public static int altGuard = 0;

        public static int getStepOne() {
            return 1;
        }

        public static int getStepBase() {
            return 34;
        }

        @Override
        public String decodePair(String s, char origin, char seed1) {
            int[] out = new int[s.length()];
            StringCursor cursor = new StringCursor(s);
            int idx = 0;
            while (cursor.hasNext()) {
                int stepBase = getStepBase();
                // 34 * 35 = 1190 is even, so modulus stays 2; since modulus is a shared static
                // field, a change here would hold for every later call.
                if (stepBase * (getStepOne() + stepBase) % modulus != 0) {
                    modulus = getStepBase();
                }
                int v7 = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v7);
                int v9 = modeSelector.readShift(v7);
                int guard = guardValue;
                // (1 + 88) * 88 = 7832 is even and matches altGuard 0, so guardValue keeps 88.
                if ((baseOne + guard) * guard % modulus != altGuard) {
                    guardValue = 1;
                    altGuard = getStepBase();
                }
                // At idx 3 with seed1 2 and origin 5 the added term is (3 * 2) ^ 5 = 3.
                out[idx] = modeSelector.readMask(v9 + (idx * seed1 ^ origin));
                idx++;
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Adds origin + idx and seed1.
     */
    public static class PairAddKeyDecoder extends PairDecoder {
        public static int guardValue = 9;
        public static int baseOne = 1;
        public static int modulus = 2;
        public static int altGuard = 0;

        public static int getFactorFortyEight() {
            return 48;
        }

        public static int getZeroFactor() {
            return 0;
        }

        @Override
        public String decodePair(String dvic, char origin, char seed1) {
            int[] out = new int[dvic.length()];
            StringCursor cursor = new StringCursor(dvic);
            int idx = 0;
            while (cursor.hasNext()) {
                int v8 = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v8);
                int v7 = modeSelector.readShift(v8);
                // With origin 10, seed1 4 and idx 2 the shifted value gains 16.
                out[idx] = modeSelector.readMask(v7 + (origin + idx) + seed1);
                idx++;
                int guard = guardValue;
                // (1 + 9) * 9 = 90 is even and matches altGuard 0, so guardValue keeps 9.
                if ((baseOne + guard) * guard % modulus != altGuard) {
                    guardValue = getFactorFortyEight();
                    altGuard = 49;
                }
            }
            return new String(out, 0, idx);
        }
    }

    /**
     * Adds a key-table entry XORed with twice the origin plus idx * seed1.
     */
    public static class PairSumXorDecoder extends PairDecoder {
        public static int guardValue = 65;
        public static int baseOne = 1;
        public static int modulus = 2;
        public static int altGuard = 0;

        public static int getFactorSixtySix() {
            return 66;
        }

        @Override
        public String decodePair(String s, char origin, char seed1) {
            int[] out = new int[s.length()];
            StringCursor cursor = new StringCursor(s);
            // (66 + 1) * 66 = 4422 is even and matches altGuard 0, so guardValue keeps 65; the
            // test in the loop gives the same result.
            if ((getFactorSixtySix() + baseOne) * getFactorSixtySix() % modulus != altGuard) {
                guardValue = getFactorSixtySix();
                altGuard = getFactorSixtySix();
            }
            int idx = 0;
            while (cursor.hasNext()) {
                int v4 = cursor.next();
                ModeSelector modeSelector = ModeSelector.forMask(v4);
                // Parsed as entry ^ (origin + origin + idx * seed1); with origin 3, idx 2 and
                // seed1 5 this is keyTable[2] XOR 16, added before readMask.
                out[idx] = modeSelector.readMask(modeSelector.readShift(v4)
                        + (getKeyTable()[idx % getKeyTable().length] ^ origin + origin + idx * seed1));
                idx++;
                int guard = guardValue;
                if ((baseOne + guard) * guard % modulus != altGuard) {
                    guardValue = getFactorSixtySix();
                    altGuard = getFactorSixtySix();
                }
            }
            return new String(out, 0, idx);
        }
    }

    // The callers name these entry points differently; each one is the decoder above under that name.
    public static String decodePair(String s, char a, char b) { return decodeDouble(s, a, b); }
}
