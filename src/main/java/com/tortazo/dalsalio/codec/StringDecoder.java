/*
 * Turns an encoded string back into text with one of ten one-key or eight two-key character
 * transforms, chosen by an index char that the caller passes. Every public decode path first calls
 * init. On its first run, init builds a shared key table and both decoder lists, then shuffles
 * each list with a Random built from seed, so the mapping from index to transform is fixed by the
 * seed and the add order. Each transform walks the input with CharCursor and unwraps each value
 * through the RangeCodec chosen for it. It then adds or subtracts a key mix that depends on the
 * position i and wraps the result back. Any exception along the way yields an empty string, and
 * every result is interned.
 */
package com.tortazo.dalsalio.codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Simple string decoder with multiple strategies.
 * Can decode obfuscated strings using one or two keys depending on method.
 */
public class StringDecoder {

    /**
     * init reads this flag under its lock and clears it before building the tables. Setting it
     * back to true makes the next decode rebuild the key table and reshuffle both lists with the
     * current seed.
     */
    public static boolean needsInit = true;

    // Counters used by the arithmetic checks in this class; the checks never change a decoded result.
    public static int stepA = 1;
    public static int stepB = 2;
    public static int stepC = 27;
    public static int checkValue;

    /**
     * Feeds the two shuffles in init. setSeed keeps it between 0 and 128, and a new value only
     * matters when init next builds the lists.
     */
    private static int seed = 0x44;

    public static int six() { return 6; }

    public static int two() { return 2; }

    public static int one() { return 1; }

    static{
        if ((stepA + stepC)*stepC % stepB != checkValue){
            stepC = 9;
            checkValue = six();
        }
        if ((stepA + stepC)*stepC % stepB != checkValue){
            stepC = 4;
            checkValue = 63;
        }
    }

    // Key table mixed into some of the decoders.
    private static char[] keyChars;


    /**
     * Both lists stay null until init runs, so every lookup below has to follow an init call.
     */
    private static List<StringDecoder.TwoKeyDecoder> twoKeyDecoders;
    private static List<StringDecoder.OneKeyDecoder> oneKeyDecoders;

    /**
     * The index char widens to an int list position. With ten one-key decoders, only 0 to 9 are
     * valid; any other value raises IndexOutOfBoundsException, which the catch turns into "". The
     * same catch also absorbs failures inside the chosen decoder, such as a null input or a result
     * value that new String(int[], int, int) rejects as a code point.
     */
    private static String decodeOneKey(String obfuscatedWithOneKey, char key1, char index)
    {
        String retval = "";
        // Has to run before the get below, because oneKeyDecoders is null until the first init.
        init();
        try {
            retval = oneKeyDecoders.get(index).decode(obfuscatedWithOneKey, key1);
        } catch (Exception ioobe) {
            return "";
        }
        return retval;
    }

    public static String decode(String obfuscatedWithOneKey, char key1, char index)
    {
        if ((stepC + stepA)*stepC % stepB != 0){
            if (stepC * (stepA + stepC) % two() != 0) {
                stepC = 42;
                checkValue = 10;
            }
            stepC = six();
            checkValue = 57;
        }
        // intern() makes equal results share one String instance; a failed decode returns the
        // interned empty string.
        return decodeOneKey(obfuscatedWithOneKey, key1, index).intern();
    }

    /**
     * 
     * @param obfuscatedWithTwoKeys input string to decode
     * @param key1 the first key
     * @param key2 the second key
     * @param strategy index of the decoder to use
     * @return the decoded string
     */
    public static String decode(String obfuscatedWithTwoKeys, char key1, char key2, char strategy)
    {
        if (stepC * (stepA + stepC) % stepB != 0){
            stepC = six();
            checkValue = six();
            if (stepC * (stepA + stepC) % two() != 0){
                stepC = six();
                checkValue = six();
            }
        }

        // decodeWithTwo never returns null, so intern() always gets either the decoded text or "".
        return decodeWithTwo(obfuscatedWithTwoKeys, key1, key2, strategy).intern();
    }

