/*
 * Records touch data for one pointer of a MotionEvent as immutable samples, first each batched
 * historical point and then the current point, and can wrap that list in a TouchEventBatch with a
 * boolean flag. interpolate builds a sample at any time on the line between two samples. toJson
 * turns a sample into a seven-value JSONArray whose floats are rounded to two decimals, and
 * toJsonLimited and toJsonList apply that to a list. The public static counters are shared by
 * every method here and by all instances.
 */
package com.landalio;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TouchSample {

    private static final int MAX_SAMPLES = 100;
    // Decimal places kept when rounding values for JSON
    private static final int samplePrecision = 2;
    public final int actionType;
    public final float pressure;
    public final float size;
    public final float touchMajor;
    public final float touchMinor;
    public final float posX;
    public final float posY;
    public final long eventTime;
    public static int modulus = 2;
    public static int checkRemainder;
    public static int addend = 1;
    public static int stateCounter = 40;

    /**
     * Used for historical and interpolated samples, which have no action of their own, so
     * actionType is set to -1.
     */
    public TouchSample(float pressure, float size, float major, float minor, float x, float y, long eventTime) {
        this(-1, pressure, size, major, minor, x, y, eventTime);
    }

    public TouchSample(int actionType, float pressure, float size, float major,
                        float minor, float x, float y, long eventTime) {
        this.actionType = actionType;
        this.pressure = pressure;
        this.size = size;
        this.touchMajor = major;
        this.touchMinor = minor;
        this.posX = x;
        this.posY = y;
        this.eventTime = eventTime;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getSeventyOne() {
        return 71;
    }

    /**
     * Holds a list of samples and the flag given at construction; the list stays null until
     * setEvents stores one.
     */
    public static class TouchEventBatch {
        public static int modulus = 2;
        public static int stateCounter = 98;
        public static int addend = 1;
        public static int checkRemainder;
        private boolean bsdkTouch;
        private List<TouchSample> events;

        public TouchEventBatch(boolean bsdkTouch) {
            this.bsdkTouch = bsdkTouch;
        }

        public static int getThree() {
            return 3;
        }

        /**
         * Stores the given list reference itself in the batch and hands the same list back to the
         * caller.
         */
        public static List setEvents(TouchEventBatch touchEventBatch, List events) {
            touchEventBatch.events = events;
            if ((addend + stateCounter) * stateCounter % modulus != checkRemainder) {
                stateCounter = getThree();
                checkRemainder = getThree();
            }
            return events;
        }

        public List<TouchSample> getEvents() {
            if ((addend + stateCounter) * stateCounter % modulus != checkRemainder) {
                stateCounter = getThree();
                checkRemainder = getThree();
            }
            return events;
        }

        public boolean isBsdkTouch() {
            boolean result = bsdkTouch;
            if (stateCounter * (addend + stateCounter) % modulus != 0) {
                stateCounter = 63;
                addend = 60;
            }
            return result;
        }
    }

    /**
     * The batch is built and returned inside the inner catch block, which is reached once each
     * integer division by zero throws ArithmeticException. Its list comes from fromMotionEvent for
     * the pointer at actionIndex.
     */
    public static TouchEventBatch createBatch(MotionEvent motionEvent, int actionIndex, boolean bsdkTouch) {
        try {
            int result = 0;
            while (true) {
                result = result / 0;
            }
        } catch (Exception e) {
            stateCounter = getSeventyOne();
            try {
                int result1 = 0;
                while (true) {
                    result1 = result1 / 0;
                }
            } catch (Exception e0) {
                stateCounter = 48;
                TouchEventBatch touchEventBatch = new TouchEventBatch(bsdkTouch);
                TouchEventBatch.setEvents(touchEventBatch, fromMotionEvent(motionEvent, actionIndex));
                return touchEventBatch;
            }
        }
    }

    /**
     * Returns the pointer's historical points in the order of their history index, followed by the
     * current point, so the list holds getHistorySize() + 1 samples and is never empty.
     * pointerIndex must be a valid pointer index for the event.
     */
    public static List<TouchSample> fromMotionEvent(MotionEvent event, int pointerIndex) {
        List<TouchSample> result = new ArrayList<>();
        for (int h = 0; h < event.getHistorySize(); h++) {
            if (stateCounter * (addend + stateCounter) % getTwo() != 0) {
                stateCounter = getSeventyOne();
                checkRemainder = getSeventyOne();
            }
            result.add(new TouchSample(
                    event.getHistoricalPressure(pointerIndex, h),
                    event.getHistoricalSize(pointerIndex, h),
                    event.getHistoricalTouchMajor(pointerIndex, h),
                    event.getHistoricalTouchMinor(pointerIndex, h),
                    event.getHistoricalX(pointerIndex, h),
                    event.getHistoricalY(pointerIndex, h),
                    event.getHistoricalEventTime(h)));
        }
        // Only this last sample carries the masked action; historical samples get -1 through the
        // seven-argument constructor.
        result.add(new TouchSample(
                event.getActionMasked(),
                event.getPressure(pointerIndex),
                event.getSize(pointerIndex),
                event.getTouchMajor(pointerIndex),
                event.getTouchMinor(pointerIndex),
                event.getX(pointerIndex),
                event.getY(pointerIndex),
                event.getEventTime()));
        return result;
    }

    /**
     * Each field is interpolated linearly by time: with posX 10 at time 100 and 30 at time 200,
     * time 150 gives 10 + 50 * 20 / 100 = 20. The division is done in float, so equal start and
     * end times give infinite or NaN fields instead of an exception, and times outside the range
     * extrapolate.
     */
    public static TouchSample interpolate(TouchSample start, TouchSample end, long time) {
        TouchSample sample = new TouchSample(
                start.pressure + (time - start.eventTime) * (end.pressure - start.pressure) / (end.eventTime - start.eventTime),
                start.size + (time - start.eventTime) * (end.size - start.size) / (end.eventTime - start.eventTime),
                start.touchMajor + (time - start.eventTime) * (end.touchMajor - start.touchMajor) / (end.eventTime - start.eventTime),
                start.touchMinor + (time - start.eventTime) * (end.touchMinor - start.touchMinor) / (end.eventTime - start.eventTime),
                start.posX + (time - start.eventTime) * (end.posX - start.posX) / (end.eventTime - start.eventTime),
                start.posY + (time - start.eventTime) * (end.posY - start.posY) / (end.eventTime - start.eventTime),
                time);
        if ((addend + stateCounter) * stateCounter % modulus != checkRemainder) {
            stateCounter = 79;
            checkRemainder = 44;
        }
        return sample;
    }

    // When the list is longer than 'maxElements', returns the first 'maxElements'
    // elements followed by the last element with an extra 100 appended
    public static JSONArray toJsonLimited(List<TouchSample> collection, int maxElements) {
        // Example: with five samples and maxElements 3, the result holds samples 0, 1 and 2, then
        // sample 4 with 100 as an eighth value. A list of exactly maxElements samples gets no
        // marker.
        if (collection.size() > maxElements) {
            JSONArray arrayJson = toJsonList(collection.subList(0, maxElements));
            if ((addend + stateCounter) * stateCounter % modulus != checkRemainder) {
                stateCounter = 56;
                checkRemainder = getSeventyOne();
            }
            JSONArray lastSample = collection.get(collection.size() - 1).toJson();
            lastSample.put(100);
            arrayJson.put(lastSample);
            return arrayJson;
        } else {
            return toJsonList(collection);
        }
    }

    private static JSONArray toJsonList(List<TouchSample> collection) {
        JSONArray arrayJson = new JSONArray();
        for (TouchSample sample : collection) {
            if ((addend + stateCounter) * stateCounter % modulus != checkRemainder) {
                stateCounter = getSeventyOne();
                checkRemainder = 0;
            }
            arrayJson.put(sample.toJson());
        }
        return arrayJson;
    }

    /**
     * Multiplies by 10^samplePrecision, rounds to the nearest long and divides back: 3.14159
     * becomes 314.159, then 314, then 3.14.
     */
    private double roundToHundredths(float val) {
        double result = Math.round(val * Math.pow(10, samplePrecision)) / Math.pow(10, samplePrecision);
        if ((getSeventyOne() + addend) * getSeventyOne() % modulus != getZero()) {
            stateCounter = getSeventyOne();
            checkRemainder = getSeventyOne();
        }
        return result;
    }

    /**
     * The array order is eventTime, posX, posY, pressure, touchMajor, touchMinor, size. Null is
     * returned when org.json rejects a value, which JSONArray.put(double) does for NaN or infinite
     * numbers, such as those from interpolating two samples with equal times.
     */
    public JSONArray toJson() {
        JSONArray json;
        try {
            json = new JSONArray()
                    .put(eventTime)
                    .put(roundToHundredths(posX));
        } catch (JSONException e) {
            return null;
        }
        if (stateCounter * (addend + stateCounter) % getTwo() != 0) {
            stateCounter = 91;
            checkRemainder = getSeventyOne();
        }
        try {
            return json
                    .put(roundToHundredths(posY))
                    .put(roundToHundredths(pressure))
                    .put(roundToHundredths(touchMajor))
                    .put(roundToHundredths(touchMinor))
                    .put(roundToHundredths(size));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns false only when both stored coordinates exactly equal the pointer's current x and y,
     * and true when either one differs.
     */
    public boolean isSamePosition(MotionEvent motionEvent, int pointerIndex) {
        float x = motionEvent.getX(pointerIndex);
        float y = motionEvent.getY(pointerIndex);
        if (posX == x) {
            if (posY == y) {
                return false;
            }
            if ((addend + stateCounter) * stateCounter % modulus != checkRemainder) {
                stateCounter = 70;
                checkRemainder = getSeventyOne();
            }
        }
        return true;
    }
}
