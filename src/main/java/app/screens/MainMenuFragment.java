/*
 * Builds the home screen as a grid of feature tiles and sends tile and action-bar taps either to
 * the home presenter or to activities. The public set methods post their work through
 * AppUtils.runOnUiThread. The private show and update methods then touch the view binding and the
 * cached menuItems list. onCreateView hands any push type from the arguments to the presenter
 * once, then clears those arguments. onCreateMenu installs a custom action bar with home and
 * settings buttons. The build methods return six-slot descriptor arrays, and the open methods
 * launch activities or a link.
 */
package app.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.media.MusicFundMediaAccountActivity;
import com.renlatro.jpaymobileapp.media.UnavailableFundMediaActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneyActivity;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;

import app.binding.MenuSquaresBinding;

import app.ui.MainMenuItem;

import app.presenter.HomePresenter;

import app.util.AppState;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * The type parameter fixes controller to a HomePresenter. The click handlers below use it only
 * after a null check.
 */
public class MainMenuFragment extends NotificationMenuFragment<HomePresenter> {

    /**
     * Holds the menu layout's views from onCreateView until onDestroyView sets it back to null.
     */
    private MenuSquaresBinding binding;

    public MainMenuFragment() {
    }

    /**
     * Holds the raw list of tiles last shown, so the badge updates can find the matching
     * MainMenuItem. It stays null until showMenuItems first runs, and both badge methods then drop
     * their count.
     */
    private ArrayList menuItems;

