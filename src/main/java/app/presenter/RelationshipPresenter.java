/*
 * Handles choosing an inmate from an InmateListFragment. Selecting one requests relationship data
 * for its facility, and the type of the reply decides which screen is pushed next. A Boolean reply
 * opens registration directly, while a list reply opens a relationship picker with that list; both
 * carry the stored credentials, account id, screen and location code. setRelationshipArgs and
 * setScreen supply those values beforehand.
 */
package app.presenter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import java.util.ArrayList;

import app.screens.InmateListFragment;
import app.screens.ScreenId;
import service.ServiceError;
import app.fennotia.VmcEventType;

public class RelationshipPresenter extends BaseController
{
	private String 			username;
	private String 			password;
	/**
	 * List supplied by setRelationshipArgs; showRelationships refreshes the dialog when it is null
	 * or empty.
	 */
	private ArrayList		relationships;
	private int 			accountId;
	private String			locationCode;
	private ScreenId screen;

	@Override public ControllerEvent[] getEventTypes()
	{
		return new ControllerEvent[] {
				VmcEventType.EVENT_VMC_GET_INMATE_RELATION_SHIPS
		};
	}

	private void onRelationshipsError()
	{
		( (InmateListFragment) host ).dismissLoading();

		( (InmateListFragment) host ).showErrorSnackbar( getActivity(), RelationshipPresenter.class.getSimpleName(),
				getActivity().getString( R.string.generic_ws_err ), "",
                getActivity().getString(R.string.generic_ws_err_code_account2));

	}

	private void onRelationshipsLoaded(FennoTiaResponseDataEvent  data)
	{
		( (InmateListFragment) host ).dismissLoading();

		// A Boolean opens registration and an ArrayList opens relationship selection; any other
		// type only dismisses the loading indicator. The inmate comes from the fragment's current
		// selection, not from onInmateSelected's argument.
		Object arg = data.data;

		if ( arg instanceof Boolean )
			openInmate( ( (InmateListFragment) host ).getSelectedInmate() );
		else if ( arg instanceof ArrayList )
		{
			ArrayList list = (ArrayList) arg;
			openInmateWithList( ( (InmateListFragment) host ).getSelectedInmate(), list );
		}
	}

	private void openInmate(JPayInmateInfo inmate)
	{
		sendRequest( eControllerEvent.PUSH_FRAGMENT, ( (InmateListFragment) host ).getRegisterMenuEntry( inmate, username, password, accountId, screen, locationCode ) );
	}

	private void openInmateWithList(JPayInmateInfo inmate,
			ArrayList relationList)
	{
		sendRequest( eControllerEvent.PUSH_FRAGMENT,
				( (InmateListFragment) host ).getSelectRelationshipMenuEntry( inmate, relationList, username, password, accountId, screen, locationCode ) );
	}

	private void requestRelationships(int facilityId)
	{
		sendVMRequest( VmcEventType.EVENT_VMC_GET_INMATE_RELATION_SHIPS, facilityId );
	}

	@Override
	public void onResponseErrorHandled( FennoTiaResponseDataEvent data )
	{
		ServiceError.ErrorType error;

		switch ( data.getEventType() )
		{
			case EVENT_VMC_GET_INMATE_RELATION_SHIPS:
				error = data.error.type;

				// Network and timeout errors show the no-internet dialog; any other error shows
				// the snackbar.
				if ( error == ServiceError.ErrorType.NO_NETWORK_ERROR || data.error.type == ServiceError.ErrorType.TIMEOUT_ERROR )
					( (InmateListFragment) host ).showNoInternetDialog();
				else
					onRelationshipsError();
				break;
		}
	}

	@Override public void onBackendResult(FennoTiaResponseDataEvent data)
	{

		switch( data.getEventType() )
		{
			// A backend result here is always treated as a failure and shows the same snackbar as
			// a service error.
			case EVENT_VMC_GET_INMATE_RELATION_SHIPS:
				onRelationshipsError();
				break;
		}
	}

	@Override public void onResponseLoaded(FennoTiaResponseDataEvent data)
	{

		switch( data.getEventType() )
		{
			case EVENT_VMC_GET_INMATE_RELATION_SHIPS:
				onRelationshipsLoaded(data);
				break;
		}
	}

	public void onInmateSelected(JPayInmateInfo inmate)
	{
		// A null inmate sends no request.
		if ( inmate != null )
			requestRelationships( inmate.facilityId );
	}

	public void showRelationships()
	{
		if ( relationships == null || relationships.size() == 0 )
			( (InmateListFragment) host ).resetDialogAndRefresh();
		else
			( (InmateListFragment) host ).updateListOnUi( relationships );
	}

	public void setRelationshipArgs(ArrayList list, String username,
			String password, int accountId, String locationCode)
	{
		this.username = username;
		this.accountId = accountId;
		this.password = password;
		this.relationships = list;
		this.locationCode = locationCode;
	}

	public void setScreen( ScreenId screen )
	{
		this.screen = screen;
	}
}
