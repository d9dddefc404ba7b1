/*
 * Backs the new-account form in a NewAccountFragment. Each field setter stores its value and
 * re-evaluates whether submit is enabled, and onSubmit validates the input before sending a
 * basic-register request that also carries the selected inmate's details. A successful
 * registration marks registration as pending and pushes the next fragment with the credentials,
 * the new account id and the cached product. Register failures restore the form and show a message
 * chosen from the reply, and a separate request loads terms-of-use HTML for display.
 * setInmateDetails must be called before onSubmit, because the register request reads inmateInfo.
 */
package app.presenter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.model.WsResult;
import app.screens.NewAccountFragment;
import service.ServiceError;
import app.util.AppUtils;
import app.fennotia.VmcEventType;
import org.ksoap2.serialization.SoapObject;

import java.util.Vector;

public class RegisterPresenter extends BaseController
{
	private String                  username;
	private String					password;
	private String					confirmPassword;
	private String					locationCode;
	private boolean                 termsAccepted;
	private boolean					ageConfirmed;
	private JPayInmateInfo 			inmateInfo;
	private InmateAvailableProduct	availableProduct;

	@Override public ControllerEvent[] getEventTypes()
	{
		return new ControllerEvent[] {
			VmcEventType.EVENT_VMC_BASIC_REGISTER,
				VmcEventType.EVENT_VMC_GET_TERMS_OF_USE
		};
	}

	/**
	 * Submit is enabled only when email, password and confirmation are all non-empty and both
	 * checkboxes are set; for example, a fully typed form with ageConfirmed false stays disabled.
	 * Content such as email format is checked later, in onSubmit.
	 */
	private void updateSubmitState()
	{
		boolean usernameEmpty = AppUtils.isNullOrEmpty( username ); 
	    boolean passwordEmpty = AppUtils.isNullOrEmpty( password );
	    boolean passwordConfirmationEmpty = AppUtils.isNullOrEmpty( confirmPassword );
		boolean termsNotAccepted = !termsAccepted;
		boolean ageNotConfirmed = !ageConfirmed;
		boolean enableSubmit = !( usernameEmpty || passwordEmpty || passwordConfirmationEmpty || termsNotAccepted || ageNotConfirmed );

		( (NewAccountFragment) host ).setButtonStyleAsync( enableSubmit );
	}

	/**
	 * Pushes the fragment built by buildLoginArgs with the new account id and the product given to
	 * setInmateDetails.
	 */
	private void pushTermsFragment(String username, String password, int accountId)
	{
		sendRequest( eControllerEvent.PUSH_FRAGMENT, ( (NewAccountFragment) host ).buildLoginArgs( username, password, accountId, availableProduct ) );
	}

	private void requestRegister(String emailAddress, String password,
			String locationCode, String inmateId, String firstName,
			String lastName, int facilityId)
	{
		sendVMRequest( VmcEventType.EVENT_VMC_BASIC_REGISTER, emailAddress, password, locationCode, inmateId, firstName, lastName, facilityId );
	}

	/**
	 * The failure payload may be a ServiceError or a WsResult, and its message is shown; a payload
	 * of any other type shows nothing.
	 */
	private void onTermsFailure(FennoTiaResponseDataEvent data)
	{
		Object errorObj = data.data;

		if ( errorObj instanceof ServiceError )
		{
			ServiceError error = (ServiceError) errorObj;
			( (NewAccountFragment) host ).showMessage( error.message );
		}
		else if ( errorObj instanceof WsResult)
		{
			WsResult result = (WsResult)errorObj;
			( (NewAccountFragment) host ).showMessage( result.errorMessage );
		}
	}

	/**
	 * Undoes what onSubmit set before the request (form shown, inputs disabled) before showing the
	 * snackbar.
	 */
	private void onRegisterFailure()
	{
		( (NewAccountFragment) host ).setFormVisibleAsync( false );
		( (NewAccountFragment) host ).setInputsEnabledAsync( true );

		( (NewAccountFragment) host ).showErrorSnackbar( getActivity(), RegisterPresenter.class.getSimpleName(),
				getActivity().getString( R.string.generic_ws_err ), "",
                getActivity().getString(R.string.generic_ws_err_code_login3));
	}

