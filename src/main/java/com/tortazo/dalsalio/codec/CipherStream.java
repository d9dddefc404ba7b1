/*
 * Wraps an input stream with a Cipher through CipherInputStream and overrides only available(),
 * which returns the wrapped stream's count after a chain of reflective static calls. The class and
 * method names for those calls are built by StringDecoder from characters taken from
 * PseudoRandomSource, SeedRandom and XorShiftRandom2. Each call's Integer result is compared with
 * arithmetic on the public static fields offset, base, modulus and threshold, and a mismatch
 * rewrites those fields. The fields are shared by every instance, and no lock guards them. Any
 * throwable raised on the way leaves available() unwrapped through sneakyThrow.
 */
package com.tortazo.dalsalio.codec;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class CipherStream extends CipherInputStream {

    /**
     * Shared mutable values for the checks in available(); with the starting values, (1 + 27) * 27
     * % 2 is 0, and threshold starts at 0.
     */
    public static int offset = 27;
    public static int base = 1;
    public static int modulus = 2;
    public static int threshold;

    public CipherStream(final InputStream in, final Cipher c) {
        super(in, c);
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public int available() throws IOException {
        try {
            // Reflective checks only adjust the static state; the result is the wrapped stream's count.
            int check = (base + offset) * offset % modulus;
            // Names are resolved at run time, so a name that does not resolve surfaces as
            // ClassNotFoundException or NoSuchMethodException, which the outer catch rethrows
            // unchanged.
            Method first = Class.forName(StringDecoder.decodeWithTwoChars("",
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf129d),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be619)))
                    .getMethod(StringDecoder.decodeWithThreeChars("",
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf1263),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be651),
                            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0b)));
            Object firstResult;
            try {
                // The target is static and takes no arguments; its result must be an Integer, or
                // the cast below throws ClassCastException.
                firstResult = first.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so that callers see the target's own exception,
                // not InvocationTargetException.
                throw e.getCause();
            }
            // The second and third lookups run only on a mismatch; otherwise the stream count is
            // returned directly.
            if (check != ((Integer) firstResult).intValue()) {
                // Saved before the second invocation, so product combines this earlier offset with
                // offset as read after that call.
                int offsetBefore = offset;
                Method second = Class.forName(StringDecoder.decodeWithTwoChars("",
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf1208),
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d5)))
                        .getMethod(StringDecoder.decodeWithTwoChars("",
                                (char) (PseudoRandomSource.getSeed() ^ 0x5abf12f4),
                                (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d6)));
                Object secondResult;
                try {
                    secondResult = second.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                int product = (offsetBefore + ((Integer) secondResult).intValue()) * offset;
                Method third = Class.forName(StringDecoder.decodeWithTwoChars("",
                        (char) (SeedRandom.nextValue() ^ 0x3c4be648),
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0d)))
                        .getMethod(StringDecoder.decodeWithTwoChars("",
                                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc3a),
                                (char) (0x18badc0d ^ XorShiftRandom2.nextSeedInt())));
                Object thirdResult;
                try {
                    thirdResult = third.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // A zero third result makes this remainder throw ArithmeticException, which is
                // rethrown as is.
                if (product % ((Integer) thirdResult).intValue() != threshold) {
                    offset = 4;
                    threshold = 68;
                }
                // Runs whether or not the inner branch fired, so offset always ends at 53 here and
                // only threshold keeps the inner branch's value of 68.
                offset = 53;
                base = 38;
            }
            // Reads the protected in field, so the count is the underlying stream's, not the
            // decrypted bytes that CipherInputStream has already buffered.
            return in.available();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