    /**
     * Arguments are attached only for a non-empty push type. A plain launch therefore has no
     * arguments, and onCreateView skips the pending-argument step.
     */
    public static MainMenuFragment newInstance(String pushType) {
        MainMenuFragment fragment = new MainMenuFragment();
        if(!AppUtils.isEmpty(pushType)) {
            Bundle args = new Bundle();
            args.putString("extra.push.type", pushType);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The six slots are: key string, screen id, the fragment to show, then three booleans. regType
     * is forwarded to the register fragment, with MainMenu given as its screen id argument.
     */
    public Object[] buildRegisterMenuItem(int regType) {
        return new Object[] {
                "menu.register",
                ScreenId.Register,
                RegisterFragment.newInstance("", "", regType, ScreenId.MainMenu, null),
                true,
                true,
                false
        };
    }

    /**
     * Uses the same slot layout as buildRegisterMenuItem, but the last boolean is true here and
     * false there.
     */
    public Object[] buildEmailMenuItem() {
        return new Object[] {
                "menu.email",
                ScreenId.Inbox,
                MailboxFragment.newInstance(true, false),
                true,
                true,
                true
        };
    }

    /**
     * Its three booleans match the email descriptor's.
     */
    public Object[] buildSnapTakePictureItem() {
        return new Object[] {
                "menu.snap.send",
                ScreenId.SnapTakePicture,
                SnapSendFragment2.newInstance(true),
                true,
                true,
                true
        };
    }

    /**
     * Shares the key of buildSnapTakePictureItem but carries a plain ActionBarMenuFragment and a
     * false first boolean.
     */
    public Object[] buildSnapUnavailableItem() {
        return new Object[] {
                "menu.snap.send",
                ScreenId.SnapUnavailable,
                new ActionBarMenuFragment(),
                false,
                true,
                true
        };
    }

    /**
     * Each tile type gets one listener instance held in a field, reused by every MainMenuItem
     * created for it. Each listener forwards to a private handler below.
     */
    private View.OnClickListener moneyClickListener = v -> onMoneyClick(v);
    private View.OnClickListener emailClickListener = v -> onEmailClick(v);
    private View.OnClickListener learnMoreClickListener = v -> onLearnMoreClick(v);
    private View.OnClickListener snapClickListener = v -> onSnapClick(v);
    private View.OnClickListener velmetorClickListener = v -> onVelmetorClick(v);
    private View.OnClickListener musicClickListener = v -> onMusicClick(v);

    /**
     * Arguments in order are view id, background color, a boolean, icon, title color, localized
     * title and listener. The boolean is true only for the email, Velmetor and learn-more tiles.
     */
    public MainMenuItem createMoneyItem() {
        return new MainMenuItem(R.id.menu_item_money, R.color.holo_green_light, false, R.drawable.ico_home_send_money,
                R.color.holo_green_dark, getString(R.string.MONEY), moneyClickListener);
    }
    /**
     * menu_item_email is the id that updateEmailBadge searches the cached list for.
     */
    public MainMenuItem createEmailItem() {
        return new MainMenuItem(R.id.menu_item_email, R.color.orange_dark, true, R.drawable.ico_home_mail,
                R.color.holo_orange_dark, getString(R.string.EMAIL), emailClickListener);
    }
    public MainMenuItem createMusicItem() {
        return new MainMenuItem(R.id.menu_item_media, R.color.holo_red_light,false, R.drawable.ico_home_fund_media,
                R.color.holo_red_dark, getString(R.string.MUSIC), musicClickListener);
    }
    public MainMenuItem createSnapItem() {
        return new MainMenuItem(R.id.menu_item_sns, R.color.main_menu_music_bg_color, false, R.drawable.ico_home_snapnsend,
                R.color.main_menu_music_title_bg_color, getString(R.string.snap_n_send), snapClickListener);
    }
    /**
     * menu_item_velmetor is the id that updateVelmetorBadge matches.
     */
    public MainMenuItem createVelmetorItem() {
        return new MainMenuItem(R.id.menu_item_velmetor, R.color.main_menu_velmetor_bg_color, true, R.drawable.ico_home_velmetor,
                R.color.main_menu_velmetor_title_bg_color, getString(R.string.VELMETOR), velmetorClickListener);
    }
    /**
     * Reuses the email tile's id and colors with icon 0, through the longer constructor that also
     * takes a true flag and the process string. Because its id is menu_item_email,
     * updateEmailBadge matches it the same way if it is in the list.
     */
    public MainMenuItem createLearnMoreItem(String process) {
        return new MainMenuItem(R.id.menu_item_email, R.color.orange_dark, true, 0,
                R.color.holo_orange_dark, getString(R.string.unity_learn_more), true, process, learnMoreClickListener);
    }

    /**
     * Each tile handler does nothing while controller is null; otherwise it calls exactly one
     * presenter method.
     */
    private void onMoneyClick(View view) {
        if(controller != null) {
            controller.showSendMoney();
        }
    }

    private void onEmailClick(View view) {
        if(controller != null) {
            controller.goToEmail();
        }
    }

    private void onLearnMoreClick(View view) {
        if(controller != null) {
            controller.openLearnMore();
        }
    }

    private void onSnapClick(View view) {
        if(controller != null) {
            controller.showSnapNSend();
        }
    }

    private void onVelmetorClick(View view) {
        if(controller != null) {
            controller.showVelmetor();
        }
    }

    private void onMusicClick(View view) {
        if(controller != null) {
            controller.showFundMedia();
        }
    }

    private static void onHomeClick(View view) {
    }

    /**
     * Returns when detached; otherwise casts the host to the main activity and toggles its
     * settings panel.
     */
    private void onSettingsClick(View view) {
        if(getActivity() == null) return;

        ((JPayMainActivity)getActivity()).toggleSettingsFragment();
    }

    /**
     * Caches the list first, then replaces every child of the binding root with the view that
     * MainMenuItem.buildMenu returns. If buildMenu returns null, the root is left empty.
     */
    private void showMenuItems(ArrayList menuItems) {
        if(getActivity() == null) return;

        this.menuItems = menuItems;
        binding.root.removeAllViews();
        ViewGroup view = MainMenuItem.buildMenu(getActivity(), menuItems);
        if(view != null) {
            binding.root.addView(view);
        }
    }

    /**
     * Scans for the first non-null tile whose id is menu_item_email and whose hasBadge is true,
     * sets its count and stops. A matching id with hasBadge false is passed over. Every non-null
     * element is cast to MainMenuItem, so the list may hold only those or nulls.
     */
    private void updateEmailBadge(int count) {
        if(menuItems == null) return;

        for(Object object : menuItems) {
            if(object == null) continue;

            MainMenuItem item = (MainMenuItem) object;
            if(item.id == R.id.menu_item_email) {
                if(item.hasBadge) {
                    item.setBadgeCount(count);
                    break;
                }
            }
        }
    }

    /**
     * Defers to showMenuItems through AppUtils.runOnUiThread; both badge setters below wrap their
     * update the same way.
     */
    public void setMenuItems(ArrayList menuItems) {
        AppUtils.runOnUiThread(() -> showMenuItems(menuItems));
    }

    public void setEmailBadge(int count) {
        AppUtils.runOnUiThread(() -> updateEmailBadge(count));
    }

    public void setVelmetorBadge(int count) {
        AppUtils.runOnUiThread(() -> updateVelmetorBadge(count));
    }

    /**
     * Starts the Velmetor activity with the VideoActivity extra set to true. Unlike the click
     * handlers, it needs getActivity() to be non-null.
     */
    public void openVelmetor() {
        Intent intent = new Intent(getActivity(), VelmetorActivity.class);
        intent.putExtra("VideoActivity", true);
        getActivity().startActivity(intent);
    }
    /**
     * Chooses the account screen only when both musicFundEnabled and musicFundAllowed are true. If
     * either is false, the unavailable screen opens instead.
     */
    public void openMusicFund() {

        Intent intent;
        if(AppState.musicFundEnabled && AppState.musicFundAllowed) {
            intent = new Intent(getActivity(), MusicFundMediaAccountActivity.class);
        } else {
            intent = new Intent(getActivity(), UnavailableFundMediaActivity.class);
        }

        getActivity().startActivity(intent);
    }
    public void openSendMoney() {
        Intent intent = new Intent(getActivity(), SendMoneyActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Runs the same scan as updateEmailBadge, keyed on the Velmetor tile id.
     */
    private void updateVelmetorBadge(int count) {
        if(menuItems == null) return;

        for(Object object : menuItems) {
            if(object == null) continue;

            MainMenuItem item = (MainMenuItem) object;
            if(item.id == R.id.menu_item_velmetor) {
                if(item.hasBadge) {
                    item.setBadgeCount(count);
                    break;
                }
            }
        }
    }

    @Override
    protected HomePresenter createController() {
        // Provides the HomePresenter that the rest of the class reaches as controller.
        return new HomePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            String pushType = args.getString("extra.push.type");
            // Clearing the bundle afterwards makes the push type one-shot. A later onCreateView
            // still finds the bundle but passes null to setPendingArgument.
            controller.setPendingArgument(pushType);
            args.clear();
        }

        binding = MenuSquaresBinding.inflate(inflater, container, false);
        FrameLayout view = binding.getRoot();

        // On API level VANILLA_ICE_CREAM (35) and above, the host, cast to the main activity, is
        // switched to fullscreen.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ((JPayMainActivity)getActivity()).setFullscreen();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu provider is tied to the view lifecycle owner at RESUMED. Its menu is therefore
        // shown only while the view is resumed and is removed with the view.
        if(getActivity() != null) {
            getActivity().addMenuProvider(this,
                    getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        // Returns false because this screen handles taps with the custom view's own click
        // listeners, not menu items.
        return false;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Swaps the action bar content for an inflated custom layout, attaches the home and
        // settings listeners, then passes the layout to bindMenuView. getSupportActionBar() is
        // used here without a null check.
        if(getActivity() == null) return;

        RelativeLayout parentLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                R.layout.mainmenu_actionbar_menu_notification, null);

        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(parentLayout);

        parentLayout.findViewById(R.id.menu_home).setOnClickListener(v -> onHomeClick(v));
        parentLayout.findViewById(R.id.menu_setting).setOnClickListener(v -> onSettingsClick(v));

        bindMenuView(parentLayout);
    }

    public void openUrl(String url) {
        // Without a usable link the store page of the video client app is opened instead
        if ((AppState.useLearnMoreUrl == false && AppUtils.isEmpty(url)) || (AppState.useLearnMoreUrl && AppUtils.isEmpty(AppState.learnMoreUrl))) {
            try {
                // Tries the market: scheme first. The catch opens the store's web page when no app
                // handles that scheme.
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.securus.videoclient")));
            } catch (android.content.ActivityNotFoundException anfe) {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient")));
            }
        } else {
            Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.useLearnMoreUrl ? AppState.learnMoreUrl : url));
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // First targets a fixed browser package. If that package is not installed, the catch
            // clears the package so any ACTION_VIEW handler can open the link.
            launch.setPackage("com.android.chrome");
            try {
                getActivity().startActivity(launch);
            } catch (ActivityNotFoundException e) {
                launch.setPackage(null);
                getActivity().startActivity(launch);
            } catch (Exception e) {

            }
        }
    }
}
