package service;

/**
 * Implemented by activities that can show a progress dialog for the dialogs and fragments they
 * host.
 */
public interface EventListener {

    void showLoading(String title, String message, boolean cancelable);

    void hideProgressDialog();
}
