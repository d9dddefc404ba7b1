/*
 * Loads the eCards of one category into a grid, then on a tap downloads the full image, stores it
 * and the chosen eCard in AppState and finishes with RESULT_OK and the eCard's name. onCreate
 * reads the THEME and CATEGORY_ID extras, builds the loading dialog and starts ECardLoadTask,
 * whose listener attaches an ECardThumbnailAdapter to the grid. Image load failures either show a
 * connection dialog or run a server maintenance check, which can finish with
 * serverMaintainResultCode. Missing or invalid extras finish with result code 99, and back or the
 * cancel menu item finish with RESULT_CANCELED.
 */
package com.renlatro.jpaymobileapp.email;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuProvider;

import app.task2.ResultListener;
import crash.CrashHandler;
import com.renlatro.jpaymobileapp.email.ecard.ECardLoadTask;
import com.renlatro.jpaymobileapp.email.ecard.ECardThumbnailAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import app.model.WsResult;
import service.ServiceError;
import app.task.CheckServerMaintainTask;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import android.app.ProgressDialog;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.email.ecard.JPayECardThumbnailLiteWithName;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/*
 * Shows the eCards of one category and returns the picked eCard's name
 * to the caller; the downloaded image is kept in AppState.
 */
public class ECardPicturePickerActivity extends AppCompatActivity implements
    ECardThumbnailAdapter.ThumbnailListener, MenuProvider {

    /**
     * Result code set when the maintenance check succeeds after an image load failure.
     */
    public static int serverMaintainResultCode = 500;

    private GridView ecardGrid;
    private String theme = null;
    /**
     * -99 marks a category id that was never read from the intent; validateArguments rejects it.
     */
    private int categoryId = -99;
    private Activity hostActivity;
    private ECardThumbnailAdapter.ThumbnailListener pickerListener;
    private ProgressDialog loadingDialog;
    private AlertDialog connectionDialog;
    private boolean resumed;
    Map eCardMap = new HashMap();
    private ECardThumbnailAdapter thumbnailAdapter;

    /**
     * Any exception from dismissing is logged rather than thrown.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch(Exception e) {
            Logger.logException(e);
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * exit true cancels the dialog and leaves the screen through onBackPressed; false only cancels
     * it. onConnectionExit behaves the same way.
     */
    private void onConnectionRetry(boolean b, DialogInterface dialogInterface, int i) {
        if(b) {
            connectionDialog.cancel();
            onBackPressed();
        } else {
            connectionDialog.cancel();
        }
    }

    private void onConnectionExit(boolean b, DialogInterface dialogInterface, int i) {
        if(b) {
            connectionDialog.cancel();
            onBackPressed();
        } else {
            connectionDialog.cancel();
        }
    }

    /**
     * Does nothing until onCreate has built loadingDialog, so it must be created before the first
     * show.
     */
    private void showLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch(Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Static accessors for instance fields; taskListener.onSuccess goes through them to build the
     * adapter and attach it to the grid.
     */
    static Activity getHostActivity(ECardPicturePickerActivity instance) {
        return instance.hostActivity;
    }

    static ECardThumbnailAdapter getThumbnailAdapter(ECardPicturePickerActivity instance) {
        return instance.thumbnailAdapter;
    }

    static GridView getEcardGrid(ECardPicturePickerActivity instance) {
        return instance.ecardGrid;
    }

    static ECardThumbnailAdapter.ThumbnailListener getPickerListener(ECardPicturePickerActivity instance) {
        return instance.pickerListener;
    }

    static void setThumbnailAdapter(ECardPicturePickerActivity instance, ECardThumbnailAdapter thumbnailAdapter1) {
        instance.thumbnailAdapter = thumbnailAdapter1;
    }

    private final ECardLoadTask.LoadListener taskListener = new ECardLoadTask.LoadListener() {
        @Override
        public void onSuccess(Vector eCards) {
            hideLoadingAsync();

            // An empty or missing list finishes the screen with the error result code.
            if (eCards == null || eCards.size() == 0) {
                ECardPicturePickerActivity.failValidationFromAdapter(ECardPicturePickerActivity.this);
            }

            // The activity itself is passed as the thumbnail listener, so taps come back to
            // onThumbnailSelected.
            setThumbnailAdapter(ECardPicturePickerActivity.this, new ECardThumbnailAdapter(
                ECardPicturePickerActivity.getHostActivity(ECardPicturePickerActivity.this),
                eCards,
                ECardPicturePickerActivity.getPickerListener(ECardPicturePickerActivity.this)));

            ECardPicturePickerActivity.getEcardGrid(ECardPicturePickerActivity.this).
                setAdapter(ECardPicturePickerActivity.getThumbnailAdapter(ECardPicturePickerActivity.this));
        }

        @Override
        public void onServerMessage(WsResult wsResult) {
            hideLoadingAsync();
            ECardPicturePickerActivity.failValidationFromAdapter(ECardPicturePickerActivity.this);
        }

        @Override
        public void onError(ServiceError error) {
            hideLoadingAsync();

            // Only network and timeout errors show the connection dialog, with exit true; any
            // other error just hides the loading dialog.
            if(error == null) return;

            if(error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                showConnectionError(true);
            }
        }
    };

    static void failValidationFromAdapter(ECardPicturePickerActivity instance) {
        instance.finishWithError();
    }

    /**
     * Result code 99 goes back to the caller with no data.
     */
    private void finishWithError() {
        setResult(99);
        Logger.log("ECardPicturePickerActivity", "Validation failed for theme and categoryId");
        finish();
    }

    /**
     * Rejects a null or empty theme and the -99 category sentinel, logging which check failed.
     */
    private boolean validateArguments(String theme, int categoryId) {
        if(theme == null) {
            Logger.log("ECardPicturePickerActivity", "Theme did not pass validation, was null");
            return false;
        }

        if(theme.isEmpty()) {
            Logger.log("ECardPicturePickerActivity", "Theme did not pass validation, was empty");
            return false;
        }

        if(categoryId == -99) {
            Logger.log("ECardPicturePickerActivity", "CategoryId did not pass validation, was never assigned");
            return false;
        }

        return true;
    }

    @Override
    public void onThumbnailSelected(final JPayECardThumbnailLiteWithName eCard) {
        showLoadingAsync();
        // The image address is built from the app's base URL plus the eCard's id and checksum as
        // query values.
        String url = String.format("%s/JPayMail64WS/JPayEMessageService.asmx/GetECard/ECard.png?ECardId=%s&Checksum=%s",
            AppUtils.getBaseUrl(), eCard.eCardID, eCard.eCardChecksum
        );

        // The image loads asynchronously; loading stays shown until one of the callbacks below
        // hides it.
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(final String str, View view, final Bitmap bitmap) {
                // A null bitmap hides the loading dialog and returns nothing; the user is
                // asked to tap again.
                if(bitmap == null) {
                    hideLoadingAsync();
                    runOnUiThread(() -> showStillDownloadingToast());
                    return;
                }
                // These AppState values carry the eCard and its bitmap back to the caller; only
                // the name travels in the result intent.
                AppState.ecardAttachEnabled = true;
                AppState.currentECard = eCard;
                AppState.pickerReturnPending = true;
                AppState.ecardPictureBitmap = bitmap;
                Intent data = new Intent();
                data.putExtra("ecard_picture_key", eCard.eCardName);
                hideLoadingAsync();
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            private void showStillDownloadingToast() {
                Toast.makeText(ECardPicturePickerActivity.this, "The eCard is still downloading, please wait and try again", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadingFailed(final String str, View view, final FailReason failReason) {
                super.onLoadingFailed(str, view, failReason);
                Logger.logError("ECardPicturePickerActivity", failReason.getType().toString());
                // IO errors show the connection dialog with exit false, so the user stays on the
                // picker and can tap again.
                if(failReason.getType() == FailReason.FailType.IO_ERROR) {
                    showConnectionError(false);
                    hideLoadingAsync();
                } else {
                    // For failures that are not IO errors, check for server maintenance: success
                    // finishes with serverMaintainResultCode, and errors show the generic eCard error.
                    CheckServerMaintainTask maintainTask = new CheckServerMaintainTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                            showErrorDialog();
                            hideLoadingAsync();
                        }

                        @Override
                        public void onServerMessage(WsResult result) {
                            showErrorDialog();
                            hideLoadingAsync();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            hideLoadingAsync();
                            setResult(serverMaintainResultCode, null);
                            finish();
                        }
                    }, ECardPicturePickerActivity.this);
                    maintainTask.execute();
                }
            }
        });
    }

    /**
     * Posts to the UI thread so loader and task callbacks can call it whatever thread they run on;
     * runOnUiThread runs it at once when already there.
     */
    public void hideLoadingAsync() {
        runOnUiThread(() -> dismissLoading());
    }

    /**
     * Generic eCard error made from two string resources; OK only dismisses it and the screen
     * stays open.
     */
    public void showErrorDialog() {
        new AlertDialog.Builder(ECardPicturePickerActivity.this)
            .setMessage(getString(R.string.generic_ws_err_no_report) + " " + getString(R.string.generic_ws_err_code_ecard1))
            .setCancelable(false)
            .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> dismissDialog(dialogInterface, i)).show();
    }

    /**
     * The first call builds the dialog unless the activity is finishing; later calls dismiss the
     * existing one and build a new one, with the button wired to onConnectionExit.
     */
    public void showConnectionError(boolean exit) {
        if(connectionDialog == null) {
            if(!isFinishing()) {
                connectionDialog = new AlertDialog.Builder(ECardPicturePickerActivity.this)
                    .setMessage(getResources().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> onConnectionRetry(exit, dialogInterface, i)).show();
            }
        } else {
            connectionDialog.dismiss();
            connectionDialog = null;
            connectionDialog = new AlertDialog.Builder(ECardPicturePickerActivity.this)
                .setMessage(getResources().getString(R.string.lost_internet_connection_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> onConnectionExit(exit, dialogInterface, i)).show();
        }
    }

    public void showLoadingAsync() {
        runOnUiThread(() -> showLoading());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.setLastScreen(getClass().getSimpleName());
        setContentView(R.layout.activity_ecard_picture_picker_v2);

        hostActivity = this;
        pickerListener = this;

        ecardGrid = (GridView) findViewById(R.id.ecard_gridview);

        // Landscape gets three columns and portrait two; any other orientation keeps the layout's
        // own setting.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ecardGrid.setNumColumns(3);
            ecardGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ecardGrid.setNumColumns(2);
            ecardGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        }

        // Built before showLoadingAsync runs below; it can't be cancelled by the user, so only
        // hideLoadingAsync closes it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("");
        loadingDialog.setIndeterminate(true);

        String title = getResources().getString(R.string.ecard_title);
        Intent runningIntent = getIntent();
        if (runningIntent.getExtras() != null) {
            try {
                // A missing THEME extra makes toString throw, which the catch turns into
                // finishWithError.
                theme = runningIntent.getExtras().get("THEME").toString();
                categoryId = runningIntent.getExtras().getInt("CATEGORY_ID");
                Logger.log("ECardPicturePickerActivity", "Theme: " + theme + " CategoryID: " + Integer.toString(categoryId));

                if (!validateArguments(theme, categoryId)) {
                    finishWithError();
                }

                showLoadingAsync();
                ECardLoadTask eCardLoadTask = new ECardLoadTask(categoryId, taskListener, this);
                AppState.requestTracker.startRequest();
                eCardLoadTask.execute();
            } catch(Exception e) {
                Logger.logException(e);
                finishWithError();
            }
        } else {
            finishWithError();
        }

        if (theme != null) {
            // The title gets the theme appended when one was read, for example the eCard title
            // followed by a dash and the theme.
            setTitle(title + " - " + theme);
        } else {
            setTitle(title);
        }

        addMenuProvider(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back returns RESULT_CANCELED with SHOW_THEMES set to true, then still hands the key
            // on to the default handling.
            case KeyEvent.KEYCODE_BACK:
                Intent temp = new Intent();
                temp.putExtra("SHOW_THEMES", true);
                setResult(RESULT_CANCELED, temp);
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The cancel menu item returns RESULT_CANCELED with no data, without the SHOW_THEMES
            // extra that back sends.
            case R.id.action_ecard_cancel:
                setResult(RESULT_CANCELED, null);
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        getMenuInflater().inflate(R.menu.activity_ecard_picture_picker, menu);
    }
}
