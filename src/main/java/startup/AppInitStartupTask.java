package startup;

import android.content.Context;

import app.fennotia.ViewModelManagerProvider;
import app.util.AppUtils;

/**
 * Run once when the application starts: sets up the view-model layer, so that the requests the
 * screens post on the VM bus get answered.
 */
public class AppInitStartupTask {

    private final Context context;

    public AppInitStartupTask(Context context) {
        this.context = context;
    }

    public void register() {
        // AppUtils' helpers that need a Context (messages, device facts) have it from the start.
        AppUtils.initWithAppContext(context);
        ViewModelManagerProvider.createManager(context).register();
    }
}
