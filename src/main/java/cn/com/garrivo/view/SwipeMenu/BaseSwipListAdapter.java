/*
 * Base list adapter where every position allows swiping unless a subclass overrides
 * getSwipEnableByPosition.
 */
package cn.com.garrivo.view.SwipeMenu;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}

}
