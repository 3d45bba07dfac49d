/*
 * Shows one manufacturer's introduction page: its logo, name, detail text, introduction and
 * collection count and icon, with share and collection buttons. initData takes the manufacturer id
 * from the arguments, and each onResume requests the detail through CoreController with the shared
 * callBack. A successful reply stores the Manufacture and fills the views in setUiData. A
 * collection click sends ADD or DELETE depending on the icon's tag. Success or failure of that
 * request then re-fetches the detail, so the icon and count always come back from the server.
 */
package cn.com.garrivo.frament;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.activites.ShopShareActivity;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ManufactureBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.ImageUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：生产商 界面
 */
@ContentView(R.layout.fragment_manufactorer_productintroduce)
public class ManufactrurerIntroduceFragment extends BaseFrament {
    @ViewInject(R.id.rlView_manufactorer_collection)
    private RelativeLayout mColletionClick;

    @ViewInject(R.id.imgView_manufactorer_introduce)
    private ImageView mManufactoterLogoView;

    @ViewInject(R.id.tvView_manufactorer_introduce)
    private TextView mManufactoterIntroduceView;
    //收藏数
    @ViewInject(R.id.tvView_manufactorer_collection)
    private TextView mManufactoterCollectionAmountView;
    //收藏标记
    @ViewInject(R.id.imgView_manufactorer_collection)
    private ImageView mManufactoterCollectionShowView;

    @ViewInject(R.id.tvView_manufactorer_name)
    private TextView mManufactoterNameView;

    @ViewInject(R.id.tvView_manufactorer_title)
    private TextView mManufactoterTitleView;


    @ViewInject(R.id.imgView_manufactorer_share)
    private ImageView mManufactoterShare;

    /**
     * Read once from the "manufacturerid" argument and reused for every detail request, including
     * the re-fetch after a collection toggle.
     */
    private String mManufacturerId;
    /**
     * Null until the first detail reply arrives and replaced by each later reply; a collection
     * click does nothing while it is null.
     */
    private ManufactureBean.Manufacture mManufacture;



    private final int FIRST_PAGE = 1;
    /**
     * Overrides only the detail and collection hooks; the detail hooks hide the loading dialog
     * that onResume shows.
     */
    protected CallBack callBack = new CallBack() {

        @Override
        public void productManufacturerlDetailSuccess(ManufactureBean.Manufacture manufacture) {
            mManufacture = manufacture;
            hideLoadingDialog();
            setUiData();
        }

        @Override
        public void productManufacturerlDetailError(String error) {
            hideLoadingDialog();
            ToastUtil.shortToast(getContext(), error);
        }

        @Override
        public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
            // Re-requests the detail so the icon and count redraw from the server's new iswish and
            // wishcount; no loading dialog is shown for this request.
            CoreController.getInstance().productManufacturerlDetail(mManufacturerId, callBack);
        }

        @Override
        public void productCollectionError(String error) {
            // The same re-fetch runs on failure, so the icon returns to whatever state the server
            // still holds.
            CoreController.getInstance().productManufacturerlDetail(mManufacturerId, callBack);
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            mManufacturerId = bundle.getString("manufacturerid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog stays up until one of the detail callbacks hides it; reloading on every
        // resume picks up changes made on other screens.
        showLoadingDialog();
        CoreController.getInstance().productManufacturerlDetail(mManufacturerId,callBack);
    }

    @Event(type = View.OnClickListener.class,value = {R.id.imgView_manufactorer_share,R.id.rlView_manufactorer_collection})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgView_manufactorer_share:
                ShopShareActivity.forwartShopShareActivity(getActivity(),mManufacture,"maunfacture_share");
                break;
            case R.id.rlView_manufactorer_collection:
                if (mManufacture!=null) {
                    // The tag holds the 0 or 1 that setCollectionIcon stored, and a missing tag
                    // counts as 0; for example, tag 1 (collected) sends DELETE and tag 0 sends
                    // ADD.
                    int isWith = Integer.parseInt(mManufactoterCollectionShowView.getTag() == null ? "0" : mManufactoterCollectionShowView.getTag().toString());
                    CoreController.getInstance().productCollection(mManufacture.getManufacturer_id(),null, MyCollectionActivity.CollctionType.MANUFACTURER, isWith==0 ? MyCollectionActivity.CollctionAction.ADD: MyCollectionActivity.CollctionAction.DELETE,callBack);
                }
                break;
        }
    }

    private void setUiData() {
        if (mManufacture!=null) {
            mManufactoterCollectionAmountView.setText(mManufacture.getWishcount());
            mManufactoterTitleView.setText(mManufacture.getName());
            // iswish becomes 1 or 0 here, and that value sets both the icon and the tag the click
            // handler later reads.
            setCollectionIcon(mManufacture.isIswish() ? 1 : 0, mManufactoterCollectionShowView);
            mManufactoterCollectionAmountView.setTextColor(mManufacture.isIswish() ? Color.RED : Color.LTGRAY);
            int screenWidth = GlobalTools.getScreenSize(getActivity())[0];
            // The logo is displayed with the screen width (element 0 of getScreenSize) as its size
            // hint.
            ImageUtils.display(mManufactoterLogoView, mManufacture.getHead_image(), true, screenWidth);
            mManufactoterNameView.setText(mManufacture.getDetail());
            mManufactoterIntroduceView.setText(mManufacture.getIntroduce());
        }
    }


    // 设置收藏Icon标示
    public void setCollectionIcon(int isWish, ImageView view) {
        // Only 0 and 1 change the image; any other value leaves the image as it was but is still
        // stored as the tag.
        switch (isWish) {
            case 0:
                view.setImageResource(R.mipmap.icon_brand_gray_collect_n);
                break;
            case 1:
                view.setImageResource(R.mipmap.icon_brand_collect_p);
                break;

        }
        // Stored as an Integer; the click handler turns it back into an int through toString and
        // parseInt.
        view.setTag(isWish);
    }
}
