/*
 * Callbacks for a task's success result, service error or server message.
 */
package app.task2;

import service.ServiceError;
import app.model.WsResult;

public interface ResultListener {
    void onSuccess(Object result);

    void onError(ServiceError error);

    void onServerMessage(WsResult result);
}
