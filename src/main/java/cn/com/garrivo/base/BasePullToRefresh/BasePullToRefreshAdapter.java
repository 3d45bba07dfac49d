/*
 * List-specific additions to the pull-to-refresh contract: item clicks, adapter, selection and
 * empty view, visible only within this package.
 */
package cn.com.garrivo.base.BasePullToRefresh;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

interface BasePullToRefreshAdapter extends BasePullToRefresh {

    void onListItemClick(AdapterView<?> parent, View v, int position, long id);

    void setListAdapter(ListAdapter adapter);

    void setSelection(int position);

    int getSelectedItemPosition();

    void setEmptyView(View emptyView);

    ListAdapter getListAdapter();

}
