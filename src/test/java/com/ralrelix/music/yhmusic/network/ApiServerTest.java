/*
 * Checks that the recommended-songs endpoint follows the music type held by CacheManager. Type 0
 * and type 1 must each return songs of that national type, and no song id may appear in both
 * lists. The helper sets the type before each blocking request, so the two calls run strictly one
 * after the other.
 */
package com.ralrelix.music.yhmusic.network;

import static org.junit.Assert.*;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.utils.PackageUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ApiServerTest extends AppTest {

    /**
     * The type goes on the CacheManager singleton before the request is made, and blockingFirst
     * waits for the server's answer. Each call therefore sees only the type it was given.
     */
    private static List<Music> recommended(int type) {
        CacheManager.getInstance().setTypeLangId(type);
        return NetworkManager.getWebService().getRecommendSongs(1, 10, 0)
                .compose(ResponseTransformer.handleResult()).blockingFirst().getSongList();
    }

    @Test
    public void homeRecommendationsFollowTheMusicType() {
        PackageUtil.init(Robolectric.buildActivity(android.app.Activity.class).get());
        Set<Long> tibetan = new HashSet<>();
        for (Music music : recommended(0)) {
            assertEquals(0, music.getNationalType());
            tibetan.add(music.getSongId());
        }
        List<Music> flower = recommended(1);
        // Emptiness is checked only after both lists are in, because an empty type-0 list would
        // make the disjointness loop below pass without checking anything.
        assertFalse(tibetan.isEmpty());
        assertFalse(flower.isEmpty());
        for (Music music : flower) {
            assertEquals(1, music.getNationalType());
            assertFalse(tibetan.contains(music.getSongId()));
        }
    }
}
