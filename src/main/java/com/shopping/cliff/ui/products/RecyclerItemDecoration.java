/*
 * Sets each product tile's margins from spacing given in dp, converting it to pixels with the
 * screen density on every call. Single-span tiles in a grid split the horizontal space by column,
 * so the outer edges and the inner gaps come out equal. Any other tile, such as a list row or a
 * grid tile spanning several columns, gets the full space on both sides.
 */
package com.shopping.cliff.ui.products;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around product tiles, given in dp. In the grid, single-span tiles share the horizontal
 * space between the columns evenly; full-width rows and list rows get it on both sides.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;

    private RecyclerItemDecoration(int horizontalSpace, int verticalSpace, int spanCount) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.spanCount = spanCount;
    }

    public static RecyclerItemDecoration newInstance(int horizontalSpace, int verticalSpace, int spanCount) {
        return new RecyclerItemDecoration(horizontalSpace, verticalSpace, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int horizontal = (int) (horizontalSpace * density);
        // The pixel value is cut to an int before halving, so 21px gives 10 above and 10 below;
        // two stacked tiles then sit close to one full vertical space apart.
        outRect.top = (int) (verticalSpace * density) / 2;
        outRect.bottom = outRect.top;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanSize() == 1) {
                // With 2 columns and 32px: column 0 gets left 32 and right 16, and column 1 gets
                // left 16 and right 32, so the middle gap is 32, the same as each outer edge.
                int column = params.getSpanIndex() % spanCount;
                outRect.left = horizontal - column * horizontal / spanCount;
                outRect.right = (column + 1) * horizontal / spanCount;
                return;
            }
        }
        // Reached for non-grid layouts and for grid tiles spanning more than one column.
        outRect.left = horizontal;
        outRect.right = horizontal;
    }
}
