// Stand-in for it.sephiroth.android.library.imagezoom.ImageViewTouch (ImageViewTouch library, not
// served here); see ImageViewTouchBase.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouch extends ImageViewTouchBase {

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