	private void onRegisterResponse(FennoTiaResponseDataEvent data)
	{
		( (NewAccountFragment) host ).setFormVisibleAsync( false );
		( (NewAccountFragment) host ).setInputsEnabledAsync( true );

		// Expects an Object array with at least three entries: the forgot-password flag, the
		// inmate-blocked flag and an activation message; any other shape fails on these casts.
		Object[] result = (Object[])data.backendResult.data;
		boolean forgotPassword      = (boolean)result[0];
		boolean inmateBlocked       = (boolean)result[1];
		String accountActivationMsg = (String)result[2];

		// Checks run in priority order: error code 40006 shows the activation message in a dialog,
		// then the forgot-password flag, then the blocked inmate, then any non-empty message, and
		// otherwise a generic error.
		if( data.backendResult.errorCode == 40006)
			((NewAccountFragment)host).showErrorDialog( accountActivationMsg );
		else if(forgotPassword)
			((NewAccountFragment)host).showForgotPasswordDialog();
		else if (inmateBlocked)
			((NewAccountFragment)host).showInmateBlockedError();
		else if ( !AppUtils.isNullOrEmpty( accountActivationMsg ) )
			( (NewAccountFragment) host ).showMessage( accountActivationMsg );
		else
			( (NewAccountFragment) host ).showGenericError();
	}

	private void onRegisterSuccess(FennoTiaResponseDataEvent data)
	{
		AppUtils.setRegistrationPending( true );
		// The success payload is the new account id, boxed as an Integer.
		int accountId = (Integer) data.data;
		pushTermsFragment( username, password, accountId );
	}

	private void onTermsLoaded(FennoTiaResponseDataEvent data)
	{
		String type = "";
		String html = "";

		// The terms reply is a Vector whose second element holds the SOAP object. type and html
		// stay empty when ProductSettings or either property is missing, and openDocument still
		// runs with those empty values.
		Vector list = (Vector) data.data;

		SoapObject soapObject = (SoapObject) list.get( 1 );

		boolean hasProductSettings = soapObject.hasProperty( "ProductSettings" );

		if ( hasProductSettings )
		{
			SoapObject productSettingObj = (SoapObject) soapObject.getProperty( "ProductSettings" );

			boolean
					hasTermOfServiceType =
					productSettingObj.hasProperty( "TermsOfServiceType" );

			if ( hasTermOfServiceType )
				type = productSettingObj.getProperty( "TermsOfServiceType" ).toString();

			boolean hasHtmlContent = productSettingObj.hasProperty( "HtmlContent" );

			if ( hasHtmlContent )
				html = productSettingObj.getProperty( "HtmlContent" ).toString();
		}

		( (NewAccountFragment) host ).openDocument( html, type );
		( (NewAccountFragment) host ).dismissLoading();
	}

	public void requestTerms(String productId)
	{
		((NewAccountFragment)host).hideProgress();

		// The reply arrives in onTermsLoaded or in one of the error handlers below.
		sendVMRequest( VmcEventType.EVENT_VMC_GET_TERMS_OF_USE, productId );
	}

	public void disableSubmit()
	{
		( (NewAccountFragment) host ).setButtonStyleAsync( false );
	}

	public void setConfirmPassword(String confirmPassword)
	{
		this.confirmPassword = confirmPassword;
		updateSubmitState();
	}

	public void setUsername(String username)
	{
		this.username = username;
		updateSubmitState();
	}

	public void setPassword(String password)
	{
		this.password = password;
		updateSubmitState();
	}

