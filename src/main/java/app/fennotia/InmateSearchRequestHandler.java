/*
 * Handles inmate-related requests. The state list is built on the spot from AppUtils.states and
 * posted at once. Search, adding an inmate, the relationship lookup and the available-products
 * lookup each start a task whose error, server message and result are posted back under the
 * incoming request event. Three of these tasks share the generic ResultListener, whose onSuccess
 * hands over an untyped Object that is posted as is.
 */
package app.fennotia;

import android.content.Context;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import app.util.AppUtils;

import java.util.ArrayList;

import app.model.WsResult;

import service.ServiceError;

import app.task2.AddInmateTask;
import app.task2.GetAvailableProductsInmateTask;
import app.task2.GetRelationshipRequiredTask;
import app.task2.InmateSearchTask;
import app.task2.ResultListener;

public class InmateSearchRequestHandler extends RequestHandler {
    private Context context;

    public InmateSearchRequestHandler(Context context) {
        this.context = context;
    }

    public void handleEvent(Object data) {
        FennoTiaRequestDataEvent requestEvent = (FennoTiaRequestDataEvent) data;
        switch (requestEvent.eventType) {
            // Runs synchronously with no task, so the reply is posted before handleEvent returns.
            case EVENT_VMC_GET_ALL_STATE: {
                String[][] allUSAState = AppUtils.states;
                // A null or empty table yields a MODEL_ERROR reply and an early return, so the
                // loop never sees it.
                if (allUSAState == null || allUSAState.length == 0){
                    ServiceError error = new ServiceError(ServiceError.ErrorType.MODEL_ERROR, "inmate search state array is empty!");
                    postError(requestEvent, error);
                    return;
                }
                ArrayList<JPayState> listState = new ArrayList<>();
                int count = 0;
                // The first row is skipped because count is still 0 on it. Each later row becomes
                // a JPayState built from its element 1 and then element 0, so every row needs at
                // least two entries. Example: a table of three rows gives a list of two states,
                // taken from the second and third rows.
                for (String[] aState : allUSAState) {
                    if (count > 0) {
                        JPayState state = new JPayState(aState[1], aState[0]);
                        listState.add(state);
                    }
                    count++;
                }
                postResult(requestEvent, listState);
                break;
            }
            case EVENT_VMC_INMATE_SEARCH: {
                InmateSearchTask task = new InmateSearchTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(requestEvent, result);
                    }

                    // Whatever object the search task produces is posted unchanged; its type is
                    // decided by InmateSearchTask.
                    @Override
                    public void onSuccess(Object resultObject) {
                        postResult(requestEvent, resultObject);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            // Success carries no data, so null is posted, while a WsResult from onResponse goes
            // out as a status.
            case EVENT_VMC_REQUEST_ADD_INMATE: {
                AddInmateTask task = new AddInmateTask(new AddInmateTask.AddInmateCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onResponse(WsResult w) {
                        postStatus(requestEvent, w);
                    }

                    @Override
                    public void onSuccess() {
                        postResult(requestEvent, null);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            case EVENT_VMC_GET_INMATE_RELATION_SHIPS: {
                GetRelationshipRequiredTask task = new GetRelationshipRequiredTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(requestEvent, result);
                    }

                    @Override
                    public void onSuccess(Object resultObject) {
                        postResult(requestEvent, resultObject);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            case EVENT_VMC_GET_AVAILABLE_PRODUCTS_OF_INMATE: {
                GetAvailableProductsInmateTask task = new GetAvailableProductsInmateTask(new ResultListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(requestEvent, result);
                    }

                    @Override
                    public void onSuccess(Object resultObject) {
                        postResult(requestEvent, resultObject);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
        }
    }
}
