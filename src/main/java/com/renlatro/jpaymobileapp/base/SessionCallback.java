/*
 * Handles the result of the login-token refresh started by ActionbarActivity for a 401 event. On
 * success it marks the token refreshed, hides the progress dialog and starts the Task2 held in
 * params[1]. On an error or a server message it hides the progress dialog and shows the
 * session-expired dialog.
 */
package com.renlatro.jpaymobileapp.base;

import service.ServiceError;

import app.model.WsResult;

import app.task2.ResultListener;

import app.config.Task2;

import app.util.AppUtils;

class SessionCallback implements ResultListener {
    final ActionbarActivity activity;
    final Object[] params;

    SessionCallback(ActionbarActivity activity, Object[] params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSuccess(final Object data) {
        AppUtils.setTokenRefreshed(true);

        activity.hideProgressDialog();

        ((Task2) params[1]).start();
    }

    @Override
    public void onError(ServiceError error) {
        activity.hideProgressDialog();

        activity.showSessionExpiredDialog();
    }

    @Override
    public void onServerMessage(WsResult result) {
        activity.hideProgressDialog();

        activity.showSessionExpiredDialog();
    }
}
