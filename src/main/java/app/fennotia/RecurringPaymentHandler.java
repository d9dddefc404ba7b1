/*
 * Routes recurring-payment request events, along with lookups those requests use, to one
 * background task each, and posts each outcome back through postError, postStatus and postResult
 * inherited from RequestHandler. handleEvent casts the incoming object to the request event and
 * switches on its type. Most cases build a ResultListener mapping error, server message and
 * success to those three calls, then execute the task with event.params unchanged, so the task
 * decides how to read them. The location lookup turns an empty reply into a parsing error, and the
 * relationship check reads a Context and an id from the params itself and posts null when none is
 * required.
 */
package app.fennotia;

import android.content.Context;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import java.util.ArrayList;

import service.ServiceError;
import app.model.LookupResult;
import app.model.WsResult;
import app.task.LookupTask;
import app.task.RelationTypeTask;
import app.task2.CheckCanAddRecurringPaymentTask;
import app.task2.CheckDuplicateRecurringTransTask;
import app.task2.CitizenPaymentMethodRecurringTask;
import app.task2.CitizenPaymentMethodTask;
import app.task2.ConfirmInmateRecurringTask;
import app.task2.CreateRecurringTransTask;
import app.task2.DeleteRecurringTransTask;
import app.task2.GetMessagesTask;
import app.task2.GetRecurringTransFeeTask;
import app.task2.GetRecurringTransTask;
import app.task2.PreviewRecurringTransTask;
import app.task2.RecurringPaymentStatusTask;
import app.task2.ResultListener;
import app.task2.SearchTask;

public class RecurringPaymentHandler extends RequestHandler {
    /**
     * Handed to each task; the relationship case uses a Context taken from the params instead.
     */
    private Context context;

    /**
     * Package-private, so only classes in app.fennotia can create the handler.
     */
    RecurringPaymentHandler(Context context) {
        this.context = context;
    }

    /**
     * There is no try block and no pending-request key here, so each call starts a new task and
     * exceptions raised while starting one reach the caller; unlisted event types start nothing.
     */
    public void handleEvent(Object requestedEvent) {
        final FennoTiaRequestDataEvent event = (FennoTiaRequestDataEvent) requestedEvent;
        switch (event.eventType) {
            case EVENT_VMC_GET_RECURRING_TRANS:
                // Pattern for most cases below: the listener forwards errors to postError, server
                // messages to postStatus and the success object to postResult without casting it,
                // so subscribers must know its type.
                new GetRecurringTransTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_DELETE_RECURRING_TRANS:
                // The params array is passed through untouched, so the caller must build it in the
                // shape this task reads.
                new DeleteRecurringTransTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_CREATE_RECURRING_TRANS:
                // Creation follows the same pattern; its success object goes to subscribers
                // unchanged.
                new CreateRecurringTransTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_CONFIRM_INMATE_FOR_USER_RECURRING:
                // Confirmation posts the task's result as returned, so any interpretation happens
                // in the subscriber.
                new ConfirmInmateRecurringTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_CHECK_CAN_ADD_USER_RECURRING:
                // The add check posts whatever the task returns; a refusal reported by the server
                // comes through postStatus, not postError.
                new CheckCanAddRecurringPaymentTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS:
                // The duplicate check also reports through the three standard outcomes, with no
                // extra handling here.
                new CheckDuplicateRecurringTransTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_PREVIEW_RECURRING_TRANS:
                // Preview uses the same pattern; nothing here waits for or combines it with the
                // create request.
                new PreviewRecurringTransTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;

            case EVENT_VMC_GET_INMATE_LOCATIONS_IN_STATE:
                // LookupTask has its own callback with no server-message step; an empty reply
                // becomes a PARSING_ERROR with a fixed message, so by error type alone subscribers
                // cannot tell it from a parse failure.
                new LookupTask(new LookupTask.Callback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onSuccess(LookupResult result) {
                        postResult(event, result);
                    }

                    @Override
                    public void onEmpty() {
                        postError(event, new ServiceError(ServiceError.ErrorType.PARSING_ERROR, "Un-handled exception"));
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_GET_RELATIONSHIP_REQUIRE: {
                // Example: params {someContext, 12} gives the Context someContext and reqId 12; a
                // non-Integer second element throws at the cast and a null one at unboxing, before
                // any task starts.
                Object[] params = event.params;
                // This local Context shadows the field, so the task uses the caller's Context, not
                // the one the handler was built with.
                Context context = (Context) params[0];
                int reqId = (Integer) params[1];
                // execute() takes no arguments because the Context and id reach the task through
                // its constructor.
                new RelationTypeTask(context, new RelationTypeTask.RelationTypeListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onRelationTypes(ArrayList entity) {
                        postResult(event, entity);
                    }

                    @Override
                    public void onNotRequired() {
                        // A null result means no relationship type is required, so subscribers
                        // must read null as a valid answer, not a failure.
                        postResult(event, null);
                    }
                }, reqId).execute();
                break;
            }
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD:
                // Uses the standard pattern with the field Context; its result is posted as
                // returned.
                new CitizenPaymentMethodTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_GET_CITIZEN_PAYMENT_METHOD_FOR_RECURRING_LIST:
                // A separate task serves the recurring-list variant of the payment method request,
                // with the same outcome mapping.
                new CitizenPaymentMethodRecurringTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_GET_RECURRING_FEE:
                // The fee result is posted as returned; nothing here computes or checks an amount.
                new GetRecurringTransFeeTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_CHANGE_USER_RECURRING_PAYMENT_STATUS:
                // Status changes use the standard pattern; the new status comes in event.params.
                new RecurringPaymentStatusTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_RECURRING_INMATE_TRANSFER_CATEGORIES:
                // A SearchTask serves the transfer categories request, and its result is posted
                // under this event's type.
                new SearchTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_RECURRING_GET_PAYMENT_PROMOTION:
                // A GetMessagesTask serves the payment promotion request with the same outcome
                // mapping.
                new GetMessagesTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        postResult(event, object);
                    }
                }, context).execute(event.params);
                break;
            default:
                break;
        }

    }
}
