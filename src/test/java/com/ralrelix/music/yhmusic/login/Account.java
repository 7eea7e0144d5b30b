package com.ralrelix.music.yhmusic.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.login.password.PasswordActivity;
import com.ralrelix.music.yhmusic.login.phonelogin.LoginActivity;
import com.ralrelix.music.yhmusic.login.validcode.CheckCodeActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.personal.PersonActivity;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes on the account screens, shared by the login, personal and pay tests. */
public final class Account {

    private Account() {
    }

    public static String toast() {
        TestHost.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestHost.idle();
    }

    /** Main screen → avatar → account screen. */
    public static PersonActivity accountScreen(MainActivity main) {
        click(main, R.id.head_image);
        return TestHost.next(main, PersonActivity.class);
    }

    /** Account screen → 登录 → 手机号登录, phone and password typed, 登录 tapped. */
    public static LoginActivity logIn(PersonActivity person, String phone, String password) {
        click(person, R.id.login_view);
        LoginRegisterActivity home = TestHost.next(person, LoginRegisterActivity.class);
        click(home, R.id.login_btn);
        LoginActivity login = TestHost.next(home, LoginActivity.class);
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        click(login, R.id.next);
        return login;
    }

    /** From the screen that asked for a code: the code the server sent, then the password twice. */
    public static PasswordActivity codeAndPassword(Activity sender, String phone, String password) throws java.io.IOException {
        CheckCodeActivity check = await(sender, CheckCodeActivity.class);
        type(check, R.id.code, TestHost.startServer().lastCode(phone));
        click(check, R.id.finish);
        PasswordActivity pw = await(check, PasswordActivity.class);
        type(pw, R.id.reset_password, password);
        type(pw, R.id.reset_password2, password);
        click(pw, R.id.next);
        await(pw, PersonActivity.class);
        return pw;
    }

    /** Waits for the server's answer to start the screen, then starts it as Android would. */
    public static <T extends Activity> T await(Activity from, Class<T> type) {
        TestHost.waitFor(type.getSimpleName(), () -> {
            android.content.Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        });
        return TestHost.next(from, type);
    }

    /** The name of the database the app has open. */
    public static String dbName() throws Exception {
        java.lang.reflect.Field f = com.ralrelix.music.yhmusic.db.DataBaseAccessor.class.getDeclaredField("mDBHelper");
        f.setAccessible(true);
        return ((android.database.sqlite.SQLiteOpenHelper) f.get(com.ralrelix.music.yhmusic.db.DataBaseAccessor.getInstance())).getDatabaseName();
    }

    /** Taps the list row (or any clickable parent) that shows the text. */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestHost.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
