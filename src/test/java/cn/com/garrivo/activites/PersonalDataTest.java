/*
 * Robolectric tests drive the avatar, gender, birthday, nickname, phone and e-mail screens and the
 * VIP grade of a signed-in customer, checking what the shop keeps and what each screen shows.
 * Avatar tests hand camera, gallery and crop results back to the screen with
 * shadowOf(...).receiveResult: MediaStoreApp records the file the camera is told to write, and
 * FileUriImageView decodes file Uris. reopen drops the cached user and signs in again before
 * building a new screen, so its values come from a fresh sign-in. Dialog helpers walk the latest
 * dialog's view tree with find to tap sheet entries and turn the date wheels.
 */
package cn.com.garrivo.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.beans.PhoneCodeBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.switches.URLParse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;

/**
 * Personal data (avatar, gender, birthday, nickname, phone, e-mail) and the VIP grade.
 * Native graphics: the avatar screen shows the cropped picture from its file Uri (ImageDecoder).
 */
@Config(shadows = PersonalDataTest.FileUriImageView.class)
public class PersonalDataTest extends AppTestBase {

    /**
     * Robolectric's default (legacy) graphics, the only kind it has on every machine, cannot
     * decode a file Uri through ImageDecoder: setImageURI reads the file as a device would.
     */
    @Implements(ImageView.class)
    public static class FileUriImageView extends ShadowView {
        /**
         * Robolectric injects the ImageView this shadow stands behind, so the decoded bitmap lands
         * on the real view.
         */
        @RealObject
        private ImageView real;

