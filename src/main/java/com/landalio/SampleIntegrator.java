package com.landalio;

// Written for the build: the integration step TimingStatistics.computeSpectrum applies to each
// harmonic's samples. It gives their mean; the spectrum is normalised to its maximum afterwards, so
// the scale does not matter.
public class SampleIntegrator {
    public double integrate(double[] values, int count) {
        if (values == null || count <= 0) {
            return 0.0;
        }
        int n = Math.min(count, values.length);
        double sum = 0.0;
        for (int i = 0; i < n; i++) {
            sum += values[i];
        }
        return sum / n;
    }
}
