package app.task2;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Requests one page of results and tells the listener only whether it succeeded, echoing back the
 * page size it asked for.
 */
public class PagedRequestTask extends Task2 {
	private ResultListener listener;
	private Object response;
	private int pageSize;
	private int pageIndex;
	private WsResult result = null;
	private int facilityId;
	private boolean loadMore;

	/**
	 * Contructor
	 * @param facilityID
	 * @param pageSize
	 * @param pageIndex
	 * @param loadMore
	 * @param listener
	 */
	public PagedRequestTask(int facilityID, int pageSize, int pageIndex, boolean loadMore, ResultListener listener) {
		this.facilityId = facilityID;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.loadMore = loadMore;
		this.listener = listener;
	}

	/**
	 * Listener interface. Receives the outcome of the request.
	 */
	public interface ResultListener {
		/**
		 * This method will be called if the request is succesful.
		 * @param pageSize The size of the result page.
		 */
		void onSuccess(int pageSize);
		/**
		 * This method will be called if the request is failed.
		 * @param pageSize The size of the result page.
		 */
		void onFailure(int pageSize);
	}

	@Override
	protected Object doWork(Object... args) {
		// Works because Task2 passes the arguments as an array that can be cast to Void[]; the
		// values themselves are not used.
		return runRequest((Void[])args);
	}
	
	@Override
	public Task2 copy() {
		// The copy repeats the same page request with identical paging values.
		return new PagedRequestTask(facilityId, pageSize, pageIndex, loadMore, listener);
	}

	protected ServiceError runRequest(final Void... params) {
		response = new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				cancel(true);
			}

			@Override
			public void onUnauthorized() {
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, PagedRequestTask.this, PagedRequestTask.this.params}));
				cancel(true);
			}

			@Override
			public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
				return new EMessageSoapClient().getPagedResults(new SoapRequest(), facilityId, pageSize, loadMore, pageIndex, AppUtils.getSessionToken());
			}
		}).execute();

		// Always returns null, so onPostExecute receives no error and success depends only on the
		// stored response.
		return null;
	}

	/**
	 * Store the result. This method will be called in onPostExecute before the listener is informed.
	 *
	 * @param node
	 *            The result specific SoapObject
	 */
	protected void storeResult(Object node) {
		if (node instanceof ServiceError) {
			return;
		}
		// A null response leaves result null, which dispatchResult reports as a failure.
		if(node != null) {
			SoapObject rpc = (SoapObject)node;
			result = new WsResult(rpc);
		}
	}

	/**
	 * This method will be called last in an asynchronous task.
	 *
	 * @param error
	 *            The error of the request, or null.
	 */
	protected void dispatchResult(ServiceError error) {
		// The base handling runs before storeResult fills result, and only after that is the
		// listener told.
		super.onPostExecute(error);
		if (response != null) {
			storeResult(response);
		}
		if(listener != null) {
			// A missing result and a result with success false both lead to onFailure.
			if(result==null) {
				listener.onFailure(pageSize);
			} else if (result.success) {
				listener.onSuccess(pageSize);
			} else {
				listener.onFailure(pageSize);
			}
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		dispatchResult((ServiceError)o);
	}
}
