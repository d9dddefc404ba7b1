/*
 * Drives the add-inmate screen hosted by an InmateInfoFragment, turning user actions into service
 * requests and routing each reply to a UI update or to the next request. Selecting an inmate posts
 * its details and fetches its available products. Adding then either sends an add-inmate request
 * or, outside the Login and MainMenu screens, pushes a registration fragment with the cached
 * inmate, products and location. A successful add starts a chain: login with the stored
 * credentials, contact refresh, saving the profile, then fetching the user's inmate product.
 * setInmateDetails must run before these actions, since the handlers read the fields it sets.
 */
package app.presenter;

import android.util.Log;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.model.InmateInfo;
import app.screens.InmateInfoFragment;
import app.screens.ScreenId;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.fennotia.VmcEventType;

public class AddInmatePresenter extends OffenderMenuScreen
{
	private String 					username;
	private String 					password;
	/**
	 * Inmate shown on this screen; while it is null, onInmateSelected resets the dialog instead of
	 * loading products.
	 */
	private JPayInmateInfo			inmateInfo;
	/**
	 * Filled by the available-products reply and later handed to the registration fragment in
	 * onAddInmate; it stays null until that reply arrives.
	 */
	private InmateAvailableProduct	availableProduct;
	private int 					accountId;
	private String					locationCode;
	private String 					title;
	/**
	 * Set through setScreen. Only Login and MainMenu send the add-inmate request directly; any
	 * other value, null included, leads to registration.
	 */
	private ScreenId                screen;


	@Override public String getControllerName()
	{
		return AddInmatePresenter.class.getSimpleName();
	}

	public void setInmateDetails( JPayInmateInfo inmate, String username,
			String password, int accountId, String locationCode, String title)
	{
		this.accountId = accountId;
		this.username = username;
		this.password = password;
		this.inmateInfo = inmate;
		this.locationCode = locationCode;
		this.title = title;
	}

	@Override protected String getTitle()
	{
		return title;
	}

	/**
	 * The response callbacks below switch over exactly these five event types.
	 */
	@Override public ControllerEvent[] getEventTypes()
	{
		return new ControllerEvent[] {
				VmcEventType.EVENT_VMC_REQUEST_LOGIN,
				VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE,
				VmcEventType.EVENT_VMC_GET_AVAILABLE_PRODUCTS_OF_INMATE,
				VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT,
				VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST
		};
	}

	private void onAddInmateFailure()
	{
		( (InmateInfoFragment) host ).dismissLoading();

		( (InmateInfoFragment) host ).showErrorSnackbar( getActivity(), RecurringTransactionFragment.class.getSimpleName(),
				getActivity().getString( R.string.generic_ws_err ), "",
				getActivity().getString( R.string.generic_ws_err_code_contacts5 ));
	}

	private void onAddInmateError(FennoTiaResponseDataEvent  data)
	{
		( (InmateInfoFragment) host ).dismissLoading();

		// INMATE_ALREADY_EXISTED gets its own message; every other error that reaches this method
		// falls back to the generic snackbar.
		if ( data.error.type == ServiceError.ErrorType.INMATE_ALREADY_EXISTED )
			( (InmateInfoFragment) host ).showInmateExistsError();
		else
            ( (InmateInfoFragment) host ).showErrorSnackbar( getActivity(), RecurringTransactionFragment.class.getSimpleName(), getActivity().getString( R.string.generic_ws_err ), "",	getActivity().getString(R.string.generic_ws_err_code_contacts3));
	}

	private void onProductsError()
	{
		( (InmateInfoFragment) host ).dismissLoading();

		( (InmateInfoFragment) host ).showErrorSnackbar( getActivity(), AddInmatePresenter.class.getSimpleName(),
				getActivity().getString( R.string.generic_ws_err ), "",
                getActivity().getString(R.string.generic_ws_err_code_contacts4));
	}

	private void onLoginError(FennoTiaResponseDataEvent data)
	{
		( (InmateInfoFragment) host ).dismissLoading();

		Log.d( getControllerName(), "Got login error : " + data.error.message );

		// Credential and blocked errors have dedicated messages, a closed account shows the
		// server's own text, and no-network and timeout share the no-internet dialog.
		switch ( data.error.type )
		{
			case LOGIN_WRONG_CREDENTIAL:
				( (InmateInfoFragment) host ).showWrongCredentialError();
				break;
			case LOGIN_BLOCKED_ERROR:
				( (InmateInfoFragment) host ).showAccountBlockedError();
				break;
			case LOGIN_CLOSED_ACCOUNT:
				( (InmateInfoFragment) host ).showErrorDialog( data.error.message );
				break;
			case NO_NETWORK_ERROR:
			case TIMEOUT_ERROR:
				( (InmateInfoFragment) host ).showNoInternetDialog();
				break;
			default:
				( (InmateInfoFragment) host ).showLoginError();
				break;
		}
	}

