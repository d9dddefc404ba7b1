/*
 * Deletes a batch of email attachments off the UI thread, one service call per attachment, then
 * reports a single success or failure to a listener. doInBackground fills responses in the same
 * order as attachmentsToDelete, and turns any thrown exception into a synthetic failed
 * FunctionResult so each attachment still gets one entry. onPostExecute then parses those entries
 * and logs each one against the attachment at the same index. It calls OnFailure if any result is
 * unsuccessful, and OnSuccess otherwise.
 */
package com.renlatro.jpaymobileapp.email;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import android.os.AsyncTask;
import android.util.Log;

import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class DeleteMultipleAttachmentsTask extends AsyncTask<Void, Void, Void> {

	private final String tag = "DeleteMultipleAttachments";

	private Vector<JPayUserEmailAttahment> attachmentsToDelete;
	private Vector<Vector<SoapObject>> responses;
	private Vector<FunctionResult> results;
	private OnDeleteMultipleAttachmentsTaskListener listener;
	private JPayMailService service = new JPayMailService();
	private SoapRequest login = new SoapRequest();
	/**
	 * Set by parseResponses when any result reports failure, and never reset in this class. An
	 * AsyncTask instance executes at most once.
	 */
	private boolean hasError;

	public DeleteMultipleAttachmentsTask(Vector<JPayUserEmailAttahment> attachmentsToDelete, OnDeleteMultipleAttachmentsTaskListener listener) {

		this.attachmentsToDelete = attachmentsToDelete;

		this.listener = listener;

		responses = new Vector<Vector<SoapObject>>();

		results = new Vector<FunctionResult>();
	}

	
	@Override
	protected Void doInBackground(Void... params) {

		// Calls run one after another, and a failed deletion does not stop the remaining ones.
		for (JPayUserEmailAttahment attachment : attachmentsToDelete) {
			try {
				Vector<SoapObject> response = service.RemoveAttachment(login, attachment.id, attachment.letterID, Utils.getHeader());
				responses.add(response);
			}
			catch (Exception e) {
				e.printStackTrace();
				// Wrapping the failure as a SoapObject keeps responses aligned by index with
				// attachmentsToDelete, which logResult relies on.
				Vector<SoapObject> artificialResult = new Vector<SoapObject>();
				FunctionResult result = new FunctionResult();
				result.errorCode = 0;
				result.errorCodeString = "Failure by Caught Exception";
				result.errorMessage = "Failure by Caught Exception";
				result.success = false;
				artificialResult.add(result.toSoapObject());
				responses.add(artificialResult);
			}
		}

		return null;
	}

	
	@Override
	protected void onPostExecute(Void result) {
		parseResponses();

		if (listener != null) {
			if (hasError) {
				listener.OnFailure();
			}
			else {
				listener.OnSuccess();
			}
		}
	}

	/**
	 * Reads the first SoapObject of each response. count is the attachment index used when
	 * logging.
	 */
	private void parseResponses() {
		int count = 0;
		if (!responses.isEmpty()) {
			for (Vector<SoapObject> response : responses) {
				FunctionResult result = new FunctionResult(response.get(0));
				if (result != null) {
					logResult(result,count);
					if (!result.success) {
						hasError = true;
					}
				}
				count++;
			}
		}
	}

	/**
	 * index selects the attachment from the original list. For example, the third response is
	 * logged against attachmentsToDelete.get(2).
	 */
	private void logResult(FunctionResult result,int index) {
		JPayUserEmailAttahment attach = attachmentsToDelete.get(index);
		String successString = result.success ? "successfully" : "with error";
		String errorMessage = result.errorMessage + " " + result.errorCodeString;
		Log.v(tag, "Deletion of Attachment completed " + successString + " Letter: " + attach.letterID + " with attachment: " + attach.id + errorMessage);
	}

	public interface OnDeleteMultipleAttachmentsTaskListener {
		void OnSuccess();

		void OnFailure();
	}

}
