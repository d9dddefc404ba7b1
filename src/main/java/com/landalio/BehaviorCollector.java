/*
 * Turns Android sensor callbacks and a list of touch samples into one JSON feature object.
 * onSensorChanged receives linear-acceleration, gyroscope, accelerometer, magnetic-field and light
 * events and converts timestamps to milliseconds. It queues each reading and feeds its x, y and z
 * components into per-axis ValueWindow histories and StatsWindow accumulators, and appends raw
 * points to JSON logs while the static loggingEnabled flag is set. Accelerometer and magnetometer
 * readings are combined into an orientation, and its smoothed deltas go into the gyroscope
 * windows. buildFeatureJson sorts a stroke's samples by time, computes geometry, speed and timing
 * statistics, looks up the views under its endpoints and merges all of this with the current
 * sensor windows and light level, while drainPending replays queued readings into the histories
 * and resetStats starts the windows afresh.
 */
package com.landalio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Collects motion and light sensor readings and turns touch strokes into a
// JSON feature object together with the sensor statistics.
public class BehaviorCollector implements SensorEventListener {

    /**
     * Divides SensorEvent timestamps, which are nanoseconds, into whole milliseconds by integer
     * division; for example 1,234,567,890 ns becomes 1234 ms, and the remainder is dropped.
     */
    private static final long NANOS_PER_MILLI = 1000000L;
    /**
     * Passed to VectorMath.smoothValues together with 1 - smoothingFactor, which at 0.5 gives both
     * weights the same value.
     */
    private static final float smoothingFactor = 0.5f;
    /**
     * Turns a nanosecond timestamp difference into seconds; 20,000,000 ns times 1e-9 gives 0.02 s.
     */
    private static final float nanosToSeconds = 1e-9f;

    /**
     * Shared first constructor argument of all six per-axis histories, used both by the field
     * initialisers and by resetStats, so a change here applies to both.
     */
    private static final int VALUE_WINDOW_SIZE = 20;

    private static final String LABEL = StringCipher.decodeThree("",
            (char) (KeyProvider.value() ^ 0x23b5f5de), (char) (SeedProvider.value() ^ 0x58772540),
            (char) (KeyProvider.value() ^ 0x23b5f5eb));
    /**
     * Static, so one switch governs every instance: while true, each reading and touch sample is
     * also appended to the JSON logs, and drainPending rebuilds those logs from the queues.
     */
    public static boolean loggingEnabled = false;

    /**
     * Point logs whose entries are arrays of x, y, z and a millisecond timestamp; they grow while
     * logging is on and are replaced, not trimmed, by drainPending.
     */
    public JSONArray linearAccelLog = new JSONArray();
    /**
     * Holds gyroscope points and also the orientation deltas from the accelerometer branch, in the
     * same four-element layout.
     */
    public JSONArray gyroLog = new JSONArray();

	/**
	 * Linear-acceleration histories built with VALUE_WINDOW_SIZE, -2 and 2; resetStats recreates
	 * them with identical arguments, so a change must be made in both places.
	 */
	public ValueWindow linearXHist = new ValueWindow(VALUE_WINDOW_SIZE, -2,  2);
    public ValueWindow linearYHist = new ValueWindow(VALUE_WINDOW_SIZE, -2,  2);
    public ValueWindow linearZHist = new ValueWindow(VALUE_WINDOW_SIZE, -2,  2);
    /**
     * Gyroscope histories use -10 and 10 instead; they also receive the accelerometer-derived
     * orientation deltas.
     */
    public ValueWindow gyroXHist = new ValueWindow(VALUE_WINDOW_SIZE, -10, 10);
    public ValueWindow gyroYHist = new ValueWindow(VALUE_WINDOW_SIZE, -10, 10);
    public ValueWindow gyroZHist = new ValueWindow(VALUE_WINDOW_SIZE, -10, 10);

	/**
	 * Per-axis StatsWindow accumulators, fed only from onSensorChanged; unlike the histories,
	 * drainPending does not touch them.
	 */
	public StatsWindow linearXStats = new StatsWindow();
	public StatsWindow linearYStats = new StatsWindow();
	public StatsWindow linearZStats = new StatsWindow();
	public StatsWindow gyroXStats = new StatsWindow();
	public StatsWindow gyroYStats = new StatsWindow();
	public StatsWindow gyroZStats = new StatsWindow();

	/**
	 * Latest light reading in lux; -1 stays until the first TYPE_LIGHT event and is written to the
	 * feature JSON as it is.
	 */
	public float lastLightLux = -1.0f;

    // recent sensor readings, replayed into the histories by drainPending()
	public Queue<Pair<Triple<Double, Double, Double>, Long>> accelQueue = new BoundedQueue<Pair<Triple<Double, Double, Double>, Long>>(50);
	/**
	 * Holds gyroscope readings and, from the accelerometer branch, orientation deltas; each entry
	 * carries x, y and z as Doubles with a millisecond timestamp.
	 */
	public Queue<Pair<Triple<Double, Double, Double>, Long>> gyroQueue = new BoundedQueue<Pair<Triple<Double, Double, Double>, Long>>(50);

	/**
	 * Static atomic flags shared by every instance, so they can be set from another thread;
	 * accelActive lets accelerometer and magnetometer events feed the orientation path, and
	 * magActive enables gravity filtering of accelerometer events.
	 */
	public static AtomicBoolean accelActive = new AtomicBoolean(false);
    public static AtomicBoolean magActive = new AtomicBoolean(false);

    /**
     * Latest smoothed magnetometer vector, updated only while accelActive is set, and read by
     * SensorManager.getRotationMatrix.
     */
    private float[] magneticValues;
    /**
     * Smoothed accelerometer vector, paired with magneticValues to build the rotation matrix.
     */
    private float[] accelValues;
    /**
     * Averaged rotation vector from the previous orientation update; subtracting it gives the
     * current delta, and because it starts at zero the first delta equals the first average.
     */
    private float[] previousValues;
    /**
     * Up to 19 earlier rotation vectors, averaged together with the newest one.
     */
    private Queue<float[]> previousWindow;
    /**
     * Up to 19 earlier deltas, averaged together with the newest one to smooth the output.
     */
    private Queue<float[]> deltaWindow;
	/**
	 * Low-pass gravity estimate that starts at zero and is updated by filterAccelerometer on every
	 * call.
	 */
	private float[] gravity;

