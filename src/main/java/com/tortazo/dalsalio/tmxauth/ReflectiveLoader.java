/*
 * Makes a reflective call when (guardStart + guardValue) * guardValue % guardModulus differs from
 * guardTarget. loadValue looks up a class and a public method whose names
 * StringDecoder.decodeDouble builds from constants, invokes it statically with no arguments and
 * stores its Integer result in guardTarget.
 */
package com.tortazo.dalsalio.tmxauth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveLoader {
    public static int guardModulus = 2;
    public static int guardValue = 96;
    public static int guardStart = 1;
    public static int guardTarget;

    public static int getFiftyFour() {
        return 54;
    }

    public static void loadValue(final Throwable t) throws Throwable {
        if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
            guardValue = 7;

            final Method method = Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsB.getValue() ^ 0xfe7c02b8), (char) (IntConstantsC.getSeed() ^ 0x42e67b92)))
                    .getMethod(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540fcc), (char) (IntConstantsB.getValue() ^ 0xfe7c02c7)));
            final Object result;
            try {
                result = method.invoke(null, new Object[0]);
            } catch (InvocationTargetException ex) {
                // Unwrapping lets the invoked method's own exception reach the caller, hence the
                // throws Throwable clause.
                throw ex.getCause();
            }
            guardTarget = (Integer) result;
        }
    }
}