	private void onLoginFailed(FennoTiaResponseDataEvent data)
	{
		( (InmateInfoFragment) host ).dismissLoading();

		Log.d( getControllerName(), "Got login failed : " + data.backendResult.errorMessage );

		( (InmateInfoFragment) host ).showErrorSnackbar( getActivity(), AddInmatePresenter.class.getSimpleName(),
				getActivity().getString( R.string.generic_ws_err ), data.backendResult.errorMessage,
                getActivity().getString(R.string.generic_ws_err_code_login2));
	}

	/**
	 * Runs after a successful add, so the session is reloaded with the same credentials given to
	 * setInmateDetails.
	 */
	private void retryLogin() { requestLogin( username, password ); }

	/**
	 * Continues the post-add chain only when the login left a user profile in Session2; otherwise
	 * no further request is sent.
	 */
	private void onSessionChecked()
	{
		if ( Session2.userProfile != null )
		{
			AppUtils.setContactsLoading( true );
			requestContactRefresh( accountId, username );
		}
		else
		{
			try
			{
				// Throwing and catching at once only records the missing profile through Logger
				// with a stack trace; the exception never leaves this method.
				throw new UserDataException( getControllerName(), activityGroup );
			}
			catch ( UserDataException e )
			{
				Logger.logException( e );
			}
		}
	}

	private void onRefreshContacts()
	{
		// A presenter detached from its activity passes a null context instead of calling
		// getApplicationContext on a null activity.
		AppUtils.saveUserProfile( Session2.userProfile, getActivity() == null ? null : getActivity().getApplicationContext() );

		// Relies on Session2.userProfile still holding the profile that onSessionChecked found
		// after login.
		requestInmateAvailableProduct( Session2.userProfile.userId, Session2.userProfile.emailAddress );
	}

	private void onInmateProductsLoaded(FennoTiaResponseDataEvent data)
	{
		( (InmateInfoFragment) host ).dismissLoading();

		InmateAvailableProduct products = (InmateAvailableProduct) data.data;

		// A null payload shows the no-data error and skips product handling.
		if ( products == null )
		{
			AppUtils.showNoDataError( getActivity() );
			return;
		}

		AppUtils.handleInmateProduct( this, products );
	}

	private void onAvailableProducts(FennoTiaResponseDataEvent data)
	{
		( (InmateInfoFragment) host ).dismissLoading();
		// Expects a non-null InmateAvailableProduct payload, because its options are read right
		// below; the value is cached so onAddInmate can pass it to registration.
		availableProduct = (InmateAvailableProduct) data.data;

		( (InmateInfoFragment) host ).postAvailableProducts( availableProduct.option1, availableProduct.option2, availableProduct.option4, availableProduct.option3, availableProduct.option5, availableProduct.option6, availableProduct.option7 );
	}

	private void onInmateInfoLoaded(JPayInmateInfo inmate)
	{
		( (InmateInfoFragment) host ).hideProgress();
		( (InmateInfoFragment) host ).postInmateInfo( inmate );

		// The reply to this request is handled by onAvailableProducts, which fills
		// availableProduct.
		requestAvailableProducts( inmate.inmateId, inmate.facilityId, inmate.permLoc );
	}

	private void requestAddInmate(int accountId, int facilityId,
			InmateInfo inmateInfo, String locationCode)
	{
		sendVMRequest( VmcEventType.EVENT_VMC_REQUEST_ADD_INMATE, accountId, facilityId,
					   inmateInfo, locationCode );
	}

	private void requestAvailableProducts(String inmateId, int facilityId,
			String permLoc)
	{
		sendVMRequest( VmcEventType.EVENT_VMC_GET_AVAILABLE_PRODUCTS_OF_INMATE,
					   inmateId, facilityId, permLoc );
	}

	private void requestLogin(String emailAddress, String password)
	{
		sendVMRequest( VmcEventType.EVENT_VMC_REQUEST_LOGIN, emailAddress, password );
	}

	private void requestContactRefresh(int userId, String emailAddress)
	{
		sendVMRequest( VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, userId,
					   emailAddress );
	}

	private void requestInmateAvailableProduct(int userId, String emailAddress)
	{
		sendVMRequest( VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, userId,
					   emailAddress );
	}