	/**
	 * Used only to read the current screen orientation when the features are built.
	 */
	private Context context;
	/**
	 * Root views searched for the views under a stroke's endpoints; secondaryView is used whenever
	 * it is non-null.
	 */
	public ViewGroup primaryView;
	public ViewGroup secondaryView;

	/**
	 * Nanosecond timestamp of the last accelerometer event that passed the gates; it starts at 0,
	 * so the first elapsed time spans the whole raw timestamp.
	 */
	private long lastTimestamp;

    /**
     * Allocates the orientation state, with gravity and previousValues starting at zero; no
     * listener is registered here, so events arrive only after a caller registers this object with
     * a SensorManager.
     */
    public BehaviorCollector(Context context, ViewGroup primaryView, ViewGroup secondaryView) {
        gravity = new float[] { 0, 0, 0 };
        magneticValues = new float[3];
        accelValues = new float[3];
        previousValues = new float[] { 0, 0, 0 };
        previousWindow = new LinkedList<float[]>();
        deltaWindow = new LinkedList<float[]>();

        this.context = context;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
	}

    /**
     * Adds only finite values to the statistics window, so NaN or infinite sensor components never
     * reach the accumulators; such a value is dropped without any log.
     */
    private void addFiniteToWindow(double value, StatsWindow window)
	{
		if (!Double.isNaN(value) && !Double.isInfinite(value))
			window.addValue(value);
	}

	/**
	 * Same finiteness filter for the history windows; a NaN axis is skipped while the other two
	 * axes of the same event are still added.
	 */
	private void addFiniteValue(double value, ValueWindow window)
	{
		if (!Double.isNaN(value) && !Double.isInfinite(value))
			window.addSample(value);
	}

	/**
	 * Splits gravity from raw acceleration with an exponential low-pass filter, adds the remainder
	 * to the linear histories and logs it when logging is enabled.
	 */
	private void filterAccelerometer(SensorEvent event) {
		float[] linear_acceleration = new float[3];
        // Weight kept for the old gravity estimate; the remaining 0.2 goes to the new reading.
        final float alpha = 0.8f;

        // Starting from zero, a steady z reading of 9.8 gives gravity 1.96 and then 3.528, so the
        // linear part falls from 7.84 to 6.272 and tends to zero as the estimate settles.
        gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
        gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
        gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

        // The subtraction uses the gravity just updated above, so these two blocks must stay in
        // this order.
        linear_acceleration[0] = event.values[0] - gravity[0];
        linear_acceleration[1] = event.values[1] - gravity[1];
        linear_acceleration[2] = event.values[2] - gravity[2];

		// Only the histories receive this value; the Stats windows are not updated here.
		addFiniteValue(linear_acceleration[0], linearXHist);
		addFiniteValue(linear_acceleration[1], linearYHist);
		addFiniteValue(linear_acceleration[2], linearZHist);

		if (loggingEnabled) {
        	JSONArray point = new JSONArray();

	        point.put(new Double(linear_acceleration[0]));
	        point.put(new Double(linear_acceleration[1]));
	        point.put(new Double(linear_acceleration[2]));
	        // Timestamp stored in milliseconds, matching every other logged point.
	        point.put(new Long(event.timestamp / NANOS_PER_MILLI));

        	linearAccelLog.put(point);
        }
    }

    // derives smoothed rotation deltas from the accelerometer and magnetometer orientation
    private float[] computeLinearAcceleration(float timeElapsed) {
        // timeElapsed is seconds since the most recent event

        float[] outputVector = new float[] {0,0,0};
        // Nine-element matrix filled by getRotationMatrix from the gravity-like and geomagnetic
        // vectors; the inclination matrix is not requested.
        float[] rotationMatrix = new float[9];
        // When getRotationMatrix returns false, the windows and previousValues stay untouched and
        // a zero vector is returned.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magneticValues)) {

            // The matrix becomes a quaternion, which VectorMath then turns into a rotation vector
            // using the elapsed seconds.
            float[] quaternion = VectorMath.rotationMatrixToQuaternion(rotationMatrix);
            float[] rotationVector = VectorMath.quaternionToRotationVector(quaternion, timeElapsed);
            // Starts a moving average: the newest vector plus up to 19 stored ones, each divided
            // by 20. Before the window fills, the sum is still divided by 20, so with 4 stored
            // vectors of x = 1 and a new x = 1 the average x is 0.25.
            float[] currentValues = new float[] {rotationVector[0] / 20.0F,
            	rotationVector[1] / 20.0F, rotationVector[2] / 20.0F};

            for (float[] values : previousWindow) {
            	currentValues[0] += (values[0]) / 20.0F;
            	currentValues[1] += (values[1]) / 20.0F;
            	currentValues[2] += (values[2]) / 20.0F;
            }

            // Added after averaging so the newest vector is not counted twice; the size check
            // keeps 19 entries, and the next new vector makes 20.
            previousWindow.add(rotationVector);
            if (previousWindow.size() > 20 - 1) {
            	previousWindow.remove();
            }

            // Change of the averaged rotation since the previous update.
            float[] currentDelta = new float[] {currentValues[0] - previousValues[0],
                currentValues[1] - previousValues[1], currentValues[2] - previousValues[2]};

            // Stored now so the next event measures its delta from this average.
            previousValues = currentValues;

            // Second moving average with the same 20-slot scheme, applied to the deltas.
            outputVector = new float[] {currentDelta[0] / 20.0F, currentDelta[1] / 20.0F,
            							currentDelta[2] / 20.0F};
            
            for (float[] delta : deltaWindow) {
            	outputVector[0] += (delta[0]) / 20.0F;
            	outputVector[1] += (delta[1]) / 20.0F;
            	outputVector[2] += (delta[2]) / 20.0F;
            }

            // Trimmed to 19 stored deltas, as previousWindow is.
            deltaWindow.add(currentDelta);
            if (deltaWindow.size() > 20 - 1) {
            	deltaWindow.remove();
            }
	    }

