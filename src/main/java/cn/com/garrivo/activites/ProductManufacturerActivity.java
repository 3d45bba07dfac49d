/*
 * Manufacturer page with two tabs, a product list and an introduction, each a fragment shown in
 * the same container. initData reads the manufacturer id, creates both fragments, adds the list
 * fragment as the default and then listens to the tab RadioGroup. Each tab change hides the
 * current fragment and either adds or shows the target, and mCurrentFragment tracks which one is
 * visible. The id reaches each fragment through an arguments Bundle under MANUFACTURER_ID, the
 * same key used for the Intent extra.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.frament.ManufactrurerIntroduceFragment;
import cn.com.garrivo.frament.ManufactrurerProductListFragment;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//厂商
@ContentView(R.layout.activity_product_manufacturer)
public class ProductManufacturerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    // 中心Title
    @ViewInject(R.id.layoutView_title_center)
    public TextView mTitleView;
    /**
     * RadioGroup holding the two tab buttons. Its checked changes drive the fragment switching.
     */
    @ViewInject(R.id.rgView_manufacturer)
    private RadioGroup mBottomTabContainer;
    /**
     * Serves both as the Intent extra key and as the key in each fragment's arguments Bundle.
     */
    public static final String MANUFACTURER_ID = "manufacturerid";
    private String mManufacturerId;

    /**
     * The fragment now visible in the container. switchFragment compares against it and hides it.
     */
    private Fragment mCurrentFragment;
    private ManufactrurerProductListFragment mProductListFragment;
    private ManufactrurerIntroduceFragment mIntroduceFragment;

    @Override
    protected void initData() {
        mManufacturerId = getIntent().getStringExtra(MANUFACTURER_ID);
        // Both fragments must exist before setDefaultFragment uses the list fragment. The listener
        // is registered only after that, so a tab change always finds mCurrentFragment set.
        iniFragment();
        setDefaultFragment();
        mBottomTabContainer.setOnCheckedChangeListener(this);
        // 设置标题字体
        mTitleView.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.neo_eng_title)));
    }

    /**
     * <p>Description: 设置默认的Fragment,这里设置为厂商产品列表Fragment
     *
     * @return void
     */
    private void setDefaultFragment() {
        mCurrentFragment = mProductListFragment;
        Bundle bundle = new Bundle();
        bundle.putString(MANUFACTURER_ID, mManufacturerId);
        // Arguments are set before the add is committed, since a fragment's arguments cannot be
        // changed once its state is saved.
        mProductListFragment.setArguments(bundle);
        // 设置显示默认Fragment
        getSupportFragmentManager().beginTransaction().add(R.id.llView_product_manufacturer_container, mProductListFragment).commit();
    }

    /**
     * <p>Description: 初始化Fragment
     *
     * @return void
     */
    private void iniFragment() {
        // The fragments are only created here. Each one is attached the first time it is added to
        // the container.
        mIntroduceFragment = new ManufactrurerIntroduceFragment();
        mProductListFragment = new ManufactrurerProductListFragment();
    }

    /**
     * 跳转到指定厂商的页面
     *
     * @param fromActivity
     * @param manufacturerId
     */
    public static void forwartProductManufacturerActivity(Activity fromActivity, String manufacturerId) {
        Intent tIntent = new Intent(fromActivity, ProductManufacturerActivity.class);
        tIntent.putExtra(MANUFACTURER_ID, manufacturerId);
        fromActivity.startActivity(tIntent);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The id is the newly checked tab button, and changeChildFragment maps it to a fragment.
        changeChildFragment(id);
    }

    /**
     * <p>Description: 修改子类fragment
     *
     * @param checkId
     * @return void
     */
    private void changeChildFragment(int checkId) {
        // Any id other than the two tab buttons is ignored.
        switch (checkId) {
            //fragment产品列表
            case R.id.rbView_manufacturer_left:
                switchFragment(mProductListFragment);
                break;
            // fragment介绍
            case R.id.rbView_manufacturer_right:
                switchFragment(mIntroduceFragment);
                break;
        }
    }

    /**
     * <p>Description: 统一设置的点击事件
     *
     * @return void
     */
    @Event({R.id.layoutView_title_left0})
    private void onClick(View view) {
        switch (view.getId()) {
            //关闭当前Activity
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
        }
    }
    /**
     * <p/>
     * <p>Description: 代码模拟切换Fragment </p>
     *
     * @param targetFragment
     * @return void
     */
    private void switchFragment(Fragment targetFragment) {
        // Tapping the tab that is already shown does nothing.
        if (mCurrentFragment != targetFragment) {
            Bundle bundle = new Bundle();
            bundle.putString(MANUFACTURER_ID, mManufacturerId);
            // A fragment that was never added is not hidden, so it gets the id before its first
            // add. A fragment that was hidden earlier keeps the arguments it already has.
            if (!targetFragment.isHidden()) {
                targetFragment.setArguments(bundle);
            }
            if (!targetFragment.isAdded()) {
                // The first visit adds the target and later visits show it again. The hide and the
                // add or show go in one transaction, so the two changes are committed together.
                getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).add(R.id.llView_product_manufacturer_container, targetFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(targetFragment).commit();
            }
            // Updated after the commit so the next switch hides this fragment.
            mCurrentFragment = targetFragment;
        }
    }

}
