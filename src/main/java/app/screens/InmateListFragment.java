/*
 * Shows a selectable list of inmates and passes the user's choice to a RelationshipPresenter. A
 * factory packs the inmate list and registration details into the fragment arguments: user name,
 * password, an optional user id, an optional return screen and an optional server path.
 * onCreateView reads them back and hands them to the presenter, and new lists arrive later through
 * updateListOnUi. The adapter is built on the first update and reused after that. A tap stores the
 * tapped position before the presenter is told which inmate is selected.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.InmateAdapter;
import app.binding.SelectInmateViewBinding;
import app.presenter.RelationshipPresenter;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import java.util.ArrayList;

public class InmateListFragment extends BaseMvcFragment<RelationshipPresenter> {

	private SelectInmateViewBinding binding;
	private InmateAdapter            adapter;

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A null view skips the position update, so the previously selected item is reported
			// to the presenter again.
			if (v != null) {
				int pos = binding.lvInmates.getChildAdapterPosition(v);
				adapter.setSelectedPosition(pos);
			}
			adapter.notifyDataSetChanged();
			controller.onInmateSelected((JPayInmateInfo)adapter.getSelectedItem());
		}
	};

	public static InmateListFragment newInstance(ArrayList<JPayInmateInfo> list) {
		// With empty credentials, a userId of -1 and a null screen and path, only the list and the
		// two empty strings are stored; the id, screen and path keys are left out.
		return newInstanceWithArgs(list, "", "", -1, null, null);
	}

	public static InmateListFragment newInstanceWithArgs(ArrayList<JPayInmateInfo> list, String appUserName, String password, int userId,
	                                                     ScreenId moveOverScreen, String snapNsendServerPath) {
		InmateListFragment fragment = new InmateListFragment();
		Bundle             args     = new Bundle();
		args.putParcelableArrayList("inmate.info.list.key.bundle", list);
		if (moveOverScreen != null) {
			// The screen is stored as its ordinal and mapped back through ScreenId.values() in
			// onCreateView, so reordering the enum changes which screen a stored argument
			// restores.
			args.putInt("extra.move.screen.for.result", moveOverScreen.ordinal());
		}
		args.putString("username.key", appUserName);
		args.putString("password.key", password);
		// Ids of zero or below are not stored, and onCreateView then gets the Bundle default of 0.
		if (userId > 0) {
			args.putInt("user.id.key", userId);
		}
		if (!AppUtils.isEmpty(snapNsendServerPath)) {
			args.putString("snap.n.send.key", snapNsendServerPath);
		}
		fragment.setArguments(args);
		return fragment;
	}

	private void updateAdapter(ArrayList<JPayInmateInfo> list) {
		// The first call builds the adapter with the item listener. Later calls swap the items and
		// reattach the adapter if the list has none, which is the case after the view has been
		// recreated with a new binding.
		if (adapter == null) {
			adapter = new InmateAdapter(getActivity(), list, itemClickListener);
			binding.lvInmates.setAdapter(adapter);
		} else {
			if (binding.lvInmates.getAdapter() == null) {
				binding.lvInmates.setAdapter(adapter);
			}
			adapter.setItems(list);
		}
	}

	@Override
	protected void onTransitionIn() {
		controller.showRelationships();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public Object[] getRegisterMenuEntry(JPayInmateInfo selectedInmate, String createdUserName, String password, int userId,
	                                     ScreenId moveOverScreen, String snapNsendServerPath) {
		// Each menu entry holds a menu key, the target ScreenId, the fragment to show and three
		// Boolean flags for the code that consumes the entry.
		return new Object[]{ "menu.register", ScreenId.RegisterInmateInfo,
				InmateInfoFragment.newInstance(selectedInmate, createdUserName, password, userId, "", moveOverScreen, snapNsendServerPath),
				Boolean.TRUE, Boolean.TRUE, Boolean.FALSE };
	}

	public Object[] getSelectRelationshipMenuEntry(JPayInmateInfo selectedInmate, ArrayList<String> matchingInamteList, String createdUserName,
	                                               String password, int userId, ScreenId moveOverScreen, String snapNsendServerPath) {
		return new Object[]{ "menu.register", ScreenId.RegisterSelectRelationship,
				RelationshipFragment.newInstance(selectedInmate, matchingInamteList, createdUserName, password, userId, moveOverScreen,
				                                 snapNsendServerPath),
				Boolean.TRUE, Boolean.TRUE, Boolean.FALSE };
	}

	public JPayInmateInfo getSelectedInmate() {
		// Needs the adapter, which exists only after the first list update.
		return (JPayInmateInfo)adapter.getSelectedItem();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		binding = SelectInmateViewBinding.inflate(inflater, container, false);
		RelativeLayout view = binding.getRoot();

		if (getArguments() != null) {
			ArrayList<JPayInmateInfo> assignedList = getArguments().getParcelableArrayList("inmate.info.list.key.bundle");
			ScreenId                  moveOverScreen;
			// Without the key this falls back to ScreenId.Register, the same screen used when the
			// factory got no return screen.
			moveOverScreen = ScreenId.values()[getArguments().getInt("extra.move.screen.for.result", ScreenId.Register.ordinal())];
			controller.setScreen(moveOverScreen);
			String appUserName       = getArguments().getString("username.key");
			String password          = getArguments().getString("password.key");
			// Reads 0 when the factory skipped a non-positive id.
			int    userId            = getArguments().getInt("user.id.key");
			String snapNsendFilePath = getArguments().getString("snap.n.send.key");
			controller.setRelationshipArgs(assignedList, appUserName, password, userId, snapNsendFilePath);
		}
		binding.lvInmates.setLayoutManager(new LinearLayoutManager(getActivity()));

		bindCoordinatorLayout(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the binding is released here; the adapter survives and updateAdapter attaches it to
		// the next view.
		binding = null;
	}

	public void updateListOnUi(ArrayList<JPayInmateInfo> matchingInamteList) {
		// The adapter and RecyclerView are updated on the UI thread, so this method can be called
		// from any thread.
		AppUtils.runOnUiThread(() -> updateAdapter(matchingInamteList));
	}

	@Override
	protected RelationshipPresenter createController() {
		return new RelationshipPresenter();
	}
}
