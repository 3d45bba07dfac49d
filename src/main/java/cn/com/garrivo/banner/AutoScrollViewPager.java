/*
 * A ViewPager subclass with just the two standard constructors, so it adds nothing to ViewPager's
 * own behaviour.
 */
package cn.com.garrivo.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图所用的 ViewPager（商品图、启动页广告）。
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
