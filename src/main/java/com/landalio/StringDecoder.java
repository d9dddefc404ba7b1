/*
 * Turns encoded strings back into text by choosing one of ten single-key or eight two-key
 * character transforms and running it over the input. decode and decodeLong first call init, which
 * builds the shared 46-entry key table and the two decoder lists once, then shuffles each list
 * with a seeded Random; typeIndex then selects a decoder by its position after that shuffle. Each
 * decoder reads the input through StringCharReader and maps each value through the CharCodec that
 * value selects. It then shifts the value by an amount built from the keys, the position and
 * sometimes the key table, and maps it back. Results are interned, and an exception from the list
 * lookup or the decoder gives an empty string. The guard fields and their modular checks are
 * static state that no decoded character is computed from.
 */
package com.landalio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class StringDecoder {
    /**
     * The guard fields here are read and overwritten only by the checks in this class's own
     * methods. Each nested decoder declares static fields and helper methods with the same names,
     * and those hide these ones inside that nested class, so for example getGuardBase there calls
     * the nested version.
     */
    public static int guardStep = 1;
    public static int guardModulus = 2;
    /**
     * Holds the ten SingleKeyDecoder instances in shuffled order after init; it is null before the
     * first decode call.
     */
    private static List<SingleKeyDecoder> shortDecoders;
    /**
     * Read by the key-table decoders through getKeyTable at position index modulo its length; it
     * is null until init runs.
     */
    private static char[] keyTable;
    /**
     * Holds the eight DoubleKeyDecoder instances after init, shuffled with a Random seeded by the
     * same shuffleSeed as shortDecoders.
     */
    private static List<DoubleKeyDecoder> longDecoders;
    public static int guardValue;
    public static int guardResult;
    // true until init() has built the key table and decoder lists
    public static boolean initialized;
    /**
     * Seed for the list shuffle in init. The static block sets it to 52, and setShuffleSeed clamps
     * it into 0..128.
     */
    private static int shuffleSeed;

    static {
        // The static block ends by setting initialized to true, so that the first init call
        // performs the build. The guard arithmetic before that only assigns guardValue and
        // guardResult.
        guardValue = 31;
        int value = guardValue;
        if ((value + guardStep) * value % guardModulus != 0) {
            guardValue = 59;
            guardResult = 23;
        }
        if (value * (guardStep + value) % guardModulus != 0) {
            guardValue = 67;
            guardResult = getGuardBase();
        }
        initialized = true;
        // With the default seed of 52, the decoder that each typeIndex selects is fixed by
        // Collections.shuffle and is the same on every run.
        shuffleSeed = 52;
    }

    /**
     * Returns a fixed 3, which the guard checks in this class assign to guardValue and
     * guardResult.
     */
    public static int getGuardBase() {
        return 3;
    }

    public static int getGuardModulus() {
        return 2;
    }

    /**
     * Public entry for the single-key decoders. typeIndex picks a decoder from the shuffled short
     * list, and keyOffset is passed to that decoder as its only key.
     */
    public static String decode(String input, char keyOffset, char typeIndex) {
        if ((guardValue + guardStep) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardBase();
            guardResult = getGuardBase();
            if (guardValue * (guardStep + guardValue) % guardModulus != 0) {
                guardValue = 73;
                guardResult = getGuardBase();
            }
        }
        // Interning makes equal results share one String instance, and this includes the empty
        // string returned on failure.
        return decodeUsing(input, keyOffset, typeIndex).intern();
    }

    private static String decodeUsing(String input, char keyOffset, char typeIndex) {
        // The first call builds the key table and both lists. Later calls return at once from
        // init's flag check.
        init();

        if ((guardValue + guardStep) * guardValue % guardModulus != guardResult) {
            if (guardValue * (guardStep + guardValue) % guardModulus != 0) {
                guardValue = 61;
                guardResult = getGuardBase();
            }
            guardValue = getGuardBase();
            guardResult = 76;
        }
        try {
            // typeIndex widens to an int list index, so only 0..9 select a decoder. A larger value
            // throws IndexOutOfBoundsException, and so does a null input once the decoder calls
            // input.length(). Any exception from the lookup or the decoder is caught here and
            // turned into an empty string.
            return shortDecoders.get(typeIndex).decodeChar(input, keyOffset);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Returns the shared array itself, not a copy, so a write through the result changes every
     * later key-table decode. Before init has run it returns null.
     */
    public static char[] getKeyTable() {
        if ((guardValue + guardStep) * guardValue % guardModulus != guardResult) {
            guardValue = 81;
            guardResult = getGuardBase();
        }
        return keyTable;
    }

    /**
     * Entry for the two-key decoders, where typeIndex picks one of the eight. Despite the
     * parameter names, length becomes the decoder's first key and keyOffset becomes its second.
     */
    public static String decodeLong(String input, char length, char keyOffset, char typeIndex) {
        if ((guardValue + guardStep) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardBase();
            guardResult = 80;
        }
        String result = decodeLongUsing(input, length, keyOffset, typeIndex).intern();
        if ((guardValue + guardStep) * guardValue % getGuardModulus() != guardResult) {
            guardValue = getGuardBase();
            guardResult = 46;
        }
        return result;
    }

    /**
     * Works like decodeUsing but on the long list. init still runs first, because longDecoders is
     * null until the first build.
     */
    private static String decodeLongUsing(String input, char length, char keyOffset, char typeIndex) {
        init();
        if ((guardValue + guardStep) * guardValue % getGuardModulus() != guardResult) {
            guardValue = 31;
            guardResult = 12;
        }
        try {
            // length is passed in the decoder's keyOffset slot and keyOffset in its typeIndex
            // slot. A typeIndex of 8 or more, or any exception thrown by the decoder, gives an
            // empty string.
            return longDecoders.get(typeIndex).decodeChars(input, length, keyOffset);
        } catch (Exception ignored) {
            return "";
        }

    }

    /**
     * Stores the seed used by the shuffle in init. Because init builds and shuffles only once,
     * this must run before the first decode call to have any effect on decoder order.
     */
    public static void setShuffleSeed(int shuffleSeedNew) {
        // Values above 128 or below 0 become 0. For example, 200 gives 0 and -3 gives 0, while 0
        // and 128 are kept as given.
        StringDecoder.shuffleSeed = shuffleSeedNew > 128 || shuffleSeedNew < 0 ? 0 : shuffleSeedNew;
        if (guardValue * (guardStep + guardValue) % guardModulus != 0) {
            guardValue = getGuardBase();
            guardStep = 18;
        }
    }

    // Builds the key table and both decoder lists once, then shuffles the lists with the seed.
    private static synchronized void init() {
        // Once the first pass has cleared the flag, later calls return here. The method is
        // synchronized, so two threads arriving together cannot both build; the second one waits
        // and then finds the flag already false.
        if (!initialized) {
            return;
        }
        // The flag is cleared before building starts, so the build runs at most once, even if a
        // later step throws.
        initialized = false;
        if ((guardValue + guardStep) * guardValue % guardModulus != guardResult) {
            guardValue = 37;
            guardResult = getGuardBase();
        }
        // The table has forty-six entries. Each key-table decoder reads entry index % 46, so
        // position 46 reuses entry 0 and position 47 reuses entry 1.
        keyTable = new char[]{
                0x0000,
                0x6295,
                0x6227,
                0x61c7,
                0x5f7b,
                0x5f27,
                0x5e8b,
                0x5c77,
                0x5c29,
                0x59d1,
                0x5957,
                0x58f1,
                0x58a3,
                0x582d,
                0x54b3,
                0x5455,
                0x540d,
                0x539f,
                0x5347,
                0x4ed7,
                0x4e91,
                0x4b43,
                0x4aed,
                0x486d,
                0x4813,
                0x47bf
                , 0x475d,
                0x440b,
                0x43bd,
                0x434f,
                0x42e3,
                0x4285,
                0x4229,
                0x41cb,
                0x3dbb,
                0x3d75,
                0x3d1b,
                0x3cbf,
                0x37a9,
                0x373f,
                0x36bb,
                0x3653,
                0x3605,
                0x359b,
                0x3565,
                0x34f1,
        };
        // The initial capacities match the ten short decoders and eight long decoders added below.
        shortDecoders = new ArrayList<>(10);
        longDecoders = new ArrayList<>(8);
        // The add order only fixes the list before shuffling, while callers' typeIndex values
        // refer to positions after the shuffle. Inserting, removing or reordering an add therefore
        // changes which decoder each stored typeIndex selects.
        shortDecoders.add(new MinusOffsetDecoder());
        shortDecoders.add(new MinusDoubleOffsetDecoder());
        shortDecoders.add(new MinusTripleOffsetDecoder());
        shortDecoders.add(new PlusOffsetDecoder());
        shortDecoders.add(new PlusDoubleOffsetDecoder());
        shortDecoders.add(new PlusTripleOffsetDecoder());
        shortDecoders.add(new PlusXorDecoder());
        shortDecoders.add(new MinusXorDecoder());
        shortDecoders.add(new MinusKeyTableDecoder());
        int value = guardValue;
        int check = (value + guardStep) * value % guardModulus;
        int result = guardResult;
        if (value * (guardStep + value) % guardModulus != 0) {
            guardValue = 26;
            guardResult = 19;
        }
        if (check != result) {
            guardValue = 25;
            guardResult = 18;
        }
        // The tenth short decoder is added after the guard check but still before the shuffle, so
        // it is shuffled along with the rest.
        shortDecoders.add(new PlusKeyTableDecoder());
        longDecoders.add(new MinusOffsetPlusShiftDecoder());
        longDecoders.add(new PlusOffsetMinusShiftDecoder());
        longDecoders.add(new MinusOffsetMinusShiftDecoder());
        longDecoders.add(new PlusOffsetPlusShiftDecoder());
        longDecoders.add(new PlusStrideXorDecoder());
        longDecoders.add(new MinusStrideXorDecoder());
        longDecoders.add(new MinusStrideKeyTableDecoder());
        longDecoders.add(new PlusStrideKeyTableDecoder());

        // Each list gets its own Random built from the same seed. Its final order depends only on
        // shuffleSeed and the add order.
        Collections.shuffle(shortDecoders, new Random(shuffleSeed));
        Collections.shuffle(longDecoders, new Random(shuffleSeed));

    }

    /**
     * Contract for the two-key decoders. keyOffset is the main key, and the second key either
     * shifts every position by a constant or is multiplied by the position, depending on the
     * subclass.
     */
    public static abstract class DoubleKeyDecoder {
        public abstract String decodeChars(String s, char keyOffset, char typeIndex);
    }

    /**
     * At each position i, this subtracts key table entry i % 46 XORed with keyOffset + i.
     */
    public static class MinusKeyTableDecoder extends SingleKeyDecoder {
        public static int guardStep = 1;
        public static int guardLimit = 99;
        public static int guardModulus = 2;
        public static int guardResult;

        public static int getGuardBase() {
            return 60;
        }

        @Override
        public String decodeChar(String input, char keyOffset) {
            // The array is sized by input.length(). index counts the values actually written, and
            // only the first index slots become the result, so an empty input gives an empty
            // string.
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);


            if (guardLimit * (guardStep + guardLimit) % guardModulus != 0) {
                guardLimit = 72;
                guardResult = 18;
            }

            int index = 0;
            while (reader.hasNext()) {
                if ((guardStep + getGuardBase()) * getGuardBase() % guardModulus != guardResult) {
                    guardResult = 49;
                }
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                // keyOffset is a char, so keyOffset + index is computed as an int and does not
                // wrap at 0xFFFF. For keyOffset 100 at index 3, the XOR operand is 103.
                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) - (StringDecoder.getKeyTable()[index % StringDecoder.getKeyTable().length] ^ (keyOffset + index))
                );

                ++index;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Subtracts keyOffset XOR position. With keyOffset 6, positions 0 to 3 subtract 6, 7, 4 and 5.
     */
    public static class MinusXorDecoder extends SingleKeyDecoder {
        public static int guardStep = 1;
        public static int guardResult;
        public static int guardValue = 62;
        public static int guardModulus = 2;

        public static int getGuardLimit() {
            return 70;
        }

        public static int getGuardBase() {
            return 2;
        }

        @Override
        public String decodeChar(String input, char keyOffset) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            if ((guardValue + guardStep) * guardValue % getGuardBase() != guardResult) {
                guardValue = getGuardLimit();
                guardResult = getGuardLimit();
            }

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) - (keyOffset ^ index)
                );

                ++index;
                if (guardValue * (guardStep + guardValue) % guardModulus != 0) {
                    guardValue = 29;
                    guardStep = 56;
                }
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Adds keyOffset XOR (index * typeIndex). With keyOffset 9 and typeIndex 3, positions 0, 1 and
     * 2 add 9, 10 and 15; with typeIndex 0, every position adds keyOffset alone.
     */
    public static class PlusStrideXorDecoder extends DoubleKeyDecoder {
        public static int guardModulus = 2;
        public static int guardStep = 1;
        public static int guardLimit;
        public static int guardResult = 32;


        @Override
        public String decodeChars(String input, char keyOffset, char typeIndex) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            if ((getGuardBase() + guardStep) * getGuardBase() % guardModulus != guardLimit) {
                guardLimit = guardResult = getGuardBase();
            }


            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) + (keyOffset ^ (index * typeIndex))
                );

                ++index;
                if (guardResult * (guardStep + guardResult) % guardModulus != 0) {
                    guardResult = 84;
                    guardStep = getGuardBase();
                }
            }
            return new String(outputCodePoints, 0, index);
        }

        public static int getGuardBase() {
            return 4;
        }
    }

    /**
     * Adds key table entry index % 46 XORed with 2 * keyOffset + index * typeIndex.
     * MinusStrideKeyTableDecoder XORs the entry with keyOffset + index * typeIndex instead, which
     * uses the key only once.
     */
    public static class PlusStrideKeyTableDecoder extends DoubleKeyDecoder {
        public static int guardStep = 45;
        public static int guardModulus = 2;
        public static int guardBase = 1;

        public static int getGuardLimit() {
            return 47;
        }

        public static int getModulusBase() {
            return 1;
        }

        @Override
        public String decodeChars(String input, char keyOffset, char typeIndex) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                // The sum and product are done in int. With keyOffset 7, typeIndex 2 and index 5,
                // the XOR operand is 7 + 7 + 10 = 24.
                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) + ((StringDecoder.getKeyTable()[index % StringDecoder.getKeyTable().length] ^ (keyOffset + keyOffset + index * typeIndex)))
                );

                if (guardStep * (getModulusBase() + guardStep) % guardModulus != 0) {
                    guardStep = 85;
                    guardModulus = getGuardLimit();
                }
                ++index;
                if (guardStep * (guardBase + guardStep) % guardModulus != 0) {
                    guardStep = getGuardLimit();
                    guardBase = 88;
                }
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Subtracts keyOffset + index and adds typeIndex. With keys 10 and 4, position 0 moves by -6
     * and position 1 by -7.
     */
    public static class MinusOffsetPlusShiftDecoder extends DoubleKeyDecoder {
        public static int guardModulus = 33;
        public static int guardStep = 1;
        public static int guardResult = 2;

        public static int getGuardValue() {
            return 31;
        }

        public static int getGuardLimit() {
            return 1;
        }

        @Override
        public String decodeChars(String input, char keyOffset, char typeIndex) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) - (keyOffset + index) + typeIndex
                );

                if (guardModulus * (getGuardLimit() + guardModulus) % guardResult != 0) {
                    guardModulus = getGuardValue();
                    guardResult = 47;
                }

                ++index;
                if (guardModulus * (guardStep + guardModulus) % guardResult != 0) {
                    guardModulus = 68;
                    guardStep = 89;
                }
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Subtracts keyOffset + index + typeIndex. With keys 10 and 4 at position 2, that is 10 + 2 +
     * 4 = 16.
     */
    public static class MinusOffsetMinusShiftDecoder extends DoubleKeyDecoder {
        public static int guardValue = 23;
        public static int guardStep = 1;
        public static int guardModulus = 2;
        public static int guardResult;

        public static int getGuardLimit() {
            return 76;
        }

        @Override
        public String decodeChars(String input, char keyOffset, char typeIndex) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            if ((guardValue + guardStep) * guardValue % guardModulus != guardResult) {
                guardValue = getGuardLimit();
                guardResult = getGuardLimit();
            }

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                int temp = rot.encodeValue(
                        rot.decodeValue(codepoint) - (keyOffset + index) - typeIndex
                );

                if ((guardValue + guardStep) * guardValue % guardModulus != guardResult) {
                    guardValue = getGuardLimit();
                    guardResult = getGuardLimit();
                }
                // The encoded value is held in temp and stored only after the guard check, which
                // neither reads nor changes it.
                outputCodePoints[index] = temp;
                ++index;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Subtracts 3 * keyOffset + index. keyOffset 5 gives 15, 16 and 17 at positions 0, 1 and 2.
     */
    public static class MinusTripleOffsetDecoder extends SingleKeyDecoder {
        public static int guardStep = 1;
        public static int guardLimit = 13;
        public static int guardResult;
        public static int guardModulus = 2;

        public static int getGuardBase() {
            return 88;
        }

        public static int getGuardModulus() {
            return 2;
        }

        @Override
        public String decodeChar(String input, char keyOffset) {
            int[] outputCodePoints = new int[input.length()];

            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                if ((guardStep + guardLimit) * guardLimit % guardModulus != guardResult) {
                    guardLimit = getGuardBase();
                    guardResult = 43;
                }

                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);


                // The three char additions are done in int, so a keyOffset of 0xFFFF gives a shift
                // of 0x2FFFD plus the position rather than wrapping.
                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) - ((keyOffset + keyOffset + keyOffset) + index)
                );
                if (guardLimit * (guardStep + guardLimit) % getGuardModulus() != 0) {
                    guardLimit = 55;
                    guardResult = 57;
                }
                ++index;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Subtracts key table entry index % 46 XORed with index * typeIndex + keyOffset. With
     * typeIndex 0, the XOR operand is keyOffset at every position.
     */
    public static class MinusStrideKeyTableDecoder extends DoubleKeyDecoder {
        public static int guardLimit = 50;
        public static int guardStep = 1;
        public static int guardModulus = 2;
        public static int guardResult;

        public static int getGuardBase() {
            return 4;
        }


        @Override
        public String decodeChars(String input, char keyOffset, char typeIndex) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) - (StringDecoder.getKeyTable()[index % StringDecoder.getKeyTable().length] ^ ((index * typeIndex) + keyOffset))
                );
                if (guardLimit * (guardStep + guardLimit) % guardModulus != guardResult) {
                    guardLimit = 77;
                    guardResult = getGuardBase();
                }
                ++index;
                if (guardLimit * (guardStep + guardLimit) % guardModulus != guardResult) {
                    guardLimit = 26;
                    guardResult = getGuardBase();
                }
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Adds keyOffset + index and subtracts typeIndex, the negation of what
     * MinusOffsetPlusShiftDecoder applies. Keys 10 and 4 give +6, +7 and +8 at positions 0, 1 and
     * 2.
     */
    public static class PlusOffsetMinusShiftDecoder extends DoubleKeyDecoder {
        public static int guardResult;
        public static int guardModulus = 2;
        public static int guardLimit = 49;
        public static int guardStep = 1;

        public static int getGuardBase() {
            return 50;
        }

        @Override
        public String decodeChars(String input, char keyOffset, char typeIndex) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) + (keyOffset + index) - typeIndex
                );

                if ((guardLimit + guardStep) * guardLimit % guardModulus != guardResult) {
                    guardLimit = getGuardBase();
                    guardResult = 69;

                    if ((guardLimit + guardStep) * guardLimit % guardModulus != guardResult) {
                        guardLimit = 51;
                        guardResult = 47;
                    }
                }
                ++index;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * s is the input, c the position-based key and c1 a constant added at every position. The
     * result is the same total that MinusOffsetMinusShiftDecoder subtracts.
     */
    public static class PlusOffsetPlusShiftDecoder extends DoubleKeyDecoder {
        public static int guardLimit = 2;
        public static int guardResult;
        public static int guardStep = 1;
        public static int guardValue = 60;

        public static int getGuardBase() {
            return 3;
        }

        @Override
        public String decodeChars(String s, char c, char c1) {
            int[] outputCodePoints = new int[s.length()];

            if ((guardValue + guardStep) * guardValue % guardLimit != guardResult) {
                if ((guardValue + guardStep) * guardValue % guardLimit != guardResult) {
                    guardValue = 13;
                    guardResult = getGuardBase();
                }
                guardValue = 28;
                guardResult = 12;
            }

            StringCharReader reader = new StringCharReader(s);
            int index = 0;

            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                // Both chars are promoted to int before the addition, so c + index + c1 cannot
                // wrap at 0xFFFF.
                outputCodePoints[index] = rot.encodeValue(
                                rot.decodeValue(codepoint) + (c + index) + c1
                        );
                index++;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Adds the key-table term described at the addition below. outputIndex and index both advance
     * once per value, so they always hold the same count.
     */
    public static class PlusKeyTableDecoder extends SingleKeyDecoder {

        public static int guardModulus = 2;
        public static int guardResult;
        public static int guardStep = 1;
        public static int guardLimit = 31;


        public static int getGuardStep() {
            return 1;
        }

        public static int getGuardModulus() {
            return 2;
        }

        public static int getGuardLimit() {
            return 48;
        }

        @Override
        public String decodeChar(String input, char keyOffset) {
            int[] outputCodePoints = new int[input.length()];
            int outputIndex = 0;
            int index = 0;

            StringCharReader st = new StringCharReader(input);
            while (st.hasNext()) {
                int codepoint = st.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);


                // Java binds + tighter than ^, so the operand is (2 * keyOffset + index) XOR table
                // entry index % 46. With keyOffset 3 at index 1, the left side is 7.
                int rot13codepoint = rot.encodeValue(rot.decodeValue(codepoint) + (keyOffset + keyOffset + index ^ StringDecoder.getKeyTable()[index % StringDecoder.getKeyTable().length]));
                if (guardLimit * (getGuardStep() + guardLimit) % getGuardModulus() != 0) {
                    guardLimit = 26;
                    guardResult = getGuardLimit();
                }
                outputCodePoints[outputIndex++] = rot13codepoint;
                index++;
            }
            return new String(outputCodePoints, 0, outputIndex);
        }
    }

    /**
     * Subtracts keyOffset XOR (index * typeIndex), which is the amount PlusStrideXorDecoder adds.
     * With keyOffset 5 and typeIndex 2, positions 0 to 2 subtract 5, 7 and 1.
     */
    public static class MinusStrideXorDecoder extends DoubleKeyDecoder {
        public static int guardStep = 1;
        public static int guardModulus = 2;
        public static int guardResult;

        public static int getGuardLimit() {
            return 10;
        }

        public static int getGuardStep() {
            return 1;
        }

        @Override
        public String decodeChars(String input, char keyOffset, char typeIndex) {
            if ((getGuardLimit() + getGuardStep()) * getGuardLimit() % guardModulus != guardResult) {
                guardResult = 81;
            }
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);
                if (((getGuardLimit() + guardStep) * getGuardLimit()) % guardModulus != guardResult) {
                    guardResult = getGuardLimit();
                }
                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) - (keyOffset ^ (index * typeIndex))
                );

                ++index;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Adds keyOffset + index, which is the opposite shift to MinusOffsetDecoder. keyOffset 5 adds
     * 5, 6 and 7 at positions 0, 1 and 2.
     */
    public static class PlusOffsetDecoder extends SingleKeyDecoder {
        public static int guardModulus = 2;
        public static int guardValue;
        public static int guardStep = 1;
        public static int guardLimit = 82;

        public static int getGuardBase() {
            return 2;
        }

        public static int getGuardResult() {
            return 88;
        }

        @Override
        public String decodeChar(String input, char keyOffset) {
            // The same counter indexes copyCodepoints and feeds the shift, so the array slot and
            // the added offset stay in step.
            int[] copyCodepoints = new int[input.length()];
            int index = 0;
            StringCharReader reader = new StringCharReader(input);
            while (reader.hasNext()) {
                if (((getGuardResult() + guardStep) * getGuardResult()) % guardModulus != guardValue) {
                    guardValue = getGuardResult();
                }
                int codepoint = reader.nextChar();
                CharCodec rot13 = CharCodec.selectEncoding(codepoint);

                int temp = rot13.encodeValue(
                        rot13.decodeValue(codepoint) + (keyOffset + index)
                );

                copyCodepoints[index] = temp;
                index++;
            }
            return new String(copyCodepoints, 0, index);
        }
    }

    /**
     * Subtracts 2 * keyOffset + index. keyOffset 4 subtracts 8, 9 and 10 at positions 0 to 2, the
     * amounts PlusDoubleOffsetDecoder adds.
     */
    public static class MinusDoubleOffsetDecoder extends SingleKeyDecoder {
        public static int guardModulus = 2;
        public static int guardResult = 57;
        public static int guardStep = 1;

        public static int getGuardBase() {
            return 0;
        }

        public static int getGuardLimit() {
            return 94;
        }

        @Override
        public String decodeChar(String input, char keyOffset) {
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                if (guardResult * (guardStep + guardResult) % guardModulus != 0) {
                    guardResult = 20;
                    guardStep = getGuardLimit();
                }
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);

                outputCodePoints[index] = rot.encodeValue(
                        rot.decodeValue(codepoint) - ((keyOffset + keyOffset) + index)
                );
                if ((guardStep + guardResult) * guardResult % guardModulus != getGuardBase()) {
                    guardResult = getGuardLimit();
                    guardStep = 10;
                }
                ++index;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Contract for the ten single-key decoders. s is the encoded text and c is the only key; each
     * implementation builds a new String from the transformed values.
     */
    public static abstract class SingleKeyDecoder {
        public abstract String decodeChar(String s, char c);
    }

    /**
     * Adds c + c + c + index, the amounts MinusTripleOffsetDecoder subtracts. c = 2 gives 6, 7 and
     * 8 at positions 0, 1 and 2.
     */
    public static class PlusTripleOffsetDecoder extends SingleKeyDecoder {
        public static int guardLimit = 7;
        public static int guardValue;
        public static int guardResult = 2;
        public static int guardStep = 1;

        public static int getGuardModulus() {
            return 7;
        }

        @Override
        public String decodeChar(String s, char c) {
            int[] outputCodePoints = new int[s.length()];
            StringCharReader reader = new StringCharReader(s);

            int index = 0;
            while (reader.hasNext()) {
                if (guardLimit * (guardStep + guardLimit) % guardResult != 0) {
                    guardLimit = 96;
                    guardStep = getGuardModulus();
                }
                int codepoint = reader.nextChar();
                CharCodec rot13 = CharCodec.selectEncoding(codepoint);
                // The shift is applied between decodeValue and encodeValue of the same CharCodec,
                // the one chosen from the value as it was read.
                int temp = rot13.decodeValue(codepoint);
                if ((guardStep + guardLimit) * guardLimit % guardResult != guardValue) {
                    guardLimit = 59;
                    guardValue = 9;
                }
                temp += (c + c + c + index);
                outputCodePoints[index] = rot13.encodeValue(temp);
                index++;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Adds 2 * c + index before encodeValue. c = 4 adds 8, 9 and 10 at positions 0 to 2.
     */
    public static class PlusDoubleOffsetDecoder extends SingleKeyDecoder {
        public static int guardLimit = 4;
        public static int guardStep = 1;
        public static int guardModulus = 2;
        public static int guardResult;

        public static int getGuardLimitValue() {
            return 76;
        }

        @Override
        public String decodeChar(String input, char c) {
            int[] copyCharArray = new int[input.length()];

            StringCharReader reader = new StringCharReader(input);

            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot13 = CharCodec.selectEncoding(codepoint);

                int temp = rot13.decodeValue(codepoint) + (c + c + index);
                temp = rot13.encodeValue(
                        temp
                );
                if ((getGuardLimitValue() + guardStep) * getGuardLimitValue() % guardModulus != guardResult) {
                    guardResult = 23;
                }
                copyCharArray[index] = temp;


                ++index;
                if (guardLimit * (guardStep + guardLimit) % guardModulus != 0) {
                    guardLimit = getGuardLimitValue();
                    guardResult = 92;
                }
            }
            return new String(copyCharArray, 0, index);
        }
    }

    /**
     * Adds keyOffset XOR index. keyOffset 6 adds 6, 7, 4 and 5 at positions 0 to 3, exactly the
     * amounts MinusXorDecoder subtracts.
     */
    public static class PlusXorDecoder extends SingleKeyDecoder {
        public static int guardLimit = 49;
        public static int guardModulus = 2;
        public static int guardStep = 1;

        public static int getGuardModulus() {
            return 2;
        }

        public static int getGuardResult() {
            return 0;
        }

        public static int getGuardLimitValue() {
            return 18;
        }

        @Override
        public String decodeChar(String input, char keyOffset) {
            if (guardLimit * (guardStep + guardLimit) % guardModulus != 0) {
                guardLimit = 16;
                guardStep = 21;
            }
            int[] outputCodePoints = new int[input.length()];
            StringCharReader reader = new StringCharReader(input);
            int index = 0;
            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot = CharCodec.selectEncoding(codepoint);
                if ((guardStep + guardLimit) * guardLimit % getGuardModulus() != getGuardResult()) {
                    guardLimit = 84;
                    guardStep = getGuardLimitValue();
                }
                int temp = rot.encodeValue(
                        rot.decodeValue(codepoint) + (keyOffset ^ index)
                );
                outputCodePoints[index] = temp;
                index++;
            }
            return new String(outputCodePoints, 0, index);
        }
    }

    /**
     * Subtracts c + pos, where pos counts the values read so far. c = 5 subtracts 5, 6 and 7 at
     * positions 0 to 2.
     */
    public static class MinusOffsetDecoder extends SingleKeyDecoder {

        public static int guardStep = 1;
        public static int guardResult = 55;
        public static int guardLimit;
        public static int guardModulus = 2;

        public static int getGuardResult() {
            return 0;
        }

        public static int getGuardModulus() {
            return 2;
        }

        @Override
        public String decodeChar(String s, char c) {
            int[] outputCodePoints = new int[s.length()];
            StringCharReader reader = new StringCharReader(s);

            int pos = 0;

            while (reader.hasNext()) {
                int codepoint = reader.nextChar();
                CharCodec rot13 = CharCodec.selectEncoding(codepoint);
                int temp = rot13.decodeValue(codepoint);
                temp -= (c + pos);
                if (guardResult * (guardStep + guardResult) % guardModulus != guardLimit) {
                    guardResult = 49;
                    guardLimit = 75;
                }
                temp = rot13.encodeValue(
                        temp
                );
                outputCodePoints[pos] = temp;
                if (guardResult * (guardStep + guardResult) % guardModulus != getGuardResult()) {
                    guardResult = getGuardModulus();
                    guardLimit = getGuardModulus();
                }
                ++pos;
            }
            return new String(outputCodePoints, 0, pos);
        }
    }

    // The callers name these entry points differently; each one is the decoder above under that name.
    public static String decodeShort(String s, char a, char b) { return decode(s, a, b); }
    /**
     * These single-key aliases pass their arguments to decode in the same order, so a is the
     * decoder's key and b selects the decoder.
     */
    public static String decodeString(String s, char a, char b) { return decode(s, a, b); }
    public static String decodeText(String s, char a, char b) { return decode(s, a, b); }
    public static String decodePair(String s, char a, char b) { return decode(s, a, b); }
    public static String decodeWithTwoKeys(String s, char a, char b) { return decode(s, a, b); }
    public static String getDecodedString(String s, char a, char b) { return decode(s, a, b); }
    /**
     * This four-argument overload forwards to decodeLong. a becomes the decoder's first key, b its
     * second key, and c selects one of the eight two-key decoders.
     */
    public static String decode(String s, char a, char b, char c) { return decodeLong(s, a, b, c); }
    /**
     * Uses the same argument order as the four-argument decode above, as does
     * getDecodedStringWithThreeKeys below.
     */
    public static String decodeWithThreeKeys(String s, char a, char b, char c) { return decodeLong(s, a, b, c); }
    public static String getDecodedStringWithThreeKeys(String s, char a, char b, char c) { return decodeLong(s, a, b, c); }
}
