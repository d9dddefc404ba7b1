/*
 * Adds and removes NotificationCount listeners keyed by message class, each registered with an
 * executor.
 */
package app.callback;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    void addListener(Class<?> messageClass, Executor executor, NotificationCount listener);
    void removeListener(Class<?> messageClass, NotificationCount listener);
}
