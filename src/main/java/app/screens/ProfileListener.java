/*
 * Forwards the two outcomes of an email-compose selection prompt to the fragment's presenter.
 * Confirming navigates to the main menu, and dismissing asks the presenter to save a draft before
 * leaving.
 */
package app.screens;

import app.presenter.EmailComposePresenter;

class ProfileListener implements EmailComposePresenter.SelectionCallback {
    final EmailComposeFragment fragment;
    ProfileListener(EmailComposeFragment frag)
    {
        fragment = frag;
    }
    @Override
    public void onConfirm() {
        fragment.controller.navigateToMainMenu();
    }

    @Override
    public void onDismiss() {
        fragment.controller.requestSaveDraftToLeave();
    }
}
