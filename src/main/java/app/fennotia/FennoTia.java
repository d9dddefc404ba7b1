/*
 * Turns each incoming request event into one background task and relays the task's outcome back to
 * the requester. handleEvent casts the event to FennoTiaRequestDataEvent, switches on its
 * eventType and builds a task whose listener forwards success, server messages and errors through
 * the inherited postResult, postStatus and postError, always passing the original requestData so
 * replies reach the right requester. Most failure callbacks first store the server log id in
 * CachePrefs and record a tracking event. Some cases rewrite requestData.params before starting;
 * final registration step 1 feeds step 2 by calling handleEvent again; the mail-visitor check
 * answers from a cache when it can. Exceptions thrown while dispatching are logged and posted as
 * UNKNOWN_EXCEPTION.
 */
package app.fennotia;

import android.content.Context;
import android.os.AsyncTask;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.OptinForbiddenInmateUser;

import app.device.CachedRecord;
import cache.CachePrefs;
import service.ServiceError;
import service.ServiceError.ErrorType;
import app.model.WsResult;
import app.models.ErrorResult;
import app.models.ListResponse;
import app.task.AccountLookupTask;
import app.task.CheckServerMaintainTask;
import app.task.RecordFetchTask;
import app.task.UserProfileTask;
import app.task.ValidateAddressTask;
import app.task2.CheckIsCustomerRestrictedForMailVisitorTask;
import app.task2.CheckUserAccountUpdateTask;
import app.task2.ClearSessionTask;
import app.task2.CloseAccountTask;
import app.task2.ContactListRefreshTask;
import app.task2.ForgotPasswordRequestLinkTask;
import app.task2.GetRegisterForPushNotificationTask;
import app.task2.LocalUserLoadTask;
import app.task2.LoginFlowTask;
import app.task2.OptinForbiddenTask;
import app.task2.RefreshInmateProductTask;
import app.task2.RefreshLoginTokenTask;
import app.task2.RegisterBasicTask;
import app.task2.RegisterDetailTask;
import app.task2.RegisterPushNotificationTask;
import app.task2.ResultListener;
import app.task2.PushUnregisterTask;
import app.task2.UpdateDobTask;
import app.task2.CheckSecurusLinkTask;
import app.task3.PushRegistrationTask;
import app.util.AppUtils;
import app.util.Logger;
import app.visitor.PreMailVisitor;

/**
 * Manages calls for the ViewModels
 */
public class FennoTia extends KeyedRequestHandler
{
	/**
	 * The most recent contact list refresh task; each EVENT_VMC_REFRESH_CONTACT_LIST request
	 * replaces it, so only the latest instance stays reachable through this field.
	 */
	@SuppressWarnings("unused")
	public ContactListRefreshTask contactListTask;
	/**
	 * The most recent account update check, replaced on each EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE
	 * request.
	 */
	@SuppressWarnings("unused")
	public CheckUserAccountUpdateTask accountUpdateTask;
	/**
	 * The most recent push registration by token, replaced on each
	 * EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN request.
	 */
	@SuppressWarnings("unused")
	public PushRegistrationTask pushRegistrationTask;
	/**
	 * The most recent push opt-in lookup, replaced on each
	 * EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER request.
	 */
	@SuppressWarnings("unused")
	public GetRegisterForPushNotificationTask optedInPushTask;
	/**
	 * The most recent available-product refresh, replaced on each
	 * EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT request.
	 */
	@SuppressWarnings("unused")
	public RefreshInmateProductTask availableProductsTask;
	/**
	 * The most recent close-account task, replaced on each EVENT_VMC_CLOSE_ACCOUNT request.
	 */
	@SuppressWarnings("unused")
	public CloseAccountTask closeAccountTask;
	/**
	 * The most recent user profile task, replaced on each EVENT_VMC_GET_USER_PROFILE request.
	 */
	@SuppressWarnings("unused")
	public UserProfileTask userProfileTask;
	/**
	 * Context given at construction and used for most tasks and CachePrefs calls; the mail-visitor
	 * check uses the Context carried in the request params instead.
	 */
	private Context context;

	/**
	 * The constructor is package-private, so instances are created only from within
	 * app.fennotia. The Context is kept for every task and for cache access.
	 */
	FennoTia(Context ctx)
	{
		context = ctx;
	}

