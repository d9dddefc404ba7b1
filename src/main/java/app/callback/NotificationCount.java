package app.callback;

/**
 * A listener registered with a ListenerRegistry for one message class; the registry calls it on
 * the executor it was registered with.
 */
public interface NotificationCount {
}