    /**
     * Returns the table array itself, not a copy, so writing into it changes every later keyed
     * decode. Before the first init it returns null.
     */
    public static char[] keyChars()
    {
        char[] retval = keyChars;
        if ((stepA + stepC)*stepC % stepB != checkValue){
            stepC = 28;
            checkValue = six();
        }

        return retval;
    }

    /**
     * The lookup and the decode are caught separately. A strategy outside 0 to 7 and a failure
     * inside the chosen decoder both end in "".
     */
    private static String decodeWithTwo(String obfuscatedWithTwoKeys, char key1, char key2, char strategy)
    {
        init();
        StringDecoder.TwoKeyDecoder decoder = null;
        try {
            decoder = twoKeyDecoders.get(strategy);
        } catch (Exception ioobe) {
            return "";
        }
        if ((stepA + stepC)*stepC % two() != checkValue){
            stepC = six();
            checkValue = six();

            if ((stepA + stepC)*stepC % stepB != checkValue) {
                stepC = 15;
                checkValue = 56;
            }
        }
        try {
            // decoder is set here because a failed get has already returned above.
            return decoder.decode(obfuscatedWithTwoKeys, key1, key2);
        } catch (Exception ioobe) {
        }
        return "";
    }




    // Set this up once before decoding the first string.
    private static synchronized void init() {
        // Every decode path calls init, and init is synchronized. A thread arriving during the
        // first build therefore waits, then finds needsInit false and uses the finished lists.
        if (!needsInit) return;
        needsInit = false;

        if (stepC * (stepA + stepC) % stepB != 0) {
            stepC = six();
            checkValue = 92;
        }
        if ((stepC + stepA) * stepC % stepB != checkValue) {
            stepC = 39;
            checkValue = 66;
        }
        if (stepC * (stepA + stepC) % stepB != 0) {
            stepC = 70;
            checkValue = six();
        }

        // The table has 46 entries and entry 0 is zero, so keyed decoders index it with i % 46 and
        // at position 0 mix in only the key part. For example, KeyedDiffDecoder at i = 0 subtracts
        // 0 ^ (key + 0), which is just key.
        keyChars = new char[] {
                0, 0x6295, 0x6227, 0x61c7, 0x5f7b, 0x5f27, 0x5e8b, 0x5c77, 0x5c29, 0x59d1,
                0x5957, 0x58f1, 0x58a3, 0x582d, 0x54b3, 0x5455, 0x540d, 0x539f, 0x5347, 0x4ed7,
                0x4e91, 0x4b43, 0x4aed, 0x486d, 0x4813, 0x47bf, 0x475d, 0x440b, 0x43bd, 0x434f,
                0x42e3, 0x4285, 0x4229, 0x41cb, 0x3dbb, 0x3d75, 0x3d1b, 0x3cbf, 0x37a9, 0x373f,
                0x36bb, 0x3653, 0x3605, 0x359b, 0x3565, 0x34f1};


        // The capacities match the ten one-key and eight two-key decoders added below.
        oneKeyDecoders = new ArrayList<StringDecoder.OneKeyDecoder>(10);
        twoKeyDecoders = new ArrayList<StringDecoder.TwoKeyDecoder>(8);


        // One key
        oneKeyDecoders.add(new DiffIndexDecoder());
        // The add order is the order the shuffle starts from. Reordering, adding or removing a
        // decoder here changes which decoder every index selects, so strings encoded for the old
        // mapping would no longer decode to the same text.
        oneKeyDecoders.add(new KeyedDoubleDiffDecoder());
        oneKeyDecoders.add(new TripleDiffDecoder());

        oneKeyDecoders.add(new ConditionalSumDecoder());
        oneKeyDecoders.add(new DoubleKeySumDecoder());
        oneKeyDecoders.add(new SumTripleDecoder());

        oneKeyDecoders.add(new XorSumDecoder());
        oneKeyDecoders.add(new XorDiffDecoder());

        oneKeyDecoders.add(new KeyedDiffDecoder());
        oneKeyDecoders.add(new KeyedSumDecoder());

        // Two key
        twoKeyDecoders.add(new DiffAddChainDecoder());
        twoKeyDecoders.add(new SumDiffChainDecoder());
        twoKeyDecoders.add(new DiffChainDecoder());
        twoKeyDecoders.add(new AddChainPlusDecoder());
        twoKeyDecoders.add(new XorIndexSumDecoder());
        twoKeyDecoders.add(new XorIndexDiffDecoder());

        twoKeyDecoders.add(new DiffXorDecoder());
        twoKeyDecoders.add(new SumXorDecoder());

        // randomize the decoder order with the seed
        Collections.shuffle(oneKeyDecoders, new Random(seed));
        Collections.shuffle(twoKeyDecoders, new Random(seed));
    }


