/*
 * Shows a captured photo for sending as a snap, lets the user place stickers on it, pick a
 * receiver and send it, while a SnapPreviewController holds the logic. onCreateView passes the
 * arguments set by newInstance or newInstanceWithFilter to the controller, and each button press
 * calls one controller method. The controller calls back through the public methods, and the
 * update-style ones among them hand a private view change to AppUtils.runOnUiThread. Two layouts
 * take turns: showEmptyView shows the send area and showStickerGrid shows the sticker tools.
 * onDestroyView dismisses the tracked dialogs that are still showing and then nulls the binding,
 * so no view method may run after it.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.core.text.HtmlCompat;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.common.ui.SendReceiverDialog;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.sns.MyImageViewDrawableOverlay;

import app.binding.SnapPreviewViewBinding;
import app.presenter.SnapPreviewController;
import app.adapter.OffenderSpinnerAdapter;
import app.adapter.StickerAdapter;
import cache.CachePrefs;
import app.dialogs.LearnMoreDialog;
import app.inmate.payment.Category;
import app.inmate.payment.Sticker;
import app.mail.StampsNeededDialog;
import app.ui.InformSentDialog;

import app.util.AppState;
import app.util.AppUtils;
import app.util.ImageOverlayUtils;
import app.util.Logger;
import app.util.Session2;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;
import java.util.Vector;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SnapSendFragment extends BaseMvcFragment<SnapPreviewController> {

    /**
     * Set in onCreateView and nulled in onDestroyView, so any method that reads it must run
     * between those two calls.
     */
    private SnapPreviewViewBinding binding;

    /**
     * Stickers are drawn onto this view; composeStickerImage reads its size, and
     * StickerLoadCallback adds each loaded sticker to it.
     */
    private MyImageViewDrawableOverlay drawableOverlay;

    /**
     * Stamp purchase dialog opened by onStampsOkClick; dismissProgressDialog closes it and nulls
     * the field.
     */
    private BuyStampsDialog progressDialog;
    /**
     * Receiver picker attached to the spinner; showReceiverList builds it only once and keeps it
     * until clearPopup nulls it, so a newer receiver list takes effect only after that.
     */
    private SendReceiverDialog popupDialog;

    /**
     * Inmate list dialog opened from the login dialog's listener; nulled on dismiss so the next
     * request builds a new one.
     */
    private InmateListDialog pendingDialog;

    /**
     * Index of the receiver picked in the popup, or -1 until one is picked; onSendPhoto passes it
     * to the controller unchanged.
     */
    public int selectedPosition = -1;
    /**
     * The sticker category chooser and the send-unavailable message both use this field, so each
     * of them checks it and may replace the other's dialog.
     */
    private AlertDialog alertDialog;

    /**
     * onLoginDismissed nulls this, so showLoginDialog builds a fresh dialog after every dismissal.
     */
    public InmateSearchDialog loginDialog;
    private LearnMoreDialog learnMoreDialog;

    /**
     * Set from outside through SnapSendFragmentAccessor; used for the category event and passed
     * with each added sticker.
     */
    FirebaseAnalytics analytics;

    public SnapSendFragment() {
    }

    // Gives the sticker load callback access to the overlay view.
    static MyImageViewDrawableOverlay getDrawableOverlay(SnapSendFragment fragment) {
        return fragment.drawableOverlay;
    }

    /**
     * With a null path no arguments are set, so onCreateView leaves the controller's photo path
     * and filter untouched.
     */
    public static SnapSendFragment newInstance(String photoPath) {
        SnapSendFragment fragment = new SnapSendFragment();
        if (photoPath != null) {
            Bundle args = new Bundle();
            args.putString("new.pic.file.path.key", photoPath);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Stores the filter type and id beside the path; as with newInstance, a null path drops the
     * filter values too.
     */
    public static SnapSendFragment newInstanceWithFilter(String photoPath, String screenType, int screenId) {
        SnapSendFragment fragment = new SnapSendFragment();
        if (photoPath != null) {
            Bundle args = new Bundle();
            args.putString("new.pic.file.path.key", photoPath);
            args.putString("intent.sns.filter.type", screenType);
            args.putInt("intent.sns.filter.id", screenId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = SnapPreviewViewBinding.inflate(inflater, container, false);
        RelativeLayout rootView = binding.getRoot();

        JPayApplication.getAppComponent().inject(this);

        // Arguments from newInstance lack the filter keys, so setFilter receives the Bundle
        // defaults: a null type and id 0.
        if (getArguments() != null) {
            String photoPath = getArguments().getString("new.pic.file.path.key");
            controller.setPhotoPath(photoPath);
            controller.setFilter(getArguments().getString("intent.sns.filter.type"), getArguments().getInt("intent.sns.filter.id"));
        }
        ImageOverlayUtils.prepareCache();
        // setupDrawableOverlay needs the inflated binding, so it must follow the inflate; it ends
        // by queuing the send layout, so the send area shows first.
        setupDrawableOverlay();
        bindCoordinatorLayout(rootView);
        bindClickListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The spinner's popup is reached through the binding, so these dismissals must come before
        // the binding is nulled below.
        if (binding.receiversSpinner.getPopUpDialog() != null &&
                binding.receiversSpinner.getPopUpDialog().isShowing()) {
            binding.receiversSpinner.getPopUpDialog().dismiss();
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }

        // Every teardown clears the new card and sets the saved-card flag, whatever happened on
        // this screen.
        CachePrefs.saveNewCard(getActivity(), null);
        CachePrefs.setSavedCard(getActivity(), true);

        // From here on, any view update still queued that reads the binding would find null.
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // No action
    }

    @Override
    protected SnapPreviewController createController() {
        return new SnapPreviewController();
    }

    @Override
    protected void onTransitionIn() {
        // The photo preview is requested when the transition comes in, not while the view is
        // created.
        controller.loadPhotoPreview();
    }

    /**
     * The handler names don't follow the buttons, so go by the calls: discard calls
     * sharePhotoAndFinish, send calls checkSendAllowed, sticker calls refreshStickers,
     * cancel-sticker calls hideLoading and done-sticker calls updateSendButton.
     */
    private void bindClickListeners() {
        binding.btnDiscard.setOnClickListener(this::onAddClick);
        binding.btnSend.setOnClickListener(this::onSendClick);
        binding.btnSticker.setOnClickListener(this::onCancelClick);
        binding.btnCancelSticker.setOnClickListener(this::onRemoveClick);
        binding.btnDoneSticker.setOnClickListener(this::onEditClick);
    }

    private void clearPreviewCache() {
        ImageOverlayUtils.clearCache();
    }

    private void setupDrawableOverlay() {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // The layout is inflated with no parent, so its root's XML layout params are not applied;
        // that is why both views get explicit full-display pixel params below.
        View overlayView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drawable_overlay, null);
        drawableOverlay = overlayView.findViewById(R.id.drawable_overlay);
        ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels);
        drawableOverlay.setLayoutParams(overlayParams);
        overlayView.setLayoutParams(overlayParams);
        binding.drawingViewContainer.addView(overlayView);

        updateEmptyState();
    }

    private void onAddClick(View view) {
        controller.sharePhotoAndFinish();
    }

    private void onSendClick(View view) {
        controller.checkSendAllowed();
    }

    private void onCancelClick(View view) {
        controller.refreshStickers();
    }

    private void onRemoveClick(View view) {
        controller.hideLoading();
    }

    private void onEditClick(View view) {
        controller.updateSendButton();
    }

    /**
     * position indexes the same vector that showStickerList gave to StickerAdapter, so it maps
     * straight to the tapped sticker.
     */
    private void onStickerItemClick(final Vector stickers, AdapterView parent, View v, int position, long id) {
        Sticker sticker = (Sticker) stickers.get(position);
        addSticker(sticker);
    }

    /**
     * Sticker mode shows the tools list and sticker buttons and hides the send area and send
     * buttons; showEmptyView does the exact inverse.
     */
    private void showStickerGrid() {
        binding.toolsList.setVisibility(View.VISIBLE);
        binding.stickerButtonArea.setVisibility(View.VISIBLE);
        binding.sendArea.setVisibility(View.GONE);
        binding.sendButtonArea.setVisibility(View.GONE);
    }

    private void showStickerList(final Vector stickers) {
        // The click listener captures this same vector, so the adapter and the clicks stay in step
        // until the next list replaces both.
        binding.toolsList.setAdapter(new StickerAdapter(getActivity(), stickers));
        binding.toolsList.setOnItemClickListener((parent, view, position, id) -> onStickerItemClick(stickers, parent, view, position, id));

        showStickerGridOnUiThread();
    }

    /**
     * Does nothing when no purchase dialog exists; otherwise closes it if it is showing and nulls
     * the field, so the next purchase builds a new one.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    private void showEmptyView() {
        binding.toolsList.setVisibility(View.GONE);
        binding.stickerButtonArea.setVisibility(View.GONE);
        binding.sendArea.setVisibility(View.VISIBLE);
        binding.sendButtonArea.setVisibility(View.VISIBLE);
    }

    private void setSendEnabled(boolean enabled) {
        binding.btnSend.setEnabled(enabled);
    }

    private void showStampCost(int stampCost) {
        // Zero shows the empty-cost text. Otherwise the count is formatted into the cost text and
        // "s" is added when it is above one: 3 gets the suffix, 1 does not.
        if (stampCost == 0) {
            binding.stampCostText.setText(getString(R.string.cost_sns_empty));
        } else {
            binding.stampCostText.setText(String.format(getString(R.string.sns_stamp_cost_text), String.valueOf(stampCost))
                    + (stampCost > 1 ? "s" : ""));
        }
    }

    private void showImage(final Bitmap photo) {
        // A null or recycled bitmap only shows the load error; otherwise the previous GPU image is
        // deleted before the new photo is set.
        if (photo == null || photo.isRecycled()) {
            showImageLoadError();
        } else {
            binding.previewImage.getGPUImage().deleteImage();
            binding.previewImage.setImage(photo);
        }
    }

    private void onReceiverSelected(final ArrayList receiverList, final android.widget.AdapterView<?> adapterView, View view, int position, long id) {
        // Ignored once the fragment is detached, and selectedPosition then stays as it was;
        // otherwise the position is stored for onSendPhoto before the offender is shown.
        if (getActivity() == null) {
            return;
        }
        selectedPosition = position;
        LimitedOffender offender = (LimitedOffender) receiverList.get(position);
        controller.showOffender(offender);
    }

    private void showReceiverList(ArrayList receiverList) {
        if (getActivity() == null) {
            return;
        }

        // The adapter starts empty; the receivers reach the user only through the popup dialog
        // built below.
        ArrayAdapter<LimitedOffender> adapter = new OffenderSpinnerAdapter(getActivity(),
                R.layout.snap_n_send_receiver_item, new ArrayList<>());
        adapter.setDropDownViewResource(R.layout.snap_n_send_receiver_item);
        // Spinner setup errors are logged and the method goes on, so the popup is still attached
        // at the end.
        try {
            binding.receiversSpinner.setProxyAdapter(adapter);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // A placeholder offender with inmateUniqueId -1 serves as the spinner's empty item.
        LimitedOffender offenderItem = new LimitedOffender();
        offenderItem.inmateUniqueId = -1;
        try {
            binding.receiversSpinner.setEmptyItem(offenderItem);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // receiverList is used only when the popup is first built; later calls reuse that popup
        // with its old list until clearPopup.
        if (popupDialog == null) {
            popupDialog = new SendReceiverDialog(getActivity(), receiverList,
                    (adView, view, position, id) -> onReceiverSelected(receiverList, adView, view, position, id));
        }
        binding.receiversSpinner.setPopUpDialog(popupDialog);
    }


    private void onLoginDismissed(DialogInterface dialogInterface) {
        loginDialog = null;
    }

    /**
     * The dialog is dismissed in both branches; with an active session the activity's
     * postSaveState is also called with null.
     */
    private void onUnavailableOk(DialogInterface dialogInterface, int which) {
        if (!AppUtils.isSessionActive()) {
            dialogInterface.dismiss();
        } else {
            dialogInterface.dismiss();
            ((JPayMainActivity) getActivity()).postSaveState(null);
        }
    }

    private void onStampsOkClick(StampsNeededDialog dialog, int stampsNeeded, View view) {
        // Returns early when detached. Otherwise it closes the stamps dialog and any earlier
        // purchase dialog, saves the credentials if Session2 says they are not saved yet, then
        // opens a purchase dialog for stampsNeeded stamps whose result reaches the controller
        // through SnapSendResultListener.
        if (getActivity() == null) {
            return;
        }

        dialog.dismiss();
        hideProgressDialog();

        if (!Session2.credentialsSaved) {
            AppUtils.saveCredentials(getActivity().getApplicationContext(), Session2.userProfile.emailAddress,
                    Session2.userProfile.memo, Session2.userProfile.userId, Session2.userProfile.displayName);
        }
        // getActivity is checked again after the credentials are saved; the dialog is kept in
        // progressDialog so hideProgressDialog can close it.
        if (getActivity() != null) {
            progressDialog = new BuyStampsDialog(getActivity(), stampsNeeded, new SnapSendResultListener(this));
            progressDialog.show();
        }
    }

    /**
     * Cancel and dismiss both only close the dialog; no purchase starts.
     */
    private static void onStampsCancelClick(StampsNeededDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onStampsDismissed(StampsNeededDialog dialog, DialogInterface d) {
        dialog.dismiss();
    }

    private void showStampsNeededDialog(int stampsNeeded) {
        StampsNeededDialog dialog = new StampsNeededDialog(getActivity(),
                "stamp.snap.n.send", null);
        // The OK listener captures stampsNeeded, so the purchase dialog asks for the same count
        // this dialog was opened with.
        dialog.findViewById(R.id.btnStampsNeededOk).setOnClickListener(v -> onStampsOkClick(dialog, stampsNeeded, v));
        dialog.findViewById(R.id.btnStampsNeededCancel).setOnClickListener(view -> onStampsCancelClick(dialog, view));
        dialog.setOnDismissListener(d -> onStampsDismissed(dialog, d));
        dialog.show();
    }

    private void onPhotoSentConfirmed() {
        controller.submitStickerAnalytics();
    }

    private void onCategorySelected(Vector categoryList, DialogInterface dialogInterface, int which) {
        // which is the index of the tapped label and looks up the category in the parallel vector;
        // the chooser closes first, then the event logs name and id, then stickers are requested
        // for that id.
        dialogInterface.dismiss();
        int categoryId = (((Category) categoryList.get(which)).categoryId);
        AppUtils.logAnalyticsEvent("StickerCategory", analytics,
                new String[]{"CategoryNameAndCategoryId: ", "Name: " + ((Category) categoryList.get(which)).categoryName + ", Id: " + categoryId},
                new String[]{"CategoryId: ", "Id: " + categoryId});
        controller.requestStickers(categoryId);
    }

    private void showCategoryDialog(Vector categories, String[] items) {

        // items are the labels shown and must line up by index with categories, because the click
        // handler reads categories at the tapped index.
        ContextThemeWrapper thisContext = new ContextThemeWrapper(getActivity(), R.style.DialogTheme);
        AlertDialog.Builder b = new AlertDialog.Builder(thisContext);
        b.setTitle(getResources().getString(R.string.choose_sticker_category));
        b.setItems(items, (dialogInterface, which) -> onCategorySelected(categories, dialogInterface, which));

        // Replace any dialog that was already created
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = b.create();

        alertDialog.show();

        // Loading is dismissed only after the chooser is on screen.
        dismissLoading();
    }

    public void updateReceiverList(final ArrayList receiverList) {
        // Entry point for the controller; the spinner and popup work goes through
        // AppUtils.runOnUiThread, like the other update-style methods here.
        AppUtils.runOnUiThread(() -> showReceiverList(receiverList));
    }

    public void showStickerItemEmpty() {
        showMessage(getString(R.string.sns_sticker_item_empty));
    }

    public void showStickerLoadError() {
        showMessage(getString(R.string.sns_error_get_sticker_item_list_message));
    }

    public Bitmap composeStickerImage() {
        // Sized to the overlay's current layout; before layout that size is 0, and
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(drawableOverlay.getWidth(), drawableOverlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0, 0, drawableOverlay.getWidth(), drawableOverlay.getHeight());
        try {
            // The captured preview is scaled into the full rect, so the photo and the overlay
            // share one coordinate space; an interrupted capture returns null, which callers must
            // handle.
            canvas.drawBitmap(binding.previewImage.capture(), null, rectF, null);
        } catch (InterruptedException e) {
            Logger.logException(e);
            return null;
        }
        // Sticker selection is switched off before the overlay is drawn onto the canvas, and it
        // stays off after return.
        controller.setStickerSelectable(false);
        ImageOverlayUtils.drawOverlay(canvas, drawableOverlay);
        return bitmap;
    }

    public void updateStampCost(final int stampCost) {
        AppUtils.runOnUiThread(() -> showStampCost(stampCost));
    }

    public void updateImage(final Bitmap photo) {
        AppUtils.runOnUiThread(() -> showImage(photo));
    }

    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new InmateSearchDialog(getActivity(), "userEmail", "userPassword", null, new InmateSearchDialog.InmateSearchListener() {

                @Override
                public void onCancelled() {
                }

                @Override
                public void displayInmateList() {
                    if (pendingDialog == null) {
                        // Built only while pendingDialog is null; the result is stored in
                        // controller.inmateRequest, and that same value goes with the selected
                        // date to onInmateListResult.
                        pendingDialog = new InmateListDialog(getActivity(), "userEmail", "userPassword", this, (inmates, selDate) -> controller.onInmateListResult(controller.inmateRequest = inmates, selDate));
                    }
                    // The field is nulled on dismiss so the next request creates a fresh list
                    // dialog.
                    pendingDialog.setOnDismissListener(dialog -> clearPendingDialog());
                    pendingDialog.show();
                }

                private void clearPendingDialog() {
                    pendingDialog = null;
                }
            });
        }
        // Set on every call, so a reused dialog also clears the field when it is dismissed.
        loginDialog.setOnDismissListener(this::onLoginDismissed);
        loginDialog.show();
    }

    public void showMaxFileSizeError() {
        showMessage(getString(R.string.sns_added_sticker_get_maximum_file_size));
    }

    public void showSelectReceiver() {
        showMessage(getString(R.string.select_receiver));
    }

    public void showCategoryLoadError() {
        showMessage(getString(R.string.sns_error_get_sticker_category_list_message));
    }

    public void showAttachmentError() {
        showMessage(getString(R.string.failed_on_adding_new_attachment_error_message));
    }

    public void showImageEditError() {
        showMessage(getString(R.string.sns_edit_image_error));
    }

    public void addSticker(final Sticker sticker) {
        // Selection is turned on before the controller records the sticker; the image loads
        // afterwards, and StickerLoadCallback places it on the overlay once it has been fetched.
        controller.setStickerSelectable(true);
        controller.addSticker(sticker, analytics);
        AppUtils.runOnUiThread(() -> loadStickerImage(sticker));
    }

    public void clearStickers() {
        // Turns selection back on, empties the overlay cache and goes back to the send layout.
        controller.setStickerSelectable(true);
        clearPreviewCache();
        updateEmptyState();
    }

    public void showSendUnavailable() {
        // The dialog is rebuilt unless one is showing, so a dialog made earlier for the sticker
        // categories is never shown again with this message.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            b.setMessage(getString(R.string.sns_unavailable_send)).setCancelable(false)
                    .setOnCancelListener(DialogInterface::dismiss).setNegativeButton(getString(R.string.OK), this::onUnavailableOk);

            alertDialog = b.create();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.setMessage(getString(R.string.sns_unavailable_send));
            alertDialog.show();
        }
    }

    public void updateStickerList(final Vector stickers) {
        AppUtils.runOnUiThread(() -> showStickerList(stickers));
    }

    public void updatePreviewLayout(final float photoWidth, final float photoHeight, final boolean isSingleSticker) {
        // resizePreview takes the flag first, then width and height, unlike this method's order.
        AppUtils.runOnUiThread(() -> resizePreview(isSingleSticker, photoWidth, photoHeight));
    }

    public void setSendButtonEnabled(boolean enabled) {
        AppUtils.runOnUiThread(() -> setSendEnabled(enabled));
    }

    public void showProductUnavailable(String requestType) {
        // requestType must not be null; it is upper-cased and added to the end of the message.
        showMessage(getString(R.string.error_msg_product_not_available) + requestType.toUpperCase());
    }

    public void showCategoryDialogAsync(final Vector categories, final String[] items) {
        AppUtils.runOnUiThread(() -> showCategoryDialog(categories, items));
    }

    public void showForbiddenError(String firstName) {
        // An empty name gives the generic text; otherwise the name is formatted into the named
        // variant.
        String message = AppUtils.isEmpty(firstName) ? getString(R.string.forbidden_error) :
                String.format(getString(R.string.forbidden_error_with_name), firstName);
        showMessage(message);
    }

    public void showNoImageError() {
        showMessage(getString(R.string.sns_no_image_error));
    }

    public void updateEmptyState() {
        AppUtils.runOnUiThread(this::showEmptyView);
    }

    public void showCategoryEmpty() {
        showMessage(getString(R.string.sns_sticker_category_empty));
    }

    public void showImageLoadError() {
        showMessage(getString(R.string.loading_image_failed));
    }

    public void openOffenderLink(final LimitedOffender offender) {
        // The offender's notification text and URL matter only when the video client is disabled.
        openVideoClientStore(offender.appNotification, offender.appNotificationUrl);
    }

    public void openVideoClientStore(final String videoClientMessage, final String videoClientUrl) {
        // With the video client enabled, the passed message and URL are ignored and AppState
        // decides the target.
        if (AppState.videoClientEnabled) {
            if (AppUtils.isEmpty(AppState.videoClientUrl)) {
                try {
                    // No configured URL: the store listing opens through the market scheme, and if
                    // no activity handles that, through the web store page.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.securus.videoclient")));
                } catch (ActivityNotFoundException e) {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient")));
                }
            } else {
                // With a configured URL the view intent is first pinned to one browser package in
                // a new task; if that package is missing it is cleared so any handler may open the
                // URL, and other errors are ignored.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.videoClientUrl));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setPackage("com.android.chrome");
                try {
                    getActivity().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Chrome browser is not installed on device
                    i.setPackage(null);
                    getActivity().startActivity(i);
                } catch (Exception e) {
                    // Do nothing
                }
            }
        } else {
            // With the video client disabled, the learn-more dialog shows only when the passed URL
            // is non-empty; otherwise nothing happens.
            if (!AppUtils.isEmpty(videoClientUrl)) {
                learnMoreDialog = new LearnMoreDialog(getActivity(), videoClientMessage,
                        videoClientUrl, getResources().getString(R.string.unity_learn_more_short));
                learnMoreDialog.show();
            }
        }
    }

    public void showInmateExists() {
        showMessage(getString(R.string.error_inmate_already_exist));
    }

    public void showStampsNeededAsync(final int stampsNeeded) {
        AppUtils.runOnUiThread(() -> showStampsNeededDialog(stampsNeeded));
    }

    public void onSendPhoto() {
        // Passes the chosen receiver index (-1 if none was picked) to the controller, then turns
        // selection off, clears the overlay cache and restores the send layout.
        controller.onPhotoCaptured(selectedPosition);
        controller.setStickerSelectable(false);
        clearPreviewCache();
        updateEmptyState();
    }

    public void showNotInVisitorList(String receiverName) {
        // A null name becomes empty text; the HTML resource is rendered and turned back into plain
        // text, so tags never reach the message.
        showMessage(HtmlCompat.fromHtml(String.format(getString(R.string.not_in_sns_visitor_list_message_html),
                receiverName == null ? "" : receiverName), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());
    }

    public void setSelectedReceiver(LimitedOffender selectedReceiver) {
        // null clears the spinner selection; in both branches spinner errors are logged and not
        // rethrown.
        if (selectedReceiver == null) {
            try {
                binding.receiversSpinner.clearSelection();
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            try {
                binding.receiversSpinner.setSelection(selectedReceiver);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public void hideProgressDialog() {
        AppUtils.runOnUiThread(this::dismissProgressDialog);
    }

    @Override
    public boolean onBackPressed() {
        // The controller shares the photo before the base class handles back; a null controller
        // skips only that step.
        if (controller != null) {
            controller.sharePhoto();
        }
        return super.onBackPressed();
    }

    private void loadStickerImage(final Sticker sticker) {
        // Thumbnail URL built from the server URL and the sticker id; each load gets its own
        // callback, which ties the bitmap to this sticker.
        String uriStr = String.format("%s/JPayMail64WS/JPayEMessageService.asmx/GetSticker/Sticker.png?StickerId=%s&ScreenType=thumbnail", AppUtils.getServerUrl(), sticker.getStickerId());
        ImageLoader loader = ImageLoader.getInstance();
        loader.loadImage(uriStr, AppUtils.getImageCacheDir(), new StickerLoadCallback(this, sticker));
    }

    private void resizePreview(final boolean isSingleSticker, final float imageWidth, final float imageHeight) {
        // The cast requires the container to sit in a RelativeLayout.
        ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) binding.drawingViewContainer.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.snap_preview_view_image_margin);
        int padding = (int) getResources().getDimension(R.dimen.snap_preview_view_image_padding);
        // Padding comes off both axes, and when isSingleSticker is false the side margins come off
        // the width only.
        float containerWidth = (binding.frameLayout.getWidth() - 2 * padding);
        float containerHeight = (binding.frameLayout.getHeight() - 2 * padding);
        if (isSingleSticker) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(margin, 0, margin, 0);
            containerWidth = containerWidth - 2 * margin;
        }
        binding.drawingViewContainer.setLayoutParams(lp);
        // The fit is chosen by aspect ratio. Example: a frame of 1080x1500, padding 10 and margin
        // 20 give a container of 1020x1480; a 4000x3000 photo is wider (1.33 > 0.69), so height =
        // 1020/4000*3000 + 20 = 785 and width = 1020 + 20 = 1040.
        if (imageWidth / imageHeight > containerWidth / containerHeight) {
            binding.drawingViewContainer.getLayoutParams().height = (int) (containerWidth / imageWidth * imageHeight) + 2 * padding;
            binding.drawingViewContainer.getLayoutParams().width = (int) containerWidth + 2 * padding;
        } else {
            binding.drawingViewContainer.getLayoutParams().width = (int) (containerHeight / imageHeight * imageWidth) + 2 * padding;
            binding.drawingViewContainer.getLayoutParams().height = (int) containerHeight + 2 * padding;
        }
        binding.drawingViewContainer.requestLayout();
    }

    public void showSending() {
        showMessageDialog("", "Sending...", true);
    }

    public Object[] buildAnalyticsParams() {
        return new Object[]{"menu.snap.send", ScreenId.SnapUnavailable, new ActionBarMenuFragment(),
                false, true, false};
    }

    public void showPhotoSentDialog() {
        // Confirming the dialog submits the sticker analytics through the controller.
        new InformSentDialog(getActivity(), getString(R.string.photo_sent), this::onPhotoSentConfirmed)
                .show(getActivity().getSupportFragmentManager(), "Dialog inform sent photo");
    }

    public void showFileTooLarge() {
        showMessage(getString(R.string.sns_very_large_file_error));
    }

    public void clearPopup() {
        // Lets the next showReceiverList build a new popup with the current list.
        popupDialog = null;
    }

    public void showStickerGridOnUiThread() {
        // Public wrapper so that both showStickerList and the controller can switch to sticker
        // mode.
        AppUtils.runOnUiThread(this::showStickerGrid);
    }
}
