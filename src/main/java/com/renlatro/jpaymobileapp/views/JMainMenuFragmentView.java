/*
 * Main-menu fragment that builds a grid of tiles from MainMenuItem objects, forwards each tile tap
 * and any push-notification type to a MainMenuPresenter, and carries out the presenter's requests
 * by starting activities, opening links or building tab descriptors. An optional push type travels
 * from newInstance through the fragment arguments into onCreateView, which passes it to the
 * presenter and then clears it. showMenuItems stores the item list that the two badge updaters
 * later search, and all three do their work inside runnables given to AppUtils.runOnUiThread.
 * onCreateView enables the options menu, and onCreateOptionsMenu then installs the custom action
 * bar.
 */
package com.renlatro.jpaymobileapp.views;

import app.screens.MailboxFragment;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.media.MusicFundMediaAccountActivity;
import com.renlatro.jpaymobileapp.media.UnavailableFundMediaActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneyActivity;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;

import app.ui.MainMenuItem;

import app.screens.ScreenId;

import presenters.MainMenuPresenter;

import app.util.AppState;
import app.util.AppUtils;

import java.util.ArrayList;

public class JMainMenuFragmentView extends BaseFragment<MainMenuPresenter>
{
    // Member Variables
    private ArrayList<MainMenuItem> menuItems;

    // Views
    @BindView(R.id.fragment_container)
    ViewGroup viewParent;

