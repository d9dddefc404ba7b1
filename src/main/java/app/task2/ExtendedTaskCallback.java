package app.task2;

/**
 * Adds no members to ResultListener.
 */
public interface ExtendedTaskCallback extends ResultListener {
}
