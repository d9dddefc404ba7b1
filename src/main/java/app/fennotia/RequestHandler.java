/*
 * Maps the three reply kinds onto ViewModelManager, each tagged with the request event: service
 * errors go to postApiError, server WsResult replies to postRequestFailure, and data to postData.
 */
package app.fennotia;

import service.ServiceError;

import app.model.WsResult;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

public abstract class RequestHandler {
    public void postError(FennoTiaRequestDataEvent requestEvent, ServiceError error) {
        ViewModelManager.getInstance().postApiError(requestEvent, error);
    }

    public void postStatus(FennoTiaRequestDataEvent requestEvent, WsResult result) {
        ViewModelManager.getInstance().postRequestFailure(requestEvent, result);
    }

    public void postResult(FennoTiaRequestDataEvent requestEvent, Object value) {
        ViewModelManager.getInstance().postData(requestEvent, value);
    }
}
