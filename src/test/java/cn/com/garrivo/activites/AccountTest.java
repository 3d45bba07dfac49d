/*
 * Drives the account screens through Robolectric the way a user would, by typing into fields,
 * tapping views and building each activity the app starts from the intent it recorded. Each test
 * walks one job: log in, register, recover a password, third-party login, feedback, settings,
 * messages or form checks. It then checks the latest toast, the user stored in UserLogic, or the
 * name on the Me tab of MainActivity. next() consumes started intents in order, so a test must
 * build screens in the order the app starts them. The static lastClick is shared by every click()
 * call and spaces the taps.
 */
package cn.com.garrivo.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.wxapi.WXEntryActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, recover, third-party login, feedback, settings, messages. */
public class AccountTest extends AppTestBase {

    /**
     * Phone of an account the tests expect to exist before any test runs: it logs in with 123456,
     * its Me-tab name is 张会员 and its customer id is "1".
     */
    static final String PHONE = "13800138000";

    // ---------------------------------------------------------------- one test per job

    @Test
    public void loginWithPhoneAndPassword() {
        // setup() takes the activity through create, start and resume, so its views are bound
        // before anything is typed into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editView_login_pwd, "654321");
        // Only the password is filled, so the empty-name check refuses the tap and its toast can
        // be asserted at once, without waiting.
        click(login, R.id.textView_login);
        assertEquals(str(R.string.username_print_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.editView_login_name, PHONE);
        click(login, R.id.textView_login);
        // 654321 passes the form checks, so the refusal arrives later from the server, and the
        // test waits for its toast.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserLogic.getDefaultUserInfo());
        type(login, R.id.editView_login_pwd, "123456");
        click(login, R.id.textView_login);
        // The right password finishes the login screen; meName() then builds a fresh MainActivity
        // to read the logged-in name.
        waitFor(login::isFinishing);
        assertEquals("张会员", meName());
    }

    @Test
    public void registerWithSmsCodeAndReadTheTerms() throws Exception {
        // Builds LoginActivity, taps its register link and builds RegistActivity from the intent
        // that tap started.
        RegistActivity regist = open(LoginActivity.class, R.id.txtView_regist, RegistActivity.class);
        click(regist, R.id.textView_trems_details);
        // The terms link starts HtmlCommonActivity; next() asserts that class before the screen is
        // built from the intent.
        HtmlCommonActivity terms = Robolectric.buildActivity(HtmlCommonActivity.class, next(HtmlCommonActivity.class)).setup().get();
        assertEquals("file:///android_asset/html/fwtk.html",
                shadowOf((WebView) terms.findViewById(R.id.webView_feature_common)).getLastLoadedUrl());
        // Opening the asset shows that the file the WebView was pointed at ships with the app; the
        // stream is closed right away.
        terms.getAssets().open("html/fwtk.html").close();
        type(regist, R.id.editView_regist_tel_number, "13900139000");
        click(regist, R.id.textView_register_getCode);
        // mPhoneCode becomes non-null once the code request is answered; committing before that is
        // refused with phone_firt_inputcode, as formChecksRefuseBeforeAnyRequest shows.
        waitFor(() -> regist.mPhoneCode != null);
        type(regist, R.id.editView_regist_pwd, "abc123");
        type(regist, R.id.editView_regist_pwd2, "abc123");
        // The key given to sentCode pairs a prefix with the phone: "sms0:" is used for
        // registration and binding, "sms2:" for recovery.
        type(regist, R.id.editText_register_inputCode, sentCode("sms0:13900139000"));
        click(regist, R.id.textView_regist_commit);
        waitFor(regist::isFinishing);
        assertToken(UserLogic.getDefaultUserInfo().getInfo().getMobile_token());
        // A newly registered account has no name of its own, so the Me tab shows its phone number.
        assertEquals("13900139000", meName());
    }

    @Test
    public void recoverPasswordWithSmsCode() {
        FindPasswordActivity find = open(LoginActivity.class, R.id.txtView_forget_pwd, FindPasswordActivity.class);
        type(find, R.id.editView_find_password_tel_number, PHONE);
        click(find, R.id.textView_find_passworder_getCode);
        waitFor(() -> find.mPhoneCode != null);
        type(find, R.id.editView_find_password_pwd, "newpw1");
        type(find, R.id.editView_find_password_pwd2, "newpw1");
        // Recovery reads its code under the "sms2:" key, unlike registration's "sms0:".
        type(find, R.id.editText_find_passworder_inputCode, sentCode("sms2:" + PHONE));
        click(find, R.id.textView_find_password_commit);
        waitFor(find::isFinishing);
        assertEquals("密码找回成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password through the login helper proves that the server stored
        // it.
        assertEquals("登录成功", login(PHONE, "newpw1"));
    }

    @Test
    public void weChatLoginBindsThePhoneOfANewIdentity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the WeChat icon starts WXEntryActivity, and building it from that intent carries
        // the flow on to the bind-phone screen for an identity not seen before.
        click(login, R.id.imgView_weixin_login);
        Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
        // Binding the seed phone joins the WeChat identity to the existing account, so the Me tab
        // then shows that account's name.
        BindPhoneThirdSDKActivity bind = bindPhone(PHONE);
        waitFor(bind::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("张会员", meName());
    }

    @Test
    public void feedback() {
        // Opens the Me tab without logging in first and taps its feedback row.
        FeedBackActivity feedback = open(meTab().get(), R.id.tvView_usercenter_myqa, FeedBackActivity.class);
        // A blank theme passes the form's check; the shop refuses it and its reason is shown.
        type(feedback, R.id.editView_your_theme, " ");
        type(feedback, R.id.editView_your_idea, "希望增加XXL");
        click(feedback, R.id.btnView_feedback);
        // The refusal comes back from the server, so the test waits for its toast, and the screen
        // must stay open.
        waitFor(() -> "请填写完整".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.editView_your_theme, "尺码");
        click(feedback, R.id.btnView_feedback);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，谢谢！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsThenLogout() throws Exception {
        // Logs in through CoreController directly, so the Me tab built next already has a user.
        login(PHONE, "123456");
        ActivityController<MainActivity> main = meTab();
        PersonalSettingsActivity settings = open(main.get(), R.id.imgView_title_left2, PersonalSettingsActivity.class);
        ChangePasswordActivity change = open(settings, R.id.txtView_change_password, ChangePasswordActivity.class);
        type(change, R.id.editView_change_pwd_old, "123456");
        type(change, R.id.editView_change_pwd2, "abcdef");
        type(change, R.id.editView_change_pwd_new, "abcdef");
        click(change, R.id.textView_regist_commit);
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The old password no longer works; the new one logs in, which shows the change reached
        // the server.
        assertEquals("登录成功", login(PHONE, "abcdef"));
        open(settings, R.id.txtView_about_us, AboutUsActivity.class);
        click(settings, R.id.layout_service_hotline);
        // The hotline row starts a dial intent rather than an app activity, so no class is checked
        // and the action and tel: data are asserted instead.
        Intent dial = next(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008201234", dial.getDataString());
        java.io.File cached = new java.io.File(cn.com.garrivo.util.FileUtil.getCache(), "x.bin");
        // Puts a 1024-byte file in the cache directory, so clearing has something to delete and
        // the size label has something to reset.
        java.nio.file.Files.write(cached.toPath(), new byte[1024]);
        click(settings, R.id.layoutView_cache_size);
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00M", text(settings, R.id.textView_cache_size));
        assertTrue(!cached.exists());

        click(settings, R.id.textView_set_out);
        // Logout asks for confirmation in a dialog; clickText searches its view tree for the 确定
        // button.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(settings.isFinishing());
        assertNull(UserLogic.getDefaultUserInfo());
        // Pausing and resuming MainActivity makes the Me tab refresh, now with no user stored.
        main.pause().resume();
        // The account route refuses with 请先登录, so logging out cleared the server-side session too,
        // not just the local user.
        assertEquals("请先登录", account());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.layoutView_no_login_layout).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.layoutView_login_layout).getVisibility());

        // The plain settings menu signs out too.
        login(PHONE, "abcdef");
        // PersonalSettings is a separate screen from PersonalSettingsActivity and signs out on one
        // tap, with no dialog.
        click(Robolectric.buildActivity(PersonalSettings.class).setup().get(), R.id.textView_set_out);
        assertNull(UserLogic.getDefaultUserInfo());
    }

    @Test
    public void messageCenterOpens() {
        MessageCenterActivity messages = open(meTab().get(), R.id.imgView_title_right2, MessageCenterActivity.class);
        // The title bar's left view closes the message center.
        click(messages, R.id.layoutView_title_left0);
        assertTrue(messages.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void formChecksRefuseBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short of a mobile number, are refused with username_print_error before
        // any request is sent.
        type(login, R.id.editView_login_name, "1380013800");
        type(login, R.id.editView_login_pwd, "123456");
        click(login, R.id.textView_login);
        assertEquals(str(R.string.username_print_error), ShadowToast.getTextOfLatestToast());
        type(login, R.id.editView_login_name, PHONE);
        type(login, R.id.editView_login_pwd, "");
        click(login, R.id.textView_login);
        assertEquals(str(R.string.login_password), ShadowToast.getTextOfLatestToast());

        // The controller is kept so that this screen can be destroyed later, for the countdown
        // check.
        ActivityController<RegistActivity> left = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity regist = left.get();
        type(regist, R.id.editView_regist_tel_number, "1390013900");
        click(regist, R.id.textView_register_getCode);
        assertEquals(str(R.string.username_print_error), ShadowToast.getTextOfLatestToast());
        type(regist, R.id.editView_regist_tel_number, "13900139000");
        // A twelve-character password, matched in both fields, is refused with
        // register_errorinfo2.
        type(regist, R.id.editView_regist_pwd, "abc123456789");
        type(regist, R.id.editView_regist_pwd2, "abc123456789");
        type(regist, R.id.editText_register_inputCode, "1234");
        click(regist, R.id.textView_regist_commit);
        assertEquals(str(R.string.register_errorinfo2), ShadowToast.getTextOfLatestToast());
        // Now the two password fields differ (abc123 against abc123456789), which is refused with
        // register_errorinfo1.
        type(regist, R.id.editView_regist_pwd, "abc123");
        click(regist, R.id.textView_regist_commit);
        assertEquals(str(R.string.register_errorinfo1), ShadowToast.getTextOfLatestToast());
        type(regist, R.id.editView_regist_pwd2, "abc123");
        click(regist, R.id.textView_regist_commit);
        // With matching passwords but no code requested yet, the commit is refused with
        // phone_firt_inputcode.
        assertEquals(str(R.string.phone_firt_inputcode), ShadowToast.getTextOfLatestToast());
        click(regist, R.id.textView_register_getCode);
        waitFor(() -> regist.mPhoneCode != null);
        // Appending a 0 makes the code wrong by one digit, so only the server's 验证码错误 check
        // catches it.
        type(regist, R.id.editText_register_inputCode, sentCode("sms0:13900139000") + "0");
        click(regist, R.id.textView_regist_commit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserLogic.getDefaultUserInfo());

        // Leaving stops the countdown: the next screen counts from 60 again.
        TextView leftCountdown = regist.findViewById(R.id.textView_register_getCode);
        // Reaching 58 shows that the countdown started by the earlier code request is ticking.
        waitFor(() -> "58秒后重新获取".equals(leftCountdown.getText().toString()));
        left.pause().stop().destroy();
        RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(again, R.id.editView_regist_tel_number, "13900139000");
        click(again, R.id.textView_register_getCode);
        TextView countdown = again.findViewById(R.id.textView_register_getCode);
        waitFor(() -> countdown.getText().toString().endsWith("秒后重新获取"));
        // A count left over from the destroyed screen would already read 58 or less; 59 as the
        // first shown value means the new screen started again from 60.
        assertEquals("59秒后重新获取", countdown.getText().toString());
    }

    @Test
    public void serverRefusalsReachTheScreens() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.editView_regist_tel_number, PHONE);
        type(regist, R.id.editView_regist_pwd, "abc123");
        type(regist, R.id.editView_regist_pwd2, "abc123");
        click(regist, R.id.textView_register_getCode);
        waitFor(() -> regist.mPhoneCode != null);
        // The seed phone gets a real code, so the only refusal left is the server's 该手机号已注册.
        type(regist, R.id.editText_register_inputCode, sentCode("sms0:" + PHONE));
        click(regist, R.id.textView_regist_commit);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserLogic.getDefaultUserInfo());

        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.editView_find_password_tel_number, "13700137000");
        click(find, R.id.textView_find_passworder_getCode);
        // Recovery for an unregistered phone is refused when the code is requested, before any
        // code exists.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        login(PHONE, "123456");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.editView_change_pwd_old, "000000");
        type(change, R.id.editView_change_pwd2, "abcdef");
        type(change, R.id.editView_change_pwd_new, "abcdef");
        click(change, R.id.textView_regist_commit);
        waitFor(() -> "修改密码失败，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused change, the old password still holds, so logging in with abcdef fails
        // with 密码错误.
        assertEquals("密码错误", login(PHONE, "abcdef"));
    }

    @Test
    public void storedIdentityAfterEachKindOfLoginAndAfterLogout() {
        // phone and password: id and token
        login(PHONE, "123456");
        // The seed account logs in as customer "1" and gets a token.
        UserInfoBean.UserInfo.UserBasicInfo info = UserLogic.getDefaultUserInfo().getInfo();
        assertEquals("1", info.getCustomer_id());
        assertToken(info.getMobile_token());
        logout();

        // QQ, new identity: bind a new phone; the token comes from account
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.imgView_qq_login);
        // A QQ identity not seen before is bound to a phone with no account, which creates a new
        // customer.
        BindPhoneThirdSDKActivity bind = bindPhone("13600136000");
        waitFor(bind::isFinishing);
        info = UserLogic.getDefaultUserInfo().getInfo();
        assertEquals("13600136000", info.getTelephone());
        String qqCustomer = info.getCustomer_id();
        // The customer id is kept so the later QQ and WeChat logins can be checked against it.
        assertNotEquals("1", qqCustomer);
        assertToken(info.getMobile_token());
        logout();

        // QQ again: the identity is bound now, so it logs straight in
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.imgView_qq_login);
        // The identity is bound now, so no bind screen appears; loggedInAs waits for the profile
        // to load.
        assertEquals(qqCustomer, loggedInAs());
        assertToken(UserLogic.getDefaultUserInfo().getInfo().getMobile_token());
        assertTrue(login.isFinishing());
        logout();

        // Weibo, new identity bound to the seed phone, then the same Weibo user logs straight in
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.imgView_weibo_login);
        // A new Weibo identity bound to the seed phone joins customer "1", not a new account.
        bindPhone(PHONE);
        assertEquals("1", loggedInAs());
        logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.imgView_weibo_login);
        assertEquals("1", loggedInAs());
        logout();

        // WeChat: bound to the QQ customer's phone, then the same WeChat user logs straight in
        for (int i = 0; i < 2; i++) {
            click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.imgView_weixin_login);
            Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
            if (i == 0) {
                bindPhone("13600136000");
            }
            assertEquals(qqCustomer, loggedInAs());
            logout();
        }

        // after logout the cookie session does not log anyone back in: account (Me tab, Splash)
        assertEquals("请先登录", account());
        // SplashActivity's startup runs too; mAdvs being set marks it as done, and after that no
        // user has been logged back in.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.mAdvs != null);
        assertEquals("请先登录", account());
        assertNull(UserLogic.getDefaultUserInfo());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in through the app's own flow; returns the login error, or "登录成功". */
    private static String login(String phone, String password) {
        // The callback's result is read from the waiting lambda, so a final AtomicReference holds
        // it; null means the server has not answered yet.
        AtomicReference<String> result = new AtomicReference<>();
        CoreController.getInstance().login(phone, password, new CallBack() {
            @Override
            public void loginFailure(String e) {
                // Login failure stores the error text, which callers compare to toasts such as
                // 密码错误.
                result.set(e);
            }

            @Override
            public void getUserInfoSuccess() {
                // Success is only reported once the user info has loaded, so the result is 登录成功
                // only after the profile has arrived too.
                result.set("登录成功");
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Waits for the profile that follows a login; the stored customer id. */
    private static String loggedInAs() {
        // A non-null first name marks the full profile as loaded, not just the stored login reply,
        // so the customer id read next belongs to it.
        waitFor(() -> UserLogic.getDefaultUserInfo() != null && UserLogic.getDefaultUserInfo().getInfo().getFirstname() != null);
        return UserLogic.getDefaultUserInfo().getInfo().getCustomer_id();
    }

    /** Answers the next started bind-phone screen with the SMS code for the phone. */
    private static BindPhoneThirdSDKActivity bindPhone(String phone) {
        // Takes the next started intent, which must be for the bind screen, so call this only
        // after a third-party login has asked for binding.
        BindPhoneThirdSDKActivity bind = Robolectric.buildActivity(BindPhoneThirdSDKActivity.class,
                next(BindPhoneThirdSDKActivity.class)).setup().get();
        type(bind, R.id.editView_bind_tel_number, phone);
        click(bind, R.id.textView_bind_getCode);
        waitFor(() -> bind.mPhoneCode != null);
        type(bind, R.id.editText_bind_inputCode, sentCode("sms0:" + phone));
        // Returns without waiting for the screen to finish, so each caller decides what to wait
        // on.
        click(bind, R.id.textView_bind_commit);
        return bind;
    }

    /** Logs out through the settings screen's confirmation dialog. */
    private static void logout() {
        // A fresh settings screen is enough; logout needs no other screen open.
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        click(settings, R.id.textView_set_out);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNull(UserLogic.getDefaultUserInfo());
    }

    /** The account route as the app calls it now; its error, or null on success. */
    private static String account() {
        AtomicReference<String> result = new AtomicReference<>();
        CoreController.getInstance().getUserInfo(new CallBack() {
            @Override
            public void getUserInfoSuccess() {
                result.set("");
            }

            @Override
            public void getUserInfoError(String e) {
                result.set(e);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get().isEmpty() ? null : result.get();
    }

    private static void assertToken(String token) {
        assertNotNull(token);
        // A token must be over 8 characters, and the literal text "null" is refused too, which
        // catches a null written out as a string.
        assertTrue(token.length() > 8 && !"null".equals(token));
    }

    /** MainActivity on its Me tab, the account reply in. */
    private static ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // The user-center name view appears once the Me fragment has inflated.
        waitFor(() -> main.get().findViewById(R.id.txtView_usercenter_name) != null);
        return main;
    }

    private static String meName() {
        ActivityController<MainActivity> main = meTab();
        // The logged-in layout becomes visible only once the account reply is in, so the name is
        // read after that.
        waitFor(() -> main.get().findViewById(R.id.layoutView_login_layout).getVisibility() == View.VISIBLE);
        return text(main.get(), R.id.txtView_usercenter_name);
    }

    /** Clicks a view of the screen and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        // next(cls) asserts that the tap started cls before the screen is built from the intent.
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    private static <T extends Activity> T open(Class<? extends Activity> from, int id, Class<T> cls) {
        return open(Robolectric.buildActivity(from).setup().get(), id, cls);
    }

    /** The next started activity's intent (of the class, when given). */
    private static Intent next(Class<?> cls) {
        // peek waits without consuming; getNextStartedActivity then removes the intent, so the
        // following call sees the next one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (cls != null) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /**
     * Time of the last click() in milliseconds, static and so shared across this class's tests; it
     * starts at 0, so the first tap never sleeps.
     */
    private static long lastClick;

    /** A tap; xUtils' @Event drops a click that comes within 300 ms of the one before, so taps are spaced. */
    private static void click(Activity activity, int id) {
        // The 350 ms gap leaves 50 ms of slack over the 300 ms window: last tap at 1000, now 1200,
        // gives wait = 1000 + 350 − 1200 = 150 ms of sleep.
        long wait = lastClick + 350 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        activity.findViewById(id).performClick();
        // Stamped after the click, so the next gap is measured from when this tap finished.
        lastClick = System.currentTimeMillis();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean clickText(View view, String text) {
        // Depth first: the first TextView whose whole text matches is clicked, and its
        // performClick result is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Stops at the first child that reports a click; a false result goes on to that
                // child's later siblings.
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
