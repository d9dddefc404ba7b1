/*
 * Callback pair that reports a stamp purchase's success or failure, each with a message.
 */
package com.renlatro.jpaymobileapp.email;

public interface OnStampPurchaseListener {
	public void onStampPurchaseSuccess(String message);
	public void onStampPurchaseFailure(String message);
}
