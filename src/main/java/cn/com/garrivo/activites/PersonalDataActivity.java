/*
 * Shows and edits the signed-in user's profile: name, phone, email, gender, birth date and head
 * image. onResume reads the cached user info through addUIData. The gender radio group, the date
 * picker and the head-image upload each send an edit through CoreController with the shared
 * callBack; its success handlers, and its gender and birth error handlers, ask for fresh user
 * info, and getUserInfoSuccess then calls addUIData again. The head image moves through three
 * activity results in order: gallery or camera, then the system crop, then a cloud upload followed
 * by a server edit with the new file name.
 */
package cn.com.garrivo.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.dialog.ActionSheetDialog;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.thirdSDK.UFileSDKUtil;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.DateUtil;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.ImageUtils;
import cn.selvalio.ufilesdk.Callback;

import com.bigkoo.pickerview.TimePickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.common.util.FileUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_personal_data)
public class PersonalDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, TimePickerView.OnTimeSelectListener, ActionSheetDialog.OnSheetItemClickListener {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @ViewInject(R.id.textView_data_name)
    private TextView mTview_user_name;

    @ViewInject(R.id.imgView_personal_data_head)
    private CircleImageView mUserHeaderView;

    @ViewInject(R.id.textView_data_tel)
    private TextView mTview_tel_phone;
    @ViewInject(R.id.textView_data_email)
    private TextView mEmailView;
    @ViewInject(R.id.tvView_dateofBirth_year)
    private TextView mDateOfBirthYear;
    @ViewInject(R.id.tvView_dateofBirth_month)
    private TextView mDateOfBirthMonth;
    @ViewInject(R.id.tvView_dateofBirth_day)
    private TextView mDateOfBirthDay;

    @ViewInject(R.id.rgView_personal_sex)
    private RadioGroup mSelectSexView;

    @ViewInject(R.id.llView_dateofBirth)
    private LinearLayout mDateOfBirthClick;

    /**
     * How many years back from now the birth picker reaches; with current year Y the range is
     * Y-300 to Y+10.
     */
    private int MaxAge = 300;
    /**
     * Gender code: 1 checks the boy button and 2 the women button; 2 is also the fallback when the
     * stored value is empty.
     */
    private int sex = 2;
    /**
     * Pieces of the picked date, kept between the birth edit request and its success so that
     * setBirthDate can show them.
     */
    private String[] dateStr;
    private String userNickName;

    UserInfoBean.UserInfo mUserInfo;

    private String year;
    private String day;
    private String month;
    private String[] actionSheetItemStr = new String[]{"打开相机", "打开相册"};
    /**
     * File the cropped bitmap is written to before upload.
     */
    private final File cropPhotoFile = FileUtil.getCacheDir("cropPhoto");

    // 定义本地缓存目录
    private final String locCacheFilePath = FileUtil.getCacheDir("HeadImg").getAbsolutePath() + "headerimg.jpg";
    private Bitmap head;// 头像Bitmap
    /**
     * Last request code used for the nickname screen; onActivityResult receives its own parameter
     * of the same name.
     */
    private int requestCode;
    private TimePickerView pvTime;

    @Override
    protected void initData() {

        mTitleView.setText("个人资料");

        timePickerViewDefualtSet();
        // The picker must exist before a listener can be set, hence this order.
        pvTime.setOnTimeSelectListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so the views are refilled from the
        // cached user info after any screen opened from here closes.
        addUIData();
    }

    public void addUIData(){

        mUserInfo = UserLogic.getDefaultUserInfo();
        // Without cached user info the screen is popped and no field is filled.
        if (mUserInfo==null){
            ActivityManager.pop();
            return;
        }
        UserInfoBean.UserInfo.UserBasicInfo userBasicInfo = mUserInfo.getInfo();
        if (userBasicInfo.getHeadimgurl() != null) {
            ImageUtils.display(mUserHeaderView, userBasicInfo.getHeadimgurl());
        }
        // An empty stored sex keeps the field's current value, so the first load falls back to 2;
        // otherwise the stored text is parsed, and "1" selects the boy button.
        sex = Integer.parseInt(TextUtils.isEmpty(userBasicInfo.getSex())?String.valueOf(sex):userBasicInfo.getSex());

        mTview_user_name.setText(userNickName = userBasicInfo.getFirstname());
        mTview_tel_phone.setText(userBasicInfo.getTelephone() == null ? "" : userBasicInfo.getTelephone());
        mEmailView.setText(userBasicInfo.getEmail() == null ? "" : userBasicInfo.getEmail());
        // year, day and month are kept in fields as well as shown; a null part shows as empty
        // text.
        mDateOfBirthYear.setText(year = userBasicInfo.getYear() == null ? "" : userBasicInfo.getYear());
        mDateOfBirthDay.setText(day = userBasicInfo.getDay() == null ? "" : userBasicInfo.getDay());
        mDateOfBirthMonth.setText(month = userBasicInfo.getMonth() == null ? "" : userBasicInfo.getMonth());

        // The listener is detached while check() shows the saved gender, so a fill sends no edit.
        mSelectSexView.setOnCheckedChangeListener(null);
        // Any code other than 1 or 2 leaves the group as it was.
        if (sex == 1) {
            mSelectSexView.check(R.id.btnView_boy);
        } else if (sex == 2) {
            mSelectSexView.check(R.id.prb_personal_women);
        }
        mSelectSexView.setOnCheckedChangeListener(this);
    }

