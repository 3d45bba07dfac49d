/*
 * Hosts the Inspiration section as a ViewPager with a tab strip on top. It creates one
 * InspirationChildFragment for each category and hands them to a pager adapter. The child
 * fragments read mPagerSlidingTabStrip directly so they can hide it while scrolling.
 */
package cn.com.garrivo.frament;

import android.support.v4.view.ViewPager;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.InspirationPagerAdapter;
import cn.com.garrivo.base.BaseFrament;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_inspiration_frament)
public class InspirationFrament extends BaseFrament {

	@ViewInject(R.id.pstsView_inspiration_class_tab)
	public PagerSlidingTabStrip mPagerSlidingTabStrip;

	@ViewInject(R.id.vpView_inspiration_class_content)
	private ViewPager mPagerContext;

	/**
	 * Raw list of child fragments; its order defines the tab order.
	 */
	List mInspirationTabChildFragment = new ArrayList<>();

	/**
	 * 探索产品类型枚举
	 */
	public enum InspirationFramentType {
		/**
		 * Each constant selects one tab's category; initData adds the tabs in this declaration
		 * order.
		 */
		ALL, Exclusive, Collocation, GIFT, Recommended, Topic, LookBook
	}

	@Override
	protected void initData() {
		mInspirationTabChildFragment.add(InspirationChildFragment
				.getInstance(InspirationFramentType.ALL));
		mInspirationTabChildFragment.add(InspirationChildFragment
				.getInstance(InspirationFramentType.Exclusive));
		mInspirationTabChildFragment.add(InspirationChildFragment
				.getInstance(InspirationFramentType.Collocation));
		mInspirationTabChildFragment.add(InspirationChildFragment
				.getInstance(InspirationFramentType.GIFT));
		mInspirationTabChildFragment.add(InspirationChildFragment
				.getInstance(InspirationFramentType.Recommended));
		mInspirationTabChildFragment.add(InspirationChildFragment
				.getInstance(InspirationFramentType.Topic));
		mInspirationTabChildFragment.add(InspirationChildFragment
				.getInstance(InspirationFramentType.LookBook));
		// Child fragments go through getChildFragmentManager(), which makes this fragment their
		// getParentFragment().
		mPagerContext.setAdapter(new InspirationPagerAdapter(
				getChildFragmentManager(), mInspirationTabChildFragment));
		mPagerContext.setCurrentItem(0);
		// The tab strip is bound after the adapter is set, since it builds its tabs from the
		// pager's adapter.
		mPagerSlidingTabStrip.setViewPager(mPagerContext);

	}
}
