/*
 * Plain settable description of one menu button; SwipeMenuListView turns each item into a TextView
 * from these values when it builds a row.
 */
package cn.com.garrivo.view.SwipeMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮：背景、文字、文字大小（sp）和颜色、宽度（px）。
 */
public class SwipeMenuItem {

    private Context mContext;
    /**
     * A null background leaves the button's TextView with its own default background.
     */
    private Drawable mBackground;
    private String mTitle;
    /**
     * 16 sp is kept when setTitleSize is never called.
     */
    private int mTitleSize = 16;
    private int mTitleColor = Color.WHITE;
    /**
     * Defaults to 0, so an unset item takes no space, and a menu whose widths are all 0 cannot be
     * swiped open.
     */
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * In sp.
     */
    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    /**
     * In px.
     */
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
