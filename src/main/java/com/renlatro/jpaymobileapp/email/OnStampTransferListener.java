/*
 * Callback for a stamp transfer: success gives the amount and recipient, failure gives a message.
 */
package com.renlatro.jpaymobileapp.email;

import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;

public interface OnStampTransferListener {
	public void onStampTransferSuccess(int transferAmount, LimitedOffender selectedRecipient);
	public void onStampTransferFailure(String message);
}
