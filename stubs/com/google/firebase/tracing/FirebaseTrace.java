// Stand-in for com.google.firebase.tracing.FirebaseTrace (firebase-common): Firebase can't be had
// here, so this only opens and closes android.os.Trace sections.
package com.google.firebase.tracing;

import android.os.Trace;

public final class FirebaseTrace {

    private FirebaseTrace() {
    }

    public static void pushTrace(String name) {
        Trace.beginSection(name);
    }

    public static void popTrace() {
        Trace.endSection();
    }
}