    /**
     * Values above 128 and values below 0 both become 0, so the stored seed always lies in 0..128.
     * For example, setSeed(200) stores 0 and setSeed(100) stores 100. Lists that init has already
     * built are not reshuffled.
     */
    public static void setSeed(int seed) {
        if (seed <= 128) {
            int check = (six() + stepA) * six();
            if (stepC * (one() + stepC) % stepB != 0) {
                stepC = six();
                checkValue = 6;
            }
            if (check % stepB != checkValue) {
                checkValue = six();
            }
            if (seed < 0) {
                seed = 0;
            }
        } else {
            seed = 0;
        }
        // Qualified with the class name because the parameter shadows the static field.
        StringDecoder.seed = seed;
    }

    /**
     * Subclasses take the encoded text and one key char, and each is reached by its shuffled
     * position in oneKeyDecoders.
     */
    public static abstract class OneKeyDecoder {

        public abstract String decode(String toDecode, char key);

    }

    /**
     * Subclasses take the encoded text and two key chars, and each is reached by its shuffled
     * position in twoKeyDecoders.
     */
    public static abstract class TwoKeyDecoder {

        public abstract String decode(String toDecode, char key1, char key2);

    }

    /**
     * Subtracts key + key + i from each unwrapped value before wrapping; DoubleKeySumDecoder adds
     * the same amount. For example, key 10 at position 3 subtracts 23.
     */
    public static class KeyedDoubleDiffDecoder extends OneKeyDecoder {

        /**
         * Like the matching fields in every decoder class below, these static counters are shared
         * by all instances and are read only by the parity checks inside decode.
         */
        public static int two = 2;
        public static int one = 1;
        public static int second;
        public static int count = 79;

        public static int oneValue() { return 1; }
        public static int nextValue() { return 0x44; }


        @Override
        public String decode(String toDecode, char key) {
            // Holds one int slot per UTF-16 char of the input. i counts the values the cursor
            // yields, and only the first i slots go into the result.
            int[] res = new int[toDecode.length()];
            CharCursor cr = new CharCursor(toDecode);
            if ((one + count)*count % two != second) {
                count = nextValue();
                second = 81;
            }
            int i = 0;

            while(cr.hasNext()) {
                if ((count + oneValue())*count % two != second) {
                    count = nextValue();
                    second = 99;
                }

                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                // key is a char, but key + key + i is evaluated in int, so key 'A' (65) at i = 2
                // gives 132 without char overflow.
                res[i] = codec.wrapToRange(codec.unwrapOffset(val) - (key + key + i));

                i++;

            }
            // new String(int[], int, int) reads the slots as Unicode code points and throws on an
            // invalid one. The caller's catch turns that into "".
            return new String(res, 0, i);
        }

    }

