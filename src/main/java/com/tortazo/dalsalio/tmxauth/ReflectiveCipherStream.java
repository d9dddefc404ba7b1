/*
 * A CipherInputStream whose available() reports the wrapped source stream's count, not the count
 * of bytes already decrypted and buffered. Before answering, a check block may load a class and
 * call a static method through reflection, storing the int result in reflectedValue. Any exception
 * from these steps is rethrown unchanged.
 */
package com.tortazo.dalsalio.tmxauth;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class ReflectiveCipherStream extends CipherInputStream {

    public static int checkDivisor = 2;
    public static int checkValue = 65;
    public static int reflectedValue = 1;

    public ReflectiveCipherStream(InputStream in, Cipher c) {
        super(in, c);
    }


    public static int getBaseValue() {
        return 82;
    }

    @Override
    public int available() throws IOException {
        try {
            InputStream source = this.in;
            // With the initial values, 65 * 66 is even, so the remainder is 0 and the reflective
            // call is skipped.
            if (checkValue * (reflectedValue + checkValue) % checkDivisor != 0) {
                checkValue = 34;
                Class<?> rClass = Class.forName(StringDecoder.decodeDouble("",
                        (char) (SeedGenerator.getSeed() ^ 0x24608522),
                        (char) (XorShiftRandom.nextInt() ^ 0x85540f80)));
                Method getValue = rClass.getMethod(StringDecoder.decodeTriple("",
                        (char) (SeedGenerator.getSeed() ^ 0x2460855e),
                        (char) (IntConstantsB.readConstant() ^ 0xfe7c0273),
                        (char) (SeedGenerator.getSeed() ^ 0x24608592)));
                Object value;
                try {
                    // The target's own exception is unwrapped from InvocationTargetException so
                    // that callers see the original throwable.
                    value = getValue.invoke(null, new Object[0]);
                } catch (InvocationTargetException targetException) {
                    throw targetException.getCause();
                }
                reflectedValue = (Integer) value;
            }
            // this.in is the stream passed to the constructor, so this count ignores the cipher's
            // internal buffer.
            return source.available();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so checked exceptions pass through without being
        // declared. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
