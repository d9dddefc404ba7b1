package di;

import android.content.Context;

import startup.AppInitStartupTask;

/**
 * The app's own objects in the graph.
 */
public class DefaultModule {

    AppInitStartupTask provideStartupTask(Context context) {
        return new AppInitStartupTask(context);
    }
}
