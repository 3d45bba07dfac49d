/*
 * Shows the signed-in user's profile and membership tier, together with the spending still needed
 * to reach the next tier. initData fills the profile from UserLogic's cached info. When nothing is
 * cached, it asks CoreController for the info and redraws from the cache in getUserInfoSuccess.
 * The tier request is always sent. Both replies go to the one callBack, which feeds setUserUiInfo
 * and setUserLevel. setUserLevel highlights the tier row matching the level and writes the
 * spending text.
 */
package cn.com.garrivo.activites;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.beans.VipBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.xutils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vip_grade)
public class VipGradeActivity extends BaseActivity {

    @ViewInject(R.id.imgView_blue)
    private ImageView mBlueSeekIcon;

    @ViewInject(R.id.rlView_blue_text)
    private RelativeLayout mBlubViewText;

    @ViewInject(R.id.imgView_silder)
    private ImageView mSilderSeekIcon;

    @ViewInject(R.id.rlView_silvers_text)
    private RelativeLayout mSilversViewText;

    @ViewInject(R.id.imgView_gold)
    private ImageView mGoldSeekIcon;

    @ViewInject(R.id.rlView_gold_text)
    private RelativeLayout mGoldViewText;

    @ViewInject(R.id.tvView_blue_text)
    private TextView mBluePercleText;

    @ViewInject(R.id.tvView_silder_text)
    private TextView mSilderPercleText;

    @ViewInject(R.id.tvView_gold_text)
    private TextView mGoldPercleText;

    @ViewInject(R.id.imgView_user_VipIcon)
    private ImageView mVipIcon;

    @ViewInject(R.id.textView_current_consumption)
    private TextView mCurrentConsumption;

    @ViewInject(R.id.textView_consumption_upgrade)
    private TextView mTotleConsumption;

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @ViewInject(R.id.textView_user_phone)
    private TextView mUserTel;

    @ViewInject(R.id.textView_user_name)
    private TextView mUserName;
    @ViewInject(R.id.imgView_head)
    private CircleImageView mHeadView;

    /**
     * Codes compared with the customer_level in VipBean; GOLD_VIP is the one tier for which no
     * further spending amount is shown.
     */
    private final int BLUE_VIP = 3;
    private final int SILVERY_VIP = 2;
    private final int GOLD_VIP = 1;

    @Override
    protected void initData() {
        UserInfoBean.UserInfo userUiInfo = UserLogic.getDefaultUserInfo();
        // Cached info is drawn at once; a network fetch happens only when the cache is empty, and
        // its success handler reads the cache again rather than the reply.
        if(userUiInfo != null)
           setUserUiInfo(userUiInfo);
        else
            CoreController.getInstance().getUserInfo(callBack);
        // Independent of the user info path, so the tier is requested on every entry to the
        // screen.
        CoreController.getInstance().getVipLevel(callBack);
        mTitleView.setText("会员等级");
    }

    @Event({R.id.layoutView_title_left0})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
        }
    }

    private CallBack callBack = new CallBack() {

        @Override
        public void getVipLevelSuccess(VipBean vipBean) {
            // A null bean is ignored, leaving the tier rows and spending texts as the layout
            // defines them.
            if(vipBean != null) {
                setUserLevel(vipBean);
            }
        }

        @Override
        public void getVipLevelError(String error) {
            super.getVipLevelError(error);
        }

        @Override
        public void getUserInfoSuccess() {
            UserInfoBean.UserInfo userUiInfo = UserLogic.getDefaultUserInfo();
            setUserUiInfo(userUiInfo);
        }

    };


    public void setUserUiInfo(UserInfoBean.UserInfo userUiInfo){
        // Each field is applied only if non-null, so a missing name, phone or avatar leaves that
        // view as the layout defines it.
        if(userUiInfo!= null){
            UserInfoBean.UserInfo.UserBasicInfo info = userUiInfo.getInfo();
            String userNickName = info.getFirstname();
            String telPhone = info.getTelephone();
            String userHeadImg = info.getHeadimgurl();
            if(userNickName != null)
                mUserName.setText(userNickName);
            if(telPhone != null) {
                mUserTel.setText(telPhone);
            }
            if(userHeadImg != null)
                ImageUtils.display(mHeadView,userHeadImg);
        }
    }

    public void setUserLevel(VipBean vipBean){
        String current_total = vipBean.getData().getCurrent_total();
        int customer_level = vipBean.getData().getCustomer_level();
        String require_total = vipBean.getData().getRequire_total();//距离下一等级消费额度
        // Only the row matching the level gets its icon, visible label and text color; a level
        // other than 1, 2 or 3 changes none of them but still gets the spending text below.
        switch (customer_level) {
            case GOLD_VIP:
                mGoldSeekIcon.setImageResource(R.mipmap.bg_vip_gold);
                mGoldViewText.setVisibility(View.VISIBLE);
                mVipIcon.setImageResource(R.mipmap.icon_grade_gold);
                mGoldPercleText.setTextColor(Color.parseColor("#ffc801"));
                break;
            case SILVERY_VIP:
                mSilderSeekIcon.setImageResource(R.mipmap.vip_oval_x);
                mSilversViewText.setVisibility(View.VISIBLE);
                mVipIcon.setImageResource(R.mipmap.icon_grade_silver);
                mSilderPercleText.setTextColor(Color.parseColor("#c1c2c2"));
                break;
            case BLUE_VIP:
                mBlueSeekIcon.setImageResource(R.mipmap.bg_vip_blue);
                mBlubViewText.setVisibility(View.VISIBLE);
                mVipIcon.setImageResource(R.mipmap.icon_grade_blue);
                mBluePercleText.setTextColor(Color.parseColor("#0725ce"));
                break;
        }
        if(customer_level == GOLD_VIP) {
            mTotleConsumption.setText("您目前是最高级别会员");
        }else {
            // require_total is the amount still to spend and is formatted through
            // StringUtil.getRmb, whereas current_total below is shown exactly as received.
            mTotleConsumption.setText("您还需要消费"+ StringUtil.getRmb(require_total)+"元，即可升级");
        }
        mCurrentConsumption.setText("当前消费金额"+current_total+"元");
    }
}
