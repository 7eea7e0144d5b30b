/*
 * Fragment that shows a song's purchase details: name, price in 雪币, singer, album and cover, all
 * read from the Music in its "music" argument. Its open-VIP text starts MyVipActivity. Views are
 * bound in onCreateView and unbound in onDestroyView. The fragment is registered on RxBus for the
 * same span.
 */
package com.ralrelix.music.yhmusic.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseFragment;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.personal.vip.MyVipActivity;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

/**
 * @Description : 购买单曲信息
 */

public class BuyMusicFragment extends BaseFragment {


    @BindView(R.id.song_img)
    ImageView songImg;

    @BindView(R.id.song_name)
    TextView songName;

    @BindView(R.id.song_price)
    TextView songPrice;

    @BindView(R.id.singer_name)
    TextView singerName;

    @BindView(R.id.album_name)
    TextView albumName;

    @BindView(R.id.open_vip)
    TextView openVip;

    Unbinder unbinder;

    private Music music;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_buy_music, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered for the life of the view; onDestroyView unregisters before unbinding.
        RxBus.get().register(this);
        if (getArguments() != null) {
            music = (Music) getArguments().getSerializable("music");
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        // Without a music argument, the layout keeps its default content.
        if (music == null) {
            return;
        }
        if (!BlankUtil.isBlank(music.getSongName())) {
            songName.setText(String.format("单曲《%s》", music.getSongName()));
        }
        // String.valueOf turns the price into text (5 becomes "5") before ViewUtils.setStyleText
        // styles it with the 雪币 unit.
        String price = String.valueOf(music.getPrice());
        songPrice.setText(ViewUtils.setStyleText(price, "", getActivity(), null, null, 20, 12, "雪币"));
        // Unlike the song name and album, the singer is not checked; a null name shows as
        // "歌手：null".
        singerName.setText(String.format("歌手：%s", music.getSingerName()));
        // A null or empty album hides the row instead of showing a bare label.
        if (music.getAlbumName() != null && music.getAlbumName().length() > 0) {
            albumName.setText(String.format("专辑：%s", music.getAlbumName()));
        } else {
            albumName.setVisibility(View.GONE);
        }
        // default_cover is passed as the fallback image.
        GlideHelper.setImageResource(songImg, music.getImage(), R.drawable.default_cover);
        openVip.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MyVipActivity.class));
        });
    }
}
