/*
 * Runs the account screens against the backend and checks what they show as well as what the app
 * keeps in shared preferences and its SQLite database. The password tests change one account's
 * password and set it back at their end; the other tests use the shared login or none. The last
 * tests call input widgets and CommonUtil helpers directly, without the server. Small helpers fill
 * the code, reset and change-password forms and read the validation toast's text.
 */
package com.syrelia.lmj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.server.BackendServer;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.login.ForgetPwdActivity;
import com.syrelia.lmj.ui.activity.login.LoginActivity;
import com.syrelia.lmj.ui.activity.persion.UpdatePwdActivity;
import com.syrelia.lmj.ui.view.EditTextLimitPoint;
import com.syrelia.lmj.ui.view.TelEditText;
import com.syrelia.lmj.utils.CommonUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs through their screens against the backend stand-in: log in, forgot and change password, log out, profile refresh, expired session. */
public class AccountJobsTest extends AppTestBase {

    /** Owned by these tests alone (stubs/server/data.json): the password tests change it and set it back. */
    private static final String OWN_USER = "13800000003";
    private static final String OWN_PASSWORD = "pwd333";

    @Test
    public void loginStoresTheSessionAndOpensTheGatedTabs() {
        login(USER, PASSWORD);
        assertEquals("1", CommonUtil.get4SP("isLogin", ""));
        // The session id changes with the server's reply, so only its length, 32 characters, is
        // checked.
        assertEquals(32, CommonUtil.get4SP("JSESSIONID", "").length());
        assertEquals("张明", CommonUtil.getLoginBean().getData().getRealName());
        // the account is kept on the device, its password is not
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("lmj.db", 0, null);
        try (Cursor c = db.rawQuery("SELECT password FROM user WHERE account = ?", new String[]{USER})) {
            assertTrue(c.moveToFirst());
            assertNull(c.getString(0));
        }
        db.close();

        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_Order);
        // With a stored login, rb_Order leads to page 4 of the main pager.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_container_main)).getCurrentItem());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessage() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.ed_name, USER);
        type(a, R.id.ed_pwd, "654321");
        click(a, R.id.btn_login);
        waitForToast("账号或密码错误");
        assertFalse(CommonUtil.getIsLogin());
        // A rejected login starts no activity, so the user stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheValidationToast() {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.ed_pwd, PASSWORD);
        click(a, R.id.btn_login);
        // Validation runs on the device before any request: the phone field is checked first, then
        // the password, each with its own toast, and no login is stored.
        assertEquals("请输入手机号码", validationToast());

