/*
 * Stand-in for SuperTextView (com.coorchice.library, not served): a TextView drawn on a rounded
 * rectangle filled with solidColor (transparent draws nothing); callers set solidColor and
 * postInvalidate().
 */
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {

    /** The solid fill colour. */
    public int solidColor = Color.TRANSPARENT;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float corner;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here the corner is fixed at 6 dp, unlike SuperTextView, which reads its corner and
        // colours from its stv_ XML attributes.
        corner = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Color.alpha(solidColor) != 0) {
            paint.setColor(solidColor);
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        super.onDraw(canvas);
    }
}
