package presenters;

import com.renlatro.jpaymobileapp.views.JSNSUnavailableFragmentView;

/** Snap'n Send "not available" screen: shows why, and leads home. */
public class SnsUnavailablePresenter extends BasePresenter<JSNSUnavailableFragmentView> {

    @Override
    public void onStart() {
        super.onStart();
        getView().updateDescriptions();
    }
}
