package di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import startup.AppInitStartupTask;

/**
 * The app's object graph: one analytics instance and the startup task, built once by
 * ComponentBuilder in JPayApplication.onCreate.
 *
 * inject fills the target's injectable fields (not private, static or final, as for any members
 * injector) whose type the graph provides: FirebaseAnalytics and AppInitStartupTask. The fields
 * live in classes of many packages, most of them package-private, so they are set by reflection;
 * this also keeps the graph from naming every class it serves.
 */
public class AppComponent {

    private final FirebaseAnalytics analytics;
    private final AppInitStartupTask startupTask;

    AppComponent(AppModule appModule, DefaultModule defaultModule) {
        Context context = appModule.provideContext();
        analytics = appModule.provideAnalytics();
        startupTask = defaultModule.provideStartupTask(context);
    }

    public void inject(Object target) {
        for (Class<?> type = target.getClass(); isAppClass(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isPrivate(modifiers) || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                Object value = provide(field.getType());
                if (value == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }

    public void injectLoginFragment(Object loginFragment) {
        inject(loginFragment);
    }

    public void injectSnsFilterFragment(Object snsFilterFragment) {
        inject(snsFilterFragment);
    }

    public void injectRefreshLoginTokenTask(Object refreshLoginTokenTask) {
        inject(refreshLoginTokenTask);
    }

    private Object provide(Class<?> type) {
        if (type == FirebaseAnalytics.class) {
            return analytics;
        }
        if (type == AppInitStartupTask.class) {
            return startupTask;
        }
        return null;
    }

    /**
     * The framework and library superclasses hold nothing to inject.
     */
    private static boolean isAppClass(Class<?> type) {
        if (type == null) {
            return false;
        }
        String name = type.getName();
        return !name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")
                && !name.startsWith("com.google.");
    }
}
