/*
 * Base Dialog that shows snackbar messages and errors inside a CoordinatorLayout taken from the
 * dialog's own layout. The container is looked up on the first show call and then cached in a
 * field, so content holding the snackbar_layout id must be set before any message is shown. When
 * the lookup finds nothing, the message is skipped without notice. Only showSnackbar keeps its
 * Snackbar, and dismissSnackbarAsync later closes that one on the UI thread.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisk.jpay.R;
import com.google.android.material.snackbar.Snackbar;

import app.util.AppUtils;
import app.util.Logger;

public abstract class BaseDialog extends Dialog {

    protected CoordinatorLayout container;

    private Snackbar snackbar;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Touches outside the dialog leave it open.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns null when the id is absent or the lookup throws; the exception is logged, not
     * rethrown.
     */
    private CoordinatorLayout findContainer(){
        CoordinatorLayout container = null;
        try{
            container = findViewById(R.id.snackbar_layout);
        }catch (Exception ex){
            Logger.logException(ex);
        }

        return container;
    }

    private void dismissSnackbar(){
        if(snackbar != null) {
            if(snackbar.isShown()) {
                snackbar.dismiss();
            }
        }
    }

    protected void dismissSnackbarAsync(){
        AppUtils.runOnUiThread(() -> dismissSnackbar());
    }

    public void showMessage(String message){

        if(container == null){
            container  = findContainer();
        }

        if(container != null) {
            AppUtils.showMessage(container, 5, message);
        }
    }

    public void showSnackbar(String message, int duration){

        if(container == null){
            container  =  findContainer();
        }

        if(container != null) {

            // Stored so dismissSnackbar can close it; snackbars from showMessage and showError are
            // not stored and can't be closed that way.
            snackbar = AppUtils.showSnackbar(container, 5, message, duration);
        }
    }

    public void showError(Context context, String title, String content, String bundleID, String eventCode) {
        // The error is reported before any UI work, so it is recorded even when no container is
        // found. The text joins title, code and message, e.g. "Login, Code:E1,
        // UserMessage:Failed".
        AppUtils.reportError(context, title + ", Code:" + eventCode + ", UserMessage:" + content, bundleID);

        if (container == null) {
            container = findContainer();
        }

        if (container != null) {
            AppUtils.showErrorMessage(container, 5, content + " " + eventCode, getContext());
        }
    }

    /**
     * Walks down ContextWrapper layers through getBaseContext until it reaches an Activity; a
     * context that is not a wrapper, or a null base, yields null.
     */
    public Activity findActivity(Context context) {
        if (context == null) {return null;}

        try {
            if (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                } else {
                    return findActivity(((ContextWrapper) context).getBaseContext());
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            return null;
        }

        return null;
    }
}
