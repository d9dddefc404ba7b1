/*
 * Multiplies each vector entry by the sine of an angle picked from a table through a stepped,
 * wrapping index.
 */
package com.landalio;

public class SineModulator {

    public static int modulus = 2;
    public static int expectedRemainder;
    public static int addend = 1;
    public static int limit = 17;

    public static int constantNumberEightySix() {
        return 86;
    }

    public double[] calc(double omegas[], double vector[], int skip) {
        int n = vector.length;
        double[] result = new double[n];
        result[0] = vector[0] * Math.sin(-omegas[0]);
        for (int i = 1; i < n; i++) {
            // The index steps by skip and wraps; e.g. with four angles, skip 3 and i 2, this gives
            // 6 % 4 = 2, read below as omegas[4 - 2]. A negative skip gives a negative remainder
            // and an index past the end.
            int i_mod_q = (i * skip) % omegas.length;
            if (i_mod_q == 0) {
                result[i] = vector[i] * Math.sin(omegas[0]);
            } else {
                result[i] = vector[i] * Math.sin(omegas[omegas.length - i_mod_q]);
                if ((limit + addend) * limit % modulus != expectedRemainder) {
                    limit = constantNumberEightySix();
                    expectedRemainder = 55;
                }
            }
        }
        return result;
    }

}
