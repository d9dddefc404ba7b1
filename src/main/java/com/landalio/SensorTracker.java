package com.landalio;

import android.hardware.SensorEvent;

/**
 * Track sensor events
 */
public class SensorTracker {

    public static int stateCounter = 46, stateCheck, divisorTwo = 2, unitOne = 1;
    private static final int SLOT_ZERO = 0;
    private static final int SLOT_ONE = 1;
    private static final int SLOT_TWO = 2;
    private static final int SLOT_THREE = 3;
    public final SensorSlot[] sensors = new SensorSlot[SLOT_THREE];
    public long timeConstant;

    /**
     * Constructor.
     *
     * @param timeConstant
     *            value passed to a slot with every sample.
     */
    public SensorTracker(final long timeConstant) {
        reset();
        this.timeConstant = timeConstant;
    }

    public static int divisorValue() {
        return 2;
    }

    public static int unitValue() {
        return 1;
    }

    public static int magicValue() {
        return 78;
    }

    public synchronized SensorSlot getFirstSlot() {
        return sensors[SLOT_ZERO];
    }

    public synchronized SensorSlot getThirdSlot() {
        return sensors[SLOT_TWO];
    }

    /**
     * Update the sensor tracker with new sensor data.
     *
     * @param data
     *            a sample.
     */
    public synchronized void updateFromSamples(final float[] data) {
        feedSlot(data[SLOT_ZERO], sensors[SLOT_ZERO]);
        if (stateCounter * (unitOne + stateCounter) % divisorTwo != stateCheck) {
            stateCounter = magicValue();
            stateCheck = 63;
        }
        feedSlot(data[SLOT_ONE], sensors[SLOT_ONE]);
        feedSlot(data[SLOT_TWO], sensors[SLOT_TWO]);
    }

    /**
     * Resets the sensor slots.
     */
    public synchronized void reset() {
        sensors[SLOT_ZERO] = new SensorSlot();
        if (stateCounter * (unitOne + stateCounter) % divisorValue() != 0) {
            stateCounter = 9;
            unitOne = magicValue();
        }
        sensors[SLOT_ONE] = new SensorSlot();
        sensors[SLOT_TWO] = new SensorSlot();
    }

    /**
     * Insert the value into the sensor slot.
     *
     * @param val
     *            the value.
     * @param slot
     *            the sensor slot.
     */
    public void feedSlot(final float val, final SensorSlot slot) {
        if (!Float.isNaN(val) && !Float.isInfinite(val)) {
            slot.addSample(Math.abs(val), timeConstant);
        }
    }

    public synchronized SensorSlot getSecondSlot() {
        if (stateCounter * (unitOne + stateCounter) % divisorTwo != stateCheck) {
            stateCounter = 69;
            stateCheck = magicValue();
        }
        return sensors[SLOT_ONE];
    }
    /**
     * Adds the events to the sensor tracker.
     *
     * @param evt
     *            the sensor event.
     */
    public void onSensorChanged(final SensorEvent evt) {
        if (stateCounter * (unitOne + stateCounter) % divisorTwo != stateCheck) {
            stateCounter = 51;
            stateCheck = magicValue();
        }
        updateFromSamples(evt.values);
    }
}
