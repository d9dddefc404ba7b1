package com.renlatro.jpaymobileapp.velmetor;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.config.Event;
import app.config.Task2;
import app.mail.AttachmentData;
import app.mail.EMessageSoapClient;
import app.mail.Orientation;
import app.model.SoapRequest;
import app.model.WsResult;
import app.task.GetUserTask;
import app.task.VelmetorSendTask;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.velmetor.VelmetorConfirmDialog;
import app.velmetor.VelmetorContactsAdapter;
import app.velmetor.VelmetorCount;
import app.velmetor.VelmetorCountList;
import app.velmetor.VelmetorFragment;
import app.velmetor.VelmetorRequestTask;
import app.velmetor.VelmetorRestrictedFragment;
import app.velmetor.VelmetorUnavailableFragment;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

import service.ServerCall;
import service.ServiceError;

/**
 * Videograms (VelmeTor). Lists the contacts that take videograms with their unread counts; a
 * contact opens its videogram list (VelmetorListFragment) unless the mail service restricts
 * videograms for the user or that person in custody. From the list the camera
 * (app.velmetor.VelmetorFragment) records a clip, the preview (VelmetorPreviewFragment) plays it,
 * and Send checks the stamps (GetUserTask), asks about a pre-paid reply where the contact allows
 * one, and sends it (VelmetorSendTask). The fragments tell which of them shows through the
 * broadcasts "Standby" (camera), "Preview", "VelmetorList" and "VelmetorListIntro"; the bottom
 * buttons follow. The recorder reports its limits and errors here.
 */
