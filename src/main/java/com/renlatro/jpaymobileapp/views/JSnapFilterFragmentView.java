/*
 * Fragment that shows a list of FilterItem entries in a grid and reports the chosen one to its
 * SnapFilterPresenter. newInstance stores the current filter type and id in the arguments, and
 * onCreateView hands them to the presenter before inflating the layout and setting the column
 * count by orientation. Once the presenter is attached it is asked to load filters. showFilterList
 * sorts the list with the presenter's comparator and builds the adapter, whose selection callback
 * goes back to the presenter. saveFilterState copies the presenter's current type, id and name
 * into a bundle.
 */
package com.renlatro.jpaymobileapp.views;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;

import app.adapter.SnsFilterAdapter;

import presenters.SnapFilterPresenter;

import app.util.Filters;
import app.util.Filters.FilterType;

import app.inmate.payment.FilterItem;

import java.util.Collections;
import java.util.Vector;

public class JSnapFilterFragmentView extends
		BaseFragment<SnapFilterPresenter> {

	@BindView(R.id.filter_gridview)
	GridView gridView;
	/**
	 * Not bound to a view; it is passed to the presenter as it stands on each selection.
	 */
	FirebaseAnalytics analytics;
	@BindView(R.id.txt_no_data)
	TextView txt_no_data;
	private SnsFilterAdapter filterAdapter;
	/**
	 * Forwards each adapter selection, adding the analytics field, so the adapter never talks to
	 * the presenter directly.
	 */
	private SnsFilterAdapter.FilterSelectListener adapterListener = new SnsFilterAdapter.FilterSelectListener() {
		@Override
		public void onFilterSelected(FilterType filterType, int currentId,
				String filterName) {
			presenter.onFilterSelected(filterType, analytics, currentId, filterName);
		}
	};
	private static String filterTypeKey = "current.filter.type.key";
	private static String filterIdKey = "current.filter.id.key";

	public static JSnapFilterFragmentView newInstance(
			FilterType currentFilterType, int currentFilterId) {
		JSnapFilterFragmentView jSnapFilterFragmentView = new JSnapFilterFragmentView();
		Bundle bundle = new Bundle();
		bundle.putInt(filterIdKey, currentFilterId);

		// A null type is replaced with NORMAL, so onCreateView always reads a non-null type back.
		if (currentFilterType == null) {
			bundle.putSerializable(filterTypeKey,
					FilterType.NORMAL);
		} else {
			bundle.putSerializable(filterTypeKey, currentFilterType);
		}
		jSnapFilterFragmentView.setArguments(bundle);

		return jSnapFilterFragmentView;
	}

	@Override
	protected void onPresenterAttached() {
		presenter.loadFilters();
	}

	private void setFilterAdapter(Vector<FilterItem> filterList, int currentId) {
		filterAdapter = new SnsFilterAdapter(getActivity(), filterList,
				adapterListener);
		// The current id is set on the adapter before the adapter is attached to the grid.
		filterAdapter.setSelectedType(currentId);
		gridView.setAdapter(filterAdapter);
	}

	public void showFilterList(Vector<FilterItem> filterList, int currentId) {
		// A null or empty list hides the grid and shows the no-data text and a message. Otherwise
		// the list is sorted in place, which also reorders the caller's Vector.
		if (filterList != null && filterList.size() > 0) {
			Collections.sort(filterList, presenter.getFilterComparator());
			setFilterAdapter(filterList, currentId);
		} else {
			gridView.setVisibility(View.GONE);
			txt_no_data.setVisibility(View.VISIBLE);
			showMessage(getActivity().getString(R.string.sns_filter_imtem_empty));
		}
	}

	@Override
	protected SnapFilterPresenter createPresenter() {
		return new SnapFilterPresenter();
	}

	@Override
	public boolean isFilterEnabled() {
		return super.isFilterEnabled();
	}

	@Override
	public Bundle saveFilterState() {
		if (presenter != null) {
			Bundle bundle = new Bundle();

			// The type is stored by its enum name, so it comes back from this bundle as a String,
			// not as a FilterType.
			bundle.putString("intent.sns.filter.type", presenter.getFilterType()
					.name());
			bundle.putInt("intent.sns.filter.id", presenter.getFilterId());
			bundle.putString("intent.sns.filter.name", presenter.getFilterName());

			return bundle;
		}

		// With no presenter there is no state to save, and null is returned instead of an empty
		// bundle.
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		JPayApplication.getAppComponent().inject(this);
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			FilterType filterType = (Filters.FilterType) bundle
					.get(filterTypeKey);
			// newInstance stored the id with putInt, so bundle.get yields an Integer, which is
			// unboxed here.
			int currentId = (Integer) bundle.get(filterIdKey);

			presenter.setCurrentFilter(filterType, currentId);
		}

		View view = inflater.inflate(R.layout.snap_filter_view, container,
				false);
		unbinder = ButterKnife.bind(this, view);
		Configuration configuration = getResources().getConfiguration();
		// Landscape gets three columns and portrait two, each stretched to fill the width; any
		// other orientation keeps the layout's own column setting.
		switch (configuration.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			gridView.setNumColumns(3);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			gridView.setNumColumns(2);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			break;
		}
		initViews(view);
		return view;
	}
}