    /**
     * Adds key ^ i to each unwrapped value; XorDiffDecoder subtracts the same amount. For example,
     * key 6 at i = 3 adds 6 ^ 3 = 5.
     */
    public static class XorSumDecoder extends OneKeyDecoder {
        public static int one = 1;
        public static int count = 25;
        public static int second;
        public static int two = 2;

        public static int nextValue() { return 0x63; }

        @Override
        public String decode(String toDecode, char key) {

            int[] res = new int[toDecode.length()];
            CharCursor cr = new CharCursor(toDecode);
            int i = 0;

            while(cr.hasNext()) {

                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                // The parentheses matter because + binds tighter than ^ in Java; without them the
                // line would compute (value + key) ^ i.
                int num = codec.unwrapOffset(val) + (key ^ i);

                if ((count + one) * count % two != second) {
                    if (count * (one + count) % two != 0) {
                        count = 98;
                        second = nextValue();
                    }
                    count = 24;
                    second = nextValue();
                }

                res[i] = codec.wrapToRange(num);

                i++;
            }

            return new String(res, 0, i);
        }
    }

    /**
     * Subtracts key ^ i, the amount XorSumDecoder adds. For example, key 12 at i = 5 subtracts 12
     * ^ 5 = 9.
     */
    public static class XorDiffDecoder extends OneKeyDecoder {
        public static int two = 2;
        public static int second;
        public static int one = 1;
        public static int count = 82;

        @Override
        public String decode(String toDecode, char key) {
            if ((one + count) * count % two != second) {
                count = 60;
                second = 10;
            }
            int[] res = new int[toDecode.length()];
            CharCursor cr = new CharCursor(toDecode);
            int i = 0;
            while (cr.hasNext()) {
                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                if ((one + count) * count % two != second) {
                    count = 38;
                    second = 81;
                }
                res[i] = codec.wrapToRange(codec.unwrapOffset(val) - (key ^ i));
                i++;
            }
            return new String(res, 0, i);
        }
    }

    /**
     * Adds (i * key2) ^ key1, since * binds tighter than ^. For example, key1 3 and key2 4 at i =
     * 2 give 8 ^ 3 = 11.
     */
    public static class XorIndexSumDecoder
            extends TwoKeyDecoder
    {
        public static int count = 69;
        public static int one = 1;
        public static int two = 2;
        public static int second;

        public static int nextValue() { return 0x5c; }


        @Override
        public String decode(String toDecode, char key1, char key2)
        {
            int[] res = new int[toDecode.length()];
            CharCursor cr = new CharCursor(toDecode);
            int i = 0;
            while (cr.hasNext()) {
                int codePoint = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(codePoint);
                int toUse = codec.unwrapOffset(codePoint) + (i * key2 ^ key1);
                if ((nextValue() + one) * nextValue() % two != second) {
                    second = nextValue();
                }
                res[i] = codec.wrapToRange(toUse);


                i++;

            }

            String result = new String(res, 0, i);
            if ((one + count) * count % two != second) {
                count = nextValue();
                second = 0x4a;
            }
            return result;
        }
    }

    /**
     * Subtracts (i * strategy) ^ key, the amount XorIndexSumDecoder adds when its key1 equals key
     * here and its key2 equals strategy.
     */
    public static class XorIndexDiffDecoder
            extends TwoKeyDecoder
    {
        public static int two = 2;
        public static int second;
        public static int one = 1;
        public static int count = 0x47;

        public static int nextValue() { return 0x5B; }

        @Override
        public String decode(String toDecode, char key, char strategy)
        {
            int len = toDecode.length();

            if ((one + count) * count % two != second) {
                count = nextValue();
                second = nextValue();
            }
            int[] res = new int[len];
            CharCursor cr = new CharCursor(toDecode);
            int i = 0;

            while (cr.hasNext()) {
                int codePoint = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(codePoint);



                if (count * (one + count) % two != 0) {
                    count = nextValue();
                    second = nextValue();

                }
                // Worked case: key 1 and strategy 5 at i = 3 give (15) ^ 1 = 14, so 14 is taken
                // off before wrapping.
                int toUse = codec.unwrapOffset(codePoint) - (i * strategy ^ key);


                res[i] = codec.wrapToRange(toUse);


                i++;
            }
            return new String(res, 0, i);
        }
    }


