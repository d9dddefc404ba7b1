/*
 * Previews a picture for the snap flow. The picture is a file path, given directly or resolved
 * from a share intent's EXTRA_STREAM uri. onCreateView passes the stored path to the controller,
 * and onTransitionIn asks the controller to show the photo. The two build methods return six-slot
 * menu descriptors, one for a send screen and one for an unavailable placeholder.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisk.jpay.R;

import app.binding.PhotoPickerViewBinding;

import app.presenter.SnsPhotoFragment;

import app.util.AppUtils;
import app.util.UriResolver;

public class PicPreviewFragment extends BaseMvcFragment<SnsPhotoFragment> {

    /**
     * The bundle key written by both factories and read back in onCreateView.
     */
    private static String PIC_PATH_KEY = "new.pic.file.path.key";

    private PhotoPickerViewBinding binding;

    public PicPreviewFragment() {
    }

    public static PicPreviewFragment newInstance(String pic) {
        // A null path leaves the fragment without arguments, while an empty string is still
        // stored.
        PicPreviewFragment fragment = new PicPreviewFragment();
        if(pic != null) {
            Bundle args = new Bundle();
            args.putString(PIC_PATH_KEY, pic);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static PicPreviewFragment fromShareIntent(Context context, Intent shareIntent) {
        // The uri is resolved by UriResolver, then converted to a path. If the extra is missing or
        // any step yields null or empty, the fragment has no arguments and the controller never
        // receives a path.
        PicPreviewFragment fragment = new PicPreviewFragment();

        Uri uri = (Uri) shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        if(uri != null) {
            Uri realPath = UriResolver.resolveDocumentUri(context, uri);
            String tempPath = "";
            if (realPath != null) {
                tempPath = AppUtils.getPath(context, realPath);
            }
            if (!AppUtils.isEmpty(tempPath)) {
                Bundle args = new Bundle();
                args.putString(PIC_PATH_KEY, tempPath);
                fragment.setArguments(args);
            }
        }
        return fragment;
    }

    @Override
    protected SnsPhotoFragment createController() {
        return new SnsPhotoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = PhotoPickerViewBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        bindCoordinatorLayout(view);

        Bundle args = getArguments();
        if(args != null) {
            String path = args.getString(PIC_PATH_KEY);
            controller.setImageUrl(path);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void showImageError() {
        showMessage(getString(R.string.sns_unsupported_image_error));
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    }

    @Override
    protected void onTransitionIn() {
        // The photo is shown only when the base class's transition callback fires, not during
        // onCreateView.
        controller.showPhotoIfNeeded();
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the main menu's six-slot layout, carrying filePath into the send fragment; its booleans
     * are true, true, false.
     */
    public Object[] buildSendMenuItem(String filePath) {
        return new Object[] {
                "menu.snap.send",
                ScreenId.SnapPreview,
                SnapSendFragment.newInstance(filePath),
                true,
                true,
                false
        };
    }

    /**
     * Unlike the main menu's snap-unavailable descriptor, the second boolean here is false.
     */
    public Object[] buildUnavailableMenuItem() {
        return new Object[] {
                "menu.snap.send",
                ScreenId.SnapUnavailable,
                new ActionBarMenuFragment(),
                false,
                false,
                true
        };
    }

}
