package com.tortazo.dalsalio.codec;

// Written for the build: one collected item as ProfileCollector writes it out.
public interface DataEntry {
    void appendTo(StringBuilder out, Object options);
}
