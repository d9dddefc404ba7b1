/*
 * Hosts the app's fragment screens in named menu stacks, choosing the first screen from the launch
 * intent and later ones from new intents, and routes permission, image-pick and card-update
 * results to the MainPresenter controller. create() seeds an empty stack for every menu key before
 * handleLaunchIntent pushes the first fragment. While resumed, the activity observes the shared
 * EventBus and turns posted events into logout, session renewal, update, OS-check or maintenance
 * screens on the UI thread. Permission work is split in two: post* methods queue a request on the
 * main thread, and private request methods use request codes that must match the ones
 * onRequestPermissionsResult checks.
 */
package com.renlatro.jpaymobileapp.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.account.CloseAccountFragment;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.checkservermaintain.ServerMaintainScreen;
import com.renlatro.jpaymobileapp.events.UpdatedCreditCardsEvent;
import com.renlatro.jpaymobileapp.exception.BrokenFlowException;
import com.renlatro.jpaymobileapp.media.MusicFundMediaAccountActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneyActivity;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;

import app.config.Event;
import app.config.EventBus;

import bus.BusProvider;
import service.EventListener;

import app.device.BadgeCounts;
import cache.CachePrefs;
import app.device.LoginResult;

import app.mail.ResultListener;

import app.model.UpdateInfo;

import app.presenter.MainPresenter;

import app.screens.ActionBarMenuFragment;
import app.screens.BaseMvcFragment;
import app.screens.HomeFragment;
import app.screens.LoginFragment;
import app.screens.MailboxFragment;
import app.screens.MainMenuFragment;
import app.screens.NotificationFragment;
import app.screens.PicPreviewFragment;
import app.screens.RecurringTransFragment;
import app.screens.ScreenId;
import app.screens.SnapSendFragment2;
import app.screens.StampsFragment;

import app.ui.AppUpdateHelper;
import app.ui.OsVersionDialogs;

import app.util.ActivityResultDispatcher;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;

public class JPayMainActivity extends JBaseMVCVMActivity<MainPresenter> implements Observer, EventListener, ResultListener {

	Context appContext;
	/**
	 * Analytics handle passed to AppUtils.logAnalyticsEvent when logoutUser records a log-out.
	 */
	FirebaseAnalytics analytics;
	/**
	 * Holds the single update or OS-check dialog. Both show methods dismiss and drop the previous
	 * one first, so those two dialogs never stack.
	 */
	private AlertDialog activeDialog;
	/**
	 * Reused by showAlertDialog while non-null. The dismiss listener set there sets it back to
	 * null, so the next call builds a fresh dialog.
	 */
	private androidx.appcompat.app.AlertDialog permissionDialog;

	/**
	 * Built in setupImagePicker and drives the chooser-based image pick used before Android 13.
	 */
	private ActivityResultDispatcher imagePicker;

	/**
	 * System photo picker used on Android 13 and later. It is registered as a field initializer
	 * because AndroidX requires launchers to be registered before the activity reaches STARTED.
	 */
	ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(
			new ActivityResultContracts.PickVisualMedia(), uri -> handlePickedImage(uri));

	/**
	 * Supplies the presenter stored as controller, which receives the permission, image and
	 * device-unregister calls made below.
	 */
	@Override protected MainPresenter createController() {
		return new MainPresenter();
	}

	/**
	 * A null uri means the picker closed without a choice, which is treated like pressing back
	 * instead of reporting an image.
	 */
	private void handlePickedImage(Uri uri) {
		if(uri != null) {
			controller.onImagePicked(uri);
		}
		else {
			handleBackPress();
		}
	}

	/**
	 * The layout and injection must be in place before create(), because create() pushes the first
	 * fragment through handleLaunchIntent.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		JPayApplication.getAppComponent().inject(this);
		create();
	}

	/**
	 * Every menu key used by pushMenu calls in this class gets its own empty stack before the
	 * launch intent is handled. setupImagePicker also runs here because registerForActivityResult
	 * must be called before the activity is started.
	 */
	private void create() {
		this.menuStacks = new HashMap<>();
		menuStacks.put("menu.intro", new Stack<>());
		menuStacks.put("menu.snap.send", new Stack<>());
		menuStacks.put("menu.mainmenu", new Stack<>());
		menuStacks.put("menu.notification", new Stack<>());
		menuStacks.put("menu.email", new Stack<>());
		menuStacks.put("menu.velmetor", new Stack<>());
		menuStacks.put("menu.setting", new Stack<>());
		menuStacks.put("menu.money", new Stack<>());
		menuStacks.put("menu.media", new Stack<>());
		menuStacks.put("menu.login", new Stack<>());
		menuStacks.put("menu.register", new Stack<>());
		menuStacks.put("menu.recurring.transfer", new Stack<>());
		menuStacks.put("menu.close.account", new Stack<>());
		handleLaunchIntent(getIntent());
		setupImagePicker();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// Results for request code 9999 become an UpdatedCreditCardsEvent on the bus. status is
		// always empty; RESULT_OK sets success, RESULT_CANCELED sets cancel, and any other code
		// leaves both false.
		if (requestCode == 9999) {
			String status = "";
			boolean isSuccess = resultCode == RESULT_OK;
			boolean isCancel = resultCode == Activity.RESULT_CANCELED;
			BusProvider.getInstance().getBus().post(new UpdatedCreditCardsEvent(status, isSuccess, isCancel));
		}
	}

