package com.landalio;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Written for the build: the sensor trace BehavioButtonTouchListener fills (as TraceBuffer),
// SensorTracker keeps (as SensorSlot) and BehaviorTimingCollector reads. It keeps the samples of the
// last window (in ms) and gives count, mean and deviation over them; the secondary and tertiary
// figures are the same over the older and the newer half of the window.
public class SensorStats {
    private final ArrayDeque<long[]> samples = new ArrayDeque<>();

    public synchronized void add(float value, long windowMs) {
        long now = android.os.SystemClock.uptimeMillis();
        samples.addLast(new long[]{now, Double.doubleToLongBits(value)});
        while (!samples.isEmpty() && now - samples.peekFirst()[0] > windowMs) {
            samples.removeFirst();
        }
    }

    public void addSample(float value, long windowMs) {
        add(value, windowMs);
    }

    public synchronized void clear() {
        samples.clear();
    }

    private synchronized List<Double> values(int part) {
        List<Double> all = new ArrayList<>(samples.size());
        for (Iterator<long[]> it = samples.iterator(); it.hasNext(); ) {
            all.add(Double.longBitsToDouble(it.next()[1]));
        }
        int half = all.size() / 2;
        return part == 0 ? all : part == 1 ? all.subList(0, half) : all.subList(half, all.size());
    }

    private static double mean(List<Double> values) {
        double sum = 0.0;
        for (double v : values) {
            sum += v;
        }
        return values.isEmpty() ? 0.0 : sum / values.size();
    }

    public long getCount() {
        return values(0).size();
    }

    public double getMean() {
        return mean(values(0));
    }

    public double getDeviation() {
        List<Double> values = values(0);
        if (values.size() < 2) {
            return 0.0;
        }
        double mean = mean(values);
        double sum = 0.0;
        for (double v : values) {
            sum += (v - mean) * (v - mean);
        }
        return Math.sqrt(sum / (values.size() - 1));
    }

    public long getSecondaryCount() {
        return values(1).size();
    }

    public double getSecondaryMean() {
        return mean(values(1));
    }

    public long getTertiaryCount() {
        return values(2).size();
    }

    public double getTertiaryMean() {
        return mean(values(2));
    }
}
