package com.renlatro.jpaymobileapp.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The transparent layer over the Snap'n Send preview that holds the stickers: each sticker is a
 * picture the user drags into place; a tap on its corner mark removes it. The photo itself is drawn
 * by the GPU view below, so the layer neither zooms nor scrolls.
 */
public class MyImageViewDrawableOverlay extends ImageViewTouch {

    /** Told when the user removes a sticker from the layer. */
    public interface OnRemoveListener {
        void onRemoved(Object tag);
    }

    /** One sticker on the layer: its picture, where it is, and what it stands for. */
    public static class Overlay {
        public final Bitmap bitmap;
        public final RectF bounds;
        public final Object tag;
        final OnRemoveListener listener;

        Overlay(Bitmap bitmap, RectF bounds, Object tag, OnRemoveListener listener) {
            this.bitmap = bitmap;
            this.bounds = bounds;
            this.tag = tag;
            this.listener = listener;
        }
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Overlay dragged;
    private float lastX;
    private float lastY;

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleEnabled(false);
        setScrollEnabled(false);
        setDoubleTapEnabled(false);
        markPaint.setColor(Color.WHITE);
    }

    /** Puts a sticker in the middle of the layer, a third of its width wide. */
    public Overlay addOverlay(Bitmap bitmap, Object tag, OnRemoveListener listener) {
        float width = getWidth() > 0 ? getWidth() / 3f : bitmap.getWidth();
        float height = bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : width;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        Overlay overlay = new Overlay(bitmap, new RectF(left, top, left + width, top + height), tag, listener);
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void clearOverlays() {
        overlays.clear();
        dragged = null;
        invalidate();
    }

    /** Draws the stickers onto a canvas of the layer's size (the picture being sent). */
    public void drawOverlays(Canvas canvas) {
        for (Overlay overlay : overlays) {
            canvas.drawBitmap(overlay.bitmap, null, overlay.bounds, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlays(canvas);
        float radius = removeMarkRadius();
        for (Overlay overlay : overlays) {
            canvas.drawCircle(overlay.bounds.right, overlay.bounds.top, radius, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    Overlay overlay = overlays.get(i);
                    if (Math.hypot(x - overlay.bounds.right, y - overlay.bounds.top) <= removeMarkRadius() * 2) {
                        overlays.remove(i);
                        invalidate();
                        if (overlay.listener != null) {
                            overlay.listener.onRemoved(overlay.tag);
                        }
                        return true;
                    }
                    if (overlay.bounds.contains(x, y)) {
                        dragged = overlay;
                        break;
                    }
                }
                lastX = x;
                lastY = y;
                return dragged != null || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.bounds.offset(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null) {
                    dragged = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private float removeMarkRadius() {
        return 12 * getResources().getDisplayMetrics().density;
    }
}
