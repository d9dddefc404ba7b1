package com.landalio;

public class ValueTag {

    public String label;
    public int code;

    public ValueTag(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
