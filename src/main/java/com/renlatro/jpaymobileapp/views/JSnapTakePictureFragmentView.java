/*
 * Drives a camera capture screen as the view half of a presenter pair: each button tap is
 * forwarded to a TakePicturePresenter, and the public post, show and permission methods let
 * callers update or query the screen. onCreateView inflates and binds the layout, hands the GPU
 * texture to the presenter, starts the camera and consumes the one-shot filter and initial-snap
 * arguments. onResume and onPause turn the orientation listener on and off, and onPause and
 * onDestroy both stop the camera. The build methods return descriptor arrays for the screens
 * reached from here.
 */
package com.renlatro.jpaymobileapp.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.camera.FlashMode;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.SNSTutorialView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import app.screens.ScreenId;

import presenters.TakePicturePresenter;

import app.util.AppUtils;
import app.util.Filters;
import app.screens.PicPreviewFragment;

import app.adapter.SnsFilterAdjusterPanel;

@SuppressLint("NonConstantResourceId")
public class JSnapTakePictureFragmentView extends BaseFragment<TakePicturePresenter> {

    /**
     * Filled by the generated binding inside onCreateView and nulled again on unbind, which is why
     * the UI helpers below check several of them for null.
     */
    @BindView(R.id.btn_flash) ImageButton btnFlash;
    @BindView(R.id.btn_switch_camera) ImageButton btnSwitchCamera;
    @BindView(R.id.btn_taking_picture) ImageButton btnTakingPicture;
    @BindView(R.id.btn_pick_photo) ImageButton btnPickPhoto;
    @BindView(R.id.btn_history) ImageButton btnHistory;
    @BindView(R.id.sns_tutorial_view) SNSTutorialView tutorialView;
    @BindView(R.id.texture) GPUImageView textureView;
    @BindView(R.id.btn_filter) ImageButton btnFilter;
    @BindView(R.id.btn_filter_adjuster) ImageButton btnFilterAdjuster;
    @BindView(R.id.ln_filter_adjuster) LinearLayout lnFilterAdjuster;
    /**
     * Created in onCreateView, enabled in onResume and disabled in onPause, so onResume and
     * onPause require onCreateView to have run first.
     */
    private OrientationEventListener orientationListener;
    /**
     * Built in onCreateView after binding, since it needs lnFilterAdjuster; startPreview fails if
     * called before that.
     */
    SnsFilterAdjusterPanel adjusterHelper;


    /**
     * Stores the flag under the key that onCreateView reads once and then resets to false.
     */
    public static JSnapTakePictureFragmentView newInstance(boolean isInitialSns) {
        JSnapTakePictureFragmentView sender = new JSnapTakePictureFragmentView();
        Bundle mArgument = new Bundle();
        mArgument.putBoolean("is.initial.sns.fragment", isInitialSns);
        sender.setArguments(mArgument);
        return sender;
    }
    @Override
    protected TakePicturePresenter createPresenter() {
        return new TakePicturePresenter();
    }

    public void showCameraError() {
        showError(getString(R.string.sns_accessing_camera_error));
    }

    public void showCameraPermissionError() {
        // Fills the two placeholders of the shared permission message with the permission and
        // feature names.
        showError(getString(R.string.permission_needed_error_message, "Camera", "Snap'n Send"));
    }

    @OnClick(R.id.btn_filter_adjuster)
    public void onBtnFilterAdjusterClicked() {
        presenter.onFilterAdjusterClicked();
    }

    @OnClick(R.id.btn_filter)
    public void onBtnFilterClicked() {
        presenter.onFilterClicked();
    }

    @OnClick(R.id.btn_flash)
    public void onBtnFlashClicked() {
        presenter.onFlashClicked();
    }

    @OnClick(R.id.btn_history)
    public void onBtnHistoryClicked() {
        presenter.onHistoryClicked();
    }

    @OnClick(R.id.btn_pick_photo)
    public void onBtnPickPhotoClicked() {
        presenter.onPickPhotoClicked();
    }

    @OnClick(R.id.btn_switch_camera)
    public void onBtnSwitchCameraClicked() {
        presenter.onSwitchCameraClicked();
    }