    /**
     * Subtracts keyChars()[i % 46] ^ (i * strategy + key1), because * and + both bind tighter than
     * ^.
     */
    public static class DiffXorDecoder
            extends TwoKeyDecoder
    {
        public static int two = 2;
        public static int one = 1;
        public static int count = 82;

        public static int oneValue() { return 1; }
        public static int nextValue() { return 35; }

        @Override
        public String decode(String toDecode, char key1, char strategy)
        {
            int[] res = new int[toDecode.length()];
            CharCursor cr = new CharCursor(toDecode);
            int i = 0;
            while (cr.hasNext()) {
                int codePoint = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(codePoint);
                int myVal = codec.unwrapOffset(codePoint);

                if (count * (one + count) % two != 0) {
                    count = 97;
                    one = 3;
                }

                // keyChars() is called twice per char, once for the element and once for the
                // length; both calls return the same array. At i = 0 the table entry is zero, so
                // this subtracts just key1.
                int toUse = codec.wrapToRange(myVal
                        - (StringDecoder.keyChars()[i % StringDecoder.keyChars().length] ^ i * strategy + key1));


                if (count * (oneValue() + count) % two != 0) {
                    count = 77;
                    two = nextValue();
                }
                res[i] = toUse;


                i++;
            }
            return new String(res, 0, i);
        }
    }


    /**
     * Adds keyChars()[i % 46] ^ (key + key + i). This differs from KeyedDiffDecoder, which XORs
     * with key + i, so for a nonzero key the two amounts are not equal.
     */
    public static class KeyedSumDecoder extends OneKeyDecoder
    {
        public static int one = 1;
        public static int two = 2;
        public static int count = 0x46;

        public static int nextValue() { return 0x48; }


        @Override
        public String decode(String toDecode, char key)
        {
            int[] res = new int[toDecode.length()];
            CharCursor cr = new CharCursor(toDecode);
            int i = 0;
            while (cr.hasNext()) {
                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                int ch = codec.unwrapOffset(val);
                // i % length keeps the index inside the 46-entry table for longer inputs; for
                // example, i = 47 reads entry 1.
                char keyChar = StringDecoder.keyChars()[i % StringDecoder.keyChars().length];
                int mixedKey = key + key + i;
                if (count * (one + count) % two != 0) {
                    count = 51;
                    one = nextValue();
                }

                // At i = 0 the table entry is zero, so this adds 2 * key; key 5 adds 10.
                res[i] = codec.wrapToRange(ch + (keyChar ^ mixedKey));

                i++;
            }

            String result = new String(res, 0, i);
            if (nextValue() * (one + nextValue()) % two != 0) {
                count = nextValue();
                one = nextValue();
            }
            return result;

        }
    }

    /**
     * Subtracts keyChars()[i % 46] ^ (key + i). + binds tighter than ^, so the key and the
     * position are summed before the XOR.
     */
    public static class KeyedDiffDecoder
            extends OneKeyDecoder
    {

        public static int second;
        public static int two = 2;
        public static int count = 0x5;
        public static int one = 1;

        public static int nextValue() { return 0x63; }

        @Override
        public String decode(String input, char key) {
            if ((nextValue() + one)* nextValue() % two != second) {
                second = 0x3;
            }
            int res[] = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            int i = 0;
            while(cr.hasNext()) {
                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                int ch = codec.unwrapOffset(val);

                if ((one + count)* count % two != second) {
                    count = 82;
                    second = 26;
                }

                // Worked case: at i = 0 the entry is zero, so key 7 subtracts 0 ^ 7 = 7.
                int toUse = codec.wrapToRange(ch - (StringDecoder.keyChars()[i % StringDecoder.keyChars().length] ^ key + i));
                res[i] = toUse;
                i++;
            }
            return new String(res, 0, i);
        }
    }