	@Override protected String getActivityGroup() {
		return "activity.group.main";
	}

	@Override protected String getLogTag() {
		return TAG;
	}

	@Override public void onDestroy() {
		hideProgressDialog();
		super.onDestroy();
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent. An intent without extras returns
		// early, so neither badge counts nor screens change.
		setIntent(intent);
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		Bundle extras = intent.getExtras();
		String action = intent.getAction();
		String type = intent.getType();
		BadgeCounts notiCounts = CachePrefs.getNotificationCount(getApplicationContext());
		// With no cached counts, the update starts from zero for both kinds.
		if (notiCounts == null)
			notiCounts = new BadgeCounts(0, 0);

		// NotificationType 1 updates the email count and any other value updates the velmetor
		// count. For example, NotificationType "1" with ProductBadgeCount "3" sets emailCount to 3
		// and keeps the cached velmetorCount. A missing ProductBadgeCount throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		if (extras.get("NotificationType") != null) {
			if (Integer.parseInt(
					Objects.requireNonNull(extras.get("NotificationType")).toString()) == 1) {
				notiCounts.emailCount = Integer.parseInt(
						Objects.requireNonNull(extras.get("ProductBadgeCount")).toString());
			}
			else {
				notiCounts.velmetorCount = Integer.parseInt(
						Objects.requireNonNull(extras.get("ProductBadgeCount")).toString());
			}

		}
		// Counts are written back even when no notification fields were present, which stores 0/0
		// if nothing was cached.
		CachePrefs.saveNotificationCount(getApplicationContext(), notiCounts);

		// menu
		String menu;
		BaseMvcFragment fragment = null;
		ScreenId shownScreen;
		boolean addBackStack = false;
		boolean playAnimation = false;
		boolean popAndClear = false;

