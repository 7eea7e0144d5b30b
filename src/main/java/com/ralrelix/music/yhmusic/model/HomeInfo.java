/*
 * Home page data: lists for songs, song menus, videos, singers, instruments, banners and radio,
 * plus paging numbers. Only songList, instrumentList, bannerList and the two numbers are set by
 * code here. songMenuList, movieList, singerList and radioList have getters but no setter or
 * constructor argument.
 */
package com.ralrelix.music.yhmusic.model;

import com.ralrelix.music.type.person.BannerInfo;
import com.ralrelix.music.yhmusic.instrument.InstrumentBean;

import java.util.List;

/**
 * 首页推荐数据
 */
public class HomeInfo {

    private List<Music> songList;
    private List<SongMenuList> songMenuList;
    private List<MvsInfo> movieList;
    private List<SingerList> singerList;
    private List<InstrumentBean.InstrumentListBean> instrumentList;
    private List<BannerInfo> bannerList;
    private List<RadioListInfo> radioList;
    private int pageNum;
    private int dataNum;
    /**
     * Leaves every list null and both numbers 0.
     */
    public HomeInfo() {
    }

    /**
     * Builds one page of songs. Num is stored as dataNum and all other lists stay null.
     */
    public HomeInfo(int pageNum, int Num, List<Music> songList) {
        this.pageNum = pageNum;
        this.dataNum = Num;
        this.songList = songList;
    }

    public int getDataNum() {
        return dataNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<InstrumentBean.InstrumentListBean> getInstrumentList() {
        return instrumentList;
    }

    public void setInstrumentList(List<InstrumentBean.InstrumentListBean> instrumentList) {
        this.instrumentList = instrumentList;
    }

    public List<BannerInfo> getBanner() {
        return bannerList;
    }

    public void setBanner(List<BannerInfo> banner) {
        bannerList = banner;
    }

    public List<RadioListInfo> getRadioList() {
        return radioList;
    }

    public List<SongMenuList> getSongMenuList() {
        return songMenuList;
    }

    public List<Music> getSongList() {
        return songList;
    }

    public List<MvsInfo> getMovieList() {
        return movieList;
    }

    /**
     * Returns songList, the same list that getSongList returns.
     */
    public List<Music> getSongMenu() {
        return songList;
    }

    public List<SingerList> getSingerList() {
        return singerList;
    }



}