    /**
     * Adds (key1 + i) - strategy; DiffAddChainDecoder subtracts the same amount.
     */
    public static class SumDiffChainDecoder extends TwoKeyDecoder {

        public static int one = 1;
        public static int count = 41;
        public static int two = 2;
        public static int second;

        public static int nextValue() { return 0x40; }

        public static int twoValue() { return 2; }

        @Override
        public String decode(String input, char key1, char strategy) {
            int len = input.length();
            int[] res = new int[len];
            CharCursor cr = new CharCursor(input);
            int i = 0;

            while (cr.hasNext()) {
                int codePoint = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(codePoint);

                if ((one + count)* count % twoValue() != second) {
                    count = 19;
                    second = 0x4f;
                }
                int decodeInt = codec.unwrapOffset(codePoint);
                // For example, key1 20 and strategy 5 at i = 1 add 21 - 5 = 16.
                int toUse = codec.wrapToRange(decodeInt + (key1 + i) - strategy);
                res[i] = toUse;

                i++;
                if ((one + count)* count % two != second) {
                    count = nextValue();
                    second = 0x40;
                }

            }

            return new String(res, 0, i);
        }
    }

    /**
     * Adds key1 + i + strategy; DiffChainDecoder subtracts the same total.
     */
    public static class AddChainPlusDecoder extends TwoKeyDecoder {

        public static int count = 25;
        public static int one = 1;
        public static int two = 2;
        public static int second;

        public static int nextValue() {
            return 0x3B;
        }

        @Override
        public String decode(String input, char key1, char strategy) {
            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            int i = 0;
            while (cr.hasNext()) {
                int codePoint = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(codePoint);


                // For example, key1 7 and strategy 2 at i = 4 give an offset of 13.
                int myKey1 = key1 + i + (strategy);
                int myVal = codec.unwrapOffset(codePoint);
                int toUse = codec.wrapToRange(myVal + myKey1);
                if ((nextValue() + one) * nextValue() % two != second) {
                    if (count * (one + count) % two != 0) {
                        count = nextValue();
                        second = nextValue();

                    }
                    second = 0x27;
                }


                res[i] = toUse;
                i++;
            }
            return new String(res, 0, i);
        }
    }



    /**
     * Subtracts key1 + i + strategy, the amount AddChainPlusDecoder adds.
     */
    public static class DiffChainDecoder
            extends TwoKeyDecoder
    {

        public static int second;
        public static int two = 2;
        public static int count = 0x36;
        public static int one = 1;

        public static int nextValue() { return 0x1e; }

        @Override
        public String decode(String input, char key1, char strategy) {
            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            if ((count + one) * count % two != second) {
                if (count * (one + count) % two != 0) {
                    count = 4;
                    second = nextValue();
                }
                count = 0x3;
                second = 0x13;
            }
            int i = 0;

            while (cr.hasNext()) {
                int codePoint = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(codePoint);
                int myInt = codec.unwrapOffset(codePoint);
                // The two subtractions equal one subtraction of key1 + i + strategy; key1 7 and
                // strategy 2 at i = 4 take off 13.
                int toUse = codec.wrapToRange(myInt - (key1 + i) - strategy);
                res[i] = toUse;
                i++;
            }


            return new String(res, 0, i);
        }
    }

