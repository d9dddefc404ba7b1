/*
 * Controls a state picker inside a RegisterFragment in two stages: FIRST, with the list hidden,
 * and SECOND, with it shown. advanceStage enters SECOND and loads the list when the fragment has
 * none, onBack returns to FIRST, and onResume re-shows the list only in SECOND, either from the
 * cached list or from a fresh request. Choosing a state remembers it so later displays scroll to
 * it, and pushes the next fragment with the account details.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import java.util.ArrayList;
import java.util.Iterator;

import app.screens.RegisterFragment;
import app.screens.ScreenId;
import app.fennotia.VmcEventType;

public class StatePresenter extends BaseController
{

	public enum StateStage
	{
		FIRST, SECOND
	}

	private String      username;
	private String      password;
	private int         accountId;
	/**
	 * Last chosen state; when it is set, showStates scrolls to it.
	 */
	private JPayState   state;
	private StateStage  stage;
	/**
	 * Cached reply from the all-states request, reused by restoreStates to skip a new request.
	 */
	private ArrayList   states;
	private ScreenId screen;
	private String      title;

	public StatePresenter()
	{
		stage = StateStage.FIRST;
	}

	@Override public String getControllerName()
	{
		return StatePresenter.class.getSimpleName();
	}

	@Override public ControllerEvent[] getEventTypes()
	{
		return new ControllerEvent[] {
				VmcEventType.EVENT_VMC_GET_ALL_STATE
		};
	}

	private void requestStates() { sendVMRequest( VmcEventType.EVENT_VMC_GET_ALL_STATE); }

	private void openState(JPayState state)
	{
		sendRequest( eControllerEvent.PUSH_FRAGMENT, ((RegisterFragment)host).buildStateArgs(username, password, accountId, screen, state, title));
	}

	private void onStatesLoaded(FennoTiaResponseDataEvent  data)
	{
		states = (ArrayList)data.data;
		showStates( states, true );
	}

	private void showStates(ArrayList states, boolean animate)
	{
		( (RegisterFragment) host ).setStates( states );

		if ( state != null )
		{
			// Finds the chosen state's position by case-insensitive stateCode. With [AL, AK, AZ]
			// and a chosen "ak" the index is 1; with no match the index ends equal to the list
			// size.
			Iterator<JPayState> iterator = states.iterator();

			int index = 0;

			while ( iterator.hasNext() )
			{
				JPayState item = iterator.next();

				if ( item.stateCode.equalsIgnoreCase( state.stateCode ) )
					break;

				index += 1;
			}

			( (RegisterFragment) host ).scrollToState( index );
		}

		( (RegisterFragment) host ).setStateListVisible( true, animate );
	}

	private void hideActionBar()
	{
		sendRequest( eControllerEvent.HIDE_ACTIONBAR );
	}

	/**
	 * Errors from the states request produce no UI reaction, here and in onBackendResult.
	 */
	@Override public void onResponseErrorHandled(FennoTiaResponseDataEvent data)
	{

	}

	@Override public void onBackendResult(FennoTiaResponseDataEvent data)
	{

	}

	@Override public void onResponseLoaded(FennoTiaResponseDataEvent data)
	{
		switch( data.getEventType() )
		{
			case EVENT_VMC_GET_ALL_STATE:
				onStatesLoaded(data);
				break;
		}
	}

	@Override public void onResume()
	{
		super.onResume();

		restoreStates();
	}

	public void restoreStates()
	{
		// In FIRST the list was hidden, so there is nothing to restore.
		if( stage == StateStage.SECOND)
		{
			if( states == null || states.size() == 0)
				requestStates();
			else
				showStates( states, false );
		}
	}

	public void filterStates(String token)
	{
		((RegisterFragment)host).applyFilter( token );
	}

	/**
	 * Returns true when the caller may handle back normally, and false when back was consumed
	 * here.
	 */
	public boolean onBack()
	{
		// while the state list is shown, back closes it instead of leaving the screen
		switch( stage )
		{
			case FIRST:
				return true;

			case SECOND:
				( (RegisterFragment) host ).setStateListVisible( false, true );
				stage = StateStage.FIRST;
				return false;

		}

		return true;
	}

	public void advanceStage()
	{
		stage = StateStage.SECOND;

		// Asks the fragment, not the cached states field, whether a request is needed.
		if ( !( (RegisterFragment) host ).hasStates() )
			requestStates();
		else
			( (RegisterFragment) host ).setStateListVisible( true, true );
	}

	public void onMenuHidden()
	{
		hideActionBar();
	}

	public void onStateSelected(JPayState state)
	{
		// Stored before navigating, so a later showStates scrolls to this state.
		this.state = state;

		openState( state );
	}

	public void setAccountDetails(String username, String password,
			int accountId, String title)
	{
		this.accountId = accountId;
		this.username = username;
		this.password = password;
		this.title = title;
	}

	public void setScreen(ScreenId screen){ this.screen = screen; }
}
