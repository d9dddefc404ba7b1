/*
 * Maps a pick in the email folder spinner to a screen id by position and asks the fragment to
 * navigate there, but only while the fragment's one-shot navigation flag is set.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;

class FolderSpinnerListener 
implements AdapterView.OnItemSelectedListener {
    final EmailBaseFragment fragment;

    FolderSpinnerListener(EmailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (EmailBaseFragment.shouldNavigate(this.fragment)) {
            // A null name list, or a position past its end (for example position 5 with five
            // names), cancels the pending navigation instead of moving.
            if (EmailBaseFragment.getFolderNames(this.fragment) == null || position >= EmailBaseFragment.getFolderNames(this.fragment).size()) {
                EmailBaseFragment.setNavigateOnSelection(this.fragment, false);
                return;
            }
            switch (position) {
                case 0:
                    this.fragment.navigateToFolder(ScreenId.Inbox);
                    break;
                case 1:
                    this.fragment.navigateToFolder(ScreenId.Sent);
                    break;
                case 2:
                    this.fragment.navigateToFolder(ScreenId.Compose);
                    break;
                case 3:
                    this.fragment.navigateToFolder(ScreenId.Draft);
                    break;
                case 4:
                    this.fragment.navigateToFolder(ScreenId.Stamps);
                    break;
            }
            // The flag is cleared even when no case matched, so later picks are ignored until
            // navigation is enabled again.
            EmailBaseFragment.setNavigateOnSelection(this.fragment, false);
        }
    }

    @Override 
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
