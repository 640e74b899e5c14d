/*
 * Draws a crop frame over whatever lies beneath the view. The whole view is dimmed, the area
 * inside frameRect is erased so the content shows through, and a thin border plus thick corner
 * marks outline it. A touch near a corner drags that corner, either freely or keeping
 * aspectWidth:aspectHeight, and ends in setFrameBounds, which keeps a minimum size and a
 * boundsPadding gap. Other touches on or within 12 dp around the frame go to a GestureDetector
 * whose scroll callback moves the frame through moveFrame. onSizeChanged resets to a free-form
 * inset frame, and getFrameRect returns the result in whole pixels.
 */
package com.lb.poster.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.Analytics;

public class FrameOverlayView extends View {
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its CLEAR mode erases pixels instead of painting them, which punches the frame area out of
     * the dim fill.
     */
    public Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while no corner is held; 1 to 4 are top-left, top-right, bottom-right and bottom-left,
     * set on DOWN and read on MOVE.
     */
    public int dragMode;
    /**
     * Gap in pixels that setFrameBounds and moveFrame keep between the frame and each view edge.
     */
    public int boundsPadding;
    public int cornerStrokeWidth;
    public int cornerLength;
    public RectF touchRect;
    public RectF frameRect;
    public float frameStrokeWidth;

