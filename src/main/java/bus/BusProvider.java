package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the app's event buses: the VM bus carries requests to and replies from the view-model
 * layer; the controller bus carries requests between controllers, controller failures, and the
 * app-wide events (pushes, card updates).
 */
public class BusProvider {

    private static BusProvider instance;

    private final EventBus vmBus = EventBus.builder().build();

    public static synchronized BusProvider getInstance() {
        if (instance == null) {
            instance = new BusProvider();
        }
        return instance;
    }

    public EventBus vmBus() {
        return vmBus;
    }

    public EventBus controllerBus() {
        return EventBus.getDefault();
    }

    public EventBus exceptionBus() {
        return controllerBus();
    }

    public EventBus getBus() {
        return controllerBus();
    }
}
