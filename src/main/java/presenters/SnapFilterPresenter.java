package presenters;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.views.JSnapFilterFragmentView;

import java.util.Comparator;
import java.util.Vector;

import app.config.AppConfig;
import app.fennotia.VmcEventType;
import app.inmate.payment.FilterItem;
import app.presenter.ControllerEvent;
import app.util.AppUtils;
import app.util.Filters;
import service.ServiceError;

/**
 * Snap'n Send filter list: loads the filters (in their order), marks the current one, and a chosen
 * filter is kept for the camera screen, which is then shown again.
 */
public class SnapFilterPresenter extends BasePresenter<JSnapFilterFragmentView> {

    private Filters.FilterType filterType = Filters.FilterType.NORMAL;
    private int filterId;
    private String filterName;

    public void setCurrentFilter(Filters.FilterType filterType, int filterId) {
        this.filterType = filterType;
        this.filterId = filterId;
    }

    public void loadFilters() {
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_FILTER, AppConfig.enabled);
    }

    public Filters.FilterType getFilterType() {
        return filterType;
    }

    public int getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    /** By the order the server gives each filter. */
    public Comparator<FilterItem> getFilterComparator() {
        return (a, b) -> Integer.compare(a.order, b.order);
    }

    public void onFilterSelected(Filters.FilterType filterType, FirebaseAnalytics analytics, int id, String name) {
        AppUtils.logEvent("Filter", analytics,
                new String[]{"FilterNameAndFilterId: ", "Name: " + name + ", Id: " + id},
                new String[]{"FilterId: ", "Id: " + id});
        this.filterType = filterType;
        this.filterId = id;
        this.filterName = name;
        getView().resetDialogAndRefresh();
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_SNS_GET_FILTER};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        getView().dismissLoading();
        getView().showFilterList((Vector<FilterItem>) response.data, filterId);
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        getView().dismissLoading();
        getView().showErrorSnackbar(getActivity(), SnapFilterPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err),
                "", getActivity().getString(R.string.generic_ws_err_code_snap1));
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        if (response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
            getView().dismissLoading();
            getView().showNoInternetDialogWithRetry();
        } else {
            onBackendResult(response);
        }
    }
}
