package app.presenter;

/**
 * Common type of the request types controllers listen for: the VM request types
 * (app.fennotia.VmcEventType) and the inter-controller requests (eControllerEvent).
 */
public interface ControllerEvent {
}
