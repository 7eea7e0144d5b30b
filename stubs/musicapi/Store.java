/*
 * State of the stand-in music API server (MusicApiServer; a stand-in for the app's backend, not
 * served anywhere): the invented catalogue it ships (catalogue.json) and, in memory while it runs,
 * what users do. Builds replies in the JSON shapes (field names) of the app's model classes.
 */
package musicapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static final Comparator<JsonObject> HOT = Comparator.comparingInt((JsonObject o) -> i(o, "playNum")).reversed();
    static final Comparator<JsonObject> NEW = Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed();

    final String base;
    final JsonObject cat;
    final Map<Integer, JsonObject> songs, singers, albums, movies, radios, radioSongs = new LinkedHashMap<>(),
            instruments = new LinkedHashMap<>(), classifies, authors;
    /** Catalogue menus (no "private" member) and users' menus alike. */
    final Map<Integer, JsonObject> menus;
    /** Sub-label id to its group, for song labels and song-menu labels. */
    final Map<Integer, JsonObject> songLabelGroup = new HashMap<>(), menuLabelGroup = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> bySn = new HashMap<>();
    /** Phone to the last verification code sent to it. */
    final Map<String, String> codes = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    int nextUser = 10001, nextMenu = 1001, nextComment = 1, nextOrder = 1;

    static class User {
        int id, gender, balance, downloaded, favMenu;
        String phone, password, nickname, image = "", intro = "", platform;
        final Map<String, Set<Integer>> collects = new HashMap<>();
        final List<Integer> records = new ArrayList<>(), bought = new ArrayList<>();

        /** Ids collected under a type (songMenu, album, singer, radio, movie, comment; "like" for MV likes). */
        Set<Integer> collected(String type) {
            return collects.computeIfAbsent(type, k -> new LinkedHashSet<>());
        }
    }

    static class Comment {
        int id, userId, targetId;
        String type, content, time;
    }

    Store(String base) throws IOException {
        this.base = base;
        InputStream in = Store.class.getResourceAsStream("/musicapi/catalogue.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        cat = new JsonParser().parse(out.toString("UTF-8").replace("@/", base + "/")).getAsJsonObject();
        songs = index("songs", "songId");
        singers = index("singers", "singerId");
        albums = index("albums", "albumId");
        movies = index("movies", "movieId");
        radios = index("radios", "radioId");
        menus = index("songMenus", "songMenuId");
        classifies = index("songClassifies", "songClassifyId");
        authors = index("authors", "userId");
        for (JsonObject r : radios.values()) {
            for (JsonElement e : r.getAsJsonArray("radioSongs")) {
                e.getAsJsonObject().addProperty("radioId", i(r, "radioId"));
                radioSongs.put(i(e.getAsJsonObject(), "radioSongId"), e.getAsJsonObject());
            }
        }
        for (JsonElement n : cat.getAsJsonArray("nations")) {
            for (JsonElement e : n.getAsJsonObject().getAsJsonArray("instrumentList")) {
                e.getAsJsonObject().addProperty("nationalType", i(n.getAsJsonObject(), "nationalType"));
                instruments.put(i(e.getAsJsonObject(), "instrumentId"), e.getAsJsonObject());
            }
        }
        groups("songLabels", "songLabelId", songLabelGroup);
        groups("songMenuLabels", "songMenuLabelId", menuLabelGroup);
        for (JsonElement e : cat.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            newUser(s(a, "phone"), s(a, "password")).nickname = s(a, "nickname");
        }
    }

    private Map<Integer, JsonObject> index(String key, String idKey) {
        Map<Integer, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : cat.getAsJsonArray(key)) m.put(i(e.getAsJsonObject(), idKey), e.getAsJsonObject());
        return m;
    }

    private void groups(String key, String idKey, Map<Integer, JsonObject> into) {
        for (JsonElement g : cat.getAsJsonArray(key)) {
            for (JsonElement sub : g.getAsJsonObject().getAsJsonArray("subLabelList")) {
                sub.getAsJsonObject().addProperty("preLabelId", i(g.getAsJsonObject(), idKey));
                into.put(i(sub.getAsJsonObject(), idKey), g.getAsJsonObject());
            }
            g.getAsJsonObject().addProperty("preLabelId", 0);
        }
    }

    // ---- users ----

    User newUser(String phone, String password) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        users.put(u.id, u);
        // Every account has its liked-songs menu (private 1), the one the app's favourite button fills.
        u.favMenu = newMenu(u, "我喜欢的音乐", 1, -1);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    /** Logs the user in: a new token for the sn header. */
    JsonObject login(User u) {
        String sn = UUID.randomUUID().toString().replace("-", "");
        bySn.put(sn, u);
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.id);
        o.addProperty("sn", sn);
        return o;
    }

    int newMenu(User u, String name, int privacy, int nt) {
        JsonObject m = new JsonObject();
        m.addProperty("songMenuId", nextMenu);
        m.addProperty("songMenuName", name);
        m.addProperty("userId", u.id);
        m.addProperty("private", privacy);
        m.addProperty("nationalType", nt);
        m.addProperty("image", "");
        m.addProperty("intro", "");
        m.add("labelIds", new JsonArray());
        m.add("songIds", new JsonArray());
        m.addProperty("playNum", 0);
        m.addProperty("submitStatus", 0);
        m.addProperty("note", "");
        m.addProperty("createTime", now());
        m.addProperty("updateTime", now());
        menus.put(nextMenu, m);
        return nextMenu++;
    }

    /** How many users collected (or liked) an id under a type. */
    int count(String type, int id) {
        int n = 0;
        for (User u : users.values()) if (u.collected(type).contains(id)) n++;
        return n;
    }

    int flag(User u, String type, int id) {
        return u != null && u.collected(type).contains(id) ? 1 : 0;
    }

    /** The public card of a user or a catalogue author. */
    JsonObject person(int id) {
        User u = users.get(id);
        if (u == null) return authors.containsKey(id) ? pick(authors.get(id), "userId", "nickname", "image", "gender", "intro") : null;
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("image", u.image);
        o.addProperty("gender", u.gender);
        o.addProperty("intro", u.intro);
        return o;
    }

    /** The logged-in user's UserInfo, with the created menus of the music type (and the liked menu). */
    JsonObject userInfo(User u, int nt) {
        JsonObject o = person(u.id);
        o.addProperty("phone", u.phone);
        o.addProperty("vip", 0);
        o.addProperty("vipLevel", 0);
        o.addProperty("vipremain", 0);
        o.addProperty("vipExpire", "");
        o.addProperty("collectNum", u.collected("singer").size() + u.collected("album").size() + u.collected("movie").size());
        o.addProperty("collectRadioNum", u.collected("radio").size());
        o.addProperty("purchaseSongNum", u.bought.size());
        o.addProperty("downloadLimit", 50);
        o.addProperty("hasDownloaded", u.downloaded);
        o.add("createSongMenu", list(menus.values().stream().filter(m -> i(m, "userId") == u.id
                && (i(m, "private") == 1 || nt < 0 || i(m, "nationalType") == nt)).collect(Collectors.toList()), m -> menu(m, u)));
        o.add("collectSongMenu", list(collection(u, "songMenu", menus), m -> menu(m, u)));
        return o;
    }

    // ---- catalogue queries ----

    static boolean ofType(JsonObject o, int nt) {
        return nt < 0 || i(o, "nationalType") == nt;
    }

    /** Whether labelIds carry the label, or a sub-label of the group; 0 matches everything. */
    static boolean hasLabel(JsonObject o, int label, Map<Integer, JsonObject> groupOf, String idKey) {
        if (label == 0) return true;
        for (JsonElement e : o.getAsJsonArray("labelIds")) {
            JsonObject g = groupOf.get(e.getAsInt());
            if (e.getAsInt() == label || g != null && i(g, idKey) == label) return true;
        }
        return false;
    }

    List<JsonObject> songs(int nt, int label, Comparator<JsonObject> order) {
        return sorted(songs.values(), o -> ofType(o, nt) && hasLabel(o, label, songLabelGroup, "songLabelId"), order);
    }

    /** The menus anyone can browse: the catalogue's. */
    List<JsonObject> publicMenus(int nt, int label, Comparator<JsonObject> order) {
        return sorted(menus.values(), m -> !m.has("private") && ofType(m, nt) && hasLabel(m, label, menuLabelGroup, "songMenuLabelId"), order);
    }

    static List<JsonObject> sorted(Iterable<JsonObject> all, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all) if (keep.test(o)) l.add(o);
        if (order != null) l.sort(order);
        return l;
    }

    /** The entries of ids found in a map, in the order of ids. */
    static List<JsonObject> ids(Iterable<Integer> ids, Map<Integer, JsonObject> from) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : ids) if (from.containsKey(id)) l.add(from.get(id));
        return l;
    }

    /** A user's collection of a type, latest collected first. */
    List<JsonObject> collection(User u, String type, Map<Integer, JsonObject> from) {
        List<JsonObject> l = ids(u.collected(type), from);
        Collections.reverse(l);
        return l;
    }

    static List<JsonObject> where(Map<Integer, JsonObject> from, String key, int value) {
        return sorted(from.values(), o -> i(o, key) == value, null);
    }

    boolean songHasInstrument(int songId, int instrumentId) {
        JsonObject s = songs.get(songId);
        return s != null && s.getAsJsonArray("instrumentIds").contains(new JsonPrimitive(instrumentId));
    }

    List<JsonObject> songsOf(String kind, int id) {
        if (kind.equals("songMenu")) return menus.containsKey(id) ? ids(ints(menus.get(id).getAsJsonArray("songIds")), songs) : null;
        if (kind.equals("instrument")) return sorted(songs.values(), o -> songHasInstrument(i(o, "songId"), id), null);
        if (kind.equals("songClassify")) return where(songs, "songClassifyId", id);
        return kind.equals("singer") || kind.equals("album") ? where(songs, kind + "Id", id) : null;
    }

    List<JsonObject> albumsOf(String kind, int id) {
        if (kind.equals("singer")) return sorted(albums.values(), a -> i(a, "singerId") == id
                || where(songs, "albumId", i(a, "albumId")).stream().anyMatch(s -> i(s, "singerId") == id), NEW);
        if (kind.equals("instrument")) return sorted(albums.values(), a -> where(songs, "albumId", i(a, "albumId")).stream()
                .anyMatch(s -> songHasInstrument(i(s, "songId"), id)), NEW);
        return null;
    }

    List<JsonObject> moviesOf(String kind, int id) {
        if (kind.equals("singer")) return sorted(movies.values(), m -> i(m, "singerId") == id, NEW);
        if (kind.equals("instrument")) return sorted(movies.values(), m -> songHasInstrument(i(m, "songId"), id), NEW);
        return null;
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsInt());
        return l;
    }

    JsonArray banners(String place, int nt, int max) {
        List<JsonObject> l = sorted(jsonObjects(cat.getAsJsonArray("banners")), b -> s(b, "place").equals(place) && ofType(b, nt), null);
        return list(max > 0 && l.size() > max ? l.subList(0, max) : l, b -> pick(b, "image", "url", "messageId", "messageType"));
    }

    static List<JsonObject> jsonObjects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    // ---- replies in the models' shapes ----

    String mediaUrl(String kind, int id, String quality) {
        return base + "/media/" + kind + "/" + id + ".wav" + (quality == null ? "" : "?quality=" + quality);
    }

    /** model.Music */
    JsonObject music(JsonObject s, User u) {
        int id = i(s, "songId");
        JsonObject singer = singers.get(i(s, "singerId")), album = albums.get(i(s, "albumId"));
        JsonArray quality = s.getAsJsonArray("qualityType");
        JsonObject o = pick(s, "songId", "songName", "singerId", "albumId", "movieId", "nationalType", "price", "qualityType", "duration");
        o.addProperty("singerName", s(singer, "singerName"));
        o.addProperty("albumName", s(album, "albumName"));
        o.addProperty("image", s(album, "image"));
        o.addProperty("lyric", base + "/lyric/" + id + ".lrc");
        o.addProperty("lyricCode", "utf-8");
        o.addProperty("fileName", s(singer, "singerName") + " - " + s(s, "songName") + ".wav");
        o.addProperty("qualityLevel", quality.get(quality.size() - 1).getAsString());
        o.addProperty("songClassifyName", s(classifies.get(i(s, "songClassifyId")), "songClassifyName"));
        // A song counts as collected when it is in the user's liked menu.
        o.addProperty("collectStatus", u != null && menus.get(u.favMenu).getAsJsonArray("songIds")
                .contains(new JsonPrimitive(id)) ? 1 : 0);
        o.addProperty("commentNum", commentsOn("song", id).size());
        return o;
    }

    /** model.SingerList (one singer) */
    JsonObject singer(JsonObject s, User u) {
        int id = i(s, "singerId");
        JsonObject o = pick(s, "singerId", "singerName", "image", "intro");
        o.addProperty("songNum", songsOf("singer", id).size());
        o.addProperty("albumNum", albumsOf("singer", id).size());
        o.addProperty("movieNum", moviesOf("singer", id).size());
        o.addProperty("collectStatus", flag(u, "singer", id));
        return o;
    }

    /** The packed singer list that the app's SingerParseUtil reads: "id,name,group,type,image;" sorted by group. */
    String packedSingers(int nt) {
        StringBuilder b = new StringBuilder();
        for (JsonObject s : sorted(singers.values(), o -> ofType(o, nt), Comparator.comparing((JsonObject o) -> s(o, "groupName")))) {
            b.append(i(s, "singerId")).append(',').append(s(s, "singerName")).append(',').append(s(s, "groupName")).append(',')
                    .append(i(s, "type")).append(',').append(s(s, "image").substring(base.length() + 1)).append(';');
        }
        return b.toString();
    }

    /** model.AlbumInfo */
    JsonObject album(JsonObject a, User u) {
        int id = i(a, "albumId");
        JsonObject o = pick(a, "albumId", "albumName", "singerId", "image", "intro");
        o.addProperty("singerName", s(singers.get(i(a, "singerId")), "singerName"));
        o.addProperty("songsnum", songsOf("album", id).size());
        o.addProperty("collectNum", count("album", id));
        o.addProperty("collectStatus", flag(u, "album", id));
        return o;
    }

    /** model.MvsInfo */
    JsonObject movie(JsonObject m, User u) {
        int id = i(m, "movieId");
        JsonObject o = pick(m, "movieId", "movieName", "image", "playNum", "createTime");
        o.addProperty("singerName", s(singers.get(i(m, "singerId")), "singerName"));
        o.addProperty("likeNum", count("like", id));
        o.addProperty("likeStatus", flag(u, "like", id));
        o.addProperty("collectNum", count("movie", id));
        o.addProperty("collectStatus", flag(u, "movie", id));
        return o;
    }

    /** model.SongMenuList (one menu). Catalogue menus are "private" 3: the app reads 1 as the liked menu, 0 and 2 as its own. */
    JsonObject menu(JsonObject m, User u) {
        int id = i(m, "songMenuId");
        JsonObject owner = person(i(m, "userId"));
        JsonObject o = pick(m, "songMenuId", "songMenuName", "image", "intro", "playNum", "nationalType", "createTime");
        o.addProperty("private", m.has("private") ? i(m, "private") : 3);
        o.addProperty("updateTime", m.has("updateTime") ? s(m, "updateTime") : s(m, "createTime"));
        o.addProperty("submitStatus", m.has("submitStatus") ? i(m, "submitStatus") : 0);
        o.addProperty("note", m.has("note") ? s(m, "note") : "");
        o.addProperty("editable", u != null && i(m, "userId") == u.id ? 1 : 0);
        o.addProperty("collectNum", count("songMenu", id));
        o.addProperty("collectStatus", flag(u, "songMenu", id));
        o.addProperty("commentNum", commentsOn("songMenu", id).size());
        o.addProperty("songNum", m.getAsJsonArray("songIds").size());
        o.addProperty("username", s(owner, "nickname"));
        o.add("userInfo", owner);
        JsonArray labels = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("labelIds")) {
            JsonObject g = menuLabelGroup.get(e.getAsInt());
            if (g == null) continue;
            JsonObject l = pick(g, "songMenuLabelId", "songMenuLabelName", "preLabelId");
            for (JsonElement sub : g.getAsJsonArray("subLabelList")) {
                if (i(sub.getAsJsonObject(), "songMenuLabelId") == e.getAsInt()) l.add("subLabelInfo", sub);
            }
            labels.add(l);
        }
        o.add("songMenuLabelList", labels);
        List<JsonObject> first = songsOf("songMenu", id);
        o.add("songList", list(first.subList(0, Math.min(3, first.size())), s -> {
            JsonObject b = pick(s, "songId", "songName");
            b.addProperty("singerName", s(singers.get(i(s, "singerId")), "singerName"));
            return b;
        }));
        return o;
    }

    /** model.RadioListInfo (one radio) */
    JsonObject radio(JsonObject r, User u) {
        int id = i(r, "radioId");
        JsonObject anchor = person(i(r, "userId"));
        JsonObject o = pick(r, "radioId", "radioName", "image", "intro", "playNum", "updateTime");
        o.addProperty("nickname", s(anchor, "nickname"));
        o.add("userInfo", anchor);
        o.addProperty("radioSongNum", r.getAsJsonArray("radioSongs").size());
        o.addProperty("collectStatus", flag(u, "radio", id));
        return o;
    }

    /** model.RadioListInfo.RadioSongs */
    JsonObject radioSong(JsonObject p) {
        return pick(p, "radioSongId", "name", "createTime", "playNum");
    }

    /** instrument.InstrumentBean.InstrumentListBean */
    JsonObject instrument(JsonObject x) {
        int id = i(x, "instrumentId");
        JsonObject o = pick(x, "instrumentId", "instrumentName", "icon", "image", "intro", "nationalType");
        o.addProperty("songNum", songsOf("instrument", id).size());
        o.addProperty("albumNum", albumsOf("instrument", id).size());
        o.addProperty("movieNum", moviesOf("instrument", id).size());
        return o;
    }

    List<Comment> commentsOn(String type, int id) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.type.equals(type) && c.targetId == id) l.add(0, c);
        return l;
    }

    /** model.CommentList (one comment) */
    JsonObject comment(Comment c, User u) {
        JsonObject who = person(c.userId), o = new JsonObject();
        o.addProperty("commentid", c.id);
        o.addProperty("content", c.content);
        o.addProperty("nickname", s(who, "nickname"));
        o.addProperty("userId", c.userId);
        o.addProperty("image", s(who, "image"));
        o.addProperty("publish_time", c.time);
        o.addProperty("likeNum", count("comment", c.id));
        o.addProperty("collectStatus", flag(u, "comment", c.id));
        return o;
    }

    /** What a share points at: title, content, image, play URL and page, or null when there is no such thing. */
    JsonObject share(String type, int id) {
        String title, content, image, play = null;
        JsonObject x;
        switch (type) {
            case "song":
                if ((x = songs.get(id)) == null) return null;
                JsonObject m = music(x, null);
                title = s(m, "songName"); content = s(m, "singerName"); image = s(m, "image"); play = mediaUrl("song", id, null);
                break;
            case "radioSong":
                if ((x = radioSongs.get(id)) == null) return null;
                JsonObject r = radios.get(i(x, "radioId"));
                title = s(x, "name"); content = s(r, "radioName"); image = s(r, "image"); play = mediaUrl("radioSong", id, null);
                break;
            case "movie":
                if ((x = movies.get(id)) == null) return null;
                title = s(x, "movieName"); content = s(singers.get(i(x, "singerId")), "singerName"); image = s(x, "image");
                play = mediaUrl("movie", id, null);
                break;
            case "songMenu":
                if ((x = menus.get(id)) == null) return null;
                title = s(x, "songMenuName"); content = s(x, "intro"); image = s(x, "image");
                break;
            case "album":
                if ((x = albums.get(id)) == null) return null;
                title = s(x, "albumName"); content = s(x, "intro"); image = s(x, "image");
                break;
            case "singer":
                if ((x = singers.get(id)) == null) return null;
                title = s(x, "singerName"); content = s(x, "intro"); image = s(x, "image");
                break;
            case "radio":
                if ((x = radios.get(id)) == null) return null;
                title = s(x, "radioName"); content = s(x, "intro"); image = s(x, "image");
                break;
            default:
                return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("shareTitle", title);
        o.addProperty("shareContent", content);
        o.addProperty("shareImage", image);
        o.addProperty("playUrl", play);
        o.addProperty("shareUrl", base + "/share/" + type + "/" + id);
        return o;
    }

    // ---- helpers ----

    /** One page of a list under key, with pageNum (the page count) and dataNum (the total), as the app's wrappers carry them. */
    static JsonObject page(String key, List<JsonObject> all, int cur, int size, Function<JsonObject, JsonElement> f) {
        int total = all.size();
        if (size <= 0) size = Math.max(total, 1);
        int from = Math.min(Math.max(cur - 1, 0) * size, total);
        JsonObject o = new JsonObject();
        o.add(key, list(all.subList(from, Math.min(from + size, total)), f));
        o.addProperty("pageNum", (total + size - 1) / size);
        o.addProperty("dataNum", total);
        return o;
    }

    static <T> JsonArray list(List<T> l, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : l) a.add(f.apply(t));
        return a;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    static int i(JsonObject o, String k) {
        return o != null && o.has(k) ? o.get(k).getAsInt() : 0;
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
