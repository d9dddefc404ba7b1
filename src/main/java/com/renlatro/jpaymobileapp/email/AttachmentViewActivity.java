/*
 * Lets the user pick an email attachment source from a system chooser, then turns the pick into a
 * result for the calling screen. launchChooser builds the chooser from the contact's access: eCard
 * themes, a document or photo picker, and camera apps. Entries that point back at this activity
 * are answered at once by a second instance in onCreate, and every launched result comes back
 * through the dispatcher's onResult in initLauncher. Photos are decoded, downsampled and rotated
 * by decodeBitmap for preview, and their URIs go back to the caller when the attach button runs;
 * eCards go through theme fetch, category dialog, picker, draft save and attach tasks. Counts,
 * names, bitmaps and flags are shared with other screens through static AppState and Session2
 * fields, which launchChooser clears through resetAttachmentState before each new chooser.
 */
package com.renlatro.jpaymobileapp.email;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import service.ServiceError;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.checkservermaintain.ServerMaintainScreen;

import app.model.WsResult;

import app.util.ActivityResultDispatcher;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import android.app.ProgressDialog;
import app.util.Session2;
import app.util.UriResolver;

import app.mail.SelfAddressMode;

import com.renlatro.jpaymobileapp.email.ecard.ThemeFetchTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.screens.ScreenId;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

import app.task2.MailAttachmentTask;
import app.task2.SaveEmailDraftTask;

import crash.CrashHandler;

import com.caverock.androidsvg.SVG;

public class AttachmentViewActivity extends AppCompatActivity {

	/**
	 * Class.toString gives the "class " prefix plus the full name; it is used only as the tag of
	 * the debug log in onWindowFocusChanged.
	 */
	private final String TAG = AttachmentViewActivity.class.toString();

	/**
	 * Set to this activity in bindViews; used for toasts, decoding and building tasks.
	 */
	Context context;
	private Button attachButton;
	/**
	 * Always this same activity after bindViews, so finishing it ends this screen and delivers any
	 * result set just before.
	 */
	private Activity hostActivity;

	/**
	 * eCard categories from the last successful theme fetch; dialog positions and
	 * AppState.selectedCategoryIndex index into it, so it must be filled before showCategoryDialog
	 * or the back-key reopen path runs.
	 */
	private Vector categories;
	
	private boolean selfAddressed;
	private String currentMessage;
	private int inmateId;
	/**
	 * Set only when SaveEmailDraftTask succeeds; 0 means no draft was made, and the result intents
	 * send it back as "attachment.draft.id".
	 */
	private int draftId;
	private int facilityId;

	/**
	 * Passed to intentLauncher.launch with the chooser; set to 1337 only on the document-picker
	 * path for SDK S_V2 and below, otherwise it keeps its default 0.
	 */
	private int requestCode;

	private String inmateName;
	/**
	 * -1 means no limit; every limit check skips itself on that value.
	 */
	private int maxAttachments;
	/**
	 * Static, so decoded bitmaps outlive this instance; its non-null entries are recycled and
	 * removed before a new multi-selection fills it.
	 */
	public static ArrayList attachedBitmaps;
	/**
	 * Decode result of the last single selection, set even when decoding gave null.
	 */
	public static Bitmap lastBitmap;
	private ImageView imageView = null;
	/**
	 * URIs from a multi-selection, returned to the caller under "arrayAttachUri" by
	 * onAttachClicked; stays null if no multi-selection happened.
	 */
	private ArrayList attachedUris;
	/**
	 * Camera output entry made in onCreate; each camera intent writes to it, onResult uses it when
	 * a result carries no data URI, and deleteCameraUri removes it if it is still empty.
	 */
	private Uri cameraUri = null;

	private AlertDialog alertDialog;

	/**
	 * Dismisses only a showing dialog, then drops the reference so showProgress always builds a
	 * fresh one; any exception is logged, not rethrown.
	 */
	private void dismissProgressDialog() {
		try {
			if ( progressDialog != null ) {
				if ( progressDialog.isShowing() ) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		} catch ( Exception e ) {
			Logger.logException( e );
		}

    }

	/**
	 * Reads the DISPLAY_NAME column of the first row; returns an empty string when the query gives
	 * no cursor or no row, which decodeBitmap then splits into an empty extension.
	 */
	private String getDisplayName (Uri uri){

		String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
		String fileName = "";
		//Query the content resolver for the display name
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			int index = cursor.getColumnIndex(projection[0]);
			fileName = cursor.getString(index);
			cursor.close();
		}
		return fileName;
	}
	/**
	 * Callbacks for the theme fetch started from onResult. Only network and timeout errors show a
	 * dialog, whose OK relaunches the chooser; other errors just hide progress. A failure ends the
	 * screen, and success stores the themes and shows the category dialog.
	 */
	private final ThemeFetchTask.ThemeFetchListener themeFetchListener = new ThemeFetchTask.ThemeFetchListener() {
		@Override
		public void onError( ServiceError error ) {
			AttachmentViewActivity.this.hideProgress();
			if ( error != null ) {
				if ( (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR) || (error.type == ServiceError.ErrorType.TIMEOUT_ERROR) ) {
					AttachmentViewActivity.this.showNetworkError( AttachmentAction.reOpenCreateAndStartChooser );
				}
			}
		}

		@Override
		public void onFailure( String errorMessage ) {
			AttachmentViewActivity.this.hideProgress();
			attachButton.setVisibility( View.GONE );
			hostActivity.finish();
		}

		@Override
		public void onSuccess( Vector themes ) {
			AttachmentViewActivity.this.hideProgress();

			categories = themes;
			showCategoryDialog();
		}
	};

