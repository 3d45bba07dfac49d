/*
 * Shows a form for creating or editing a delivery address, with the mode chosen by a string extra
 * set in forwardSaveAddressInfoActivity. In edit mode, initData fills the form and the area,
 * gender and default-flag fields from a serialized address bean passed in the same Intent. The
 * area is picked in SelectCityActivity, and its result fills the country, zone and city fields
 * that commitAdress sends. commitAdress checks the inputs in a fixed order, stopping at the first
 * failure. It then sends an add or edit request through CoreController, and the callback closes
 * the screen when the server's code is 0.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.AdressBeans;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.RegexUtils;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_save_address_info)
public class SaveAddressInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{


   /**
    * Intent extra keys. adressBeansKey carries the address bean, which is read back with
    * getSerializableExtra, and saveAdtyKey carries NEW_AD or EDIT_AD.
    */
   public static final String adressBeansKey ="adressbean";
    public static final String saveAdtyKey ="adtype";
    public static final String NEW_AD="new";
    public static final String EDIT_AD="edit";


    @ViewInject(R.id.layoutView_title_left0)
    private ImageView mGoBackView;
    @ViewInject(R.id.tvView_save_address_arear)
    private TextView mSeletCityView;
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitle;
    @ViewInject(R.id.rgView_save_address_selectedSex)
    private RadioGroup mSexSeletView;
    @ViewInject(R.id.etView_save_address_inputarea)
    private EditText mSaveAdressDetailAreaView;
    @ViewInject(R.id.etView_save_address_inputname)
    private EditText mSaveAdressNameView;
    @ViewInject(R.id.etView_save_address_inputphone)
    private EditText mSaveAdressPhoneView;
    /**
     * Gender code sent to the server: 1 for the men button and 0 for the women button. New
     * addresses start at 1.
     */
    private int sex=1;
   private String mCity;//市
    private String mAdressText;//显示adress内容
    private String mConutryId;//国家id
    private String mZoneId;//地区id
    /**
     * Default-address flag sent as text. New addresses send "1"; in edit mode setUiData replaces
     * it with the bean's is_default value.
     */
    private String mDefualtstr ="1";
    private String currentSaveAdTtpe;//当前保存地址的类型
    private String mAddressId;
    /**
     * Both success handlers act only when the response code is 0; any other code leaves the screen
     * open with no message.
     */
    protected CallBack callBack = new CallBack() {
        @Override
        public void addAdressSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            if (code == 0) {
                finish();
                ToastUtil.longToastCenter(SaveAddressInfoActivity.this, getResources().getString(R.string.recipient_newad_hint));
            }
        }

        @Override
        public void editAdressSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            if (code == 0) {
                finish();
                ToastUtil.longToastCenter(SaveAddressInfoActivity.this, getResources().getString(R.string.recipient_newad_hint));
            }
        }

        @Override
        public void editAdressError(String error) {

            ToastUtil.shortToast(SaveAddressInfoActivity.this, error);
        }

        @Override
        public void addAdressError(String error) {
            ToastUtil.shortToast(SaveAddressInfoActivity.this, error);
        }
    };

    /**
     * For a new address the bean may be null, since initData reads it back only in EDIT_AD mode.
     */
    public static void forwardSaveAddressInfoActivity(Activity fromActivity, String saveAdtyType, AdressBeans.DataBean adressBean) {
                Intent intent = new Intent(fromActivity, SaveAddressInfoActivity.class);
        intent.putExtra(saveAdtyKey,saveAdtyType);
        intent.putExtra(adressBeansKey,adressBean);
        fromActivity.startActivity(intent);

    }

    @Event(type = View.OnClickListener.class, value = {R.id.tvView_save_address_arear, R.id.tvView_saveaddress_new, R.id.layoutView_title_left0})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvView_save_address_arear:
                SelectCityActivity.forwardSelectCityActivityy(SaveAddressInfoActivity.this);
                break;
            case R.id.tvView_saveaddress_new:
    commitAdress();

                break;
            case R.id.layoutView_title_left0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Both codes must match SelectCityActivity's constants (request 10, result 100).
            // Leaving the picker with its back button returns no data, which the null check above
            // skips.
            if(requestCode==SelectCityActivity.REQEST_CODE&&resultCode==SelectCityActivity.RESULT_CODE){
                mAdressText = data.getStringExtra(SelectCityActivity.ADRESS_TEXT);
               // The picker returns its IDs joined by commas in tap order, e.g. "a,b,c" gives
               // country "a" and zone "b". The third ID is not stored, and the city is taken from
               // ADRESS_CITY as a name.
               String[] listAdress=data.getStringExtra(SelectCityActivity.ADRESS_ID).split(",");
              mConutryId=listAdress[0];
              mZoneId=listAdress[1];
                mCity=data.getStringExtra(SelectCityActivity.ADRESS_CITY);
                mSeletCityView.setText(mAdressText);
            }
        }
    }

    @Override
    protected void initData() {
        mTitle.setText("新建收货地址");
        mSexSeletView.setOnCheckedChangeListener(this);
        // The mode is read once here, and commitAdress compares against the same value to choose
        // add or edit.
        currentSaveAdTtpe = getIntent().getStringExtra(saveAdtyKey);
        if(currentSaveAdTtpe.equals(EDIT_AD)){
            mTitle.setText("编辑收货地址");
            // Filling the form here also sets mAdressText, so an edited address passes the area
            // check in commitAdress without a new area being picked.
            AdressBeans.DataBean  dataBean= (AdressBeans.DataBean) getIntent().getSerializableExtra(adressBeansKey);
            setUiData(dataBean);
        }
    }

    public void setUiData(AdressBeans.DataBean dataBean) {
        //设置内容
        mConutryId=dataBean.getCountry_id();
        mZoneId=dataBean.getZone_id();
        mAddressId=dataBean.getAddress_id();
        mCity=dataBean.getCity();
        // The bean's sex text must parse as an integer. Only 1 and 0 select a radio button; any
        // other value leaves the group unchanged but is still sent back as given.
        sex=Integer.parseInt(dataBean.getSex());
        mDefualtstr=String.valueOf(dataBean.getIs_default());
        // The display text is the country, zone, city and street joined with no separator, built
        // the same way the picker concatenates its names.
        mAdressText=dataBean.getCountry()+dataBean.getZone()+mCity+dataBean.getAddress_1();
        mSaveAdressDetailAreaView.setText(dataBean.getAddress_1());
        mSaveAdressPhoneView.setText(dataBean.getTel());
        mSaveAdressNameView.setText(dataBean.getFirstname());
        mSeletCityView.setText(mAdressText);
        if(sex==1){
            mSexSeletView.check(R.id.btnView_save_address_sexmen);
        }else if(sex==0){
            mSexSeletView.check(R.id.btnView_save_address_sexwomen);
        }

    }

    public void commitAdress() {

        String detailAdress = mSaveAdressDetailAreaView.getText().toString();
        String adressName = mSaveAdressNameView.getText().toString();
        String adressPhone = mSaveAdressPhoneView.getText().toString();

        // Checks run in this order and only the first failure is shown: name, phone present, phone
        // format, street detail, then a selected area. The last two share the same hint string.
        if (StringUtil.isEmpty(adressName)) {
            ToastUtil.longToastCenter(this, getResources().getString(R.string.recipient_name_errorhint));
        } else if (StringUtil.isEmpty(adressPhone)) {
            ToastUtil.longToastCenter(this, getResources().getString(R.string.recipient_phone_empty));
        } else if (!RegexUtils.checkMobile(adressPhone)) {
            ToastUtil.longToastCenter(this, getResources().getString(R.string.recipient_phone_errorhint));
        } else if (StringUtil.isEmpty(detailAdress)) {
            ToastUtil.longToastCenter(this, getResources().getString(R.string.recipient_detailad_errorhint));
        } else if (StringUtil.isEmpty(mAdressText)) {
            ToastUtil.longToastCenter(this, getResources().getString(R.string.recipient_detailad_errorhint));
        } else {// 执行请求
            if(currentSaveAdTtpe.equals(NEW_AD)){
                CoreController.getInstance().addAdress
                        (detailAdress, mCity, mConutryId, mDefualtstr
                                , adressName, String.valueOf(sex), adressPhone, mZoneId,callBack);
            }else if(currentSaveAdTtpe.equals(EDIT_AD)){
                // The edit request also carries the current time in milliseconds since the epoch
                // as a decimal string, along with the stored address id.
                Long sysTime =System.currentTimeMillis();
                String timestamp =String.valueOf(sysTime);
                CoreController.getInstance().editAdress(mAddressId,timestamp,detailAdress, mCity, mConutryId, mDefualtstr,
                        adressName, String.valueOf(sex), adressPhone, mZoneId,callBack);
            }
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Keeps sex in step with the radio group using the same 1/0 mapping as setUiData. Because
        // setUiData calls check(), this listener fires then too.
        switch (checkedId) {
            case R.id.btnView_save_address_sexmen:
            sex=1;
                break;
            case R.id.btnView_save_address_sexwomen:
            sex=0;
                break;

            default:
                break;
        }
    }
}