		// An image shared into the app goes to the picture preview of the snap-send menu.
		if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
			menu = "menu.snap.send";
			shownScreen = ScreenId.SnapPickPicture;
		}
		else {
			menu = extras.getString("intent.extra.menu", "");
			// The sub menu extra is a ScreenId ordinal. Values of 0 or below, including the -1
			// default for a missing extra, give null, so no screen is pushed. For example, 3
			// selects ScreenId.values()[3]; an ordinal past the end throws
			// ArrayIndexOutOfBoundsException.
			int subMenuValue = extras.getInt("intent.extra.sub.menu", -1);
			shownScreen = (subMenuValue > 0) ? ScreenId.values()[extras.getInt("intent.extra.sub.menu")] : null;
		}

		// Only the menu and screen pairs listed below produce a fragment. Any other pair leaves
		// fragment null, so nothing is pushed.
		if (!AppUtils.isNullOrEmpty(menu) && shownScreen != null) {
			switch (menu) {
				case "menu.snap.send":
					switch (shownScreen) {
						case SnapUnavailable:
							fragment = new ActionBarMenuFragment();
							addBackStack = true;
							break;

						case SnapPickPicture: {
							String filePath = extras.getString("intent.extra.sub.menu.data.string");
							// With no file path extra, the preview is built from the share intent
							// itself.
							fragment = AppUtils.isNullOrEmpty(filePath) ?
									PicPreviewFragment.fromShareIntent(this, intent) :
									PicPreviewFragment.newInstance(filePath);
							break;
						}

						// Any other snap-send screen opens the send screen and clears the menu's
						// stack, without adding a back-stack entry.
						default:
							fragment = new SnapSendFragment2();
							popAndClear = true;
							break;
					}
					break;

				case "menu.email":
					switch (shownScreen) {
						case Stamps:
							fragment = new StampsFragment();
							addBackStack = true;
							popAndClear = true;
							playAnimation = extras.getBoolean("intent.extra.screen.data.animation");
							break;
					}
					break;

				case "menu.notification":
					switch (shownScreen) {
						case NotificationList:
							fragment = new NotificationFragment();
							addBackStack = true;
							popAndClear = true;
							playAnimation = extras.getBoolean("intent.extra.screen.data.animation");
							break;
					}
					break;

				case "menu.recurring.transfer":
					switch (shownScreen) {
						case RecurringTrans:
							fragment = new RecurringTransFragment();
							addBackStack = true;
							popAndClear = true;
							playAnimation = extras.getBoolean("intent.extra.screen.data.animation");
							break;
					}
					break;

				case "menu.close.account":
					switch (shownScreen) {
						case CloseAccount:
							fragment = new CloseAccountFragment();
							addBackStack = true;
							popAndClear = true;
							playAnimation = extras.getBoolean("intent.extra.screen.data.animation");
							break;
					}
					break;
			}

			if (fragment != null) {
				// The screen name doubles as the fragment tag.
				pushMenu(menu, shownScreen, fragment, popAndClear, playAnimation, shownScreen.toString(),
					addBackStack);
			}
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// After toggling settings, the item is still offered to the current fragment, whose answer
		// becomes the return value. If the lookup fails, the error is logged and the superclass
		// handles the item.
		if (id == R.id.menu_settings) {
			toggleSettingsFragment();
		}

		try {
			Fragment fragment = findCurrentFragment(currentMenu);
			if (fragment != null) {
				return fragment.onOptionsItemSelected(item);
			}
		}
		catch (BrokenFlowException e) {
			Logger.error(e);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
		int[] grantResults) {
		// 818 camera, 822 write storage, 823 read storage, 824 write storage for capture, 828
		// permission list. Code 826 from requestPermissionArray is not matched and goes to the
		// superclass. An empty grantResults array, which Android sends when the request is
		// interrupted, reports nothing to the controller.
		if (requestCode == 818) {
			if (grantResults.length >= 1) {
				controller.onCameraPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
			}
		}
		else if (requestCode == 822) {
			if (grantResults.length >= 1) {
				controller.onWriteStoragePermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
			}
		}
		else if (requestCode == 823) {
			if (grantResults.length >= 1) {
				controller.onReadStoragePermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
			}
		}
		else if (requestCode == 824) {
			if (grantResults.length >= 1) {
				controller.onCaptureStoragePermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
			}
		}
		else if (requestCode == 828) {
			if (grantResults.length >= 1) {
				controller.onPermissionsResult(grantResults);
			}
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// Observation is paired with onPause, so events posted while the activity is paused never
		// reach it.
		EventBus.getInstance().addObserver(this);
	}

	@Override protected void onPause() {
		EventBus.getInstance().deleteObserver(this);
		super.onPause();
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		// If saving state throws, the user is logged out and the error is logged instead of the
		// exception propagating.
		try {
			super.onSaveInstanceState(outState);
		}
		catch (Exception e) {
			logout();
			Logger.error(e);
		}
	}

	@Override public void onSuccess(String message) {
		AppUtils.dismissLoading();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override public void onError(String message) {
		// A purchase-cancel message gets a long toast; all other errors go through showMessage.
		if (message.equalsIgnoreCase(getString(R.string.stamp_purchase_cancelled))) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
		else {
			showMessage(message);
		}
	}

	@Override public void showLoading() {
		showProgressDialog("", getString(R.string.loading), true);
	}

	public boolean isResultCanceled(int resultCode) {
		return resultCode == Activity.RESULT_CANCELED;
	}

	@Override public Activity getActivity() { return this; }

	public void openUrl(String navigationUrl) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(navigationUrl)));
	}

	public void openMusicFund() {
		startActivity(new Intent(this, MusicFundMediaAccountActivity.class));
	}

	/**
	 * Clears the session and menus, then shows login with a file path while clearing the login
	 * stack. Unlike logout, it does not unregister the device.
	 */
	public void navigateToLoginWith(String filePath) {
		logoutUser();
		pushMenu(
			"menu.login",
			ScreenId.Login,
			LoginFragment.newInstanceWithFilePath(filePath),
			true, false,
			ScreenId.Login.toString(), false);
	}

	public void navigateToLoginDefault() {
		logout();
	}

	/**
	 * The device is unregistered only when a profile is loaded, no app crash has been recorded,
	 * and a cached token exists. The session is always cleared and login pushed afterwards. data
	 * is ignored.
	 */
	@Override public void logout(Object... data) {
		if (Session2.userProfile != null && !CachePrefs.hasAppCrashed(getActivity())) {
			LoginResult loginResult = CachePrefs.getNotificationToken(this);
			if (loginResult != null) {
				controller.unregisterDevice(loginResult.token, loginResult.userId, loginResult.deviceId);
			}
		}
		logoutUser();
		pushMenu("menu.login", ScreenId.Login, new LoginFragment(), true, false,
			ScreenId.Login.toString(), false);
	}

	/**
	 * Observable notifications may arrive on any thread, so handling is posted to the UI thread.
	 * The try only catches failures while posting, or while handling when already on the UI
	 * thread, because runOnUiThread runs the action immediately in that case.
	 */
	@Override public void update(Observable arg0, Object arg1) {
		try {
			this.runOnUiThread(() -> handlePushEvent(arg1));
		}
		catch (Exception e) {
			Logger.error(e);
		}

	}

	/**
	 * Empties the stack of whichever menu is current, then pops with no saved state.
	 */
	public void resetToMainMenu() {
		clearMenu(currentMenu);
		popFragment(null);
	}

	public void openSendMoney() {
		startActivity(new Intent(this, SendMoneyActivity.class));
	}

	public void dismissDialog2() {
		if (permissionDialog != null) {
			// Dismissing fires the listener installed in showAlertDialog, which also sets
			// permissionDialog back to null.
			permissionDialog.dismiss();
		}
	}

	/**
	 * The post* methods below defer their work to the main thread, so they can be called from the
	 * presenter on any thread.
	 */
	public void postRequestCamera() {
		AppUtils.runOnMainThread(this::requestCameraPermission);
	}

	public boolean hasCameraPermission() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The raw list must hold only Strings; any other element makes toArray(new String[0]) throw
	 * ArrayStoreException.
	 */
	public void postRequestPermissionArray(ArrayList list) {
		AppUtils.runOnMainThread(() -> requestPermissionArray(list));
	}

	/**
	 * Returns false for the intro, login, main menu, notification list and registration screens,
	 * and true for every other screen.
	 */
	public boolean isNonMainScreen() {
		switch (currentSubScreen) {
			case IntroScreen:
			case Login:
			case MainMenu:
			case NotificationList:
			case Register:
			case RegisterSearchInmate:
			case RegisterSelectInmate:
			case RegisterInmateInfo:
				return false;
			default:
				return true;
		}
	}

	public void postRequestPermissionList(List list) {
		AppUtils.runOnMainThread(() -> requestPermissionList(list));
	}

	public void postOpenPhotoPicker() {
		AppUtils.runOnMainThread(() -> openPhotoPicker());
	}

	public void postExitFullscreen() {
		AppUtils.runOnMainThread(this::exitFullscreen);
	}

	public boolean hasRecordAudioPermission() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
				== PackageManager.PERMISSION_GRANTED;
	}

	public String getCameraPermission() {
		return Manifest.permission.CAMERA;
	}

	public String getReadStoragePermission() {
		return Manifest.permission.READ_EXTERNAL_STORAGE;
	}

	public String getWriteStoragePermission() {
		return Manifest.permission.WRITE_EXTERNAL_STORAGE;
	}

	public String getPostNotificationsPermission() {
		return Manifest.permission.POST_NOTIFICATIONS;
	}

	public void postRequestReadStorage() {
		AppUtils.runOnMainThread(this::requestReadStoragePermission);
	}

	public boolean hasPostNotificationsPermission() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS)
				== PackageManager.PERMISSION_GRANTED;
	}

	public String getPhoneStatePermission() {
		return Manifest.permission.READ_PHONE_STATE;
	}

	public void postRequestWriteStorage() {
		AppUtils.runOnMainThread(this::requestWriteStoragePermission);
	}

	public boolean hasReadPhoneStatePermission() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED;
	}

	public boolean hasReadStoragePermission() {
		// On Android 13 and later this reports granted without checking. That matches
		// openPhotoPicker, which uses the system photo picker on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return true;
		}
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	public boolean hasWriteStoragePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				|| ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	public void postRequestWriteStorageForCapture() {
		AppUtils.runOnMainThread(this::requestWriteStoragePermissionForCapture);
	}

	public void postEnterFullscreen() {
		AppUtils.runOnMainThread(this::enterFullscreen);
	}

	/**
	 * Performs the same check as hasReadPhoneStatePermission.
	 */
	public boolean hasPhoneStatePermission() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED;
	}

	public void openVelmetor() {
		startActivity(new Intent(this, VelmetorActivity.class));
	}

	public String getRecordAudioPermission() {
		return Manifest.permission.RECORD_AUDIO;
	}

	/**
	 * hideLoadingIndicator only hides the support action bar; it does not touch the progress
	 * dialog.
	 */
	public void postHideLoading() {
		AppUtils.runOnMainThread(this::hideLoadingIndicator);
	}

	/**
	 * For the five menus listed, when the main-menu stack is non-empty, this returns that stack's
	 * top and also switches currentMenu and currentSubScreen to the main menu as a side effect.
	 * For example, current "menu.email" over a main-menu stack holding one fragment returns that
	 * fragment. Every other case returns null.
	 */
	@Override protected BaseMvcFragment createFallbackFragment() {
		String menu = currentMenu;
		BaseMvcFragment fallbackFragment = null;
		switch (menu) {
			case "menu.recurring.transfer":
			case "menu.close.account":
			case "menu.snap.send":
			case "menu.email":
			case "menu.notification":
				if (menuStacks.get("menu.mainmenu").size() > 0) {
					fallbackFragment = menuStacks.get("menu.mainmenu").peek();
					currentMenu = "menu.mainmenu";
					currentSubScreen = ScreenId.MainMenu;
				}
				break;
		}
		return fallbackFragment;
	}

	/**
	 * The dispatcher wraps a StartActivityForResult launcher and acts only on the pick-image
	 * request code. RESULT_OK sends a Uri to the controller; RESULT_CANCELED acts as back; other
	 * codes are ignored.
	 */
	private void setupImagePicker() {
		ActivityResultLauncher<Intent> launcher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> handleActivityResult(result));

		imagePicker = new ActivityResultDispatcher(launcher) {
			@Override protected void onResult(Intent intent, int requestCode, int resultCode) {
				if (requestCode == AppUtils.getPickImageRequestCode()) {
					if (resultCode == RESULT_OK) {
						Uri imageUri = null;
						// With extras present, the Uri is the intent data, which can be null and
						// is still passed on. With no intent, or neither extras nor data, the
						// temporary file given to the gallery apps as EXTRA_OUTPUT is used. With
						// only data, that data is used.
						if (intent != null && intent.getExtras() != null) {
							try {
								imageUri = getIntentData(intent);
							}
							catch (Exception e) {
								Logger.error(e);
							}
						}
						else if (intent == null || (intent.getExtras() == null && intent.getData() == null)) {
							imageUri = AppUtils.getFileUri(
									getApplicationContext(),
									"snap_n_send_temporary_pic.png");
						}
						else if (intent.getExtras() == null && intent.getData() != null) {
							imageUri = getIntentData(intent);
						}

						controller.onImagePicked(imageUri);
					}
					else if (resultCode == RESULT_CANCELED) {
						handleBackPress();
					}
				}
			}
		};
	}

	private void handleActivityResult(ActivityResult result) {
		// Hands every StartActivityForResult result to the dispatcher built in setupImagePicker.
		imagePicker.dispatch(result);
	}

	private Uri getIntentData(Intent intent) {
		return intent.getData();
	}

	/**
	 * Log tag returned by getLogTag and used by the launch-intent debug line.
	 */
	private static final String TAG = JPayMainActivity.class.getSimpleName();

	private void enterFullscreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// OR-ing sets only the fullscreen bit; exitFullscreen clears it with AND-NOT, so the other
		// window flags are kept.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
	}

	private void hideLoadingIndicator() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
	}

	private void exitFullscreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		if (getSupportActionBar() != null) {
			getSupportActionBar().show();
		}
	}

	private void requestCameraPermission() {
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.CAMERA },
				818);
	}

	/**
	 * Uses request code 826.
	 */
	private void requestPermissionArray(ArrayList listReq) {
		ActivityCompat.requestPermissions(this, (String[]) listReq.toArray(new String[0]),
				826);
	}

	private void requestPermissionList(List listReq) {
		ActivityCompat.requestPermissions(this, (String[]) listReq.toArray(new String[0]),
				828);
	}

	private void requestReadStoragePermission() {
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
				823);
	}

	private void requestWriteStoragePermission() {
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				822);
	}

	private void requestWriteStoragePermissionForCapture() {
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				824);
	}

	/**
	 * Content for showAlertDialog. An empty or null button text leaves that button off the dialog.
	 */
	public interface DialogContent {
		String getTitle();

		String getMessage();

		String getNegativeButtonText();

		String getPositiveButtonText();

		DialogInterface.OnClickListener getNegativeButtonListener();

		DialogInterface.OnClickListener getPositiveButtonListener();
	}

	private void clearDialogOnDismiss(DialogInterface pl) {
		this.permissionDialog = null;
	}

	/**
	 * A null config shows nothing. If a dialog is already held, the newly built content is not
	 * applied and the held dialog is shown again.
	 */
	public void showAlertDialog(final DialogContent config) {
		if (config == null) {
			return;
		}

		androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this)
				.setMessage(config.getMessage())
				.setTitle(config.getTitle());

		if (!AppUtils.isNullOrEmpty(config.getPositiveButtonText())) {
			dialogBuilder.setPositiveButton(config.getPositiveButtonText(), config.getPositiveButtonListener());
		}
		if (!AppUtils.isNullOrEmpty(config.getNegativeButtonText())) {
			dialogBuilder.setNegativeButton(config.getNegativeButtonText(), config.getNegativeButtonListener());
		}

		if (permissionDialog == null) {
			permissionDialog = dialogBuilder.create();
		}

		// The listener is reinstalled on every show so the reference is dropped whenever the
		// dialog goes away.
		permissionDialog.setOnDismissListener(dl -> clearDialogOnDismiss(dl));

		permissionDialog.show();
	}

	private void openPhotoPicker() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
					.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
					.build());
		}
		else {
			Uri imageUri = AppUtils.getFileUri(getApplicationContext(), "snap_n_send_temporary_pic.png");

			Intent cameraIntent = new Intent();
			// Intent Chooser

			List<Intent> intentList = new ArrayList<>();
			Intent chooserIntent = Intent.createChooser(cameraIntent, "Select Photo Applications");

			cameraIntent.setType("image/*");
			cameraIntent.setAction(Intent.ACTION_GET_CONTENT);

			PackageManager pm = getPackageManager();
			Intent galleryIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");
			List<ResolveInfo> galleryList = pm.queryIntentActivities(galleryIntent, 0);

			for (ResolveInfo res : galleryList) {
				String packageName = res.activityInfo.packageName;
				final Intent intent = new Intent(galleryIntent);
				intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				intent.setPackage(packageName);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intentList.add(intent);
			}

			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[] {}));
			// If no app can handle the chooser, the activity finishes with RESULT_CANCELED and an
			// error message extra instead of staying open.
			try {
				imagePicker.launch(AppUtils.getPickImageRequestCode(), chooserIntent);
			}
			catch (ActivityNotFoundException ex) {
				Logger.error(ex);
				Intent errorIntent = new Intent();
				errorIntent.putExtra("extra.error.intent.attachment.message",
						getString(R.string.no_choose_intent_error_message));
				setResult(RESULT_CANCELED, errorIntent);
				finish();
			}
		}
	}

	private void onSessionExpiredConfirm(android.content.DialogInterface dialog, int id) {
		logout();
	}

	/**
	 * The dialog cannot be cancelled, so the only way out is OK, which logs the user out.
	 */
	public void showSessionExpiredDialog() {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setTitle(R.string.session_expired_title).setMessage(R.string.session_expired_message)
				.setCancelable(false).setPositiveButton(R.string.ok, this::onSessionExpiredConfirm);

		androidx.appcompat.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Both buttons turn the update prompt off; only the positive one opens the store listing.
	 */
	private void onDialogPositiveClick(View view) {
		AppUtils.openStoreListing(this);
		CachePrefs.setUpdatePromptEnabled(this, false);
	}

	private void onDialogNegativeClick(View view) {
		CachePrefs.setUpdatePromptEnabled(this, false);
	}

	/**
	 * Listeners set directly on the buttons replace the AlertDialog click handling that would
	 * dismiss it, so the dialog stays open after a tap. showUpdateDialog installs this only when
	 * the app is below the minimum version.
	 */
	private void setupDialogButtons(DialogInterface dialogInterface) {
		AlertDialog dialog = (AlertDialog) dialogInterface;
		Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		okButton.setOnClickListener(view -> onDialogPositiveClick(view));
		neutralButton.setOnClickListener(view -> onDialogNegativeClick(view));
	}

	/**
	 * Records the log-out, clears the session and empties every menu stack. Callers push the next
	 * screen afterwards, so it lands on empty stacks.
	 */
	private void logoutUser() {
		AppUtils.logAnalyticsEvent("Account", analytics, "Log out");
		Logger.debug(getClass().getSimpleName(), "Logout");
		AppUtils.clearUserSession(this);
		clearAllMenus();
	}

	private void handlePushEvent(Object arg1) {
		Event event = (Event) arg1;
		// For a 401 event, data is an Object array whose first element is a Boolean. When that
		// flag is false, MainActivityCallback runs with the whole array.
		if ("push.event.401.error".equals(event.name)) {
			if (event.data != null) {
				Object[] params = ((Object[]) event.data);
				if (!((Boolean) params[0])) {
					executeTask(new MainActivityCallback(this, params));
				}
			}
		}
		else if ("push.event.log.out".equals(event.name)) {
			ActionbarActivity.logOut(this);
		}
		else if ("event.check.os".equals(event.name)) {
			showSystemCheckDialog();
		}
		else if ("event.update.app".equals(event.name)) {
			// data[0] is the UpdateInfo and data[1] is the Boolean telling whether the update is
			// required.
			showUpdateDialog(((UpdateInfo) (((Object[]) event.data)[0])),
					((Boolean) (((Object[]) event.data)[1])));

		}
		else if ("push.event.server.maintain".equals(event.name)) {
			ServerMaintainScreen.start(this);
		}
	}

	private void showUpdateDialog(UpdateInfo info, boolean isNecessary) {
		// check and dismiss if showing
		if (activeDialog != null && activeDialog.isShowing()) {
			activeDialog.dismiss();
			activeDialog = null;
		}

		// The notes and version always come from Session2, overwriting what the event carried. A
		// null info passes an empty version.
		if (info != null) {
			info.notes = Session2.releaseNotes;
			info.version = Session2.releaseNotesVersion;
		}

		activeDialog = AppUpdateHelper.createUpdateDialog(
				this, info == null ? "" : info.version, isNecessary, AppUtils.getAppVersion(this));
		// createUpdateDialog may return null, in which case nothing is shown. When compareVersions
		// returns a negative value for the current version against Session2.minVersion, the
		// buttons are rewired so the dialog cannot be closed by tapping them.
		if (activeDialog != null) {
			if (AppUtils.compareVersions(
					AppUtils.getAppVersion(this),
					Session2.minVersion) < 0) {
				activeDialog.setOnShowListener(dialogInterface -> setupDialogButtons(dialogInterface));
			}
			activeDialog.show();
		}
	}

	private void showSystemCheckDialog() {
		// check and dismiss if showing
		if (activeDialog != null && activeDialog.isShowing()) {
			activeDialog.dismiss();
			activeDialog = null;
		}

		activeDialog = OsVersionDialogs.showOsVersionDialog(this);
		activeDialog.show();
	}

	private void handleLaunchIntent(Intent intent) {
		// With no intent, nothing is pushed and the menu stacks stay empty.
		if (intent == null) {
			return;
		}
		Bundle extras = intent.getExtras();

		String menu;
		BaseMvcFragment fragment = null;
		// IntroScreen is the default so the push at the end has a screen even on the no-extras
		// path.
		ScreenId shownScreen = ScreenId.IntroScreen;
		boolean addBackStack = false;
		boolean playAnimation = false;
		boolean popAndClear = false;
		boolean logout = false;

		if (extras != null) {
			String action = intent.getAction();
			String mimeType = intent.getType();

			if (Intent.ACTION_SEND.equals(action) && mimeType != null && mimeType.startsWith("image/")) {
				menu = "menu.snap.send";
				shownScreen = ScreenId.SnapPickPicture;
			}
			else if (AppUtils.isNullOrEmpty(extras.getString("intent.extra.push.notification.menu"))
					&& !extras.getBoolean("intent.extra.fcm.notification", false)) {
				// When a menu is already showing and the intent names no menu or gives sub menu 0,
				// nothing changes.
				if (!AppUtils.isNullOrEmpty(currentMenu)
						&& (AppUtils.isNullOrEmpty(extras.getString("intent.extra.menu"))
						|| extras.getInt("intent.extra.sub.menu") == 0)) {
					return;
				}

				// A missing menu means the intro menu, and sub menu 0 means IntroScreen; any other
				// value is a ScreenId ordinal. For example, "menu.email" with the Stamps ordinal
				// opens StampsFragment with animation.
				menu = AppUtils.isNullOrEmpty(extras.getString("intent.extra.menu"))
						? "menu.intro"
						: extras.getString("intent.extra.menu");
				shownScreen = extras.getInt("intent.extra.sub.menu") == 0
						? ScreenId.IntroScreen
						: ScreenId.values()[extras.getInt("intent.extra.sub.menu")];
				logout = extras.getBoolean("intent.extra.log.out");
			}
			else if (currentSubScreen == ScreenId.MainMenu) {
				return;
			}
			else if (extras.getBoolean("intent.extra.fcm.is.marketing.notification", false)) {
				// Stacks are cleared only for a logged-out user, so a logged-in user keeps their
				// screens beneath the notification list.
				if (!AppUtils.isLoggedIn()) {
					clearAllMenus();
				}
				menu = "menu.notification";
				shownScreen = ScreenId.NotificationList;
			}
			else {
				// clear menu
				clearAllMenus();
				menu = "menu.intro";
				shownScreen = ScreenId.IntroScreen;
			}

			if (!AppUtils.isNullOrEmpty(menu)) {
				// Every recognised menu clears its stack by default; the two picture-related
				// snap-send screens below turn that off.
				popAndClear = true;
				switch (menu) {
					case "menu.snap.send":
						switch (shownScreen) {
							case SnapUnavailable:
								fragment = new ActionBarMenuFragment();
								addBackStack = true;
								popAndClear = false;
								break;
							case SnapPickPicture:
								String filePath = extras.getString("intent.extra.sub.menu.data.string");
								fragment = AppUtils.isNullOrEmpty(filePath) ?
										PicPreviewFragment.fromShareIntent(this, intent) :
										PicPreviewFragment.newInstance(filePath);
								popAndClear = false;
								break;
							default:
								fragment = SnapSendFragment2.newInstance(true);
						}
						break;

					case "menu.email":
						addBackStack = true;
						switch (shownScreen) {
							case Stamps:
								fragment = new StampsFragment();
								playAnimation = true;
								break;
							default:
								fragment = MailboxFragment.newInstance(true, false);
								break;
						}
						break;

					case "menu.intro": {
						// The intro menu always shows IntroScreen, whatever sub menu was sent.
						shownScreen = ScreenId.IntroScreen;
						String menuData = extras.getString("intent.extra.push.notification.menu");
						fragment = AppUtils.isNullOrEmpty(menuData) ?
								new HomeFragment() :
								HomeFragment.newInstance(menuData);
						break;
					}

					case "menu.login": {
						String menuData = extras.getString("intent.extra.push.notification.menu");
						fragment = AppUtils.isNullOrEmpty(menuData) ?
								new LoginFragment() :
								LoginFragment.newInstanceWithPushType(menuData);
						break;
					}

					case "menu.recurring.transfer":
						fragment = new RecurringTransFragment();
						addBackStack = true;
						break;

					case "menu.close.account":
						fragment = new CloseAccountFragment();
						addBackStack = true;
						break;

					case "menu.mainmenu": {
						String menuData = extras.getString("intent.extra.push.notification.menu");
						fragment = AppUtils.isNullOrEmpty(menuData) ?
								new MainMenuFragment() :
								MainMenuFragment.newInstance(menuData);
						addBackStack = true;
						break;
					}

					case "menu.notification":
						fragment = new NotificationFragment();
						addBackStack = true;
						break;

					// An unknown menu leaves fragment null, so HomeFragment is pushed under the
					// intro menu without clearing its stack.
					default:
						// unknown menus fall back to the intro screen
						popAndClear = false;
						menu = "menu.intro";
						shownScreen = ScreenId.IntroScreen;
						break;
				}
			}
		}
		else {
			// With no extras at all, the first screen is HomeFragment on the intro menu.
			menu = "menu.intro";
		}

		if (fragment == null) {
			fragment = new HomeFragment();
		}

		// Only the explicit-menu branch can set this flag. Unlike logout(), the crash flag is not
		// checked before unregistering, and the session is cleared before the push so the chosen
		// screen starts on empty stacks.
		if (logout) {
			if (Session2.userProfile != null) {
				LoginResult loginResult = CachePrefs.getNotificationToken(this);
				if (loginResult != null) {
					controller.unregisterDevice(loginResult.token, loginResult.userId, loginResult.deviceId);
				}
			}
			logoutUser();
		}

		Logger.debug(TAG, "First memu " + menu + " subscreen " + shownScreen + " fragment " +
				fragment.getTag());
		pushMenu(menu, shownScreen, fragment, popAndClear, playAnimation, shownScreen.toString(),
				addBackStack);
	}

	/**
	 * Forwards the bundle to the base class's popAndClearFragment.
	 */
	public void postSaveState(Bundle bundle) {
		popAndClearFragment(bundle);
	}

	/**
	 * Forwards the bundle to the base class's popToPreviousFragment.
	 */
	public void postRestoreState(Bundle bundle) {
		popToPreviousFragment(bundle);
	}
}