        @Implementation
        protected void setImageURI(Uri uri) {
            // Only the Uri's path is read, so this works for file Uris; a content Uri's path names
            // no file on disk, and decodeFile then yields null.
            real.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    // ------------------------------------------------------------------ personal data

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndShownFromTheShop() throws IOException {
        // The avatar is stored per account, so the screen needs a signed-in user before it opens.
        login();
        // The provider must be registered under MediaStore.AUTHORITY before the camera entry is
        // tapped, so that the screen's media-store call reaches it and sets scanned.
        MediaStoreApp media = Robolectric.buildContentProvider(MediaStoreApp.class).create(MediaStore.AUTHORITY).get();
        // Reached through the Me tab's head image, so the test also checks which screen that tap
        // starts.
        PersonalDataActivity screen = fromMeTab(R.id.imgView_head, PersonalDataActivity.class);
        click(screen.findViewById(R.id.imgView_personal_data_head));
        click(sheetItem("打开相机"));

        // The camera app writes its picture into the file the app named, then the crop app answers
        // a bitmap.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A captured result below is only meaningful if the first started intent really is the
        // camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture goes into the file the screen handed to the media store, which is the file
        // the camera would have filled.
        writePicture(media.scanned);
        // The camera answers with a null Intent; the screen has to find the picture from the file
        // it chose itself.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is fed the same file the camera wrote, proving the camera's picture is what
        // gets cropped.
        assertEquals(Uri.fromFile(media.scanned), crop.getData());
        // A 150 by 150 red bitmap, delivered under the "data" extra, is the cropped avatar the
        // screen receives.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // Uploaded, saved with account/edit; the account reply names the stand-in's copy.
        waitFor(() -> UserLogic.getDefaultUserInfo().getInfo().getHeadimgurl().startsWith(URLParse.BASE_URL + "uploads/"));
        // Taken only after waitFor has seen the uploads/ prefix, so it is the shop's address for
        // the uploaded copy.
        String url = UserLogic.getDefaultUserInfo().getInfo().getHeadimgurl();

        // A second sign-in must return the same address, so the upload was saved with the account
        // and not only in memory.
        PersonalDataActivity again = reopen();
        assertEquals(url, UserLogic.getDefaultUserInfo().getInfo().getHeadimgurl());
        // The fresh screen fetches the avatar from the saved address; waitFor lets that
        // asynchronous load finish.
        ImageView head = again.findViewById(R.id.imgView_personal_data_head);
        // The fresh screen loads the avatar from the stand-in, which holds the cropped picture.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        // Reading the address directly shows the shop really holds bytes for it, not just a name.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /**
     * Each choice is saved as soon as it is made, so waitFor polls the cached user info rather
     * than pressing a save button.
     */
    @Test
    public void genderBirthdayAndNicknameAreSavedAndShown() {
        login();
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        click(screen.findViewById(R.id.btnView_boy));
        // The boy button is stored as sex "1".
        waitFor(() -> "1".equals(UserLogic.getDefaultUserInfo().getInfo().getSex()));

        click(screen.findViewById(R.id.llView_dateofBirth));
        // The wheels take year, month and day in that order; pickDate turns them and taps the
        // confirm button.
        pickDate(1990, 5, 12);
        waitFor(() -> "1990".equals(UserLogic.getDefaultUserInfo().getInfo().getYear()));
        // Month and day are shown zero-padded, so picking 5 and 12 reads back as 05 and 12.
        assertEquals("1990-05-12", text(screen, R.id.tvView_dateofBirth_year) + "-"
                + text(screen, R.id.tvView_dateofBirth_month) + "-" + text(screen, R.id.tvView_dateofBirth_day));

        // Tapping the name opens NickNameActivity for a result; the test builds it from the exact
        // intent the screen started.
        click(screen.findViewById(R.id.textView_data_name));
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        EditText input = nick.findViewById(R.id.eitView_nick_name_input);
        // The form opens prefilled with the current nickname of the signed-in account.
        assertEquals("张会员", input.getText().toString());
        input.setText("小明");
        click(nick.findViewById(R.id.imgView_regist_commit));
        // The form finishes only after the shop accepts the name, so isFinishing marks success.
        waitFor(nick::isFinishing);

        PersonalDataActivity again = reopen();
        assertEquals("小明", text(again, R.id.textView_data_name));
        assertTrue(((RadioButton) again.findViewById(R.id.btnView_boy)).isChecked());
        assertEquals("1990", text(again, R.id.tvView_dateofBirth_year));
    }

    /**
     * Both bindings need a code fetched first and typed back; sentCode reads what was sent to the
     * given channel.
     */
    @Test
    public void phoneAndEmailAreBoundWithTheirCodes() {
        login();
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();

        click(screen.findViewById(R.id.textView_data_tel));
        BindTelPhoneActivity tel = Robolectric.buildActivity(BindTelPhoneActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        type(tel, R.id.eitView_revamp_tel_input, "13900139000");
        click(tel.findViewById(R.id.textView_auth_code_gain));
        // mPhoneCode is set when the code request answers, so the code can be read only after
        // this.
        waitFor(() -> tel.mPhoneCode != null);
        // The channel key names the SMS channel and the number the code was sent to.
        type(tel, R.id.eitView_auth_code, sentCode("sms0:13900139000"));
        click(tel.findViewById(R.id.imgView_regist_commit));
        // Success is seen in the cached user info and then in the toast the screen shows.
        waitFor(() -> "13900139000".equals(UserLogic.getDefaultUserInfo().getInfo().getTelephone()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.textView_data_email));
        BindEmailActivity mail = Robolectric.buildActivity(BindEmailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        type(mail, R.id.eitView_email_revamp_input, "ming@example.com");
        click(mail.findViewById(R.id.textView_auth_code_gain));
        waitFor(() -> mail.mEmailCode != null);
        type(mail, R.id.eitView_email_code, sentCode("mail:ming@example.com"));
        click(mail.findViewById(R.id.imgView_regist_commit));
        waitFor(mail::isFinishing);

        // The phone number is now 13900139000, so reopen signs in with it instead of the default
        // account number.
        PersonalDataActivity again = reopen("13900139000");
        assertEquals("13900139000", text(again, R.id.textView_data_tel));
        assertEquals("ming@example.com", text(again, R.id.textView_data_email));
    }

    // ------------------------------------------------------------------ VIP grade

    @Test
    public void vipGradeShowsTheLevelTheSpendingAndWhatRemains() {
        // The grade is computed from this account's orders, so a sign-in comes first.
        login();
        VipGradeActivity vip = fromMeTab(R.id.layoutView_vip_info, VipGradeActivity.class);
        // The upgrade text is filled only when the grade data arrives, so the test waits for it
        // before reading any value.
        waitFor(() -> text(vip, R.id.textView_consumption_upgrade).length() > 0);
        assertEquals("张会员", text(vip, R.id.textView_user_name));
        assertEquals("13800138000", text(vip, R.id.textView_user_phone));
        // Finished, shipped and unshipped orders count: 4540 spent, silver, 10000 for gold.
        assertEquals("当前消费金额4540.00元", text(vip, R.id.textView_current_consumption));
        // The remainder is the gold threshold minus spending: 10000 - 4540 = 5460.
        assertEquals("您还需要消费5460.00元，即可升级", text(vip, R.id.textView_consumption_upgrade));
        // Silver is shown and the blue level is hidden, yet still takes its space.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rlView_silvers_text).getVisibility());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.rlView_blue_text).getVisibility());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void galleryPicksAndCancelledScreensChangeNothingUntilACropArrives() throws IOException {
        // Both cancellations and the gallery path must leave the account's avatar unchanged.
        login();
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // A cancelled camera starts no crop.
        Robolectric.buildContentProvider(MediaStoreApp.class).create(MediaStore.AUTHORITY);
        click(screen.findViewById(R.id.imgView_personal_data_head));
        click(sheetItem("打开相机"));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A null result means that after the cancelled camera no crop was started at all.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // The gallery's picture is what gets cropped; a cancelled crop uploads nothing.
        click(screen.findViewById(R.id.imgView_personal_data_head));
        click(sheetItem("打开相册"));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked picture is written under the screen's cache directory so the crop can be fed
        // a real file Uri.
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        writePicture(picked);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop gets the gallery's Uri unchanged, so the picked picture is the one cropped.
        assertEquals(Uri.fromFile(picked), crop.getData());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_CANCELED, null);

        reopen();
        // An empty string shows no avatar was ever saved, since only a finished crop uploads.
        assertEquals("", UserLogic.getDefaultUserInfo().getInfo().getHeadimgurl());
    }

    @Test
    public void theBirthdayIsSetOnceAndTheSecondTimeRefused() {
        // Two screens are built before any birthday exists, so one of them keeps showing none.
        login();
        // Stays stale because it loaded the user before the birthday below was saved.
        PersonalDataActivity stale = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        click(screen.findViewById(R.id.llView_dateofBirth));
        pickDate(1990, 5, 12);
        waitFor(() -> "1990".equals(text(screen, R.id.tvView_dateofBirth_year)));

        // The screen that still shows no birthday sends a second one: the shop refuses it, and the
        // screen then shows the stored one.
        click(stale.findViewById(R.id.llView_dateofBirth));
        pickDate(2001, 2, 3);
        // After the refusal the stale screen refreshes to the stored 1990 date instead of the 2001
        // one it sent.
        waitFor(() -> "1990".equals(text(stale, R.id.tvView_dateofBirth_year)));
        // This toast comes after the shop refuses; the one checked below is shown when the screen
        // already knows a birthday.
        assertEquals("生日不可以重复修改", ShadowToast.getTextOfLatestToast());
        // The month shows the stored 05, not the refused 02.
        assertEquals("05", text(stale, R.id.tvView_dateofBirth_month));

        // Once a birthday is shown, the picker no longer opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(stale.findViewById(R.id.llView_dateofBirth));
        assertEquals("生日不可重复修改", ShadowToast.getTextOfLatestToast());
        // An unchanged dialog count proves the tap opened no picker.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Each form rejects bad input locally or on a wrong code, and a final reopen shows nothing
     * reached the account.
     */
    @Test
    public void bindingAndNicknameFormsCheckWhatWasTyped() {
        login();
        BindTelPhoneActivity tel = Robolectric.buildActivity(BindTelPhoneActivity.class).setup().get();
        // Ten digits are refused before any code is requested.
        type(tel, R.id.eitView_revamp_tel_input, "1390013900");
        click(tel.findViewById(R.id.textView_auth_code_gain));
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        type(tel, R.id.eitView_revamp_tel_input, "13900139000");
        click(tel.findViewById(R.id.imgView_regist_commit));
        // Committing before a code was ever requested is refused.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        click(tel.findViewById(R.id.textView_auth_code_gain));
        waitFor(() -> tel.mPhoneCode != null);
        // A second code inside the minute is not sent.
        click(tel.findViewById(R.id.textView_auth_code_gain));
        // The second request comes within a minute of the first, so no new code is sent.
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Whatever was sent, the typed code differs from it: a sent "000000" gives "111111",
        // anything else gives "000000".
        type(tel, R.id.eitView_auth_code, sentCode("sms0:13900139000").equals("000000") ? "111111" : "000000");
        click(tel.findViewById(R.id.imgView_regist_commit));
        // The wrong code is refused after the check answers, so the toast is polled.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        BindEmailActivity mail = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        type(mail, R.id.eitView_email_revamp_input, "ming.example.com");
        click(mail.findViewById(R.id.textView_auth_code_gain));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(mail, R.id.eitView_email_revamp_input, "ming@example.com");
        click(mail.findViewById(R.id.textView_auth_code_gain));
        waitFor(() -> mail.mEmailCode != null);
        // Same trick as for the phone: the typed code always differs from the e-mail code that was
        // sent.
        type(mail, R.id.eitView_email_code, sentCode("mail:ming@example.com").equals("0000") ? "1111" : "0000");
        click(mail.findViewById(R.id.imgView_regist_commit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The mail form stays open after a wrong code.
        assertFalse(mail.isFinishing());

        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        type(nick, R.id.eitView_nick_name_input, "");
        click(nick.findViewById(R.id.imgView_regist_commit));
        // An empty nickname is refused on the spot, without leaving the form.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        // Nothing reached the shop's customer.
        PersonalDataActivity again = reopen();
        // The default number, an empty e-mail and the old nickname show that no rejected form
        // changed the account.
        assertEquals("13800138000", text(again, R.id.textView_data_tel));
        assertEquals("", text(again, R.id.textView_data_email));
        assertEquals("张会员", text(again, R.id.textView_data_name));
    }

    @Test
    public void aNewCustomerIsBlueWithTheWholeWayToSilverAhead() {
        // A one-element array lets the nested callbacks set a flag that the waitFor lambda can
        // read.
        final boolean[] done = {false};
        // Registers a new number: the code is requested first, and registration runs inside its
        // success callback, using that code.
        CoreController.getInstance().getCode("13700137000", 0, new CallBack() {
            @Override
            public void getPhoneCodeSuccess(PhoneCodeBean.PhoneCode code) {
                CoreController.getInstance().regist("13700137000", "123456", sentCode("sms0:13700137000"), "123456", true, false,
                        new CallBack() {
                            @Override
                            public void getUserInfoSuccess() {
                                // Set only once user info arrives after registration, so the grade
                                // screen opens for the new, signed-in customer.
                                done[0] = true;
                            }
                        });
            }
        });
        waitFor(() -> done[0]);
        VipGradeActivity vip = Robolectric.buildActivity(VipGradeActivity.class).setup().get();
        waitFor(() -> text(vip, R.id.textView_consumption_upgrade).length() > 0);
        assertEquals("当前消费金额0.00元", text(vip, R.id.textView_current_consumption));
        // With nothing spent, the full silver threshold remains: 2000 - 0 = 2000.
        assertEquals("您还需要消费2000.00元，即可升级", text(vip, R.id.textView_consumption_upgrade));
        // A new customer shows the blue level, with silver hidden.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rlView_blue_text).getVisibility());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.rlView_silvers_text).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The device's media store (another app): the camera intent's file Uri is scanned into it,
     * and the entry is backed by that file.
     */
    public static class MediaStoreApp extends ContentProvider {
        /**
         * The file named by the last call; null until the screen asks the media store.
         */
        File scanned;

        /**
         * The screen's media-store call lands here; arg is taken as the path of the file the
         * camera will write.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = new File(arg);
            Bundle out = new Bundle();
            // The answer carries a content Uri under Intent.EXTRA_STREAM; it is returned unchanged
            // for every call.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric finish creating the provider.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries, inserts, deletes and updates are answered with null or zero, as no test
            // here reads rows through them.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG, matching what writePicture stores.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }



    /** Opens the Me tab, taps the view and opens the screen it starts. */
    private static <T extends Activity> T fromMeTab(int id, Class<T> next) {
        // Tab 4 is the Me tab; the main looper is idled so its content is attached before the view
        // is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(id));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails the test if the tap started a different screen than expected.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The started intent is turned into a live screen, as the system would do on a device.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Reads the stand-in's customer back: signs in afresh (account) and opens the screen again. */
    private static PersonalDataActivity reopen() {
        // The default account number, used whenever the phone number was not changed.
        return reopen("13800138000");
    }

    private static PersonalDataActivity reopen(String phone) {
        // Drops the cached user first, so the sign-in below has to fetch the account from the shop
        // again.
        UserLogic.clearUserInfo();
        login(phone);
        return Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
    }

    /** A tap at a person's pace: xUtils drops a click that comes within 300 ms of the last one. */

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a view's text as a plain String; fails with ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A blank 300 by 300 bitmap compressed as JPEG at quality 90 gives a file that BitmapFactory
     * can decode.
     */
    private static void writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }


    private static View sheetItem(String label) {
        // Finds the first TextView in the latest dialog whose text equals the label; with no
        // match, get(0) throws.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, label).get(0);
    }

    /** Turns the date picker's wheels and confirms. */
    private static void pickDate(int year, int month, int day) {
        // Works on the most recently shown dialog, which must be the date picker.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheels are taken in view-tree order, which is assumed here to be year, month, day.
        List<NumberPicker> wheels = find(root, NumberPicker.class, null);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        // The date is applied only when the confirm button is pressed.
        find(root, Button.class, "确定").get(0).performClick();
    }

    /**
     * The cast to T is checked first by type.isInstance, so the unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View view, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        // With a text filter, the view is cast to TextView, so type must then be TextView or a
        // subclass such as Button.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            found.add((T) view);
        }
        // The search does not descend into a NumberPicker, so its inner text field and buttons are
        // never returned.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type, text));
            }
        }
        // Matches come in depth-first order, the parent before its children; the list is empty
        // when none match.
        return found;
    }
}
