package app.task;

import android.content.Context;

import java.util.ArrayList;

import app.config.Task2;
import app.model.WsResult;
import app.task2.GetRelationshipRequiredTask;
import app.task2.ResultListener;
import service.ServiceError;

/**
 * GetRelationshipRequired for one facility, told to a RelationTypeListener: the relationship names
 * when the facility asks for one, onNotRequired when it does not.
 */
public class RelationTypeTask extends GetRelationshipRequiredTask {

    public interface RelationTypeListener {
        void onError(ServiceError error);

        void onRelationTypes(ArrayList relationTypes);

        void onNotRequired();
    }

    private final Context context;
    private final RelationTypeListener listener;
    private final int facilityId;

    public RelationTypeTask(Context context, final RelationTypeListener listener, int facilityId) {
        super(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                if (listener == null) {
                    return;
                }
                if (result instanceof ArrayList) {
                    listener.onRelationTypes((ArrayList) result);
                } else {
                    listener.onNotRequired();
                }
            }

            @Override
            public void onError(ServiceError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onServerMessage(WsResult result) {
                if (listener != null) {
                    listener.onError(new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, result.errorMessage, result));
                }
            }
        }, context);
        this.context = context;
        this.listener = listener;
        this.facilityId = facilityId;
    }

    @Override
    protected Object doWork(Object... params) {
        // The facility given to the constructor is the one asked about.
        return super.doWork(facilityId);
    }

    @Override
    public Task2 copy() {
        return new RelationTypeTask(context, listener, facilityId);
    }
}
