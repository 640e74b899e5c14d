/*
 * Sets each RecyclerView item's offsets so the list gets outer padding along its edges and even
 * spacing between neighbours. getItemOffsets picks a helper by layout manager type, orientation
 * and span count. Each helper works out from the adapter position and item count whether the item
 * sits on a first or last row or column, and fills outRect to match. The four padding values land
 * on the outer edges, the two spacing values between items.
 */
package com.lb.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;

    public CommonItemDecoration(int h, int v, int l, int t, int r, int b) {
        this.horizontalSpacing = h;
        this.verticalSpacing = v;
        this.leftPadding = l;
        this.topPadding = t;
        this.rightPadding = r;
        this.bottomPadding = b;
    }

    //LinearLayoutManager水平滚动设置
    public final void setHorizontalListOffsets(Rect outRect, int position, int itemCount) {
        // Neighbours each give half the spacing, so two adjacent items end up horizontalSpacing
        // apart. The first item takes leftPadding on its outer side and the last takes
        // rightPadding instead.
        if (position == 0) {
            outRect.set(leftPadding, topPadding, horizontalSpacing / 2, bottomPadding);

        } else if (position == itemCount - 1) {
            outRect.set(horizontalSpacing / 2, topPadding, rightPadding, bottomPadding);

        } else {
            outRect.set(horizontalSpacing / 2, topPadding, horizontalSpacing / 2, bottomPadding);
        }
    }

    //GridLayoutManager水平滚动设置
    public final void setHorizontalGridOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        //总行数
        int lineSize = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
        //当前行
        int lineCurrent = position / spanCount;
        //当前位置处于单行的索引
        int index = (position + 1) % spanCount;

        // lineSize counts columns, rounded up, and lineCurrent is the item's column, with
        // spanCount positions per column. index is 1 for a column's first cell, 0 for its last,
        // and other values between. Example: 7 items, spanCount 3 gives lineSize 3. Position 4 is
        // then in column 1 with index 2, so it gets half spacing on both sides, verticalSpacing
        // above and nothing below.
        if (index == 1) {
            // First cell of a column takes topPadding and nothing below; every lower cell supplies
            // the verticalSpacing above itself, and the last adds bottomPadding.
            outRect.set(lineCurrent == 0 ? leftPadding : horizontalSpacing / 2, topPadding,
                    lineCurrent == lineSize - 1 ? rightPadding : horizontalSpacing / 2, 0);
        } else if (index == 0) {
            outRect.set(lineCurrent == 0 ? leftPadding : horizontalSpacing / 2, verticalSpacing,
                    lineCurrent == lineSize - 1 ? rightPadding : horizontalSpacing / 2, bottomPadding);
        } else {
            outRect.set(lineCurrent == 0 ? leftPadding : horizontalSpacing / 2, verticalSpacing,
                    lineCurrent == lineSize - 1 ? rightPadding : horizontalSpacing / 2, 0);
        }
    }

    //LinearLayoutManager垂直滚动设置
    public final void setVerticalListOffsets(Rect outRect, int position, int itemCount) {
        // Left and right padding apply to every row. Top padding goes above the first row, spacing
        // above the rest, and bottom padding under the last (a lone row gets both).
        if (position == 0) {
            outRect.set(leftPadding, topPadding, rightPadding, itemCount == 1 ? bottomPadding : 0);
        } else if (position == itemCount - 1) {
            outRect.set(leftPadding, verticalSpacing, rightPadding, bottomPadding);
        } else {
            outRect.set(leftPadding, verticalSpacing, rightPadding, 0);
        }
    }

    //GridLayoutManager垂直滚动设置
    public final void setVerticalGridOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        //每个Item分到的左右偏移之和
        int screenWidth = (leftPadding + rightPadding + horizontalSpacing * (spanCount - 1)) / spanCount;
        //总行数
        int lineSize = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
        //当前行
        int lineCurrent = position / spanCount;
        //当前竖列
        int vIndex = (position % spanCount) + 1;
        //竖列切割
        int decoration = (screenWidth - rightPadding - leftPadding) / (spanCount - 1);
        // Each item's left and right offsets sum to screenWidth, so all columns keep equal content
        // width, while the left offset grows by decoration per column. With no padding,
        // horizontalSpacing 12 and spanCount 3: screenWidth is 8 and decoration 4. The columns get
        // (0,8), (4,4) and (8,0), so each gap is 8 + 4 = 12. Integer division can drop a
        // remainder. The division by spanCount − 1 needs spanCount above 1, which getItemOffsets
        // ensures.
        int l = (vIndex - 1) * decoration + leftPadding;
        int r = screenWidth - l;
        //左右边距
        if (lineCurrent == 0) {
            // The first row takes topPadding above it; below it goes bottomPadding if it is also
            // the last row, otherwise verticalSpacing.
            outRect.set(l, topPadding, r, lineCurrent == lineSize - 1 ? bottomPadding : verticalSpacing);
        } else {
            // Spacing goes below each row and bottomPadding below the last row.
            outRect.set(l, 0, r, lineCurrent == lineSize - 1 ? bottomPadding : verticalSpacing);
        }
    }

    //获取RecyclerView每个Item的偏移量
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call clears outRect to zero, which is what layout managers not matched below
        // end up with.
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int spanCount;

        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // fall into the list branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            //垂直
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = manager.getSpanCount();

            if (RecyclerView.VERTICAL == manager.getOrientation()) {
                // A one-span grid is treated as a list; setVerticalGridOffsets divides by
                // spanCount − 1 and could not take 1.
                if (spanCount == 1) {
                    setVerticalListOffsets(outRect, position, itemCount);
                } else {
                    setVerticalGridOffsets(outRect, position, itemCount, spanCount);
                }
                return;
            }

            //水平
            if (manager.getOrientation() != RecyclerView.HORIZONTAL) {
                return;
            }

            if (spanCount == 1) {
                setHorizontalListOffsets(outRect, position, itemCount);
            } else {
                setHorizontalGridOffsets(outRect, position, itemCount, spanCount);
            }

            return;
        }

        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

            //垂直
            if (RecyclerView.VERTICAL == manager.getOrientation()) {
                setVerticalListOffsets(outRect, position, itemCount);
                return;
            }

            //水平
            if (manager.getOrientation() != RecyclerView.HORIZONTAL) {
                return;
            }
            setHorizontalListOffsets(outRect, position, itemCount);
            return;
        }

        // StaggeredGridLayoutManager is not a LinearLayoutManager, so it needs its own branch. Its
        // offsets come from the same position-based row arithmetic as a regular grid.
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //垂直
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            spanCount = manager.getSpanCount();
            if (RecyclerView.VERTICAL == manager.getOrientation()) {

                if (spanCount == 1) {
                    setVerticalListOffsets(outRect, position, itemCount);
                } else {
                    setVerticalGridOffsets(outRect, position, itemCount, spanCount);
                }
                return;
            }

            //水平
            if (manager.getOrientation() != RecyclerView.HORIZONTAL) {
                return;
            }

            if (spanCount == 1) {
                setHorizontalListOffsets(outRect, position, itemCount);
            } else {
                setHorizontalGridOffsets(outRect, position, itemCount, spanCount);
            }
        }
    }
}