	/**
	 * Starts work and returns at once; results arrive later on the task listeners. The event must
	 * be a FennoTiaRequestDataEvent, and the cast happens before the try, so any other type throws
	 * to the caller rather than being posted as an error.
	 */
	public void handleEvent(final Object event)
	{
		final FennoTiaRequestDataEvent requestData = (FennoTiaRequestDataEvent) event;
		try
		{
			// A null eventType makes this switch throw a NullPointerException, which the catch
			// below posts as UNKNOWN_EXCEPTION.
			switch (requestData.eventType)
			{
				case EVENT_VMC_CHECK_SERVER_IS_MAINTAIN:
					// Runs with no params and relays every outcome unchanged, without saving a log
					// id or tracking anything.
					new CheckServerMaintainTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object o)
						{
							postResult(requestData, o);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							postError(requestData, error);
						}
					}, context).execute();
					break;
				// Login and auto-login share one handler; the request params go to the task as
				// given.
				case EVENT_VMC_REQUEST_LOGIN:
				case EVENT_VMC_REQUEST_AUTO_LOGIN:
					new RefreshLoginTokenTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object res)
						{
							// The success result is an Object array whose index 0 holds the user
							// name; it is stored in CachePrefs before posting, so code reacting to
							// the result can already read it from the cache.
							final Object[] result = (Object[]) res;
							String username = (String) result[0];
							CachePrefs.saveUserName(context, username);
							postResult(requestData, res);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							// The log id is saved before the status is posted, so it is in the
							// cache by the time the requester handles the message.
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RequestAutoLoginFailed2", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RequestAutoLoginFailed1", error.toString());
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_CHECK_FORBIDDEN_DATA:
				case EVENT_VMC_CHECK_FORBIDDEN_DATA_REPLY:
				{
					// Expected params: index 1 a String user name, 2 an int customer type, 3 and 4
					// ints; index 0 is dropped. A wrong type or a null in an int slot throws here
					// and becomes UNKNOWN_EXCEPTION.
					final String username = (String) requestData.params[1];
					final int customerTypeId = (int) requestData.params[2];
					// Reorder the params into the order the task expects
					requestData.params = new Object[]{(int) requestData.params[3], username, customerTypeId, (int)requestData.params[4]};
					new OptinForbiddenTask(new OptinForbiddenTask.OptinForbiddenListener()
					{
						@Override
						public void onSuccess(final int[] optins, final OptinForbiddenInmateUser[] inmates)
						{
							// The posted result is built from the user name and customer type
							// captured before the reorder plus the two arrays the task returns.
							postResult(requestData, AppUtils.buildForbiddenDataResult(username, customerTypeId, optins, inmates));
						}

						@Override
						public void onFailure(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "CheckForbiddenData1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "CheckForbiddenData2", error.toString());
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
				}
					break;
				case EVENT_VMC_SEARCH_STATE_BY_ZIP:
					// The ListResponse callback is this case's success path; the ErrorResult
					// callback becomes a USPS_ERROR error carrying the result's message, or an
					// empty message when the ErrorResult is null.
					new AccountLookupTask(new AccountLookupTask.AccountLookupListener()
					{
						@Override
						public void onAccountNotFound(final ListResponse listResponse)
						{
							postResult(requestData, listResponse);
						}

						@Override
						public void onAccount(final ErrorResult errorResult)
						{
							postError(requestData, new ServiceError(ErrorType.USPS_ERROR, errorResult != null ? errorResult.message : ""));
						}

						@Override
						public void onError(final ServiceError error)
						{
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_VALIDATE_ADDRESS:
					// Maps four outcomes: no response becomes USPS_INVALID_SERVICE, an invalid
					// address becomes USPS_INVALID_ADDRESS, other errors pass through, and a valid
					// address posts a null result, so requesters must read null as success here.
					new ValidateAddressTask(new ValidateAddressTask.ValidateAddressListener()
					{
						@Override
						public void onNoResponse()
						{
							postError(requestData, new ServiceError(ErrorType.USPS_INVALID_SERVICE, "USPS service is invalid"));
						}

						@Override
						public void onValid()
						{
							postResult(requestData, null);
						}

						@Override
						public void onFail()
						{
							postError(requestData, new ServiceError(ErrorType.USPS_INVALID_ADDRESS, "Input address is invalid"));
						}

						@Override
						public void onError(final ServiceError error)
						{
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_BASIC_REGISTER:
					// Registers with the params as given and relays the task result unchanged.
					new RegisterBasicTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object o)
						{
							postResult(requestData, o);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "BasicRegisterFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "BasicRegisterFailed2", error.toString());
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_FINAL_REGISTER_STEP_1:
				{
					// Params index 8 holds the date of birth; when AppUtils.isAdult rejects it, an
					// error is posted and the method returns before any task starts.
					final String dob = (String) requestData.params[8];
					if (!AppUtils.isAdult(dob))
					{
						postError(requestData, new ServiceError(ErrorType.REGISTER_USER_UNDER_18, "User age is under 18"));
						return;
					}
					// Step 1 reads the user name at index 10 and the password at index 11, so it
					// expects at least 12 params; only these two plus true go to the token task,
					// not the whole array.
					final String username = (String) requestData.params[10];
					final String password = (String) requestData.params[11];
					new RefreshLoginTokenTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object res)
						{
							// Index 2 of the token result is a generated user name. Step 1 posts
							// nothing on success; its reply comes from step 2.
							final Object[] result = (Object[]) res;
							final Object generatedUserName = result[2];
							// Continue with the second registration step
							handleEvent(new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_FINAL_REGISTER_STEP_2, new
									Object[]{requestData.params[0],
									requestData.params[1],
									requestData.params[2],
									requestData.params[3],
									requestData.params[4],
									requestData.params[5],
									requestData.params[6],
									requestData.params[7],
									requestData.params[8],
									requestData.params[9],
									generatedUserName}, requestData.hashCode, requestData.activityGroup));
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "FinalRegisterFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "FinalRegisterFailed2", error.toString());
							postError(requestData, error);
						}
					}, context).execute(username, password, true);
				}
					break;
				case EVENT_VMC_FINAL_REGISTER_STEP_2:
					// Receives the 11-element array built by step 1, or whatever params a direct
					// step 2 request brings.
					new RegisterDetailTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object o)
						{
							postResult(requestData, o);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RegisterStep2Failed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RegisterStep2Failed2", error.toString());
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_UPDATE_DOB:
					new UpdateDobTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object o)
						{
							// Posts null on success and discards whatever the task returned.
							postResult(requestData, null);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "UpdateDOBFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "UpdateDOBFailed2", error.toString());
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_FORGOT_PASSWORD_REQUEST_LINK:
					// Requests a password reset link with the params as given and relays the
					// result unchanged.
					new ForgotPasswordRequestLinkTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object o)
						{
							postResult(requestData, o);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "ForgotPasswordLinkFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "ForgotPasswordLinkFailed2", error.toString());
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_UNREGISTER_NOTIFICATION:
					// params: token, user id, account id; the task takes them in its constructor.
					new PushUnregisterTask((int) requestData.params[1], (int) requestData.params[2], (String) requestData.params[0],
							new PushUnregisterTask.UnregisterListener()
					{
						@Override
						public void onSuccess()
						{
							postResult(requestData, null);
						}

						@Override
						public void onFailure(final String message)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "UnregisterNotificationFailed2", message);
							// A failure message becomes a BACKEND_ERROR; no server log id is saved
							// on this path.
							postError(requestData, new ServiceError(ErrorType.BACKEND_ERROR, message));
						}
					}).execute(new String[0]);
					break;
				case EVENT_VMC_REGISTER_NOTIFICATION:
					// Built without a Context, unlike most tasks here.
					new RegisterPushNotificationTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RegisterNotificationFailed2", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RegisterNotificationFailed1", error.toString());
							postError(requestData, error);
						}

					}).execute(requestData.params);
					break;
				case EVENT_VMC_REFRESH_CONTACT_LIST:
					// The task is stored in the field before it starts, so the field always refers
					// to the latest refresh, including one still running.
					contactListTask = new ContactListRefreshTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RefreshContactListFailed2", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RefreshContactListFailed1", error.toString());
							postError(requestData, error);
						}

					}, context);
					contactListTask.execute(requestData.params);
					break;
				case EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY:
					// Loads the logged-in user's data from local storage.
					new LocalUserLoadTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							// On a server message this case only saves the log id and tracks the
							// event; nothing is posted, so the requester gets no reply for that
							// outcome.
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "LoadUserLoginDataFailed2", wsRe.toString());
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "LoadUserLoginDataFailed1", error.toString());
							postError(requestData, error);
						}

					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_LOGOUT_CLEAN_DATA:
					// Built without a Context. As in the local load case, a server message is
					// logged but not posted to the requester.
					new ClearSessionTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "LogoutCleanDataFailed2", wsRe.toString());
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "LogoutCleanDataFailed1", error.toString());
							postError(requestData, error);
						}

					}).execute(requestData.params);
					break;
				case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
					accountUpdateTask = new CheckUserAccountUpdateTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "CheckUserAccountUpdateFailed2", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "CheckUserAccountUpdateFailed1", error.toString());
							postError(requestData, error);
						}

					}, context);
					// executeOnExecutor with THREAD_POOL_EXECUTOR runs this task in parallel
					// instead of on AsyncTask's default serial executor, so it does not wait
					// behind tasks started with execute().
					accountUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData.params);
					break;
				case EVENT_VMC_LOGIN_IN_BACKGROUND_FULL_PROCESS_FOR_SNS:
					// Runs the full background login flow with the params as given and relays the
					// task result unchanged.
					new LoginFlowTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object o)
						{
							postResult(requestData, o);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "LoginSNSFailed2", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "LoginSNSFailed1", error.toString());
							postError(requestData, error);
						}
					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR_REPLY:
				case EVENT_VMC_IS_CUSTOMER_RESTRICTED_FOR_MAIL_VISITOR:
				{
					// Expected params: index 0 a Context, 1 a boolean force flag, 2 a String
					// recipient code, 3 an int customer id, 4 and 5 ints.
					final Context ctx = (Context) requestData.params[0];
					final boolean isForce = (boolean) requestData.params[1];
					final String recipientCode = (String) requestData.params[2];
					final int customerId = (int) requestData.params[3];
					// The rewrite happens before the cache check, so cached and network replies
					// both carry the reduced array. Example: {ctx, false, "R1", 42, 3, 8} becomes
					// {3, "R1", 42, 8}.
					requestData.params = new Object[]{(int) requestData.params[4], recipientCode, customerId, (int)requestData.params[5]};
					// A forced request skips the cache and always goes to the network.
					if (!isForce)
					{
						// Answer from the cache while the stored entry is still valid
						final CachedRecord<PreMailVisitor> cached = CachePrefs.findPreMailVisitor(ctx, recipientCode, customerId);
						// A missing or expired record falls through to the network check. A hit
						// posts a one-element array in the same shape as the task result, whose
						// index 0 is the restriction flag, and returns without a request.
						if (cached != null && !cached.IsExpired())
						{
							postResult(requestData, new Object[] { cached.data.value });
							return;
						}
					}
					checkRestrictedMail(customerId, recipientCode, ctx, requestData);
				}
				break;
				case EVENT_VMC_GET_TERMS_OF_USE:
					// Fetches the terms of use with the params as given and relays the result
					// unchanged.
					new RecordFetchTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "TermsFailed2", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "TermsFailed1", error.toString());
							postError(requestData, error);
						}

					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
					// Fetches the account user name and password with the params as given and
					// relays the result unchanged.
					new CheckSecurusLinkTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "GetAccountPwdFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "GetAccountPwdFailed2", error.toString());
							postError(requestData, error);
						}

					}, context).execute(requestData.params);
					break;
				case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
					// The constructor takes params 0 to 2 as ints and index 3 as a String;
					// execution gets an empty String array and uses the thread pool, so it can run
					// in parallel with other tasks.
					pushRegistrationTask = new PushRegistrationTask((int) requestData.params[0], (int) requestData.params[1], (int) requestData.params[2], (String) requestData.params[3], new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RegisterPushFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "RegisterPushFailed2", error.toString());
							postError(requestData, error);
						}

					}, context);
					pushRegistrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
					break;
				case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
					optedInPushTask = new GetRegisterForPushNotificationTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "GetOptInFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "GetOptInFailed2", error.toString());
							postError(requestData, error);
						}

					}, context);
					// Only the first three params are passed to the task; any further entries are
					// ignored.
					optedInPushTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{requestData.params[0], requestData.params[1], requestData.params[2]});
					break;
				case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
					availableProductsTask = new RefreshInmateProductTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							// This case logs through AppUtils.logEvent, which takes no Context,
							// instead of trackEvent.
							AppUtils.logEvent(FennoTia.class.getSimpleName(), "GetAvailableProductsFailed3", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.logEvent(FennoTia.class.getSimpleName(), "GetAvailableProductsFailed4", error.toString());
							postError(requestData, error);
						}

					}, context);
					availableProductsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData.params);
					break;
				case EVENT_VMC_CLOSE_ACCOUNT:
					// Like the product refresh, its failures go to AppUtils.logEvent rather than
					// trackEvent.
					closeAccountTask = new CloseAccountTask(new ResultListener()
					{

						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);

						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							CachePrefs.saveServerLogId(context, wsRe.logId);
							AppUtils.logEvent(FennoTia.class.getSimpleName(), "GetCLoseAccountFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.logEvent(FennoTia.class.getSimpleName(), "GetCLoseAccountFailed2", error.toString());
							postError(requestData, error);
						}

					}, context);
					closeAccountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData.params);
					break;
				case EVENT_VMC_GET_USER_PROFILE:
					userProfileTask = new UserProfileTask(new ResultListener()
					{
						@Override
						public void onSuccess(final Object res)
						{
							postResult(requestData, res);
						}

						@Override
						public void onServerMessage(final WsResult wsRe)
						{
							// Unlike most cases, a server message here does not save the server
							// log id.
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "GetUserProfileFailed1", wsRe.toString());
							postStatus(requestData, wsRe);
						}

						@Override
						public void onError(final ServiceError error)
						{
							AppUtils.trackEvent(context, FennoTia.class.getSimpleName(), "GetUserProfileFailed2", error.toString());
							postError(requestData, error);
						}
					}, context);
					userProfileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData.params);
					break;
				default:
					// Event types without a case are ignored and no reply is posted.
					break;
			}
		}
		catch (final Exception e)
		{
			// Catches only what is thrown synchronously while casting params or creating and
			// starting tasks; failures inside tasks come back through the listeners. getMessage
			// may be null, and that null is posted as is.
			Logger.logException(e);
			postError(requestData, new ServiceError(ErrorType.UNKNOWN_EXCEPTION, e.getMessage()));
		}
	}

	/**
	 * Expects requestData.params already reduced to {int, recipient code, customer id, int} and
	 * uses the Context taken from the original request params rather than the field.
	 */
	private void checkRestrictedMail(final int customerId, final String recipientCode, final Context ctx, final FennoTiaRequestDataEvent requestData)
	{
		new CheckIsCustomerRestrictedForMailVisitorTask(new ResultListener()
		{
			@Override
			public void onSuccess(final Object res)
			{
				// Index 0 of the result is the restriction flag; it is cached under this recipient
				// code and customer id before posting, so a later non-forced request can be
				// answered from the cache until the stored entry expires.
				final Object[] result = (Object[]) res;
				PreMailVisitor visitor = new PreMailVisitor(recipientCode, customerId, (boolean)result[0]);
				CachePrefs.cachePreMailVisitor(ctx, visitor);
				postResult(requestData, res);
			}

			@Override
			public void onServerMessage(final WsResult wsRe)
			{
				// The log id is stored through the request's Context, like every other call in
				// this method.
				CachePrefs.saveServerLogId(ctx, wsRe.logId);
				AppUtils.trackEvent(ctx, FennoTia.class.getSimpleName(), "CheckRestrictedMailFailed2", wsRe.toString());
				postStatus(requestData, wsRe);
			}

			@Override
			public void onError(final ServiceError error)
			{
				AppUtils.trackEvent(ctx, FennoTia.class.getSimpleName(), "CheckRestrictedMailFailed1", error.toString());
				postError(requestData, error);
			}
		}, ctx).execute(requestData.params);
	}
}
