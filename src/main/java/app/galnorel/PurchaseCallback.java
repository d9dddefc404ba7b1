/*
 * Callback told that a player purchase succeeded, just before the note screen opens.
 */
package app.galnorel;

public interface PurchaseCallback {
    void onDone();

}
