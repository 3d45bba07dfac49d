/*
 * Single callback that is handed a SwipeMenu and returns nothing, so its work is done on that
 * menu.
 */
package cn.com.garrivo.view.SwipeMenu;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
