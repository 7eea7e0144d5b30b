package com.ralrelix.music.yhmusic.singer;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.adapter.MyHeaderAdapter;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.main.my.MyMusicFragment;

/** The taps of this area's tests: from the home screen's buttons to lists of rows. */
public final class Ui {

    /** The main screen of the last start. */
    public static MainActivity main;

    private Ui() {
    }

    /** Starts the app, taps a button of the home tab and follows the screen it starts. */
    public static <T extends Activity> T fromHome(int button, Class<T> screen) {
        main = TestHost.startMain();
        main.findViewById(button).performClick();
        return TestHost.next(main, screen);
    }

    /** Starts the app and taps item `item` of the 我的 tab's header (0 local .. 5 bought), logged in. */
    public static <T extends Activity> T fromMy(int item, Class<T> screen) {
        main = TestHost.startMain();
        TestHost.login("13800000000", "123456");
        main.findViewById(R.id.bar_my).performClick();
        tap(myHeader(), item + 1);
        return TestHost.next(main, screen);
    }

    /** The 我的 tab's header list: local, download, recent, collect, radio, bought. */
    public static RecyclerView myHeader() {
        View outer = fragment(main, MyMusicFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        layout(outer);
        return list(outer, MyHeaderAdapter.class);
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list under `root` whose rows the given adapter class makes. */
    public static RecyclerView list(View root, Class<?> adapterType) {
        if (root instanceof RecyclerView && adapterType.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static BaseQuickAdapter<?, ?> adapter(View list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    /** Waits until the list's adapter holds `rows` data rows. */
    public static BaseQuickAdapter<?, ?> rows(View list, int rows) {
        TestHost.waitFor(rows + " rows", () -> adapter(list) != null && adapter(list).getData().size() == rows);
        return adapter(list);
    }

    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** Lays the list out and taps the row at the adapter position, as a finger would. */
    public static void tap(View list, int position) {
        layout(list);
        RecyclerView.ViewHolder row = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        if (row != null) {
            row.itemView.performClick();
        }
        TestHost.idle();
    }
}
