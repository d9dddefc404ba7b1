package com.landalio;

public class SeekEntry {
    public String name;
    public String seek_value;

    /**
     * Constructor
     *
     * @param name entry name
     * @param seek_value seek value of the entry
     */
    public SeekEntry(String name, String seek_value) {
        this.name = name;
        this.seek_value = seek_value;
    }
}
