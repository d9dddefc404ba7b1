/*
 * Holds a table of public constant strings, each produced once during class initialisation by
 * StringDecoder from a short prefix and two or three characters. Each character comes from a seed
 * method result XORed with a fixed constant. Java runs the field initialisers and the two static
 * blocks in their textual order, so the seed methods, SeededRandom.nextSeededInt among them, are
 * called in declaration order, once per use.
 */
package com.landalio;

/**
 * Final with a private constructor, so it is never instantiated and is used only through its
 * static members.
 */
public final class StringTable {
    /**
     * Mutable ints read and reassigned by the static blocks below during class initialisation.
     */
    public static int modulus = 2;
    public static int baseValue = 40;
    public static int addend = 1;
    public static int expectedRemainder;

    private StringTable() {
    }

    /**
     * Supplies the modulus in the second static block.
     */
    public static int constantTwo() {
        return 2;
    }

    /**
     * Used twice in the second static block's product.
     */
    public static int constantFifty() {
        return 50;
    }

    /**
     * Each argument is an int XORed with a constant and cast to char, which keeps only the low 16
     * bits; e.g. 0x12345678 becomes 0x5678. If any decode call throws, class initialisation fails
     * and later uses of StringTable raise NoClassDefFoundError.
     */
    public static final String encodedText01 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a05), (char) (SecondSeedSource.getSecondSeed() ^ 0x587725d8), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30));
    public static final String encodedText02 = StringDecoder.decodeLong("", (char) (SecondSeedSource.getSecondSeed() ^ 0x587725ab), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd31), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5c));
    public static final String encodedText03 = StringDecoder.decodeLong("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd0a), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a99), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37));

    static {
        // Runs after encodedText01 to encodedText03 are set and before encodedText04, touching
        // only the int fields declared above.
        if ((addend + baseValue) * baseValue % modulus != expectedRemainder) {
            baseValue = 14;
            expectedRemainder = 77;
        }
    }

    /**
     * decodeLong takes three characters after the prefix and decodeText two; each field uses one
     * or the other, so moving a field between them means adding or removing one seed-derived
     * character.
     */
    public static final String encodedText04 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f5b5), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcda4), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a32));
    /**
     * First decodeText entry; its two characters come from two different seed sources, while other
     * entries, such as encodedText06, take both from the same one.
     */
    public static final String encodedText05 = StringDecoder.decodeText("", (char) (SecondSeedSource.getSecondSeed() ^ 0x58772599), (char) (SeedSource.getSeed() ^ 0x23b5f5e4));
    public static final String encodedText06 = StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f540), (char) (SeedSource.getSeed() ^ 0x23b5f5e5));
    public static final String encodedText07 = StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f54c), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd59));

    static {
        // Runs between encodedText07 and encodedText08; it reads expectedRemainder after the first
        // block has had its chance to set it.
        if ((constantFifty() + addend) * constantFifty() % constantTwo() != expectedRemainder) {
            expectedRemainder = constantFifty();
        }
    }

    public static final String encodedText08 = StringDecoder.decodeText("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ab4), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5b));
    public static final String encodedText09 = StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f5f9), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd58));
    /**
     * Every nextSeededInt use in this list is a separate call made in sequence, so inserting an
     * entry above shifts which call each later entry receives.
     */
    public static final String encodedText10 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24af9), (char) (SecondSeedSource.getSecondSeed() ^ 0x58772523), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30));
    /**
     * One of three entries, with encodedText23 and encodedText27, that pass a non-empty prefix;
     * the rest pass an empty one.
     */
    public static final String encodedText11 = StringDecoder.decodeLong("+", (char) (SeedSource.getSeed() ^ 0x23b5f5d1), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a42), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5f));
    public static final String encodedText12 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24aab), (char) (SeedSource.getSeed() ^ 0x23b5f54e), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36));
    public static final String encodedText13 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f5b9), (char) (SeedSource.getSeed() ^ 0x23b5f518), (char) (SecondSeedSource.getSecondSeed() ^ 0x58772598));
    public static final String encodedText14 = StringDecoder.decodeText("", (char) (SecondSeedSource.getSecondSeed() ^ 0x587725ef), (char) (SeedSource.getSeed() ^ 0x23b5f5ec));
    public static final String encodedText15 = StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f54b), (char) (SecondSeedSource.getSecondSeed() ^ 0x5877259f));
    public static final String encodedText16 = StringDecoder.decodeText("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24acf), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5e));
    public static final String encodedText17 = StringDecoder.decodeText("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a6e), (char) (SeedSource.getSeed() ^ 0x23b5f5ef));
    public static final String encodedText18 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f5c7), (char) (SeedSource.getSeed() ^ 0x23b5f538), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5c));
    public static final String encodedText19 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a51), (char) (SecondSeedSource.getSecondSeed() ^ 0x587725c1), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5e));
    public static final String encodedText20 = StringDecoder.decodeLong("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcdcd), (char) (SeededRandom.nextSeededInt() ^ 0xfff24ac2), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd58));
    public static final String encodedText21 = StringDecoder.decodeText("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd2c), (char) (SeedSource.getSeed() ^ 0x23b5f5e9));
    /**
     * Both leading characters come from successive nextSeededInt calls, evaluated left to right as
     * Java requires for arguments.
     */
    public static final String encodedText22 = StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24aa3), (char) (SeededRandom.nextSeededInt() ^ 0xfff24ae7), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd58));
    public static final String encodedText23 = StringDecoder.decodeLong("(", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd04), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcde1), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a34));
    public static final String encodedText24 = StringDecoder.decodeText("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcde7), (char) (SecondSeedSource.getSecondSeed() ^ 0x58772599));
    /**
     * All three characters here come from SeedSource.getSeed, each XORed with a different
     * constant.
     */
    public static final String encodedText25 = StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f5cf), (char) (SeedSource.getSeed() ^ 0x23b5f5ab), (char) (SeedSource.getSeed() ^ 0x23b5f5ea));
    public static final String encodedText26 = StringDecoder.decodeText("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd46), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5a));
    public static final String encodedText27 = StringDecoder.decodeText(")", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a8d), (char) (SecondSeedSource.getSecondSeed() ^ 0x58772599));
    public static final String encodedText28 = StringDecoder.decodeText("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcdd2), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33));
    public static final String encodedText29 = StringDecoder.decodeText("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd51), (char) (SeedSource.getSeed() ^ 0x23b5f5ec));
    public static final String encodedText30 = StringDecoder.decodeText("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24af4), (char) (SeedSource.getSeed() ^ 0x23b5f5e8));
    public static final String encodedText31 = StringDecoder.decodeText("", (char) (SecondSeedSource.getSecondSeed() ^ 0x587725eb), (char) (SecondSeedSource.getSecondSeed() ^ 0x5877259d));
    public static final String encodedText32 = StringDecoder.decodeLong("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd1b), (char) (SeededRandom.nextSeededInt() ^ 0xfff24ad3), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5a));
    public static final String encodedText33 = StringDecoder.decodeText("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd7b), (char) (SecondSeedSource.getSecondSeed() ^ 0x58772595));
    public static final String encodedText34 = StringDecoder.decodeLong("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd9a), (char) (SeedSource.getSeed() ^ 0x23b5f5ff), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5a));
    /**
     * Declared last, so initialised last; new entries appended below it leave the seed-call order
     * of all earlier entries unchanged.
     */
    public static final String encodedText35 = StringDecoder.decodeLong("", (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcdbd), (char) (SeedSource.getSeed() ^ 0x23b5f5b4), (char) (ThirdSeedSource.getThirdSeed() ^ 0x40fbcd5a));

}