public class VelmetorActivity extends ActionbarActivity
        implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    static final String PERMISSION = "com.renlatro.jpaymobileapp.velmetor.permission";
    private static final int REQUEST_CAMERA = 829;

    @Inject
    FirebaseAnalytics analytics;

    private TextView titleView;
    private View contactsPanel;
    private VelmetorContactsAdapter contactsAdapter;
    private final ArrayList<LimitedOffender> contacts = new ArrayList<>();
    private Button newButton;
    private Button recordButton;
    private Button switchButton;
    private Button sendButton;
    private Button retakeButton;
    private AlertDialog connectionDialog;
    private String screen = "";
    private boolean recording = false;
    private int rotation = 1;
    private OrientationEventListener orientationListener;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenShown(intent.getAction());
        }
    };

    /** The old intro screen sends its broadcast without the permission. */
    private final BroadcastReceiver introReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenShown(intent.getAction());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velmetor);
        JPayApplication.getAppComponent().inject(this);

        titleView = findViewById(R.id.txt_velmetor_title);
        contactsPanel = findViewById(R.id.velmetor_contacts);
        ListView contactsList = findViewById(R.id.list_velmetor_contacts);
        newButton = findViewById(R.id.btn_new_velmetor);
        recordButton = findViewById(R.id.btn_record);
        switchButton = findViewById(R.id.btn_switch_camera);
        sendButton = findViewById(R.id.btn_send_velmetor);
        retakeButton = findViewById(R.id.btn_retake);

        newButton.setOnClickListener(v -> openCamera("VelmetorList"));
        recordButton.setOnClickListener(v -> onRecordClicked());
        switchButton.setOnClickListener(v -> onSwitchCameraClicked());
        sendButton.setOnClickListener(v -> onSendClicked());
        retakeButton.setOnClickListener(v -> popFragmentStack());
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDeviceTurned(degrees);
            }
        };
        orientationListener.enable();

        IntentFilter filter = new IntentFilter();
        filter.addAction("Standby");
        filter.addAction("Preview");
        filter.addAction("VelmetorList");
        ContextCompat.registerReceiver(this, screenReceiver, filter, PERMISSION, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, introReceiver, new IntentFilter("VelmetorListIntro"), ContextCompat.RECEIVER_NOT_EXPORTED);

        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);

        if (Session2.userProfile == null) {
            logout();
            finish();
            return;
        }

        loadContacts();
        contactsAdapter = new VelmetorContactsAdapter(this, contacts);
        contactsList.setAdapter(contactsAdapter);
        contactsList.setOnItemClickListener(this::onContactClicked);

        if (contacts.isEmpty()) {
            showFragment(new VelmetorUnavailableFragment());
        } else {
            loadUnreadCounts();
        }
        resetIcons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        View view = LayoutInflater.from(this).inflate(R.layout.mainmenu_actionbar_menu, null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(view);
        }
        view.findViewById(R.id.menu_home).setOnClickListener(v -> finish());
        view.findViewById(R.id.menu_setting).setVisibility(View.GONE);
        bindNotificationMenu(view);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenReceiver);
        unregisterReceiver(introReceiver);
        orientationListener.disable();
        super.onDestroy();
    }

    /**
     * The device's turn picks the camera's rotation code (VelmetorFragment.applyRotation): 0 degrees
     * gives 1, 180 gives 2, 270 gives 3 and 90 gives 4, so the back camera's hint is 90 plus the turn.
     * The code stays as it is while recording.
     */
    private void onDeviceTurned(int degrees) {
        VelmetorFragment camera = cameraFragment();
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || camera == null || recording) {
            return;
        }
        int rot = new int[]{1, 4, 2, 3}[((degrees + 45) / 90) % 4];
        if (rot != rotation) {
            rotation = rot;
            camera.applyRotation(rot);
        }
    }

    // ---------------------------------------------------------------- contacts

    /** The contacts whose facility takes videograms (all of them when the features are unknown). */
    private void loadContacts() {
        contacts.clear();
        if (Session2.offenders == null) {
            return;
        }
        List enabled = Session2.accountFeatures == null ? null : Session2.accountFeatures.velmetorEnabled;
        for (LimitedOffender offender : Session2.offenders) {
            if (enabled == null || enabled.contains(String.valueOf(offender.inmateUniqueId))) {
                contacts.add(offender);
            }
        }
    }

    private void loadUnreadCounts() {
        Vector ids = new Vector();
        for (LimitedOffender offender : contacts) {
            ids.add(offender.getOffenderId());
        }
        new UnreadCountTask(ids).execute();
    }

    private void onUnreadCounts(VelmetorCountList counts) {
        for (LimitedOffender offender : contacts) {
            for (Object item : counts) {
                VelmetorCount count = (VelmetorCount) item;
                if (offender.getOffenderId() != null && offender.getOffenderId().equals(count.inmateId)) {
                    offender.unreadCount = count.unreadCount;
                }
            }
        }
        contactsAdapter.updateContacts(contacts);
    }

    private void onContactClicked(AdapterView<?> parent, View view, int position, long id) {
        LimitedOffender offender = contacts.get(position);
        AppState.currentOffender = offender;
        AppState.customer = offender;
        AppState.recipient = new AppState.Recipient();
        AppState.recipient.id = offender.inmateUniqueId;
        AppState.account = new AppState.Account();
        AppState.account.id = offender.inmateUniqueId;

        showLoading("", getString(R.string.loading), true);
        new VelmetorRequestTask(new VelmetorRequestTask.Callback() {
            @Override
            public void onSuccess(boolean[] result) {
                hideProgressDialog();
                if (result[0] || result[1]) {
                    showFragment(VelmetorRestrictedFragment.newInstance(result[0], result[1]));
                } else {
                    showFragment(VelmetorListFragment.newInstance());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideProgressDialog();
                showSnackbar(msg);
            }

            @Override
            public void onServiceError(ServiceError error) {
                hideProgressDialog();
                showConnectionError();
            }
        }).execute(new String[]{String.valueOf(Session2.userProfile.userId), offender.getOffenderId(),
                String.valueOf(offender.agencyId)});
    }

    // ---------------------------------------------------------------- screens

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void onBackStackChanged() {
        boolean atContacts = getSupportFragmentManager().getBackStackEntryCount() == 0;
        contactsPanel.setVisibility(atContacts ? View.VISIBLE : View.GONE);
        if (atContacts) {
            screen = "";
            setTitleText("");
            resetIcons();
            // The unread counts change once videograms were watched.
            if (!contacts.isEmpty()) {
                loadUnreadCounts();
            }
        }
    }

    /** A fragment broadcast which screen shows; the bottom buttons follow it. */
    private void onScreenShown(String action) {
        screen = action == null ? "" : action;
        resetIcons();
    }

    /** The bottom buttons of the screen showing: new videogram, record and switch camera, or send and retake. */
    public void resetIcons() {
        boolean list = "VelmetorList".equals(screen) || "VelmetorListIntro".equals(screen);
        boolean camera = "Standby".equals(screen);
        boolean preview = "Preview".equals(screen);
        newButton.setVisibility(list ? View.VISIBLE : View.GONE);
        recordButton.setVisibility(camera ? View.VISIBLE : View.GONE);
        switchButton.setVisibility(camera && !recording ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(preview ? View.VISIBLE : View.GONE);
        retakeButton.setVisibility(preview ? View.VISIBLE : View.GONE);
        recordButton.setText(recording ? R.string.velmetor_stop : R.string.velmetor_record);
    }

    public void setTitleText(String title) {
        titleView.setText(AppUtils.isNullOrEmpty(title) ? getString(R.string.velmetor_title) : title);
    }

    public void resetRotation() {
        rotation = 1;
    }

    public void popFragmentStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    public void showConnectionError() {
        if (isFinishing()) {
            return;
        }
        if (connectionDialog == null) {
            connectionDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.lost_internet_connection_message)
                    .setPositiveButton(R.string.OK, null)
                    .create();
        }
        if (!connectionDialog.isShowing()) {
            connectionDialog.show();
        }
    }

    // ---------------------------------------------------------------- record

    /** Opens the camera for the current contact once camera and microphone may be used. */
    public void openCamera(String from) {
        Logger.debug("VelmetorActivity", "openCamera from " + from);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CAMERA);
            return;
        }
        recording = false;
        showFragment(new VelmetorFragment());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            openCamera("Permission");
        } else {
            showSnackbar(getString(R.string.permission_needed_error_message, "Camera and Microphone", "Videograms"));
        }
    }

    private VelmetorFragment cameraFragment() {
        Fragment f = currentFragment();
        return f instanceof VelmetorFragment ? (VelmetorFragment) f : null;
    }

    private void onRecordClicked() {
        VelmetorFragment camera = cameraFragment();
        if (camera == null) {
            return;
        }
        if (!recording) {
            recording = camera.startRecording();
            resetIcons();
        } else {
            stopRecordingAndPreview();
        }
    }

    private void onSwitchCameraClicked() {
        VelmetorFragment camera = cameraFragment();
        if (camera != null && !recording) {
            camera.switchCamera();
        }
    }

    /** Stops the recorder; the recorded clip goes to the preview unless stopping failed. */
    private void stopRecordingAndPreview() {
        VelmetorFragment camera = cameraFragment();
        recording = false;
        resetIcons();
        if (camera == null || camera.stopRecording()) {
            return;
        }
        // The recorder wrote the clip to the playable file; it is the file sent, kept as a copy
        // at the recording's own name once sent.
        AppState.videoFile = AppState.playableFile;
        AppState.videoBackupPath = AppState.videoPath;
        // Rotations 1 and 2 are the upright ones (VelmetorFragment.applyRotation).
        AppState.videoOrientation = rotation <= 2 ? Orientation.Portrait : Orientation.Landscape;
        showFragment(new VelmetorPreviewFragment());
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            runOnUiThread(this::stopRecordingAndPreview);
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        runOnUiThread(() -> {
            VelmetorFragment camera = cameraFragment();
            recording = false;
            if (camera != null) {
                camera.releaseResources();
            }
            showSnackbar(getString(R.string.velmetor_generic_error));
            popFragmentStack();
        });
    }

    // ---------------------------------------------------------------- send

    private void onSendClicked() {
        Fragment f = currentFragment();
        if (f instanceof VelmetorPreviewFragment) {
            ((VelmetorPreviewFragment) f).pauseVideo();
        }
        if (AppState.playableFile == null || !AppState.playableFile.exists() || AppState.currentOffender == null) {
            showSnackbar(getString(R.string.record_vg_generic_error));
            return;
        }
        List prepaid = Session2.accountFeatures == null ? null : Session2.accountFeatures.velmetorPrepaidReplyEnabled;
        if (prepaid != null && prepaid.contains(String.valueOf(AppState.currentOffender.inmateUniqueId))) {
            PrepaidDialog dialog = new PrepaidDialog(this);
            dialog.setListener(yes -> {
                dialog.dismiss();
                AppState.selfAddressed = yes;
                checkStampsAndSend();
            });
            dialog.show();
        } else {
            AppState.selfAddressed = false;
            checkStampsAndSend();
        }
    }

    private void checkStampsAndSend() {
        showLoading("", getString(R.string.loading), true);
        new GetUserTask(new GetUserTask.GetUserListener() {
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                new VelmetorErrorDialog(VelmetorActivity.this, VelmetorErrorDialog.ErrorType.Network).show();
            }

            @Override
            public void onUserLoaded(int pendingStamps, int balanceStamps) {
                sendVelmetor();
            }

            @Override
            public void onFailure(String statusMsg) {
                hideProgressDialog();
                showSnackbar(AppUtils.isNullOrEmpty(statusMsg) ? getString(R.string.velmetor_generic_error) : statusMsg);
            }

            @Override
            public void onRedirect(VelmetorErrorDialog.ErrorType errorType) {
                hideProgressDialog();
                // remainingStamps is the balance less the stamps needed, so its shortfall is what
                // is missing.
                AppState.requiredStamps = Math.max(1, -AppState.remainingStamps);
                new VelmetorErrorDialog(VelmetorActivity.this, errorType).show();
            }
        }).execute(new String[0]);
    }

    private void sendVelmetor() {
        byte[] video;
        try {
            video = AppUtils.readFileBytes(AppState.playableFile);
        } catch (IOException e) {
            Logger.logException(e);
            hideProgressDialog();
            new VelmetorErrorDialog(this, VelmetorErrorDialog.ErrorType.Prepare).show();
            return;
        }
        AppState.attachmentFile = AppState.playableFile;
        VelmetorSendTask task = new VelmetorSendTask(new VelmetorSendTask.VelmetorListener() {
            @Override
            public void onSuccess() {
                hideProgressDialog();
                AppUtils.logAnalyticsEvent("Videogram", analytics, "Send");
                int used = AppState.responseCode;
                new VelmetorConfirmDialog(VelmetorActivity.this, AppState.selfAddressed ? used - 1 : used, used).show();
                backToList();
            }

            @Override
            public void onError(String errorMessage) {
                hideProgressDialog();
                showSnackbar(errorMessage);
            }

            @Override
            public void onFailure(VelmetorErrorDialog.ErrorType errorType) {
                hideProgressDialog();
                new VelmetorErrorDialog(VelmetorActivity.this, errorType).show();
            }

            @Override
            public void onServiceError(ServiceError error) {
                hideProgressDialog();
                showConnectionError();
            }
        });
        task.setContext(this);
        task.prepareAttachment(new AttachmentData(video));
        task.execute(new String[0]);
    }

    /** Leaves the camera and preview for the contact's list, reloaded with the new videogram. */
    private void backToList() {
        FragmentManager fm = getSupportFragmentManager();
        while (fm.getBackStackEntryCount() > 0 && !(currentFragment() instanceof VelmetorListFragment)) {
            fm.popBackStackImmediate();
        }
        if (currentFragment() instanceof VelmetorListFragment) {
            ((VelmetorListFragment) currentFragment()).reloadMails();
        }
    }

    /** GetListOfUnreadVelmetorCountsByInmateId for the contacts listed; failures only log. */
    private class UnreadCountTask extends Task2 {
        private final Vector inmateIds;
        private VelmetorCountList counts;

        UnreadCountTask(Vector inmateIds) {
            this.inmateIds = inmateIds;
        }

        @Override
        public Task2 copy() {
            return new UnreadCountTask(inmateIds);
        }

        @Override
        protected Object doWork(Object[] params) {
            Object result = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException,
                        UnknownHostException, HttpResponseException {
                    return new EMessageSoapClient().getListOfUnreadVelmetorCountsByInmateId(new SoapRequest(),
                            Session2.userProfile.userId, inmateIds, AppUtils.getAuthHeader());
                }

                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, UnreadCountTask.this, params}));
                    cancel(true);
                }

                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }
            }).execute();
            if (result instanceof Vector && ((Vector) result).size() > 1
                    && new WsResult((SoapObject) ((Vector) result).get(0)).success) {
                counts = new VelmetorCountList((SoapObject) ((Vector) result).get(1));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (counts != null && !isFinishing()) {
                onUnreadCounts(counts);
            } else {
                Logger.warn("VelmetorActivity", "Unread videogram counts not loaded");
            }
        }
    }
}
