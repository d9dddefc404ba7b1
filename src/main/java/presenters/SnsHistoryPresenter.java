package presenters;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.views.JSNSHistoryFragmentView;

import java.util.ArrayList;
import java.util.Collections;

import app.fennotia.VmcEventType;
import app.inmate.payment.MailItem2;
import app.presenter.ControllerEvent;
import app.selection.SelectedItem;
import app.ui.EndlessScrollListener;
import app.util.AppUtils;
import app.util.Session2;
import service.ServiceError;

/**
 * Sent Snap'n Send photos: pages of 20 (more as the grid scrolls), pull to refresh, and deleting
 * the photos picked in delete mode (one, some or all).
 */
public class SnsHistoryPresenter extends BasePresenter<JSNSHistoryFragmentView> {

    private final ArrayList<MailItem2> items = new ArrayList<>();
    private final ArrayList<SelectedItem> selected = new ArrayList<>();
    private EndlessScrollListener scrollListener;

    public ArrayList<MailItem2> getItems() {
        return items;
    }

    public int getAccountId() {
        return Session2.userProfile == null ? 0 : Session2.userProfile.userId;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public RecyclerView.OnScrollListener createScrollListener(GridLayoutManager layoutManager) {
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    MailItem2 last = getView().getCurrentItem();
                    sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_EMAILS_MORE, getAccountId(), last == null ? 0L : last.uniqueId, false, 20);
                }
            };
        }
        return scrollListener;
    }

    public void loadHistory() {
        if (Session2.userProfile == null) {
            return;
        }
        getView().showLoading();
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_GET_EMAILS, getAccountId(), 0L, false, 20);
    }

    public void refresh() {
        loadHistory();
    }

    public void openItem(MailItem2 item) {
        if (!AppUtils.isImageValid(item, getActivity())) {
            getView().showMessage("This image is corrupted");
        }
    }

    public void selectItem(MailItem2 item, int position) {
        selected.add(new SelectedItem(item, position));
    }

    public void deselectItem(MailItem2 item, int position) {
        selected.remove(new SelectedItem(item, position));
    }

    public void selectAll() {
        selected.clear();
        for (int i = 0; i < items.size(); i++) {
            selected.add(new SelectedItem(items.get(i), i));
        }
        getView().enterSelectAllMode();
    }

    public void exitDeleteMode() {
        selected.clear();
        getView().refreshMode();
    }

    public void finishDelete() {
        selected.clear();
    }

    /** Highest positions first, so the rows still to go keep their positions. */
    public void deleteSelected() {
        if (selected.isEmpty()) {
            return;
        }
        getView().showDeletingProgress();
        Collections.sort(selected, (a, b) -> Integer.compare(b.position, a.position));
        sendVMRequest(VmcEventType.EVENT_VMC_SNS_DELETE_PICTURE_HISTORY, getAccountId(), new ArrayList<>(selected));
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_SNS_GET_EMAILS, VmcEventType.EVENT_VMC_SNS_GET_EMAILS_MORE,
                VmcEventType.EVENT_VMC_SNS_DELETE_PICTURE_HISTORY};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        switch (response.getEventType()) {
            case EVENT_VMC_SNS_GET_EMAILS:
                getView().hideLoading();
                items.clear();
                items.addAll((ArrayList<MailItem2>) response.data);
                getView().showItems(new ArrayList<>(items));
                break;
            case EVENT_VMC_SNS_GET_EMAILS_MORE:
                getView().hideLoading();
                ArrayList<MailItem2> more = (ArrayList<MailItem2>) response.data;
                items.addAll(more);
                getView().appendItems(more);
                scrollListener.setLoading(false);
                break;
            case EVENT_VMC_SNS_DELETE_PICTURE_HISTORY:
                getView().dismissLoading();
                ArrayList<SelectedItem> deleted = (ArrayList<SelectedItem>) response.data;
                if (deleted != null) {
                    for (SelectedItem item : deleted) {
                        items.remove(item.item);
                    }
                    getView().handleDeleteResult(deleted);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        getView().hideLoading();
        getView().dismissLoading();
        if (response.getEventType() == VmcEventType.EVENT_VMC_SNS_DELETE_PICTURE_HISTORY) {
            getView().showDeleteError();
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        onBackendResult(response);
        if (response.error != null && (response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                || response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            getView().showNoInternetDialog();
        }
    }
}
