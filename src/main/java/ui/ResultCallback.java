package ui;

/**
 * A single-method callback that delivers a string result.
 */
public interface ResultCallback {
    /**
     * Receives a string result.
     *
     * @param result the result
     */
    void onResult(String result);
}
