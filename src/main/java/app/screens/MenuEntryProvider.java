/*
 * Base for fragments that build navigation entries and launch standalone activities. Each entry is
 * an Object array of menu key, screen id, a newly created fragment and three boolean flags, the
 * six-slot shape the other screens here also return. The flag pattern differs from entry to entry.
 * The open* methods start separate activities through the host and call getActivity without a
 * check, so the fragment must be attached.
 */
package app.screens;

import android.content.Intent;

import com.renlatro.jpaymobileapp.media.MusicFundMediaAccountActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneyActivity;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;

import app.presenter.BaseController;

public abstract class MenuEntryProvider<C extends BaseController> extends BaseMvcFragment<C> {

    public Object[] registerMenuEntry(String username, String password, int userId, String snsKey) {
        // The register fragment receives ScreenId.Login as its parent screen, along with the
        // credentials.
        return new Object[] {"menu.register", ScreenId.Register, RegisterFragment.newInstance(username, password, userId, ScreenId.Login, snsKey),true, true, false};
    }

    public Object[] mainMenuEntry() {
        return new Object[] {"menu.mainmenu", ScreenId.MainMenu, new MainMenuFragment(),true, true, true};
    }

    public Object[] inboxMenuEntry() {
        return new Object[] {"menu.email", ScreenId.Inbox, MailboxFragment.newInstance(true, false),true, true, true};
    }

    public Object[] snapSendMenuEntry() {
        return new Object[] {"menu.snap.send", ScreenId.SnapTakePicture,  SnapSendFragment2.newInstance(true),true, true, true};
    }

    public Object[] snapPickMenuEntry(String imagePath) {
        // The picked image path goes to the preview fragment. This is the only entry here with all
        // three flags false.
        return new Object[] {"menu.snap.send", ScreenId.SnapPickPicture,  PicPreviewFragment.newInstance(imagePath),false, false, false};
    }

    public Object[] snapUnavailableMenuEntry() {
        // The unavailable screen is served by a new ActionBarMenuFragment.
        return new Object[] {"menu.snap.send", ScreenId.SnapUnavailable,  new ActionBarMenuFragment(),false, true, true};
    }


    public void openMusicFundAccount() {
        Intent intent = new Intent(getActivity(), MusicFundMediaAccountActivity.class);
        getActivity().startActivity(intent);
    }


    public void openSendMoney() {
        Intent sendMoney = new Intent(getActivity(), SendMoneyActivity.class);
        getActivity().startActivity(sendMoney);
    }

    public void openVelmetor() {
        Intent velmetorIntent = new Intent(
                getActivity(), VelmetorActivity.class);
        // The extra key "VideoActivity" must match the key the velmetor activity reads.
        velmetorIntent.putExtra("VideoActivity", true);
        getActivity().startActivity(velmetorIntent);
    }
}