    /**
     * Subtracts key1 + i, then adds strategy back.
     */
    public static class DiffAddChainDecoder
            extends TwoKeyDecoder
    {
        public static int two = 2;
        public static int second;
        public static int one = 1;
        public static int count = 0x7;

        @Override
        public String decode(String input, char key1, char strategy) {
            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            int i = 0;


            while(cr.hasNext()) {
                int codePoint = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(codePoint);

                if ((count + one)*count % two != second) {
                    if ((one + count)*count % two != second) {
                        count = 0x35;
                        second = 0x63;
                    }
                    count = 0x3d;
                    second = 0x42;
                }


                // The net change can be positive: key1 1 and strategy 10 at i = 0 give -1 + 10, a
                // net addition of 9.
                res[i] = codec.wrapToRange(codec.unwrapOffset(codePoint) - (key1 + i) + strategy);
                i++;
            }
            return new String(res, 0, i);
        }
    }


    /**
     * Adds keyChars()[i % 46] ^ (key1 + key1 + i * strategy).
     */
    public static class SumXorDecoder
            extends TwoKeyDecoder
    {
        public static int one = 1;
        public static int second;
        public static int count = 0x32;
        public static int two = 2;

        public static int nextValue() { return 0x11; }
        @Override
        public String decode(String input, char key1, char strategy)
        {
            if (count * (one + count) % two != 0) {
                count = 22;
                one = 20;
            }
            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            int i = 0;
            while (cr.hasNext()) {
                int codePoint = cr.nextChar();

                RangeCodec codec = RangeCodec.codecFor(codePoint);

                // Evaluated in int before the XOR. At i = 0 the table entry is zero, so key1 5
                // adds 10.
                int myKey = key1 + key1 + i * strategy;
                int ch = codec.unwrapOffset(codePoint);
                int decode= ch + (StringDecoder.keyChars()[i % StringDecoder.keyChars().length] ^ myKey);
                res[i] = codec.wrapToRange(decode);
                i++;

                if ((one + count) * count % two != second) {
                    count = nextValue();
                    second = nextValue();
                }
            }
            return new String(res, 0, i);
        }
    }

    /**
     * Adds key1 + key1 + i, the amount KeyedDoubleDiffDecoder subtracts.
     */
    public static class DoubleKeySumDecoder extends OneKeyDecoder
    {
        public static int count = 0x4c;
        public static int one = 1;

        public static int two() { return 2; }

        public static int nextValue() { return 0x10; }


        @Override
        public String decode(String input, char key1)
        {

            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            int i = 0;
            while(cr.hasNext()) {

                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                int ch = codec.unwrapOffset(val);



                if (count * (one + count) % two() != 0) {
                    count = 54;
                    one = nextValue();
                }
                // For example, key1 10 at i = 3 adds 23.
                int sum = ch + (key1 + key1 + i);

                if (count * (one + count) % two() != 0) {
                    count = 96;
                    one = 40;
                }
                res[i] = codec.wrapToRange(sum);


                i++;
            }
            return new String(res, 0, i);
        }

    }

    /**
     * Adds key1 + key1 + key1 + i; TripleDiffDecoder subtracts the same amount.
     */
    public static class SumTripleDecoder extends OneKeyDecoder
    {
        public static int one = 1;
        public static int two = 2;
        public static int count = 41;

        public static int nextValue() { return 66; }

        @Override
        public String decode(String input, char key1)
        {
            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            int i = 0;
            while (cr.hasNext()) {
                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                int ch = codec.unwrapOffset(val);
                if (count * (one + count) % two != 0) {
                    count = nextValue();
                    one = 68;
                }
                // For example, key1 4 at i = 2 adds 14.
                int sum = codec.wrapToRange(ch + (key1 + key1 + key1 + i));
                if (count * (one + count) % two != 0) {
                    count = 15;
                    one = nextValue();
                }
                res[i] = sum;
                i++;
            }
            return new String(res, 0, i);
        }
    }

    /**
     * Subtracts three times key1 plus the position, the amount SumTripleDecoder adds.
     */
    public static class TripleDiffDecoder extends OneKeyDecoder
    {
        public static int two = 2;
        public static int second;
        public static int one = 1;
        public static int count = 0x30;

