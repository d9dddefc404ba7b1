package app.util;

/**
 * Counts the requests of a multi-step load: each request adds a task, each answer completes one,
 * and the callback runs when the last one completes.
 */
public class LoadingHelper {

    private int pending;

    private Runnable onAllCompleted;

    public synchronized void addTask() {
        pending++;
    }

    public void completeTask() {
        Runnable callback = null;
        synchronized (this) {
            if (pending > 0) {
                pending--;
            }
            if (pending == 0 && onAllCompleted != null) {
                callback = onAllCompleted;
                onAllCompleted = null;
            }
        }
        if (callback != null) {
            callback.run();
        }
    }

    public synchronized void setOnAllCompleted(Runnable callback) {
        this.onAllCompleted = callback;
    }

    public void onAllTasksDone(Runnable callback) {
        setOnAllCompleted(callback);
    }
}
