package cn.com.garrivo.util;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets a header (title bar, tab strip) that lies over the top of a ListView slide away while the
 * list scrolls down and come back when it scrolls up. An empty header view of headerHeight px is
 * added to the list first, so its first row starts below the header; call before setAdapter.
 */
public class AutoHideUtil {

    public static void applyListViewAutoHide(Context context, ListView listView, final View header,
                                             final View footer, final int headerHeight) {
        View spacer = new View(context);
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
        listView.addHeaderView(spacer, null, false);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirstItem = 0;
            private int lastTop = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                if (first == null) {
                    return;
                }
                int top = first.getTop();
                int dy;
                if (firstVisibleItem == lastFirstItem) {
                    dy = lastTop - top;
                } else {
                    // A new first row: compare with the row's height so a fling still moves.
                    dy = firstVisibleItem > lastFirstItem ? first.getHeight() : -first.getHeight();
                }
                lastFirstItem = firstVisibleItem;
                lastTop = top;
                if (dy == 0) {
                    return;
                }
                if (header != null) {
                    float y = header.getTranslationY() - dy;
                    header.setTranslationY(Math.max(-headerHeight, Math.min(0, y)));
                }
                if (footer != null) {
                    float y = footer.getTranslationY() + dy;
                    footer.setTranslationY(Math.max(0, Math.min(footer.getHeight(), y)));
                }
            }
        });
    }
}
