/*
 * Runs the camera capture screen, with a CameraPresenter owning the camera and this fragment
 * owning the views. onCreateView hands the preview view to the presenter, reads one-shot filter
 * and first-launch arguments, and wires the toolbar buttons to presenter calls; the public *Async
 * methods post view changes to the UI thread. An OrientationEventListener feeds device angles to
 * the presenter while resumed, and the camera is released on pause and on destroy. The
 * build*MenuItems methods return positional navigation tuples for the filter, picker, history and
 * preview screens, and the permission helpers report access by API level.
 */
package app.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

import app.adapter.SnsFilterAdjusterPanel;
import app.binding.SnapTakePictureBinding;
import app.presenter.CameraPresenter;

import app.camera.FlashMode;

import app.util.AppUtils;
import app.util.Filters;

/**
 * Class for snap n send main screen
 */
@SuppressLint("NonConstantResourceId")
public class SnapSendFragment2 extends BaseMvcFragment<CameraPresenter>{

    /**
     * Set in onCreateView and cleared in onDestroyView; every view change below goes through it.
     */
    private SnapTakePictureBinding binding;

    /**
     * Recreated with each view; enabled in onResume and disabled in onPause, in both cases only
     * when the device can detect orientation.
     */
    private OrientationEventListener orientationListener;

    /**
     * For sns filter on image
     */
    SnsFilterAdjusterPanel previewController;

    /**
     * The initial-fragment flag is always written, so onCreateView finds it in the arguments of
     * fragments made here.
     */
    public static SnapSendFragment2 newInstance(boolean isInitialSnsFragment) {
        SnapSendFragment2 fragment = new SnapSendFragment2();
        Bundle args = new Bundle();
        args.putBoolean("is.initial.sns.fragment", isInitialSnsFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CameraPresenter createController() {
        return new CameraPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Clears any custom action-bar view and hides the bar for the camera screen; the cast
        // requires a JPayMainActivity host, and a null bar is skipped.
        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setCustomView(null);
            actionBar.hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = SnapTakePictureBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();
        controller.setGpuImageView(binding.texture);
        controller.stopCameraIfNotReady();

        // Each sensor reading in degrees is forwarded unchanged to the presenter.
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int degrees) {
                controller.onOrientationChanged(degrees);
            }
        };

        Bundle extras = getArguments();
        if (extras != null) {
            // Filter type, id and photo name are read and then removed, so a view rebuilt later
            // does not apply the same filter again; absent keys give null for the strings and 0
            // for the id.
            controller.setFilterName(extras.getString("intent.sns.filter.type"));
            controller.setFilterIndex(extras.getInt("intent.sns.filter.id"));
            controller.setPhotoName(extras.getString("intent.sns.filter.name"));
            extras.remove("intent.sns.filter.type");
            extras.remove("intent.sns.filter.id");
            extras.remove("intent.sns.filter.name");
        }

        bindCoordinatorLayout(view);
        bindClickListeners();

        // The adjuster panel reports a width and height through onPreviewTapped, which forwards
        // them to the presenter's onSizeChanged.
        previewController = new SnsFilterAdjusterPanel(getActivity(), binding.lnFilterAdjuster, this::onPreviewTapped);

        if (getArguments() != null) {
            // The first view passes the flag stored by newInstance; it is then overwritten with
            // false, so any rebuilt view reports false. Arguments without the key would unbox null
            // and throw.
            controller.onWindowFocusChanged((Boolean)getArguments().get("is.initial.sns.fragment"));
            Bundle bundle = new Bundle();
            bundle.putBoolean("is.initial.sns.fragment", false);
            getArguments().putAll(bundle);
        }
        // From API 35 the host activity is switched to full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ((JPayMainActivity) getActivity()).setFullscreen();
        }
        return view;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {}

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * By button: flash toggles flash, filter opens the filter screen, pick-photo calls
     * openGalleryWithCheck, history calls takePhotoWithCheck, the adjuster button calls
     * showLoading, and a tap on the preview closes the adjuster panel.
     */
    private void bindClickListeners(){
        binding.snapSendTopToolbarView.btnFlash.setOnClickListener(this::onClickFirstButton);
        binding.snapSendTopToolbarView.btnFilter.setOnClickListener(this::onClickSecondButton);
        // Take a picture on capture button on bottom toolbar
        binding.snapSendBottonToolbarView.btnTakingPicture.setOnClickListener(this::onClickCapture);
        binding.snapSendTopToolbarView.btnSwitchCamera.setOnClickListener(this::onClickFlipCamera);
        binding.snapSendBottonToolbarView.btnPickPhoto.setOnClickListener(this::onClickSwitchMode);
        binding.snapSendBottonToolbarView.btnHistory.setOnClickListener(this::onClickGallery);
        binding.btnFilterAdjuster.setOnClickListener(this::onClickSettings);
        binding.texture.setOnClickListener(this::onClickClose);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the camera when the fragment is destroyed, in addition to the release in
        // onPause.
        controller.releaseCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is toggled only when the sensor can report orientation; the camera is
        // released on every pause, and onResume does not reopen it in this class.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        controller.releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onTransitionIn() {
        controller.disableFlashIfNeeded();
    }

