/*
 * Gives a ScrollView's single child a pull-down bounce. dispatchTouchEvent sees every event before
 * the normal scroll handling. Once a move is judged vertical and getScrollY is 0 or 52, downward
 * finger travel lays the child out lower by half the distance. On release the child goes back to
 * its saved bounds with a 200 ms slide. super always receives the event, so ordinary scrolling
 * still runs.
 */
package com.lb.poster.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    // 是否在回弹效果中
    public boolean pulling = false;
    // 记录上次触屏位置
    public float lastTouchY;
    // 内容视图的原位置
    public Rect originalRect = new Rect();

    // 滚动根布局
    public View contentView;

    // 之前的x位置
    public float prevX = 0;
    // 之前的y位置
    public float prevY = 0;

    // 当前x位置
    public float curX = 0;
    // 当前y位置
    public float curY = 0;
    // x偏移量
    public float deltaX = 0;
    // y偏移量
    public float deltaY = 0;
    // 是否是垂直方向
    public boolean verticalDrag = false;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Without a child, contentView stays null and the bounce code in dispatchTouchEvent is
            // skipped.
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        curX = ev.getX();                               //记录当前触摸点的X坐标
        curY = ev.getY();                               //记录当前触摸点的Y坐标

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = curX - prevX;                      //计算在X轴移动的距离
            deltaY = curY - prevY;                      //计算在Y轴移动的距离

            // A move counts as vertical when it travels over 12 px on Y and more on Y than on X.
            // dx 5, dy 20 sets the flag; dx 15, dy 10 does not. Once set, it stays set until UP or
            // CANCEL.
            if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
                verticalDrag = true;                    //垂直拖动
            }
        }

        // Updated on every action, DOWN included, so the first move's delta is measured from the
        // touch-down point.
        prevX = curX;                                   //更新prevX为当前触摸点的X坐标
        prevY = curY;                                   //更新prevY为当前触摸点的Y坐标

        if (verticalDrag && contentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // This local shadows the field deltaY, hence this.deltaY in the reset below.
                    // It is negative when the finger moves down.
                    int deltaY = (int) (lastTouchY - ev.getY());
                    if (!pulling) {
                        // lastTouchY is only written in this branch, so it can still hold a value
                        // from an earlier gesture. The step is zeroed while pulling is false, so
                        // that value is not used.
                        deltaY = 0;
                    }
                    lastTouchY = ev.getY();
                    int scrollY = getScrollY();
                    boolean scrollYFlag = (scrollY == 0 || scrollY == 52);
                    if (scrollYFlag && deltaY < 0) {
                        // The first downward move only saves the bounds; later moves shift the
                        // child.
                        if (originalRect.isEmpty()) {
                            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        } else {
                            // Subtracting the negative deltaY moves both edges down by half the
                            // finger travel: a 40 px downward step shifts the child 20 px.
                            contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 2,
                                    contentView.getRight(), contentView.getBottom() - deltaY / 2);
                            pulling = true;
                        }
                    } else {
                        pulling = true;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!originalRect.isEmpty()) {
                        // The start offset is read from the dragged top before the layout below
                        // restores the bounds. The child is therefore drawn displaced and slides
                        // to originalRect.top over 200 ms.
                        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0,
                                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, contentView.getTop(),
                                Animation.ABSOLUTE, originalRect.top);
                        trans.setDuration(200);
                        contentView.startAnimation(trans);
                        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                        originalRect.setEmpty();
                        pulling = false;
                    }

                    prevX = 0;
                    prevY = 0;
                    deltaX = 0;
                    this.deltaY = 0;
                    verticalDrag = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
