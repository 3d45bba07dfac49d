/*
 * "My collection" screen with two child fragments, products and manufacturers, switched by a
 * RadioGroup. setDefaultFragment creates both once and adds only the product list. switchFragment
 * then hides the current fragment and either adds the target or shows it, so each fragment keeps
 * its state between switches. The screen also declares the collection type and action enums, and
 * gives a static helper to open it.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.frament.ManufactrurerCollectionFragment;
import cn.com.garrivo.frament.ProductCollectionListFragment;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏 界面
 */
@ContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {

    /*Tab切换*/
    @ViewInject(R.id.rgView_tab)
    private RadioGroup mRGView;
    @ViewInject(R.id.view_tableft_line)
    private View mLeftLineView;
    @ViewInject(R.id.view_tabright_line)
    private View mRightLineView;
    /*fragment容器*/
    @ViewInject(R.id.llView_myCollection_container)
    private LinearLayout mFragmentContainer;
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    /**
     * Always one of the two fragments below, and the one switchFragment hides next.
     */
    private Fragment mCurrentFragment;
    private ProductCollectionListFragment productListFragment;
    private ManufactrurerCollectionFragment manuFactrureerFragment;

    /**
     * 收藏类型：单品 厂商
     */
    public enum CollctionType {
        PRODUCT,
        MANUFACTURER
    }

    /**
     * 收藏操作：添加、删除
     */
    public enum CollctionAction {
        ADD,
        DELETE
    }

    @Override
    protected void initData() {

        setDefaultFragment();

        mRGView.setOnCheckedChangeListener(this);
        // The title is fixed in code rather than taken from a string resource.
        mTitleView.setText("我的收藏");
    }


    @Event(value = {
            R.id.layoutView_title_left0
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;

        }
    }

    //创建所有Fragment并添加初始Fragment
    private void setDefaultFragment() {
        // Both fragments are built here with a null argument and reused for the life of the
        // screen.
        productListFragment = ProductCollectionListFragment.getInstance(null);
        manuFactrureerFragment = ManufactrurerCollectionFragment.getInstance(null);
        mCurrentFragment = productListFragment;
        // A recreated screen drops the restored fragments, so only these two are ever shown.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(restored).commit();
        }
        // Only the product list starts in the container. The manufacturer fragment is added on its
        // first switch.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.llView_myCollection_container, productListFragment).commit();


    }

    /**
     * Starts the screen with no extras; nothing else needs to be passed.
     */
    public static void forwardMyCollectionActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, MyCollectionActivity.class);
        fromActivity.startActivity(intent);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbView_product_collection:
                // The underline under the chosen tab marks which list is showing.
                mLeftLineView.setVisibility(View.VISIBLE);
                mRightLineView.setVisibility(View.GONE);
                switchFragment(productListFragment);
                break;
            case R.id.rbView_productManufacturer:
                mLeftLineView.setVisibility(View.GONE);
                mRightLineView.setVisibility(View.VISIBLE);
                switchFragment(manuFactrureerFragment);
                break;
            default:
                break;
        }
    }

    //切换fragment
    private void switchFragment(Fragment targetFragment) {
        // Choosing the tab that is already showing does nothing.
        if (mCurrentFragment != targetFragment) {
            // The first switch to a fragment adds it, and later switches show it again. For
            // example, going product to manufacturer adds the manufacturer list, and going back to
            // product uses show.
            if (!targetFragment.isAdded())
            {
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurrentFragment)
                        .add(R.id.llView_myCollection_container, targetFragment)
                        .commit();
            } else {
                getSupportFragmentManager().
                        beginTransaction().
                        hide(mCurrentFragment).show(targetFragment).commit();
            }
            mCurrentFragment = targetFragment;
        }
    }
}