    // Listeners
    private View.OnClickListener velmetorClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Taps are ignored while no presenter is attached; this listener is set on the
            // send-money tile and calls onSendMoneyClicked.
            if(presenter != null)
                presenter.onSendMoneyClicked();
        }
    };
    /**
     * Set on the email tile by createEmailItem; forwards to onEmailClicked.
     */
    private View.OnClickListener fundMediaClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(presenter != null)
                presenter.onEmailClicked();
        }
    };
    /**
     * Used only by createLearnMoreItem.
     */
    private View.OnClickListener learnMoreClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(presenter != null)
                presenter.onLearnMoreClicked();
        }
    };
    /**
     * Set on the Snap tile by createSnapItem.
     */
    private View.OnClickListener snapClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(presenter != null)
                presenter.onSnapClicked();
        }
    };
    /**
     * Set on the velmetor tile by createVelmetorItem; calls onVelmetorClicked.
     */
    private View.OnClickListener velmetorItemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(presenter != null)
                presenter.onVelmetorClicked();
        }
    };
    /**
     * Set on the media tile by createMediaItem; forwards to onMusicClicked.
     */
    private View.OnClickListener sendMoneyClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(presenter != null)
                presenter.onMusicClicked();
        }
    };

    /**
     * Only a non-empty push type creates an arguments bundle; for null or an empty string the
     * fragment has no arguments and onCreateView skips push handling.
     */
    public static JMainMenuFragmentView newInstance(String pushNotificationType)
    {
        JMainMenuFragmentView f = new JMainMenuFragmentView();

        if(!AppUtils.isEmpty(pushNotificationType))
        {
            Bundle bundle = new Bundle();
            bundle.putString("extra.push.type", pushNotificationType);
            f.setArguments(bundle);
        }

        return f;
    }

    @Override
    protected MainMenuPresenter createPresenter()
    {
        return new MainMenuPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the custom action bar is not
        // installed.
        setHasOptionsMenu(true);

        if(getArguments() != null)
        {
            String pushType = getArguments().getString("extra.push.type");
            // presenter is used here without the null check the click listeners make, so it must
            // already exist once super.onCreateView returns.
            presenter.handlePushType(pushType);
            // Clearing leaves an empty bundle, so if the view is created again getString returns
            // null and handlePushType receives null instead of the same push type a second time.
            getArguments().clear();
        }

        View view = inflater.inflate(R.layout.activity_menu_squares, container, false);

        // viewParent is bound only here, so showMenuItems must not run before the view exists.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        if (getActivity() == null)
            return;

        // Custom action bar layout with home and settings buttons
        @SuppressLint("InflateParams") RelativeLayout actionBarMenu
                = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu_notification, null);

        // Assumes the host is JPayMainActivity; for any other activity the cast throws
        // ClassCastException.
        ActionBar mActionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);

        mActionBar.setCustomView(actionBarMenu);

        actionBarMenu.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // We are already on the main menu here...
            }
        });

        actionBarMenu.findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checked again because the tap can arrive after the fragment has left its
                // activity.
                if(getActivity() == null)
                    return;

                ((JPayMainActivity) getActivity()).toggleSettingsFragment();
            }
        });

        setActionBarLayout(actionBarMenu);
    }

    /**
     * Params:  e = MenuItem Array
     *
     * Shows and refreshes the menu items in the main menu
     */
    public void showMenuItems(final ArrayList<MainMenuItem> e)
    {
        AppUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Both the stored list and the views change only inside this runnable, so with no
                // activity attached the update is dropped and menuItems keeps the previous list.
                if(getActivity() == null)
                    return;

                menuItems = e;

                // Old tiles are removed first so a refresh replaces them instead of appending; if
                // buildMenu returns null the container stays empty.
                viewParent.removeAllViews();

                ViewGroup menuLayout = MainMenuItem.buildMenu(getActivity(), e);
                if(menuLayout != null)
                    viewParent.addView(menuLayout);
            }
        });
    }

    /**
     * Params:  unreadCount = message count
     *
     * Updates the unread email message badge count
     */
    public void updateEmailBadge(final int unreadCount)
    {
        AppUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A count that arrives before showMenuItems has stored a list is dropped, not kept
                // for later.
                if(menuItems == null) return;

                for(MainMenuItem item : menuItems)
                {
                    if(item == null) continue;

                    // Only the first matching item is updated; createLearnMoreItem reuses the
                    // email id, so a learn-more item that reports hasBadge and comes first in the
                    // list would take this count.
                    if(item.id == R.id.menu_item_email && item.hasBadge)
                    {
                        item.setBadgeCount(unreadCount);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Params:  unreadCount = message count
     *
     * Updates the unread velmetor count
     */
    public void updateVelmetorBadge(final int unreadCount)
    {
        AppUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(menuItems == null) return;

                for(MainMenuItem item : menuItems)
                {
                    if(item == null) continue;

                    // Same search as the email badge, matching the velmetor id instead.
                    if(item.id == R.id.menu_item_velmetor && item.hasBadge)
                    {
                        item.setBadgeCount(unreadCount);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Params:  url = link to open
     *
     * Opens the link, preferring Chrome, or the video client's store page when no link is set
     */
    public void openUrl(String url)
    {
        // Falls back to the store page when the link that would be used is empty: e.g. with
        // useLearnMoreUrl false and url "", or with useLearnMoreUrl true and learnMoreUrl empty
        // whatever url holds.
        if((!AppState.useLearnMoreUrl && AppUtils.isEmpty(url)) || (AppState.useLearnMoreUrl && AppUtils.isEmpty(AppState.learnMoreUrl)))
        {
            try
            {
                // The market: scheme needs a store app; if none handles it, the web page for the
                // same package is started instead.
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.securus.videoclient")));
            }
            catch (ActivityNotFoundException e)
            {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient")));
            }
        }
        else
        {
            // With the flag set the stored learn-more link wins over the argument, e.g. url "a"
            // and learnMoreUrl "b" opens "b".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.useLearnMoreUrl ? AppState.learnMoreUrl : url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Pins the intent to one browser package; the catch below removes the pin and retries.
            intent.setPackage("com.android.chrome");

            try
            {
                getActivity().startActivity(intent);
            }
            catch (ActivityNotFoundException ignored)
            {
                // Chrome browser not installed.
                intent.setPackage(null);
                // With the package cleared the system may pick any app that handles the link.
                getActivity().startActivity(intent);
            }
            catch(Exception ignored){ /* noop */ }
        }
    }

    // Clicks
    public void openFundMedia()
    {
        Intent act;

        // Both flags must be true; otherwise the unavailable screen is started.
        if(AppState.musicFundEnabled && AppState.musicFundAllowed)
            act = new Intent(getActivity(), MusicFundMediaAccountActivity.class);
        else
            act = new Intent(getActivity(), UnavailableFundMediaActivity.class);

        getActivity().startActivity(act);
    }

    public void openSendMoney()
    {
        Intent act = new Intent(getActivity(), SendMoneyActivity.class);
        getActivity().startActivity(act);
    }

    public void openVelmetor()
    {
        Intent act = new Intent(getActivity(), VelmetorActivity.class);
        // Adds a boolean extra under the key VideoActivity for the started activity to read.
        act.putExtra("VideoActivity", true);
        getActivity().startActivity(act);
    }

    public MainMenuItem createEmailItem()
    {
        // Each factory pairs a tile id, colors, icon and title with one listener field; the tile
        // id is what the badge updaters match on.
        return new MainMenuItem(R.id.menu_item_email, R.color.orange_dark, true, R.drawable.ico_home_mail, R.color.holo_orange_dark, getString(R.string.EMAIL), fundMediaClickListener);
    }

    public MainMenuItem createSnapItem()
    {
        return new MainMenuItem(R.id.menu_item_sns, R.color.main_menu_music_bg_color, false, R.drawable.ico_home_snapnsend, R.color.main_menu_music_title_bg_color, getString(R.string.snap_n_send), snapClickListener);
    }

    public MainMenuItem createVelmetorItem()
    {
        return new MainMenuItem(R.id.menu_item_velmetor, R.color.main_menu_velmetor_bg_color, true, R.drawable.ico_home_velmetor, R.color.main_menu_velmetor_title_bg_color, getString(R.string.VELMETOR), velmetorItemClickListener);
    }

    public MainMenuItem createSendMoneyItem()
    {
        // The send-money tile gets velmetorClickListener, which calls onSendMoneyClicked.
        return new MainMenuItem(R.id.menu_item_money, R.color.holo_green_light, false, R.drawable.ico_home_send_money, R.color.holo_green_dark, getString(R.string.MONEY), velmetorClickListener);
    }

    public MainMenuItem createMediaItem()
    {
        // The media tile gets sendMoneyClickListener, which calls onMusicClicked.
        return new MainMenuItem(R.id.menu_item_media, R.color.holo_red_light, false, R.drawable.ico_home_fund_media, R.color.holo_red_dark, getString(R.string.MUSIC), sendMoneyClickListener);
    }

    public MainMenuItem createLearnMoreItem(String targetURL)
    {
        // Reuses the email tile's id, colors and icon but uses the longer constructor, which also
        // takes the target URL and the learn-more listener.
        return new MainMenuItem(R.id.menu_item_email, R.color.orange_dark, true, R.drawable.ico_home_mail, R.color.holo_orange_dark, getString(R.string.unity_learn_more), true, targetURL, learnMoreClickListener);
    }

    // Tab parameters: tag, screen type, fragment and three display flags
    public Object[] createRegisterTab(int item_id)
    {
        // Element order is fixed: tag string, ScreenId, a new fragment instance, then three
        // Booleans; whatever reads the array relies on these positions.
        Object[] array = new Object[6];
        array[0] = "menu.register";
        array[1] = ScreenId.Register;
        array[2] = JRegisterSelectContactFragmentView.newInstance("", "", item_id, ScreenId.MainMenu, null);
        array[3] = true;
        array[4] = true;
        array[5] = false;

        return array;
    }

    public Object[] createSnapUnavailableTab()
    {
        Object[] array = new Object[6];
        array[0] = "menu.snap.send";
        // Shares the "menu.snap.send" tag with createSnapTab but differs in screen id, fragment
        // and the first flag, which is false here.
        array[1] = ScreenId.SnapUnavailable;
        array[2] = new JSNSUnavailableFragmentView();
        array[3] = false;
        array[4] = true;
        array[5] = true;

        return array;
    }

    public Object[] createSnapTab()
    {
        Object[] array = new Object[6];
        array[0] = "menu.snap.send";
        array[1] = ScreenId.SnapTakePicture;
        array[2] = JSnapTakePictureFragmentView.newInstance(true);
        array[3] = true;
        array[4] = true;
        array[5] = true;

        return array;
    }

    public Object[] createEmailTab()
    {
        // Each call creates a new MailboxFragment, so every returned array holds its own instance.
        MailboxFragment emailInboxFragmentView = MailboxFragment.newInstance(true, false);
        Object[] array = new Object[6];
        array[0] = "menu.email";
        array[1] = ScreenId.Inbox;
        array[2] = emailInboxFragmentView;
        array[3] = true;
        array[4] = true;
        array[5] = true;

        return array;
    }
}
