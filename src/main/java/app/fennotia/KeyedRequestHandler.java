/*
 * Adds keyed integer counts, stored in ViewModelManager, to the base posts. Each ...ForKey post
 * takes the count stored under a key and, when removeCount returns one, writes it into the event's
 * hashCode before posting. The reply is then matched under that stored number rather than the
 * event's own.
 */
package app.fennotia;

import service.ServiceError;

import app.model.WsResult;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

public abstract class KeyedRequestHandler extends RequestHandler {
    public void setValue(String key, int count) {
        ViewModelManager.getInstance().replaceCount(key, count);
    }

    public void putValue(String key, int count) {
        ViewModelManager.getInstance().putCount(key, count);
    }

    public boolean hasValue(String key) {
        return ViewModelManager.getInstance().hasCount(key);
    }

    public void postErrorForKey(FennoTiaRequestDataEvent requestEvent, ServiceError error, String key) {
        Integer count = ViewModelManager.getInstance().removeCount(key);
        // A null from removeCount leaves hashCode as it was. The event object itself is changed,
        // so the caller also sees the new hashCode.
        if (count != null) {
            requestEvent.hashCode = count;
        }
        postError(requestEvent, error);
    }

    public void postStatusForKey(FennoTiaRequestDataEvent requestEvent, WsResult result, String key) {
        Integer count = ViewModelManager.getInstance().removeCount(key);
        if (count != null) {
            requestEvent.hashCode = count;
        }
        postStatus(requestEvent, result);
    }

    public void postResultForKey(FennoTiaRequestDataEvent requestEvent, Object value, String key) {
        Integer count = ViewModelManager.getInstance().removeCount(key);
        if (count != null) {
            requestEvent.hashCode = count;
        }
        postResult(requestEvent, value);
    }

    public void removeEvent(FennoTiaRequestDataEvent requestEvent) {
        ViewModelManager.getInstance().postSuccessResponse(requestEvent);
    }
}
