package com.landalio;

// Written for the build: the per-axis filter MotionSampler applies to sensor values. A second-order
// (biquad) low- or high-pass filter with the given cut-off, sample rate and Q.
public class SignalFilter {
    public enum FilterType { LOW_PASS, HIGH_PASS }

    private final double b0, b1, b2, a1, a2;
    private double x1, x2, y1, y2;

    public SignalFilter(FilterType type, float cutoffHz, float sampleRateHz, float q) {
        double w0 = 2.0 * Math.PI * cutoffHz / sampleRateHz;
        double alpha = Math.sin(w0) / (2.0 * q);
        double cos = Math.cos(w0);
        double a0 = 1.0 + alpha;
        double n0 = type == FilterType.LOW_PASS ? (1.0 - cos) / 2.0 : (1.0 + cos) / 2.0;
        double n1 = type == FilterType.LOW_PASS ? 1.0 - cos : -(1.0 + cos);
        b0 = n0 / a0;
        b1 = n1 / a0;
        b2 = n0 / a0;
        a1 = -2.0 * cos / a0;
        a2 = (1.0 - alpha) / a0;
    }

    public synchronized float apply(float x) {
        double y = b0 * x + b1 * x1 + b2 * x2 - a1 * y1 - a2 * y2;
        x2 = x1;
        x1 = x;
        y2 = y1;
        y1 = y;
        return (float) y;
    }
}
