/*
 * Binds a list of header images, one per AppBean, each drawn by ImageUtils.displayScaling against
 * the current screen width, and turns a tap on an image into navigation. The holder's click
 * handler reads the row position back from the image's tag and routes on the bean's object_type: a
 * product detail screen, a manufacturer screen, or coupon handling. Coupon claims go through
 * CoreController with the shared callBack field, which reports the outcome as a toast. The context
 * passed in must be an Activity, because the click paths cast it.
 */
package cn.com.garrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.activites.ProductManufacturerActivity;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.InspirationChildDetailBean;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.dialog.CouponGetDialog;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class InspirationChildDetailHeadImgAdapter extends SimpleBaseAdapter<InspirationChildDetailBean.DataBean.AppBean> {

    /**
     * These object_type codes are compared with equals on the constant, so a null object_type
     * matches none of them and the tap does nothing.
     */
    private final String OBJECT_TYPE_PRODUCTDETAIL = "1";
    private final String OBJECT_TYPE_MANUFACTURER = "2";
    private final String OBJECT_TYPE_GOUPON = "4";

    public InspirationChildDetailHeadImgAdapter(Context context, List<InspirationChildDetailBean.DataBean.AppBean> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_inspirationchilddetail_headimg;
    }

    @Override
    public void getItemData(int position, View convertView, SimpleBaseAdapter<InspirationChildDetailBean.DataBean.AppBean>.ViewHolder holder) {
        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        // The position is stored on the view because holders are reused across rows; onClick reads
        // it back to find the bean for the row shown now.
        itemHolder.mHeadImgView.setTag(position);
        // The width comes from the first element of getScreenSize for ActivityManager.current(),
        // not from the adapter's own context.
        ImageUtils.displayScaling(itemHolder.mHeadImgView, data.get(position).getImage(),
                GlobalTools.getScreenSize(ActivityManager.current())[0]);

    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    /**
     * item 布局初始化样式
     */
    class ViewItemHolder extends ViewHolder {
        @ViewInject(R.id.imgView_item_imspirationchilddetail_headimg)
        public ImageView mHeadImgView;

        public ViewItemHolder(View convertView) {
            super(convertView);
        }
        @Event(R.id.imgView_item_imspirationchilddetail_headimg)
        private void onClick(View view) {
            int position = (Integer) view.getTag();
            InspirationChildDetailBean.DataBean.AppBean appBean = data.get(position);
            String objectType = appBean.getObject_type();
            String objectId = appBean.getObject_id();
            // An empty, null or "0" object_id means the image links nowhere, so the tap is ignored
            // before object_type is even checked.
            if (TextUtils.isEmpty(objectId) || objectId.equals("0")) {
                return;
            }
            if (OBJECT_TYPE_PRODUCTDETAIL.equals(objectType)) {
                ProductDetailActivity.forwartProductDetailActivity((Activity) context, objectId);
            } else if (OBJECT_TYPE_MANUFACTURER.equals(objectType)) {
                ProductManufacturerActivity.forwartProductManufacturerActivity((Activity) context,
                        objectId);
            } else if (OBJECT_TYPE_GOUPON.equals(objectType)) {
                // Within the coupon type, object_id picks the action: "7" requests the coupon
                // named by coupon_code, "6" opens CouponGetDialog, and any other id does nothing.
                if ("7".equals(objectId)) {
                    CoreController.getInstance().getCoupon(appBean.getCoupon_code(), callBack);
                } else if ("6".equals(objectId)) {
                    CouponGetDialog dialog = new CouponGetDialog(context);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Shared by every coupon request from this adapter; the success toast is fixed text, while the
     * error toast shows the message passed back.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void couponGetSuccess(UpdateGeneralBeans response) {
            ToastUtil.shortToast(context, "优惠券领取成功");
        }

        @Override
        public void couponGetError(String error) {
            ToastUtil.shortToast(context, error);
        }
    };
}
