/*
 * Shows the available filters in a grid and reports the chosen one to a FilterPresenter, together
 * with the analytics instance. newInstance stores the current filter type and id in the arguments,
 * and onCreateView passes them to the presenter before inflating the grid. Each transition in asks
 * the presenter to refresh. updateFilters then sorts the list it receives with the presenter's
 * comparator and builds a new adapter, or shows an empty state with a message. getExtras exposes
 * the presenter's current filter type, id and name as a Bundle.
 */
package app.screens;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.adapter.SnsFilterAdapter;
import app.binding.SnapFilterViewBinding;
import app.presenter.FilterPresenter;
import app.util.Filters;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;

import java.util.Collections;
import java.util.Vector;

/**
 * This fragment lists down all the filters in a grid view, shown with 3 columns
 * in landscape and 2 columns in portrait orientation.
 */
public class SnsFilterFragment extends BaseMvcFragment<FilterPresenter> {
	private static String filterTypeKey = "current.filter.type.key";
	private static String filterIdKey = "current.filter.id.key";

	private SnapFilterViewBinding binding;

	private SnsFilterAdapter        adapter;

	/**
	 * Package-visible so FilterAnalyticsSetter can assign it; it is passed along with every filter
	 * selection.
	 */
	FirebaseAnalytics         firebaseAnalytics;

	private SnsFilterAdapter.FilterSelectListener adapterListener = new SnsFilterAdapter.FilterSelectListener() {
		@Override
		public void onFilterSelected(Filters.FilterType type, int id, String name) {
			controller.applyFilter(type, firebaseAnalytics, id, name);
		}
	};

	/**
	 * Return a new instance of the filter fragment for the given filter type and id.
	 * A null type falls back to NORMAL.
	 */
	public static SnsFilterFragment newInstance(Filters.FilterType type, int filterId) {
		SnsFilterFragment fragment = new SnsFilterFragment();
		
		Bundle args = new Bundle();
		args.putInt(filterIdKey, filterId);
		if(type == null) {
			args.putSerializable(filterTypeKey, Filters.FilterType.NORMAL);
		} else {
			args.putSerializable(filterTypeKey, type);
		}
		fragment.setArguments(args);
		return fragment;
	}

	private void setFilterAdapter(Vector vector, int selectedType) {
		// Instantiate the adapter
		adapter = new SnsFilterAdapter(getActivity(), vector, adapterListener);
		adapter.setSelectedType(selectedType);
		binding.filterGridView.setAdapter(adapter);
	}

	@Override
	public Bundle getExtras() {
		// Returns null before the presenter exists. The type is stored by its enum name, so
		// reading it back needs FilterType.valueOf.
		if(controller != null) {
			Bundle b = new Bundle();
			b.putString("intent.sns.filter.type", controller.getFilter().name());
			b.putInt("intent.sns.filter.id", controller.getFilterId());
			b.putString("intent.sns.filter.name", controller.getFilterName());
			return b;
		}
		return null;
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	protected void onTransitionIn() {
		// Make any UI changes that should occur when the user transitions into your fragment...
		controller.refreshFilters();
	}

	public void updateFilters(Vector vector, int selectedType) {
		// Only the empty branch changes visibility: it hides the grid and shows the no-data text.
		if(vector != null && vector.size() > 0) {
			// Sorts the caller's Vector in place before it reaches the adapter.
			Collections.sort(vector, controller.getComparator());
			setFilterAdapter(vector, selectedType);
		}
		else {
			binding.filterGridView.setVisibility(View.GONE);
			binding.noDataText.setVisibility(View.VISIBLE);
			showMessage(getActivity().getString(R.string.sns_filter_imtem_empty));
		}

	}

	@Override
	protected FilterPresenter createController() {
		return new FilterPresenter();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Injection runs first, before the arguments are read and the view is inflated.
        JPayApplication.getAppComponent().injectSnsFilterFragment(this);

        if (this.getArguments() != null) {
            // Read with the untyped get and then cast. newInstance always stores both keys and
            // swaps a null type for NORMAL, so neither value is missing for fragments built there.
            Filters.FilterType type = (Filters.FilterType) this.getArguments().get(filterTypeKey);
            int id = (int) this.getArguments().get(filterIdKey);
            controller.setFilter(type, id);
        }

        binding = SnapFilterViewBinding.inflate(inflater, container, false);
        RelativeLayout cLayout = binding.getRoot();
        // Landscape uses 3 columns and portrait uses 2; any other orientation value keeps the
        // layout's own column setting.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.filterGridView.setNumColumns(3);
            binding.filterGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.filterGridView.setNumColumns(2);
            binding.filterGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        }
        bindCoordinatorLayout(cLayout);

        return cLayout;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the view hierarchy; updateFilters must not run again until a new view exists.
		binding = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
