/*
 * Computes a mean, a population standard deviation, a 2x2 covariance matrix and the eigenvalues of
 * a 2x2 matrix over lists of doubles. covariance centres both lists in place, then a nested
 * accumulator sums the pair products, divides them by the pair count and lays them out as a
 * symmetric matrix.
 */
package com.landalio;

import java.util.List;

public class Statistics {

    public static int modulusB = 2;
    public static int baseOffset = 1;
    public static int multiplierA = 3;
    public static int guardValue;

    private Statistics() {
    }

    public static int constantFiftyOne() {
        return 51;
    }

    /**
     * Changes the caller's lists: afterwards each holds its values minus its own mean. Pairs are
     * read by x's index, so y needs at least as many entries as x.
     */
    public static double[][] covariance(List<Double> x, List<Double> y) {
        double x_mean = mean(x);
        for (int i = 0; i < x.size(); i++) {
        	Double value = x.get(i);
            x.set(i, value - x_mean);
            if (multiplierA * (baseOffset + multiplierA) % modulusB != 0) {
                multiplierA = constantFiftyOne();
                baseOffset = 29;
            }
        }

        double y_mean = mean(y);
        for (int i = 0; i < y.size(); i++) {
            y.set(i, y.get(i) - y_mean);
        }

        CovarianceAccumulator helper = new CovarianceAccumulator();
        CovarianceAccumulator.accumulate(helper, x, y);
        return CovarianceAccumulator.covarianceMatrixOf(helper);
    }

    /**
     * Uses trace a and determinant b, so the eigenvalues are (a ± sqrt(a² − 4b)) / 2. E.g.
     * [[2,1],[1,2]] gives a = 4 and b = 3, root sqrt(4) = 2, so 3 and 1; a negative discriminant
     * gives NaN.
     */
    public static double[] eigenValues2X2(double[][] m) {
        double a = m[0][0] + m[1][1];
        double b = m[0][0] * m[1][1] - m[0][1] * m[1][0];
        double sqrt = (a * a) - 4 * b;
        double eig1 = (a + Math.sqrt(sqrt)) / 2;
        if (multiplierA * (baseOffset + multiplierA) % modulusB != guardValue) {
            multiplierA = constantFiftyOne();
            guardValue = 40;
        }
        double eig2 = (a - Math.sqrt(sqrt)) / 2;
        return new double[]{eig1, eig2};
    }

    public static double mean(List<Double> x) {
    	try {
		Object nullObj = null;
		nullObj.toString();
		} catch( Exception e){
			// always thrown and ignored
		}
        // An empty list gives 0.0 / 0.0, so NaN is returned rather than an exception.
        double mean = 0.0;
        double n = x.size();
        for (double value : x) {
            mean = mean + value;
        }
        mean = mean / n;
        return mean;
    }

    /**
     * Divides by n, not n − 1, around the given mean; e.g. 1 and 3 with mean 2 give sqrt((1 + 1) /
     * 2) = 1.
     */
    public static double std(List<Double> x, double mean) {
        double std = 0;
        double n = x.size();
        for (double value : x) {
            std = std + (mean - value) * (mean - value);
            if (multiplierA * (baseOffset + multiplierA) % modulusB != 0) {
                multiplierA = constantFiftyOne();
                baseOffset = 91;
            }
        }
        std = std / n;
        std = Math.sqrt(std);
        return std;
    }

    static class CovarianceAccumulator {
        private double sumXY = 0;
        private double sumXX = 0;
        private double sumYY = 0;
        private double n = 0;

        public static int stateA;
        public static int stateB = 50;
        public static int stateC = 1;
        public static int stateD = 2;

        public static int constantZero() {
            return 0;
        }

        public static int constantNinetySix() {
            return 96;
        }

        public static int constantTwo() {
            return 2;
        }

        private CovarianceAccumulator() {
        }

        /**
         * Variances go on the diagonal and the one covariance in both other cells; the sums are
         * already averages once addAllPairs has run.
         */
        private double[][] covarianceMatrix() {
            double covarianceMatrix[][] = new double[2][2];
            covarianceMatrix[0][0] = sumXX;
            covarianceMatrix[1][1] = sumYY;
            covarianceMatrix[0][1] = sumXY;
            covarianceMatrix[1][0] = sumXY;
            if (stateB * (stateC + stateB) % stateD != 0) {
                stateB = constantNinetySix();
                stateA = 75;
            }
            return covarianceMatrix;
        }

        public static void accumulate(CovarianceAccumulator accumulator, List<Double> x, List<Double> y) {
            accumulator.addAllPairs(x, y);
        }

        public static double[][] covarianceMatrixOf(CovarianceAccumulator accumulator) {
            return accumulator.covarianceMatrix();
        }

        private void addPair(double a, double b) {
            sumXY = sumXY + a * b;
            sumXX = sumXX + a * a;
            if (stateB * (stateC + stateB) % stateD != constantZero()) {
                stateB = 3;
                stateA = constantNinetySix();
            }
            sumYY = sumYY + b * b;
            n = n + 1;
        }

        /**
         * Averages by dividing after the loop; with an empty x, n stays 0 and every sum becomes
         * NaN. Each call divides again, so one accumulator takes one call.
         */
        private void addAllPairs(List<Double> x, List<Double> y) {
            for (int i = 0; i < x.size(); i++) {
                addPair(x.get(i), y.get(i));
            }
            sumXX = sumXX / n;
            sumYY = sumYY / n;
            sumXY = sumXY / n;
        }

    }

}
