/*
 * Drives the account screens the way a user does, through Account's steps, starting each test from
 * the main screen that TestHost opens. Each test checks what the user is shown: toasts, the name
 * shown on the account screen, which screens finish or get started. It also checks what the app
 * keeps: the login sn in Preferences and the name of the open database. Replies from the test
 * server come back later than the taps, so those results are polled with TestHost.waitFor, while
 * checks that follow a tap directly read the toast right away.
 */
package com.ralrelix.music.yhmusic.login;

import static com.ralrelix.music.yhmusic.login.Account.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.AppCompatCheckBox;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.login.phonelogin.LoginActivity;
import com.ralrelix.music.yhmusic.login.validcode.CheckCodeActivity;
import com.ralrelix.music.yhmusic.login.validcode.PhoneNumberActivity;
import com.ralrelix.music.yhmusic.login.validcode.RegisterActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.request.WebService;
import com.ralrelix.music.yhmusic.personal.PersonActivity;
import com.ralrelix.music.yhmusic.utils.Preferences;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void loginFromAccountScreenShowsTheUser() throws Exception {
        PersonActivity person = accountScreen(TestHost.startMain());
        LoginActivity login = logIn(person, "13800000000", "123456");
        // logIn only taps 登录 and returns at once, so the account screen is polled until its name
        // view shows the logged-in user.
        TestHost.waitFor("user shown", () -> text(person, R.id.name_view).equals("试听用户"));
        assertTrue(login.isFinishing());
        // The open database is named after the stored uid: a uid of, say, 42 gives "42.db". This
        // shows the app has moved off the shared database and onto the user's own.
        assertEquals(Preferences.getUid() + ".db", dbName());
    }

    @Test
    public void loginAskedByMyTabReachesTheMainAvatar() {
        MainActivity main = TestHost.startMain();
        // No tag on the avatar yet, so no user picture has been requested before login.
        assertNull(main.findViewById(R.id.head_image).getTag());
        // Opening 我的收藏 without a session must first toast 请重新登录 and then start the login-register
        // screen from the main screen.
        clickText(main.findViewById(R.id.main_viewpager), "我的收藏");
        assertEquals("请重新登录", toast());
        LoginRegisterActivity home = TestHost.next(main, LoginRegisterActivity.class);
        click(home, R.id.login_btn);
        LoginActivity login = TestHost.next(home, LoginActivity.class);
        type(login, R.id.phone, "13800000000");
        type(login, R.id.password, "123456");
        click(login, R.id.next);
        // The login-register screen finishing is the sign that the whole login chain has ended.
        TestHost.waitFor("login", () -> home.isFinishing());
        // LOGIN_SUCCESS reaches MainActivity, which loads the user's avatar (Glide's request).
        assertNotNull(main.findViewById(R.id.head_image).getTag());
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        PersonActivity person = accountScreen(TestHost.startMain());
        // With an empty password the refusal toast is read right after the tap, with no polling,
        // unlike the server's refusal below.
        LoginActivity login = logIn(person, "13800000000", "");
        assertEquals("请输入正确账号或密码", toast());
        type(login, R.id.password, "wrong1");
        click(login, R.id.next);
        // A wrong password is refused by the server's reply, which arrives later, so the toast is
        // polled.
        TestHost.waitFor("refusal", () -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // An empty login sn means no session was stored after either refusal.
        assertEquals("", Preferences.getLoginSn());
    }

    @Test
    public void thirdPartySignInIsCancelled() {
        PersonActivity person = accountScreen(TestHost.startMain());
        click(person, R.id.login_view);
        LoginRegisterActivity home = TestHost.next(person, LoginRegisterActivity.class);
        // Each of the three third-party buttons must give the same 取消登录 toast and leave no session
        // behind.
        for (int button : new int[] {R.id.qq_login, R.id.wechat_login, R.id.sina_login}) {
            click(home, button);
            assertEquals("取消登录", toast());
        }
        assertEquals("", Preferences.getLoginSn());
        assertFalse(home.isFinishing());
    }

    @Test
    public void registerWithCodeLogsInAndKeepsTheDatabase() throws Exception {
        PersonActivity person = accountScreen(TestHost.startMain());
        click(person, R.id.login_view);
        LoginRegisterActivity home = TestHost.next(person, LoginRegisterActivity.class);
        click(home, R.id.register);
        RegisterActivity reg = TestHost.next(home, RegisterActivity.class);
        type(reg, R.id.phone, "13900000001");
        click(reg, R.id.next);
        // The number is valid but the agreement box is still unchecked, so the agreement toast
        // comes first.
        assertEquals("同意本协议才可注册", toast());
        ((AppCompatCheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // Ten digits, one short, so the format check refuses it.
        type(reg, R.id.phone, "1390000000");
        click(reg, R.id.next);
        assertEquals("手机号格式错误", toast());
        type(reg, R.id.phone, "13900000001");
        click(reg, R.id.next);
        // codeAndPassword types the code the server last sent for this number, then sets the
        // password twice.
        codeAndPassword(reg, "13900000001", "abcdef");
        assertEquals("注册成功", toast());
        String db = dbName();
        assertNotEquals("visitor.db", db);
        // The next start opens the same database (the uid is kept, as login keeps it).
        TestHost.reset();
        MusicApplication.initDB();
        assertEquals(db, dbName());
    }

    @Test
    public void wrongCodeIsRefused() {
        MainActivity main = TestHost.startMain();
        // The register screen is built on its own here, with no route through the account screen,
        // while the main screen is still started.
        RegisterActivity reg = org.robolectric.Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((AppCompatCheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        type(reg, R.id.phone, "13900000002");
        click(reg, R.id.next);
        CheckCodeActivity check = await(reg, CheckCodeActivity.class);
        // Picks a code that is sure to differ from the one sent: "111111" if the server sent
        // "000000", otherwise "000000".
        type(check, R.id.code, "000000".equals(code("13900000002")) ? "111111" : "000000");
        click(check, R.id.finish);
        TestHost.waitFor("refusal", () -> "验证码错误".equals(toast()));
        // A wrong code must not start the next screen.
        assertNull(shadowOf(check).peekNextStartedActivity());
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        MainActivity main = TestHost.startMain();
        WebService ws = NetworkManager.getWebService();
        // Creates the account directly through the web service before any UI step: first a code,
        // then the password abcdef set with that code; blockingFirst waits for each reply.
        ws.getValidCode("register", "13900000003").blockingFirst();
        ws.setPassword("register", "13900000003", code("13900000003"), "abcdef").blockingFirst();
        PersonActivity person = accountScreen(main);
        // Empty fields are refused, which leaves the login screen open so its reset link can be
        // tapped.
        LoginActivity login = logIn(person, "", "");
        click(login, R.id.reset_layout);
        PhoneNumberActivity phone = TestHost.next(login, PhoneNumberActivity.class);
        type(phone, R.id.phone, "13900000003");
        click(phone, R.id.next);
        codeAndPassword(phone, "13900000003", "654321");
        assertEquals("重设密码成功", toast());
        assertEquals(Preferences.getUid() + ".db", dbName());
        // The server accepts the new password, answering 200.
        assertEquals(200, ws.login("13900000003", "654321").blockingFirst().getCode());
    }

    /**
     * Wraps the server's IOException in an AssertionError, so tests and lambdas without a throws
     * clause can read the last code.
     */
    private static String code(String phone) {
        try {
            return TestHost.startServer().lastCode(phone);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
