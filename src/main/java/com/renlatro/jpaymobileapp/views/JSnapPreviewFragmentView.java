/*
 * Runs the photo preview screen, where the user puts stickers on a captured picture, picks a
 * receiver and sends it. The fragment makes no decisions: button taps go to SnapPreviewPresenter,
 * and the presenter calls back the show, set and update methods here, most of which post their
 * work to the UI thread through AppUtils.runOnUiThread. onCreateView binds the views, injects
 * dependencies and hands the picture path and filter to the presenter. It then prepares the
 * overlay cache and builds the drawable overlay, which tells the presenter it is ready. The screen
 * switches between send controls and a sticker toolbar, and renderPreviewBitmap merges the photo
 * and its stickers into one bitmap.
 */
package com.renlatro.jpaymobileapp.views;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.common.ui.SendReceiverDialog;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.sns.MyImageViewDrawableOverlay;

import app.ui.InformSentDialog;

import presenters.SnapPreviewPresenter;

import app.util.AppState;
import app.util.Session2;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ImageOverlayUtils;
import cache.CachePrefs;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Vector;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import app.mail.ResultListener;
import app.mail.StampsNeededDialog;

import app.dialogs.LearnMoreDialog;

import app.screens.ScreenId;


import app.inmate.payment.Category;
import app.inmate.payment.Sticker;

import org.ksoap2.serialization.SoapObject;

/**
 * SNS preview screen
 */
public class JSnapPreviewFragmentView extends BaseFragment<SnapPreviewPresenter> {
	
	/**
	 * Analytics handle, passed to the presenter's sticker logging and to the category event
	 * tracking.
	 */
	FirebaseAnalytics analytics;

	/**
	 * Holds the inflated overlay view; adjustDrawAreaSize resizes it to the picture's aspect
	 * ratio.
	 */
	@BindView(R.id.draw_area)
	ViewGroup drawArea;

	@BindView(R.id.sns_btnSend)
	Button btnSend;

	@BindView(R.id.sns_preview_root) View previewRoot;
	
	/**
	 * Horizontal list of sticker thumbnails, filled by StickerListLoader and visible only in
	 * toolbar mode.
	 */
	@BindView(R.id.bottom_toolbar) HListView bottomToolBar;

	// smallest layout containing stickers and preview image
	@BindView(R.id.imgFrame) RelativeLayout imvFrame;
	
	/**
	 * GPU-backed view of the photo; setPreviewImage replaces its image and renderPreviewBitmap
	 * captures it.
	 */
	@BindView(R.id.imgPreview) GPUImageView imgPreview;
	
	/**
	 * Receiver picker; setReceiverSelection selects or clears it, and onDestroyView closes its
	 * popup.
	 */
	@BindView(R.id.receiver_spinner) PopupSpinner<LimitedOffender> spReceivers;

	/**
	 * This area and the three below are shown or hidden in pairs by showSendControls and
	 * showToolbarControls.
	 */
	@BindView(R.id.sns_sticker_button_area) LinearLayout stickerButtonArea;

	@BindView(R.id.sns_send_button_area) LinearLayout sendButtonArea;

	@BindView(R.id.sns_send_area) LinearLayout sendArea;

	/**
	 * Stamp cost label, written by updateStampCost.
	 */
	@BindView(R.id.tv_free_stamp)
	TextView tvStampCost;

	/**
	 * Dismissed in onDestroyView if it is showing; clearStickerPanel drops the reference.
	 */
	SendReceiverDialog stickerPanel;

	/**
	 * Built lazily by showLoginDialog and set back to null on dismiss, so the next call creates a
	 * new one.
	 */
	public InmateSearchDialog loginDialog;

	/**
	 * Shared by the category chooser and the send-unavailable message, so only one of them can be
	 * on screen at a time.
	 */
	private AlertDialog alertDialog;

	/**
	 * Opened from the login dialog's inmate list step and set to null when dismissed.
	 */
	private InmateListDialog passwordDialog;

	private LearnMoreDialog learnMoreDialog;
	
