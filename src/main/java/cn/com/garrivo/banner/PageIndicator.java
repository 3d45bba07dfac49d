package cn.com.garrivo.banner;

import android.support.v4.view.ViewPager;

/**
 * 
 *	ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
 *	View indicator = findViewById(R.id.indicator);
 *	((PageIndicator)indicator).setViewPager(viewPager);
 *
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 */
    void setViewPager(ViewPager view);
    
    /**
     * Bind the indicator to a ViewPager, starting at the given position.
     */
    void setViewPager(ViewPager view, int initialPosition);
    
    /**
     * Set the current page of both the ViewPager and indicator.
     */
    void setCurrentItem(int item);
    
    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    /**
     * Notify the indicator that its data has changed.
     */
    void notifyDataSetChanged();
}
