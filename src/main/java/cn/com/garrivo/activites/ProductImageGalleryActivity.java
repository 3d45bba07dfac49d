/*
 * Shows product images from a list of URL strings as a full-screen, swipeable pager that opens at
 * a chosen page. The static launcher packs the start index and the URL list into the Intent.
 * initData reads them back under the same keys, builds a URL pager adapter and ties the circle
 * indicator to the pager. The close icon leaves through ActivityManager.pop.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.garrivo.R;
import cn.com.garrivo.banner.CirclePageIndicator;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.util.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

@ContentView(R.layout.activity_product_image_galler)
public class ProductImageGalleryActivity extends BaseActivity {
    /**
     * The launcher writes these Intent keys and initData reads them, so both sides must use the
     * same constants.
     */
    private static final String IMAGEURLS = "IMAGEURLS";
    private static final String SELECTINDEX = "SELECTINDEX";
    private List<String> mImageUrls;
    private int mDefaultSelectIndex;

    @ViewInject(R.id.galleryView_product_image)
    private GalleryViewPager mProductImgViewPager;
    @ViewInject(R.id.circleView_product_image_indicator)
    private CirclePageIndicator mProductShowImgIndicatorView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window so the images can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void forwartProductImageGalleryActivity(int selectIndex, ArrayList<String> urls, Activity fromActivity) {
        Intent intent = new Intent(fromActivity, ProductImageGalleryActivity.class);
        intent.putExtra(SELECTINDEX, selectIndex);
        intent.putStringArrayListExtra(IMAGEURLS, urls);
        fromActivity.startActivity(intent);
    }

    protected void initData() {
        mImageUrls = getIntent().getStringArrayListExtra(IMAGEURLS);
        // Falls back to the first page (0) when the caller passed no index.
        mDefaultSelectIndex = getIntent().getIntExtra(SELECTINDEX, 0);

        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, mImageUrls);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {

            }
        });
        // Keeps up to three pages on each side of the current one alive, so images just swiped
        // past are not rebuilt when the user swipes back.
        mProductImgViewPager.setOffscreenPageLimit(3);
        mProductImgViewPager.setAdapter(pagerAdapter);
        // Comes after setAdapter because the pager has no pages to select until an adapter is set.
        mProductImgViewPager.setCurrentItem(mDefaultSelectIndex);
        // The indicator is attached last so it reads the pager's finished adapter and current
        // page.
        mProductShowImgIndicatorView.setViewPager(mProductImgViewPager);
    }


    @Event({R.id.imgView_product_image_close})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgView_product_image_close:
                ActivityManager.pop();
                break;
        }
    }

}
