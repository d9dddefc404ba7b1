package app.manager;

/**
 * Marks the classes that hand out the app's managers.
 */
public interface ManagerProvider {
}