    private void onClickFirstButton(View view) {
        controller.toggleFlash();
    }

    private void onClickSecondButton(View view) {
        controller.openFilterScreen();
    }

    private void onClickCapture(View view) {
        try {
            controller.takePhoto();
        } catch (CameraAccessException e) {
            // A capture failure is only printed; no message reaches the user from this handler.
            e.printStackTrace();
        }
    }

    private void onClickFlipCamera(View view) {
        controller.switchCamera();
    }

    private void onClickSwitchMode(View view) {
        controller.openGalleryWithCheck();
    }

    private void onClickGallery(View view) {
        controller.takePhotoWithCheck();
    }


    private void onClickSettings(View view) {
        controller.showLoading();
    }

    private void onClickClose(View view) {
        // Tapping the preview hides an open adjuster panel and shows its button again; nothing
        // changes when the panel is closed.
        refreshOverlay();
    }

    private void onPreviewTapped(int width, int height) {
        controller.onSizeChanged(width, height);
    }

    public void setRatioAsync() { AppUtils.runOnUiThread(this::setFlashRatio); }

    private void setFlashRatio() {
        // Passes 0.75f, which is 3/4, to the preview view's setRatio.
        binding.texture.setRatio(0.75f);
    }


    /**
     * Shows or hides the adjuster button, and in both cases closes the panel.
     */
    private void setButtonVisible(boolean visible)
    {
        if(visible) {
            binding.btnFilterAdjuster.setVisibility(View.VISIBLE);
        } else {
            binding.btnFilterAdjuster.setVisibility(View.GONE);
        }
        binding.lnFilterAdjuster.setVisibility(View.GONE);
    }

    public void setButtonVisibleAsync(boolean visible) {
        AppUtils.runOnUiThread(() -> setButtonVisible(visible));
    }

    public void toggleOverlayAsync() { AppUtils.runOnUiThread(this::toggleOverlay); }

    private void toggleOverlay()
    {
        // Panel and button are kept opposite: whichever is visible is hidden and the other shown.
        if(binding.lnFilterAdjuster.getVisibility() == View.VISIBLE) {
            binding.lnFilterAdjuster.setVisibility(View.GONE);
            binding.btnFilterAdjuster.setVisibility(View.VISIBLE);
        } else {
            binding.lnFilterAdjuster.setVisibility(View.VISIBLE);
            binding.btnFilterAdjuster.setVisibility(View.GONE);
        }
    }

    public void refreshOverlay(){
        AppUtils.runOnUiThread(this::hideOverlayShowButton);
    }
    private void hideOverlayShowButton()
    {
        // Unlike toggleOverlay, this acts only when the panel is open, so a tap with the panel
        // closed changes nothing.
        if(binding.lnFilterAdjuster.getVisibility() == View.VISIBLE) {
            binding.lnFilterAdjuster.setVisibility(View.GONE);
            binding.btnFilterAdjuster.setVisibility(View.VISIBLE);
        }
    }
    public void applyFlashIconAsync(FlashMode mode) {
        AppUtils.runOnUiThread(() -> applyFlashIcon(mode));
    }

    private void applyFlashIcon(FlashMode arg) {
        // A null mode leaves the icon unchanged; the switch has no default, so a constant not
        // listed does too.
        if (arg == null) { return; }
        switch (arg) {
            case AUTO -> binding.snapSendTopToolbarView.btnFlash.setImageResource(R.drawable.ic_flash_auto_shadow);
            case OFF -> binding.snapSendTopToolbarView.btnFlash.setImageResource(R.drawable.ic_flash_off_shadow);
            case ON -> binding.snapSendTopToolbarView.btnFlash.setImageResource(R.drawable.ic_flash_on_shadow);
            // DISABLED has its own icon, separate from OFF.
            case DISABLED -> binding.snapSendTopToolbarView.btnFlash.setImageResource(R.drawable.ic_flash_off_shadow_disabled);
        }
    }

    public void rotateControlsAsync(int rotation) {
        AppUtils.runOnUiThread(() -> rotateControls(rotation));
    }

