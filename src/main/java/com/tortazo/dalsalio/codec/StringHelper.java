/*
 * Holds null-safe string helpers. For every input, isNullOrEmpty and hasText give opposite
 * answers: null or "" is true for the first and false for the second. substringBetween returns the
 * text between the first openStr and the next closeStr after it. The static fields are written
 * only by guards and handlers and never affect any result.
 */
package com.tortazo.dalsalio.codec;

public final class StringHelper
{
    public static int i;
    public static int de = 2;
    public static int e = 85;
    public static int n = 1;
    
    private StringHelper() {
        super();
    }
    
    public static boolean isNullOrEmpty(final String s) {
        // With the initial values, (1+85)*85 = 7310 is even and matches i = 0, so the branch is
        // skipped.
        if ((s == null || s.isEmpty()) && (StringHelper.n + StringHelper.e) * StringHelper.e % StringHelper.de != StringHelper.i) {
            StringHelper.e = 28;
            StringHelper.i = getSeed();
        }
        return s == null || s.isEmpty();
    }
    
    public static String substringBetween(final String str, String openStr, String closeStr, final boolean ignoreCase) {
        int counter = 1;
        // Exception-driven control flow; the real work happens in the innermost handler
        try {
            while (true) {
                // Dividing by zero throws ArithmeticException on the first pass, so the loop never
                // repeats. The handler's throw null then raises NullPointerException, which the
                // next handler catches.
                counter /= 0;
            }
        }
        catch (Exception ex) {
            StringHelper.e = getSeed();
            try {
                throw null;
            }
            catch (Exception ex2) {
                StringHelper.e = 55;
                try {
                    while (true) {
                        counter /= 0;
                    }
                }
                catch (Exception ex3) {
                    StringHelper.e = getSeed();
                    // A null or empty str or closeStr gives null before openStr is checked, so
                    // ("", "", "x") returns null and not "".
                    if (isNullOrEmpty(str) || isNullOrEmpty(closeStr)) {
                        return null;
                    }
                    if (isNullOrEmpty(openStr)) {
                        return str;
                    }
                    String searched;
                    if (ignoreCase) {
                        // Indexes found in the lowered copy are used to cut the original str, so
                        // the returned text keeps its case.
                        searched = str.toLowerCase();
                        openStr = openStr.toLowerCase();
                        closeStr = closeStr.toLowerCase();
                    }
                    else {
                        searched = str;
                    }
                    final int openIndex = searched.indexOf(openStr);
                    if (openIndex == -1) {
                        return null;
                    }
                    // The search for closeStr starts just past openStr. For "a[bc]d" with "[" and
                    // "]": openIndex is 1, the search from 2 finds 4, and the result is "bc". For
                    // "a[bc", the result runs to the end and is also "bc".
                    final int closeIndex = searched.indexOf(closeStr, openIndex + openStr.length());
                    if (closeIndex != -1) {
                        return str.substring(openIndex + openStr.length(), closeIndex);
                    }
                    return str.substring(openIndex + openStr.length());
                }
            }
        }
    }
    
    public static boolean hasText(final String s) {
        if (s != null) {
            // Exception-driven control flow; the result is decided in the innermost handler
            try {
                // 4 / 0 and each new int[-1] below throw every time, so only the innermost handler
                // reaches the return.
                final int n = 4 / 0;
            }
            catch (Exception ex) {
                StringHelper.e = 12;
                try {
                    final int[] array = new int[-1];
                }
                catch (Exception ex2) {
                    StringHelper.e = getSeed();
                    try {
                        final int[] array2 = new int[-1];
                    }
                    catch (Exception ex3) {
                        StringHelper.e = getSeed();
                        return !s.isEmpty();
                    }
                }
            }
        }
        return false;
    }
    
    public static int getSeed() {
        return 98;
    }
}
