package app.presenter;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;

import app.config.AppConfig;
import app.inmate.payment.FilterItem;
import app.screens.SnsFilterFragment;
import app.fennotia.VmcEventType;

import service.ServiceError;

import app.util.AppUtils;
import app.util.Filters;

import java.util.Comparator;
import java.util.Vector;

/**
 * FilterPresenter for the Social Networking sites filter controls
 */
public class FilterPresenter extends BaseController {

    /**
     * Filter selection state; applyFilter sets all three, setFilter leaves the name unchanged.
     */
    private int filterId;
    private String filterName;
    private Filters.FilterType filter;

    private void fetchFilters() {
        // AppConfig.enabled is forwarded to the request as its only parameter.
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_FILTER, AppConfig.enabled);
    }

    private void showFilterError() {
        ((SnsFilterFragment)host).dismissLoading();
        ((SnsFilterFragment)host).showErrorSnackbar(getActivity(), FilterPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), String.valueOf(""), getActivity().getString(R.string.generic_ws_err_code_snap1));
    }

    /**
     * The event data is expected to be a Vector of filter items. The current filterId is passed so
     * the view can mark the selection.
     */
    private void showFilters(FennoTiaResponseDataEvent event) {
        ((SnsFilterFragment)host).dismissLoading();
        Vector filters = (Vector)event.data;
        ((SnsFilterFragment)host).updateFilters(filters, filterId);
    }

    /**
     * Server request failed
     *
     * @param event
     */
    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {

        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_FILTER:
                // Connection failures offer a retry dialog; any other error shows the generic
                // snackbar. event.error is assumed non-null.
                if (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    ((SnsFilterFragment)host).dismissLoading();
                    ((SnsFilterFragment)host).showNoInternetDialogWithRetry();
                } else {
                    showFilterError();
                }
                break;

        }


    }

    /**
     * Server request not succesful
     *
     * @param event
     */
    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_FILTER:
                showFilterError();
                break;

        }

    }

    /**
     * Server request was successful
     *
     * @param event
     */
    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        switch (event.getEventType()) {
            case EVENT_VMC_SNS_GET_FILTER:
                showFilters(event);
                break;

        }
    }

    /**
     * Get the id of the current filter
     *
     * @return
     */
    public int getFilterId() {
        return filterId;
    }

    /**
     * Get the current name
     *
     * @return
     */
    public String getFilterName() {
        return filterName;
    }

    /**
     * Get current filter
     *
     * @return
     */
    public Filters.FilterType getFilter() {
        return filter;
    }


    /**
     * Sorts FilterItem by ascending order; equal orders compare as 0. Any other element type
     * throws ClassCastException.
     */
    public class CountComparator implements Comparator {
        public int compareOrders(FilterItem a, FilterItem b) {
            if (b.order > a.order) {
                return -1;
            } else if (b.order < a.order) {
                return 1;
            } else {
                return 0;
            }
        }


        @Override
        public int compare(Object o1, Object o2) {
            return compareOrders((FilterItem) o1, (FilterItem) o2);
        }
    }


    /**
     * Get comparator for the current sorting of the filter
     *
     * @return
     */
    public Comparator getComparator() {
        return new CountComparator();
    }

    /**
     * Apply the selected filter and refresh the screen
     *
     * @param filter
     * @param mAnalytics
     */
    public void applyFilter(Filters.FilterType filter, FirebaseAnalytics mAnalytics, int id, String name) {
        // Logs both name and id before switching, then asks the screen to reset its dialog and
        // refresh.
        AppUtils.logEvent("Filter",
                mAnalytics,
                new String[]{"FilterNameAndFilterId: ", "Name: " + name + ", Id: " + id},
                new String[]{"FilterId: ", "Id: " + id});


        this.filter = filter;
        this.filterId = id;
        this.filterName = name;
        ((SnsFilterFragment)host).resetDialogAndRefresh();
    }


    public void refreshFilters() {
        ((SnsFilterFragment)host).hideProgress();
        fetchFilters();
    }

    public void setFilter(Filters.FilterType filter, int filterId) {
        this.filter = filter;
        this.filterId = filterId;
    }

    /**
     * Resolve a list of all event types that this presenter is server as control interaction
     *
     * @return
     */
    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{
                VmcEventType.EVENT_VMC_SNS_GET_FILTER};
    }
}
