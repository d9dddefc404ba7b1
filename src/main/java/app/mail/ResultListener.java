/*
 * Callback pair reporting a result string on success or a message string on error.
 */
package app.mail;

public interface ResultListener{
	public void onSuccess(String result);
	public void onError(String message);
}
