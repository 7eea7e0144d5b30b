/*
 * Exercises an MV's comment screen, reached from the comment button on the first row of the MV
 * library's page index 3. The list mixes section headers with comments, so indexOf skips header
 * rows and matches a comment by its exact text. Each posted text ends with System.nanoTime(),
 * which keeps it apart from comments left on the server by earlier tests. The tests cover posting,
 * liking and unliking, and the login and length rules.
 */
package com.ralrelix.music.yhmusic.comment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.video.MvSteps;
import com.ralrelix.music.yhmusic.video.VideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CommentTest extends AppTest {

    /**
     * Set by open() and then read by post(), so post only works after open.
     */
    private CommentListActivity screen;

    /** The comments of an MV, from the comment button of its row in the MV library. */
    private RecyclerView open(boolean login) {
        MainActivity main = TestHost.startMain();
        if (login) {
            MvSteps.login();
        }
        VideoActivity library = MvSteps.library(main);
        MvSteps.row(MvSteps.page(library, 3), 0).findViewById(R.id.mv_comment).performClick();
        screen = TestHost.next(library, CommentListActivity.class);
        // The list is read only once the loading indicator is gone, which means the first page of
        // comments has arrived.
        TestHost.waitFor("comments", () -> screen.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        return screen.findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private static List<CommentSection> rows(RecyclerView list) {
        // The adapter's element type is not known at compile time, hence the unchecked cast to a
        // BaseQuickAdapter of CommentSection.
        return ((BaseQuickAdapter<CommentSection, ?>) list.getAdapter()).getData();
    }

    private static int indexOf(RecyclerView list, String content) {
        List<CommentSection> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Header rows are skipped before the comment text is compared; -1 means no comment row
            // has this text yet.
            if (!rows.get(i).isHeader && content.equals(rows.get(i).t.getContent())) {
                return i;
            }
        }
        return -1;
    }

    private String post(RecyclerView list, String content) {
        ((EditText) screen.findViewById(R.id.edit_comment)).setText(content);
        screen.findViewById(R.id.send).performClick();
        // Polls until the new comment shows in the list, because the send request and the list
        // refresh arrive asynchronously.
        TestHost.waitFor("the comment " + content, () -> indexOf(list, content) >= 0);
        return content;
    }

    @Test
    public void mvCommentsShowTheMvAndTakeANewComment() {
        RecyclerView list = open(true);
        assertEquals("圣湖月光（现场）", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("视频", ((TextView) screen.findViewById(R.id.type_name)).getText().toString());
        String content = post(list, "好听" + System.nanoTime());
        // The new comment must sit directly under the header checked here, that is, first in its
        // section.
        assertEquals("最新评论", rows(list).get(indexOf(list, content) - 1).header);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_text).getVisibility());
        // The input box is cleared after a successful post.
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_comment)).getText().toString());
    }

    @Test
    public void aCommentIsLikedAndUnliked() {
        RecyclerView list = open(true);
        String content = post(list, "赞" + System.nanoTime());
        MvSteps.row(list, indexOf(list, content)).findViewById(R.id.comment_like).performClick();
        // The row is looked up again on every poll because the list may be rebuilt after the like
        // request; the index check keeps a missing row from being read at -1.
        TestHost.waitFor("liked", () -> indexOf(list, content) >= 0 && rows(list).get(indexOf(list, content)).t.getLikeNum() == 1);
        assertEquals(1, rows(list).get(indexOf(list, content)).t.getCollectStatus());
        MvSteps.row(list, indexOf(list, content)).findViewById(R.id.comment_like).performClick();
        TestHost.waitFor("unliked", () -> indexOf(list, content) >= 0 && rows(list).get(indexOf(list, content)).t.getLikeNum() == 0);
        // Reopening the screen loads fresh data, so the check shows the unlike reached the server
        // and not only the local row.
        RecyclerView again = open(true);
        assertEquals(0, rows(again).get(indexOf(again, content)).t.getCollectStatus());
    }

    @Test
    public void postingNeedsAUserAndAFittingText() {
        RecyclerView list = open(false);
        ((EditText) screen.findViewById(R.id.edit_comment)).setText("你好");
        screen.findViewById(R.id.send).performClick();
        // Without a login the send tap shows this toast and starts LoginRegisterActivity rather
        // than posting.
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        MvSteps.login();
        // Records the row count, so the check below can confirm the rejected posts add nothing.
        int shown = rows(list).size();
        // Both the empty text and a 255-character text get the same toast, so the accepted length
        // is 1 to 254 characters; the 254-character post at the end is the longest that passes.
        for (String text : new String[]{"", new String(new char[255]).replace('\0', 'a')}) {
            // Clears earlier toasts so the assertion reads the toast from this attempt.
            ShadowToast.reset();
            ((EditText) screen.findViewById(R.id.edit_comment)).setText(text);
            // Lets any work that the text change posts to the main looper run before the tap.
            TestHost.idle();
            screen.findViewById(R.id.send).performClick();
            assertEquals("请输入少于255个字", ShadowToast.getTextOfLatestToast());
        }
        TestHost.idle();
        assertEquals(shown, rows(list).size());
        TestHost.idle();
        post(list, new String(new char[254]).replace('\0', 'b'));
    }
}