	@Override
	public void onResponseErrorHandled( FennoTiaResponseDataEvent data )
	{
		// Network and timeout failures get a dialog: the plain one for adding and the retry
		// variant for products. The login, inmate-product and contact-refresh steps all share
		// onLoginError's handling.
		switch ( data.getEventType() )
		{
			case EVENT_VMC_REQUEST_ADD_INMATE:
				ServiceError.ErrorType error = data.error.type;

				if ( error == ServiceError.ErrorType.NO_NETWORK_ERROR || data.error.type == ServiceError.ErrorType.TIMEOUT_ERROR )
				{
					( (InmateInfoFragment) host ).showNoInternetDialog();
				}
				else
				{
					onAddInmateError( data );
				}
				break;

			case EVENT_VMC_GET_AVAILABLE_PRODUCTS_OF_INMATE:

				error = data.error.type;

				if ( error == ServiceError.ErrorType.NO_NETWORK_ERROR || data.error.type == ServiceError.ErrorType.TIMEOUT_ERROR )
				{
					( (InmateInfoFragment) host ).showNoInternetDialogWithRetry();
				}
				else
				{
					onProductsError();
				}
				break;

			case EVENT_VMC_REQUEST_LOGIN:
			case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
			case EVENT_VMC_REFRESH_CONTACT_LIST:
				onLoginError( data );
				break;
		}
	}


	@Override public void onBackendResult(FennoTiaResponseDataEvent data)
	{
		// Adding and product fetches show fixed snackbars, while the three login-chain steps show
		// the backend's own error message.
		switch(data.getEventType())
		{
			case EVENT_VMC_REQUEST_ADD_INMATE:
				onAddInmateFailure();
				break;
			case EVENT_VMC_GET_AVAILABLE_PRODUCTS_OF_INMATE:
				onProductsError();
				break;
			case EVENT_VMC_REQUEST_LOGIN:
			case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
			case EVENT_VMC_REFRESH_CONTACT_LIST:
				onLoginFailed( data );
				break;
		}
	}

	@Override public void onResponseLoaded(FennoTiaResponseDataEvent data)
	{
		// Successful replies drive the chain: an added inmate leads to login, login to contact
		// refresh, and refresh to the inmate-product request, whose reply ends in
		// onInmateProductsLoaded.
		switch ( data.getEventType() )
		{
			case EVENT_VMC_REQUEST_ADD_INMATE:
				retryLogin();
				break;

			case EVENT_VMC_GET_AVAILABLE_PRODUCTS_OF_INMATE:
				onAvailableProducts( data );
				break;
			case EVENT_VMC_REQUEST_LOGIN:
				onSessionChecked();
				break;
			case EVENT_VMC_REFRESH_CONTACT_LIST:
				onRefreshContacts();
				break;
			case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
				onInmateProductsLoaded( data );
				break;

		}

	}

	public void onAddInmate()
	{
		// Checked before anything is sent, so no request is issued while offline.
		if ( !AppUtils.isNetworkAvailable( getActivity() ) )
		{
			( (InmateInfoFragment) host ).showNoInternetDialog();
			return;
		}

		// From Login or MainMenu the inmate is added straight to the existing account; the
		// InmateInfo carries only first name, inmate id and last name, and its other fields are
		// empty strings.
		if ( screen == ScreenId.Login || screen == ScreenId.MainMenu )
		{
			( (InmateInfoFragment) host ).hideProgress();
			InmateInfo
					info =
					new InmateInfo( "", "", inmateInfo.firstName, inmateInfo.inmateId,
									inmateInfo.lastName, "", "" );
			requestAddInmate( accountId, inmateInfo.facilityId, info, locationCode );
		}
		else
		{
			// Any other entry point clears the menu and opens registration. availableProduct is
			// passed as cached, which is null if the products reply has not arrived.
			sendRequest( eControllerEvent.CLEAR_MENU, "menu.register" );
			sendRequest( eControllerEvent.PUSH_FRAGMENT,
						 ( (InmateInfoFragment) host )
								 .buildRegisterEntry( inmateInfo, availableProduct, locationCode ) );
		}

	}

	public void onInmateSelected()
	{
		if ( inmateInfo != null )
			onInmateInfoLoaded( inmateInfo );
		else
			( (InmateInfoFragment) host ).resetDialogAndRefresh();
	}

	@Override public void onResume()
	{
		super.onResume();
	}

	public void setScreen( ScreenId screen )
	{
		this.screen = screen;
	}
}
