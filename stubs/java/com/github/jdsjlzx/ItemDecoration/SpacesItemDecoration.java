// Stand-in for LRecyclerView's SpacesItemDecoration (com.github.jdsjlzx): even gaps around items.
package com.github.jdsjlzx.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;

    private SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    /**
     * spanCount and color are ignored in this stub, so every item gets the same half-gap on each
     * side and nothing is painted; LRecyclerView's version uses them to lay out grid edges and
     * fill the gaps with that color.
     */
    public static SpacesItemDecoration newInstance(int leftRight, int topBottom, int spanCount, int color) {
        return new SpacesItemDecoration(leftRight, topBottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(leftRight / 2, topBottom / 2, leftRight / 2, topBottom / 2);
    }
}
