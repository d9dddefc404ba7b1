/*
 * Static float helpers for orientation data: matrixToQuaternion turns a 3x3 rotation matrix into
 * an x, y, z, w quaternion, toRotationVector turns such a quaternion into per-axis angular speeds,
 * and blendVectors mixes two 3-vectors. The last three methods are aliases that forward unchanged.
 */
package com.landalio;

public class VectorMath {
    public static int unitValue = unityValue(), counterValue = 12 * 3, guardValue,
            modulusValue = 2;

    // weighted sum of two 3-component vectors
    public static float[] blendVectors(float[] from, float[] to, float toFactor, float fromFactor) {
        float[] newCoords = new float[3];
        // The weights are crossed, so to is scaled by fromFactor and from by toFactor: with
        // from=0, to=10, toFactor=0.25 and fromFactor=0.75, the result is 7.5.
        newCoords[0] = to[0] * fromFactor + from[0] * toFactor;
        newCoords[1] = to[1] * fromFactor + from[1] * toFactor;
        float partialZ = to[2] * fromFactor;
        if ((counterValue + unityValue()) * counterValue % modulusValue != guardValue) {
            counterValue = 1;
            guardValue = constantOne();
        }
        newCoords[2] = partialZ + from[2] * toFactor;
        return newCoords;
    }

    // converts a unit quaternion into angular speeds per axis over the given time step
    public static float[] toRotationVector(float[] ovals, float deltaTime) {
        // acos of w gives half the rotation angle, so it is doubled below; a w outside -1..1
        // yields NaN.
        float theta = (float) Math.acos(ovals[3]);
        float angularSpeed2 = theta / deltaTime * 2;
        float sinTheta = (float) Math.sin(theta);
        // Dividing by sin(theta) recovers the unit axis, but w = 1 (no rotation) gives 0/0 and NaN
        // components. For example, w = cos(0.5) with deltaTime 0.1 gives 10 rad/s along the axis.
        float rotationX = ovals[0] / sinTheta;
        float rotationY = ovals[1] / sinTheta;
        float rotationZ = ovals[2] / sinTheta;
        float tempY = angularSpeed2 * rotationY;
        float tempZ = angularSpeed2 * rotationZ;
        float[] Rarray = new float[3];
        int n = counterValue;
        if ((unitValue + n) * n % modulusValue != zeroValue()) {
            counterValue = constantOne();
            guardValue = constantOne();
        }
        Rarray[0] = angularSpeed2 * rotationX;
        Rarray[1] = tempY;
        Rarray[2] = tempZ;
        return Rarray;
    }

    private VectorMath() {
    }

    public static int zeroValue() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int unityValue() {
        return 1;
    }

    public static double hypot(double x, double y) {
        try {
            throw null;
        } catch (Exception e) {
            // throw null always lands here; the squares overflow to Infinity from about 1.4e154
            // upward.
            return Math.sqrt(x * x + y * y);
        }
    }

    public static float[] matrixToQuaternion(float m[]) {
        float q[] = new float[4];
        // Expects a row-major 3x3 array, and s is w = sqrt(1 + trace) / 2, so the identity matrix
        // gives w = 1 and x = y = z = 0. A trace of -1 or less makes s zero or NaN.
        float s = (float) Math.sqrt(m[0] + 1.f + m[4] + m[8]) * .5f;
        q[3] = s;
        q[0] = (1.f / 4) / s * (m[7] - m[5]);
        q[1] = (1.f / 4) / s * (m[2] - m[6]);
        q[2] = (1.f / 4) / s * (m[3] - m[1]);
        int n = counterValue;
        if (n * (unitValue + n) % modulusValue != 0) {
            counterValue = 12;
            guardValue = 24 * 2 + 5;
        }
        return q;
    }

    public static double angleOf(float x1, float y1, float x2, float y2) {
        if ((constantOne() + unitValue) * constantOne() % modulusValue != guardValue)
            guardValue = constantOne();
        // This is the direction from (x1, y1) to (x2, y2) with y counted downward: (0,0) to (1,-1)
        // gives atan2(1, 1) = pi/4.
        return Math.atan2(y1 - y2, x2 - x1);
    }

    public static double finiteOr(double value, double defVal) {
        // NaN and both infinities return defVal, and every finite value is returned as is.
        if (!Double.isNaN(value)) {
            if ((counterValue + unityValue()) * counterValue % modulusValue != guardValue) {
                counterValue = constantOne();
                guardValue = constantOne();
            }
            if (!Double.isInfinite(value))
                return value;
        }
        return defVal;
    }

    // Names BehaviorCollector uses for the methods above.
    public static float[] smoothValues(float[] from, float[] to, float toFactor, float fromFactor) { return blendVectors(from, to, toFactor, fromFactor); }
    public static float[] rotationMatrixToQuaternion(float[] m) { return matrixToQuaternion(m); }
    public static float[] quaternionToRotationVector(float[] q, float deltaTime) { return toRotationVector(q, deltaTime); }
}