	    // Zero vector when the rotation matrix could not be built.
	    return outputVector;
    }

    /**
     * Accuracy changes are ignored; readings are used whatever accuracy is reported.
     */
    @Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Dispatches on sensor type; each branch queues, windows and optionally logs three axis
	 * values, and any other type is ignored.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Linear-acceleration events go to the linear queue, histories and stats with no filtering
		// beyond the finiteness check; the queue keeps the entry even when an axis is NaN.
		if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
			accelQueue.add(new Pair<Triple<Double, Double, Double>, Long>(
				new Triple<Double, Double, Double>((double)event.values[0], (double)event.values[1], (double)event.values[2]),
					event.timestamp/NANOS_PER_MILLI));

			// Histories and stats receive the same values here.
			addFiniteValue(event.values[0], linearXHist);
			addFiniteValue(event.values[1], linearYHist);
			addFiniteValue(event.values[2], linearZHist);

			addFiniteToWindow(event.values[0], linearXStats);
			addFiniteToWindow(event.values[1], linearYStats);
			addFiniteToWindow(event.values[2], linearZStats);

			if (loggingEnabled) {
				JSONArray point = new JSONArray();

	            point.put(new Double(event.values[0]));
	            point.put(new Double(event.values[1]));
	            point.put(new Double(event.values[2]));
	            point.put(new Long(event.timestamp / NANOS_PER_MILLI));

	            linearAccelLog.put(point);
	        }
		} else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			// Gyroscope readings are handled the same way, into the gyro queue, gyro windows and
			// gyroLog.
			gyroQueue.add(new Pair<Triple<Double, Double, Double>, Long>(
				new Triple<Double, Double, Double>((double)event.values[0], (double)event.values[1], (double)event.values[2]),
					event.timestamp/NANOS_PER_MILLI));

			addFiniteValue(event.values[0], gyroXHist);
			addFiniteValue(event.values[1], gyroYHist);
			addFiniteValue(event.values[2], gyroZHist);

			addFiniteToWindow(event.values[0], gyroXStats);
			addFiniteToWindow(event.values[1], gyroYStats);
			addFiniteToWindow(event.values[2], gyroZStats);

			if (loggingEnabled) {
				JSONArray point = new JSONArray();

	            point.put(new Double(event.values[0]));
	            point.put(new Double(event.values[1]));
	            point.put(new Double(event.values[2]));
	            point.put(new Long(event.timestamp / NANOS_PER_MILLI));

	            gyroLog.put(point);
	        }
	    } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Gravity filtering runs before the accelActive gate, so it happens even while the
            // orientation path is off.
            if (magActive.get()) {
                filterAccelerometer(event);
            }

	    	// Without accelActive the orientation path stops here, and neither accelValues nor
	    	// lastTimestamp changes.
	    	if (!accelActive.get()) {
	    		return;
	    	}

            // A NaN axis discards the whole event before it can reach the smoothed vector or the
            // timestamp.
            if (Float.isNaN(event.values[0]) || Float.isNaN(event.values[1]) || Float.isNaN(event.values[2])) {
                return;
            }

            // smoothValues combines the new reading with the previous smoothed vector using the
            // two weights, and the result replaces accelValues.
            accelValues = VectorMath.smoothValues(event.values, accelValues, smoothingFactor, 1.0f - smoothingFactor);
            // Elapsed seconds since the previous accepted event; timestamps of 1,000,000,000 and
            // 1,020,000,000 ns give 0.02 s.
            float secondsPassedSinceLastEvent = (float) (event.timestamp - lastTimestamp) * nanosToSeconds;
            // Updated before the orientation step so that the next event measures from this one.
            lastTimestamp = event.timestamp;

            // The smoothed orientation deltas go into the gyroscope queue, histories, stats and
            // log alongside real gyroscope readings.
            float[] linearAcceleration = computeLinearAcceleration(secondsPassedSinceLastEvent);
            gyroQueue.add(new Pair<Triple<Double, Double, Double>, Long>(
                new Triple<Double, Double, Double>((double) linearAcceleration[0], (double) linearAcceleration[1], (double) linearAcceleration[2]),
                    event.timestamp / NANOS_PER_MILLI));

            addFiniteValue(linearAcceleration[0], gyroXHist);
            addFiniteValue(linearAcceleration[1], gyroYHist);
            addFiniteValue(linearAcceleration[2], gyroZHist);
            
            addFiniteToWindow(linearAcceleration[0], gyroXStats);
            addFiniteToWindow(linearAcceleration[1], gyroYStats);
            addFiniteToWindow(linearAcceleration[2], gyroZStats);

            if (loggingEnabled) {
                JSONArray point = new JSONArray();

                point.put(new Double(linearAcceleration[0]));
                point.put(new Double(linearAcceleration[1]));
                point.put(new Double(linearAcceleration[2]));
                point.put(new Long(event.timestamp / NANOS_PER_MILLI));

                gyroLog.put(point);
            }          
	    } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
	    	// Magnetometer readings are kept only while accelActive is set; otherwise
	    	// magneticValues keeps its last smoothed value.
	    	if (accelActive.get()) {
                // NaN components leave magneticValues unchanged.
                if (Float.isNaN(event.values[0]) || Float.isNaN(event.values[1]) || Float.isNaN(event.values[2])) {
                    return;
                }
            
                magneticValues = VectorMath.smoothValues(event.values, magneticValues, smoothingFactor, 1.0f - smoothingFactor);
	    	}
	    } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
	    	// Only the first value is used; for TYPE_LIGHT it holds the illuminance in lux.
	    	lastLightLux = event.values[0];
	    }
    }

    /**
     * When logging is on, rebuilds the point logs from the queues, and always adds every queued
     * reading to the histories; the queues are iterated, not emptied, and the Stats windows are
     * left alone.
     */
    public void drainPending() {
        if (loggingEnabled) {
    	    // Points logged since the previous call are discarded, so afterwards the logs hold
    	    // only what the queues still contain.
    	    linearAccelLog = new JSONArray();
    	    gyroLog = new JSONArray();
        }

        // For linear entries, reading.first, second and third are x, y and z, and the timestamp is
        // already in milliseconds.
        for (Pair<Triple<Double, Double, Double>, Long> entry: accelQueue) {
            Triple<Double, Double, Double> reading = entry.first;
            Long timestamp = entry.second;

			// Queued values pass the same finiteness check as live ones.
			addFiniteValue(reading.first, linearXHist);
			addFiniteValue(reading.second, linearYHist);
			addFiniteValue(reading.third, linearZHist);

			if (loggingEnabled) {
				JSONArray point = new JSONArray();

				// The Doubles and the Long go into the array directly, giving the same layout as
				// live-logged points.
				point.put(reading.first);
				point.put(reading.second);
				point.put(reading.third);
				point.put(timestamp);

				linearAccelLog.put(point);
			}
        }

        // Gyro queue entries, including the accelerometer-derived orientation deltas, are replayed
        // the same way.
        for (Pair<Triple<Double, Double, Double>, Long> entry: gyroQueue) {
            Triple<Double, Double, Double> reading = entry.first;
            Long timestamp = entry.second;

			addFiniteValue(reading.first, gyroXHist);
			addFiniteValue(reading.second, gyroYHist);
			addFiniteValue(reading.third, gyroZHist);

			if (loggingEnabled) {
				JSONArray point = new JSONArray();

				point.put(reading.first);
				point.put(reading.second);
				point.put(reading.third);
				point.put(timestamp);

				gyroLog.put(point);
			}
        }
    }

	/**
	 * Swaps in fresh history and stats windows while keeping the queues, logs, light value,
	 * gravity estimate and orientation windows, so the next drainPending or sensor event refills
	 * the new windows.
	 */
	public void resetStats()
	{
		// Arguments must match the field initialisers so that a reset window behaves like a new
		// one.
		linearXHist = new ValueWindow(VALUE_WINDOW_SIZE, -2,  2);
		linearYHist = new ValueWindow(VALUE_WINDOW_SIZE, -2,  2);
		linearZHist = new ValueWindow(VALUE_WINDOW_SIZE, -2,  2);
		gyroXHist = new ValueWindow(VALUE_WINDOW_SIZE, -10, 10);
		gyroYHist = new ValueWindow(VALUE_WINDOW_SIZE, -10, 10);
		gyroZHist = new ValueWindow(VALUE_WINDOW_SIZE, -10, 10);

		linearXStats = new StatsWindow();
		linearYStats = new StatsWindow();
		linearZStats = new StatsWindow();
		gyroXStats = new StatsWindow();
		gyroYStats = new StatsWindow();
		gyroZStats = new StatsWindow();
	}

    /**
     * Builds the feature object for one stroke. It sorts the caller's list in place, computes
     * per-sample and per-segment statistics, and writes them together with the sensor state into a
     * JSONObject. With fewer than two samples, or after a JSONException while writing, it returns
     * an empty JSONObject.
     */
    public JSONObject buildFeatureJson(List<TouchSample> samples) {
        StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x587725d9),
                (char) (MaskProvider.value() ^ 0x40fbcd5e));
        // Collects the change of direction between consecutive segments, one value per segment
        // after the first.
        ValueWindow diffDirectionStats = new ValueWindow(100, 0.0, 1.0);

        // The sort changes the list the caller passed in; everything below treats index 0 as the
        // earliest sample and the last index as the latest. Collections.sort is stable, so samples
        // with equal times keep their order.
        Collections.sort(samples, new Comparator<TouchSample>() {
            public int compare(TouchSample a, TouchSample b) {
                if (a.eventTime < b.eventTime) {
                    return -1;
                } else if (a.eventTime > b.eventTime) {
                    return 1;
                }

                return 0;
            }
        });

        // Filled only while logging is on, and emitted at the end together with the sensor logs.
        JSONArray touchSamples = new JSONArray();

        // Touch-specific statistics.
        ValueWindow touchMajorStats = new ValueWindow(30, 0.0, 300.0);
        ValueWindow touchMinorStats = new ValueWindow(30, 0.0, 300.0);
        ValueWindow touchPressureStats = new ValueWindow(30, 0.0, 1.0);
        ValueWindow touchSizeStats = new ValueWindow(30, 0.0, 1.0);

        // Action-specific statistics.
        ValueWindow directionStats = new ValueWindow(30, 0.0, 360.0);
        ValueWindow distanceStats = new ValueWindow(30, 0.0, 1000.0);
        ValueWindow speedStats = new ValueWindow(30, 0.0, 50.0);
        ValueWindow velocityXStats = new ValueWindow(30, 0.0, 50.0);
        ValueWindow velocityYStats = new ValueWindow(30, 0.0, 50.0);
        ValueWindow accelerationStats = new ValueWindow(30, 0.0, 30.0);
        ValueWindow endSpeedStats = new ValueWindow(30, 0.0, 30.0);
        ValueWindow endVelocityXStats = new ValueWindow(30, 0.0, 30.0);
        ValueWindow endVelocityYStats = new ValueWindow(30, 0.0, 30.0);
        ValueWindow endAccelerationStats = new ValueWindow(30, 0.0, 20.0);
        ValueWindow startSpeedStats = new ValueWindow(30, 0.0, 30.0);
        ValueWindow startVelocityXStats = new ValueWindow(30, 0.0, 30.0);
        ValueWindow startVelocityYStats = new ValueWindow(30, 0.0, 30.0);
        ValueWindow startAccelerationStats = new ValueWindow(30, 0.0, 20.0);
        // Intervals between consecutive samples, in eventTime units.
        ValueWindow intervalStats = new ValueWindow(30, 0.0, 100.0);
        // Perpendicular distances from each sample to the straight line through the first and last
        // samples.
        ValueWindow touchPadding = new ValueWindow(30, 0.0, 100.0);

        // Every position, used for the covariance of the point cloud.
        List<Double> points_x = new ArrayList<Double>();
        List<Double> points_y = new ArrayList<Double>();

        // Index thresholds from integer arithmetic: with 10 samples end80 is 8 and start20 is 2,
        // so indices 8 and 9 count as the end and 0 to 2 as the start.
        long end80 = (samples.size() * 80) / 100;
        long start20 = (samples.size() * 20) / 100;
        // A stroke direction needs at least two samples; otherwise all of this is skipped and an
        // empty object is returned.
        if (samples.size() > 1) {
            // Overall displacement from the first to the last sample.
            float dx = samples.get(samples.size() - 1).posX - samples.get(0).posX;
            float dy = samples.get(samples.size() - 1).posY - samples.get(0).posY;

            // Unit vector along the stroke. If the first and last points coincide, both components
            // are 0/0 and become NaN, and so do the padding distances computed from them.
            double lineddx = dx / Math.sqrt(dx * dx + dy * dy);
            double lineddy = dy / Math.sqrt(dx * dx + dy * dy);
            double[] lineddxy = { lineddx, lineddy };

            // start point of the current segment
            float tmp_dirx = -1;
            float tmp_diry = -1;
            // Position where the last processed segment ended, used to compute the step
            // displacement.
            float prevx = -1;
            float prevy = -1;
            // Time of the immediately preceding sample; it is updated at the end of every
            // iteration, not once per segment.
            long prevTime = 0;
            double prevAngle = 0;
            // Sums of the absolute step components over all segments, used for curvature.
            double totalDx = 0;
            double totalDy = 0;
            double totalDistance = 0;
            // Counts the samples since the current segment began; a segment is processed once this
            // exceeds 3.
            int ix = 0;

            // Marks the anchor sample, which is handled apart from the segment logic.
            boolean first = true;
            boolean firstSegment = true;

            for (int i = 0; i < samples.size(); i++) {
                TouchSample p = samples.get(i);
                // Vector from the first sample to this one.
                double directionPointFromLine_x = p.posX - samples.get(0).posX;
                double directionPointFromLine_y = p.posY - samples.get(0).posY;

                // Projection onto the stroke direction; subtracting it leaves the perpendicular
                // part. For a stroke from (0,0) to (10,0) and a point at (5,3), dot is 5, the
                // orthogonal vector is (0,3) and the padding sample is 3.
                double dotp = directionPointFromLine_x * lineddxy[0] + directionPointFromLine_y * lineddxy[1]; // dot product
                double orthx = directionPointFromLine_x - lineddxy[0] * dotp;
                double orthy = directionPointFromLine_y - dotp * lineddxy[1];
                touchPadding.addSample(Math.sqrt(orthx * orthx + orthy * orthy));

                // Append the touch sample to an array.
                if (loggingEnabled) {
                    // Keys are built at runtime by StringCipher; a JSONException here is logged,
                    // the sample is left out of touchSamples and the statistics carry on.
                    JSONObject jsonTouch = new JSONObject();
	                try {
                        jsonTouch.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x58772567),
                                (char) (KeyProvider.value() ^ 0x23b5f5e5)), p.posX);
                        jsonTouch.put(StringCipher.decodeTwo("", (char) (MaskProvider.value() ^ 0x40fbcdd0),
                                (char) (SeedProvider.value() ^ 0x58772599)), p.posY);
                        jsonTouch.put(StringCipher.decodeTwo("", (char) (MaskProvider.value() ^ 0x40fbcdd4),
                                (char) (SeedProvider.value() ^ 0x58772598)), p.pressure);
                        jsonTouch.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x587725e9),
                                (char) (MaskProvider.value() ^ 0x40fbcd5f)), p.touchMajor);
                        jsonTouch.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f511),
                                (char) (MaskProvider.value() ^ 0x40fbcdf6),
                                (char) (MaskProvider.value() ^ 0x40fbcd5a)), p.touchMinor);
                        jsonTouch.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f559),
                                (char) (KeyProvider.value() ^ 0x23b5f5ec)), p.size);
                        jsonTouch.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x5877259a),
                                (char) (SeedProvider.value() ^ 0x587725cc),
                                (char) (OffsetProvider.value() ^ 0xfff24a36)), p.eventTime);
	                    touchSamples.put(jsonTouch);
	                } catch (JSONException ex) {
                        LogBridge.e(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24a58),
                                (char) (SeedProvider.value() ^ 0x58772598)),
                                StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f57a),
                                (char) (SeedProvider.value() ^ 0x58772594)), ex);
	                }
                }

                // The first sample anchors the first segment, setting both the direction origin
                // and the previous position.
                if (first) {
                    tmp_dirx = samples.get(i).posX;
                    tmp_diry = samples.get(i).posY;
                    prevx = samples.get(i).posX;
                    prevy = samples.get(i).posY;
                    first = false;
                } else if (ix > 3) {
                    // Reached every fourth sample: with the anchor at index 0, segments are
                    // processed at indices 4, 8, 12 and so on. The samples in between add only to
                    // the per-sample statistics.
                    double dir_angle = VectorMath.angleOf(tmp_dirx, tmp_diry, p.posX, p.posY);

                    // Difference between this segment's direction and the previous one.
                    if (firstSegment) {
                        // The first segment has no predecessor, so it adds no direction change.
                        firstSegment = false;
                    } else {
                        // Compares only the magnitudes of the angles, so segments at +30 and -30
                        // give a change of 0, while 40 followed by 10 gives 30.
                        diffDirectionStats.addSample(Math.abs(Math.abs(dir_angle) - Math.abs(prevAngle)));
                    }

                    // Compute metrics for this touch point.
                    double stepDx = Math.abs(p.posX - prevx);
                    // Both step components are absolute, so stepDirection lies between 0 and pi/2
                    // radians whichever way the finger moved.
                    double stepDy = Math.abs(p.posY - prevy);
                    // prevTime still holds the previous sample's time, so dt is the last gap
                    // between samples, while stepDx and stepDy span the whole segment.
                    double dt = (double) p.eventTime - prevTime;
                    double distance = Math.sqrt(Math.pow(stepDx, 2) + Math.pow(stepDy, 2));
                    double stepDirection = Math.atan2(stepDy, stepDx);

                    totalDx += stepDx;
                    totalDy += stepDy;

                    // A zero interval skips the rate metrics for this segment, but distance and
                    // direction are still recorded.
                    if (dt != 0) {
                        double velocityX = stepDx / dt;
                        // Example: a segment of 3 by 4 pixels with dt of 10 gives speed 0.5,
                        // velocityX 0.3, velocityY 0.4 and acceleration 5 / 100 = 0.05.
                        double speed = Math.sqrt(Math.pow(stepDx, 2) + Math.pow(stepDy, 2)) / dt; // scalar speed
                        double acceleration = Math.sqrt(Math.pow(stepDx, 2) + Math.pow(stepDy, 2)) / Math.pow(dt, 2);
                        double velocityY = stepDy / dt;

                        speedStats.addSample(speed);
                        velocityXStats.addSample(velocityX);
                        velocityYStats.addSample(velocityY);
                        accelerationStats.addSample(acceleration);

                        // Uses the index of the sample that closes the segment; with 10 samples,
                        // only a segment ending at index 8 or 9 qualifies.
                        if (i >= end80) {
                            // The last 20% of the stroke
                            endSpeedStats.addSample(speed);
                            endVelocityXStats.addSample(velocityX);
                            endVelocityYStats.addSample(velocityY);
                            endAccelerationStats.addSample(acceleration);
                        }

                        // The first segment closes at index 4, so these windows get data only when
                        // start20 is at least 4, that is, with 20 or more samples.
                        if (i <= start20) {
                            // The first 20% of the stroke
                            startSpeedStats.addSample(speed);
                            startVelocityXStats.addSample(velocityX);
                            startVelocityYStats.addSample(velocityY);
                            startAccelerationStats.addSample(acceleration);
                        }
                    }

                    // Direction and distance are recorded even when dt is zero.
                    directionStats.addSample(stepDirection);
                    distanceStats.addSample(distance);
                    totalDistance += distance;

                    // The current point starts the next segment.
                    tmp_dirx = p.posX;
                    prevx = p.posX;
                    tmp_diry = p.posY;
                    prevAngle = dir_angle;
                    // Reset to 0 and incremented below, so the next segment closes four samples
                    // later.
                    ix = 0;
                    prevy = p.posY;
                }

                ix = ix + 1;

                // Pressure, size and axis statistics use every sample, not only the segment ends.
                touchPressureStats.addSample(p.pressure);
                touchSizeStats.addSample(p.size);
                touchMajorStats.addSample(p.touchMajor);
                touchMinorStats.addSample(p.touchMinor);

                points_x.add(Double.valueOf(p.posX));
                points_y.add(Double.valueOf(p.posY));
                // The first sample has no predecessor; later intervals are non-negative because
                // the list is sorted by time.
                if (i > 0) {
                    intervalStats.addLongSample(p.eventTime - prevTime);
                }
                // Must run after the segment block, which reads the previous sample's time through
                // prevTime.
                prevTime = p.eventTime;
            }

            double cov;
            try {
                // Eigenvalues of the 2x2 covariance of the x and y lists; with eigen_covs[0] of 9
                // and eigen_covs[1] of 1 the result is (9 - 1) / 9, about 0.89.
                double[] eigen_covs = Statistics.eigenValues2X2(Statistics.covariance(points_x, points_y));
                cov = (eigen_covs[0] - eigen_covs[1]) / eigen_covs[0];
            } catch (Exception e) {
                // Any exception from the covariance or eigenvalue step gives -1.
                cov = -1.0;
            }

            // Duration from the earliest to the latest sample, in eventTime units.
            long stroke_time = samples.get(samples.size() - 1).eventTime - samples.get(0).eventTime;
            double strokeDx = samples.get(samples.size() - 1).posX - samples.get(0).posX;
            float strokeDy = samples.get(samples.size() - 1).posY - samples.get(0).posY;
            // Overall direction in radians from atan2, which keeps its sign unlike the per-step
            // directions; a stroke straight down the screen, with dx 0 and dy positive, gives
            // pi/2.
            double direction = Math.atan2(strokeDy, strokeDx);
            double backDx = samples.get(0).posX - samples.get(samples.size() - 1).posX;
            float backDy = samples.get(0).posY - samples.get(samples.size() - 1).posY;
            // Straight-line distance between the endpoints; measuring backwards gives the same
            // length.
            double length = VectorMath.hypot(backDx, backDy);

            // Summed absolute step components over straight-line length: a stroke from (0,0) to
            // (3,4) in one segment has totals 3 and 4, giving 7 / 5 = 1.4; a zero length makes the
            // result infinite or NaN.
            double curvature = (totalDx + totalDy) / length;

            JSONObject json = new JSONObject();

            try {
                // General stats.
                json.put(StringCipher.decodeThree("", (char) (OffsetProvider.value() ^ 0xfff24ac2),
                        (char) (OffsetProvider.value() ^ 0xfff24a62), (char) (OffsetProvider.value() ^ 0xfff24a33)),
                        context.getResources().getConfiguration().orientation);
                // Number of samples in the stroke, including any whose JSON logging failed.
                json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24a46),
                        (char) (MaskProvider.value() ^ 0x40fbcd5c)), samples.size());
                json.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x58772566),
                        (char) (KeyProvider.value() ^ 0x23b5f59b), (char) (SeedProvider.value() ^ 0x5877259a)),
                        stroke_time);
                // cov passes through VectorMath.finiteOr with -1.0 as the alternative.
                json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f5d7),
                        (char) (OffsetProvider.value() ^ 0xfff24afc), (char) (MaskProvider.value() ^ 0x40fbcd5a)),
                        VectorMath.finiteOr(cov, -1.0));
                json.put(StringCipher.decodeTwo("", (char) (MaskProvider.value() ^ 0x40fbcd51),
                        (char) (SeedProvider.value() ^ 0x58772599)), direction);
                json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcd27),
                        (char) (MaskProvider.value() ^ 0x40fbcdc0), (char) (KeyProvider.value() ^ 0x23b5f5e9)),
                        length);
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f517),
                        (char) (KeyProvider.value() ^ 0x23b5f5ec)), totalDistance);
                // Direction-change window serialised with toJson(4); it gets no samples when fewer
                // than two segments were processed.
                json.put(StringCipher.decodeThree("", (char) (OffsetProvider.value() ^ 0xfff24a09),
                        (char) (OffsetProvider.value() ^ 0xfff24a35), (char) (KeyProvider.value() ^ 0x23b5f5ee)),
                        diffDirectionStats.toJson(4));
                // A finite curvature is written under its key; otherwise the else branch writes
                // 1.0 under the key built there.
                if (!Double.isNaN(curvature) && !Double.isInfinite(curvature)) {
                    json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcdaa),
                            (char) (KeyProvider.value() ^ 0x23b5f5fa), (char) (SeedProvider.value() ^ 0x5877259d)),
                            curvature);
                } else {
                    json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f548),
                            (char) (KeyProvider.value() ^ 0x23b5f5ed)), 1.0);
                }

                // Endpoint coordinates and times come from the sorted list, so they belong to the
                // earliest and latest samples.
                json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24a57),
                        (char) (OffsetProvider.value() ^ 0xfff24a33)), samples.get(0).posX);
                json.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x58772592),
                        (char) (KeyProvider.value() ^ 0x23b5f50a), (char) (KeyProvider.value() ^ 0x23b5f5ed)),
                        samples.get(0).posY);
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5ff),
                        (char) (SeedProvider.value() ^ 0x58772599)), samples.get(0).eventTime);
                json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f5b0),
                        (char) (KeyProvider.value() ^ 0x23b5f503), (char) (SeedProvider.value() ^ 0x5877259e)),
                        samples.get(samples.size() - 1).posX);
                json.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x587725c6),
                        (char) (KeyProvider.value() ^ 0x23b5f57a), (char) (MaskProvider.value() ^ 0x40fbcd5e)),
                        samples.get(samples.size() - 1).posY);
                json.put(StringCipher.decodeTwo("", (char) (MaskProvider.value() ^ 0x40fbcd1b),
                        (char) (OffsetProvider.value() ^ 0xfff24a33)), samples.get(samples.size() - 1).eventTime);
                // Endpoint-to-endpoint angle from VectorMath.angleOf, mapped to a value by
                // ResultLabels.forAngle.
                json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f5bb),
                        (char) (OffsetProvider.value() ^ 0xfff24ace), (char) (KeyProvider.value() ^ 0x23b5f5ef)),
                        ResultLabels.forAngle(VectorMath.angleOf(samples.get(0).posX, samples.get(0).posY,
                        samples.get(samples.size() - 1).posX, samples.get(samples.size() - 1).posY)));

                // Views under the first and the last touch point.
                if (secondaryView != null || primaryView != null) {
	                // secondaryView is searched when present, otherwise primaryView; the
	                // coordinates are truncated to int, so 12.9 becomes 12.
	                View view = SessionTracker.findViewAt(secondaryView == null ? primaryView : secondaryView,
                            (int) samples.get(0).posX, (int) samples.get(0).posY);
	                // Nothing is written for this endpoint when no view is found at the point.
	                if (view != null) {
		                json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24aa8),
                                (char) (KeyProvider.value() ^ 0x23b5f5eb)), view.toString());

		                // getLocationOnScreen fills the array with x and then y in screen pixels.
		                int[] coord = new int[2];
		                view.getLocationOnScreen(coord);

                        json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5a9),
                                (char) (KeyProvider.value() ^ 0x23b5f5ef)), coord[0]);
                        json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24a19),
                                (char) (OffsetProvider.value() ^ 0xfff24a32)), coord[1]);
                        json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24ad6),
                                (char) (OffsetProvider.value() ^ 0xfff24a35)), view.getWidth());
                        json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcde8),
                                (char) (SeedProvider.value() ^ 0x58772512), (char) (KeyProvider.value() ^ 0x23b5f5ec)),
                                view.getHeight());
	                }

	                // Same root choice for the lookup at the last sample.
	                View endView = SessionTracker.findViewAt(secondaryView == null ? primaryView : secondaryView,
                            (int) samples.get(samples.size() - 1).posX, (int) samples.get(samples.size() - 1).posY);
	                if (endView != null) {
	            	    json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcddb),
                                (char) (OffsetProvider.value() ^ 0xfff24ad3), (char) (OffsetProvider.value() ^ 0xfff24a37)),
                                endView.toString());

		                int[] endCoord = new int[2];
		                endView.getLocationOnScreen(endCoord);

                        json.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x5877257b),
                                (char) (KeyProvider.value() ^ 0x23b5f596), (char) (OffsetProvider.value() ^ 0xfff24a30)),
                                endCoord[0]);
                        json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f570),
                                (char) (OffsetProvider.value() ^ 0xfff24ad1), (char) (OffsetProvider.value() ^ 0xfff24a32)),
                                endCoord[1]);
                        json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcdb3),
                                (char) (MaskProvider.value() ^ 0x40fbcda7), (char) (SeedProvider.value() ^ 0x58772598)),
                                endView.getWidth());
                        json.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x58772583),
                                (char) (OffsetProvider.value() ^ 0xfff24a30)), endView.getHeight());
	                }
	            }

                // Stroke statistics.
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5eb),
                        (char) (MaskProvider.value() ^ 0x40fbcd5a)), touchPadding.toJson(5));
                // intervalStats is serialised with toJson(1), while the other stroke windows use 5
                // or 2.
                json.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x58772555),
                        (char) (SeedProvider.value() ^ 0x5877250a), (char) (MaskProvider.value() ^ 0x40fbcd5f)),
                        intervalStats.toJson(1));
                json.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x587725f5),
                        (char) (SeedProvider.value() ^ 0x5877259d)), directionStats.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5e2),
                        (char) (OffsetProvider.value() ^ 0xfff24a34)), distanceStats.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x587725ed),
                        (char) (SeedProvider.value() ^ 0x58772599)), accelerationStats.toJson(5));
                json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f5ba),
                        (char) (OffsetProvider.value() ^ 0xfff24aa5), (char) (OffsetProvider.value() ^ 0xfff24a32)),
                        endAccelerationStats.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24a02),
                        (char) (OffsetProvider.value() ^ 0xfff24a30)), startAccelerationStats.toJson(5));
                json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcd4c),
                        (char) (SeedProvider.value() ^ 0x5877257b), (char) (OffsetProvider.value() ^ 0xfff24a36)),
                        speedStats.toJson(2));
                json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcd38),
                        (char) (SeedProvider.value() ^ 0x5877250d), (char) (OffsetProvider.value() ^ 0xfff24a37)),
                        velocityXStats.toJson(2));
                json.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x587725c5),
                        (char) (KeyProvider.value() ^ 0x23b5f5ee)), velocityYStats.toJson(2));
                json.put(StringCipher.decodeTwo("", (char) (MaskProvider.value() ^ 0x40fbcdc3),
                        (char) (0x23b5f5ee ^ KeyProvider.value())), endSpeedStats.toJson(2));
                json.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x5877258b),
                        (char) (OffsetProvider.value() ^ 0xfff24a3d)), endVelocityXStats.toJson(2));
                json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcda8),
                        (char) (OffsetProvider.value() ^ 0xfff24aa7), (char) (KeyProvider.value() ^ 0x23b5f5eb)),
                        endVelocityYStats.toJson(2));
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5e6),
                        (char) (MaskProvider.value() ^ 0x40fbcd59)), startSpeedStats.toJson(2));
                json.put(StringCipher.decodeThree("", (char) (OffsetProvider.value() ^ 0xfff24aab),
                        (char) (KeyProvider.value() ^ 0x23b5f591), (char) (SeedProvider.value() ^ 0x58772599)),
                        startVelocityXStats.toJson(2));
                json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f52f),
                        (char) (OffsetProvider.value() ^ 0xfff24a92), (char) (SeedProvider.value() ^ 0x5877259d)),
                        startVelocityYStats.toJson(2));

                // sensor histories
	            json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5a3),
                        (char) (KeyProvider.value() ^ 0x23b5f5ea)), linearXHist.toJson(5));
                // Histories are read as they stand at call time, reflecting live events and any
                // drainPending replay; this method does not reset them.
                json.put(StringCipher.decodeThree("", (char) (OffsetProvider.value() ^ 0xfff24a26),
                        (char) (MaskProvider.value() ^ 0x40fbcd3d), (char) (0xfff24a30 ^ OffsetProvider.value())),
                        linearYHist.toJson(5));
                json.put(StringCipher.decodeThree("", (char) (OffsetProvider.value() ^ 0xfff24afc),
                        (char) (KeyProvider.value() ^ 0x23b5f5e6), (char) (SeedProvider.value() ^ 0x5877259b)),
                        linearZHist.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f55f),
                        (char) (KeyProvider.value() ^ 0x23b5f5e5)), gyroXHist.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x58772588),
                        (char) (OffsetProvider.value() ^ 0xfff24a3c)), gyroYHist.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24adc),
                        (char) (KeyProvider.value() ^ 0x23b5f5e5)), gyroZHist.toJson(5));

                // sensor statistics
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5d6),
                        (char) (0xfff24a35 ^ OffsetProvider.value())), linearXStats.toJson(5));
                // Stats windows hold only values from onSensorChanged, the one place that feeds
                // them.
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f553),
                        (char) (KeyProvider.value() ^ 0x23b5f5eb)), linearYStats.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x58772544),
                        (char) (KeyProvider.value() ^ 0x23b5f5e4)), linearZStats.toJson(5));
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f536),
                        (char) (SeedProvider.value() ^ 0x58772598)), gyroXStats.toJson(5));
                json.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x587725bd),
                        (char) (OffsetProvider.value() ^ 0xfff24a73), (char) (SeedProvider.value() ^ 0x5877259a)),
                        gyroYStats.toJson(5));
                json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcded),
                        (char) (MaskProvider.value() ^ 0x40fbcdb4), (char) (MaskProvider.value() ^ 0x40fbcd5b)),
                        gyroZStats.toJson(5));

                // pressure and size
                json.put(StringCipher.decodeThree("", (char) (MaskProvider.value() ^ 0x40fbcdd2),
                        (char) (KeyProvider.value() ^ 0x23b5f528), (char) (SeedProvider.value() ^ 0x5877259b)),
                        touchPressureStats.toJson(3));
                // Pressure and size use toJson(3); the major and minor axes use toJson(2).
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5ef),
                        (char) (OffsetProvider.value() ^ 0xfff24a37)), touchSizeStats.toJson(3));
                json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f5d5),
                        (char) (KeyProvider.value() ^ 0x23b5f5a1), (char) (KeyProvider.value() ^ 0x23b5f5ef)),
                        touchMajorStats.toJson(2));
                json.put(StringCipher.decodeTwo("", (char) (KeyProvider.value() ^ 0x23b5f5bb),
                        (char) (SeedProvider.value() ^ 0x58772599)), touchMinorStats.toJson(2));

                // Light level as a double; -1 if no light event has arrived.
                json.put(StringCipher.decodeThree("", (char) (KeyProvider.value() ^ 0x23b5f520),
                        (char) (KeyProvider.value() ^ 0x23b5f5fc), (char) (OffsetProvider.value() ^ 0xfff24a32)),
                        (double) lastLightLux);

                // Raw touch samples and both sensor logs are attached only while logging is on.
                if (loggingEnabled) {
                    json.put(StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x5877257f),
                            (char) (OffsetProvider.value() ^ 0xfff24a73), (char) (SeedProvider.value() ^ 0x5877259f)),
                            touchSamples);
                    json.put(StringCipher.decodeTwo("", (char) (OffsetProvider.value() ^ 0xfff24a8b),
                            (char) (KeyProvider.value() ^ 0x23b5f5ec)), linearAccelLog);
                    json.put(StringCipher.decodeThree("", (char) (OffsetProvider.value() ^ 0xfff24a19),
                            (char) (MaskProvider.value() ^ 0x40fbcda3), (char) (MaskProvider.value() ^ 0x40fbcd5e)),
                            gyroLog);
                }

                // Returning inside the try means the empty object below is reached only after an
                // exception or for a stroke that is too short.
                return json;
            } catch (JSONException e) {
                // A failed put is logged through LogBridge.e, and the partly filled json is
                // abandoned.
                LogBridge.e(StringCipher.decodeTwo("", (char) (SeedProvider.value() ^ 0x587725a4),
                        (char) (KeyProvider.value() ^ 0x23b5f5eb)),
                        StringCipher.decodeThree("", (char) (SeedProvider.value() ^ 0x587725ab),
                        (char) (SeedProvider.value() ^ 0x587725aa), (char) (KeyProvider.value() ^ 0x23b5f5ec)), e);
            }
        }

        // Empty object for fewer than two samples or after a JSONException.
        return new JSONObject();
    }
}
