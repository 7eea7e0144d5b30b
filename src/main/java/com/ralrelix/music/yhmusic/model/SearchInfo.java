/*
 * Holds one search response as seven typed lists and the page numbers. The lists reuse this
 * package's model types plus the instrument list type, so a song result is the same Music object
 * the rest of the app uses. Lists the response did not fill stay null, so callers should check the
 * list for their search type before use.
 */
package com.ralrelix.music.yhmusic.model;

import com.ralrelix.music.yhmusic.instrument.InstrumentBean;

import java.util.List;

/**
 * One page of search results; only the list of the searched type is filled.
 */
public class SearchInfo {
    private List<Music> songList;
    private List<AlbumInfo> albumList;
    private List<SingerList> singerList;
    private List<SongMenuList> songMenuList;
    private List<MvsInfo> movieList;
    private List<RadioListInfo> radioList;
    private List<InstrumentBean.InstrumentListBean> instrumentList;
    /**
     * Paging numbers belong to the page as a whole, not to any one list.
     */
    private int pageNum;
    private int dataNum;

    public List<Music> getSongList() {
        return songList;
    }

    public List<AlbumInfo> getAlbumList() {
        return albumList;
    }

    public List<SingerList> getSingerList() {
        return singerList;
    }

    public List<SongMenuList> getSongMenuList() {
        return songMenuList;
    }

    public List<MvsInfo> getMovieList() {
        return movieList;
    }

    public List<RadioListInfo> getRadioList() {
        return radioList;
    }

    public List<InstrumentBean.InstrumentListBean> getInstrumentList() {
        return instrumentList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getDataNum() {
        return dataNum;
    }
}
