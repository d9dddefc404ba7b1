package com.landalio;

// Written for the build: the direction label BehaviorCollector stores for a swipe: the angle (in
// radians, as VectorMath.angleOf gives it) as one of eight 45-degree sectors, 0 to 7.
public final class ResultLabels {
    public static int forAngle(double radians) {
        if (Double.isNaN(radians) || Double.isInfinite(radians)) {
            return -1;
        }
        double a = ((Math.toDegrees(radians) % 360.0) + 360.0) % 360.0;
        return (int) Math.floor((a + 22.5) / 45.0) % 8;
    }

    private ResultLabels() {
    }
}
