package app.presenter;

/**
 * Controller of a screen that shows a list; refresh reloads it. Lists that load nothing themselves
 * keep the default, which does nothing.
 */
public abstract class ListController extends NotificationScreen {

    public void refresh() {
    }
}
