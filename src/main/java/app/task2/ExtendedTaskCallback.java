package app.task2;

/**
 * Adds no members to TaskCallback.
 */
public interface ExtendedTaskCallback extends TaskCallback {
}