    // 时间控件默认设置
    public void timePickerViewDefualtSet() {

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        Calendar calendar = Calendar.getInstance();
        // Years outside this span can't be picked.
        pvTime.setRange(calendar.get(Calendar.YEAR) - MaxAge, calendar.get(Calendar.YEAR) + 10);

        // The picker opens on today's date.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
    }


    @Event(type = View.OnClickListener.class,
            value = {R.id.textView_regist_commit, R.id.textView_data_name, R.id.textView_data_tel, R.id.textView_data_email, R.id.layoutView_title_left0, R.id.llView_dateofBirth, R.id.imgView_personal_data_head})

    private void onClick(View v) {

        switch (v.getId()) {

            // The commit view and the back view both just pop the screen, since each edit is sent
            // as soon as it is made.
            case R.id.textView_regist_commit:
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.textView_data_name:
                // Code 5 is set for the nickname screen, which is given the current first name as
                // its "nickname" extra.
                requestCode = 5;
                Intent intent = new Intent(PersonalDataActivity.this, NickNameActivity.class);
                intent.putExtra("nickname", mUserInfo.getInfo().getFirstname());
                startActivityForResult(intent, requestCode);
                break;
            case R.id.textView_data_tel:
                startActivity(new Intent(PersonalDataActivity.this, BindTelPhoneActivity.class));
                break;
            case R.id.textView_data_email:
                startActivity(new Intent(PersonalDataActivity.this, BindEmailActivity.class));
                break;
            case R.id.llView_dateofBirth:
                // A stored birth year means the birth date is already set, and it may be set only
                // once; the picker opens only when the year is empty.
                if (mUserInfo!=null&&mUserInfo.getInfo()!=null&&!TextUtils.isEmpty(mUserInfo.getInfo().getYear())){
                    ToastUtil.shortToast(this,"生日不可重复修改");
                    break;
                }
                pvTime.show();
                break;
            case R.id.imgView_personal_data_head:
                showSheet(actionSheetItemStr, PersonalDataActivity.this);
                break;

        }
    }

