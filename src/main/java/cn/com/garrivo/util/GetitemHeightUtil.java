/*
 * Sums measured item heights, plus dividers or row spacing and padding, into the layout height of
 * a ListView or GridView. Each item is built anew through adapter.getView, so the adapter must be
 * set first and the result reflects the current data.
 */
package cn.com.garrivo.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sets a ListView or GridView that sits inside a ScrollView to the height of all its items, so it
 * does not scroll by itself.
 */
public class GetitemHeightUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Once the list has a width, rows are measured against it so that wrapping text gets its
        // real height; before layout the width is unconstrained.
        int widthSpec = widthSpec(listView);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count minus one dividers; for three 100 px rows, a 2 px divider and 8 px
        // padding at each end, the height is 300 + 4 + 16 = 320.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Kept at least 1 so that the row division below is well defined.
        int columns = Math.max(gridView.getNumColumns(), 1);
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int totalHeight = 0;
        // Each row is as high as its highest item.
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int i = row * columns; i < Math.min((row + 1) * columns, adapter.getCount()); i++) {
                View item = adapter.getView(i, null, gridView);
                // Grid items are measured with no width limit, so a row's height is that of its
                // tallest item at its natural width.
                item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing lies only between rows, like the list's dividers.
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    private static int widthSpec(View view) {
        return view.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.UNSPECIFIED;
    }
}
