// Stand-in for it.sephiroth.android.library.imagezoom.ImageViewTouchBase (ImageViewTouch library,
// not served here): an ImageView that shows the bitmap fitted to the view, without pinch zoom.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;

    public ImageViewTouchBase(Context context) {
        super(context);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDisplayType(DisplayType type) {
        this.displayType = type;
        applyScaleType();
    }

    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        if (matrix != null) {
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
            super.setImageBitmap(bitmap);
        } else {
            applyScaleType();
            super.setImageBitmap(bitmap);
        }
    }

    private void applyScaleType() {
        switch (displayType) {
            case FIT_TO_SCREEN:
                setScaleType(ScaleType.FIT_CENTER);
                break;
            case FIT_IF_BIGGER:
                setScaleType(ScaleType.CENTER_INSIDE);
                break;
            default:
                setScaleType(ScaleType.CENTER);
                break;
        }
    }
}