    /**
     * The same angle is applied to all six toolbar controls; the adjuster button and panel are not
     * rotated.
     */
    private void rotateControls(int rotation) {
        binding.snapSendTopToolbarView.btnFlash.setRotation(rotation);
        binding.snapSendTopToolbarView.btnSwitchCamera.setRotation(rotation);
        binding.snapSendBottonToolbarView.btnHistory.setRotation(rotation);
        binding.snapSendBottonToolbarView.btnPickPhoto.setRotation(rotation);
        binding.snapSendBottonToolbarView.btnTakingPicture.setRotation(rotation);
        binding.snapSendTopToolbarView.btnFilter.setRotation(rotation);
    }

    /**
     * Shows the tutorial view above the other views.
     */
    public void showPanelFrontAsync() {
        AppUtils.runOnUiThread(this::showPanelFront);
    }

    private void showPanelFront() {
        binding.snsTutorialView.setVisibility(View.VISIBLE);
        // bringToFront moves the tutorial view to the end of its parent's drawing order, so it
        // draws above its siblings.
        binding.snsTutorialView.bringToFront();
    }

    public void showSingleCameraError() {
        // These error helpers call getString and showMessage directly rather than through
        // runOnUiThread.
        showMessage(getString(R.string.single_camera_snap_n_send_issue));
    }

    public void showCameraError() {
        showMessage(getString(R.string.sns_accessing_camera_error));
    }

    public void showCameraPermissionError() {
        // The permission name and feature name fill the two placeholders of one shared string;
        // showStoragePermissionError and showStorageError produce the same text.
        showMessage(getString(R.string.permission_needed_error_message, "Camera", "Snap'n Send"));
    }

    public void showStoragePermissionError() {
        showMessage(getString(R.string.permission_needed_error_message, "Storage", "Snap'n Send"));
    }

    public void showStorageError() {
        showMessage(getString(R.string.permission_needed_error_message, "Storage", "Snap'n Send"));
    }

    /**
     *
     * @param filterType Type of image filter
     * @param filterId id of the image filter
     * @return Object[] instance of menu items
     */
    public Object[] buildSendMenuItems(Filters.FilterType filterType, int filterId)
    {
        // Opens the filter list for the current filter type and id.
        SnsFilterFragment snsFilterFragment = SnsFilterFragment.newInstance(filterType, filterId);
        // The tuple holds a menu key, a screen id, a fragment and then three flags. The entries
        // are read by position, so every builder here keeps the same order. The camera stays
        // below the filter list (no pop-and-clear): the chosen filter comes back to it through
        // SnsFilterFragment.getExtras when the list closes.
        return new Object[]{"menu.snap.send", ScreenId.SnapFilter, snsFilterFragment, false, true, false};
    }

    /**
     *
     * @return Object[] instance of menu items
     */
    public Object[] buildPickPictureMenuItems()
    {
        // The picker is built without arguments, and all three flags are false.
        PicPreviewFragment pickPictureFragment = new PicPreviewFragment();
        return new Object[]{"menu.snap.send", ScreenId.SnapPickPicture, pickPictureFragment, false, false, false};
    }

    /**
     *
     * @return Object[] instance of menu items
     */
    public Object[] buildHistoryMenuItems()
    {
        SnsHistoryFragment snsHistoryFragment = new SnsHistoryFragment();
        // History uses flags true, true, true, the same as the notification detail builder.
        return new Object[]{"menu.snap.send", ScreenId.SnapHistory, snsHistoryFragment, true, true, true};
    }

    /**
     *
     * @param adjusterSource Image filter adjuster source
     * @param filterType Type of image filter
     */
    public void sendSnap(Filters.AdjusterSource adjusterSource, Filters.FilterType filterType)
    {
        // Forwards to the adjuster panel created in onCreateView, so it must not be called before
        // the view exists.
        previewController.renderAsync(adjusterSource, filterType );
    }

    /**
     *
     * @return Object[] instance of menu items
     */
    public Object[] buildPreviewMenuItems(String username, String jpaytagid, int senderjtagid)
    {
        // The preview fragment is created with the username and the two tag ids; flags true, true,
        // false.
        SnapSendFragment snapPreviewFragment = SnapSendFragment.newInstanceWithFilter(username, jpaytagid, senderjtagid);
        return new Object[]{"menu.snap.send", ScreenId.SnapPreview, snapPreviewFragment, true, true, false};
    }

    /**
     *  @return true if has storage permission
     */
    public boolean hasStoragePermission() {
        // Above API 29 this returns true without asking the system; at 29 or below it checks the
        // WRITE_EXTERNAL_STORAGE grant. Example: on API 30 it is true even if never granted.
        return  ((Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                || (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED));
    }

    /**
     *
     * @return true if read storage permission is granted
     */
    public boolean hasReadStoragePermission() {

        // From API 33 the read check is skipped and true returned; below that
        // READ_EXTERNAL_STORAGE is checked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }

        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     *
     * @return true if camera permission is granted
     */
    public boolean hasCameraPermission() {
        // Needs an attached activity, since getActivity supplies the context for the check.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
