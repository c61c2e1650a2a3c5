/*
 * Robolectric tests that drive the login screen opened by StartTest.launch and the
 * phone-registration screen reached from it, mostly through the tap helper at the end. tap clicks
 * a view, runs the main looper, then asserts that the latest toast shows the expected text. The
 * tests read one-time codes from inside the app instead of from a message: the login activity's
 * private "bean" field, or the value App stores under "identifying". A successful login or
 * registration is checked by the next started activity being MainActivity and by App holding
 * "login" set to 1 and a "user" value that contains the phone number. Registration first passes an
 * arithmetic captcha dialog whose answer captchaAnswer computes from the dialog's own views.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.login.LoginActivity;
import com.gardatro.petersburg.login.PhoneRegisterActivity;
import com.gardatro.petersburg.login.UserPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Random;

/** J28 log in / reset password and J29 register by phone, from the login screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A phone number the tests treat as already registered: the reset flow logs in with it, and
     * registering it is refused.
     */
    private static final String KNOWN = "13800138000";

    /**
     * A wrong password is refused without starting any screen. The forgot-password link then turns
     * the same activity into reset mode, where a wrong code is refused and the right one resets
     * the password. Logging in with only part of the new password fails, and logging in with all
     * of it opens MainActivity.
     */
    @Test
    public void j28_loginWrongPasswordThenResetAndLogin() {
        LoginActivity login = (LoginActivity) StartTest.launch();
        type(login, R.id.et_username, KNOWN);
        type(login, R.id.et_password, "wrong");
        tap(login, R.id.btn_login, "账户名或密码错误");
        // Nothing was started after the refused login.
        assertNull(Host.nextStarted());

        click(login.findViewById(R.id.tv_forget_pwd));
        assertEquals("找回密码", text(login, R.id.tv_login_title));
        assertTrue(login.findViewById(R.id.ll_identifying).isShown());
        tap(login, R.id.tv_identifying, "验证码已发送");
        // The code is read by reflection from the activity's private "bean" field, so renaming
        // that field or its type breaks this test.
        String code = ReflectionHelpers.<UserPhone>getField(login, "bean").getRandNum();
        // The random number gives each run a different password. The '&' makes the later check
        // meaningful: the text before it, "pw", must be refused on its own.
        String pwd = "pw&" + new Random().nextInt(100000);
        type(login, R.id.et_password, pwd);
        // wrong(code) always returns six digits that differ from the real code.
        type(login, R.id.et_identifying, wrong(code));
        tap(login, R.id.btn_login, "验证码错误");
        type(login, R.id.et_identifying, code);
        tap(login, R.id.btn_login, "密码已重置，请登录");
        // After a reset the screen is back in login mode, with the same fields reused.
        assertEquals("登录", text(login, R.id.tv_login_title));
        type(login, R.id.et_password, "pw");                // the new password is kept whole: its first part is refused
        tap(login, R.id.btn_login, "账户名或密码错误");
        type(login, R.id.et_password, pwd);

        tap(login, R.id.btn_login, "登录成功");
        // The login must start MainActivity and store the login flag and the user record in App.
        Activity main = Host.follow();
        assertTrue(main instanceof MainActivity);
        assertEquals(1, App.getInt("login"));
        assertTrue(App.getString("user").contains(KNOWN));
    }

    /**
     * With empty fields, login is refused with the must-not-be-empty toast and nothing is started.
     * Each third-party login button shows the authorization-failed toast, and the login flag stays
     * 0.
     */
    @Test
    public void loginEmptyFieldsAndThirdPartyFail() {
        LoginActivity login = (LoginActivity) StartTest.launch();
        tap(login, R.id.btn_login, "账户名或密码不能为空");
        for (int id : new int[]{R.id.tv_login_qq, R.id.tv_login_weixin, R.id.tv_login_weibo}) {
            // The toast is cleared before each tap, so the toast from the previous button cannot
            // satisfy this button's wait.
            ShadowToast.reset();
            tap(login, id, "授权失败");
        }
        assertNull(Host.nextStarted());
        assertEquals(0, App.getInt("login"));
    }

    @Test
    public void j29_registerByPhoneCaptchaCodeCountdown() {
        PhoneRegisterActivity reg = openRegister();
        // nextInt(90000000) is 0 to 89999999, so the suffix is 10000000 to 99999999 and the number
        // always has 11 digits, for example "139" + 10000000 gives 13910000000. The random part
        // keeps repeated runs away from numbers that are already registered.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        type(reg, R.id.et_username, phone);
        // The password contains '&', '+' and '#'. The final login checks that "se", the part
        // before '&', is not accepted as the password.
        type(reg, R.id.et_password, "se&c+r#t");
        TextView send = (TextView) reg.findViewById(R.id.tv_identifying);
        click(send);
        Dialog captcha = ShadowDialog.getLatestDialog();
        EditText answer = (EditText) captcha.findViewById(R.id.et);
        // Adding 100 always makes the answer wrong, so the dialog stays open and shows the
        // wrong-answer toast.
        answer.setText(String.valueOf(captchaAnswer(captcha) + 100));
        click(captcha.findViewById(R.id.b2));
        assertEquals("你的数学是语文老师教的吧", ShadowToast.getTextOfLatestToast());
        answer.setText(String.valueOf(captchaAnswer(captcha)));
        click(captcha.findViewById(R.id.b2));
        // The correct answer closes the dialog and starts sending the code.
        assertFalse(captcha.isShowing());

        // While the countdown runs, the send button shows the seconds left and is disabled.
        assertTrue(Host.waitFor(() -> send.getText().toString().endsWith("秒可重发")));
        assertFalse(send.isEnabled());
        String tick = send.getText().toString();
        // Advancing the paused main looper by one second must change the label, which shows that
        // the countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(tick, send.getText().toString());
        // The code sent is stored in App under "identifying" and parsed here with
        // UserPhone.getResult.
        String code = UserPhone.getResult(App.getString("identifying")).getRandNum();

        type(reg, R.id.et_identifying, wrong(code));
        tap(reg, R.id.btn_login, "验证码错误");
        type(reg, R.id.et_identifying, code);
        tap(reg, R.id.btn_login, "注册成功");
        assertTrue(Host.follow() instanceof MainActivity);
        // Registering both opens MainActivity and finishes the registration screen.
        assertTrue(reg.isFinishing());
        assertEquals(1, App.getInt("login"));
        assertTrue(App.getString("user").contains(phone));
        // A new login screen with the new phone proves the password was stored whole.
        LoginActivity login = Host.start(new Intent(App.context, LoginActivity.class));
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "se");                // the password is kept whole: its first part is refused
        tap(login, R.id.btn_login, "账户名或密码错误");
        type(login, R.id.et_password, "se&c+r#t");
        tap(login, R.id.btn_login, "登录成功");
    }

    /**
     * Tapping register before any code is requested is refused. Requesting a code for an
     * already-registered number fails after the captcha: the send button stays enabled and no code
     * is stored under "identifying".
     */
    @Test
    public void registerRegisteredPhoneOrWithoutCode() {
        PhoneRegisterActivity reg = openRegister();
        type(reg, R.id.et_username, KNOWN);
        type(reg, R.id.et_password, "secret");
        tap(reg, R.id.btn_login, "请先获取验证码");
        click(reg.findViewById(R.id.tv_identifying));
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et)).setText(String.valueOf(captchaAnswer(captcha)));
        click(captcha.findViewById(R.id.b2));
        assertTrue(Host.waitFor(() -> "手机号已经注册".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(reg.findViewById(R.id.tv_identifying).isEnabled());
        assertEquals("", App.getString("identifying"));
    }

    /**
     * Launches the app, taps the register link on the login screen and returns the screen it
     * starts.
     */
    private static PhoneRegisterActivity openRegister() {
        LoginActivity login = (LoginActivity) StartTest.launch();
        click(login.findViewById(R.id.tv_register));
        return Host.follow();
    }

    /** The answer to the captcha's sum as shown. */
    private static int captchaAnswer(Dialog captcha) {
        // t1 and t3 hold the operands and t2 the operator, so "7", "-", "3" gives 4.
        int a = Integer.parseInt(((TextView) captcha.findViewById(R.id.t1)).getText().toString());
        int b = Integer.parseInt(((TextView) captcha.findViewById(R.id.t3)).getText().toString());
        String op = ((TextView) captcha.findViewById(R.id.t2)).getText().toString();
        // Any operator other than "+" or "-" is treated as multiplication.
        return op.equals("+") ? a + b : op.equals("-") ? a - b : a * b;
    }

    private static String wrong(String code) {
        // If the code is "000000", returns "111111"; otherwise returns "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view; the looper then runs, as between a user's taps (ButterKnife ignores a tap until it has). */
    private static void click(View view) {
        view.performClick();
        // idle() runs every task already posted to the main looper before the next step of the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and waits for the toast it leads to. */
    private static void tap(Activity screen, int id, String toast) {
        click(screen.findViewById(id));
        // The expected toast text is the assertion message, so a failure names the toast that
        // never appeared.
        assertTrue(toast, Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }
}
