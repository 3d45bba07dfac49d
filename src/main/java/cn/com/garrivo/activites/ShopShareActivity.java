/*
 * Shows a share screen for either a product or a manufacturer, then sends that item's title, link
 * and thumbnail to WeChat, QQ or Weibo. forwartShopShareActivity puts the bean into the intent
 * under one key and uses the intent action to say which kind it is. initData reads the action,
 * casts the extra to match, and fills title, shareUrl and shareImgUrl; setUiData then shows the
 * title and loads the image. The image callbacks compress the downloaded file in place, decode it
 * into mBitmaps and keep its path in mBitmapsFile. The click handler reads these fields, so a
 * share made before the image arrives goes out with a null bitmap or an empty image path.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ManufactureBean;
import cn.com.garrivo.beans.ProductsDetailBean;
import cn.com.garrivo.thirdSDK.SinaWeiBoUtils;
import cn.com.garrivo.thirdSDK.payment.tencent.QQUtils;
import cn.com.garrivo.thirdSDK.payment.wx.WXUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.BitmapHelper;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.view.CircleImageView;
import cn.com.garrivo.xutils.ImageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shop_share)
public class ShopShareActivity extends BaseActivity {

    /**
     * Extra key under which forwartShopShareActivity stores the bean; both actions use it.
     */
    private static final String SHARE_KEY = "share";
    private static final String SHARE_MANUFACTRURER_KEY = "share_manufactrurer";
    @ViewInject(R.id.circleViwe_header_view)
    private CircleImageView mShareImgView;
    @ViewInject(R.id.tvView_share_productName)
    private TextView mShareProductName;
    private String title;
    private String shareUrl;
    private String shareImgUrl;
    private ProductsDetailBean.DataBean mProcutDetailBean;
    private String action;
    /**
     * Intent actions that tell initData how to cast the extra.
     */
    public static final String PRODUCT_SHARE = "product_share";
    public static final String MANUFACTURE_SHARE = "maunfacture_share";
    /**
     * Set only by the image callbacks and read by the share buttons; null until the first callback
     * delivers a file.
     */
    private File mBitmapsFile;
    private Bitmap mBitmaps;
    private ManufactureBean.Manufacture mManufacture;


    @Override
    protected void initData() {
        action = getIntent().getAction();
        // An action that matches neither constant leaves title, shareUrl and shareImgUrl null, and
        // setUiData still runs.
        if (PRODUCT_SHARE.equals(action)) {
            mProcutDetailBean = (ProductsDetailBean.DataBean) getIntent().getSerializableExtra(SHARE_KEY);

            title = mProcutDetailBean.getName();
            shareUrl = mProcutDetailBean.getShareurl();
            // Removes every "amp;" from the URL, so "a?x=1&amp;y=2" becomes "a?x=1&y=2". It also
            // removes "amp;" wherever else it appears.
            shareUrl = shareUrl.replace("amp;", "");
            List<ProductsDetailBean.DataBean.ImagesBean> images = mProcutDetailBean.getImages();
            if (images != null && images.size() > 0) {
                // The last image in the list is the one shared; with three images, the thumb at
                // index 2 is used.
                shareImgUrl = images.get(images.size() - 1).getThumb();
                shareImgUrl = ImageUtils.toURLString(shareImgUrl);
            }

        } else if (MANUFACTURE_SHARE.equals(action)) {
            mManufacture = (ManufactureBean.Manufacture) getIntent().getSerializableExtra(SHARE_KEY);
            title = mManufacture.getName();
            shareUrl = mManufacture.getShareurl();
            // Applies the same "amp;" removal as the product branch.
            shareUrl = shareUrl.replace("amp;", "");
            shareImgUrl = mManufacture.getHead_image();
            shareImgUrl = ImageUtils.toURLString(shareImgUrl);
        }
        // Runs after either branch, or after neither if the action matched no constant.
        setUiData();
    }

    public void setUiData() {
        // A null title is skipped, so the layout's own text stays.
        if (title != null)
            mShareProductName.setText(title);
        // Requests a 120dp square with 10dp corner radius and memory caching; dip2px turns dp into
        // pixels for this screen's density.
        ImageOptions imageOptions = new ImageOptions.Builder().setUseMemCache(true).setSize(GlobalTools.dip2px(this, 120), GlobalTools.dip2px(this, 120)).setRadius(GlobalTools.dip2px(this, 10)).build();
        // Under the xUtils cache callback, returning false from onCache lets the request go on, so
        // onSuccess may follow and repeat the same steps on a fresh file.
        ImageUtils.loadImg(shareImgUrl, imageOptions, new Callback.CacheCallback<File>() {
            @Override
            public boolean onCache(File result) {

                if (result != null) {
                    // Writes the compressed image back over the same file it reads; onSuccess
                    // passes 80dp here instead of 120dp.
                    BitmapHelper.compressionImg2Save(result, GlobalTools.dip2px(ShopShareActivity.this, 120), 30, result);
                    Log.e("file onCache =", result.getPath());
                    mBitmapsFile = new File(result.getPath());
                    // The file is decoded after compression, so the bitmap holds the compressed
                    // image.
                    mBitmaps = BitmapFactory.decodeFile(result.getPath());
                    mShareImgView.setImageBitmap(mBitmaps);
                }

                return false;
            }

            @Override
            public void onSuccess(File result) {
                if (result != null) {
                    BitmapHelper.compressionImg2Save(result, GlobalTools.dip2px(ShopShareActivity.this, 80), 30, result);
                    Log.e("file onSuccess =", result.getPath());
                    mBitmapsFile = new File(result.getPath());
                    mBitmaps = BitmapFactory.decodeFile(result.getPath());
                    mShareImgView.setImageBitmap(mBitmaps);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    @Event({R.id.circleImg_wx_share, R.id.imgView_back, R.id.imgView_share_qq, R.id.circleImg_sina_share, R.id.circlImg_friends_share})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.circleImg_wx_share:
                // Shares to a WeChat chat with an empty description.
                WXUtils.getInstance().shareWebPage(title, shareUrl, "", mBitmaps, WXUtils.SCENE_SESSION);
                break;
            case R.id.circlImg_friends_share:
                // Differs from the WeChat button only in the scene: the timeline here, a chat there.
                WXUtils.getInstance().shareWebPage(title, shareUrl, "", mBitmaps, WXUtils.SCENE_TIMELINE);
                break;
            case R.id.circleImg_sina_share:

                String content = "#" + "在这输入您要分享的话" + "#" + title + shareUrl;
                SinaWeiBoUtils.getInstance().shareWebPage(content, shareUrl, mBitmaps, "");
                break;
            case R.id.imgView_share_qq:
                // QQ takes the local image path, which is set only after an image callback has
                // delivered a file; until then the page is shared without a picture.
                QQUtils.getInstance().shareWebPage(this, title, shareUrl, mBitmapsFile == null ? "" : mBitmapsFile.getPath(), "");
                break;
            case R.id.imgView_back:
                // Back leaves through ActivityManager.pop rather than calling finish directly.
                ActivityManager.pop();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes each new intent to the Weibo helper as well.
        SinaWeiBoUtils.getInstance().onNewIntent(intent);
    }

    /**
     * The caller's bean must match the action (ProductsDetailBean.DataBean for PRODUCT_SHARE,
     * ManufactureBean.Manufacture for MANUFACTURE_SHARE), because initData casts by action.
     */
    public static void forwartShopShareActivity(Activity fromActivity, Serializable serializable, String action) {
        Intent tIntent = new Intent(fromActivity, ShopShareActivity.class);
        tIntent.putExtra(SHARE_KEY, serializable);
        tIntent.setAction(action);
        fromActivity.startActivity(tIntent);
    }
}
