/*
 * Turns stamp-related request events into background loads and sends each load's outcome back
 * under the same request event. handleRequest picks one of three loaders by event type: the four
 * stamp-balance variants share OffenderLoadTask, the all-facilities balance uses
 * FacilitiesStampBalanceTask, and stamp packages use StampPackagesLoader. Each loader gets a
 * listener whose error, message and success callbacks forward to the inherited postError,
 * postStatus and postResult, always paired with the originating event so the reply can be matched
 * to its request.
 */
package app.fennotia;

import android.content.Context;

import service.ServiceError;

import app.model.WsResult;

import app.task2.FacilitiesStampBalanceTask;
import app.task2.OffenderLoadTask;
import app.task2.StampPackagesLoader;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import java.util.ArrayList;

public class StampRequestHandler extends RequestHandler {
    /**
     * Passed to every loader this handler builds; set once in the constructor.
     */
    private Context context;

    public StampRequestHandler(Context context) {
        this.context = context;
    }

    /**
     * The argument must be a FennoTiaRequestDataEvent; any other type throws
     * ClassCastException, which ViewModelManager.onEvent catches and reports as an API error.
     */
    public void handleRequest(Object requestedEvent) {
        // Declared final so the anonymous listeners below can capture it; a null eventType makes
        // the switch throw NullPointerException.
        final FennoTiaRequestDataEvent event = (FennoTiaRequestDataEvent) requestedEvent;
        // There is no default branch, so an event type not listed here starts no loader and
        // produces no reply.
        switch (event.eventType) {
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_ADD_EMAIL_ATTACHMENT:
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_SENDING_EMAIL:
            // All four balance requests run the same OffenderLoadTask; only the event type carried
            // in the reply tells the caller which one it was.
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE:
            case EVENT_VMC_REQUEST_LOAD_STAMP_BALANCE_FOR_TRANSFER_STAMP:
                new OffenderLoadTask(new OffenderLoadTask.ServiceErrorCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object[] result) {
                        postResult(event, result);
                    }
                }, context).execute(event.params);
                break;
            case EVENT_VMC_REQUEST_LOAD_ALL_FACILITIES_STAMP_BALANCE:
                new FacilitiesStampBalanceTask(new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(Object[] result) {
                        postResult(event, result);
                    }
                }, context).execute(event.params);

                break;
            case EVENT_VMC_REQUEST_LOAD_STAMP_PACKAGES:
                new StampPackagesLoader(new StampPackagesLoader.StampPackagesListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(event, error);
                    }

                    @Override
                    public void onMessage(WsResult result) {
                        postStatus(event, result);
                    }

                    @Override
                    public void onSuccess(ArrayList result) {
                        // This loader delivers an ArrayList rather than an Object[], but it is
                        // forwarded to postResult the same way.
                        postResult(event, result);
                    }
                }, context).execute(event.params);
                break;
        }

    }
}
