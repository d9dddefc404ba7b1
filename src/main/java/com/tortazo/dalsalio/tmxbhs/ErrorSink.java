/*
 * Offers one static sink for exceptions whose handler keeps, logs and rethrows nothing, so calling
 * it never changes control flow.
 */
package com.tortazo.dalsalio.tmxbhs;

public class ErrorSink {
    public static int modulus = 2;
    public static int remainder;
    public static int counter = 74;
    public static int increment = 1;

    public static int seedValue() {
        return 68;
    }

    // Errors passed here are ignored.
    public static void handle(Throwable throwable){
    }
}