    /**
     * A CameraAccessException from the presenter is only printed, so a failed capture leaves the
     * screen unchanged with no message.
     */
    @OnClick(R.id.btn_taking_picture)
    public void onBtnTakingPictureClicked() {
        try {
            presenter.onTakingPictureClicked();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before the presenter calls below, because textureView is null until
        // ButterKnife.bind assigns it.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.snap_take_picture_view_api_1, container,
                false);

        unbinder = ButterKnife.bind(this, view);

        presenter.setupTexture(this.textureView);
        presenter.initCamera();

        // Forwards the raw orientation in degrees to the presenter; button rotation on screen
        // happens only through postRotation.
        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                presenter.onOrientationChanged(rotation);
            }
        };

        // Filter arguments are read and then removed, so a later recreation of the view does not
        // apply them again; a missing key yields null for the strings and 0 for the id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            presenter.setFilterType(bundle.getString("intent.sns.filter.type"));
            presenter.setFilterId(bundle.getInt("intent.sns.filter.id"));
            presenter.setFilterName(bundle.getString("intent.sns.filter.name"));
            bundle.remove("intent.sns.filter.type");
            bundle.remove("intent.sns.filter.id");
            bundle.remove("intent.sns.filter.name");
        }

        initView(view);
        // Adjuster panel changes are routed through onAdjusterValueChanged to the presenter.
        adjusterHelper = new SnsFilterAdjusterPanel(getActivity(), lnFilterAdjuster, (id, val) -> onAdjusterValueChanged(id, val));

        // The initial flag is passed on once and then overwritten with false, so newInstance(true)
        // yields true on the first onCreateView and false on any later one.
        if (getArguments() != null) {
            presenter.setInitialSnap((Boolean) getArguments().get("is.initial.sns.fragment"));
            Bundle b = new Bundle();
            b.putBoolean("is.initial.sns.fragment", false);
            getArguments().putAll(b);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host activity to be a JPayMainActivity; the action bar is hidden
        // and the options menu turned off only when the bar exists.
        ActionBar ab = ((JPayMainActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(false);
            ab.setCustomView(null);
            ab.hide();
            setHasOptionsMenu(false);
        }
    }



    /**
     * Applies the same rotation in degrees to each of the six control buttons. Each is
     * null-checked because the posted runnable may run after unbind has cleared the fields.
     */
    private void rotateButtons(int rotation) {
        if (btnFlash != null) {
            btnFlash.setRotation(rotation);
        }
        if (btnSwitchCamera != null) {
            btnSwitchCamera.setRotation(rotation);
        }
        if (btnHistory != null) {
            btnHistory.setRotation(rotation);
        }
        if (btnPickPhoto != null) {
            btnPickPhoto.setRotation(rotation);
        }
        if (btnTakingPicture != null) {
            btnTakingPicture.setRotation(rotation);
        }
        if (btnFilter != null) {
            btnFilter.setRotation(rotation);
        }
    }

    /**
     * Collapses the panel only when it is showing, restoring the button that opens it.
     */
    private void hideFilterAdjuster(){
        if(lnFilterAdjuster.getVisibility() == View.VISIBLE) {
            lnFilterAdjuster.setVisibility(View.GONE);
            btnFilterAdjuster.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets only the opener button's visibility; the panel itself is collapsed in both cases.
     */
    private void setFilterAdjusterVisible(boolean visible){
        if(visible) {
            btnFilterAdjuster.setVisibility(View.VISIBLE);
        } else {
            btnFilterAdjuster.setVisibility(View.GONE);
        }
        lnFilterAdjuster.setVisibility(View.GONE);
    }

    private void setPreviewRatio(){
        // The cast happens before the division, giving 0.75f; the integer expression 3/4 would
        // give 0.
        textureView.setRatio((float) 3/4);
    }

    /**
     * Keeps the panel and its opener button mutually exclusive: exactly one of the two is visible
     * after each call.
     */
    private void toggleFilterAdjuster() {
        if (lnFilterAdjuster.getVisibility() == View.VISIBLE){
            lnFilterAdjuster.setVisibility(View.GONE);
            btnFilterAdjuster.setVisibility(View.VISIBLE);
        } else {
            lnFilterAdjuster.setVisibility(View.VISIBLE);
            btnFilterAdjuster.setVisibility(View.GONE);
        }
    }

    private void onAdjusterValueChanged(int id, int value) {
        this.presenter.onAdjusterValueChanged(id, value);
    }

    private void showTutorial() {
        // The field is null once the view is unbound, so a late post does nothing.
        if(tutorialView == null) return;
        tutorialView.setVisibility(View.VISIBLE);
        tutorialView.bringToFront();
    }

    public void startPreview(Filters.AdjusterSource callback, Filters.FilterType type){
        // Relies on adjusterHelper, so it must follow onCreateView.
        adjusterHelper.renderAsync(callback, type);
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On API 34 and later, both the user-selected visual media permission and READ_MEDIA_IMAGES
     * must be granted. API 33 needs only READ_MEDIA_IMAGES, and older levels need
     * READ_EXTERNAL_STORAGE.
     */
    public boolean hasReadMediaPermission() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int mediaImage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            int mediaImages = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES);
            granted = mediaImage == PackageManager.PERMISSION_GRANTED
                    && mediaImages == PackageManager.PERMISSION_GRANTED;
            return granted;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            int mediaImages = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES);
            granted = mediaImages == PackageManager.PERMISSION_GRANTED;
            return granted;
        } else {
            int readStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            granted = readStorage == PackageManager.PERMISSION_GRANTED;
            return granted;
        }
    }

    public boolean hasWriteStoragePermission() {
        // From API 33 the method reports true without asking the system; only older levels check
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // stopCamera is called here as well as in onPause, so a normal teardown calls it twice.
        presenter.stopCamera();
    }

    @Override
    public void onPause() {
        super.onPause();

        // When the device cannot detect orientation, the listener is neither disabled here nor
        // enabled in onResume.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }

        presenter.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Tapping the camera preview collapses an open filter adjuster panel.
     */
    @OnClick(R.id.texture)
    public void onTextureClicked() {
        hideFilterAdjusterOnUi();
    }

    public void showStoragePermissionError() {
        showError(getString(R.string.permission_needed_error_message, "Storage", "Snap'n Send"));
    }

    public void showWriteStoragePermissionError() {
        showError(getString(R.string.permission_needed_error_message, "Storage", "Snap'n Send"));
    }

    @Override
    protected void releasePresenter() {
        presenter.release();
    }

    public void showSingleCameraError() {
        showError(getString(R.string.single_camera_snap_n_send_issue));
    }

    /**
     * Each post method wraps its view work in AppUtils.runOnUiThread instead of touching views
     * directly.
     */
    public void postShowTutorial(){
        AppUtils.runOnUiThread(this::showTutorial);
    }

    public void postFilterAdjusterVisible(boolean visible){
        AppUtils.runOnUiThread(() -> setFilterAdjusterVisible(visible));
    }

    public void postPreviewRatio(){
        AppUtils.runOnUiThread(this::setPreviewRatio);
    }

    public void postToggleFilterAdjuster(){
        AppUtils.runOnUiThread(this::toggleFilterAdjuster);
    }

    public void hideFilterAdjusterOnUi(){
        AppUtils.runOnUiThread(this::hideFilterAdjuster);
    }

    public void postRotation(int rotation){
        AppUtils.runOnUiThread(() -> rotateButtons(rotation));
    }

    public void postFlashMode(FlashMode mode){
        AppUtils.runOnUiThread(() -> updateFlashIcon(mode));
    }

    /**
     * Returns early on a null mode or an unbound button; AUTO, OFF, ON and DISABLED each map to
     * their own drawable, and any other constant leaves the icon as it is.
     */
    private void updateFlashIcon(FlashMode mode) {
        if (btnFlash == null || mode == null) {
            return;
        }
        switch (mode) {
            case AUTO:
                btnFlash.setImageResource(R.drawable.ic_flash_auto_shadow);
                break;
            case OFF:
                btnFlash.setImageResource(R.drawable.ic_flash_off_shadow);
                break;
            case ON:
                btnFlash.setImageResource(R.drawable.ic_flash_on_shadow);
                break;
            case DISABLED:
                btnFlash.setImageResource(R.drawable.ic_flash_off_shadow_disabled);
                break;
        }
    }

    /**
     * Each build method returns six entries: a menu key, a ScreenId, a newly created fragment and
     * three Boolean flags. The three flags differ between screens, and every call creates a fresh
     * fragment.
     */
    public Object[] buildPickPictureMenuItem() {
        return new Object[]{"menu.snap.send",
            ScreenId.SnapPickPicture, new PicPreviewFragment(), Boolean.FALSE, Boolean.FALSE, Boolean.FALSE};
    }

    public Object[] buildHistoryMenuItem() {
        return new Object[]{"menu.snap.send",
                ScreenId.SnapHistory, new JSNSHistoryFragmentView(), Boolean.TRUE, Boolean.TRUE, Boolean.TRUE};
    }

    /**
     * The chosen filter type and adjuster value are passed straight to the filter fragment's
     * factory.
     */
    public Object[] buildFilterMenuItem(Filters.FilterType filterType, int adjusterValue) {
        return new Object[]{"menu.snap.send",
                ScreenId.SnapFilter, JSnapFilterFragmentView.newInstance(filterType, adjusterValue), Boolean.TRUE, Boolean.TRUE, Boolean.FALSE};
    }

    /**
     * The captured file's name and type and the adjuster value go to the preview fragment's
     * filtered factory.
     */
    public Object[] buildPreviewMenuItem(String fileName, String fileType, int adjusterValue) {
        return new Object[]{"menu.snap.send",
                ScreenId.SnapPreview, JSnapPreviewFragmentView.newInstanceWithFilter(fileName, fileType, adjusterValue), Boolean.TRUE, Boolean.TRUE, Boolean.FALSE};
    }
}
