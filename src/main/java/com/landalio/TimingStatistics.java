/*
 * Collects timing values one at a time and summarizes them as a JSON object of rounded statistics.
 * addValue appends to a list; once more than two values exist, computeStats copies them into an
 * array. It then turns them into a 101-point, low-pass-weighted harmonic spectrum normalized to a
 * peak of 1, stores that in samples, and sets count to its length. Every statistic method reads
 * samples and count, so the numbers describe that spectrum rather than the raw timings. median
 * sorts samples in place, and the quintile calls made with false rely on that earlier sort.
 */
package com.landalio;

import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class TimingStatistics {

    /**
     * Array that every statistic reads; computeSpectrum replaces it with a fresh 101-element
     * array, and median, or a quintile call with true, reorders it in place.
     */
    private                 double[]                        samples;
    private static final    String                          label;
    /**
     * Copy of valueList filled by toValueArray; computeSpectrum reads this field directly after
     * calling toValueArray.
     */
    private                 double[]                        valueArray;
    /**
     * Number of leading entries of samples the statistics use; only computeStats sets it, to
     * samples.length, so a statistic called before computeStats sees zero.
     */
    private                 int                             count;
    /**
     * Array length used by toValueArray; it changes only when valueList is non-empty.
     */
    private                 int                             size;
    /**
     * Timings in the order addValue received them.
     */
    private                 ArrayList<Double>               valueList = new ArrayList<>();
    /**
     * computeStats needs strictly more than this many values, so at least three.
     */
    private static final    int                             MIN_COUNT = 2;

    public static int counterBase = one();

    public static int phase = 10;
    public static int modulus = two();
    public static int toggle;

    static {
        label = StringDecoder.decodeLong("",
                (char) (SeedSource.currentSeed() ^ 0x40fbcd63),
                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a23),
                (char) (SeedTable.seedValue() ^ 0x58772598));

        if (phase * (counterBase + phase) % modulus != 0) {
            phase = 23;
            toggle = fortyEight();
        }
    }

    public static int zero() {
        return 0;
    }

    public static int fortyEight() {
        return 48;
    }

    public static int two() {
        return 2;
    }

    public static int one() {
        return 1;
    }

    /**
     * Same result as computeStats, as JSON text.
     */
    public String computeStatsString(int suffixID) {
        return this.computeStats(suffixID).toString();
    }

    /**
     * Population standard deviation over the first count samples: each squared deviation from
     * mean() is divided by count before summing, then the square root is taken. mean() is
     * recomputed on every pass, so the loop costs count-squared steps. Samples 1, 2, 3 give mean
     * 2, squared deviations 1, 0, 1, a sum of 2/3, and a result of about 0.816.
     */
    public double deviationRoot() {
        double deviationFactor = 0;
        for (int i = 0; i < count; i++) {
            double variance = samples[i] - mean();

            if (phase * (counterBase + phase) % modulus != toggle){
                phase = 73;
                toggle = fortyEight();
            }

            deviationFactor += Math.pow(variance, 2) / count;
        }
        return Math.sqrt(deviationFactor);
    }

    public JSONObject computeStats(int suffixID) {
        // Label text built around suffixID; it is used only in the error log below.
        String OUT_LABEL = StringDecoder.decodeLong(
                "",
                (char) (SeedTable.seedValue() ^ 0x58772586),
                (char) (SeedTable.seedValue() ^ 0x587725c0),
                (char) (SeedSource.currentSeed() ^ 0x40fbcd5d))
                + suffixID
                + StringDecoder.decodeShort(
                "",
                (char) (SeedHolder.getSeed() ^ 0x23b5f585),
                (char) (SeedHolder.getSeed() ^ 0x23b5f5eb));

        JSONObject out = new JSONObject();

        // With two or fewer collected values the returned object stays empty.
        if (valueList.size() > MIN_COUNT) {
            try {
                // The spectrum replaces samples, so count becomes 101 however many timings were
                // added.
                computeSpectrum();
                count = samples.length;

                // Every value goes through roundSafe with suffixID as the number of decimal
                // places, so NaN or infinite results are stored as 0.0.
                out.put(
                        StringDecoder.decodeShort(
                                "",
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a91),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a36)),
                        roundSafe(mean(), 0.0, suffixID));

                out.put(
                        StringDecoder.decodeLong(
                                "",
                                (char) (SeedTable.seedValue() ^ 0x587725f6),
                                (char) (SeedTable.seedValue() ^ 0x587725d7),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a36)),
                        roundSafe(deviationRoot(), 0.0, suffixID));

                out.put(
                        StringDecoder.decodeShort(
                                "",
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a1c),
                                (char) (SeedTable.seedValue() ^ 0x5877259b)),
                        roundSafe(skewness(),
                                0.0,
                                suffixID));

                out.put(
                        StringDecoder.decodeShort(
                                "",
                                (char) (SeedSource.currentSeed() ^ 0x40fbcd46),
                                (char) (SeedSource.currentSeed() ^ 0x40fbcd5a)),
                        roundSafe(kurtosis(),
                                0.0,
                                suffixID));

                // entropy calls median, which sorts samples, so every statistic from here on sees
                // samples in ascending order.
                out.put(
                        StringDecoder.decodeLong(
                                "",
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24ad9),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24acc),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a35)),
                        roundSafe(entropy(),
                                0.0,
                                suffixID));

                out.put(
                        StringDecoder.decodeShort(
                                "",
                                (char) (SeedTable.seedValue() ^ 0x58772550),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a37)),
                        roundSafe(meanOfSquares(),
                                0.0,
                                suffixID));

                out.put(
                        StringDecoder.decodeShort(
                                "",
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24ab4),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a3c)),
                        roundSafe(median(),
                                0.0,
                                suffixID));

                // Passing false skips sorting; the index read is a quintile only because entropy
                // and median have already sorted samples.
                out.put(
                        StringDecoder.decodeLong(
                                "",
                                (char) (SeedHolder.getSeed() ^ 0x23b5f59d),
                                (char) (SeedTable.seedValue() ^ 0x5877254f),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a36)),
                        roundSafe(firstQuintile(false), 0.0, suffixID));

                out.put(
                        StringDecoder.decodeShort(
                                "",
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a13),
                                (char) (SeededSequence.nextSeededInt() ^ 0xfff24a35)),
                        roundSafe(fourthQuintile(false), 0.0, suffixID));

            } catch (JSONException e) {
                // When a put fails, the error is logged with the suffix label and the partly
                // filled object is returned.
                LogBridge.e(StringDecoder.decodeLong(
                        "", (char) (SeededSequence.nextSeededInt() ^ 0xfff24a4d),
                        (char) (SeedSource.currentSeed() ^ 0x40fbcd9d),
                        (char) (SeedTable.seedValue() ^ 0x58772599)),
                        OUT_LABEL, e);
                return out;
            }
            if (phase * (counterBase + phase) % modulus != toggle){
                phase = fortyEight();
                toggle = fortyEight();
            }
        }
        return out;
    }

    /**
     * Copies valueList into the valueArray field and returns that array; computeSpectrum relies on
     * the field being refreshed by this call.
     */
    public double[] toValueArray() {
        if (valueList.size() > zero()){
            size = valueList.size();
        }
        valueArray = new double[size];
        for (int i = 0; i < size; i++) {
            if (phase * (counterBase + phase) % two() != zero()){
                phase = fortyEight();
                toggle = 88;
            }
            valueArray[i] = (valueList.get(i));
        }

        return valueArray;
    }

    /**
     * Starts with an empty value list; samples stays null until computeStats runs.
     */
    public TimingStatistics() {
        clearValues();
    }

    /**
     * For more than two entries, sorts samples in place and returns the middle value, averaging
     * the two middle values when count is even; with count 101 it returns samples[50]. For two or
     * fewer entries it returns samples[1] without sorting.
     */
    public double median() {
        double mid;
        if (count > 2) {
            Arrays.sort(samples);
            if (count % 2 == 0) {
                if (phase * (counterBase + phase) % modulus != zero()){
                    phase = 61;
                    toggle = 62;
                }
                mid = samples[count / 2];
                mid += samples[count / 2 - 1];
                mid /= 2;
            } else {
                mid = samples[count / 2];
            }
        } else {
            mid = samples[one()];
        }
        return mid;
    }

    /**
     * Average of the squared samples, with each term divided by count before adding; samples 1, 2,
     * 3 give (1+4+9)/3, about 4.667.
     */
    public double meanOfSquares() {
        double[] tmpSumSq = new double[count];
        double meanSq = 0.0;
        for (int i = 0; i < count; i++) {

            tmpSumSq[i] = Math.pow(samples[i], 2) / count;

            if (phase * (one() + phase) % modulus != zero()){
                phase = 49;
                toggle = 72;
            }

            meanSq += tmpSumSq[i];
        }
        return meanSq;
    }

    /**
     * Returns, as a double, the first index holding the largest value in samples. It scans the
     * whole array rather than just count entries, and indexOf picks the earliest match when the
     * maximum repeats.
     */
    public double argMax() {
        ArrayList<Double> arrayList = new ArrayList<Double>();

        for (double value : samples) arrayList.add(value);

        double highValue = arrayList.get(0);
        for (double value : arrayList) {
            if (value > highValue) {

                if (phase * (one() + phase) % modulus != toggle){
                    phase = fortyEight();
                    toggle = fortyEight();
                }
                highValue = value;
            }
        }

        return arrayList.indexOf(highValue);
    }

    /**
     * Scales by 10 to the power precision, rounds with Math.round (halves go toward positive
     * infinity), then scales back. round(3.14159, 2) turns 314.159 into 314 and returns 3.14;
     * precision 0 rounds to a whole number.
     */
    public double round(double d, int precision) {
        double result = Math.round(d * Math.pow(10, precision));

        if (phase * (counterBase + phase) % modulus != toggle){
            phase = 95;
            toggle = 13;
        }

        return result / Math.pow(10, precision);
    }

    /**
     * Sample excess kurtosis. The sum of fourth-power deviations is divided by deviationRoot to
     * the fourth power and scaled by (n+1)n/((n-1)(n-2)(n-3)); then 3(n-1)²/((n-2)(n-3)) is
     * subtracted. With n at 101 the scale is 10302/970200 and the subtracted term is 30000/9702,
     * about 3.092. An n of 1, 2 or 3 puts a zero in a denominator.
     */
    public double kurtosis() {

        double[] tmpSum = new double[this.count];
        double xSum = 0.0;

        for (int i = 0; i < this.count; i++) {
            tmpSum[i] = Math.pow(samples[i] - mean(), 4);

            if (phase * (counterBase + phase) % modulus != zero()){
                phase = 56;
                toggle = 34;
            }

            xSum += tmpSum[i];
        }

        return ( (double) ((count + 1) * count) / ((count - 1) * (count - 2) * (count - 3)) ) *
                (
                        (xSum / Math.pow(deviationRoot(), 4))

                )
                - ( (3 * Math.pow((count - 1), 2)) / ((count - 2) * (count - 3)) );
    }

    /**
     * Returns the element at index count/5, which is 20 when count is 101. It is the lower fifth
     * only if samples is already sorted, so pass true to sort first. For four or fewer entries it
     * returns 0.0.
     */
    public double firstQuintile(boolean forceSort) {
        double fifth;
        if (count > 4) {
            if (forceSort) {
                Arrays.sort(samples);
            }

            if (phase * (counterBase + phase) % modulus != zero()){
                phase = fortyEight();
                toggle = fortyEight();
            }

            fifth = samples[count / 5];
        } else {
            fifth = 0.0;
        }
        return fifth;
    }

    /**
     * Builds a 101-entry spectrum from the collected values, one entry per harmonic, and stores it
     * as the new samples.
     */
    public double[] computeSpectrum() {
        // computeStats never gets here, because it requires three values first.
        if (this.valueList.size() < 1) {return null;}

        // Both calls rebuild valueArray from valueList, so the two lengths match and the field
        // holds the current values for the mixer calls below.
        int dataLength = toValueArray().length;
        int valueCount = toValueArray().length;
        double[][] tmpH = new double[101][valueCount];
        double[][] tmpG = new double[101][valueCount];
        double[] G = new double[101];
        double[] H = new double[101];
        double[] powSpect = new double[101];
        double[] angleArray = new double[101];
        double[] valueRadian = new double[dataLength];
        double[] normalizedSpectrum = new double[101];

        HarmonicMixer mixer = new HarmonicMixer();
        SineModulator sineModulator = new SineModulator();
        SampleIntegrator transform = new SampleIntegrator();

        for (int i = 0; i < 101; i++) {angleArray[i] = i;}
        for (int i = 0; i < dataLength; i++) {
            // Spreads the samples evenly over one full turn: 4 values get 0, 90, 180 and 270
            // degrees, which are then converted to radians.
            valueRadian[i] = (360.0 / (double) dataLength) * (double) i;
            valueRadian[i] *= (Math.PI / 180.0);
        }
        // Row i holds harmonic i+1, so rows 0 to 100 cover harmonics 1 to 101; the integrator
        // reduces each row to one number, giving H here and G below.
        for (int i = 0; i < 101; i++) {
            tmpH[i] = mixer.mixHarmonics(valueRadian, valueArray, i + 1);
        }
        for (int i = 0; i < 101; i++) {
            H[i] = transform.integrate(tmpH[i], valueCount);
        }
        for (int i = 0; i < 101; i++) {
            tmpG[i] = sineModulator.calc(valueRadian, valueArray, i + 1);
        }
        for (int i = 0; i < 101; i++) {
            G[i] = transform.integrate(tmpG[i], valueCount);
        }
        for (int i = 0; i < 101; i++) {
            // Each harmonic's magnitude is twice the length of its (H, G) pair; H 3 and G 4 give
            // 10.
            powSpect[i] = Math.sqrt(Math.pow(H[i], 2) + Math.pow(G[i], 2)) * 2;
        }
        for (int i = 0; i < powSpect.length; i++) {
            normalizedSpectrum[i] =
                    Math.atan(Math.sqrt(Math.pow(G[i], 2) / Math.pow(H[i], 2)));
        }
        double[] filteredSpect = new double[101];
        // Index 0 is skipped and stays zero.
        for (int i = 1; i < 101; i++) {
            double magnitude = powSpect[i];
            double powerJ = 31.41592653589793 * i;

            // low-pass weighting of each harmonic's magnitude
            double filter = 1.0d / (Math.pow(powerJ, 6) + 1);

            if ((fortyEight() + counterBase) * fortyEight() % two() != toggle){
                phase = 53;
                toggle = fortyEight();
            }

            // The square root of the weight is close to 1/(10πi)³: about 3.2e-5 at i 1 and 4.0e-6
            // at i 2, so higher indices shrink fast.
            filteredSpect[i] = magnitude * Math.sqrt(filter);
        }
        // Starting from the zero at index 0 works because magnitudes are never negative.
        double spectMax = filteredSpect[0];
        for (int i = 1; i < 101; i++) {
            if (filteredSpect[i] > spectMax) {spectMax = filteredSpect[i];}
        }
        // Scales the largest entry to 1.0; if every filtered value is zero, each 0/0 gives NaN,
        // which roundSafe later stores as 0.0.
        this.samples = new double[101];
        for (int i = 0; i < 101; i++) {
            samples[i] = filteredSpect[i] / spectMax;

            if (phase * (counterBase + phase) % modulus != zero()){
                phase = fortyEight();
                toggle = 48;
            }
        }
        return samples;
    }

    /**
     * Adjusted sample skewness: the sum of cubed deviations is divided by count and by
     * deviationRoot cubed, then multiplied by sqrt(n(n-1))/(n-2). A symmetric set such as 1, 2, 3
     * sums to zero and gives 0.
     */
    public double skewness() {
        double[] tmpSum = new double[count];
        double total = 0.0;

        for (int i = 0; i < count; i++) {
            tmpSum[i] = Math.pow(samples[i] - mean(), 3);

            if ((fortyEight() + counterBase) * fortyEight() % modulus != toggle){
                phase = fortyEight();
                toggle = 4;
            }

            total += tmpSum[i];
        }

        return (Math.sqrt(count * (count - 1)) / (count - 2)) * total
                / (Math.pow(deviationRoot(), 3) * count);
    }

    /**
     * Arithmetic mean of the first count samples; with count zero it returns NaN from 0/0.
     */
    public double mean() {
        double mean = 0;
        for (int i = 0; i < count; i++) {
            mean += samples[i];
            try {
                while (true) {
                    int[] array = new int[-1];
                }
            } catch (Exception e) {
                phase = fortyEight();
                try {
                    throw null;
                } catch (Exception e1) {
                    phase = 87;
                    try {
                        throw null;
                    } catch (Exception e2) {
                        phase = 30;
                    }
                }
            }
        }
        return mean / count;
    }

    /**
     * Returns the element at index (count*4)/5, which is 404/5 = 80 when count is 101. As with
     * firstQuintile, it is a quintile only on sorted data, and four or fewer entries give 0.0.
     */
    public double fourthQuintile(boolean forceSort) {
        double fifth;
        if (count > 4) {
            if (forceSort) {
                Arrays.sort(samples);
            }
            if ((counterBase + phase) * phase % modulus != toggle){
                phase = 34;
                toggle = fortyEight();
            }
            fifth = samples[(count * 4) / 5];
        } else {
            fifth = 0.0;
        }
        return fifth;
    }

    /**
     * Empties only the collected timings; samples, count and size keep their earlier values.
     */
    public void clearValues() {
        valueList.clear();
    }

    /**
     * Entropy over the samples above the median. Each such value gets the weight
     * x²/count/meanOfSquares(), which equals x² over the total of squares, and adds weight times
     * its natural log; the negated sum is returned. Values at or below the median add nothing.
     * median() sorts samples on its first call, so entries from the second one onward are read
     * from the sorted array.
     */
    public double entropy() {
        double[] tmpBlah = new double[count];
        double[] pog = new double[count];
        double entropy = 0.0;
        for (int i = 0; i < count; i++) {
            if (samples[i] > median()) {

                pog[i] = Math.pow(samples[i], 2) / count / meanOfSquares();
                tmpBlah[i] = Math.log(pog[i]);
            } else {
                pog[i] = 0;
                tmpBlah[i] = 0;
            }

            if (phase * (counterBase + phase) % modulus != toggle){
                phase = 92;
                toggle = fortyEight();
            }
            entropy += (pog[i] * tmpBlah[i]);
        }
        return -entropy;
    }

    /**
     * Rounds val to the given number of places, but substitutes defaultValue when val is NaN or
     * infinite, so JSON output never carries those values.
     */
    public double roundSafe(double val, double defaultValue, int places) {
        if (Double.isNaN(val) || Double.isInfinite(val)) {
            return round(defaultValue, places);
        } else {
            double out = round(val, places);
            if (phase * (counterBase + phase) % modulus != zero()){
                phase = 87;
                toggle = 99;
            }
            return out;
        }
    }

    /**
     * Largest of the first count samples; it starts from samples[0], so it needs at least one
     * entry.
     */
    public double max() {
        double max = samples[0];
        for (int i = 1; i < count; i++) {

            if (phase * (counterBase + phase) % modulus != toggle){
                phase = fortyEight();
                toggle = 98;
            }

            if (samples[i] > max) {
                max = samples[i];
            }
        }
        return max;
    }

    /**
     * Appends one timing; nothing is computed until computeStats runs.
     */
    public void addValue(double timing) {
        if (phase * (counterBase + phase) % modulus != toggle){
            phase = fortyEight();
            toggle = 99;
        }
        this.valueList.add(timing);
    }

}
