/*
 * Receives the result of a stamp purchase started from the result dialog: on success it reloads
 * balances and shows a toast, on error it shows a message. Both paths post their UI work to the UI
 * thread and then clear the cached new card.
 */
package app.screens;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import app.mail.ResultListener;

import cache.CachePrefs;

class TransferCallback
implements ResultListener {

    /**
     * Reaches the fragment's presenter and its message display.
     */
    final StampsFragment fragment;

    TransferCallback(StampsFragment fragment) {
        this.fragment = fragment;
    }

    private void showMessage(String message) {
        this.fragment.showMessage(message);
    }

    private void showInfo(String message) {
        ((JPayMainActivity) this.fragment.getActivity()).showToastAsync(message);
    }

    @Override
    public void onSuccess(String info) {
        // Balances reload before the activity check, so the presenter refreshes even when the
        // fragment is detached.
        this.fragment.controller.loadStampBalances();

        if (this.fragment.getActivity() == null) {
            return;
        }

        this.fragment.getActivity().runOnUiThread(() ->
                TransferCallback.this.showInfo(info));
        CachePrefs.saveNewCard(this.fragment.getActivity(), null);
        CachePrefs.setSavedCard(this.fragment.getActivity(), true);
    }

    @Override
    public void onError(String error) {
        // On error no reload happens; if the activity is gone, nothing runs, not even the cache
        // update.
        if (this.fragment.getActivity() == null) {
            return;
        }

        this.fragment.getActivity().runOnUiThread(() ->
                TransferCallback.this.showMessage(error));
        CachePrefs.saveNewCard(this.fragment.getActivity(), null);
        CachePrefs.setSavedCard(this.fragment.getActivity(), true);
    }

}
