/*
 * Exercises the account screen and the screens it opens, under Robolectric against the test
 * server. The flows are cache clearing, the protect switch, feedback and log-out, keeping the
 * login while the server is down, editing nickname, gender and avatar, and the about, update,
 * terms and feedback screens. Most flows start with account, which starts the main screen, logs in
 * and waits for a visible name. Results are checked in the views, in Preferences, and for saved
 * edits in the user info the web service returns.
 */
package com.ralrelix.music.yhmusic.personal;

import static com.ralrelix.music.yhmusic.login.Account.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.login.validcode.WebActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.request.WebService;
import com.ralrelix.music.yhmusic.personal.feedback.FeedBackActivity;
import com.ralrelix.music.yhmusic.personal.modify.ModifyActivity;
import com.ralrelix.music.yhmusic.personal.modify.ModifyNickNameActivity;
import com.ralrelix.music.yhmusic.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalTest extends AppTest {

    /**
     * The name is trimmed before the emptiness check, so a blank or whitespace-only name still
     * counts as not loaded.
     */
    private PersonActivity account(String phone, String password) {
        MainActivity main = TestHost.startMain();
        TestHost.login(phone, password);
        PersonActivity person = accountScreen(main);
        TestHost.waitFor("user", () -> !text(person, R.id.name_view).trim().isEmpty());
        return person;
    }

    @Test
    public void accountScreenCacheProtectionAndLogOut() throws Exception {
        PersonActivity person = account("13800000000", "123456");
        assertEquals("试听用户", text(person, R.id.name_view));
        assertFalse(text(person, R.id.cache_view).isEmpty());
        click(person, R.id.delete_layout);
        assertEquals("清理缓存成功", toast());
        ((SwitchCompat) person.findViewById(R.id.tip_switch_view)).setChecked(!Preferences.getIsProtect());
        assertEquals(((SwitchCompat) person.findViewById(R.id.tip_switch_view)).isChecked(), Preferences.getIsProtect());
        click(person, R.id.feedback_layout);
        TestHost.next(person, WebActivity.class);
        click(person, R.id.tv_login_out);
        // The log-out confirmation is accepted with the positive button, and idle lets the log-out
        // finish before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        // After log-out the login serial is empty, the database in use is visitor.db, and the
        // login prompt is shown again.
        assertEquals("", Preferences.getLoginSn());
        assertEquals("visitor.db", dbName());
        assertEquals(View.VISIBLE, person.findViewById(R.id.login_view).getVisibility());
    }

    @Test
    public void aLostConnectionKeepsTheLogin() throws Exception {
        MainActivity main = TestHost.startMain();
        TestHost.login("13800000000", "123456");
        // The port is kept because the failure toast is expected to contain it.
        String port = ":" + TestHost.startServer().getPort();
        TestHost.withServerDown(() -> {
            PersonActivity person = accountScreen(main);
            // String.valueOf turns a missing toast into "null", so the wait keeps polling instead
            // of failing on null.
            TestHost.waitFor("failure shown", () -> String.valueOf(toast()).contains(port));
            // With the server unreachable, the stored login serial survives and the login prompt
            // stays hidden.
            assertFalse(Preferences.getLoginSn().isEmpty());
            assertEquals(View.GONE, person.findViewById(R.id.login_view).getVisibility());
        });
    }

    @Test
    public void editNicknameAndGender() throws Exception {
        TestHost.startMain();
        WebService ws = NetworkManager.getWebService();
        // Registers a new number through the web service: it requests a code, then sets the
        // password with the code the server last issued for that number. A fresh account starts
        // with the default gender shown as "男".
        ws.getValidCode("register", "13900000011").blockingFirst();
        ws.setPassword("register", "13900000011", TestHost.startServer().lastCode("13900000011"), "abcdef").blockingFirst();
        PersonActivity person = account("13900000011", "abcdef");
        click(person, R.id.edit_view);
        ModifyActivity modify = TestHost.next(person, ModifyActivity.class);
        assertEquals("男", text(modify, R.id.tv_sex));
        click(modify, R.id.name);
        ModifyNickNameActivity nick = TestHost.next(modify, ModifyNickNameActivity.class);
        type(nick, R.id.et_nickname, "雪山新名");
        click(nick, R.id.tv_right);
        TestHost.waitFor("nickname saved", nick::isFinishing);
        // Robolectric does not hand results back by itself, so the nickname screen's result intent
        // is delivered to ModifyActivity here with request code 200.
        shadowOf(modify).receiveResult(new Intent(modify, ModifyNickNameActivity.class), 200, shadowOf(nick).getResultIntent());
        assertEquals("雪山新名", text(modify, R.id.tv_nickname));
        click(modify, R.id.sex);
        android.widget.ListView items = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Picks the second item (position 1) of the gender dialog. The server's gender field must
        // then read 1.
        items.performItemClick(items.getChildAt(1), 1, 1);
        TestHost.waitFor("gender saved", () -> "女".equals(text(modify, R.id.tv_sex)));
        // The account screen behind also picks up the new nickname.
        TestHost.waitFor("account screen", () -> "雪山新名".equals(text(person, R.id.name_view)));
        assertEquals(1, ws.getUserInfo().blockingFirst().getData().getGender());
    }

    @Test
    public void aboutUpdateTermsAndFeedback() {
        PersonActivity person = account("13800000000", "123456");
        click(person, R.id.about_layout);
        AboutActivity about = TestHost.next(person, AboutActivity.class);
        assertTrue(text(about, R.id.version).startsWith("当前版本 V"));
        click(about, R.id.update_layout);
        TestHost.waitFor("update check", () -> "暂时没有检测到新版本".equals(toast()));
        click(about, R.id.privated);
        // The terms link opens WebActivity with the bundled asset page as its "url" extra.
        assertEquals("file:android_asset/private.html", TestHost.next(about, WebActivity.class).getIntent().getStringExtra("url"));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // A 3-character text is below the 10-character minimum and is refused with a toast. The
        // longer text is sent, and the screen finishes once it is accepted.
        type(feedback, R.id.editText, "太短了");
        click(feedback, R.id.take);
        assertEquals("请输入不少于10个字符", toast());
        type(feedback, R.id.editText, "希望能多一些高原民歌的歌单");
        click(feedback, R.id.take);
        TestHost.waitFor("feedback sent", feedback::isFinishing);
    }
    @Test
    public void editAvatarPickCropUpload() throws Exception {
        PersonActivity person = account("13800000000", "123456");
        // Storage permissions are granted first so the avatar flow is not stopped by a permission
        // request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(person, R.id.edit_view);
        ModifyActivity modify = TestHost.next(person, ModifyActivity.class);
        click(modify, R.id.head_image);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestHost.idle();
        // Android's part: the gallery hands back an image, the crop app writes its output
        Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8×8 PNG in the cache directory stands for the image the gallery returns.
        java.io.File picked = png(new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "me.png"));
        shadowOf(modify).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes a PNG at the crop intent's EXTRA_OUTPUT path, where the crop step's result is
        // expected.
        png(new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(modify).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        // The stored image URL containing "upload" shows the cropped file reached the server, and
        // it must equal the image in the server's user info.
        TestHost.waitFor("avatar shown", () -> Preferences.getUserImage().contains("upload"));
        assertEquals(Preferences.getUserImage(), NetworkManager.getWebService().getUserInfo().blockingFirst().getData().getImage());
    }

    /**
     * Creates the parent directories, writes a blank 8×8 ARGB bitmap as PNG, and returns the same
     * file so calls can be chained. The quality of 100 has no effect on PNG.
     */
    private static java.io.File png(java.io.File f) throws java.io.IOException {
        f.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