        public static int nextValue() { return 0x38; }
        @Override
        public String decode(String input, char key1)
        {
            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            int i = 0;
            while (cr.hasNext()) {

                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                if ((one + count)* count % two != second) {
                    count = 0x11;
                    second = 0x50;
                }
                int ch = codec.unwrapOffset(val);


                if ((nextValue() + one) * nextValue()  % two != second) {
                    second = nextValue();
                }
                // For example, key1 4 at i = 2 subtracts 14.
                res[i] = codec.wrapToRange(ch - (key1 + key1 + key1 + i));

                i++;
            }
            return new String(res, 0, i);
        }
    }


    /**
     * Subtracts key1 + i from each unwrapped value.
     */
    public static class DiffIndexDecoder extends OneKeyDecoder
    {

        public static int count = 0xb;
        public static int one = 1;
        public static int two = 2;
        public static int second;

        public static int nextValue() { return 0x48; }
        public static int oneValue() { return 1; }

        @Override
        public String decode(String input, char key1) {
            int[] res = new int[input.length()];
            CharCursor cr = new CharCursor(input);
            if ((one + count) * count % two != second) {
                count = nextValue();
                second = nextValue();

            }
            int i = 0;

            while (cr.hasNext()) {
                int val = cr.nextChar();
                RangeCodec codec = RangeCodec.codecFor(val);
                int ch = codec.unwrapOffset(val);

                // For example, key1 9 at i = 3 subtracts 12 before wrapping.
                res[i] = codec.wrapToRange(ch - (key1 + i));
                i++;
                if (nextValue() * (oneValue() + nextValue()) % two != 0) {
                    count = 0x9;
                    second = nextValue();
                }
            }
            return new String(res, 0, i);
        }
    }

    /**
     * Adds key1 + i to each unwrapped value, the amount DiffIndexDecoder subtracts.
     */
    public static class ConditionalSumDecoder
            extends OneKeyDecoder {

        public static int count = 0x4d;
        public static int one = 1;
        public static int two = 2;
        public static int second;

        public static int nextValue() { return 0x36; }


        @Override
        public String decode(String input, char key1) {
            int[] res = new int[input.length()];
            CharCursor cursor = new CharCursor(input);
            int i = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.nextChar();
                if ((nextValue() + one) * nextValue() % two != second) {
                    second = nextValue();
                    if ((one + count) * count % two != second) {
                        count = nextValue();
                        second = 65;
                    }
                }
                RangeCodec codec = RangeCodec.codecFor(codePoint);
                // Adds key1 + i, the inverse of DiffIndexDecoder.
                res[i] = codec.wrapToRange(codec.unwrapOffset(codePoint) + (key1 + i));
                i++;
            }
            return new String(res, 0, i);

        }
    }

    // The callers name these entry points differently; each one is the decoder above under that name.
    public static String decodePair(String s, char a, char b) { return decode(s, a, b); }
    /**
     * Three-char forms resolve to decode(String, char, char), so b is the index into the ten
     * shuffled one-key decoders, not a second key.
     */
    public static String decodeString(String s, char a, char b) { return decode(s, a, b); }
    public static String decodeWithTwoChars(String s, char a, char b) { return decode(s, a, b); }
    public static String decodeWithTwoKeys(String s, char a, char b) { return decode(s, a, b); }
    /**
     * Four-char forms resolve to the two-key overload: b is the second key and c picks one of the
     * eight shuffled two-key decoders.
     */
    public static String decodeStringAlt(String s, char a, char b, char c) { return decode(s, a, b, c); }
    public static String decodeTriple(String s, char a, char b, char c) { return decode(s, a, b, c); }
    public static String decodeWithThreeChars(String s, char a, char b, char c) { return decode(s, a, b, c); }
    public static String decodeWithThreeKeys(String s, char a, char b, char c) { return decode(s, a, b, c); }
}
