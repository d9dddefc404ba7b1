package com.tortazo.dalsalio.tmxauth;

import java.util.HashSet;
import java.util.Set;

// Written for the build: the error list AuthRequestBuilder reads. Nothing in these sources reports
// to it, so it is empty.
public final class ErrorReporter {
    public static Set<String> getReportedErrors() {
        return new HashSet<>();
    }
}