	/**
	 * Validation stops at the first failure, in this order: empty email, invalid email, password
	 * mismatch, then terms and age.
	 */
	public void onSubmit()
	{
		if ( AppUtils.isNullOrEmpty( username ) )
		{
			( (NewAccountFragment) host ).showEmptyEmailError();
			return;
		}

		if ( !AppUtils.isValidEmail( username ) )
		{
			( (NewAccountFragment) host ).showInvalidEmailError();
			return;
		}

		if ( !AppUtils.passwordsMatch( password, confirmPassword ) )
		{
			( (NewAccountFragment) host ).showPasswordMismatchError( AppUtils.getPasswordMismatchMessage( password, confirmPassword ) );
			return;
		}

		// While the request runs, the form is shown and inputs are disabled; the failure paths
		// below reset both.
		if ( termsAccepted && ageConfirmed )
		{
			( (NewAccountFragment) host ).setFormVisibleAsync( true );
			( (NewAccountFragment) host ).setInputsEnabledAsync( false );

			requestRegister( username, password, locationCode, inmateInfo.inmateId, inmateInfo.firstName, inmateInfo.lastName, inmateInfo.facilityId );
		}
		else
		{
			( (NewAccountFragment) host ).showTermsNotAcceptedError();
		}
	}

	public void openTermsScreen()
	{
		sendRequest( eControllerEvent.PUSH_FRAGMENT,
				( (NewAccountFragment) host ).buildRegisterArgs() );
	}

	@Override
	public void onResponseErrorHandled( FennoTiaResponseDataEvent data )
	{
		ServiceError.ErrorType error;

		switch ( data.getEventType() )
		{
			case EVENT_VMC_BASIC_REGISTER:
				error = data.error.type;

				// Network and timeout errors restore the form the same way onRegisterFailure does,
				// but show the no-internet dialog instead of a snackbar.
				if ( error == ServiceError.ErrorType.NO_NETWORK_ERROR || data.error.type == ServiceError.ErrorType.TIMEOUT_ERROR )
				{
					( (NewAccountFragment) host ).setFormVisibleAsync( false );
					( (NewAccountFragment) host ).setInputsEnabledAsync( true );

					( (NewAccountFragment) host ).showNoInternetDialog();
				}
				else
				{
					onRegisterFailure();
				}
				break;
			case EVENT_VMC_GET_TERMS_OF_USE:
				error = data.error.type;

				if ( error == ServiceError.ErrorType.NO_NETWORK_ERROR || data.error.type == ServiceError.ErrorType.TIMEOUT_ERROR )
				{
					( (NewAccountFragment) host ).showNoInternetDialog();
				}
				else
				{
					onTermsFailure( data );
				}
				break;
		}
	}


	@Override public void onBackendResult(FennoTiaResponseDataEvent data)
	{
		// For registration the reply's contents decide the message through onRegisterResponse; for
		// terms it goes through onTermsFailure.
		switch(data.getEventType())
		{
			case EVENT_VMC_BASIC_REGISTER:
				onRegisterResponse( data );
				break;
			case EVENT_VMC_GET_TERMS_OF_USE:
				onTermsFailure( data );
				break;
		}
	}

	@Override public void onResponseLoaded(FennoTiaResponseDataEvent data)
	{
		switch ( data.getEventType() )
		{
			case EVENT_VMC_BASIC_REGISTER:
				onRegisterSuccess( data );
				break;
			case EVENT_VMC_GET_TERMS_OF_USE:
				onTermsLoaded( data );
				break;

		}
	}

	public void setAgeConfirmed(boolean ageConfirmed)
	{
		this.ageConfirmed = ageConfirmed;		
		
		updateSubmitState();
	}

	public void loadLocation()
	{
		setKeyboardInputMode( AppUtils.getKeyboardInputMode() );
	}

	public void setTermsAccepted(boolean termsAccepted)
	{
		this.termsAccepted = termsAccepted;

		updateSubmitState();
	}

	public void setInmateDetails(JPayInmateInfo inmateInfo,
			InmateAvailableProduct product, String locationCode)
	{
		this.inmateInfo = inmateInfo;
		this.availableProduct = product;
		this.locationCode = locationCode;
	}
}
