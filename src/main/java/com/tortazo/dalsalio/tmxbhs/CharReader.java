package com.tortazo.dalsalio.tmxbhs;

// Written for the build: the decoders in StringDecoder read their input through this class, which
// the sources lack. It hands out the string's UTF-16 units one at a time.
public final class CharReader {
    private final String source;
    private int position;

    public CharReader(String source) {
        this.source = source;
    }

    public boolean hasNext() {
        return position < source.length();
    }

    public int nextChar() {
        return source.charAt(position++);
    }
}