    protected void showSheet(String[] itemStr, ActionSheetDialog.OnSheetItemClickListener listn) {
        ActionSheetDialog dialog = new ActionSheetDialog(PersonalDataActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // Items are added in array order, so 打开相机 comes first and 打开相册 second, the same order
        // onClick(int) maps to 1 and 2.
        for (int i = 0; i < itemStr.length; i++)
            dialog.addSheetItem(itemStr[i], ActionSheetDialog.SheetItemColor.Blue, listn);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each user tap sends the new code at once; the radio state stays as tapped until
        // refreshed user info comes back.
        switch (checkedId) {
            case R.id.btnView_boy:
                sex = 1;
                setUserGender(sex);
                break;
            case R.id.prb_personal_women:
                sex = 2;
                setUserGender(sex);
                break;
        }
    }

    /**
     * Birth and gender errors show a fixed "can't change again" toast and still fetch user info,
     * so a rejected change is undone on screen when addUIData runs.
     */
    private CallBack callBack = new CallBack() {

        @Override
        public void editUserHeaderrSuccess(BaseJsonBeans jsonBeans) {
            hideLoadingDialog();
            if (jsonBeans.getCode() == 0) {
                // Passing callBack again closes the loop: getUserInfoSuccess below refills the
                // views.
                CoreController.getInstance().getUserInfo(callBack);
            }
        }

        @Override
        public void editUserHeaderError(String error) {
            hideLoadingDialog();
            ToastUtil.shortToast(PersonalDataActivity.this, error);
        }

        @Override
        public void editUserBirthSuccess(BaseJsonBeans data) {
            hideLoadingDialog();

            if (data.getCode()==0){
                // Shows the picked date straight away from dateStr, before the refreshed info
                // arrives.
                setBirthDate(dateStr);
                CoreController.getInstance().getUserInfo(callBack);
            }
        }

        @Override
        public void editUserBirthError(String error) {
            hideLoadingDialog();
            ToastUtil.shortToast(PersonalDataActivity.this,"生日不可以重复修改");
            CoreController.getInstance().getUserInfo(callBack);
        }

        @Override
        public void editUserGenderError(String data) {
            hideLoadingDialog();
            ToastUtil.shortToast(PersonalDataActivity.this,"性别不可以重复修改");
            CoreController.getInstance().getUserInfo(callBack);
        }

        @Override
        public void editUserGenderSuccess(BaseJsonBeans jsonBeans) {
            hideLoadingDialog();
            if (jsonBeans.getCode() == 0) {
                CoreController.getInstance().getUserInfo(callBack);
            }
        }

        @Override
        public void getUserInfoSuccess() {
            addUIData();
        }
    };

    public void setUserGender(int sex) {

        // The loading dialog is hidden by whichever gender handler in callBack runs.
        showLoadingDialog();

        CoreController.getInstance().editUserSex(sex, callBack);

    }

    @Override
    public void onTimeSelect(Date date) {

        String year = mDateOfBirthYear.getText().toString();
        // A non-empty year label means a birth date is already shown, so a second pick sends
        // nothing.
        if (StringUtil.isEmpty(year)) {
            String DateTimeStr = DateUtil.getCurrentTime(date);
            // 截取准备上受的时间跟数据
            dateStr = DateTimeStr.split("-");
            showLoadingDialog();
            CoreController.getInstance().editUserBirth(DateTimeStr, callBack);
        }
    }

    public void setBirthDate(String[] dateStr) {
        mDateOfBirthYear.setText(dateStr[0]);
        mDateOfBirthMonth.setText(dateStr[1]);
        mDateOfBirthDay.setText(dateStr[2]);
    }

    @Override
    public void onClick(int which) {
        // 1 and 2 follow the order of actionSheetItemStr: camera first, album second.
        switch (which) {
            case 1:
                openCamera();
                break;
            case 2:
                openPhoto();
                break;
        }
    }

    public void openPhoto() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1: the picked image's Uri comes back in the result data.
        startActivityForResult(intentFromGallery, 1);
    }

    public void openCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to locCacheFilePath instead of coming back in the result, so
        // request code 2 reads that file.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(locCacheFilePath)));
        startActivityForResult(intentFromCapture, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1: // 如果是直接从相册获取
                // Cancelled picks are skipped; only RESULT_OK goes on to cropping.
                if (resultCode == RESULT_OK)
                    cropPhoto(data.getData());
                break;
            case 2: // 如果是调用相机拍照时

                if (resultCode == RESULT_OK)
                    cropPhoto(Uri.fromFile(new File(locCacheFilePath)));
                break;

            case 3: // 取得裁剪后的图片

                // This step checks for data rather than resultCode; a cancelled crop that returns
                // no data does nothing.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // return-data in cropPhoto makes the crop hand back the bitmap under the
                    // "data" extra.
                    head = extras.getParcelable("data");
                    if (head != null) {
                        // 将裁剪后的图片转成File文件
                        final File file = cn.com.garrivo.util.FileUtil.setPicToView(head, cropPhotoFile.getAbsolutePath());
                        // A random UUID name gives each upload a new remote file name; the same
                        // name is later sent to the server.
                        final String imageNewFile = UUID.randomUUID() + ".jpg";

                        UFileSDKUtil.getInstance().uploadFile(file, imageNewFile, new Callback() {
                            @Override
                            public void onSuccess(JSONObject response) {

                                Log.i("UCloud", "onSuccess " + response);
                                // The view shows the local file at once, before the server edit
                                // finishes.
                                mUserHeaderView.setImageURI(Uri.fromFile(file));

                                if (file != null) {
                                    showLoadingDialog();
                                    // Only the remote file name is sent; editUserHeaderrSuccess
                                    // then fetches user info again.
                                    CoreController.getInstance().editUserHeaderImg(imageNewFile, callBack);
                                }
                            }

                            @Override
                            public void onProcess(long len) {

                            }

                            @Override
                            public void onFail(JSONObject response) {
                                Log.i("UCloud", "onFail " + response);

                            }
                        });
                    }
                }
                break;
        }
        // Called after the switch for every request code, whether or not a case above handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用系统的裁剪功能
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 可裁剪
        intent.putExtra("crop", "true");
        // 调整裁剪框比例X:Y
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 调整裁剪图片显示大小X:Y
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // 是否保存为Bitmap
        intent.putExtra("return-data", true);
        // Request code 3 sends the cropped bitmap back to onActivityResult, which saves and
        // uploads it.
        startActivityForResult(intent, 3);
    }

}
