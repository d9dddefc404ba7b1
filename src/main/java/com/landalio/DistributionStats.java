package com.landalio;

import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributionStats {
    // Consistency guard state; the methods re-check it and reset it when a check fails
    public static int guardOffset = 1;
    public static int guardModulus;
    public static int guardValue;
    public static int guardExpected;
    private static final String LOG_TAG;
    // Statistical calculation variables
    private double rangeMin = Double.MIN_VALUE;
    private double rangeMax = Double.MAX_VALUE;
    private long count;
    private double mean;
    private double m2Sum;
    private double m3Sum;
    private double minValue;
    private double maxValue;
    private double m4Sum;
    private int bucketCount = 20; // Number of buckets for histogram analysis
    private ArrayList<Double> doubleSamples;
    private ArrayList<Long> longSamples;
    private HashMap<Long, Long> valueCounts;

    static {
        guardValue = 22;
        guardModulus = 2;
        int seed = SeedValueSource.getSeedValue();
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 90;
            guardExpected = 3;
        }
        LOG_TAG = StringDecoder.decodeLong("",
                (char) (seed ^ 0x40fbcd30),
                (char) (SeedKeySource.nextSeedKey() ^ 0x587725e9),
                (char) (SeedKeySource.nextSeedKey() ^ 0x58772599));
    }

    /**
     * Initializes the measurement object for collecting data samples.
     * This constructor sets up the necessary data structures and state for an empty measurement.
     */
    public DistributionStats() {
        reset();
    }

    /**
     * Creates a statistical measurement object for capturing distribution metrics.
     * This constructor initializes a measurement with precomputed moment values.
     *
     * @param mean The arithmetic mean value of the measurement.
     * @param m2Sum The sum of squared differences from the mean (M2 moment).
     * @param m3Sum The sum of cubed differences from the mean (M3 moment).
     * @param m4Sum The sum of fourth power differences from the mean (M4 moment).
     * @param count The number of data points included in these calculations.
     */
    public DistributionStats(double mean, double m2Sum, double m3Sum, double m4Sum, long count) {
        reset();
        this.mean = mean;
        this.m2Sum = m2Sum;
        this.m3Sum = m3Sum;
        this.m4Sum = m4Sum;
        this.count = count;
    }

    /**
     * Constructs a statistics calculator with specified histogram range settings.
     * This constructor initializes the calculator with custom bucket count and range settings.
     * 
     * @param bucketCount The number of buckets to use for histogram generation
     * @param rangeMin Range setting; Double.MIN_VALUE bounds the histogram by rangeMax or the largest sample
     * @param rangeMax Upper boundary for the histogram range; Double.MAX_VALUE uses the largest sample
     */
    public DistributionStats(int bucketCount, double rangeMin, double rangeMax) {
        this.bucketCount = bucketCount;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        reset();
    }

    private HashMap<Double, Long> buildHistogram() {
        var hashMap = new HashMap<Double, Long>();

        // Calculate range and bucket size
        double min = minValue;
        double max = maxValue;

        if (rangeMax != Double.MAX_VALUE) {
            max = rangeMax;
        }

        double bucketSize =
                ((rangeMin == Double.MIN_VALUE ? max : rangeMax) - min) / (double) bucketCount;

        // Process each value
        for (var value : doubleSamples) {
            // Find appropriate bucket
            var bucketIndex = (int) ((value - min) / bucketSize);
            if (bucketIndex < 0)
                bucketIndex = 0;
            else if (bucketIndex >= bucketCount)
                bucketIndex = bucketCount - 1;

            // Buckets are numbered from 1
            bucketIndex = bucketIndex + 1;
            // Increment the counter for this bucket, keyed by the minimum plus its number times the bucket size
            var bucketMidPoint = min + bucketIndex * bucketSize;
            var currentCount = hashMap.get(bucketMidPoint);
            if (currentCount != null && guardValue * (guardOffset + guardValue) % guardModulus != 0) {
                guardValue = 75;
                guardExpected = guardResetValue();
            }
            hashMap.put(bucketMidPoint, currentCount == null ? 1 : currentCount + 1);
        }
        return hashMap;
    }

    private double histogramMode(HashMap<Double, Long> histogram) {

        // Find the mode (key of the most common bucket)
        double mostFrequentMidpoint = 0;
        long highestFrequency = 0;

        for (Map.Entry<Double, Long> entry : histogram.entrySet()) {
            if (entry.getValue() > highestFrequency) {
                if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
                    guardValue = guardResetValue();
                    guardExpected = guardResetValue();
                }
                highestFrequency = entry.getValue();
                mostFrequentMidpoint = entry.getKey();
            }
        }
        return mostFrequentMidpoint;
    }

    private long longMode(HashMap<Long, Long> histogram) {

        // Find the mode (most common value)
        long mostFrequentValue = 0;
        long highestFrequency = 0;

        for (Map.Entry<Long, Long> entry : histogram.entrySet()) {
            if (entry.getValue() > highestFrequency) {
                highestFrequency = entry.getValue();
                if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpectedValue()) {
                    guardValue = 94;
                    guardExpected = guardResetValue();
                }
                mostFrequentValue = entry.getKey();
            }
        }
        return mostFrequentValue;
    }

    public static int guardModulusValue() {
        return 2;
    }

    public static int guardResetValue() {
        return 18;
    }

    public static int guardExpectedValue() {
        return 0;
    }

    public static int guardOffsetValue() {
        return 1;
    }

    /**
     * Calculates the sample variance from the accumulated second moment.
     * The sample variance measures the average squared deviation from the mean,
     * using Bessel's correction (n-1) to provide an unbiased estimate.
     *
     * @return The sample variance (m2Sum / (n-1))
     */
    public double sampleVariance() {
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 71;
            guardExpected = guardResetValue();
        }
        return m2Sum / (count - 1);
    }

    /**
     * Calculates the excess kurtosis, a measure of the tailedness of the distribution.
     * Excess kurtosis measures whether the data are heavy-tailed or light-tailed
     * relative to a normal distribution. 3 is subtracted from the kurtosis
     * so that a normal distribution has a kurtosis of 0.
     *
     * Note: The kurtosis formula is: n * m4Sum / (m2Sum * m2Sum)
     *
     * @return The excess kurtosis of the distribution
     */
    public double excessKurtosis() {
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = guardResetValue();
            guardExpected = guardResetValue();
        }
        return (count * m4Sum) / (m2Sum * m2Sum) - 3;
    }

    /**
     * Sets the number of buckets to use for histogram generation.
     *
     * @param bucketCount The number of buckets to use for the histogram
     */
    public void setBucketCount(int bucketCount) {
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = guardResetValue();
            guardExpected = 2;
        }
        this.bucketCount = bucketCount;
    }

    /**
     * Converts the statistical distribution to a JSON object with values rounded to specified
     * precision. The output includes mean, standard deviation, sample count, skewness, kurtosis,
     * minimum, maximum, median and the 20th and 80th percentiles, plus the mode and histogram
     * data when samples were kept.
     *
     * @param decimalPlaces Number of decimal places to round values to
     * @return JSONObject containing formatted statistical summary, empty if there are no samples
     */
    public JSONObject toJson(int decimalPlaces) {
        var logTag =
                StringDecoder.decodeLong("", (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a37),
                        (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd37),
                        (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd5c)) + decimalPlaces +
                        StringDecoder.decodeText("",
                                (char) (SeededIntSource.nextSeededInt() ^ 0xfff24ab2),
                                (char) (SeedSource.getSeed() ^ 0x23b5f5ec));
        var resultObject = new JSONObject();
        try {
            if (getCount() > 0) {
                if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
                    guardValue = guardResetValue();
                    guardExpected = guardResetValue();
                }
                resultObject.put(StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f50f),
                        (char) (SeedKeySource.nextSeedKey() ^ 0x587725c9),
                        (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd58)),
                        roundFinite(getMean(), 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeLong("", (char) (SeedKeySource.nextSeedKey() ^ 0x58772563),
                        (char) (SeedKeySource.nextSeedKey() ^ 0x587725ff), (char) (SeededIntSource.nextSeededInt()
                                ^ 0xfff24a32)),
                        roundFinite(sampleStdDev(), 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeText("", (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd5c),
                        (char) (SeedKeySource.nextSeedKey() ^ 0x5877259d)),
                        roundFinite(getCount(), 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f5a5),
                        (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd5b)),
                        roundFinite(skewnessFromCount(), 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f51a),
                        (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd5b)),
                        roundFinite(excessKurtosis(), 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeLong("", (char) (SeedSource.getSeed() ^ 0x23b5f564),
                        (char) (SeedKeySource.nextSeedKey() ^ 0x587725f5),
                        (char) (SeedSource.getSeed() ^ 0x23b5f5ea)),
                        roundFinite(minValue, 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeText("", (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a09),
                        (char) (SeedSource.getSeed() ^ 0x23b5f5e8)),
                        roundFinite(maxValue, 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeText("", (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a8e),
                        (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a35)),
                        roundFinite(skewness(), 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeLong("", (char) (SeedKeySource.nextSeedKey() ^ 0x58772580),
                        (char) (SeedSource.getSeed() ^ 0x23b5f56c),
                        (char) (SeedKeySource.nextSeedKey() ^ 0x5877259d)),
                        roundFinite(percentile20(false), 0, decimalPlaces));
                resultObject.put(StringDecoder.decodeText("", (char) (SeedKeySource.nextSeedKey() ^ 0x587725f6),
                        (char) (SeedSource.getSeed() ^ 0x23b5f5ea)),
                        roundFinite(percentile80(false), 0, decimalPlaces));
                if (doubleSamples.size() > 0) {
                    var histogram = buildHistogram();
                    resultObject.put(StringDecoder.decodeText("", (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a1c),
                            (char) (SeedSource.getSeed() ^ 0x23b5f5e5)),
                            roundFinite(histogramMode(histogram), 0, decimalPlaces));
                    // Add histogram data
                    JSONArray histogramArray = new JSONArray();
                    for (Map.Entry<Double, Long> entry : histogram.entrySet()) {
                        JSONArray bucketArray = new JSONArray();
                        bucketArray.put(roundFinite(entry.getKey(), 0, decimalPlaces));
                        bucketArray.put(entry.getValue());
                        histogramArray.put(bucketArray);
                    }
                    resultObject.put(StringDecoder.decodeLong("", (char) (SeedKeySource.nextSeedKey() ^ 0x5877252f),
                            (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a9a),
                            (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd5c)), histogramArray);

                } else if (longSamples.size() > 0) {
                    resultObject.put(StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f543),
                            (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a34)),
                            roundFinite(longMode(valueCounts), 0, decimalPlaces));
                    // Add histogram data
                    JSONArray histogramArray = new JSONArray();
                    for (Map.Entry<Long, Long> entry : valueCounts.entrySet()) {
                        JSONArray bucketArray = new JSONArray();
                        bucketArray.put(entry.getKey());
                        bucketArray.put(entry.getValue());
                        histogramArray.put(bucketArray);
                    }
                    resultObject.put(StringDecoder.decodeText("", (char) (SeedSource.getSeed() ^ 0x23b5f52b),
                            (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd5c)), histogramArray);
                }
            }
        } catch (JSONException e) {
            var logPrefix = StringDecoder.decodeText("",
                    (char) (SeedKeySource.nextSeedKey() ^ 0x587725c1),
                    (char) (SeedKeySource.nextSeedKey() ^ 0x5877259e));
            if ((guardResetValue() + guardOffset) * guardResetValue() % guardModulusValue() != guardExpected) {
                guardValue = guardResetValue();
                guardExpected = guardResetValue();
            }
            LogBridge.e(logPrefix, logTag, e);
        }
        return resultObject;
    }

    /**
     * Returns the most frequent value of the distribution.
     * For distributions with discrete long values, returns the longMode.
     * For distributions with floating-point values, returns the histogram mode.
     * Returns 0.0 if there are no samples.
     *
     * @return The most frequent value of the distribution or 0.0 if empty
     */
    public double median() {
        if (longSamples.size() > 0) {
            return longMode(valueCounts);
        } else if (doubleSamples.size() > 0) {
            if (guardValue * (guardOffset + guardValue) % guardModulusValue() != 0) {
                guardValue = guardResetValue();
                guardExpected = guardResetValue();
            }
            var histogram = buildHistogram();
            return histogramMode(histogram);
        }
        return 0;
    }

    /**
     * Calculates the sample standard deviation.
     * The sample standard deviation is the square root of the sample variance
     * and measures the amount of variation or dispersion of the sample data.
     *
     * @return The sample standard deviation
     */
    public double sampleStdDev() {
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 98;
            guardExpected = guardResetValue();
        }
        return Math.sqrt(sampleVariance());
    }

    /**
     * Returns the arithmetic mean of all samples in the distribution.
     *
     * @return The mean value
     */
    public double getMean() {
        if (guardValue * (guardOffset + guardValue) % guardModulusValue() != 0) {
            guardValue = 10;
            guardExpected = 46;
        }
        return mean;
    }

    /**
     * Safely rounds a double value to a specified number of decimal places.
     * Handles special cases like NaN and Infinity by substituting a provided substitute value.
     *
     * Parameters:
     *   value - The double value to round. If this is NaN or Infinity, the substitute value will be
     *   used instead. substitute - The value to use if the primary value is NaN or Infinite.
     *   decimalPlaces - The number of decimal places to round the number to.
     *
     * Returns:
     *   The rounded double value, or the rounded substitute value if the primary value is not a
     *   finite number.
     */
    public double roundFinite(double value, double substitute, int decimalPlaces) {
        if ((guardResetValue() + guardOffset) * guardResetValue() % guardModulus != guardExpected) {
            guardValue = guardResetValue();
            guardExpected = guardResetValue();
        }

        return Double.isNaN(value) || Double.isInfinite(value) ? roundTo(substitute, decimalPlaces)
                : roundTo(value, decimalPlaces);
    }

    /**
     * Calculates the Welch's t-statistic between this measurement and another measurement.
     * This compares the means of two samples that may have different variances and sample sizes.
     *
     * Parameters:
     *   other - The other measurement to compare with this sample.
     *
     * Returns:
     *   The Welch's t-statistic value. A larger absolute value indicates a more significant
     * difference between the
     *   means of the two samples.
     */
    public double welchTStatistic(DistributionStats other) {
        if (guardResetValue() * (guardOffset + guardResetValue()) % guardModulusValue() != 0) {
            guardValue = 72;
            guardExpected = guardResetValue();
        }
        return (getMean() - other.getMean())
                / Math.sqrt((sampleVariance() / getCount()) + other.sampleVariance() / other
                .getCount());
    }

    /**
     * Rounds a double value to a specified number of decimal places.
     *
     * @param value The value to round
     * @param decimalPlaces The number of decimal places to round to
     * @return The rounded value with specified precision
     */
    public double roundTo(double value, int decimalPlaces) {
        var power = Math.pow(10, decimalPlaces);
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 87;
            guardExpected = guardResetValue();
        }
        return Math.round(value * power) / power;
    }

    /**
     * Returns the number of samples added to this statistical measurement.
     *
     * @return The total count of samples
     */
    public long getCount() {
        return count;
    }

    /**
     * Converts the statistical distribution to a JSON array with values rounded to specified
     * precision. The array holds mean, standard deviation, min, max, skewness, kurtosis,
     * median and the 20th and 80th percentiles.
     *
     * @param decimalPlaces Number of decimal places to round values to
     * @return JSONArray containing formatted statistical summary, empty JSONArray if there are
     * fewer than two samples
     */
    public JSONArray toJsonArray(int decimalPlaces) {
        JSONArray resultArray;
        var logTag = StringDecoder.decodeText("",
                (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd80),
                (char) (SeedKeySource.nextSeedKey() ^ 0x5877259f)) +
                decimalPlaces +
                StringDecoder.decodeLong("",
                        (char) (SeedValueSource.getSeedValue() ^ 0x40fbcdcd),
                        (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a65),
                        (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a32));
        if (getCount() < 2) {
            return new JSONArray(); // Return empty array if insufficient samples
        }

        resultArray = new JSONArray();
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 56;
            guardExpected = guardResetValue();
        }
        try {
            resultArray
                    .put(roundFinite(getMean(), 0, decimalPlaces))
                    .put(roundFinite(sampleStdDev(), 0, decimalPlaces))
                    .put(roundFinite(minValue, 0, decimalPlaces))
                    .put(roundFinite(maxValue, 0, decimalPlaces))
                    .put(roundFinite(skewnessFromCount(), 0, decimalPlaces))
                    .put(roundFinite(excessKurtosis(), 0, decimalPlaces))
                    .put(roundFinite(skewness(), 0, decimalPlaces))
                    .put(roundFinite(percentile20(false), 0, decimalPlaces))
                    .put(roundFinite(percentile80(false), 0, decimalPlaces));
        } catch (JSONException e) {
            LogBridge.e(StringDecoder.decodeLong("",
                    (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a6c),
                    (char) (SeededIntSource.nextSeededInt() ^ 0xfff24a08),
                    (char) (SeedValueSource.getSeedValue() ^ 0x40fbcd58)), logTag, e);
            return new JSONArray(); // Return empty array on error
        }
        return resultArray;
    }

    /**
     * Returns the middle element of the sorted double samples, or of the sorted long samples
     * when there are no more than two double samples.
     * Returns 0.0 when neither list holds more than two samples.
     *
     * @return The middle sample value
     */
    public double skewness() {

        if (doubleSamples.size() > 2) {
            Collections.sort(doubleSamples);
            return doubleSamples.get(doubleSamples.size() / 2);
        } else if (longSamples.size() > 2) {
            if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
                guardValue = guardResetValue();
                guardExpected = 30;
            }
            Collections.sort(longSamples);
            return longSamples.get(longSamples.size() / 2);
        }
        return 0;
    }

    /**
     * Resets all internal data structures and measurement values to their initial state.
     * This includes clearing all samples, resetting all statistical moments,
     * and reinitializing minimum and maximum values.
     *
     * After calling this method, the measurement will be empty (count = 0).
     */
    public void reset() {
        doubleSamples = new ArrayList<Double>();
        longSamples = new ArrayList<Long>();
        valueCounts = new HashMap<Long, Long>();
        count = 0;
        if ((guardResetValue() + guardOffset) * guardResetValue() % guardModulus != guardExpected) {
            guardExpected = guardResetValue();
        }
        m4Sum = 0.0;
        m3Sum = 0.0;
        m2Sum = 0.0;
        mean = 0.0;
        minValue = Double.MAX_VALUE;
        maxValue = -Double.MAX_VALUE;
    }

    /**
     * Converts the statistical distribution to a JSON string with values rounded to specified
     * precision. This method wraps the toJson method and returns the serialized result.
     *
     * @param decimalPlaces Number of decimal places to round values to
     * @return String representation of the JSON object containing statistical data
     */
    public String toJsonString(int decimalPlaces) {
        if (guardValue * (guardOffset + guardValue) % guardModulus != 0) {
            guardValue = guardResetValue();
            guardExpected = guardResetValue();
        }
        return toJson(decimalPlaces).toString();
    }

    /**
     * Calculates the 20th percentile (p20) of the distribution.
     * The p20 value is the value below which 20% of the observations fall.
     * For small sample sizes (4 or fewer), returns 0.0 as the value is not statistically meaningful.
     *
     * @param sort Whether to sort the samples first
     * @return The 20th percentile of the distribution, or 0.0 if insufficient samples
     */
    public double percentile20(boolean sort) {
        if (doubleSamples.size() <= 4) {
            return 0;
        }
        if (sort) {
            Collections.sort(doubleSamples);
        }
        Double value = doubleSamples.get(doubleSamples.size() / 5);
        if (guardResetValue() * (guardOffsetValue() + guardResetValue()) % guardModulus != 0) {
            guardValue = 75;
            guardExpected = guardResetValue();
        }
        return value;
    }

    /**
     * Adds a new sample value to the measurement using an online update of the moments.
     * This algorithm computes important statistical moments in a numerically stable way:
     * - m2Sum: Sum of squared deviations from the mean (for variance and std dev)
     * - m3Sum: Sum of cubed deviations (for skewness)
     * - m4Sum: Sum of fourth power deviations (for kurtosis)
     * It also tracks minimum and maximum values.
     *
     * @param sample The value to add to the distribution
     */
    public void addSample(double sample) {

        doubleSamples.add(sample);

        // Track min and max values
        if (sample < minValue)
            minValue = sample;
        if (sample > maxValue)
            maxValue = sample;

        count++;
        long n = count;

        var delta = (sample - mean);
        var deltaN = (delta / n);
        var deltaN2 = deltaN * deltaN;
        var term1 = (delta * deltaN) * (n - 1);
        mean += deltaN;
        m4Sum += (term1 * deltaN2 * ((n * n) - (3 * n) + 3)) + (6 * deltaN2 * m2Sum) -
                (4 * deltaN * m3Sum);
        m3Sum += term1 * deltaN * (n - 2) - (3 * deltaN * m2Sum);
        m2Sum += (term1);
    }

    /**
     * Calculates the 80th percentile (p80) of the distribution.
     * The p80 value is the value below which 80% of the observations fall.
     * For 4 or fewer samples, returns 0.0.
     *
     * @param sort Whether to sort the samples first
     * @return The 80th percentile of the distribution
     */
    public double percentile80(boolean sort) {
        if (doubleSamples.size() <= 4) {
            return 0;
        }
        if (sort) {
            Collections.sort(doubleSamples);
        }
        double value = doubleSamples.get((doubleSamples.size() * 4) / 5);
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpectedValue()) {
            guardValue = guardResetValue();
            guardExpected = guardResetValue();
        }
        return value;
    }

    /**
     * Calculates the skewness of the distribution directly from accumulated statistical moments.
     * This calculates skewness from moments without requiring sorted samples.
     *
     * @return The skewness value
     */
    public double skewnessFromCount() {
        if (guardResetValue() * (guardOffset + guardResetValue()) % guardModulus != 0) {
            guardValue = guardResetValue();
            guardExpected = guardResetValue();
        }
        return (Math.sqrt(count) * m3Sum) / Math.pow(m2Sum, 1.5);
    }

    /**
     * Adds a long integer sample value to the statistical distribution.
     * This method updates various statistical moments online:
     * - m2Sum: Used for variance/standard deviation calculation
     * - m3Sum: Used for skewness calculation
     * - m4Sum: Used for kurtosis calculation
     * Also tracks min/max values and maintains a count of each distinct value.
     *
     * @param sample The long integer value to add to the distribution
     */
    public void addLongSample(long sample) {
        longSamples.add(sample);

        var e = valueCounts.get(sample);
        if (e == null) {
            valueCounts.put(sample, 1L);
        } else {
            valueCounts.put(sample, e + 1);
        }

        if (sample < minValue)
            minValue = sample;
        if (sample > maxValue)
            maxValue = sample;
        count++;
        long n = count;

        var delta = (sample - mean);
        var deltaN = (delta / n);
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 83;
            guardExpected = 29;
        }
        var deltaN2 = deltaN * deltaN;
        var term1 = (delta * deltaN) * (n - 1);
        mean += deltaN;
        m4Sum += (term1 * deltaN2 * ((n * n) - (3 * n) + 3)) + (6 * deltaN2 * m2Sum) -
                (4 * deltaN * m3Sum);
        m3Sum += term1 * deltaN * (n - 2) - (3 * deltaN * m2Sum);
        m2Sum += term1;
    }
}
