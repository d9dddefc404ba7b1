/*
 * Handed to BuyStampsDialog by SnapSendFragment; a success message goes unchanged to the
 * controller's onSnsSendSuccess and an error message to onSnsSendFailure.
 */
package app.screens;

import app.mail.ResultListener;

// Forwards the stamp purchase result to the fragment's controller.
class SnapSendResultListener implements ResultListener {
    final SnapSendFragment fragment;

    SnapSendResultListener(SnapSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String message) {
        fragment.controller.onSnsSendSuccess(message);
    }

    @Override
    public void onError(String message) {
        fragment.controller.onSnsSendFailure(message);
    }
}
