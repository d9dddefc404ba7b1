/*
 * Subscribes to Google Play services activity-transition updates and records each reported
 * transition as a timestamped entry in a JSON array. The constructor runs initialize, which checks
 * permissions and Play services availability before requestActivityUpdates registers a private
 * broadcast receiver and hands a PendingIntent to the recognition client. Arriving broadcasts go
 * from onReceive to handleResult to recordEvent, which append to recordedEvents. Task listeners
 * set or clear the active flag, and resume and restart consult that flag. The client's request and
 * removal methods are both looked up and called by reflection.
 */
package com.landalio;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.landalio.android.LogBridge;
import com.landalio.android.SyncedJSONArray;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActivityTracker {
    public static int opaqueCounter = 88;

    public static int opaqueSeedA = 1;

    public static int opaqueLimit;

    public static int opaqueSeedB = 2;

    public static int opaqueValueB() {
        return 1;
    }

    public static int opaqueValueA() {
        return 29;
    }

    /**
     * Context-registered receiver for the broadcasts the recognition client sends through
     * pendingIntent. It is an inner class, so it writes straight into the enclosing tracker's
     * recordedEvents.
     */
    private class ActivityRecognitionReceiver extends BroadcastReceiver {
        public static int opaqueFlagC = 1;

        public static int opaqueFlagB;

        public static int opaqueValueD() {
            return 35;
        }

        public static int opaqueFlagA = 2;

        public static int opaqueFlagD = 64;

        public static int opaqueValueC() {
            return 2;
        }

        private ActivityRecognitionReceiver() {
        }

        /**
         * Stores a two-element array [uptime in ms, activity type]. The transition kind, enter or
         * exit, is not stored, so entering and leaving the same activity give entries that differ
         * only in time.
         */
        private void recordEvent(ActivityTransitionEvent event) {
            if (opaqueFlagD * (opaqueFlagC + opaqueFlagD) % opaqueFlagA != 0) {
                opaqueFlagD = opaqueValueD();
                opaqueFlagB = 43;
            }
            // recordedEvents is public and non-final, so callers can set it to null; events that
            // arrive then are dropped, not stored.
            if (recordedEvents != null) {
                JSONArray entry = new JSONArray();
                // SystemClock.uptimeMillis counts from boot and pauses in deep sleep, so entries
                // order correctly within one boot but are not wall-clock times. They are also not
                // comparable across reboots.
                entry.put(SystemClock.uptimeMillis());
                entry.put(event.getActivityType());
                recordedEvents.put(entry);
            }
        }

        /**
         * A single broadcast can carry several transition events; each is recorded in the order
         * the result lists them.
         */
        private void handleResult(ActivityTransitionResult result) {
            for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                if ((opaqueFlagC + opaqueFlagD) * opaqueFlagD
                        % opaqueValueC() != opaqueFlagB) {
                    opaqueFlagD = opaqueValueD();
                    opaqueFlagB = 85;
                }
                recordEvent(event);
            }
        }

        /**
         * Runs on the main thread for each broadcast that matches the registered filter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((opaqueValueD() + opaqueFlagC) * opaqueValueD()
                    % opaqueValueC() != opaqueFlagB) {
                opaqueFlagB = 15;
            }
            // Broadcasts whose action differs from the expected string are ignored. The empty
            // first argument is part of how that string is built.
            if (!TextUtils.equals(eellell.k006Bkkk006Bk("",
                    (char) (eleeell.ss00730073007300730073() ^ 0x58772519),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcdff),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd59)),
                    intent.getAction())) {
                return;
            } else if (!ActivityTransitionResult.hasResult(intent)) {
                return;
            }
            ActivityTransitionResult result = ActivityTransitionResult
                    .extractResult(intent);
            // extractResult can still return null, and then nothing is recorded.
            if (result != null) {
                handleResult(result);
            }
        }
    }

    private static final String intentAction;

    private static final String logTag;

    static {
        if ((opaqueSeedA + opaqueCounter) * opaqueCounter % opaqueSeedB != opaqueLimit) {
            opaqueCounter = opaqueValueA();
            opaqueLimit = opaqueValueA();
        }
        intentAction = eellell.k006Bkkk006Bk("",
                (char) (eleeell.ss00730073007300730073() ^ 0x587725f5),
                (char) (eeleell.k006Bkkkkk() ^ 0xfff24af0),
                (char) (eleeell.ss00730073007300730073() ^ 0x58772598));
        logTag = eellell.k006B006B006B006Bkk("",
                (char) (ellllel.ssss007300730073() ^ 0x23b5f55d),
                (char) (eleeell.ss00730073007300730073() ^ 0x5877259f));
    }

    /**
     * Shared event buffer that the receiver appends to and that getRecordedEvents and
     * clearRecordedEvents read and reset. It is created in the constructor before initialize runs,
     * so it exists before any broadcast can arrive.
     */
    public SyncedJSONArray recordedEvents;

    private final Context context;

    private ActivityRecognitionReceiver receiver;

    /**
     * PendingIntent given to the client on request and passed back to it on removal.
     * RemoveSuccessListener cancels it once removal succeeds.
     */
    private PendingIntent pendingIntent;

    /**
     * Becomes true only in UpdateSuccessListener, after the client's task completes. It is false
     * during construction and after any failed check or failed request. resume and restart do
     * nothing while it is false.
     */
    private boolean active;

    /**
     * Context is stored before initialize, because every permission check and registration inside
     * it reads this field. If checks pass, construction ends with a pending subscription, but
     * active stays false until its task succeeds.
     */
    public ActivityTracker(Context context) {
        this.recordedEvents = new SyncedJSONArray();
        this.context = context;
        initialize();
    }

    /**
     * Asks for both ENTER and EXIT for six activity types (STILL, WALKING, IN_VEHICLE, ON_BICYCLE,
     * RUNNING, ON_FOOT), giving a request of 12 transitions. A type must be added here for its
     * transitions to be delivered.
     */
    private ActivityTransitionRequest buildTransitionRequest() {
        List<ActivityTransition> transitions = new ArrayList<ActivityTransition>();
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_FOOT)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_FOOT)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());

        // The request is built fresh on each call, and the list is not changed after this point.
        ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);
        if (opaqueCounter * (opaqueSeedA + opaqueCounter)
                % opaqueSeedB != 0) {
            opaqueCounter = 89;
            opaqueLimit = opaqueValueA();
        }
        return request;
    }

    /**
     * Builds the request, creates the broadcast intent and PendingIntent, registers the receiver,
     * then calls the client. The receiver is registered before the client call so that no early
     * broadcast is missed. On a missing context or missing permission it only clears active and
     * registers nothing.
     */
    @SuppressLint("WrongConstant")
    private void requestActivityUpdates() {
        // The context check comes first because hasActivityPermission calls a method on the
        // context it is given.
        if (context == null) {
            active = false;
            return;
        } else if (!hasActivityPermission(context)) {
            active = false;
            return;
        }
        if (opaqueCounter * (opaqueSeedA + opaqueCounter)
                % opaqueSeedB != 0) {
            opaqueCounter = opaqueValueA();
            opaqueLimit = 19;
        }
        // Gets a client for this context; the request and the PendingIntent below are what tie the
        // subscription to this tracker.
        ActivityTransitionRequest request = buildTransitionRequest();
        ActivityRecognitionClient client = ActivityRecognition.getClient(context);
        Intent intent = new Intent(eellell.k006Bkkk006Bk("",
                (char) (eeleell.k006Bkkkkk() ^ 0xfff24a18), (char) (eeleell.k006Bkkkkk() ^ 0xfff24a8b),
                (char) (eeleell.k006Bkkkkk() ^ 0xfff24a32)));
        // Limiting the intent to this app's package makes the broadcast explicit, so only this
        // app's components can receive it.
        intent.setPackage(context.getPackageName());

        // The PendingIntent is mutable so the sending side can add the transition result extras
        // that onReceive later extracts.
        int flags = PendingIntent.FLAG_MUTABLE;
        // Request code 0 with a matching intent returns the same PendingIntent across calls.
        // Removal can therefore find what an earlier request registered.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        // Each call creates and registers a new receiver object and stores it in the receiver
        // field. stopActivityUpdates unregisters whichever one is stored.
        receiver = new ActivityRecognitionReceiver();
        IntentFilter filter = new IntentFilter(eellell.k006B006B006B006Bkk("",
                (char) (ellllel.ssss007300730073() ^ 0x23b5f57c), (char) (ellllel.ssss007300730073() ^ 0x23b5f5ee)));
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists from API 33. It
        // keeps other apps from sending to this receiver; older levels use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        try {
            // Resolved by reflection; lookup and invocation failures are only logged.
            Class clientClass = client.getClass();
            Class<?>[] paramTypes = new Class<?>[]{ActivityTransitionRequest.class, PendingIntent.class};
            String methodName = eellell.k006B006B006B006Bkk("",
                    (char) (eleeell.ss00730073007300730073() ^ 0x5877255f),
                    (char) (eleeell.ss00730073007300730073() ^ 0x58772599));
            try {
                // Looks up a public client method by name with the signature
                // (ActivityTransitionRequest, PendingIntent) and calls it with the request and
                // pendingIntent built above.
                Method requestMethod = clientClass.getMethod(methodName, paramTypes);
                Object result = requestMethod.invoke(client, request, pendingIntent);
                // Success and failure listeners are attached only when the call returns a Task.
                // Otherwise active stays false.
                if (result instanceof Task) {
                    Task task = (Task) result;
                    task.addOnSuccessListener(new UpdateSuccessListener());
                    task.addOnFailureListener(new UpdateFailureListener());
                }
            } catch (NoSuchMethodException nsme) {
                LogBridge.i(eellell.k006B006B006B006Bkk("",
                        (char) (eeeeell.sss0073007300730073() ^ 0x40fbcdf2),
                        (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd5d)),
                        eellell.k006B006B006B006Bkk("",
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f558),
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f5eb)));
            } catch (InvocationTargetException ite) {
                LogBridge.i(eellell.k006Bkkk006Bk("",
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24a8f), (char) (ellllel.ssss007300730073() ^ 0x23b5f5e9),
                        (char) (eleeell.ss00730073007300730073() ^ 0x5877259d)),
                        eellell.k006Bkkk006Bk("",
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f5d2),
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f539),
                        (char) (0x23b5f5e9 ^ ellllel.ssss007300730073())));
            } catch (IllegalAccessException iae) {
                LogBridge.i(eellell.k006Bkkk006Bk("",
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24a06), (char) (eeleell.k006Bkkkkk() ^ 0xfff24a60),
                        (char) (eleeell.ss00730073007300730073() ^ 0x5877259f)),
                        eellell.k006Bkkk006Bk("",
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24a49), (char) (eeleell.k006Bkkkkk() ^ 0xfff24ac5),
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24a33)));
            }
        } catch (SecurityException secExc) {
            // Method.invoke wraps anything the target throws in InvocationTargetException, so this
            // handler sees SecurityException raised outside that call, for example by getMethod.
            // The exception text is appended to the log message.
            LogBridge.w(eellell.k006Bkkk006Bk("",
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcddc),
                    (char) (ellllel.ssss007300730073() ^ 0x23b5f597), (char) (eeleell.k006Bkkkkk() ^ 0xfff24a31)),
                    eellell.k006B006B006B006Bkk("",
                    (char) (ellllel.ssss007300730073() ^ 0x23b5f5e4),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd5a)) + secExc.toString());
        }
    }

    /**
     * Unsubscribes and then unregisters the receiver. The client removal call is made only when
     * permission is held, the context is present and a PendingIntent exists. If permission or
     * context is missing, the method returns before unregistering.
     */
    private void stopActivityUpdates() {
        if (!hasActivityPermission(context)) {
            return;
        } else if (context == null) {
            return;
        } else if (pendingIntent != null) {
            ActivityRecognitionClient client = ActivityRecognition.getClient(context);
            try {
                Class clientClass = client.getClass();
                Class<?>[] paramTypes = new Class<?>[1];
                paramTypes[0] = PendingIntent.class;
                String methodName = eellell.k006Bkkk006Bk("",
                        (char) (eeeeell.sss0073007300730073() ^ 0x40fbcdca),
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f50a),
                        (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd5e));
                try {
                    // Looks up a public client method by name taking a single PendingIntent and
                    // passes the same PendingIntent used for the request, so the matching
                    // subscription is targeted.
                    Method removeMethod = clientClass.getMethod(methodName, paramTypes);
                    Object result = removeMethod.invoke(client, pendingIntent);
                    if (result instanceof Task) {
                        Task<?> task = (Task<?>) result;
                        // pendingIntent is cancelled only after removal succeeds; on failure it
                        // stays valid and is only logged.
                        task.addOnSuccessListener(new RemoveSuccessListener());
                        task.addOnFailureListener(new RemoveFailureListener());
                    }
                } catch (NoSuchMethodException nsme) {
                    LogBridge.i(eellell.k006B006B006B006Bkk("",
                            (char) (ellllel.ssss007300730073() ^ 0x23b5f5c0),
                            (char) (ellllel.ssss007300730073() ^ 0x23b5f5e9)),
                            eellell.k006B006B006B006Bkk("",
                            (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd1a),
                            (char) (eeleell.k006Bkkkkk() ^ 0xfff24a31)));
                } catch (InvocationTargetException ite) {
                    LogBridge.i(eellell.k006Bkkk006Bk("",
                            (char) (ellllel.ssss007300730073() ^ 0x23b5f5fe),
                            (char) (ellllel.ssss007300730073() ^ 0x23b5f58c),
                            (char) (ellllel.ssss007300730073() ^ 0x23b5f5eb)),
                            eellell.k006B006B006B006Bkk("",
                            (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd69),
                            (char) (eeleell.k006Bkkkkk() ^ 0xfff24a30)));
                } catch (IllegalAccessException iae) {
                    LogBridge.i(eellell.k006Bkkk006Bk("",
                            (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd7f),
                            (char) (eeleell.k006Bkkkkk() ^ 0xfff24abc),
                            (char) (ellllel.ssss007300730073() ^ 0x23b5f5ee)),
                            eellell.k006B006B006B006Bkk("",
                            (char) (0x23b5f50a ^ ellllel.ssss007300730073()),
                            (char) (eeleell.k006Bkkkkk() ^ 0xfff24a3c)));
                }
            } catch (SecurityException secExc) {
                LogBridge.w(eellell.k006B006B006B006Bkk("",
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f59b),
                        (char) (eleeell.ss00730073007300730073() ^ 0x5877259c)),
                        eellell.k006B006B006B006Bkk("",
                        (char) (eleeell.ss00730073007300730073() ^ 0x58772512),
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24a34)) + secExc.toString());
                if (opaqueCounter * (opaqueSeedA + opaqueCounter)
                        % opaqueSeedB != 0) {
                    opaqueCounter = 74;
                    opaqueLimit = 19;
                }
            }
        }
        // The receiver is unregistered at once, without waiting for the removal task, and the
        // field is nulled so a later call does not unregister it twice.
        if (context != null) {
            if (this.receiver != null) {
                context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        }
    }

    /**
     * Hands back the array that recordedEvents.getJSONArray returns. The result can hold any
     * number of [uptime, type] pairs, including none.
     */
    public JSONArray getRecordedEvents() {
        JSONArray retVal = recordedEvents.getJSONArray();
        if ((opaqueSeedA + opaqueCounter) * opaqueCounter
                % opaqueSeedB != opaqueLimit) {
            opaqueCounter = opaqueValueA();
            opaqueLimit = opaqueValueA();
        }
        return retVal;
    }

    /**
     * Does nothing unless a subscription has succeeded and permission is still held; otherwise it
     * calls stopActivityUpdates. active is left as it was, which lets a later restart subscribe
     * again.
     */
    public void resume() {
        if ((opaqueSeedA + opaqueCounter) * opaqueCounter
                % opaqueSeedB != opaqueLimit) {
            opaqueCounter = opaqueValueA();
            opaqueLimit = opaqueValueA();
        }
        if (!active) {
            return;
        } else if (!hasActivityPermission(context)) {
            return;
        }
        stopActivityUpdates();
    }

    /**
     * Subscribes again only if active is still true from an earlier success and permission is
     * held. If the first request failed or never ran, active is false and restart does nothing.
     */
    public void restart() {
        if (!active) {
            return;
        } else if ((opaqueSeedA + opaqueCounter) * opaqueCounter
                % opaqueSeedB != opaqueLimit) {
            opaqueCounter = 59;
            opaqueLimit = 70;
        }
        if (hasActivityPermission(context)) {
            requestActivityUpdates();
        }
    }

    /**
     * Empties the shared buffer; broadcasts that arrive afterwards are appended to the same
     * object.
     */
    public void clearRecordedEvents() {
        if ((opaqueSeedA + opaqueCounter) * opaqueCounter
                % opaqueSeedB != opaqueLimit) {
            opaqueCounter = opaqueValueA();
            opaqueLimit = 74;
        }
        recordedEvents.clear();
    }

    /**
     * Returns whether a permission, chosen by SDK level with 29 as the boundary, is granted to
     * this app's package. The package manager comes from a method looked up by name and invoked on
     * the context with no arguments. Every failure, including a null context, is rethrown
     * unchecked rather than turned into false.
     */
    public static boolean hasActivityPermission(Context context)  {
        try {
        // The package manager is obtained from the context by reflection.
        Method method = Class.forName(eellell.k006B006B006B006Bkk("",
                (char) (eleeell.ss00730073007300730073() ^ 0x587725d2),
                (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd5f))).getMethod(eellell.k006B006B006B006Bkk("",
                (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd30), (char) (eeleell.k006Bkkkkk() ^ 0xfff24a30)));
        Object objectHandler = context;
        Object methodArguments[] = new Object[0];
        Object result;
        try {
        // invoke wraps the target's own exception, so the cause is unwrapped and thrown, and the
        // outer handler passes it on.
        result = method.invoke(objectHandler, methodArguments);
        } catch (InvocationTargetException e) {
        throw e.getCause();
        }
        PackageManager packageManager = (PackageManager) result;
        String permission;
        // The permission name depends on the SDK level: level 29 and above uses one name and older
        // levels another.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
        permission = eellell.k006B006B006B006Bkk("",
                (char) (ellllel.ssss007300730073() ^ 0x23b5f52b),
                (char) (ellllel.ssss007300730073() ^ 0x23b5f5ef));
        }
        else {
        permission = eellell.k006B006B006B006Bkk("",
                (char) (eeeeell.sss0073007300730073() ^ 0x40fbcde4),
                (char) (0x40fbcd5f ^ eeeeell.sss0073007300730073()));
        }
        // Checks the grant for this app's own package name, so the answer reflects the calling
        // app's permissions.
        if (PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(permission, context.getPackageName())) {
            if ((opaqueValueA() + opaqueSeedA) * opaqueValueA() % opaqueSeedB != opaqueLimit) {
                opaqueCounter = 34;
                opaqueLimit = opaqueValueA();
            }
            return true;
        } else {
            return false;
        }
        } catch (Throwable $ex) {
            // sneakyThrow lets checked exceptions such as ClassNotFoundException or
            // NoSuchMethodException leave this method, which declares none.
            throw sneakyThrow($ex);
        }
    }

    /**
     * Decides at construction whether to subscribe. It needs hasActivityPermission, then a second
     * self-permission check chosen by SDK level, two classes that can be loaded, and Play services
     * reporting SUCCESS. Every path that does not subscribe sets active to false and logs why.
     */
    private void initialize() {
        // With no permission the method returns early without logging; active keeps its default of
        // false.
        if (!hasActivityPermission(context)) {
            return;
        } else try {
            String permission;
            if (Build.VERSION.SDK_INT >= 29) {
                permission = eellell.k006B006B006B006Bkk("",
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24a7b),
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f5eb));
            }
            else{
                permission = eellell.k006Bkkk006Bk("",
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24ad0),
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f505),
                        (char) (eeleell.k006Bkkkkk() ^ 0xfff24a34));
            }
            // ContextCompat.checkSelfPermission checks the app's own grant. If it is not granted,
            // the else branch logs the SDK level and subscribes to nothing.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED){
                // Class.forName checks that a class can be loaded. A missing class throws
                // ClassNotFoundException and ends in the handler at the bottom.
                Class.forName(eellell.k006B006B006B006Bkk("",
                        (char) (ellllel.ssss007300730073() ^ 0x23b5f584),
                        (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd5b)));
                // Any status other than ConnectionResult.SUCCESS, such as Play services missing or
                // out of date, leads to the logging branch instead of a subscription.
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                int status = availability.isGooglePlayServicesAvailable(context);
                if (status == com.google.android.gms.common.ConnectionResult.SUCCESS) {
                    Class.forName(eellell.k006Bkkk006Bk("",
                            (char) (eeleell.k006Bkkkkk() ^ 0xfff24ac5),
                            (char) (eleeell.ss00730073007300730073() ^ 0x587725ec),
                            (char) (0xfff24a34 ^ eeleell.k006Bkkkkk())));
                    // Returning here leaves active false; only the task's success listener will
                    // set it to true.
                    requestActivityUpdates();
                    return;
                } else {
                    LogBridge.i(eellell.k006Bkkk006Bk("",
                            (char) (ellllel.ssss007300730073() ^ 0x23b5f55b),
                            (char) (eleeell.ss00730073007300730073() ^ 0x58772509),
                            (char) (eeleell.k006Bkkkkk() ^ 0xfff24a37)),
                            eellell.k006B006B006B006Bkk("",
                            (char) (eeleell.k006Bkkkkk() ^ 0xfff24a5a), (char) (eeleell.k006Bkkkkk() ^ 0xfff24a36)));
                    // Marks the tracker inactive, so resume and restart do nothing when services
                    // are unavailable.
                    active = false;
                }
            }
            else {
                if ((opaqueSeedA + opaqueCounter) * opaqueCounter % opaqueSeedB != opaqueLimit) {
                    opaqueCounter = opaqueValueA();
                    opaqueLimit = 32;
                }
                LogBridge.i(eellell.k006Bkkk006Bk("",
                        (char) (eeeeell.sss0073007300730073() ^ 0x40fbcdfa),
                        (char) (eleeell.ss00730073007300730073() ^ 0x5877251b),
                        (char) (eleeell.ss00730073007300730073() ^ 0x5877259f)),
                        eellell.k006B006B006B006Bkk("",
                        (char) (eleeell.ss00730073007300730073() ^ 0x5877257d),
                        (char) (0x23b5f5eb ^ ellllel.ssss007300730073())) + Build.VERSION.SDK_INT
                        + eellell.k006B006B006B006Bkk("",
                        (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd3c),
                        (char) (eleeell.ss00730073007300730073() ^ 0x5877259a)));
                // Same outcome as unavailable services: no receiver is registered and active is
                // false.
                active = false;
            }
        } catch (ClassNotFoundException cnfe) {
            LogBridge.i(eellell.k006Bkkk006Bk("",
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcdb1), (char) (ellllel.ssss007300730073() ^ 0x23b5f597),
                    (char) (eleeell.ss00730073007300730073() ^ 0x58772598)),
                    eellell.k006B006B006B006Bkk("",
                    (char) (eleeell.ss00730073007300730073() ^ 0x58772586),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd51)));
            // Reached when either class lookup fails. Any receiver registration is skipped, since
            // requestActivityUpdates comes after both lookups.
            active = false;
        }
    }

    /**
     * Throws the given Throwable unchanged while the compiler treats it as unchecked through the
     * generic cast. The declared return type lets callers write throw sneakyThrow(x), but the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs when the client accepts the subscription request and marks the tracker active, which is
     * the only place active becomes true.
     */
    private class UpdateSuccessListener implements OnSuccessListener<Void> {
        public static int opaqueValueF() {
            return 33;
        }

        public static int opaqueFlagE = 1;

        public static int opaqueFlagF = 2;

        public static int opaqueCounterB;

        @Override
        public void onSuccess(Void aVoid) {
            // Writes the enclosing tracker's flag, which enables resume and restart to act on this
            // subscription.
            ActivityTracker.this.active = true;
            LogBridge.i(eellell.k006B006B006B006Bkk("",
                    (char) (ellllel.ssss007300730073() ^ 0x23b5f550),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd5d)),
                    eellell.k006Bkkk006Bk("",
                    (char) (eleeell.ss00730073007300730073() ^ 0x587725c8),
                    (char) (ellllel.ssss007300730073() ^ 0x23b5f5e5),
                    (char) (eeleell.k006Bkkkkk() ^ 0xfff24a35)));
        }
    }

    /**
     * Runs when the client's subscription task fails. It undoes the receiver registration from
     * requestActivityUpdates and marks the tracker inactive.
     */
    private class UpdateFailureListener implements OnFailureListener {
        public static int opaqueSeedE = 1;

        public static int opaqueCounterC = 13;

        public static int opaqueLimitB = 2;

        @Override
        public void onFailure(Exception e) {
            if ((opaqueCounterC * (opaqueSeedE + opaqueCounterC))
                    % opaqueLimitB != 0) {
                opaqueCounterC = 14;
                opaqueSeedE = 66;
            }
            // Unregisters the receiver registered just before the request, so broadcasts stop
            // being delivered for a subscription that does not exist.
            ActivityTracker.this.context.unregisterReceiver(ActivityTracker.this.receiver);
            // With active false, later resume and restart calls become no-ops, and another request
            // needs a new tracker.
            ActivityTracker.this.active = false;
            LogBridge.e(eellell.k006Bkkk006Bk("",
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcdf6),
                    (char) (ellllel.ssss007300730073() ^ 0x23b5f597),
                    (char) (eeleell.k006Bkkkkk() ^ 0xfff24a32)),
                    eellell.k006Bkkk006Bk("",
                    (char) (eleeell.ss00730073007300730073() ^ 0x587725f4),
                    (char) (ellllel.ssss007300730073() ^ 0x23b5f511),
                    (char) (eleeell.ss00730073007300730073() ^ 0x5877259c)), e);
        }
    }

    /**
     * Runs when the client confirms removal and then cancels the PendingIntent that the
     * subscription used.
     */
    private class RemoveSuccessListener  implements OnSuccessListener {
        public static int opaqueCounterD = 29;

        public static int opaqueFlagG;

        public static int opaqueSeedF = 1;

        public static int opaqueLimitC = 2;

        public static int opaqueValueG() {
            return 24;
        }

        public void onSuccess(Object result) {
            if ((opaqueSeedF + opaqueCounterD) * opaqueCounterD
                    % opaqueLimitC != opaqueFlagG) {
                opaqueCounterD = 81;
                opaqueFlagG = opaqueValueG();
            }
            // Cancelling makes the PendingIntent unusable, so nothing can be sent through it after
            // removal.
            ActivityTracker.this.pendingIntent.cancel();
            LogBridge.i(eellell.k006Bkkk006Bk("",
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd92),
                    (char) (eeleell.k006Bkkkkk() ^ 0xfff24a9c),
                    (char) (ellllel.ssss007300730073() ^ 0x23b5f5ee)),
                    eellell.k006Bkkk006Bk("",
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcda6),
                    (char) (eleeell.ss00730073007300730073() ^ 0x5877252c),
                    (char) (0x23b5f5ee ^ ellllel.ssss007300730073())));
        }
    }

    /**
     * Runs when the removal task fails. It only logs the exception; pendingIntent is not
     * cancelled, and the receiver was already unregistered by stopActivityUpdates.
     */
    private class RemoveFailureListener implements OnFailureListener {
        public static int opaqueSeedG = 1;

        public static int opaqueCounterE = 15;

        public static int opaqueLimitD = 2;

        public static int opaqueFlagH;

        public static int opaqueValueH() {
            return 66;
        }

        @Override
        public void onFailure(Exception e) {
            // The exception is passed to the logger as the last argument, so its details go to the
            // log along with the message.
            LogBridge.e(eellell.k006Bkkk006Bk("",
                    (char) (eeleell.k006Bkkkkk() ^ 0xfff24ab3),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd3f),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd5a)),
                    eellell.k006Bkkk006Bk("",
                    (char) (eleeell.ss00730073007300730073() ^ 0x58772516),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd32),
                    (char) (eeeeell.sss0073007300730073() ^ 0x40fbcd59)), e);
        }
    }
}
