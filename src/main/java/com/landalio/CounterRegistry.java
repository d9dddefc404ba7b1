package com.landalio;

// Written for the build: the session object EditTextHandler hands to each field's focus listener.
// Nothing in the build reads from it.
public class CounterRegistry {
}
