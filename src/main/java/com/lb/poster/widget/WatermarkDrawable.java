/*
 * Paints text repeatedly over its bounds in a rotated, staggered grid. The constructor fixes a
 * translucent colour and converts the size from sp to pixels once. draw rotates the canvas about
 * the centre, then walks rows and columns over a square as wide as the bounds' diagonal. setAlpha
 * and setColorFilter change the same paint, so they affect every later draw.
 */
package com.lb.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Tiles a text watermark over its bounds, every line turned by degrees (e.g. -45) about the
 * centre; textSize is in sp.
 */
public class WatermarkDrawable extends Drawable {

    public final String text;
    public final int degrees;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WatermarkDrawable(Context context, String text, int degrees, int textSize) {
        this.text = text;
        this.degrees = degrees;
        // An ARGB colour with a low alpha. A later setAlpha call overwrites that alpha.
        paint.setColor(Color.parseColor("#33000000"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The rotated grid spans the bounds' diagonal, so no corner is left bare.
        int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
        // Columns sit one text width plus two text sizes apart, and rows four text sizes apart.
        // For example, with 30 px text that measures 120 px wide, stepX is 180 and stepY is 120.
        float stepX = paint.measureText(text) + paint.getTextSize() * 2;
        float stepY = paint.getTextSize() * 4;
        // save and restore keep the rotation from affecting anything drawn on the canvas after
        // this drawable.
        canvas.save();
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY());
        int row = 0;
        // With 300 by 400 bounds the diagonal is 500, so y runs from centreY - 250 to centreY +
        // 250.
        for (float y = bounds.exactCenterY() - diagonal / 2f; y <= bounds.exactCenterY() + diagonal / 2f; y += stepY, row++) {
            // Every other row starts half a step in, so the lines are staggered.
            float x = bounds.exactCenterX() - diagonal / 2f - (row % 2) * stepX / 2;
            for (; x <= bounds.exactCenterX() + diagonal / 2f; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the text pixels are painted, and those are semi-transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
