// Stand-in for the project's HeaderGridView addition to the Android-PullToRefresh library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own grid with header rows, under the name PullToRefreshHeadGridView holds.
 */
public class HeaderGridView extends cn.com.garrivo.view.HeaderGridView {

    public HeaderGridView(Context context) {
        super(context, null);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
