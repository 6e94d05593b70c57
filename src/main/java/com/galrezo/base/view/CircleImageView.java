/*
 * Clips the drawing to a circular Path that onSizeChanged rebuilds and every onDraw reuses, so the
 * path is recomputed only when the view's size changes.
 */
package com.galrezo.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that draws its image clipped to the largest circle inside its padding.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path circle = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = w - left - getPaddingRight();
        float height = h - top - getPaddingBottom();
        circle.reset();
        // The circle is centred in the padded area, with a radius of half the shorter side. For
        // example, a 100×60 view with 10 px padding gives centre (50,30) and radius 20. Padding
        // larger than the view makes the sizes negative, and max(0) keeps the radius from going
        // below zero.
        circle.addCircle(left + width / 2f, top + height / 2f, Math.max(0f, Math.min(width, height) / 2f),
                Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before the clip and restoring after it keeps the clip from affecting anything
        // drawn on the same canvas after this view.
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