        type(a, R.id.ed_name, USER);
        type(a, R.id.ed_pwd, "");
        click(a, R.id.btn_login);
        assertEquals("请输入密码", validationToast());
        assertFalse(CommonUtil.getIsLogin());
    }

    @Test
    public void forgotPasswordSendsACodeCountsDownAndResets() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forgerPwd);
        ForgetPwdActivity a = start(ForgetPwdActivity.class, nextStarted(ForgetPwdActivity.class));
        TextView verify = sendCode(a);
        // Right after sending, the button reads 59s and is disabled; moving the paused main looper
        // on 60 seconds ends the countdown, restoring 重新获取 and enabling it again.
        assertEquals("59s", verify.getText().toString());
        assertFalse(verify.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", verify.getText().toString());
        assertTrue(verify.isEnabled());

        // A wrong code is refused by the server; the real one is then read from the backend's last
        // SMS, the reset finishes the screen, and the new password logs in.
        reset(a, "abcdef", "pwd3new");
        waitForToast("验证码错误");
        reset(a, BackendServer.lastSmsCode(), "pwd3new");
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        login(OWN_USER, "pwd3new");

        // A second round through the same screen sets the original password back, so other tests
        // see it unchanged.
        ForgetPwdActivity again = start(ForgetPwdActivity.class);
        sendCode(again);
        reset(again, BackendServer.lastSmsCode(), OWN_PASSWORD);
        waitFor(again::isFinishing);
    }

    @Test
    public void changePasswordIsCheckedByTheServerAndTheNewOneLogsIn() {
        login(OWN_USER, OWN_PASSWORD);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_Order);
        click(main, R.id.tv_updatePwd);
        UpdatePwdActivity a = start(UpdatePwdActivity.class, nextStarted(UpdatePwdActivity.class));
        change(a, "not-it", "pwd3new");
        waitForToast("旧密码错误");
        assertFalse(a.isFinishing());
        change(a, OWN_PASSWORD, "pwd3new");
        waitForToast("修改成功");
        assertTrue(a.isFinishing());

        // clearLoginInfo drops the stored session before logging in with the new password.
        CommonUtil.clearLoginInfo();
        login(OWN_USER, "pwd3new");
        UpdatePwdActivity back = start(UpdatePwdActivity.class);
        // Waiting for the screen to finish makes sure the password is back to the original before
        // the test ends.
        change(back, "pwd3new", OWN_PASSWORD);
        waitFor(back::isFinishing);
    }

    @Test
    public void logoutFromTheMineTabClearsTheLogin() {
        login(USER, PASSWORD);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_Order);
        click(main, R.id.tv_exit);
        assertFalse(CommonUtil.getIsLogin());
        // Logout writes isLogin as "0" and LoginString as empty, starts LoginActivity and finishes
        // the main screen.
        assertEquals("0", CommonUtil.get4SP("isLogin", ""));
        assertEquals("", CommonUtil.get4SP("LoginString", ""));
        nextStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainActivityRefreshesTheStoredProfile() {
        login(USER, PASSWORD);
        // The stored profile is made stale by swapping the name; starting MainActivity must fetch
        // it again and overwrite LoginString, after which it carries the current session id and
        // two entries in getCos().
        String stale = CommonUtil.get4SP("LoginString", "").replace("张明", "旧名");
        CommonUtil.set2SP("LoginString", stale);
        start(MainActivity.class);
        waitFor(() -> !stale.equals(CommonUtil.get4SP("LoginString", "")));
        LoginBean.DataBean d = CommonUtil.getLoginBean().getData();
        assertEquals("张明", d.getRealName());
        assertEquals(CommonUtil.get4SP("JSESSIONID", ""), d.getSessionid());
        assertEquals(2, d.getCos().size());
    }

    @Test
    public void anExpiredSessionSendsBackToLogin() {
        // a token of the stand-in's form that it no longer holds (sessions live in its memory only)
        CommonUtil.set2SP("isLogin", "1");
        CommonUtil.set2SP("JSESSIONID", "0123456789ABCDEF0123456789ABCDEF");
        start(MainActivity.class);
        // The server rejects the token, and the app shows the expiry toast, clears the login and
        // opens LoginActivity.
        waitForToast("登录已过期，请重新登录");
        assertFalse(CommonUtil.getIsLogin());
        nextStarted(LoginActivity.class);
    }

    @Test
    public void phoneFieldTakesASpaceTypedAtItsEnd() {
        // A leading space is dropped; after 1, 3, 8, 1 and a space are appended, the text is "138
        // 1" with the cursor at its end, position 5.
        TelEditText phone = new TelEditText(start(LoginActivity.class));
        phone.getText().append(" ");
        assertEquals("", phone.getText().toString());
        for (String c : new String[]{"1", "3", "8", "1", " "}) {
            phone.getText().append(c);
        }
        assertEquals("138 1", phone.getText().toString());
        assertEquals(5, phone.getSelectionEnd());
    }

    @Test
    public void decimalFieldsKeepTheirOwnDigitsAndTheThemesLook() {
        LoginActivity a = start(LoginActivity.class);
        // Each field reads its own decimalDigits: with 4, 3.14159 becomes 3.1415; with 0, 3.1
        // keeps only "3."; and 01.23456 leaves just "0".
        EditTextLimitPoint four = new EditTextLimitPoint(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.decimalDigits, "4").build());
        EditTextLimitPoint none = new EditTextLimitPoint(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.decimalDigits, "0").build());
        four.setText("3.14159");
        assertEquals("3.1415", four.getText().toString());
        none.setText("3.1");
        assertEquals("3.", none.getText().toString());
        four.setText("01.23456");
        assertEquals("0", four.getText().toString());
        // Built with the one-argument constructor, the field still gets a background from the
        // theme.
        assertNotNull(new EditTextLimitPoint(a).getBackground());
    }

    @Test
    public void identityNumbersOfThe2000sPassAndLettersInTheYearFail() {
        // The 18-character number passes, while changing its last character fails, and a letter O
        // among the digits fails at both 18 and 15 characters.
        assertTrue(CommonUtil.checkIdentity("110105200503071230"));
        assertFalse(CommonUtil.checkIdentity("110105200503071231"));
        assertFalse(CommonUtil.checkIdentity("1101052O0503071230"));
        assertFalse(CommonUtil.checkIdentity("1101050O0307123"));
    }

    @Test
    public void deviceIdWithoutImeiOrMacComesFromTheAndroidId() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c0b7e21d468");
        // With no IMEI or MAC available, both parts print as null, joined by underscores before
        // the Android id.
        assertEquals("null_null_5f3a9c0b7e21d468", CommonUtil.getDeviceUniqueID());
    }

    /**
     * Fills in the account's phone number, taps the send button and returns it once it is
     * disabled, so callers start from a running countdown.
     */
    private static TextView sendCode(ForgetPwdActivity a) {
        type(a, R.id.et_phone_number, OWN_USER);
        TextView verify = a.findViewById(R.id.btn_verify);
        verify.performClick();
        waitFor(() -> !verify.isEnabled());
        return verify;
    }

    private static void reset(ForgetPwdActivity a, String code, String pwd) {
        type(a, R.id.et_verify, code);
        type(a, R.id.ed_pwd, pwd);
        type(a, R.id.ed_pwd2, pwd);
        click(a, R.id.btn_next);
    }

    private static void change(UpdatePwdActivity a, String oldPwd, String newPwd) {
        type(a, R.id.et_oldpwd, oldPwd);
        type(a, R.id.et_newPwd, newPwd);
        type(a, R.id.et_newPwd2, newPwd);
        click(a, R.id.btn_update);
    }

    /** The text of the latest toast with an icon (BaseActivity.onValidationFailed). */
    private static String validationToast() {
        // The toast's view is cast straight to TextView, so this works only for toasts whose view
        // is a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