	/**
	 * Ignores null so a failed decode leaves the current image in place.
	 */
	private void showBitmap(Bitmap bitmap) {
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * True only when the session holds more than one eCard theme; this alone is enough to add the
	 * eCard entry to the chooser, even without eCard access.
	 */
	private boolean hasMultipleEcardCategories(){
		if (Session2.ecardThemes != null&& Session2.ecardThemes.size() > 1) {
			return true;
		}
		return false;
	}
	// returns the chosen entry (ecard, camera or photo picker) to the caller
	private void handleTextExtra(Intent data) {		String entry = data.getExtras().getString(Intent.EXTRA_TEXT);
		Intent resultIntent = new Intent();
			resultIntent.putExtra(entry,true);
			setResult(Activity.RESULT_OK,resultIntent);
			finish();
	}


	/**
	 * Registered at field initialisation so it exists before the activity starts, as the result
	 * API requires; the system picker caps a selection at 50 items.
	 */
	ActivityResultLauncher photoPickerLauncher = registerForActivityResult(new ActivityResultContracts
			.PickMultipleVisualMedia(50), uris -> {
				handlePhotoPickerResult(uris);
	});

	// handle result of photo picker -- android 13 & above versions
	private void handlePhotoPickerResult(List<Uri> result) {
		// An empty list means the picker was closed without a pick, so the screen ends. Otherwise
		// the first URI serves as the single item and the full list as the multi-selection; a
		// one-item list takes the single path in handleSelectedUris.
		if (!result.isEmpty()) {
			ArrayList<Uri> uris = new ArrayList<>(result);
			Uri uri = uris.get(0);
			handleSelectedUris(uri, uris);
		} else {
			hostActivity.finish();
		}
	}

	// extract data set by chooser intent :
	@SuppressLint("Range")
	private void handleSelectedUris(Uri data, ArrayList<Uri> clipUris ) {
		// Routes a pick by how many URIs came back: several go through the limit check, bulk
		// decode and an immediate attach; one is decoded and previewed.
		String name;
		try {
			// A null URI or a URI with no scheme throws here and ends in the error toast and
			// finish below.
			String scheme = data.getScheme();
			if (scheme.equalsIgnoreCase("content")) {
				// Handle content:// URIs
				 name = getDisplayName(data);
			} else if (scheme.equalsIgnoreCase("file")) {
				// Handle file:// URIs (e.g., from the file system)
				 name = data.getPath();
			} else {
				//Handle other schemes
				 name = data.toString();
			}
		} catch (Exception e) {
			Logger.logException(e);
			Toast.makeText(context, "Error reading file.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// The request is refused only when the count is already above the limit; e.g. max 5 with
		// count 6 shows the toast and ends the screen, while count 5 goes on.
		if (maxAttachments != -1 && AppState.attachmentCount > maxAttachments) {
			Toast.makeText(hostActivity , "You have reached the maximum amount of attachments.", Toast.LENGTH_LONG).show();
			hostActivity.finish();
		} else {
			if (AppState.attachmentNames == null)
				AppState.attachmentNames = new ArrayList<>();
			if (clipUris != null && clipUris.size() > 1) {
				// Room left is max minus count; e.g. max 5, count 3 and four picks gives 2 < 4, so
				// a cancel result asks for at most 2 files and tells the caller to refresh its
				// attachments.
				if (maxAttachments != -1 && maxAttachments - AppState.attachmentCount < clipUris.size()) {
					int remainingAttachments = maxAttachments - AppState.attachmentCount;
					Intent errorIntent = new Intent();
					String omsg = "You have reached the maximum amount of attachments. Please select only up to "
							+ remainingAttachments + " files to attach";
					errorIntent.putExtra("extra.error.intent.attachment.message", omsg);
					errorIntent.putExtra("refresh.attachment.after.error", true);
					errorIntent.putExtra("attachment.draft.id", draftId);
					setResult(Activity.RESULT_CANCELED, errorIntent);
					hostActivity.finish();
				} else {
					if (attachedUris == null)
						attachedUris = new ArrayList<>();
					if (attachedBitmaps == null) {
						attachedBitmaps = new ArrayList<>();
					} else {
						// Walks backwards so each removal does not shift indexes still to be
						// visited; null entries are neither recycled nor removed.
						for (int i = attachedBitmaps.size() - 1; i >= 0; i--) {
							if (attachedBitmaps.get(i) != null) {
								((Bitmap) attachedBitmaps.get(i)).recycle();
								attachedBitmaps.remove(i);
							}
						}
					}
					// Names are rebuilt for this selection only, in the same order as the content
					// URIs added below.
					AppState.attachmentNames.clear();
					for (int i = 0; i < clipUris.size(); i++) {
						Uri uri = clipUris.get(i);
						if (uri.getScheme().equalsIgnoreCase("content")) {
							String nameFromUri = getDisplayName(uri);
							AppState.attachmentNames.add(nameFromUri);
							attachedUris.add(uri);
							Bitmap myBitmap = null;
							try {
								myBitmap = decodeBitmap(context, uri);
								attachedBitmaps.add(myBitmap);
							} catch (FileNotFoundException e) {
								Logger.logException(e);
							}
						}
					}
					// Runs onAttachClicked as a tap would; with eCard attaching off, that returns
					// attachedUris to the caller and ends the screen.
					attachButton.callOnClick();
				}
			} else {
				// The single path appends without clearing, so the name just added is the last
				// entry and is read back from there.
				AppState.attachmentNames.add(name);
				int count = AppState.attachmentNames.size();
				String attachmentname = AppState.attachmentNames.get(count - 1);
				AppState.attachmentUri = data;
				Bitmap myBitmap = null;
				try {
					myBitmap = decodeBitmap(context, data);
					AttachmentViewActivity.lastBitmap = myBitmap;
				} catch (FileNotFoundException e) {
					Logger.logException(e);
				}

				// When decoding gave nothing, the name is handed to ImageDownloadTask as a URL;
				// for a content URI that is its display name, and when online a string that does
				// not parse as a URL is only logged and ends in the task's invalid-file toast and
				// finish.
				if (myBitmap != null) {
					imageView.setImageDrawable(new BitmapDrawable(getResources(), myBitmap));
				} else {
					showProgress("", "Decode URL Image...", true);
					new ImageDownloadTask(attachmentname).execute();
				}
			}
		}
	}

	private Uri getUri(Intent data) {
		return data.getData();
	}

	private void showEcardAdded(){
		Toast.makeText(AttachmentViewActivity.this, "One eCard is added!", Toast.LENGTH_LONG).show();
	}

	// confirmation after ecard added

	private void showEcardAddedToast() {
		// Posts the toast through AppUtils.runOnMainThread so callers on any thread can use it.
		AppUtils.runOnMainThread( AttachmentViewActivity.this::showEcardAdded);
	}

	private void showEcardAddFailed() {
		Toast.makeText( AttachmentViewActivity.this, "Failed on adding new eCard, Please try again!", Toast.LENGTH_LONG ).show();
	}

    private void showEcardAddFailedToast() {
		// Runs showEmailUnavailable on the main thread: a non-cancelable dialog whose OK returns
		// to the main menu, not a toast.
		AppUtils.runOnMainThread(AttachmentViewActivity.this::showEmailUnavailable );
		
	}

	private void showRelogin() {
		Toast.makeText( AttachmentViewActivity.this, "Something went wrong, please re-login and try again!", Toast.LENGTH_LONG ).show();
		
	}

	private void showCredentialError() {
		// Shows the re-login toast on the main thread; attachEcard logs out right after calling
		// this.
		AppUtils.runOnMainThread( AttachmentViewActivity.this::showRelogin );
		
	}

    private void onFinishDialogOk( DialogInterface dlg, int which ) {
        this.hostActivity.finish();
    }

	/**
	 * Must run after setContentView, since it looks up views; it also clears the picker-return
	 * flag so the back key starts in its finish branch.
	 */
	private void bindViews() {
		AppState.pickerReturnPending = false;
		attachButton = (Button) findViewById( R.id.buttonAttach );
		hostActivity = this;
		context = this;
		imageView = findViewById(R.id.imageAssets);
	}

	/**
	 * Hands every StartActivityForResult result to intentLauncher, whose onResult override in
	 * initLauncher interprets it.
	 */
	private void handleActivityResult( final ActivityResult result ) {
		intentLauncher.dispatch(result);
	}

	/**
	 * In eCard mode a full quota is refused with a cancel result, otherwise the eCard is saved
	 * through attachEcard. Outside eCard mode the same check runs before attachedUris are
	 * returned; because count >= max there, e.g. max 5 and count 5 makes the message read "up to 0
	 * files".
	 */
	private void onAttachClicked( View view ) {
		if ( AppState.ecardAttachEnabled ) {
			if ( (maxAttachments != -1) && (AppState.attachmentCount >= maxAttachments) ) {
				Intent errorIntent = new Intent();
				String omsg = "You have reached the maximum amount of attachments for this contact.";
				errorIntent.putExtra( "extra.error.intent.attachment.message", omsg );
				errorIntent.putExtra( "refresh.attachment.after.error", true );
				errorIntent.putExtra( "attachment.draft.id", this.draftId );
				setResult( Activity.RESULT_CANCELED, errorIntent );
				hostActivity.finish();
			} else {
				attachEcard();
			}
		} else {
			if ( (maxAttachments != -1) && (AppState.attachmentCount >= maxAttachments) ) {
				int remainingAttachments = (maxAttachments - AppState.attachmentCount);
				String omsg = String.format( "You have reached the maximum amount of attachments. Please select only up to %d files to attach", remainingAttachments );
				Intent errorIntent = new Intent();
				errorIntent.putExtra( "extra.error.intent.attachment.message", omsg );
				errorIntent.putExtra( "refresh.attachment.after.error", true );
				errorIntent.putExtra( "attachment.draft.id", this.draftId );
				setResult( Activity.RESULT_CANCELED, errorIntent );
				hostActivity.finish();
			} else {
				Intent returnIntent = new Intent();
				returnIntent.putParcelableArrayListExtra( "arrayAttachUri", attachedUris);
				setResult( Activity.RESULT_OK, returnIntent );
				hostActivity.finish();
			}
		}
	}

	/**
	 * Needs categories from a theme fetch; item positions match category indexes, which
	 * onCategorySelected relies on. Cancelling reopens the chooser rather than closing the screen,
	 * and nothing is shown once the activity is finishing.
	 */
	private void showCategoryDialog() {
		final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper( this, R.style.DialogTheme );
		final AlertDialog.Builder builder = new AlertDialog.Builder( contextThemeWrapper );
		builder.setTitle( getResources().getString( R.string.choose_ecard_category ) );

		int themeCount = categories.size();
		String[] items = new String[themeCount];

		for ( int i = 0; i < themeCount; i++ ) {
			items[i] = ((JPayECardCategory) categories.get( i )).eCardCategoryName;
		}



		final DialogInterface.OnClickListener listener = ( dialog, which ) -> onCategorySelected( dialog, which );

		builder.setCancelable( true );
		builder.setOnCancelListener( dialog -> onCategoryCancel( dialog ) );
		builder.setItems( items, listener );
		Dialog dlg = builder.create();

		if ( !AttachmentViewActivity.this.isFinishing() ) {
			dlg.show();
		}
	}

	private void onCategoryCancel( DialogInterface dlg ) {
		launchChooser();
	}
    
	private void onCategorySelected( DialogInterface dlg, int which ) {
		dlg.dismiss();
		// The chosen index is kept in AppState so the back key can reopen the picker for the same
		// category.
		String theme = ((JPayECardCategory) categories.get( which )).eCardCategoryName;
		AppState.selectedCategoryIndex = which;
		openEcardPicker( theme, ((JPayECardCategory) categories.get( which )).eCardCategoryId );
	}


	protected void setListeners() {
		attachButton.setOnClickListener( view -> onAttachClicked( view ));
    }

	/**
	 * CLEAR_TASK with NEW_TASK makes the main screen the root of a fresh task, dropping this
	 * screen and those under it; the extras select the main menu.
	 */
	private void onMainMenuOk( DialogInterface dialogInterface, int which ) {
		Intent intent = new Intent( hostActivity,JPayMainActivity.class);
		intent.putExtra( "intent.extra.menu", "menu.mainmenu" );
		intent.putExtra( "intent.extra.sub.menu", ScreenId.MainMenu.ordinal() );
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK );
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		intent.addFlags( Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
		startActivity( intent );
		finish();
	}

	/**
	 * Non-cancelable, so the only way out is OK, which goes to the main menu.
	 */
	private void showEmailUnavailable() {
		new AlertDialog.Builder( this.hostActivity ).setMessage( getString( R.string.emai_unavailable_send ) ).setCancelable( false ).setPositiveButton( "OK", ( dialog, which ) -> onMainMenuOk( dialog, which ) ).create().show();
    }



	/**
	 * One dialog at a time: showProgress replaces it and dismissProgressDialog clears it.
	 */
	private ProgressDialog progressDialog;

    /**
     * Posts the dismissal to the UI thread so task callbacks can call it from any thread.
     */
    public void hideProgress() {
		runOnUiThread( this::dismissProgressDialog );

    }

    /**
     * Fetches the URL given to the constructor and decodes it as the preview; doInBackground
     * ignores its varargs, since execute is called without any.
     */
    protected class ImageDownloadTask extends AsyncTask<String,Void,Void> {
		private Bitmap 		bitmap;
		private ServiceError 	error;
		private String 			url;

		public ImageDownloadTask( String url ) {
			this.url = url;
		}

		@Override
		protected Void doInBackground( String... localUrl ) {
			bitmap = null;
			HttpURLConnection connection;

			// The three network catches must come before IOException, since each is a subclass of
			// it; any other IOException, such as a malformed URL, is only logged, leaving both
			// error and bitmap null.
			try {
				if ( AppUtils.isNetworkAvailable( AttachmentViewActivity.this ) ) {
					connection = (HttpURLConnection) new URL( url ).openConnection();
					connection.setDoInput( true );
					connection.connect();
					InputStream input = connection.getInputStream();
					bitmap = BitmapFactory.decodeStream( input );
				} else {
					error = new ServiceError( ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection" );
				}
			} catch ( UnknownHostException e ) {
				error = new ServiceError( ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection" );
			} catch ( SocketTimeoutException e ) {
				error = new ServiceError( ServiceError.ErrorType.TIMEOUT_ERROR, "Timeout exception" );
			} catch ( SocketException e ) {
				error = new ServiceError( ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection" );
			} catch ( IOException ex ) {
				Logger.logException( ex );
			}

			return null;
		}

		@Override
		protected void onPostExecute( Void result ) {
			hideProgress();
			// Network and timeout errors show the network dialog, whose OK ends the screen; any
			// other outcome without a usable bitmap shows the images-only toast and finishes.
			if ( (error != null) && (this.bitmap == null) ) {
				if ( (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR) || (error.type == ServiceError.ErrorType.TIMEOUT_ERROR) ) {
					AttachmentViewActivity.this.showNetworkError( AttachmentAction.finishActivity );
					return;
				}
			}
			if ((bitmap != null) && !(bitmap.isRecycled())) {
				imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
			} else {
				Toast.makeText( context, "Attachment - Failed - Invalid file type - Images only.", Toast.LENGTH_LONG ).show();
				finish();
			}
			super.onPostExecute( result );
		}

		@Override
		protected void onProgressUpdate( Void... progress ) {
			System.out.println( "onProgressUpdate..." );
			System.out.println( "Getting User..." );
			super.onProgressUpdate( progress );
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPayApplication.getAppComponent().inject(this);
		CrashHandler.setLastScreen(getClass().getSimpleName());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_attachment_view);
		// setContentView must come before bindViews, and initLauncher before launchChooser below,
		// which launches through intentLauncher.
		bindViews();
		setListeners();
		initLauncher();

		if ( getIntent() != null) {
			Bundle extras = getIntent().getExtras();
			if ( extras != null ) {
				String entry = extras.getString(Intent.EXTRA_TEXT);
				// The chooser entries that point back at this activity carry one of these three
				// words, and such a copy returns it at once and finishes. Any other text, such as
				// "transparent", runs the full setup below with whatever extras it carries, so
				// missing ints read as 0.
				if (!AppUtils.isEmpty(entry) && (entry.equals("ecard") || entry.equals("camera") || entry.equals("photoPicker"))) {
					handleTextExtra(getIntent());
				}
				else {
					this.inmateId = extras.getInt( "attachment.selected.inmate.unique.id" );
					this.currentMessage = extras.getString( "attachment.current.email.message" );
					this.selfAddressed = extras.getBoolean( "attachment.is.prepaid.checked" );
					this.facilityId = extras.getInt( "attachment.selected.inmate.facility.id" );
					this.maxAttachments = extras.getInt( "attachment.max.attachment" );
					this.inmateName = extras.getString( "attachment.selected.inmate.fullname.id" );
					// The contacts who may get eCards and photos, checked against this recipient.
					if ( Session2.accountFeatures != null ) {
						Session2.ecardAccess = new Session2.ECardAccess();
						Session2.ecardAccess.ecardAccessIds = Session2.accountFeatures.ecardEnabled;
						Session2.ecardAccess.photoAccessIds = Session2.accountFeatures.emailAttachmentEnabled;
					}
					// The access checks look this value up as a decimal string; it holds the
					// inmate id.
					AppState.accessFacilityId = this.inmateId;

					// Made before launchChooser because each camera intent embeds it as its
					// output.
					cameraUri = AppUtils.createCameraUri(context);
					launchChooser();
				}
			}
		}
	}

	/**
	 * Builds the dispatcher used by every launch, so it must run before launchChooser or
	 * openEcardPicker. Its onResult sorts OK results into three shapes: extras (self-launched
	 * entries and the eCard picker), clip data without extras (a multi-selection), or a bare or
	 * absent data URI (one document, or the camera).
	 */
	private void initLauncher() {
		// register launcher
		intentLauncher =
				new ActivityResultDispatcher(registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
						result -> handleActivityResult(result))) {
					@Override
					protected void onResult(Intent data, int requestCode, int resultCode) {
                        ArrayList<Uri> clipUris=null;
						Uri uri = null;
						if (resultCode == RESULT_OK) {
							if (data != null && data.getExtras() != null) {
								Bundle extraKeys = data.getExtras();

								// The returns here skip handleSelectedUris and deleteCameraUri;
								// the eCard path needs access for this contact and then goes
								// through theme fetch and the category dialog.
								if (extraKeys.getBoolean("ecard", false)) {
									if (hasEcardAccess()) {
										showProgress("", "Fetching Available Themes...", true);
										new ThemeFetchTask(themeFetchListener, AttachmentViewActivity.this.context).execute();

										return;
									} else {
										showUnavailable("eCards");
										return;
									}
								} else if (extraKeys.getBoolean("camera", false)) {
										showUnavailable("Photo attachments");
										return;
								} else if (extraKeys.getBoolean("photoPicker", false)) {
									photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
											.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
											.build());
									return;
								} else {
									try {
										// A returned eCard picture is shown only while the shared
										// bitmap is still usable; otherwise the data URI is used,
										// and any exception leaves uri null, which
										// handleSelectedUris answers with its error toast.
										if (extraKeys.getString( "ecard_picture_key" ) != null
												&& AppState.ecardPictureBitmap != null
												&& !(AppState.ecardPictureBitmap.isRecycled())) {
											showBitmap( AppState.ecardPictureBitmap );

											return;
										} else {
											uri = getUri( data );
										}
									} catch (Exception e) {
										uri = null;
									}
								}
							}	else if (data != null && data.getExtras()== null && data.getClipData() != null ) {
							ClipData clipdata = data.getClipData();
							clipUris = new ArrayList<Uri>();

							for (int i = 0; i < clipdata.getItemCount(); i ++) {
								uri = clipdata.getItemAt(i).getUri();
								clipUris.add(uri);
			}
			} else {
								// With no data URI the pick came from a camera app writing to
								// cameraUri; otherwise the data URI is a single document.
								if ((data == null || data.getExtras() == null) && (data == null || data.getData() == null)) {
                                        uri = cameraUri;
				} else {
									 if (data.getExtras() == null && data.getData() != null) {
										uri = getUri(data);
								}
								}
							}
                            handleSelectedUris(uri,clipUris);
						} else {
							// A non-OK result equal to the eCard picker's maintenance code opens the
							// server maintenance screen. The flow still goes on to the checks
							// below.
							if ( resultCode == ECardPicturePickerActivity.serverMaintainResultCode ) {
								ServerMaintainScreen.start( AttachmentViewActivity.this );
							}
							// SHOW_THEMES from a closed eCard picker goes back to the theme list;
							// any other non-OK result returns the draft id, when a draft exists,
							// and ends the screen.
							if ((data != null) && (data.getExtras() != null) && data.getExtras().getBoolean( "SHOW_THEMES", false )) {
								showProgress( "", "Fetching Available Themes...", true );
								new ThemeFetchTask( themeFetchListener, AttachmentViewActivity.this.context ).execute();
								return;
							} else {
								attachButton.setVisibility( View.GONE );
								if(draftId != 0){
									Intent returnIntent = new Intent();
									returnIntent.putExtra("attachment.draft.id",draftId);
									setResult(Activity.RESULT_OK,returnIntent);
								}
								finish();
							}
						}
						// Runs after handled results but is skipped by every early return above,
						// so an empty camera entry is kept on those paths.
						deleteCameraUri();
					}
				};
	}

	/**
	 * Hides the attach button, returns the draft id with RESULT_OK when a draft exists, and ends
	 * the screen from the dialog's OK; e.g. "eCards" reads "Sorry. eCards are not available for"
	 * followed by the contact name.
	 */
	private void showUnavailable(String item) {
		this.attachButton.setVisibility( View.GONE );
		if(this.draftId != 0){
			Intent returnIntent = new Intent();
			returnIntent.putExtra("attachment.draft.id",draftId);
			setResult(Activity.RESULT_OK,returnIntent);
		}
		new AlertDialog.Builder( this.hostActivity ).setMessage( "Sorry. " + item + " are not available for " + this.inmateName ).setCancelable( false ).setPositiveButton( "OK", ( dialog, which ) -> onFinishDialogOk( dialog, which ) ).create().show();
	}


	/**
	 * Replaces any dialog already showing; failures while showing are logged and the screen goes
	 * on without progress.
	 */
	private void showProgress( String title, String message, boolean isIndeterminate, boolean cancelable ) {
		try {
			if ( progressDialog != null ) {
				if ( progressDialog.isShowing() ) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
			progressDialog = new ProgressDialog( ((Activity) this) );

			progressDialog.setTitle( title );
			progressDialog.setMessage( message );
			progressDialog.setIndeterminate( isIndeterminate );
			progressDialog.setCancelable( cancelable );
			progressDialog.show();
		} catch ( Exception e ) {
			Logger.logException( e );
		}
	}
	/**
	 * Keeps one dialog: the first call builds it with the given action bound to OK, and later
	 * calls only show it again, so the first action stays. E.g. a first call with
	 * reOpenCreateAndStartChooser and a later one with finishActivity still relaunches the chooser
	 * on OK. Nothing is built or shown while finishing.
	 */
	public void showNetworkError( AttachmentAction which ) {
		if ( alertDialog == null ){
			ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper( this, R.style.DialogTheme );
			if (!this.isFinishing()) {
				alertDialog = new AlertDialog.Builder( contextThemeWrapper )
						.setMessage( getResources().getString( R.string.lost_internet_connection_message ) )
						.setCancelable( false )
						.setPositiveButton( android.R.string.yes, (dialog, which1) -> onDialogAction( which, dialog, which1 ) ).show();
			}
		} else if ( (alertDialog != null) && !(alertDialog.isShowing()) && !( AttachmentViewActivity.this.isFinishing() )) {
			alertDialog.show();
		}
	}

	/**
	 * alertDialog is cancelled, not cleared, so showNetworkError can show the same dialog again
	 * later.
	 */
	private void onDialogAction( AttachmentAction which, DialogInterface dlg, int id ) {
		switch ( which ) {
			case finishActivity:
				finish();
				break;

			case reOpenCreateAndStartChooser:
				launchChooser();
				alertDialog.cancel();

				break;

			case none:
			default:
				alertDialog.cancel();
				break;
		}
	}

	/**
	 * Lets showProgress be called off the UI thread; the three-argument form always makes the
	 * dialog non-cancelable.
	 */
	public void showProgressOnUi( final String title, final String message, final boolean isIndeterminate, final boolean cancelable ) {
		runOnUiThread( () -> showProgress( title, message, isIndeterminate, cancelable ) );
	}

	public void showProgress( String title, String message, boolean isIndeterminate ) {
			showProgressOnUi( title, message, isIndeterminate, false );
	}

	/**
	 * Runs at the start of each launchChooser. The preview is cleared before the shared bitmaps
	 * are recycled so the view never draws a recycled bitmap, and eCard attach mode is turned off
	 * so onAttachClicked returns URIs.
	 */
	public void resetAttachmentState() {
		if(imageView != null) {
			imageView.setImageBitmap(null);
		}
		AppState.pickerReturnPending = false;
		AppState.selectedCategoryIndex = -1;

		if ( AppState.ecardPictureBitmap != null ) {
			AppState.ecardPictureBitmap.recycle();
			AppState.ecardPictureBitmap = null;
		}

		if ( AppState.previewBitmap != null ) {
			AppState.previewBitmap.recycle();
			AppState.previewBitmap = null;
		}
		AppState.letterId = null;
		AppState.ecardAttachEnabled = false;
		System.gc();
	}

	// removes the camera output entry when nothing was written to it
	private void deleteCameraUri() {
		// A length of 0 means the camera never wrote to the entry; if it cannot be opened, the
		// FileNotFoundException is rethrown unchecked.
		if (cameraUri != null) {
			try {
				if (getApplicationContext().getContentResolver().openAssetFileDescriptor(cameraUri, "r").getLength() == 0L) {
					getContentResolver().delete(cameraUri, null, null);
				}
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * True only when the session's eCard list holds AppState.accessFacilityId as a string, e.g.
	 * 1234 looks for "1234"; a missing session object or list throws NullPointerException and
	 * gives false.
	 */
	private boolean hasEcardAccess() {
		boolean hasAccess = false;

		try {
			hasAccess = Session2.ecardAccess.ecardAccessIds.contains( Integer.toString( AppState.accessFacilityId ) );
		} catch ( NullPointerException e ) {
			Logger.logException( e );
			hasAccess = false;
		}

		return hasAccess;
	}

	/**
	 * Same lookup against the photo list; a ClassCastException also gives false.
	 */
	private boolean hasPhotoAccess() {
		boolean hasAccess = false;

		try {
			hasAccess = Session2.ecardAccess.photoAccessIds.contains( Integer.toString( AppState.accessFacilityId ) );
		} catch ( NullPointerException | ClassCastException e ) {
			Logger.logException( e );
			hasAccess = false;
		}

		return hasAccess;
	}

	/**
	 * Set in initLauncher; launchChooser and openEcardPicker both launch through it.
	 */
	private ActivityResultDispatcher intentLauncher;

	/**
	 * Needs a signed-in profile; without one it logs the credential error, shows the re-login
	 * toast and logs out. Otherwise it first saves a draft for this contact and message, and only
	 * a successful save, which yields the draft id, goes on to attachInmateCard.
	 */
	private void attachEcard() {
		if ( Session2.userProfile == null ) {
			AppUtils.logCredentialError(getApplicationContext(), AttachmentViewActivity.class.getSimpleName(), "startAttachECardToWS", "Invalid credential in AttachmentViewActivity.attachECardToWS!" );
			showCredentialError();
			ActionbarActivity.logOut( this );
		} else {
			showProgress( "", "Loading...", true );

			final int accountId = Session2.userProfile.userId;

			SaveEmailDraftTask addDraftTask = new SaveEmailDraftTask( new SaveEmailDraftTask.SaveEmailDraftListener() {
				@Override
				public void onError( ServiceError error ) {
					AttachmentViewActivity.this.hideProgress();
					if ( error != null ) {
						if ( (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR) || (error.type == ServiceError.ErrorType.TIMEOUT_ERROR) ) {
							AttachmentViewActivity.this.showNetworkError( AttachmentAction.none );
						} else {
							showEcardAddFailedToast();
						}
					} else {
						showEcardAddFailedToast();
					}
				}

				@Override
				public void onResponse( WsResult wsResult ) {
					// A plain service response counts as failure here; the failure path runs
					// showEcardAddFailedToast, which opens the main-menu dialog.
					AttachmentViewActivity.this.hideProgress();
					showEcardAddFailedToast();
				}

				@Override
				public void onSuccess( Object[] values ) {
					// Progress is not hidden here; attachInmateCard's callbacks hide it.
					AttachmentViewActivity.this.draftId = (Integer) values[0];

					attachInmateCard( draftId, accountId );
				}
			}, context );
			addDraftTask.execute( accountId, inmateId, currentMessage, (selfAddressed ? SelfAddressMode.SelfAddressed.ordinal() : SelfAddressMode.NotSelfAddressed.ordinal()), true );
		}
	}

	/**
	 * Attaches AppState.currentECard to the new draft. Success raises the shared attachment count
	 * that the limit checks read and reopens the category dialog so another eCard can be added;
	 * errors and plain responses show the failure toast.
	 */
	private void attachInmateCard( int draftId, final int accountId ) {
		MailAttachmentTask task = new MailAttachmentTask( new MailAttachmentTask.MailAttachmentListener() {
			@Override
			public void onError( ServiceError error ) {
				AttachmentViewActivity.this.hideProgress();
				if ( error != null ) {
					if ( (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR) || (error.type == ServiceError.ErrorType.TIMEOUT_ERROR) ) {
						AttachmentViewActivity.this.showNetworkError( AttachmentAction.none );
					} else {
						showEcardFailedToast();
					}
				} else {
					showEcardFailedToast();
				}
			}

			@Override
			public void onResponse( WsResult wsResult ) {
				AttachmentViewActivity.this.hideProgress();
				showEcardFailedToast();
			}

			@Override
			public void onSuccess( int recordId, long attachmentCount ) {
				AppState.attachmentCount++;
				AttachmentViewActivity.this.hideProgress();
				showEcardAddedToast();
				showCategoryDialog();
			}
		}, this );
		task.execute( AppState.currentECard,draftId,facilityId,accountId );

	}

	private void showEcardFailedToast() {
		AppUtils.runOnMainThread( this::showEcardAddFailed );
	}

	/**
	 * The launchChooser method is responsible for displaying the Intent Chooser window so the user
	 * can decide where to pick their file from. This method builds the initial intents list,
	 * querying the PackageManager for applications that can handle the camera capture intent.
	 *
	 * Based on the facility's access the user is given the proper options like ECARD or Photo
	 */
	private void launchChooser() {


		// Clears shared preview state and eCard mode first, so each chooser starts from the same
		// state.
		resetAttachmentState();
		List<Intent> arrayList = new ArrayList<>();
		Intent getContentIntent = new Intent();

		// The eCard entry is this activity again with text "ecard", answered by handleTextExtra.
		if (hasEcardAccess() ||  hasMultipleEcardCategories()) {
		    Intent ecardIntent = new Intent(this,AttachmentViewActivity.class);
			ecardIntent.setAction("com.renlatro.jpaymobileapp.email.AttachmentViewActivity.ACTION_ECARD_THEMES");
			ecardIntent.setType("text/plain");
			ecardIntent.putExtra(Intent.EXTRA_TEXT, "ecard");
			arrayList.add(new LabeledIntent(ecardIntent, getPackageName(), R.string.ecard_intent_label, R.drawable.ecard_chooser_icon));
		}

		if (hasPhotoAccess()) {
			// Up to SDK S_V2 (API 32) photos come from ACTION_OPEN_DOCUMENT with multiple
			// selection, used as the chooser's target; above it a self-launched "photoPicker"
			// entry leads to the system photo picker.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
				getContentIntent = new Intent();
				getContentIntent.setType("image/*");
				requestCode = 1337;
				getContentIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			} else {
				Intent photoIntent = new Intent(this, AttachmentViewActivity.class);
				photoIntent.setAction("com.renlatro.jpaymobileapp.email.AttachmentViewActivity.ACTION_PICK_IMAGE");
				photoIntent.setType("text/plain");
				photoIntent.putExtra(Intent.EXTRA_TEXT, "photoPicker");
				arrayList.add(new LabeledIntent(photoIntent, getPackageName(), "Media", R.drawable.gallery));
				getContentIntent = null;
			}

            // One explicit intent per installed camera app, each writing to cameraUri.
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> listCam = getApplication().getPackageManager().queryIntentActivities(captureIntent, 0);

            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intentS = new Intent(captureIntent);
                intentS.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intentS.setPackage(packageName);
                intentS.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                arrayList.add(intentS);
            }
		} else {
			Intent newFileIntent = new Intent(this, AttachmentViewActivity.class);
			newFileIntent.setType( "text/plain");
			// Without photo access the camera and Documents entries share one intent with text
			// "camera", which onResult answers with the unavailable dialog.
			if (hasMultipleEcardCategories()){
					newFileIntent.putExtra(Intent.EXTRA_TEXT, "camera");
					arrayList.add( new LabeledIntent(newFileIntent, getPackageName(), R.string.camera_intent_label, R.drawable.ic_camera_icon) );
					arrayList.add(new LabeledIntent(newFileIntent, getPackageName(), "Documents", R.drawable.ic_documents_icon) );
			}
			else if (hasEcardAccess()) {
				newFileIntent.putExtra(Intent.EXTRA_TEXT, "transparent");
				arrayList.add( new LabeledIntent( newFileIntent, getPackageName(), " ", R.drawable.sns_pre_transparent_button_bg_normal) );
			}
		}

		// Above S_V2 the last list entry becomes the target and stays in the initial list too;
		// e.g. with photo access and one camera app the list ends with that camera intent.
		// Otherwise the target is getContentIntent, an empty Intent unless the document picker was
		// set up.
		Intent chooserIntent = Intent.createChooser(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && !arrayList.isEmpty() ? arrayList.get(arrayList.size() - 1) : getContentIntent, "Select Picture");

		Parcelable[] extraInitialIntents = arrayList.toArray(new Parcelable[arrayList.size()]);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraInitialIntents);
        try {
            // If nothing can handle the chooser, the caller gets a cancel result with an error
            // message.
            intentLauncher.launch(requestCode, chooserIntent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("extra.error.intent.attachment.message", getString( R.string.no_choose_intent_error_message ) );
            setResult( Activity.RESULT_CANCELED, returnIntent );
            finish();
        }
	}

	/**
	 * Returns the image as a bitmap, or null when a decode step fails. The file type comes from
	 * the text after the last dot of the display name, matched case-sensitively, so e.g.
	 * "photo.TIFF" is decoded as an ordinary image.
	 */
	private Bitmap decodeBitmap( Context context, Uri resolvedUri ) throws FileNotFoundException {
		Bitmap bmpImage=null;
		try {
			String[] fileNameParts = getDisplayName(resolvedUri).split("\\.");
			String fileExtension = fileNameParts[fileNameParts.length - 1];
			// First decode with inJustDecodeBounds=true to check dimensions
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only pass reads width and height without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(resolvedUri), null, options);
			int inSampleSize = 1;
			// Samples by the power of two nearest the shrink ratio: height 2880 gives 720/2880 =
			// 0.25, whose log base 0.5 is 2, so 4; height 1000 gives 0.72, about 0.47, rounded to
			// 0, so 1. Width is used only when height is within 720.
			if (options.outHeight > 720 || options.outWidth > 1280) {
				if (options.outHeight > 720) {
					inSampleSize = (int) Math.pow(2d, (int) Math.round(Math.log(720 / (double) options.outHeight) / Math.log(0.5d)));
				} else if (options.outWidth <= 1280) {
					inSampleSize = 1;
				} else {
					inSampleSize = (int) Math.pow(2d, (int) Math.round(Math.log(1280 / (double) options.outWidth) / Math.log(0.5d)));
				}
			}
			// Decode bitmap with inSampleSize set
			options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;

			// TIFF and SVG are read from a private copy of the content; the sample size applies
			// only to the plain decode.
			if (fileExtension.equals("tiff")) {
				TiffBitmapFactory.Options options1 = new TiffBitmapFactory.Options();
				options1.inJustDecodeBounds = true;
				File tiffImage = copyUriToFile(resolvedUri, "tiffImage", context);
				bmpImage = TiffBitmapFactory.decodeFile(tiffImage);
				tiffImage.delete();
			} else if (fileExtension.equals("svg")) {
				File svgImage = copyUriToFile(resolvedUri, "svgImage", context);
				try {
					SVG svg = SVG.getFromInputStream(new FileInputStream(svgImage));
					// An SVG with no intrinsic width yields null; otherwise it is drawn at
					// document size on a white background.
					if (svg.getDocumentWidth() != -1) {
						bmpImage = Bitmap.createBitmap((int) Math.ceil(svg.getDocumentWidth()), (int) Math.ceil(svg.getDocumentHeight()), Bitmap.Config.ARGB_8888);
						Canvas newCanvas = new Canvas(bmpImage);
						newCanvas.drawRGB(255, 255, 255);
						svg.renderToCanvas(newCanvas);
						svgImage.delete();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				bmpImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(resolvedUri), null, options);
			}
		}catch (Exception e){
			Logger.logException(e);
			return bmpImage;
		}

		try {
			// check the rotation of the image and display it properly
			int orientation;
			ExifInterface exif;
			// EXIF orientation is read from the stream for external and Downloads documents,
			// otherwise from the resolved file path; if no path is found it stays 0,
			// ExifInterface's undefined value, and the image is not rotated.
			if (AppUtils.isExternalDocument(resolvedUri) || AppUtils.isDownloadsDocument(resolvedUri)) {
				InputStream imageStream = getContentResolver().openInputStream(resolvedUri);
				exif = new ExifInterface(imageStream);

				orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			} else {
				Uri uri = UriResolver.resolveDocumentUri(getApplicationContext(), resolvedUri);
				orientation = 0;
				if (uri != null && !AppUtils.isEmpty(AppUtils.getRealPath(this, uri))) {
					try {
						orientation = new ExifInterface(AppUtils.getRealPath(this, uri)).getAttributeInt( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Only the three rotate values change the matrix; mirrored and other values are drawn
			// as they are.
			Matrix matrix = new Matrix();

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				matrix.postRotate(90);

			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				matrix.postRotate(180);


			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				matrix.postRotate(270);

			bmpImage = Bitmap.createBitmap(bmpImage, 0, 0, bmpImage.getWidth(), bmpImage.getHeight(), matrix, true); // rotating bitmap

			// A JPEG copy at quality 90 is written under a Pictures folder; if this step throws,
			// the catch falls through and the already rotated bitmap is still returned.
			File file = Environment.getExternalStorageState() == null ? new File(Environment.getDataDirectory() +
					File.separator + "JPay" + File.separator + "Pictures") : new File(context.getExternalFilesDir(null), "Pictures");
			String path = file + "/PIC_MAIL_ATTACHMENT_"+System.currentTimeMillis() + ".jpeg";

			FileOutputStream out = new FileOutputStream( path);
			bmpImage.compress( Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return bmpImage;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return bmpImage;
	}

	/**
	 * Copies the content into the app's files directory under destinationfolder, named by its
	 * display name, and returns that file.
	 */
	private File copyUriToFile(Uri inputUri,String destinationfolder,Context context){
		Cursor returnCursor =
				context.getContentResolver().query(inputUri, new String[] {
						OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);

		int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
		int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
		returnCursor.moveToFirst();
		String displayName = returnCursor.getString(nameIndex);
		String size = Long.toString(returnCursor.getLong(sizeIndex));
		File outputFile;
		File baseDir;
		if(!destinationfolder.equals("")) {
			File folderDir = new File(context.getFilesDir() + "/" +destinationfolder) ;
			if(!folderDir.exists()){
				folderDir.mkdir();
			}
			baseDir = folderDir;
			outputFile = new File(context.getFilesDir() + "/" +destinationfolder+"/" +displayName);
		}
		else{
			baseDir = context.getFilesDir();
			outputFile = new File(context.getFilesDir() + "/" +displayName);
		}
		String basePath=null;
		String destFilePath=null;
		try {
			basePath = baseDir.getCanonicalPath();
			destFilePath = outputFile.getCanonicalPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The name must resolve inside the target folder; e.g. "../a.tiff" canonicalizes to
		// filesDir/a.tiff, outside filesDir/tiffImage, so null is returned and the caller's decode
		// fails.
		if(!destFilePath.startsWith(basePath + File.separator)){
			return null;
		}
		// Copies in 1 KB chunks; a copy error is logged and the file, possibly partial, is still
		// returned.
		try {
			InputStream inputstream = context.getContentResolver().openInputStream(inputUri);
			FileOutputStream outPutStream = new FileOutputStream(outputFile);
			int read = 0;

			final byte[] buffers = new byte[1024];
			while ((read = inputstream.read(buffers)) != -1) {
				outPutStream.write(buffers, 0, read);
			}inputstream.close();outPutStream.close();

		} catch (Exception e) {

			Logger.logError("Exception", e.getMessage());
			}
		return outputFile;
	}

	/**
	 * Launched with request code 0 through intentLauncher, so the picker's result, whether a
	 * picture, SHOW_THEMES or the maintenance code, arrives in onResult.
	 */
	private void openEcardPicker(String ecardTheme, int categoryId) {
		Intent ecardPicker = new Intent(this,ECardPicturePickerActivity.class);
		ecardPicker.putExtra("THEME", ecardTheme);
		ecardPicker.putExtra("CATEGORY_ID", categoryId);
		ecardPicker.setAction("com.renlatro.jpaymobileapp.email.ECardPicturePickerActivity.ACTION_PICTURES");
		ecardPicker.setType("text/plain");
		intentLauncher.launch(0, ecardPicker);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_attachment_view, menu);
		return true;
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// While the picker-return flag is set, back clears the preview and reopens the picker for
		// the stored category, which needs categories and an index of 0 or more; otherwise it
		// cancels with the draft id and ends the screen.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if ( AppState.pickerReturnPending ) {
				imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.blank_800x600));
				String theme = ((JPayECardCategory) categories.get( AppState.selectedCategoryIndex )).eCardCategoryName;
				openEcardPicker(theme, ((JPayECardCategory) categories.get( AppState.selectedCategoryIndex )).eCardCategoryId);
				int currCategory = AppState.selectedCategoryIndex;
				AppState.selectedCategoryIndex = currCategory;
			} else {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("attachment.draft.id",draftId);
				setResult(Activity.RESULT_CANCELED,returnIntent);
				hostActivity.finish();
			}
		}

		return super.onKeyDown( keyCode, event );
	}

	@Override
	public void onWindowFocusChanged ( boolean hasFocus ) {
		super.onWindowFocusChanged( hasFocus );

		float[]   vals = new float[9];

		// Sizes the attach button to the image's on-screen width: intrinsic width times the
		// ImageView matrix scale, e.g. 800 px at 0.5 gives 400. The display size is only logged.
		imageView.getImageMatrix().getValues(vals);

        float parentScaleW = vals[Matrix.MSCALE_X];
        float parentScaleH = vals[Matrix.MSCALE_Y];

        Drawable drawable = imageView.getDrawable();
        int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

        int        finalWidthImg =    Math.round(w * parentScaleW);
        int        finalHeightImg =   Math.round(h * parentScaleH);
        Point size = new Point();

        getWindowManager().getDefaultDisplay().getSize(size);
        int        x = size.x;
        int        y = size.y;

		ViewGroup.LayoutParams lparams = attachButton.getLayoutParams();
		lparams.width = finalWidthImg;
		attachButton.setLayoutParams(lparams);

		Logger.logDebug( TAG, "parent[" + x + "," + y + "] orig[" + w + "," + h + "] -> final[" + finalWidthImg + "," + finalHeightImg + "] & scales: x=" + parentScaleW + " y=" + parentScaleH );
	}
}
