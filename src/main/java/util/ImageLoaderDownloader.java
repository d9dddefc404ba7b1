package util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The image loader's downloader: http(s), content, file, assets and drawable URIs, with the
 * library's default timeouts.
 */
public class ImageLoaderDownloader extends BaseImageDownloader {

    public ImageLoaderDownloader(Context context) {
        super(context);
    }
}
