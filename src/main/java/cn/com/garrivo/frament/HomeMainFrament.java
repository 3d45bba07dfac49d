/*
 * Builds the home screen from a ViewPager with three HomeWaterFallFrament pages (women, man,
 * lifestyle) and a RadioGroup of matching tabs. Selecting a page checks the matching radio button,
 * and checking a radio button moves the pager through setCurrentTab, so either control drives the
 * other. The right menu icon posts an AnyEvent on the EventBus and leaves opening the side menu to
 * whatever receives that event. initData sets up the pages and listeners, and it must run before
 * any tab switch.
 */
package cn.com.garrivo.frament;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.HomeContextPagerAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.util.AnyEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @FileName HomeMainFrament.java
 * @Description 首页的主页面
 */
@ContentView(R.layout.frament_home)
public class HomeMainFrament extends BaseFrament implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.layoutView_home_title)
    public LinearLayout mLayoutTitle;
    @ViewInject(R.id.rgView_home_select)
    RadioGroup mSelectTypeView;
    @ViewInject(R.id.vpView_home_context)
    ViewPager mPagerContext;

    /**
     * The page order here must match the indexes used in setCurrentTab and onPageSelected: 0
     * women, 1 man, 2 lifestyle.
     */
    List mHomeChildFragment = new ArrayList();

    public static enum HomeChildFragmentType implements Serializable {
        WOMENFRAGMENT, MANFRAGMENT, LIFTSTYLEFRAGMENT
    }

    @Override
    protected void initData() {


        // The title bar background starts fully transparent, with alpha 0 out of 255.
        mLayoutTitle.getBackground().setAlpha(0);

        mHomeChildFragment.add(HomeWaterFallFrament.getInstance(HomeChildFragmentType.WOMENFRAGMENT));
        mHomeChildFragment.add(HomeWaterFallFrament.getInstance(HomeChildFragmentType.MANFRAGMENT));
        mHomeChildFragment.add(HomeWaterFallFrament.getInstance(HomeChildFragmentType.LIFTSTYLEFRAGMENT));

        // getChildFragmentManager is used because the pages are fragments nested inside this
        // fragment.
        mPagerContext.setAdapter(new HomeContextPagerAdapter(getChildFragmentManager(), mHomeChildFragment));
        mPagerContext.setCurrentItem(0);
        mPagerContext.addOnPageChangeListener(this);
        mSelectTypeView.setOnCheckedChangeListener(this);
    }

    /**
     * xUtils binds this private method as the click handler of the menu icon.
     */
    @Event(value = R.id.imView_right_menu, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imView_right_menu:
                //侧拉菜单
                EventBus.getDefault().post(new AnyEvent(R.id.imView_right_menu, null));
                break;
            default:
                break;
        }
    }

    //展示
    public void setCurrentTab(HomeChildFragmentType framentType) {

        // Starts at 0, so a type that matches no case shows the women page.
        int currentItem = 0;

        switch (framentType) {
            case WOMENFRAGMENT:
                currentItem = 0;
                break;
            case MANFRAGMENT:
                currentItem = 1;
                break;
            case LIFTSTYLEFRAGMENT:
                currentItem = 2;
                break;
            default:
                break;
        }

        // For example, MANFRAGMENT selects index 1 and fires onPageSelected, which checks
        // rbiew_man.
        mPagerContext.setCurrentItem(currentItem);


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button here triggers onCheckedChanged, which asks for the page already shown,
        // so the two listeners don't keep calling each other.
        switch (position) {
            case 0:
                mSelectTypeView.check(R.id.rbiew_women);
                break;
            case 1:
                mSelectTypeView.check(R.id.rbiew_man);
                break;
            case 2:
                mSelectTypeView.check(R.id.rbiew_liftstyle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio button id maps to one page type, and ids that match no case are ignored.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbiew_women:
                setCurrentTab(HomeChildFragmentType.WOMENFRAGMENT);
                break;
            case R.id.rbiew_man:
                setCurrentTab(HomeChildFragmentType.MANFRAGMENT);
                break;
            case R.id.rbiew_liftstyle:
                setCurrentTab(HomeChildFragmentType.LIFTSTYLEFRAGMENT);
                break;
            default:
                break;
        }

    }
}
