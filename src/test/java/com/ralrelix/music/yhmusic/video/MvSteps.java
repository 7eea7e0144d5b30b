package com.ralrelix.music.yhmusic.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.MvsInfo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's steps through the MV screens, shared by the tests of video, comment, collect and share. */
public final class MvSteps {

    private MvSteps() {
    }

    /** Logs in with the preset account, the phone permission granted as the user would. */
    public static void login() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TestHost.login("13800000000", "123456");
    }

    /** The home's 视频 entry: the MV library with its classes as tabs. */
    public static VideoActivity library(MainActivity main) {
        main.findViewById(R.id.video_tibetan).performClick();
        VideoActivity library = TestHost.next(main, VideoActivity.class);
        ViewPager pager = library.findViewById(R.id.viewpager);
        TestHost.waitFor("MV classes", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return library;
    }

    /** Shows a pager's page and waits for its MV list to load. */
    public static RecyclerView page(Activity host, int index) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        Fragment page = ((TabAdapter) pager.getAdapter()).getItem(index);
        TestHost.waitFor("page " + index, () -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.recommend_music_recyclerview);
        TestHost.waitFor("list of page " + index, () -> !data(list).isEmpty());
        return list;
    }

    /** The MVs a list shows. */
    public static java.util.List<MvsInfo> mvs(RecyclerView list) {
        return data(list);
    }

    /** The rows a list shows (none while it has no adapter). */
    @SuppressWarnings("unchecked")
    public static <T> java.util.List<T> data(RecyclerView list) {
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The row view of a data position, laid out as the screen shows it (null while there is none). */
    public static View row(RecyclerView list, int position) {
        if (list.getAdapter() == null) {
            return null;
        }
        int at = position + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(at);
        return holder == null ? null : holder.itemView;
    }

    /** Taps an MV and goes on past the mobile-data question, as a user does, to the player. */
    public static VideoPlayingActivity play(Activity from, RecyclerView list, int position) {
        row(list, position).performClick();
        TestHost.waitFor("the MV's address", () -> shadowOf(from).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (shadowOf(from).peekNextStartedActivity() == null) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestHost.waitFor("the MV's address", () -> shadowOf(from).peekNextStartedActivity() != null);
        }
        return TestHost.next(from, VideoPlayingActivity.class);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of a type under a view, the screen laid out as shown. */
    public static <T extends View> T find(View root, Class<T> type) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        TestHost.idle();
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
