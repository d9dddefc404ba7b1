/*
 * Receives the outcome of a mail operation for an email-compose fragment and reports it on that
 * fragment's activity UI thread. Success is shown as a toast through the main activity, and errors
 * through the fragment's message display. Each callback does nothing while the fragment is
 * detached.
 */
package app.screens;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import app.mail.ResultListener;

class MainActivityCallbacks implements ResultListener {
    final EmailComposeFragment fragment;
    MainActivityCallbacks(EmailComposeFragment frag)
    {
        fragment = frag;
    }

    private void showMessage(String msg){
        fragment.showMessage(msg);
    }

    @Override
    public void onSuccess(final String status) {
        if(fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> ((JPayMainActivity) fragment.getActivity()).showToastAsync(
                status));
    }

    @Override
    public void onError(final String errorMessage) {
        if(fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> showMessage(errorMessage));
    }
}
