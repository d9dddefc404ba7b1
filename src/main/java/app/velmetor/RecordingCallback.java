/*
 * Declares a one-method callback whose onDone takes no arguments and returns nothing.
 */
package app.velmetor;

public interface RecordingCallback {
    void onDone();
}
