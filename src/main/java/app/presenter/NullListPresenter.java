package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;

import app.util.AppUtils;

/**
 * Presenter that ignores every response. It registers only the base controller's events, merged
 * with an empty list of its own.
 */
public class NullListPresenter extends ActivityController {

    /**
     * Server request failed
     *
     * @param event
     */
    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {

    }

    /**
     * Server request not succesful
     *
     * @param event
     */
    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {

    }

    /**
     * Server request was successful
     *
     * @param event
     */
    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {

    }


    /**
     * Resolve a list of all event types that this presenter is server as control interaction
     *
     * @return
     */
    @Override
    public ControllerEvent[] getEventTypes() {
        // Merging an empty array keeps exactly the parent's event types.
        return (ControllerEvent[]) AppUtils.mergeArrays(new ControllerEvent[][]{
                super.getEventTypes(),
                new ControllerEvent[]{}});
    }
}
