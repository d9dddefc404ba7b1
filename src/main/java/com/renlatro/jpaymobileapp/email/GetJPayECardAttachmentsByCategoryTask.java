/*
 * Loads the e-cards of one category in the background, then on the UI thread turns each card's
 * image bytes into a Bitmap. Results go into two shared VariableContainer vectors: decoded images
 * and raw card objects, kept at matching indexes. The listener is told only whether the call
 * succeeded.
 */
package com.renlatro.jpaymobileapp.email;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetJPayECardAttachmentsByCategoryTask extends
		AsyncTask<Void, Void, String>
{
	private final int categoryId;
	private final ProgressDialog dialog;
	private final JPayMailService service;
	private final SoapRequest login;
	private final OnGetJPayECardAttachmentsByCategoryListener listener;
	private Vector<SoapObject> wsResponse = null;
	private FunctionResult status;

	public GetJPayECardAttachmentsByCategoryTask(int categoryId,
			ProgressDialog dialog,
			OnGetJPayECardAttachmentsByCategoryListener listener)
	{
		this.categoryId = categoryId;
		this.dialog = dialog;
		this.listener = listener;
		// A fresh SoapRequest is built for each task and sent with the category id.
		this.login = new SoapRequest();
		this.service = new JPayMailService();
	}

	@Override
	protected String doInBackground(Void... voids)
	{
		try
		{
			// Failures are printed and swallowed, so a null wsResponse leads to the "function
			// result is null" failure.
			wsResponse = service.GetJPayECardAttachmentsByCategory(this.login,
					this.categoryId, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result)
	{
		// As in the themes task, nothing is parsed and the listener is not called unless the
		// progress dialog is present and showing.
		if ((dialog != null) && dialog.isShowing())
		{
			try
			{
				dialog.dismiss();
			}
			catch (Exception e)
			{
				Log.d("IllegalArgumentException", "exception caught - GetECardsByThemeTask - onPostExecute");
			}

			parseOutput(wsResponse);

			if (listener != null)
			{
				if (status == null)
					listener.onFailure("GetECardsByThemeTask Failed - function result is null");
				else
				{
					if (status.success)
						listener.onSuccess();
					else
						listener.onFailure(status.errorMessage);
				}
			}
		}

	}

	protected void parseOutput(Vector<SoapObject> response)
	{
		// Both shared vectors are replaced at the start of every parse, so earlier results are
		// cleared even when the response is null.
		VariableContainer.eCardAttachments = new Vector<Bitmap>();
		VariableContainer.rawECards = new Vector<JPayEcard>();
		if (response != null)
		{
			SoapObject result, outJpayECards, soap;
			int count;

			count = response.size();

			// FunctionResult
			result = response.get(0);
			status = new FunctionResult(result);
			if (count > 1)
			{

				// OutJpayECard
				outJpayECards = response.get(1);
				count = outJpayECards.getPropertyCount();

				for (int i = 0; i < count; i++)
				{
					// Each card needs an ECardImage property; otherwise eCardImage is null and
					// getBytes fails.
					soap = (SoapObject) outJpayECards.getProperty(i);
					JPayEcard ecard = new JPayEcard(soap);
					VectorByte image = ecard.eCardImage;
					byte[] byteImage = image.getBytes();
					// BitmapFactory returns null for bytes it cannot decode, so a null entry may
					// be added. Its index still matches the raw card added next.
					Bitmap map = BitmapFactory.decodeByteArray(byteImage, 0,
							byteImage.length);
					VariableContainer.eCardAttachments.add(map);
					VariableContainer.rawECards.add(ecard);
				}
			}
		}
	}

	public interface OnGetJPayECardAttachmentsByCategoryListener
	{
		public void onSuccess();

		public void onFailure(String message);
	}

}
