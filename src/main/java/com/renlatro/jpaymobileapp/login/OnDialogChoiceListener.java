/*
 * Callbacks for account creation and inmate search choices, passing the entered email, password
 * and validation flags to the implementer.
 */
package com.renlatro.jpaymobileapp.login;

import android.content.Intent;

public interface OnDialogChoiceListener {
	public void onNewAccountAdded(String email, String password, Intent extras);
	/**
	 * createNew carries the user's choice; the credentials travel with it either way.
	 */
	public void onCreateAccountDialogChoice(boolean createNew, String email, String password);
	public void searchInmates();
	public void createAccountDialog(String email, String password, boolean failedValidation, boolean missing);
	public void onNewAccountValidationFailed(String email, String password, boolean missing);
}
