package app.task;

import android.content.Context;

import app.model.WsResult;
import app.task2.StampPackagesLoader;
import app.util.Session2;
import service.ServiceError;

import java.util.ArrayList;

/**
 * StampPackagesLoader for the buy-stamps dialog: the facility is set before execute(), the user is
 * the signed-in one, and the loaded packages are read from AppState.stampPackages.
 */
public class StampPackagesTask extends StampPackagesLoader {

    private int packageId;
    private StampPackagesListener listener;
    private Context context;

    public StampPackagesTask(final StampPackagesListener listener, Context context) {
        super(new StampPackagesLoader.StampPackagesListener() {
            @Override
            public void onError(ServiceError error) {
                listener.onError(error);
            }

            @Override
            public void onMessage(WsResult result) {
                listener.onFailure(result.errorMessage);
            }

            @Override
            public void onSuccess(ArrayList packages) {
                listener.onSuccess();
            }
        }, context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public app.config.Task2 copy() {
        StampPackagesTask task = new StampPackagesTask(listener, context);
        task.setPackageId(packageId);
        return task;
    }

    /** The facility whose packages are loaded. */
    public void setPackageId(int facilityId) {
        this.packageId = facilityId;
    }

    @Override
    protected Object doWork(Object... params) {
        return super.doWork(Session2.userProfile == null ? 0 : Session2.userProfile.userId, packageId);
    }

    public interface StampPackagesListener {
        void onError(ServiceError error);

        void onFailure(String message);

        void onSuccess();
    }
}
