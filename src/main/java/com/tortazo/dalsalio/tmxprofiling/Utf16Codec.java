package com.tortazo.dalsalio.tmxprofiling;

// Written for the build: CharCodec names this range class but the sources lack it. It covers code
// units 0x800 to 0xFFFF, as the codec package's MidRangeCodec does.
public final class Utf16Codec extends CharCodec {
    private static final int OFFSET = 0x800;
    private static final int SIZE = 0xF800;

    @Override
    public int wrapAndStep(int position) {
        int remainder = position % SIZE;
        if (remainder < 0) {
            remainder += SIZE;
        }
        return remainder + OFFSET;
    }

    @Override
    public int cycleLength() {
        return SIZE;
    }

    @Override
    public int stepBack(int position) {
        return position - OFFSET;
    }

    @Override
    public boolean isAsciiChar(int codePoint) {
        return codePoint >= OFFSET && codePoint < 0x10000;
    }
}
