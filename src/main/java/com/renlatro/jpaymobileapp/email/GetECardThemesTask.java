/*
 * Loads e-card theme categories from the mail service on a background thread, then reports them to
 * a listener on the UI thread. doInBackground only stores the raw SOAP vector. onPostExecute
 * dismisses the progress dialog and parses the vector: element 0 is the call status and element 1
 * holds the categories. Only enabled categories are kept, and when none are left a single "blank"
 * placeholder is added. The listener gets the list when the status reports success, and an error
 * message otherwise.
 */
package com.renlatro.jpaymobileapp.email;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.model.SoapRequest;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetECardThemesTask extends AsyncTask<Void, Void, String>
{
	private final ProgressDialog dialog;
	private final JPayMailService service;
	private final OnGetECardThemesListener listener;
	private Vector<SoapObject> wsResponse = null;
	private FunctionResult status;
	/**
	 * Filled by parseOutput. It is created once per task, so each parse appends to the same
	 * vector.
	 */
	private Vector<JPayECardCategory> themes;

	public GetECardThemesTask(Context c, ProgressDialog dialog,
			OnGetECardThemesListener listener)
	{

		this.dialog = dialog;
		this.listener = listener;
		this.service = new JPayMailService();
		this.themes = new Vector<JPayECardCategory>();

	}

	@Override
	protected String doInBackground(Void... voids)
	{
		try
		{
			// A failing call is printed and swallowed. wsResponse then stays null, status stays
			// null, and the listener gets onFailure.
			wsResponse = service.GetJPayECardAttachmentCategories(
					new SoapRequest(), null);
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
		// Parsing and the listener callback happen only when a progress dialog was given and is
		// still showing. Otherwise the listener is never called.
		if ((dialog != null) && dialog.isShowing()){
			try
			{
				dialog.dismiss();
			}
			catch (Exception e)
			{
				Log.d("IllegalArgumentException", "exception caught - GetECardsThemesTask - onPostExecute");
			}

			parseOutput(wsResponse);

			if (listener != null)
			{
				// A null status means no response was parsed; the message uses the class's full
				// name.
				if (this.status == null)
					listener.onFailure(this.getClass().getName() + " - function result is null");
				else
				{
					if (this.status.success)
						listener.onSuccess(themes);
					else
						listener.onFailure(status.errorMessage);
				}
			}
		}
	}

	/**
	 * A null response leaves status null. An empty vector throws on get(0), because only null is
	 * checked.
	 */
	public void parseOutput(Vector<SoapObject> response)
	{

		if (response != null)
		{

			SoapObject result, outJPayECardCategories, category;

			int count;

			count = response.size();

			// FunctionResult
			result = response.get(0);
			status = new FunctionResult(result);

			// A status-only response, with no category list, still yields the single placeholder
			// category.
			if (count > 1)
			{
				// OutJPayECardCategories
				outJPayECardCategories = response.get(1);
				count = outJPayECardCategories.getPropertyCount();
				for (int i = 0; i < count; i++)
				{
					category = (SoapObject) outJPayECardCategories
							.getProperty(i);

					JPayECardCategory temp = new JPayECardCategory(category);
					// Categories whose enable flag is false, or missing from the response, are
					// left out.
					if (temp.eCardCategoryCategoryEnable)
						themes.add(temp);
				}
				if(themes.size()==0)
					insertBlankCategory();
			}
			else
				insertBlankCategory();
		}
	}
	
	/**
	 * Adds a placeholder category with id -1, named "blank" and enabled, so a successful result
	 * never carries an empty list.
	 */
	private void insertBlankCategory(){
		JPayECardCategory blankCategory = new JPayECardCategory();
		blankCategory.eCardCategoryCategoryEnable=true;
		blankCategory.eCardCategoryId = -1;
		blankCategory.eCardCategoryName = "blank";
		themes.add(blankCategory);
	}

	public interface OnGetECardThemesListener
	{
		public void onSuccess(Vector<JPayECardCategory> themes);

		public void onFailure(String message);
	}
}
