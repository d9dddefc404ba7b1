/*
 * Callbacks for login dialog results, including a missing date of birth.
 */
package com.renlatro.jpaymobileapp.login;

import android.content.Intent;

public interface OnButtonSelectedListener {
	public void onFinishEditDialog(String message);
	public void onDOBMissing(final String entuid, final String entpw, final Intent extras);
}
