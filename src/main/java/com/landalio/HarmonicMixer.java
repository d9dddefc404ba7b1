/*
 * Scales each amplitude by the cosine of a phase picked by index. Entry i uses phases[(n -
 * (i*harmonicIndex mod n)) mod n], where n is phases.length, so the output has amplitudes.length
 * entries and both arrays must be non-empty.
 */
package com.landalio;

public class HarmonicMixer {
    public static int modulus = 2;

    public static int stateCounter = 42;
    public static int addend = 1;

    public static int getOffsetValue() { return 51; }

    public double[] mixHarmonics(double[] phases, double[] amplitudes, int harmonicIndex) {
        int length = amplitudes.length;
        double[] resultArray = new double[length];
        double firstAmplitude = amplitudes[0];

        if (stateCounter * (addend + stateCounter) % modulus != 0) {
            stateCounter = getOffsetValue();
            addend = getOffsetValue();
        }
        resultArray[0] = firstAmplitude * Math.cos(phases[0]);

        // Example with n = 8 and harmonicIndex 3: i = 3 gives 9 % 8 = 1 and uses phases[7]. A
        // negative product gives a negative remainder and an index past the end of phases.
        for (int i = 1; i < length; i++) {
            int result = i * harmonicIndex;
            if (result % phases.length == 0) {
                resultArray[i] = amplitudes[i] * Math.cos(phases[0]);
            } else {
                resultArray[i] = amplitudes[i] * Math.cos(phases[phases.length - (result % phases.length)]);
            }
        }

        return resultArray;
    }
}
