/*
 * Wraps android.util.Log with tag building, placeholder formatting and a process-wide disable
 * flag. Info-level calls pass through isLoggableInternal, which needs the flag clear and
 * Log.isLoggable to agree, while error-level calls consult only Log.isLoggable. format fills a
 * template by finding a precompiled pattern once per argument, and the varargs overloads feed its
 * output into the plain logging methods. NoopLogger and its subclasses offer similar entry points,
 * most with empty bodies. Guard checks scattered through the methods rewrite the static guard
 * fields but never change what is logged or returned.
 */
package com.tortazo.dalsalio.tmxauth;

import android.util.Log;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A wrapper of {@link Log} that can gate logging behind a disable flag.
 */
public class TmxLogger {

    /**
     * getTag cuts longer tags to their first 23 characters.
     */
    private static final int MAX_TAG_LENGTH = 23;
    private static final Pattern PLACEHOLDER_PATTERN;
    private static final boolean DEBUG_ENABLED = false;
    private static boolean disabled = false;
    public static int guardModulus;
    public static int guardStart = 1;
    public static int guardValue;
    public static int guardTarget;

    static {
        guardValue = 15;
        guardModulus = 2;
        // The pattern text is decoded once at class load, so every format call reuses the same
        // compiled PLACEHOLDER_PATTERN.
        String str = StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f4c),
                (char) (SeedGenerator.getSeed() ^ 0x24608596));
        if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
            guardValue = getSix();
            guardTarget = 87;
        }

        PLACEHOLDER_PATTERN = Pattern.compile(str);
        disabled = false;
    }

    public static void e(String tag, String message) {
        if (android.util.Log.isLoggable(tag, android.util.Log.ERROR)) {
            int i = 0;
            try {
                while (true) {
                    // Dividing by zero throws ArithmeticException on the first pass, so the loop
                    // never repeats and the message is logged from the catch block.
                    i /= 0;
                }
            } catch (Exception ex) {
                guardValue = 75;
                android.util.Log.e(tag, message);
            }
        }
    }

    public static void i(String tag, String message) {
        if (isLoggableInternal(tag, android.util.Log.INFO)) {
            if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
                guardValue = getSix();
                guardTarget = getSix();
            }

            android.util.Log.i(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (guardValue * (guardStart + guardValue) % getTwo() != 0) {
            guardValue = 93;
            guardTarget = getSix();
        }

        // Like the two-argument e, this checks only Log.isLoggable, so setDisabled(true) does not
        // silence errors.
        if (android.util.Log.isLoggable(tag, android.util.Log.ERROR)) {
            android.util.Log.e(tag, message, throwable);
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (isLoggableInternal(tag, android.util.Log.INFO)) {
            if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
                guardValue = 32;
                guardTarget = 70;
            }

            android.util.Log.i(tag, message, throwable);
        }
    }

    public static void e(String tag, String message, String... args) {
        // The String varargs are passed on as Object[] so format treats each string as one
        // argument.
        e(tag, format(message, (Object[]) args));
        if (guardValue * (guardStart + guardValue) % guardModulus != 0) {
            guardValue = getSix();
            guardTarget = 60;
        }
    }

    public static void i(String tag, String message, String... args) {
        if (guardValue * (guardStart + guardValue) % guardModulus != 0) {
            guardValue = getSix();
            guardTarget = 37;
        }

        i(tag, format(message, (Object[]) args));
    }

    private TmxLogger() {
    }

    public static void setDisabled(boolean value) {
        // Only the info path, isLoggable and isEnabled read this flag, a plain static field shared
        // by every caller.
        disabled = value;
        if (guardValue * (guardStart + guardValue) % guardModulus != 0) {
            guardValue = 38;
            guardStart = 42;
        }

    }

    /**
     * Reports the inverse of the flag set by setDisabled; the guard inside does not affect the
     * result.
     */
    public static boolean isEnabled() {
        if (!disabled) {
            int six = getSix();
            if (six * (guardStart + six) % getTwo() != 0) {
                guardValue = 11;
                guardTarget = getSix();
            }
            return true;
        }
        return false;
    }

    public static String getTag(final Class clazz) {
        String tag = StringDecoder.decodeTriple("", (char) (IntConstantsB
                .getValue() ^ 0xfe7c0244), (char) (SeedGenerator.getSeed() ^ 0x246085cd),
                (char) (IntConstantsC.getSeed() ^ 0x42e67b94)) + clazz.getSimpleName();

        if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
            guardValue = getSix();
            guardTarget = 36;
        }

        // A tag of 30 characters, for example, keeps only its first 23.
        if (tag.length() > MAX_TAG_LENGTH) {
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }

        return tag;
    }

    private static boolean isLoggableInternal(String tag, int level) {
        // Both conditions must hold; when disabled, the && returns false without asking Log.
        if (!disabled && android.util.Log.isLoggable(tag, level)) {
            if ((getSix() + guardStart) * getSix() % getTwo() != getZero()) {
                guardStart = 77;
            }
            return true;
        }
        return false;
    }

    public static boolean isLoggable(String tag, int level) {
        return isLoggableInternal(tag, level);
    }

    // Replaces each placeholder match with the next argument in order
    public static String format(String template, Object... args) {
        // A null template or null argument array short-circuits to an empty string without
        // touching the pattern.
        if (template != null && args != null) {
            final Matcher matcher = PLACEHOLDER_PATTERN.matcher(template);
            final StringBuffer sb = new StringBuffer();

            for (final Object o : args) {
                // Each argument consumes exactly one placeholder, so a template with one
                // placeholder and two arguments fails on the second find.
                if (!matcher.find()) {
                    throw new InvalidParameterException(StringDecoder.decodeDouble("", (char)
                            (IntConstantsC.getSeed() ^ 0x42e67b13), (char) (IntConstantsB
                            .getValue() ^ 0xfe7c02cb)));
                }

                if (o != null) {
                    // Every occurrence of a decoded substring is stripped from the argument's text
                    // before it is spliced in.
                    final String string = String.valueOf(o).replace(StringDecoder.decodeDouble("",
                            (char) (IntConstantsC.getSeed() ^ 0x42e67bb9), (char) (XorShiftRandom.nextInt() ^ 0x85540f86)), "");
                    matcher.appendReplacement(sb, string);
                } else {
                    // A null argument is written as a fixed decoded text rather than through
                    // String.valueOf.
                    matcher.appendReplacement(sb, StringDecoder.decodeTriple("", (char) (
                            XorShiftRandom.nextInt() ^ 0x85540fa8), (char) (XorShiftRandom
                            .nextInt() ^ 0x85540f04), (char) (0x24608595 ^ SeedGenerator
                            .getSeed())));

                    try {
                        // throw null raises NullPointerException, which the catch takes at once,
                        // so the loop goes on with the next argument.
                        throw null;
                    } catch (Exception ex) {
                        guardValue = 66;
                    }
                }
            }

            // A placeholder left over after all arguments is also an error; with an empty argument
            // array, a template without placeholders comes back unchanged.
            if (matcher.find()) {
                throw new InvalidParameterException(StringDecoder
                        .decodeTriple("", (char) (XorShiftRandom.nextInt() ^ 0x85540fe2),
                                (char) (IntConstantsB.getValue() ^ 0xfe7c02b8),
                                (char) (SeedGenerator.getSeed() ^ 0x24608595)));
            }

            // appendTail copies the text after the last replaced match.
            return matcher.appendTail(sb).toString();
        }

        return "";
    }

    public static int getSix() {
        return 6;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    /**
     * Mirrors the logger's method names but discards most calls; info is the one method that logs,
     * and it still respects the disabled flag through TmxLogger.isLoggable.
     */
    public static class NoopLogger {
        public static int guardStart = 1;
        public static int guardValue = 56;
        public static int guardTarget;
        public static int guardModulus = 2;

        private NoopLogger() {
        }

        public static void e(String tag, String message) {
        }

        /**
         * The empty body means Log.w and Logger.log, which forward here, produce no output.
         */
        public static void warn(String tag, String message, String... args) {

        }

        public static void info(String tag, String message) {
            if (TmxLogger.isLoggable(tag, android.util.Log.INFO)) {
                if (guardValue * (guardStart + guardValue) % guardModulus != 0) {
                    guardValue = getFortySeven();
                    guardStart = 63;
                }

                android.util.Log.i(tag, message);
            }

        }

        public static void d(String tag, String message) {
        }

        private static String decorate(String message) {
            // Appends a decoded suffix to the message; the guard check only touches the static
            // fields.
            if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
                guardValue = getFortySeven();
                guardTarget = 44;
            }

            return message + StringDecoder.decodeTriple("", (char) (IntConstantsB.getValue() ^ 0xfe7c027c), (char) (IntConstantsC.getSeed() ^ 0x42e67b3d), (char) (IntConstantsB.getValue() ^ 0xfe7c02cf));
        }

        public static int getFortySeven() {
            return 47;
        }

        public static void e(String tag, String message, Object arg1) {
        }

        public static void e(String tag, String message, Object arg1, Object arg2) {
        }

        public static void e(String tag, String message, Throwable throwable) {
        }
    }

    // Names the callers use for the logger above and its quiet variant.
    public static void info(String tag, String message, String... more) { i(tag, message, more); }
    /**
     * Forwards to the two-argument e, which logs regardless of the disabled flag.
     */
    public static void error(String tag, String message) { e(tag, message); }
    public static void error(String tag, String message, Throwable th) { e(tag, message, th); }
    /**
     * These subclasses add nothing; they reach NoopLogger's static methods through their own
     * names.
     */
    public static class Debug extends NoopLogger { }
    public static class ErrorLog extends NoopLogger { }
    public static class Log extends NoopLogger {
        public static void w(String tag, String message, String... more) { warn(tag, message, more); }
    }
    public static class Logger extends NoopLogger {
        public static void log(String tag, String message, String... more) { warn(tag, message, more); }
    }
}
