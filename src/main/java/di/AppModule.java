package di;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the object graph takes from the application: its context and the analytics instance.
 */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    FirebaseAnalytics provideAnalytics() {
        return FirebaseAnalytics.getInstance(application);
    }
}
