// Stand-in for the Android-PullToRefresh library's PullToRefreshListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The loading layouts are rows of the list: the header is row 0 while the mode allows the start
 * (PULL_FROM_START, BOTH), the footer the last row while it allows the end. Neither is clickable.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    // No initializers: updateUIForMode first runs from the super constructor, before they would.
    private boolean mHeaderAdded;
    private boolean mFooterAdded;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // attrs carry this view's own id; the inner list gets the usual list id instead.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void updateUIForMode() {
        ListView listView = getRefreshableView();
        boolean start = getMode().showStart();
        boolean end = getMode().showEnd();
        if (start && !mHeaderAdded) {
            listView.addHeaderView(getHeaderLayout(), null, false);
        } else if (!start && mHeaderAdded) {
            listView.removeHeaderView(getHeaderLayout());
        }
        mHeaderAdded = start;
        if (end && !mFooterAdded) {
            listView.addFooterView(getFooterLayout(), null, false);
        } else if (!end && mFooterAdded) {
            listView.removeFooterView(getFooterLayout());
        }
        mFooterAdded = end;
    }
}
