/*
 * Creates a new Context-bound ViewModelManager on each call, separate from the getInstance
 * singleton.
 */
package app.fennotia;

import android.content.Context;

import app.manager.ManagerProvider;

public abstract class ViewModelManagerProvider implements ManagerProvider {

    public static ViewModelManager createManager(Context context) {
        return new ViewModelManager(context);
    }

}
