/*
 * Validates an inmate-ID search against a chosen state, sends the search request and, when results
 * arrive, pushes either a register screen or a select-inmate screen depending on where the search
 * started. Search parameters and searchType are set beforehand through the setters, and they shape
 * both the request and the screen that follows. Empty results and network failures hide the
 * results area and show a clear button or a no-internet dialog on the InmateLookupFragment host.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import service.ServiceError;

import app.util.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

import app.screens.InmateLookupFragment;
import app.screens.ScreenId;

import app.fennotia.VmcEventType;

public class InmateSearchPresenter extends BaseController {

    private String firstName;

    private String lastName;

    private int facilityId;

    private JPayState state;

    private String city;

    private ScreenId searchType;

    // region Private Methods
    private void showSearchResults(ArrayList results) {
        // From the login or main menu screen, go to the register screen
        if(searchType == ScreenId.Login || searchType == ScreenId.MainMenu) {
            // Searches started from Login or MainMenu carry the stored name, facility and city
            // into registration; any other searchType, including null, only offers a choice of
            // inmate.
            sendRequest(eControllerEvent.PUSH_FRAGMENT, ((InmateLookupFragment) host).buildRegisterMenu(results, lastName, firstName, facilityId, searchType, city));
        } else {
            sendRequest(eControllerEvent.PUSH_FRAGMENT, ((InmateLookupFragment) host).buildSelectInmateMenu(results));
        }
    }

    private void handleSearchError(FennoTiaResponseDataEvent e) {
        ((InmateLookupFragment) host).postResultsVisible(false);

        // Only an empty search result gets the clear button; other error types just leave the
        // results hidden.
        switch(e.error.type) {
            case SEARCH_INMATE_EMPTY:
                // Display clear button
                ((InmateLookupFragment) host).postShowClearButton();
                break;
        }
    }

    private void handleSearchData(FennoTiaResponseDataEvent e) {
        // The reply data is expected to be the result list.
        showSearchResults((ArrayList)e.data);
    }
    // endregion

    // region Public Methods
    public void onNoResults() {
        openInmateNotFoundPage();
    }

    public void setSearchLoading(boolean show) {
        if(show) {
            ((InmateLookupFragment) host).postOffenderHint();
        } else {
            ((InmateLookupFragment) host).postIdHint();
        }
    }

    /**
     * Checks run in order: empty ID, ID shorter than 4 characters, then missing state. For
     * example, "123" gets the length error even when no state is chosen, while "1234" with a state
     * set goes on to search.
     */
    public void onSearchClicked(String inmateId) {
        if(AppUtils.isEmpty(inmateId)) {
            ((InmateLookupFragment) host).postInmateIdError();
            return;
        }

        if(inmateId.length() < 4) {
            ((InmateLookupFragment) host).postLengthError();
            return;
        }

        if(state == null) {
            ((InmateLookupFragment) host).postStateError();
            return;
        }

        ((InmateLookupFragment) host).postSummary(state.stateCode, inmateId);
        ((InmateLookupFragment) host).postResultsVisible(true);

        // The summary shows the state code, but the request sends the state name.
        requestInmateSearch(inmateId, state.stateName);
    }

    public void onStateChanged() {
        // A missing state resets the dialog instead of updating the secondary text.
        if(state == null) {
            // Reset and refresh view
            ((InmateLookupFragment) host).resetDialogAndRefresh();
            return;
        }

        ((InmateLookupFragment) host).setSecondaryText(state.stateCode);
    }

    public void showSearchForm() {
        ((InmateLookupFragment) host).resetDialogAndRefresh();
    }

    public void setSearchParams(String lastName, String firstName, int facilityId, JPayState state, String city) {
        this.facilityId = facilityId;
        this.lastName = lastName;
        this.firstName = firstName;
        this.state = state;
        this.city = city;
    }

    public void setSearchType(ScreenId searchType) {
        this.searchType = searchType;
    }
    // endregion

    // Event called when the fragment resumes
    @Override
    public void onResume() {
        super.onResume();

        // If there is text in the search box, request hint panel
        if(!AppUtils.isEmpty(((InmateLookupFragment) host).getInputText())) {
            ((InmateLookupFragment) host).postOffenderHint();
        }
    }

    // region VM Controller Callbacks
    private void requestInmateSearch(String inmateId, String state) {
        // The reply comes back through onResponseLoaded or onResponseErrorHandled.
        sendVMRequest(VmcEventType.EVENT_VMC_INMATE_SEARCH, inmateId, state);
    }

    private void openInmateNotFoundPage() {
        sendRequest(eControllerEvent.OPEN_WEB_PAGE_INMATE_NOT_FOUND);
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent e) {
        switch(e.getEventType()) {
            case EVENT_VMC_INMATE_SEARCH:
                handleSearchData(e);
                break;
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent e) {
        switch(e.getEventType()) {
            case EVENT_VMC_INMATE_SEARCH:
                ServiceError.ErrorType errType = e.error.type;
                // Network and timeout failures hide the results and show a dialog; everything else
                // goes to handleSearchError.
                if (errType == ServiceError.ErrorType.NO_NETWORK_ERROR || errType == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((InmateLookupFragment) host).postResultsVisible(false);

                    ((InmateLookupFragment) host).showNoInternetDialog();
                } else {
                    handleSearchError(e);
                }
                break;
        }
    }

    // Called when the backend gives a result
    @Override
    public void onBackendResult(FennoTiaResponseDataEvent e) {
        // Logs the backend message, and an empty-search error type hides the results area.
        Logger.log(getControllerName(), e.backendResult.errorMessage);

        // Handle blank results
        switch(e.error.type) {
            case SEARCH_INMATE_EMPTY:
                ((InmateLookupFragment) host).postResultsVisible(false);
                break;
        }
    }
    // endregion

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{
                VmcEventType.EVENT_VMC_INMATE_SEARCH
        };
    }
}
