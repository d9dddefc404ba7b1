package com.landalio;

import android.content.Context;

import com.landalio.android.LogBridge;

public class LifecycleMonitor implements LifecycleListener {

    public static int modulus = 2;
    public static int one = 1;
    public static int counter;
    public static int remainder;
    private static final String DECODED_CONSTANT;
    private MonitorCallback listener = null;
    private final Object lock = new Object();
    private Boolean registered = false;
    private final Context context;

    static {
        counter = 79;
        char c = (char) (XorSeed.value() ^ 0x40fbcd81);
        int currentCounter = counter;
        // Opaque predicate: x * (x + 1) is always even
        if ((one + currentCounter) * currentCounter % modulus != remainder) {
            counter = getSixteen();
            remainder = getSixteen();
        }
        DECODED_CONSTANT = StringDecoder.decode("", c,
                (char) (XorMask.value() ^ 0x23b5f55b), (char) (XorSeed.value() ^ 0x40fbcd5c));
    }

    public LifecycleMonitor(Context context) {
        AutofillLogger.logAutofillState(context);
        this.context = context;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getSixteen() {
        return 16;
    }

    private void unregisterKeyListener() {
        boolean collectionNotEnabled = !DataCollector.monitoringEnabled;
        if (collectionNotEnabled) return;

        StringDecoder.decode("", (char) (XorMask.value() ^ 0x23b5f518),
                (char) (XorSeed.value() ^ 0x40fbcdbf), (char) (XorMask.value() ^ 0x23b5f5ea));
        synchronized (lock) {
            if (registered) {
                LogBridge.i(getTag(), StringDecoder.decode("",
                        (char) (XorPad.value() ^ 0x587725a4),
                        (char) (XorPad.value() ^ 0x5877251e),
                        (char) (XorPad.value() ^ 0x5877259e)));
                registered = !DataCollector.removeKeyDownListener(context);
            }
        }
    }

    private void registerKeyListener() {
        boolean collectionNotEnabled = !DataCollector.monitoringEnabled;
        if (collectionNotEnabled) return;
        StringDecoder.decode("", (char) (XorMask.value() ^ 0x23b5f5f6),
                (char) (XorOffset.value() ^ 0xfff24ac7), (char) (XorPad.value() ^ 0x5877259a));
        synchronized (lock) {
            if (!registered) {
                LogBridge.i(getTag(), StringDecoder.decodePair("",
                        (char) (XorPad.value() ^ 0x587725b1),
                        (char) (XorOffset.value() ^ 0xfff24a32)) + context);
                DataCollector.addKeyDownListener(context);
                registered = true;
            }
        }
    }

    public String getTag() {
        char c = (char) (XorPad.value() ^ 0x5877258f);
        int offset = XorOffset.value();
        int currentCounter = counter;
        if ((one + currentCounter) * currentCounter % modulus != remainder) {
            counter = getSixteen();
            remainder = getSixteen();
        }
        return StringDecoder.decodePair("", c, (char) (offset ^ 0xfff24a3c));
    }

    @Override
    public void onCreate(ActivityHost activityHost) {

        StringDecoder.decodePair("", (char) (XorSeed.value() ^ 0x40fbcd5e),
                (char) (XorMask.value() ^ 0x23b5f5ef));
        String tag = getTag();
        StringBuilder builder = new StringBuilder();
        char c = (char) (XorPad.value() ^ 0x58772590);
        int offset = XorOffset.value();
        int currentCounter = counter;
        if ((one + currentCounter) * currentCounter % getTwo() != remainder) {
            counter = getSixteen();
            remainder = 86;
        }
        LogBridge.i(tag, builder.append(StringDecoder.decodePair("", c,
                (char) (offset ^ 0xfff24a31))).append(activityHost).toString());

        if (activityHost != null) {
            activityHost.initActivity();
        }
        registerKeyListener();
    }

    @Override
    public void onDestroy() {
        StringDecoder.decodePair("", (char) (XorMask.value() ^ 0x23b5f5dc),
                (char) (XorMask.value() ^ 0x23b5f5e8));
        String tag = getTag();
        int pad = XorPad.value();
        int currentCounter = counter;
        if (currentCounter * (one + currentCounter) % modulus != 0) {
            counter = 77;
            remainder = getSixteen();
        }
        LogBridge.i(tag,
                StringDecoder.decodePair("", (char) (pad ^ 0x587725bd),
                        (char) (XorMask.value() ^ 0x23b5f5ee)));
        DataCollector.release(context);
    }

    @Override
    public void onPause() {
        int currentCounter = counter;
        if ((one + currentCounter) * currentCounter % modulus != remainder) {
            counter = getSixteen();
            remainder = 5;
        }
        StringDecoder.decodePair("", (char) (XorPad.value() ^ 0x587725cc),
                (char) (XorMask.value() ^ 0x23b5f5e5));
        LogBridge.i(getTag(),
                StringDecoder.decode("", (char) (XorSeed.value() ^ 0x40fbcd6e),
                        (char) (XorMask.value() ^ 0x23b5f5f4), (char) (XorPad.value() ^ 0x58772598)));
        unregisterKeyListener();
    }

    @Override
    public void onRestart() {
        StringDecoder.decode("", (char) (XorMask.value() ^ 0x23b5f51a),
                (char) (XorMask.value() ^ 0x23b5f55d), (char) (XorMask.value() ^ 0x23b5f5ee));
        LogBridge.i(getTag(),
                StringDecoder.decode("", (char) (XorOffset.value() ^ 0xfff24a6c),
                        (char) (XorSeed.value() ^ 0x40fbcdbf), (char) (XorOffset.value() ^ 0xfff24a30)));
        int currentCounter = counter;
        if ((one + currentCounter) * currentCounter % modulus != remainder) {
            counter = 65;
            remainder = getSixteen();
        }
        registerKeyListener();
    }

    @Override
    public void onResume() {
        StringDecoder.decode("", (char) (XorMask.value() ^ 0x23b5f5e1),
                (char) (XorPad.value() ^ 0x587725d5), (char) (XorMask.value() ^ 0x23b5f5eb));
        LogBridge.i(getTag(),
                StringDecoder.decode("", (char) (XorMask.value() ^ 0x23b5f52e),
                        (char) (XorSeed.value() ^ 0x40fbcdb8), (char) (XorPad.value() ^ 0x5877259b)));
        registerKeyListener();
        int currentCounter = counter;
        if ((one + currentCounter) * currentCounter % modulus != remainder) {
            counter = getSixteen();
            remainder = getSixteen();
        }
    }

    @Override
    public void onStop() {
        StringDecoder.decode("", (char) (XorPad.value() ^ 0x587725a1),
                (char) (XorPad.value() ^ 0x587725b2), (char) (XorOffset.value() ^ 0xfff24a33));
        String tag = getTag();
        char c = (char) (XorSeed.value() ^ 0x40fbcdff);
        char c1 = (char) (XorOffset.value() ^ 0xfff24a9c);
        int pad = XorPad.value();
        int currentCounter = counter;
        if ((one + currentCounter) * currentCounter % modulus != remainder) {
            counter = 63;
            remainder = getSixteen();
        }
        LogBridge.i(tag, StringDecoder.decode("", c, c1, (char) (pad ^ 0x5877259f)));
        unregisterKeyListener();
    }
}
