package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a document Uri from the system picker into the media Uri behind it (MediaStore images,
 * video and audio), so the file's path can be looked up; other Uris come back as they are.
 */
public final class UriResolver {

    private UriResolver() {
    }

    public static Uri resolveDocumentUri(Context context, Uri uri) {
        if (uri == null || !DocumentsContract.isDocumentUri(context, uri)
                || !"com.android.providers.media.documents".equals(uri.getAuthority())) {
            return uri;
        }
        // Media document ids look like "image:42".
        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
        if (parts.length < 2) {
            return uri;
        }
        Uri base;
        switch (parts[0]) {
            case "image":
                base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case "video":
                base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case "audio":
                base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                return uri;
        }
        try {
            return ContentUris.withAppendedId(base, Long.parseLong(parts[1]));
        } catch (NumberFormatException e) {
            return uri;
        }
    }
}