    public GestureDetector gestureDetector;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init() hands it to the detector. GestureDetector reports the previous point minus the
     * current one, so distances are positive when the finger moves left or up.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            moveFrame(FrameOverlayView.this, distanceX, distanceY);
            return true;
        }
    };

    /**
     * Both zero means free resizing; otherwise corner drags keep width:height at this ratio.
     */
    public float aspectWidth = 1;
    public float aspectHeight = 1;

    @SuppressLint("WrongConstant")
    public FrameOverlayView(Context context) {
        super(context);
        // A software layer gives the view its own buffer, so the CLEAR paint erases only the dim
        // fill this view drew and what lies behind shows through.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        dragMode = -1;

        boundsPadding = Analytics.dpToPx(1);
        // cornerStrokeWidth and cornerLength set here are replaced by init(), which every
        // constructor calls last.
        cornerStrokeWidth = 10;
        cornerLength = 20;
        touchRect = new RectF();
        frameRect = new RectF();

        frameStrokeWidth = Analytics.dpToPx(1);

        init();
    }

    /**
     * At 2.4 times cornerLength, the two marks on one side, each cornerLength long, still leave a
     * gap of 0.4 cornerLength at the minimum size.
     */
    private float getMinimumFrameHeight() {
        return cornerLength * 2.4f;
    }

    private float getMinimumFrameWidth() {
        return cornerLength * 2.4f;
    }

    @SuppressLint("WrongConstant")
    public FrameOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        dragMode = -1;

        boundsPadding = Analytics.dpToPx(1);
        cornerStrokeWidth = 10;
        cornerLength = 20;
        touchRect = new RectF();
        frameRect = new RectF();

        frameStrokeWidth = Analytics.dpToPx(1);

        init();
    }

    @SuppressLint("WrongConstant")
    public FrameOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        dragMode = -1;

        boundsPadding = Analytics.dpToPx(1);
        cornerStrokeWidth = 10;
        cornerLength = 20;
        touchRect = new RectF();
        frameRect = new RectF();

        frameStrokeWidth = Analytics.dpToPx(1);

        init();
    }

    /**
     * Replaces the corner sizes with 16 dp length and 2 dp stroke.
     */
    public final void init() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        cornerLength = Analytics.dpToPx(16);
        cornerStrokeWidth = Analytics.dpToPx(2);
    }

    /**
     * Reads getWidth and getHeight, so it only gives a usable frame once the view has its size.
     * Passing 0, 0 stores free mode but fits the first frame to the view's own proportions.
     */
    public void setAspectRatio(float aspectWidth, float aspectHeight) {
        if (0 == aspectWidth && 0 == aspectHeight) {
            aspectWidth = getWidth();
            aspectHeight = getHeight();
            this.aspectHeight = 0;
            this.aspectWidth = 0;
        } else {
            this.aspectWidth = aspectWidth;
            this.aspectHeight = aspectHeight;
        }
        // The frame fills the limiting dimension less a 3 dp margin m at each end and is centred
        // in the other. Example: a 1000 × 500 view at 1:1 has 1000/1 > 500/1, so the frame is 500
        // − 2m tall and its left edge is (1000 − (500 − 2m)) / 2.
        if (getWidth() / aspectWidth > getHeight() / aspectHeight) {
            frameRect.top = Analytics.dpToPx(3);
            frameRect.bottom = getHeight() - frameRect.top;

            frameRect.left = (getWidth() - frameRect.height() * aspectWidth / aspectHeight) / 2;
            frameRect.right = getWidth() - frameRect.left;
        } else {
            frameRect.left = Analytics.dpToPx(3);
            frameRect.right = getWidth() - frameRect.left;

            frameRect.top = (getHeight() - frameRect.width() * aspectHeight / aspectWidth) / 2;
            frameRect.bottom = getHeight() - frameRect.top;
        }

        invalidate();
    }

    public final void setFrameBounds(float left, float top, float right, float bottom) {
        // A proposed height below the minimum keeps the current top and bottom, and a too-narrow
        // width keeps the current left and right. A corner pushed past that limit therefore stops
        // changing that dimension. The result is then clamped to boundsPadding inside each edge.
        if (getMinimumFrameHeight() > bottom - top) {
            top = frameRect.top;
            bottom = frameRect.bottom;
        }

        if (getMinimumFrameWidth() > right - left) {
            left = frameRect.left;
            right = frameRect.right;
        }

        left = Math.max(boundsPadding, left);
        top = Math.max(boundsPadding, top);
        right = Math.min(getWidth() - boundsPadding, right);
        bottom = Math.min(getHeight() - boundsPadding, bottom);
        frameRect.set(left, top, right, bottom);
        invalidate();
    }

    public void resetFrame(int width, int height) {
        // Insets the frame 50 px plus boundsPadding from every side of the given size and drops
        // any aspect ratio; no invalidate is issued here.
        frameRect.top = boundsPadding + 50;
        frameRect.left = boundsPadding + 50;
        frameRect.right = width - frameRect.left;
        frameRect.bottom = height - frameRect.top;

        aspectHeight = aspectWidth = 0;
    }

    public final void drawCornerLine(Canvas canvas, float startX, float startY, int xCorner, int yCorner) {
        canvas.drawLine(startX, startY, startX + xCorner, startY + yCorner, borderPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dims the whole view with black at alpha 180 of 255; the frame is then cleared out of it.
        canvas.drawColor(Color.argb(180, 0, 0, 0));

        // borderPaint serves both the border and the corner marks, so its width is set for each on
        // every draw, replacing the 6 px from the constructors.
        borderPaint.setStrokeWidth(frameStrokeWidth);
        canvas.drawRect(frameRect, borderPaint);
        // Drawn after the border, this fill erases everything inside frameRect, including the
        // inner half of the centred border stroke.
        canvas.drawRect(frameRect, clearPaint);

        // Each mark is moved inward by half its stroke so its outer edge lies on the frame edge. A
        // horizontal mark at top + offset covers top to top + cornerStrokeWidth.
        float offset = cornerStrokeWidth / 2.0f;
        borderPaint.setStrokeWidth(cornerStrokeWidth);

        // top left corner
        drawCornerLine(canvas, frameRect.left, frameRect.top + offset, cornerLength, 0);
        drawCornerLine(canvas, frameRect.left + offset, frameRect.top, 0, cornerLength);

        // top right corner
        drawCornerLine(canvas, frameRect.right, frameRect.top + offset, -cornerLength, 0);
        drawCornerLine(canvas, frameRect.right - offset, frameRect.top, 0, cornerLength);

        // bottom right corner
        drawCornerLine(canvas, frameRect.right, frameRect.bottom - offset, -cornerLength, 0);
        drawCornerLine(canvas, frameRect.right - offset, frameRect.bottom, 0, -cornerLength);

        // bottom left corner
        drawCornerLine(canvas, frameRect.left, frameRect.bottom - offset, cornerLength, 0);
        drawCornerLine(canvas, frameRect.left + offset, frameRect.bottom, 0, -cornerLength);
    }

    /**
     * Shrinks the step so the frame stops at boundsPadding from the edge it moves toward, then
     * offsets by the negated distances so it follows the finger. Example: left 100, boundsPadding
     * 3 and distanceX 150 (finger 150 px left) give distanceX 97, so the left edge lands on 3.
     */
    public static void moveFrame(FrameOverlayView croppingOverlay, float distanceX, float distanceY) {
        if (distanceX > 0) {
            if (croppingOverlay.frameRect.left - distanceX < croppingOverlay.boundsPadding) {
                distanceX = croppingOverlay.frameRect.left - croppingOverlay.boundsPadding;
            }
        } else {
            if ((croppingOverlay.frameRect.right - distanceX) > (croppingOverlay.getWidth() - croppingOverlay.boundsPadding)) {
                distanceX = croppingOverlay.frameRect.right - croppingOverlay.getWidth() + croppingOverlay.boundsPadding;
            }
        }

        if (croppingOverlay.frameRect.top - distanceY < croppingOverlay.boundsPadding) {
            distanceY = croppingOverlay.frameRect.top - croppingOverlay.boundsPadding;
        } else if (croppingOverlay.frameRect.bottom - distanceY > (croppingOverlay.getHeight() - croppingOverlay.boundsPadding)) {
            distanceY = croppingOverlay.frameRect.bottom - croppingOverlay.getHeight() + croppingOverlay.boundsPadding;
        }
        croppingOverlay.frameRect.offset(-distanceX, -distanceY);
        croppingOverlay.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int sideLength = cornerLength;
                // The touch square reaches cornerLength on each side of the finger. Corners are
                // tested top-left, top-right, bottom-right, bottom-left, and the first one inside
                // the square wins.
                touchRect.set(event.getX() - sideLength, event.getY() - sideLength, event.getX() + sideLength, event.getY() + sideLength);

                if (touchRect.contains(frameRect.left, frameRect.top)) {
                    dragMode = 1;
                    handled = true;
                } else if (touchRect.contains(frameRect.right, frameRect.top)) {
                    dragMode = 2;
                    handled = true;
                } else if (touchRect.contains(frameRect.right, frameRect.bottom)) {
                    dragMode = 3;
                    handled = true;
                } else if (touchRect.contains(frameRect.left, frameRect.bottom)) {
                    dragMode = 4;
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                switch (dragMode) {
                    case 1:// top left
                        // Free mode: the finger becomes the corner directly, and setFrameBounds
                        // applies the size and edge limits.
                        if (aspectWidth == 0 && aspectHeight == 0) {
                            setFrameBounds(event.getX(), event.getY(), frameRect.right, frameRect.bottom);
                        } else {
                            // Aspect mode: the finger supplies only x, and y follows from height =
                            // width × aspectHeight / aspectWidth. At 4:3 with right 400 and bottom
                            // 300, x 100 gives width 300 and y 300 − 225 = 75. If y would go above
                            // 0 it is pinned there and x is recomputed from the height. The
                            // minimum-width and then minimum-height checks each re-derive the
                            // other coordinate the same way.
                            float x = (event.getX() >= 0 ? event.getX() : 0);
                            float y = frameRect.bottom - ((frameRect.right - x) / aspectWidth * aspectHeight);
                            if (y < 0) {
                                y = 0;
                                x = frameRect.right - ((frameRect.bottom - y) / aspectHeight * aspectWidth);
                            } else {
                                float tempHeight = (frameRect.bottom - y) * aspectHeight / aspectWidth;
                                if (tempHeight >= getHeight()) {
                                    x = frameRect.right - ((frameRect.bottom - y) / aspectHeight * aspectWidth);
                                }
                            }
                            if ((frameRect.right - x) <= getMinimumFrameWidth()) {
                                x = frameRect.right - getMinimumFrameWidth();
                                y = frameRect.bottom - ((frameRect.right - x) / aspectWidth * aspectHeight);
                            }
                            if (frameRect.bottom - y <= getMinimumFrameHeight()) {
                                y = frameRect.bottom - getMinimumFrameHeight();
                                x = frameRect.right - ((frameRect.bottom - y) / aspectHeight * aspectWidth);
                            }
                            setFrameBounds(x, y, frameRect.right, frameRect.bottom);
                        }
                        handled = true;
                        break;
                    case 2:// top right
                        if (aspectWidth == 0 && aspectHeight == 0) {
                            setFrameBounds(frameRect.left, event.getY(), event.getX(), frameRect.bottom);
                        } else {
                            // Mirror of the top-left case: x is capped at the view width and width
                            // is measured from frameRect.left.
                            float x = (event.getX() > getWidth() ? getWidth() : event.getX());
                            float y = frameRect.bottom - ((x - frameRect.left) / aspectWidth * aspectHeight);
                            if (y < 0) {
                                y = 0;
                                x = frameRect.left + ((frameRect.bottom - y) / aspectHeight * aspectWidth);
                            } else {
                                float tempHeight = (frameRect.bottom - y) * aspectHeight / aspectWidth;
                                if (tempHeight >= getHeight()) {
                                    x = frameRect.left + ((frameRect.bottom - y) / aspectHeight * aspectWidth);
                                }
                            }
                            if ((x - frameRect.left) <= getMinimumFrameWidth()) {
                                x = frameRect.left + getMinimumFrameWidth();
                                y = frameRect.bottom - ((x - frameRect.left) / aspectWidth * aspectHeight);
                            }
                            if (frameRect.bottom - y <= getMinimumFrameHeight()) {
                                y = frameRect.bottom - getMinimumFrameHeight();
                                x = frameRect.left + ((frameRect.bottom - y) / aspectHeight * aspectWidth);
                            }
                            setFrameBounds(frameRect.left, y, x, frameRect.bottom);
                        }
                        handled = true;
                        break;
                    case 3:// bottom right
                        if (aspectWidth == 0 && aspectHeight == 0) {
                            setFrameBounds(frameRect.left, frameRect.top, event.getX(), event.getY());
                        } else {
                            // Bottom corners grow downward from frameRect.top, so y is capped at
                            // the view height rather than at 0.
                            float x = (event.getX() <= getWidth() ? event.getX() : getWidth());
                            float y = frameRect.top + ((x - frameRect.left) / aspectWidth * aspectHeight);
                            if (y > getHeight()) {
                                y = getHeight();
                                x = frameRect.left + ((y - frameRect.top) / aspectHeight * aspectWidth);
                            } else {
                                float tempHeight = (y - frameRect.top) * aspectHeight / aspectWidth;
                                if (tempHeight >= getHeight()) {
                                    x = frameRect.left + ((y - frameRect.top) / aspectHeight * aspectWidth);
                                }
                            }
                            if ((x - frameRect.left) < getMinimumFrameWidth()) {
                                x = frameRect.left + getMinimumFrameWidth();
                                y = frameRect.top + ((x - frameRect.left) / aspectWidth * aspectHeight);
                            }
                            if ((y - frameRect.top) < getMinimumFrameHeight()) {
                                y = frameRect.top + getMinimumFrameHeight();
                                x = frameRect.left + ((y - frameRect.top) / aspectHeight * aspectWidth);
                            }
                            setFrameBounds(frameRect.left, frameRect.top, x, y);
                        }
                        handled = true;
                        break;
                    case 4:// bottom left
                        if (aspectWidth == 0 && aspectHeight == 0) {
                            setFrameBounds(event.getX(), frameRect.top, frameRect.right, event.getY());
                        } else {
                            // Width is measured back from frameRect.right and height down from
                            // frameRect.top.
                            float x = (event.getX() >= 0 ? event.getX() : 0);
                            float y = frameRect.top + ((frameRect.right - x) / aspectWidth * aspectHeight);
                            if (y > getHeight()) {
                                y = getHeight();
                                x = frameRect.right - ((y - frameRect.top) / aspectHeight * aspectWidth);
                            } else {
                                float tempHeight = (y - frameRect.top) * aspectHeight / aspectWidth;
                                if (tempHeight >= getHeight()) {
                                    x = frameRect.right - ((y - frameRect.top) / aspectHeight * aspectWidth);
                                }
                            }
                            if ((frameRect.right - x) < getMinimumFrameWidth()) {
                                x = frameRect.right - getMinimumFrameWidth();
                                y = frameRect.top + ((frameRect.right - x) / aspectWidth * aspectHeight);
                            }
                            if ((y - frameRect.top) < getMinimumFrameHeight()) {
                                y = frameRect.top + getMinimumFrameHeight();
                                x = frameRect.right - ((y - frameRect.top) / aspectHeight * aspectWidth);
                            }
                            setFrameBounds(x, frameRect.top, frameRect.right, y);
                        }
                        handled = true;
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // handled stays false here, so UP or CANCEL still reaches the gesture detector
                // below when it lies within the margin.
                dragMode = -1;
                break;
        }

        // Events no corner drag claimed go to the gesture detector when they fall inside the frame
        // grown by 12 dp. This covers a DOWN away from the corners and moves with dragMode -1.
        // Returning true on DOWN keeps the rest of the gesture coming to this view. A DOWN outside
        // both the corners and this margin returns false, so the view gets no further events from
        // that gesture.
        if (!handled) {
            float margin = Analytics.dpToPx(12);
            RectF rectF = new RectF(frameRect.left - margin, frameRect.top - margin,
                    frameRect.right + margin, frameRect.bottom + margin);
            if (rectF.contains(event.getX(), event.getY())) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        }

        return handled;
    }

    /**
     * Copies the frame into a Rect, truncating each float toward zero: 10.9 becomes 10.
     */
    public Rect getFrameRect() {
        Rect rect = new Rect();
        rect.left = (int) frameRect.left;
        rect.top = (int) frameRect.top;
        rect.right = (int) frameRect.right;
        rect.bottom = (int) frameRect.bottom;
        return rect;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change replaces the current frame and ratio with the default inset rectangle
        // in free mode.
        resetFrame(w, h);
    }
}