	/**
	 * Set by setupDrawableOverlay. Stickers are added to it, and its size sets the size of the
	 * rendered bitmap.
	 */
	private MyImageViewDrawableOverlay drawableOverlay;
	
	/**
	 * Index that removeSelectedSticker passes to the presenter; it starts at -1.
	 */
	public int selectedIndex = -1;

	/**
	 * Stamp purchase dialog opened from the stamps-needed flow and released by hideStickerPopup.
	 */
	private BuyStampsDialog stickerPopup;

	/**
	 * Creates an instance of the snap preview fragment
	 * @param picPath: path of the picture to preview
	 * @return the preview fragment
	 */
	public static JSnapPreviewFragmentView newInstance(String picPath) {
		// Arguments are attached only when a path is given, so with a null path onCreateView skips
		// the presenter setup.
		JSnapPreviewFragmentView fragment = new JSnapPreviewFragmentView();
		if(picPath != null) {
			Bundle args = new Bundle();
			args.putString("new.pic.file.path.key", picPath);
			fragment.setArguments(args);
		}
		return fragment;
	}

	/**
	 * Uses the same path key as newInstance plus the filter keys; with a null path the filter
	 * values are also dropped.
	 */
	public static JSnapPreviewFragmentView newInstanceWithFilter(String picPath, String filterType, int filterId) {
		JSnapPreviewFragmentView fragment = new JSnapPreviewFragmentView();
		if(picPath != null) {
			Bundle args = new Bundle();
			args.putString("new.pic.file.path.key", picPath);
			args.putString("intent.sns.filter.type", filterType);
			args.putInt("intent.sns.filter.id", filterId);
			fragment.setArguments(args);
		}
		return fragment;
	}

	private void setupDrawableOverlay() {
		// The overlay is sized to the full display, so a 1080x1920 screen gives 1080x1920 layout
		// params to both the inflated root and the overlay. drawArea must already be bound.
		final DisplayMetrics dm = this.getActivity().getResources().getDisplayMetrics();
		final View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_drawable_overlay, null);

		drawableOverlay = (MyImageViewDrawableOverlay) view.findViewById(R.id.drawable_overlay);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
		drawableOverlay.setLayoutParams(lp);
		view.setLayoutParams(lp);
		
