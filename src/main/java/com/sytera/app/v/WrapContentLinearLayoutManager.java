/*
 * LinearLayoutManager that sizes the RecyclerView to its content. With auto-measure off, onMeasure
 * binds and measures each adapter item in turn, adds up their sizes along the orientation, and
 * takes the cross-axis size from the first item. An EXACTLY spec replaces the result on that axis,
 * while AT_MOST and UNSPECIFIED keep the measured value. measureChild returns each item's size
 * through the shared itemSizes array.
 */
package com.sytera.app.v;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /* Measured width and height (including margins) of the last measured child. */
    private int[] itemSizes;

    public WrapContentLinearLayoutManager(Context context) {
        // Defaults to a vertical orientation with no reversed layout.
        this(context, LinearLayoutManager.VERTICAL, false);

    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {

        super(context, orientation, reverseLayout);
        // Allocated once and reused for every child measurement.
        itemSizes = new int[2];
    }

    /** This manager measures itself in onMeasure; RecyclerView's automatic measuring would call it before the items are counted. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;

        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);


        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);


        // Every measure pass visits every item, so the cost grows with the item count. An empty
        // adapter gives 0 by 0 unless a spec is EXACTLY.
        for (int i = 0; i < getItemCount(); i++) {

            // Horizontal: widths add up and the height comes from item 0; items 100, 120 and 80 px
            // wide give 300.
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {

                int widthSpec1 = MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED);
                measureChild(recycler, i, widthSpec1, heightSpec, itemSizes);
                measuredWidth += itemSizes[0];
                if (i == 0) {
                    measuredHeight = itemSizes[1];
                }
            } else {
                // Vertical: heights add up and the width comes from item 0; items 60, 60 and 80 px
                // tall give 200.
                int heightSpec1 = MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED);
                measureChild(recycler, i, widthSpec, heightSpec1, itemSizes);
                measuredHeight += itemSizes[1];
                if (i == 0) {
                    measuredWidth = itemSizes[0];
                }
            }
        }

        // EXACTLY overrides the content width; an exact 500 with content of 300 gives 500.
        switch (widthMode) {


            case MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:

                break;
            case MeasureSpec.UNSPECIFIED:

                break;

        }


        // The same rule applies to height: only EXACTLY replaces the summed value.
        switch (heightMode) {

            case MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:

                break;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);


        // Binds the adapter's data before measuring, so the size reflects the item's actual
        // content.
        recycler.bindViewToPosition(view, position);

        if (view != null) {

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Derives the child spec from the parent spec, this manager's padding and the child's
            // layout width, the same way ViewGroup does for its children.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(),
                    p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    p.height);
            view.measure(childWidthSpec, childHeightSpec);

            // Margins are included, so the summed totals cover the spacing between items.
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;


            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // Hands the view back to the recycler, so the later layout pass can reuse it.
            recycler.recycleView(view);
        }
    }

}
