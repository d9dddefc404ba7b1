package app.screens;

import android.app.Activity;

/**
 * View side of the presenter contract: message display and progress control.
 */
public interface ViewContract {

    public Activity getActivity();

    /**
     * Display a message.
     * @param charSequence Message
     */
    public void showMessage(CharSequence charSequence);

    /**
     * Hide the progress indicator.
     */
    public void hideProgress();

    /**
     * Show the progress indicator.
     */
    public void showProgress();
}
