package app.util;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

/**
 * Gives an ActivityResultLauncher the request codes of startActivityForResult: launch remembers the
 * code, and the result comes back through onResult with it.
 */
public class ActivityResultDispatcher {

    private final ActivityResultLauncher<Intent> launcher;

    private int requestCode;

    public ActivityResultDispatcher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public void launch(int requestCode, Intent intent) {
        this.requestCode = requestCode;
        launcher.launch(intent);
    }

    /** Called with the launcher's result; hands it to onResult with the request code. */
    public void dispatch(ActivityResult result) {
        onResult(result.getData(), requestCode, result.getResultCode());
    }

    protected void onResult(Intent data, int requestCode, int resultCode) {
    }
}