		// Only after the overlay is attached are the send controls shown and the presenter told it
		// can continue.
		this.drawArea.addView(view);
		this.showSendControls();
		this.presenter.onOverlayReady();
	}

	private void loadSticker(final Sticker sticker){
		// The thumbnail URL is built from the service base URL and the sticker id; the image is
		// fetched asynchronously.
		final String stickerUrl = String.format("%s/JPayMailWS/JPayEMessageService.asmx/GetSticker/Sticker.png?StickerId=%s&ScreenId=thumbnail",
				AppUtils.getServiceUrl(), sticker.getStickerId());
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(stickerUrl, AppUtils.getImageOptions(), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap stickerImage){
				// The loaded bitmap becomes an overlay item; its removal callback reports the
				// sticker back to the presenter.
				ImageOverlayUtils.addStickerOverlay(drawableOverlay, JSnapPreviewFragmentView.this.getActivity(), sticker, stickerImage, this::removeSticker);
			}
			
			/**
			 * Delete sticker
			 * @param s Sticker
			 */
			private void removeSticker(Sticker s) {
				Logger.debug("", "Remove sticker");
				presenter.removeSticker(s);
			}
		});
	}

	/**
	 * Dismisses first, then calls postSaveState(null) on the host activity, which pops this screen
	 * (goes back); this assumes the host is a JPayMainActivity and would throw a
	 * ClassCastException otherwise.
	 */
	private void dismissAndGoBack(DialogInterface dialog, int which) {
		dialog.dismiss();
		((JPayMainActivity)getActivity()).postSaveState(null);
	}

	private void resetPreview() {
		// Clears the overlay helper's cache, which onCreateView prepared with prepareCache.
		ImageOverlayUtils.clearCache();
	}

	@SuppressWarnings("WeakerAccess")
	@OnClick(R.id.sns_btnDiscard)
	public void onBtnDiscardClicked() {
		this.presenter.discardPhoto();
	}

	@OnClick(R.id.sns_btnSend)
	public void onBtnSendClicked() {
		this.presenter.sendPhoto();
	}

	@OnClick(R.id.sns_btn_sticker)
	public void onBtnStickerClicked() {
		this.presenter.openStickerPanel();
	}

	@OnClick(R.id.sns_btn_done_stick)
	public void onBtnDoneStickClicked() {
		this.presenter.finishSticker();
	}

	@OnClick(R.id.sns_btn_cancel_stick)
	public void onBtnCancelStickClicked() {
		this.presenter.cancelSticker();
	}

	public void showProductNotAvailable(String productId) {
		// The product id is upper-cased and appended to the message, so it must not be null.
		this.showError(getString(R.string.error_msg_product_not_available) + productId.toUpperCase());
	}

	public void showInmateAlreadyExists() {
		this.showError(getString(R.string.error_inmate_already_exist));
	}

	public void showLoadImageFailed() {
		this.showError(getString(R.string.loading_image_failed));
	}

	public void showStampsNeededDialog(final int facilityId) {
		// OK closes this dialog and any open stamp popup, saves credentials if needed, and opens a
		// purchase dialog for the facility. A purchase result is sent to the presenter as a
		// sticker selection, and an error as a removal.
		AppUtils.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final StampsNeededDialog stampsDialog = new StampsNeededDialog(JSnapPreviewFragmentView.this.getActivity(), "stamp.snap.n.send", null);
				stampsDialog.findViewById(R.id.btnStampsNeededOk).setOnClickListener(new View.OnClickListener(){
					/* (non-Javadoc)
					 * @see android.view.View.OnClickListener#onClick(android.view.View)
					 */
					@Override
					public void onClick(View v) {
						// The fragment may have been detached while the dialog was open; without
						// an activity nothing more is done.
						if(JSnapPreviewFragmentView.this.getActivity() == null) {
							return;
						}
						stampsDialog.dismiss();
						JSnapPreviewFragmentView.this.hideStickerPopup();

						// Credentials from the session profile are saved only when the session
						// flag says they are not saved yet.
						if(!Session2.credentialsSaved)
							AppUtils.saveCredentials(
									JSnapPreviewFragmentView.this.getActivity().getApplicationContext(),
									Session2.userProfile.emailAddress,
									Session2.userProfile.memo,
									Session2.userProfile.userId,
									Session2.userProfile.displayName);
						if(JSnapPreviewFragmentView.this.getActivity() != null) {
							JSnapPreviewFragmentView.this.stickerPopup = new BuyStampsDialog(JSnapPreviewFragmentView.this.getActivity(), facilityId, new ResultListener() {

								@Override
								public void onSuccess(String message) {
									JSnapPreviewFragmentView.this.presenter.onStickerSelected(message);
								}

								@Override
								public void onError(String message) {
									JSnapPreviewFragmentView.this.presenter.onStickerRemoved(message);
								}
							});
							JSnapPreviewFragmentView.this.stickerPopup.show();
						}
					}
				});
				stampsDialog.findViewById(R.id.btnStampsNeededCancel).setOnClickListener(new View.OnClickListener(){
					/* (non-Javadoc)
					 * @see android.view.View.OnClickListener#onClick(android.view.View)
					 */
					@Override
					public void onClick(View v) {
						stampsDialog.dismiss();
					}
				});
				stampsDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
					/* (non-Javadoc)
					 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
					 */
					@Override
					public void onDismiss(DialogInterface dialog) {
						stampsDialog.dismiss();
					}
				});
				stampsDialog.show();
			}
		});
	}

	public void showNotInVisitorList(String emailAddress) {
		// A null email becomes an empty string before formatting, and the HTML template is turned
		// into plain text for the error.
		this.showError(Html.fromHtml(String.format(
				getString(R.string.not_in_sns_visitor_list_message_html),
				emailAddress == null ? "" : emailAddress)).toString());

	}

	public void showSending() {
		this.showProgress("", "Sending...", true);
	}

	public void showAddAttachmentFailed() {
		this.showError(getString(R.string.failed_on_adding_new_attachment_error_message));
	}

	public void showPhotoSent() {
		// Confirming the sent notice hands control back to the presenter.
		InformSentDialog dialog = new InformSentDialog(getActivity(), getString(R.string.photo_sent), new InformSentDialog.OnOkListener() {
			@Override
			public void onOk() {
				presenter.onPhotoSentConfirmed();
			}
		});
		dialog.show(getActivity().getSupportFragmentManager(),"Dialog inform sent photo");
	}

	public void showStickerCategoryDialog(final Vector<Category> stickerCategoryVector, String[] stickerCategoryNameArray) {
		AppUtils.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.DialogTheme);
				AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
				builder.setTitle(JSnapPreviewFragmentView.this.getResources().getString(R.string.choose_sticker_category));

				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which indexes both the name array shown and the category vector, so the
						// two must be in the same order and have the same length.
						final int stickerCategoryId = stickerCategoryVector.get(which).categoryId;
						AppUtils.trackEvent("StickerCategory", analytics, new String[]{"CategoryNameAndCategoryId: ", "Name: " + stickerCategoryVector.get(which).categoryName + ", Id: " + stickerCategoryId},
								new String[]{"CategoryId: ", "Id: " + stickerCategoryId});
						// Dismisses before telling the presenter, which loads the items of the
						// chosen category.
						presenter.selectCategory(stickerCategoryId);
					}
				};

				builder.setItems(stickerCategoryNameArray, clickListener);
				// The dialog is rebuilt unless one is showing, so the current categories are
				// listed; showSendUnavailableDialog shares the same field.
				if(alertDialog == null || !alertDialog.isShowing()) {
					alertDialog = builder.create();
				}
				alertDialog.show();
				hideProgress();
			}
		});

	}

	public void showReceivers(ArrayList<LimitedOffender> offenders) {
        // Filling the receiver picker is delegated to ReceiverSetupTask, run on the UI thread.
        ReceiverSetupTask task = new ReceiverSetupTask(this, offenders);
		AppUtils.runOnUiThread(task);
	}

	public void openLearnMoreLink(String learnMoreUrl, String learnMoreText) {
		// When the global flag is set, the arguments are ignored. With no global URL the store
		// listing opens through a market URI, and the web store page is used when nothing handles
		// that URI. Otherwise the global URL opens in a browser.
		if(AppState.useLearnMoreUrl) {
			if(AppUtils.isNullOrEmpty(AppState.learnMoreUrl)) {
				try {
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.securus.videoclient")));
				} catch (android.content.ActivityNotFoundException anfe) {
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient")));
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.learnMoreUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Tries one browser package first; if it is not installed, the intent is sent
				// again without a package, and any other error is swallowed.
				intent.setPackage("com.android.chrome");
				try{
					getActivity().startActivity(intent);
				} catch(ActivityNotFoundException e){
					intent.setPackage(null);
					getActivity().startActivity(intent);
				} catch(Exception e){}
			}
		} else if(!AppUtils.isNullOrEmpty(learnMoreUrl)) {
			learnMoreDialog = new LearnMoreDialog(getActivity(), learnMoreText, learnMoreUrl, getResources().getString(R.string.unity_learn_more_short));
			learnMoreDialog.show();
		}
	}

	public void openOffenderLearnMore(LimitedOffender receiver) {
		// The receiver must not be null; its notification URL and text feed the learn-more flow.
		this.openLearnMoreLink(receiver.appNotificationUrl, receiver.appNotification);
	}

	public void showSelectReceiver() {
		this.showError(this.getString(R.string.select_receiver));
	}

	public void showFileTooLarge() {
		this.showError(this.getString(R.string.sns_very_large_file_error));
	}

	public void addSticker(Sticker sticker) {
		// The presenter is marked busy before the download starts; resetToPreview and
		// removeSelectedSticker clear the mark again.
		this.presenter.setProcessing(true);
		this.presenter.logStickerAdded(sticker, analytics);
        JSnapPreviewFragmentView s = this;
		AppUtils.runOnUiThread(() -> s.loadSticker(sticker));
	}

	public void adjustDrawAreaSize(final float width, final float height, final boolean keepFullSize) {
		// Fits the draw area to the picture's aspect ratio inside imvFrame. It reads the frame's
		// laid-out size, so it only works after layout. Example: frame 1000x800, padding 10,
		// margin 20, not full size gives a usable area of 940x780. A 2000x1000 picture (ratio 2
		// against about 1.21) is limited by width, so the area becomes 960 wide and 490 high (470
		// plus 2x10 padding).
		AppUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The posted task may run after the views are unbound; it then does nothing.
				if(drawArea == null) {
					return;
				}
				// The cast requires drawArea's parent to be a RelativeLayout.
				final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawArea.getLayoutParams();
				final int margin = (int)JSnapPreviewFragmentView.this.getResources().getDimension(R.dimen.snap_preview_view_image_margin);
				final int padding = (int)JSnapPreviewFragmentView.this.getResources().getDimension(R.dimen.snap_preview_view_image_padding);			
				float maxWidth = imvFrame.getWidth() - padding * 2;
				float maxHeight = imvFrame.getHeight() - padding * 2;
				if(keepFullSize) {
					params.setMargins(0, 0, 0, 0);
				} else {
					params.setMargins(margin, 0, margin, 0);
					// Margins are only horizontal, so only the width limit shrinks.
					maxWidth -= 2 * margin;
				}
				drawArea.setLayoutParams(params);

				// A picture wider than the available area is limited by width, and a taller one by
				// height; padding is added back on both sides.
				if((width) / (height) > (maxWidth) / (maxHeight)) {
					drawArea.getLayoutParams().height = (int)(maxWidth / width * height) + (padding * 2);
					drawArea.getLayoutParams().width = (int)maxWidth + (padding * 2);
				} else {
					drawArea.getLayoutParams().width = (int)(maxHeight / height * width) + (padding * 2);
					drawArea.getLayoutParams().height = (int)maxHeight + (padding * 2);
				}
				drawArea.requestLayout();
			}
		});
	}

	public void resetToPreview() {
		// Leaves sticker editing: clears the busy flag and cache and shows the send controls
		// again.
		this.presenter.setProcessing(false);
		this.resetPreview();
		this.showSendControls();
	}

	public Bitmap renderPreviewBitmap() {
		// Draws the captured photo scaled over the overlay's full size, then the stickers on top.
		// If the capture wait is interrupted it returns null before the busy flag is cleared.
		final Bitmap imageBitmap = Bitmap.createBitmap(drawableOverlay.getWidth(), drawableOverlay.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(imageBitmap);
		RectF boundingRect = new RectF(0, 0, drawableOverlay.getWidth(), drawableOverlay.getHeight());

		try {
			canvas.drawBitmap( imgPreview.capture(), null, boundingRect, null);
		} catch (InterruptedException e) {
			Logger.logError(e);
			return null;
		}
		this.presenter.setProcessing(false);
		ImageOverlayUtils.drawOverlay(canvas, drawableOverlay);
		return imageBitmap;
	}

	public void hideStickerPopup() {
		AppUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The reference is cleared even when the popup is already closed, so the next
				// purchase flow builds a fresh dialog.
				if(stickerPopup != null) {
					if(stickerPopup.isShowing()) {
						stickerPopup.dismiss();
					}
					stickerPopup = null;
				}
			}
		});
	}

	public void showSendControls() {
		// Send mode: toolbar and sticker buttons hidden, send area and send buttons shown;
		// showToolbarControls does the reverse.
		AppUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				bottomToolBar.setVisibility(View.GONE);
				stickerButtonArea.setVisibility(View.GONE);
				sendArea.setVisibility(View.VISIBLE);
				sendButtonArea.setVisibility(View.VISIBLE);
			}
		});
	}

	public void clearStickerPanel() {
		this.stickerPanel = null;
	}

	public void showNoImageError() {
		this.showError(getString(R.string.sns_no_image_error));
	}
	
	public void removeSelectedSticker(){
		// Removes the sticker at selectedIndex as the presenter sees it, then returns to send mode
		// the same way resetToPreview does.
		this.presenter.removeStickerAt(this.selectedIndex);
		this.presenter.setProcessing(false);
		this.resetPreview();
		this.showSendControls();
	}

	public void setSendEnabled(final boolean enabled) {
		AppUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The button may be unbound by the time the posted task runs.
				if(btnSend != null) {
					btnSend.setEnabled(enabled);
				}
			}
		});
	}

	public Object[] getMenuItems() {
		// Returns a fixed descriptor: a menu key, a screen id, a new JSNSUnavailableFragmentView
		// made on each call, and three flags.
		return new Object[]{"menu.snap.send", 
				ScreenId.SnapUnavailable, new JSNSUnavailableFragmentView(), false, true, false};
	}

	public void showStickerList(final Vector<Sticker> stickers){
		// StickerListLoader fills the toolbar and switches the screen to toolbar mode.
		AppUtils.runOnUiThread(new StickerListLoader(this, stickers));	
	}

	public void showToolbarControls(){
		AppUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				bottomToolBar.setVisibility(View.VISIBLE);
				stickerButtonArea.setVisibility(View.VISIBLE);
				sendArea.setVisibility(View.GONE);
				sendButtonArea.setVisibility(View.GONE);
			}
		});
	}

	public void updateStampCost(final int cost) {
		AppUtils.runOnUiThread(new Runnable(){

			/* (non-Javadoc)
			 * @see java.lang.Runnable#run()
			 */
			@Override
			public void run() {
				// Zero shows the empty-cost text. Otherwise the count is formatted and "s" is
				// added when it is above 1, so 3 gets the suffix and 1 does not.
				if(cost == 0){
					tvStampCost.setText(getString(R.string.cost_sns_empty));
				}else{
					tvStampCost.setText(String.format(getString(R.string.sns_stamp_cost_text), String.valueOf(cost)) + (cost > 1 ? "s" : ""));		
				}
			}		
		});
	}

	public void setPreviewImage(final Bitmap preview) {
		AppUtils.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The previous GPU image is deleted before the new one is set. A null or recycled
				// bitmap, or an unbound view, shows the load error instead.
				if(imgPreview != null && preview != null && !preview.isRecycled()) {
					imgPreview.getGPUImage().deleteImage();
					imgPreview.setImage(preview);
				} else {
					showLoadImageFailed();
				}
			}
		});


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.snap_preview_view, container, false);
		// Views must be bound before the overlay setup below, which uses drawArea and the control
		// areas.
		unbinder = ButterKnife.bind(this, view);

		JPayApplication.getAppComponent().inject(this);

		if (this.getArguments() != null) {
			// Path and filter reach the presenter before the overlay tells it it is ready. With
			// newInstance the filter type is null, and the absent id is read as 0.
			this.presenter.setPicFilePath(this.getArguments().getString("new.pic.file.path.key"));
			this.presenter.setSnsFilter(getArguments().getString("intent.sns.filter.type"),
					getArguments().getInt("intent.sns.filter.id"));
		}
		// The cache is prepared before setupDrawableOverlay, because that call triggers
		// presenter.onOverlayReady.
		ImageOverlayUtils.prepareCache();
		this.setupDrawableOverlay();
		this.initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Closes any dialogs this fragment still has open, so none outlive the view.
		if(this.spReceivers != null && this.spReceivers.getPopUpDialog() != null && spReceivers.getPopUpDialog().isShowing()) {
			this.spReceivers.getPopUpDialog().dismiss();
		}
		if(this.loginDialog != null && loginDialog.isShowing()) {
			this.loginDialog.dismiss();
		}
		if(this.alertDialog != null && alertDialog.isShowing()) {
			this.alertDialog.dismiss();
		}
		if(this.stickerPanel != null && this.stickerPanel.isShowing()) {
			this.stickerPanel.dismiss();
		}
		if(this.passwordDialog != null && this.passwordDialog.isShowing()) {
			this.passwordDialog.dismiss();
		}

        // Clears the saved new card in the cache prefs and sets the saved-card flag before the
        // base class tears the view down.
        CachePrefs.saveNewCard(getActivity(), null);
        CachePrefs.setSavedCard(getActivity(), true);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setReceiverSelection(LimitedOffender receiver) {
		// A null receiver clears the picker. Errors from the picker in either case are logged and
		// not passed on.
		if(receiver == null) {
			try {
				this.spReceivers.clearSelection();
			} catch(Exception e) {
				Logger.logError(e);
			}
			return;
		}
		try {
			this.spReceivers.setSelection(receiver);
		} catch(Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public boolean onBackPressed() {
		// The presenter is told first; the base class decides whether the back press is consumed.
		if(presenter != null) {
			this.presenter.onBackPressed();
		}
		return super.onBackPressed();
	}
	
	
	@Override
	protected SnapPreviewPresenter createPresenter() {
		return new SnapPreviewPresenter();
	}

	@Override
	protected void loadInitialData() {
		this.presenter.loadInitialData();
	}

	public void showLoginDialog() {
		// The dialog is built only if none exists, but the dismiss listener is set on every call.
		// Choosing an inmate stores the login data on the presenter, then authenticates with the
		// password.
		if(this.loginDialog == null) {
			this.loginDialog = new InmateSearchDialog(getActivity(), "userEmail", "userPassword", null, new InmateSearchDialog.InmateSearchListener() {

				@Override
				public void onCancelled() {
				}

				@Override
				public void displayInmateList() {
					if(passwordDialog == null) {
						passwordDialog = new InmateListDialog(getActivity(), "userEmail", "userPassword", this, new InmateListDialog.InmateSelectListener() {

							@Override
							public void onInmateSelected(SoapObject loginData, String userPassword) {
								presenter.currentUser = loginData;
								presenter.authenticate(loginData, userPassword);
							}
						});
					}
					// Setting the field to null on dismiss makes the next inmate list step build a
					// new password dialog.
					passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							passwordDialog = null;
						}
					});
					passwordDialog.show();


				}
			});
		}
		loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				loginDialog = null;
			}
		});
		this.loginDialog.show();
	}

	public void showFileSizeError() {
		this.showError(getString(R.string.sns_added_sticker_get_maximum_file_size));
	}

	public void showEditImageError() {
		this.showError(getString(R.string.sns_edit_image_error));
	}

	public void showSendUnavailableDialog() {
		// The dialog cannot be cancelled; only the button dismisses it and navigates back. It is
		// rebuilt unless one is showing, so a category dialog is never reused for this message.
		if(alertDialog == null || !alertDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		    builder.setMessage(getString(R.string.sns_unavailable_send))
		    		.setCancelable(false)
		    		.setOnCancelListener(DialogInterface::dismiss)
		           .setNegativeButton(getString(R.string.OK), this::dismissAndGoBack);
		    // Create the AlertDialog object
		    alertDialog = builder.create();
		}
		// If the category list is the dialog on screen, nothing is shown here.
		if(!alertDialog.isShowing()) {
			alertDialog.setMessage(getString(R.string.sns_unavailable_send));
			alertDialog.show();
		}
	}

	public void showForbiddenError(String offenderName) {
		// A null or empty name gives the generic forbidden message; otherwise the name is put into
		// the template.
		showError(AppUtils.isNullOrEmpty(offenderName) ? getString(R.string.forbidden_error)
				: String.format(getString(R.string.forbidden_error_with_name), offenderName));
	}

	public void showStickerCategoryEmpty() {
		this.showError(getString(R.string.sns_sticker_category_empty));
	}

	public void showCategoryListError() {
		this.showError(getString(R.string.sns_error_get_sticker_category_list_message));
	}

	public void showStickerItemEmpty() {
		this.showError(getString(R.string.sns_sticker_item_empty));
	}

	public void showStickerItemListError() {
		this.showError(getString(R.string.sns_error_get_sticker_item_list_message));
	}

}
