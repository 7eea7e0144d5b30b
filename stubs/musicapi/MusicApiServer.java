/*
 * Stand-in for the app's backend (the real one is not served anywhere): a small working music API
 * on the JDK's HTTP server and Gson, listening on 127.0.0.1. It answers the paths of the app's
 * network/request/WebService in the envelope the app reads (code, msg, data), from an invented
 * catalogue (catalogue.json) and an in-memory record of what users do (Store). Verification codes
 * go to the log instead of an SMS, payments never complete, and media URLs lead to short tones the
 * server makes itself. Start it with start(port) or `java musicapi.MusicApiServer PORT`; the app
 * finds it through the system property api.host.
 */
package musicapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import musicapi.Store.Comment;
import musicapi.Store.User;

import static musicapi.Store.HOT;
import static musicapi.Store.NEW;
import static musicapi.Store.i;
import static musicapi.Store.ofType;
import static musicapi.Store.page;
import static musicapi.Store.s;

public class MusicApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store s;
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        String method;
        Pattern pattern;
        List<String> names;
        boolean auth;
        Handler handler;
    }

    /** One request: path variables, query/form/multipart fields, uploaded files, the user of the sn header, the music type. */
    static final class Req {
        final Map<String, String> vars = new HashMap<>(), params = new HashMap<>(), fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Map<String, String> headers;
        User user;
        int nt = -1;

        String p(String k) {
            return params.get(k);
        }

        String header(String k) {
            return headers.get(k.toLowerCase());
        }

        int i(String k, int def) {
            String v = params.get(k);
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        }

        int v(String k) {
            return Integer.parseInt(vars.get(k));
        }

        /** All the numbers in a field, e.g. "[3,7]" gives 3 and 7; "[null]" gives none. */
        List<Integer> ids(String k) {
            List<Integer> l = new ArrayList<>();
            Matcher m = Pattern.compile("-?\\d+").matcher(params.get(k) == null ? "" : params.get(k));
            while (m.find()) l.add(Integer.parseInt(m.group()));
            return l;
        }
    }

    /** The envelope the app's network.response.Response reads. */
    static final class Env {
        final int code;
        final String msg;
        final JsonElement data;

        Env(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A read: 200 with the data. */
    static Env ok(JsonElement data) {
        return new Env(200, "成功", data);
    }

    /** A change: 201 (what the app's callers check), with data so that ResponseTransformer emits it. */
    static Env done(String msg) {
        return new Env(201, msg, new JsonObject());
    }

    static Env fail(int code, String msg) {
        return new Env(code, msg, null);
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private MusicApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        routes();
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0: any free port). */
    public static MusicApiServer start(int port) throws IOException {
        return new MusicApiServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The loaded catalogue, e.g. to change the update info ("update") while it runs. */
    public JsonObject catalogue() {
        return s.cat;
    }

    /** The last verification code sent to a phone (the SMS stand-in's log line), or null. */
    public String lastCode(String phone) {
        return s.codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        MusicApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Music API server on http://127.0.0.1:" + server.getPort());
    }

    private void on(String method, String path, boolean auth, Handler h) {
        Route r = new Route();
        r.method = method;
        r.auth = auth;
        r.handler = h;
        r.names = new ArrayList<>();
        StringBuilder re = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)(?::([^}]+))?}").matcher(path);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append('(').append(m.group(2) != null ? m.group(2) : "[^/]+").append(')');
            r.names.add(m.group(1));
            last = m.end();
        }
        r.pattern = Pattern.compile(re.append(Pattern.quote(path.substring(last))).toString());
        routes.add(r);
    }

    private void routes() {
        // ---- home and catalogue ----
        on("GET", "/api/recommend/banner", false, r -> ok(obj("bannerList", s.banners("home", r.nt, 0))));
        on("GET", "/api/recommend/song", false, r -> ok(songPage(r, s.songs(r.nt, r.i("songLabelId", 0), HOT))));
        on("GET", "/api/recommend/newSong", false, r -> ok(songPage(r, s.songs(r.nt, r.i("songLabelId", 0), NEW))));
        on("GET", "/api/recommend/songMenu", false, r -> ok(page("songMenuList", s.publicMenus(r.nt, 0, HOT),
                r.i("curPage", 1), r.i("pageSize", 0), m -> s.menu(m, r.user))));
        on("GET", "/api/recommend/movie", false, r -> ok(page("movieList", Store.sorted(s.movies.values(), m -> ofType(m, r.nt), HOT),
                r.i("curPage", 1), r.i("pageSize", 0), m -> s.movie(m, r.user))));
        on("GET", "/api/song/new", false, r -> ok(page("songList", s.songs(r.nt, 0, NEW), 1, 0, o -> s.music(o, r.user))));
        on("GET", "/api/song/download", true, r -> {
            JsonArray urls = new JsonArray();
            for (int id : r.ids("songIdList")) {
                JsonObject song = s.songs.get(id);
                if (song == null) return fail(402, "歌曲不存在");
                JsonObject u = new JsonObject();
                u.addProperty("songId", id);
                u.addProperty("playUrl", s.mediaUrl("song", id, quality(song, r.p("qualityType"))));
                urls.add(u);
            }
            r.user.downloaded += urls.size();
            return ok(obj("playUrlList", urls));
        });
        on("GET", "/api/song/{id}/play", false, r -> {
            JsonObject song = s.songs.get(r.v("id"));
            if (song == null) return fail(402, "歌曲不存在");
            JsonObject o = new JsonObject();
            o.addProperty("songId", r.v("id"));
            o.addProperty("playUrl", s.mediaUrl("song", r.v("id"), quality(song, r.p("qualityType"))));
            return ok(o);
        });
        on("GET", "/api/song/{id}", false, r -> s.songs.containsKey(r.v("id")) ? ok(s.music(s.songs.get(r.v("id")), r.user)) : fail(402, "歌曲不存在"));
        on("GET", "/api/radioSong/playUrl", false, r -> playUrl(s.radioSongs.get(r.i("radioSongId", 0)), "radioSong", r.i("radioSongId", 0)));
        on("GET", "/api/radioSong/{id}", false, r -> s.radioSongs.containsKey(r.v("id")) ? ok(s.radioSong(s.radioSongs.get(r.v("id")))) : fail(402, "节目不存在"));
        on("GET", "/api/movie/playUrl", false, r -> playUrl(s.movies.get(r.i("movieId", 0)), "movie", r.i("movieId", 0)));
        on("GET", "/api/movie/{id}", false, r -> s.movies.containsKey(r.v("id")) ? ok(s.movie(s.movies.get(r.v("id")), r.user)) : fail(402, "MV不存在"));
        on("GET", "/api/movie", false, r -> {
            int classify = r.i("movieClassifyId", 0);
            return ok(page("movieList", Store.sorted(s.movies.values(), m -> ofType(m, r.nt) && (classify == 0 || i(m, "movieClassifyId") == classify), NEW),
                    r.i("curPage", 1), r.i("pageSize", 0), m -> s.movie(m, r.user)));
        });
        on("GET", "/api/movieClassify", false, r -> ok(obj("movieClassifyList", s.cat.get("movieClassifies"))));
        on("GET", "/api/instrument", false, r -> {
            JsonArray nations = new JsonArray();
            for (JsonElement e : s.cat.getAsJsonArray("nations")) {
                JsonObject n = e.getAsJsonObject();
                if (!ofType(n, r.nt)) continue;
                JsonObject o = Store.pick(n, "nationalName", "nationalType");
                o.add("instrumentList", Store.list(Store.jsonObjects(n.getAsJsonArray("instrumentList")), s::instrument));
                o.addProperty("instrumentNum", n.getAsJsonArray("instrumentList").size());
                nations.add(o);
            }
            return ok(obj("nationalList", nations));
        });
        on("GET", "/api/instrument/{id}", false, r -> s.instruments.containsKey(r.v("id")) ? ok(s.instrument(s.instruments.get(r.v("id")))) : fail(402, "乐器不存在"));
        on("GET", "/api/songClassify", false, r -> ok(obj("songClassifyList", Store.list(
                Store.sorted(s.classifies.values(), c -> ofType(c, r.nt), null), c -> {
                    JsonObject o = Store.pick(c, "songClassifyId", "songClassifyName", "nationalType");
                    o.addProperty("typeid", i(c, "nationalType"));
                    o.addProperty("typename", i(c, "nationalType") == 0 ? "藏族" : "花儿");
                    return o;
                }))));
        on("GET", "/api/songClassify/{id}/song/rank", false, r -> {
            List<JsonObject> l = s.songsOf("songClassify", r.v("id"));
            l.sort(HOT);
            return ok(page("songList", l.subList(0, Math.min(10, l.size())), 1, 0, o -> s.music(o, r.user)));
        });
        on("GET", "/api/songClassify/{id}/song", false, r -> ok(songPage(r, s.songsOf("songClassify", r.v("id")))));
        on("GET", "/api/songLabel", false, r -> ok(obj("songLabelList", s.cat.get("songLabels"))));
        on("GET", "/api/songMenuLabel", false, r -> ok(obj("songMenuLabelList", s.cat.get("songMenuLabels"))));
        on("GET", "/api/songMenuLabel/hot", false, r -> {
            JsonArray hot = new JsonArray();
            for (JsonElement id : s.cat.getAsJsonArray("hotSongMenuLabelIds")) {
                JsonObject g = s.menuLabelGroup.get(id.getAsInt());
                for (JsonElement sub : g.getAsJsonArray("subLabelList")) {
                    if (i(sub.getAsJsonObject(), "songMenuLabelId") == id.getAsInt()) hot.add(sub);
                }
            }
            return ok(obj("songMenuLabelList", hot));
        });
        on("GET", "/api/songMenu", false, r -> ok(page("songMenuList", s.publicMenus(r.nt, r.i("songMenuLabelId", 0),
                "recommend".equals(r.p("songMenuSort")) ? HOT : NEW), r.i("curPage", 1), r.i("pageSize", 0), m -> s.menu(m, r.user))));
        on("GET", "/api/songMenu/{id}", false, r -> s.menus.containsKey(r.v("id")) ? ok(s.menu(s.menus.get(r.v("id")), r.user)) : fail(402, "歌单不存在"));
        on("GET", "/api/songMenu/{id}/song", false, r -> {
            List<JsonObject> l = s.songsOf("songMenu", r.v("id"));
            if (l == null) return fail(402, "歌单不存在");
            JsonObject o = songPage(r, l);
            // The app reads a whole menu from songListStr: the songs as a JSON array in a string.
            o.addProperty("songListStr", GSON.toJson(Store.list(l, x -> s.music(x, r.user))));
            return ok(o);
        });
        on("GET", "/api/radio/{id}/radioSong", false, r -> {
            JsonObject radio = s.radios.get(r.v("id"));
            return radio == null ? fail(402, "电台不存在") : ok(page("radioSongList", Store.jsonObjects(radio.getAsJsonArray("radioSongs")),
                    r.i("curPage", 1), r.i("pageSize", 0), s::radioSong));
        });
        on("GET", "/api/radio/{id}", false, r -> s.radios.containsKey(r.v("id")) ? ok(s.radio(s.radios.get(r.v("id")), r.user)) : fail(402, "电台不存在"));
        on("GET", "/api/radio", false, r -> {
            int classify = r.i("radioClassifyId", 0);
            Comparator<JsonObject> order = "hot".equals(r.p("radioSort")) ? HOT
                    : "new".equals(r.p("radioSort")) ? Comparator.comparing((JsonObject o) -> s(o, "updateTime")).reversed() : null;
            JsonObject o = page("radioList", Store.sorted(s.radios.values(), x -> ofType(x, r.nt) && (classify == 0 || i(x, "radioClassifyId") == classify), order),
                    r.i("curPage", 1), r.i("pageSize", 0), x -> s.radio(x, r.user));
            o.add("bannerList", s.banners("radio", r.nt, r.i("bannerNum", 0)));
            return ok(o);
        });
        on("GET", "/api/radioClassify", false, r -> ok(page("radioClassifyList", Store.jsonObjects(s.cat.getAsJsonArray("radioClassifies")),
                r.i("curPage", 1), r.i("pageSize", 0), x -> x)));
        on("GET", "/api/album", false, r -> ok(page("albumList", Store.sorted(s.albums.values(), a -> ofType(a, r.nt),
                Comparator.comparing((JsonObject a) -> s(a, "publishTime")).reversed()), r.i("curPage", 1), r.i("pageSize", 0), a -> s.album(a, r.user))));
        on("GET", "/api/album/{id}", false, r -> s.albums.containsKey(r.v("id")) ? ok(s.album(s.albums.get(r.v("id")), r.user)) : fail(402, "专辑不存在"));
        on("GET", "/api/singer", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("singerListStr", s.packedSingers(r.nt));
            o.addProperty("imageHost", s.base + "/");
            o.add("hotSingerList", Store.list(Store.sorted(s.singers.values(), x -> ofType(x, r.nt) && x.get("hot").getAsBoolean(), null), x -> s.singer(x, r.user)));
            // Recently listened: the singers of the user's play records, latest first.
            Set<JsonObject> recent = new LinkedHashSet<>();
            for (int k = r.user == null ? -1 : r.user.records.size() - 1; k >= 0 && recent.size() < 6; k--) {
                JsonObject singer = s.singers.get(i(s.songs.get(r.user.records.get(k)), "singerId"));
                if (singer != null && ofType(singer, r.nt)) recent.add(singer);
            }
            o.add("recentListenList", Store.list(new ArrayList<>(recent), x -> s.singer(x, r.user)));
            return ok(o);
        });
        on("GET", "/api/singer/{id}", false, r -> s.singers.containsKey(r.v("id")) ? ok(s.singer(s.singers.get(r.v("id")), r.user)) : fail(402, "歌手不存在"));
        on("GET", "/api/{type:singer|album|instrument}/{id:\\d+}/song", false, r -> {
            List<JsonObject> l = s.songsOf(r.vars.get("type"), r.v("id"));
            return l == null ? fail(402, "参数错误") : ok(songPage(r, l));
        });
        on("GET", "/api/{type:singer|instrument}/{id:\\d+}/album", false, r -> {
            List<JsonObject> l = s.albumsOf(r.vars.get("type"), r.v("id"));
            return l == null ? fail(402, "参数错误") : ok(page("albumList", l, r.i("curPage", 1), r.i("pageSize", 0), a -> s.album(a, r.user)));
        });
        on("GET", "/api/{type:singer|instrument}/{id:\\d+}/movie", false, r -> {
            List<JsonObject> l = s.moviesOf(r.vars.get("type"), r.v("id"));
            return l == null ? fail(402, "参数错误") : ok(page("movieList", l, r.i("curPage", 1), r.i("pageSize", 0), m -> s.movie(m, r.user)));
        });
        on("GET", "/api/search/tips", false, r -> {
            String key = r.p("keyWords") == null ? "" : r.p("keyWords").trim();
            Set<String> tips = new LinkedHashSet<>();
            for (String kind : new String[]{"song", "singer", "album", "songMenu", "movie", "radio", "instrument"}) {
                for (JsonElement e : search(r, kind, key).entrySet().iterator().next().getValue().getAsJsonArray()) {
                    String name = kind.equals("songMenu") ? "songMenuName" : kind.equals("song") ? "songName" : kind + "Name";
                    if (tips.size() < 10) tips.add(s(e.getAsJsonObject(), name));
                }
            }
            return ok(obj("searchTipsList", GSON.toJsonTree(tips)));
        });
        on("GET", "/api/search/hot", false, r -> {
            JsonArray hot = new JsonArray();
            for (int t = 0; t < 2; t++) if (r.nt < 0 || r.nt == t) hot.addAll(s.cat.getAsJsonArray("hotSearches").get(t).getAsJsonArray());
            return ok(obj("hotSearchList", hot));
        });
        on("GET", "/api/search", false, r -> {
            JsonObject hits = search(r, r.p("messageType") == null ? "song" : r.p("messageType"), r.p("keyWords") == null ? "" : r.p("keyWords").trim());
            return hits == null ? fail(402, "不支持的搜索类型") : ok(hits);
        });
        on("GET", "/api/app/update", false, r -> {
            JsonObject up = s.cat.getAsJsonObject("update"), o = new JsonObject();
            o.addProperty("version", s(up, "version"));
            o.addProperty("message", s(up, "message"));
            o.addProperty("url", s(up, "url"));
            String app = r.header("version");
            o.addProperty("update", app != null && newer(s(up, "version"), app) ? 1 : 0);
            return ok(o);
        });

        // ---- accounts ----
        on("PUT", "/api/user/login", false, r -> {
            User u = s.userByPhone(r.p("phone"));
            return u != null && u.password.equals(r.p("password")) ? ok(s.login(u)) : fail(402, "手机号或密码错误");
        });
        on("POST", "/api/user/login/thirdParty", false, r -> {
            String key = r.p("platform") + ":" + r.p("unionId");
            User u = null;
            for (User x : s.users.values()) if (key.equals(x.platform)) u = x;
            if (u == null) {
                u = s.newUser("", "");
                u.platform = key;
                u.nickname = r.p("nickname") == null ? u.nickname : r.p("nickname");
                u.image = r.p("image") == null ? "" : r.p("image");
                u.gender = "1".equals(r.p("gender")) || "女".equals(r.p("gender")) ? 1 : 0;
            }
            return ok(s.login(u));
        });
        on("POST", "/api/user/{type:register|password}/validCode", false, r -> {
            String phone = r.p("phone");
            if (phone == null || !phone.matches("\\d{11}")) return fail(402, "手机号格式错误");
            boolean known = s.userByPhone(phone) != null;
            if (r.vars.get("type").equals("register") && known) return fail(402, "该手机号已注册");
            if (r.vars.get("type").equals("password") && !known) return fail(402, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            s.codes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return done("验证码已发送");
        });
        on("PUT", "/api/user/validCode", false, r -> {
            if (r.p("phone") == null || !String.valueOf(r.p("validCode")).equals(s.codes.get(r.p("phone")))) return fail(402, "验证码错误");
            JsonObject o = new JsonObject();
            o.addProperty("phone", r.p("phone"));
            o.addProperty("validCode", r.p("validCode"));
            return ok(o);
        });
        // Register, or set a new password (also resetPassword's POST /api/user/password), with the code sent.
        on("POST", "/api/user/{type:register|password}", false, r -> setPassword(r.vars.get("type"), r.p("phone"), r.p("validCode"), r.p("password")));
        on("PUT", "/api/user/password", true, r -> {
            if (!r.user.password.equals(r.p("oldPassword"))) return fail(402, "原密码错误");
            if (r.p("newPassword") == null || r.p("newPassword").length() < 6) return fail(402, "密码至少6位");
            r.user.password = r.p("newPassword");
            return done("密码已修改");
        });
        on("PUT", "/api/user/record", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("uid", r.user.id);
            o.addProperty("sn", r.header("sn"));
            return ok(o);
        });
        on("GET", "/api/user", true, r -> ok(s.userInfo(r.user, r.nt)));
        on("PUT", "/api/user", true, r -> {
            if (!r.files.isEmpty()) {
                r.user.image = upload(r);
                return done("上传成功");
            }
            if (r.p("nickname") != null) {
                if (r.p("nickname").trim().isEmpty()) return fail(402, "昵称不能为空");
                r.user.nickname = r.p("nickname").trim();
            }
            if (r.p("gender") != null) r.user.gender = r.i("gender", 0);
            return done("修改成功");
        });
        on("POST", "/api/user/feedback", true, r -> {
            if (r.p("content") == null || r.p("content").trim().isEmpty()) return fail(402, "反馈内容不能为空");
            s.feedback.add(r.user.id + ": " + r.p("content"));
            return done("感谢您的反馈");
        });

        // ---- purchases: orders are kept, never paid; the coin balance starts at zero ----
        on("GET", "/api/user/purchase", true, r -> {
            JsonObject song = s.songs.get(r.i("product", 0));
            if (!"song".equals(r.p("productType")) || song == null) return fail(402, "商品不存在");
            int price = (int) song.get("price").getAsFloat();
            JsonObject o = new JsonObject();
            o.addProperty("price", price);
            o.addProperty("snowGold", r.user.balance);
            o.addProperty("canBuy", r.user.balance >= price && !r.user.bought.contains(i(song, "songId")));
            return ok(o);
        });
        on("POST", "/api/user/purchase", true, this::purchase);
        on("GET", "/api/user/purchase/song", true, r -> ok(page("songList", Store.ids(r.user.bought, s.songs), 1, 0, o -> s.music(o, r.user))));
        on("GET", "/api/user/purchase/{type:member|snowGold}", true, r -> {
            String type = r.vars.get("type");
            JsonObject o = obj(type + "Info", s.cat.getAsJsonObject("products").get(type));
            o.addProperty("balance", r.user.balance);
            return ok(o);
        });
        on("GET", "/api/user/purchase/{orderNo}", true, r -> {
            JsonObject order = s.orders.get(r.vars.get("orderNo"));
            if (order == null || i(order, "userId") != r.user.id) return fail(402, "订单不存在");
            JsonObject o = new JsonObject();
            o.addProperty("paySuccess", i(order, "status") == 1);
            o.addProperty("paystatus", i(order, "status"));
            o.addProperty("price", i(order, "price"));
            return ok(o);
        });

        // ---- collections and likes ----
        on("POST", "/api/user/collect/{type}", true, r -> collect(r, r.vars.get("type"), batch(r), true));
        on("DELETE", "/api/user/collect/{type}", true, r -> collect(r, r.vars.get("type"), batch(r), false));
        on("POST", "/api/user/collect/{type}/{id}", true, r -> collect(r, r.vars.get("type"), Arrays.asList(r.v("id")), true));
        on("DELETE", "/api/user/collect/{type}/{id}", true, r -> collect(r, r.vars.get("type"), Arrays.asList(r.v("id")), false));
        on("GET", "/api/user/collect/album", true, r -> collection(r, "album", "albumList", s.albums, a -> s.album(a, r.user)));
        on("GET", "/api/user/collect/singer", true, r -> collection(r, "singer", "singerList", s.singers, x -> s.singer(x, r.user)));
        on("GET", "/api/user/collect/movie", true, r -> collection(r, "movie", "movieList", s.movies, m -> s.movie(m, r.user)));
        on("GET", "/api/user/collect/radio", true, r -> collection(r, "radio", "radioList", s.radios, x -> s.radio(x, r.user)));
        on("POST", "/api/user/like/movie/{mvId}", true, r -> like(r, true));
        on("DELETE", "/api/user/like/movie/{mvId}", true, r -> like(r, false));

        // ---- the user's song menus ----
        on("POST", "/api/user/songMenu", true, r -> {
            String name = r.p("songMenuName") == null ? "" : r.p("songMenuName").trim();
            if (name.isEmpty()) return fail(402, "歌单名不能为空");
            JsonObject o = new JsonObject();
            o.addProperty("songMenuId", s.newMenu(r.user, name, 2, Math.max(r.nt, 0)));
            // The app's callers check 200 for a created menu.
            return new Env(200, "创建成功", o);
        });
        on("DELETE", "/api/user/songMenu", true, r -> {
            for (int id : r.ids("songMenuIdList")) {
                JsonObject m = s.menus.get(id);
                if (m != null && i(m, "userId") == r.user.id && i(m, "private") != 1) s.menus.remove(id);
            }
            return done("删除成功");
        });
        on("PUT", "/api/user/songMenu/{id}", true, r -> {
            JsonObject m = own(r);
            if (m == null) return fail(402, "歌单不存在");
            if (!r.files.isEmpty()) {
                m.addProperty("image", upload(r));
            } else {
                if (r.p("songMenuName") != null && !r.p("songMenuName").trim().isEmpty()) m.addProperty("songMenuName", r.p("songMenuName").trim());
                if (r.p("songMenuLabelIdList") != null) {
                    List<Integer> labels = r.ids("songMenuLabelIdList");
                    labels.retainAll(s.menuLabelGroup.keySet());
                    m.add("labelIds", GSON.toJsonTree(labels.subList(0, Math.min(3, labels.size()))));
                }
                if (r.p("intro") != null) m.addProperty("intro", r.p("intro"));
            }
            m.addProperty("updateTime", Store.now());
            return done("修改成功");
        });
        on("POST", "/api/user/songMenu/{id}/song", true, r -> {
            JsonObject m = own(r);
            if (m == null) return fail(402, "歌单不存在");
            JsonArray songs = m.getAsJsonArray("songIds");
            for (int id : r.ids("songIdList")) {
                if (!s.songs.containsKey(id)) return fail(402, "歌曲不存在");
                if (!songs.contains(new JsonPrimitive(id))) songs.add(id);
            }
            m.addProperty("updateTime", Store.now());
            return done("已添加到歌单");
        });
        on("DELETE", "/api/user/songMenu/{id}/song", true, r -> {
            JsonObject m = own(r);
            if (m == null) return fail(402, "歌单不存在");
            for (int id : r.ids("songIdList")) m.getAsJsonArray("songIds").remove(new JsonPrimitive(id));
            m.addProperty("updateTime", Store.now());
            return done("已从歌单删除");
        });
        on("POST", "/api/user/songMenu/submit/{songMenuId}", true, r -> {
            JsonObject m = s.menus.get(r.v("songMenuId"));
            if (m == null || i(m, "userId") != r.user.id || i(m, "private") == 1) return fail(402, "该歌单不能投稿");
            if (m.getAsJsonArray("songIds").size() == 0) return fail(402, "歌单里还没有歌曲");
            // 2: submitted and waiting for review (nothing here reviews it).
            m.addProperty("submitStatus", 2);
            m.addProperty("submitTime", Store.now());
            return done("投稿成功，等待审核");
        });
        on("DELETE", "/api/user/songMenu/submit/{songMenuId}", true, r -> {
            JsonObject m = s.menus.get(r.v("songMenuId"));
            if (m == null || i(m, "userId") != r.user.id || i(m, "submitStatus") == 0) return fail(402, "该歌单没有投稿");
            m.addProperty("submitStatus", 0);
            return done("已撤回");
        });

        // ---- plays, comments, shares, other users ----
        on("POST", "/api/user/record/song/{id}", true, r -> {
            JsonObject song = s.songs.get(r.v("id"));
            if (song == null) return fail(402, "歌曲不存在");
            r.user.records.add(r.v("id"));
            song.addProperty("playNum", i(song, "playNum") + 1);
            return done("已记录");
        });
        on("POST", "/api/user/comment/{type}/{id}", true, r -> {
            if (s.share(r.vars.get("type"), r.v("id")) == null) return fail(402, "评论的内容不存在");
            if (r.p("content") == null || r.p("content").trim().isEmpty()) return fail(402, "评论内容不能为空");
            Comment c = new Comment();
            c.id = s.nextComment++;
            c.userId = r.user.id;
            c.type = r.vars.get("type");
            c.targetId = r.v("id");
            c.content = r.p("content").trim();
            c.time = Store.now();
            s.comments.add(c);
            return done("评论成功");
        });
        on("GET", "/api/user/comment/{type}/{id}", false, r -> {
            List<Comment> all = s.commentsOn(r.vars.get("type"), r.v("id"));
            int cur = r.i("curPage", 1), size = r.i("pageSize", 0);
            List<JsonObject> built = new ArrayList<>();
            for (Comment c : all) built.add(s.comment(c, r.user));
            JsonObject o = page("newcomment", built, cur, size, x -> x);
            // Hot comments, on the first page only: the three most liked.
            List<JsonObject> hot = Store.sorted(built, c -> i(c, "likeNum") > 0, Comparator.comparingInt((JsonObject c) -> i(c, "likeNum")).reversed());
            o.add("hotcomment", Store.list(cur == 1 ? hot.subList(0, Math.min(3, hot.size())) : hot.subList(0, 0), x -> x));
            return ok(o);
        });
        on("GET", "/api/user/share/{type}/{id}", false, r -> {
            JsonObject share = s.share(r.vars.get("type"), r.v("id"));
            return share == null ? fail(402, "分享的内容不存在") : ok(obj("shareInfo", share));
        });
        on("GET", "/api/user/{id:\\d+}", false, r -> {
            JsonObject p = s.person(r.v("id"));
            return p == null ? fail(402, "用户不存在") : ok(p);
        });
        on("GET", "/api/user/{id:\\d+}/{type}", false, r -> {
            int id = r.v("id");
            if (s.person(id) == null) return fail(402, "用户不存在");
            int cur = r.i("curPage", 1), size = r.i("pageSize", 0);
            if (r.vars.get("type").equals("songMenu")) {
                return ok(page("songMenuList", Store.sorted(s.menus.values(), m -> i(m, "userId") == id && i(m, "private") != 1, NEW),
                        cur, size, m -> s.menu(m, r.user)));
            }
            if (r.vars.get("type").equals("radio")) {
                return ok(page("radioList", Store.where(s.radios, "userId", id), cur, size, x -> s.radio(x, r.user)));
            }
            return fail(402, "参数错误");
        });

        // ---- files the replies point at ----
        on("GET", "/media/{kind:song|radioSong|movie}/{id:\\d+}.wav", false, r -> {
            String q = r.p("quality");
            return new Raw(200, "audio/wav", tone(r.v("id"), "SQ".equals(q) ? 44100 : "HQ".equals(q) ? 22050 : 8000));
        });
        on("GET", "/lyric/{id:\\d+}.lrc", false, r -> {
            JsonObject song = s.songs.get(r.v("id"));
            if (song == null) return new Raw(404, "text/plain", new byte[0]);
            StringBuilder b = new StringBuilder();
            for (JsonElement line : song.getAsJsonArray("lrc")) b.append(line.getAsString()).append('\n');
            return new Raw(200, "text/plain; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
        });
        on("GET", "/img/{name}", false, r -> new Raw(200, "image/png", picture(r.vars.get("name"))));
        on("GET", "/upload/{name}", false, r -> s.uploads.containsKey(r.vars.get("name"))
                ? new Raw(200, "image/jpeg", s.uploads.get(r.vars.get("name"))) : new Raw(404, "text/plain", new byte[0]));
        on("GET", "/share/{type}/{id}", false, r -> {
            JsonObject share = s.share(r.vars.get("type"), r.v("id"));
            return share == null ? new Raw(404, "text/plain", new byte[0]) : html(s(share, "shareTitle"), s(share, "shareContent"));
        });
        on("GET", "/page/{name}", false, r -> {
            JsonObject p = s.cat.getAsJsonObject("pages").getAsJsonObject(r.vars.get("name"));
            return p == null ? new Raw(404, "text/plain", new byte[0]) : html(s(p, "title"), s(p, "text"));
        });
    }

    // ---- handlers shared by several routes ----

    private JsonObject songPage(Req r, List<JsonObject> songs) {
        return page("songList", songs, r.i("curPage", 1), r.i("pageSize", 0), o -> s.music(o, r.user));
    }

    /** The quality asked for when the song has it, else "Common". */
    private static String quality(JsonObject song, String asked) {
        return asked != null && song.getAsJsonArray("qualityType").contains(new JsonPrimitive(asked)) ? asked : "Common";
    }

    private Env playUrl(JsonObject item, String kind, int id) {
        if (item == null) return fail(402, "内容不存在");
        item.addProperty("playNum", i(item, "playNum") + 1);
        return ok(obj("playUrl", new JsonPrimitive(s.mediaUrl(kind, id, null))));
    }

    private Env setPassword(String type, String phone, String code, String password) {
        if (phone == null || code == null || !code.equals(s.codes.get(phone))) return fail(402, "验证码错误");
        if (password == null || password.length() < 6) return fail(402, "密码至少6位");
        User u = s.userByPhone(phone);
        if (type.equals("register")) {
            if (u != null) return fail(402, "该手机号已注册");
            u = s.newUser(phone, password);
        } else {
            if (u == null) return fail(402, "该手机号未注册");
            u.password = password;
        }
        s.codes.remove(phone);
        return ok(s.login(u));
    }

    private Object purchase(Req r) throws Exception {
        String payType = r.p("payType"), productType = r.p("productType"), product = r.p("product");
        if ("song".equals(productType)) {
            JsonObject song = s.songs.get(r.i("product", 0));
            if (song == null) return fail(402, "歌曲不存在");
            if (r.user.bought.contains(i(song, "songId"))) return fail(402, "已购买过这首歌");
            if ("snowGold".equals(payType)) {
                int price = (int) song.get("price").getAsFloat();
                if (r.user.balance < price) return fail(402, "雪币余额不足");
                r.user.balance -= price;
            } else if ("member".equals(payType)) {
                return fail(402, "请先开通会员");
            } else {
                return fail(402, "不支持的支付方式");
            }
            r.user.bought.add(i(song, "songId"));
            return done("购买成功");
        }
        if (!("member".equals(productType) || "snowGold".equals(productType)) || !("wechat".equals(payType) || "alipay".equals(payType))) {
            return fail(402, "不支持的支付方式");
        }
        // The price of a listed product; any other coin amount costs one yuan a coin.
        int amount = r.i("product", 0), price = amount;
        for (JsonElement e : s.cat.getAsJsonObject("products").getAsJsonArray(productType)) {
            if (i(e.getAsJsonObject(), productType.equals("member") ? "days" : "snowGold") == amount) price = i(e.getAsJsonObject(), "price");
        }
        if (amount <= 0) return fail(402, "商品不存在");
        String orderNo = String.format("YH%d%04d", System.currentTimeMillis(), s.nextOrder++);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", r.user.id);
        order.addProperty("payType", payType);
        order.addProperty("productType", productType);
        order.addProperty("product", product);
        order.addProperty("price", price);
        order.addProperty("status", 0);
        s.orders.put(orderNo, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        // This is an unsigned query of three fields. An Alipay order string carries app_id,
        // biz_content, sign and the other signed parameters, so the Alipay SDK cannot pay with
        // this one.
        o.addProperty("payUrl", "out_trade_no=" + orderNo + "&total_amount=" + price + "&subject=" + productType);
        o.addProperty("appid", "WECHAT_APP_ID_PLACEHOLDER");
        o.addProperty("partnerid", "0000000000");
        o.addProperty("prepayid", "wx" + orderNo);
        o.addProperty("noncestr", Long.toHexString(random.nextLong()));
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        o.addProperty("package", "Sign=WXPay");
        // This is an MD5 of the order number and price alone. WeChat Pay computes the sign over
        // the sorted request fields together with the merchant key, so this value would not pass
        // WeChat's check.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((orderNo + price).getBytes(StandardCharsets.UTF_8));
        o.addProperty("sign", String.format("%032x", new java.math.BigInteger(1, md5)));
        return new Env(201, "订单已创建", o);
    }

    /** The ids of a batch collect: songMenuIdList and radioIdList. */
    private static List<Integer> batch(Req r) {
        List<Integer> l = r.ids("songMenuIdList");
        l.addAll(r.ids("radioIdList"));
        return l;
    }

    private Env collect(Req r, String type, List<Integer> ids, boolean add) {
        Map<Integer, JsonObject> from = type.equals("songMenu") ? s.menus : type.equals("album") ? s.albums : type.equals("singer") ? s.singers
                : type.equals("radio") ? s.radios : type.equals("movie") ? s.movies : null;
        for (int id : ids) {
            boolean exists = from != null ? from.containsKey(id) : type.equals("comment") && id > 0 && id < s.nextComment;
            if (!exists) return fail(402, "收藏的内容不存在");
        }
        if (add) r.user.collected(type).addAll(ids);
        else r.user.collected(type).removeAll(ids);
        return done(type.equals("comment") ? (add ? "点赞成功" : "已取消点赞") : (add ? "收藏成功" : "已取消收藏"));
    }

    private Env collection(Req r, String type, String key, Map<Integer, JsonObject> from, java.util.function.Function<JsonObject, JsonElement> f) {
        List<JsonObject> l = s.collection(r.user, type, from);
        JsonObject o = page(key, l, r.i("curPage", 1), r.i("pageSize", 0), f);
        o.addProperty("collectNum", l.size());
        return ok(o);
    }

    private Env like(Req r, boolean add) {
        int id = r.v("mvId");
        if (!s.movies.containsKey(id)) return fail(402, "MV不存在");
        if (add) r.user.collected("like").add(id);
        else r.user.collected("like").remove(id);
        return done(add ? "点赞成功" : "已取消点赞");
    }

    /** The request's song menu when the user owns it. */
    private JsonObject own(Req r) {
        JsonObject m = s.menus.get(r.v("id"));
        return m != null && i(m, "userId") == r.user.id ? m : null;
    }

    /** Keeps the uploaded image and answers its URL. */
    private String upload(Req r) {
        String field = r.files.keySet().iterator().next();
        String name = s.uploads.size() + 1 + "-" + r.fileNames.get(field).replaceAll("[^\\w.]", "");
        s.uploads.put(name, r.files.get(field));
        return s.base + "/upload/" + name;
    }

    /** One search kind over the catalogue of the music type: the matching page under the kind's list key. */
    private JsonObject search(Req r, String kind, String key) {
        int cur = r.i("curPage", 1), size = r.i("pageSize", 0);
        switch (kind) {
            case "song":
                return songPage(r, Store.sorted(s.songs.values(), o -> ofType(o, r.nt)
                        && (s(o, "songName").contains(key) || s(s.singers.get(i(o, "singerId")), "singerName").contains(key)), HOT));
            case "songClassify":
                return songPage(r, Store.sorted(s.songs.values(), o -> ofType(o, r.nt)
                        && s(s.classifies.get(i(o, "songClassifyId")), "songClassifyName").contains(key), HOT));
            case "singer":
                return page("singerList", Store.sorted(s.singers.values(), o -> ofType(o, r.nt) && s(o, "singerName").contains(key), null),
                        cur, size, o -> s.singer(o, r.user));
            case "album":
                return page("albumList", Store.sorted(s.albums.values(), o -> ofType(o, r.nt) && (s(o, "albumName").contains(key)
                        || s(s.singers.get(i(o, "singerId")), "singerName").contains(key)), NEW), cur, size, o -> s.album(o, r.user));
            case "movie":
                return page("movieList", Store.sorted(s.movies.values(), o -> ofType(o, r.nt) && (s(o, "movieName").contains(key)
                        || s(s.singers.get(i(o, "singerId")), "singerName").contains(key)), HOT), cur, size, o -> s.movie(o, r.user));
            case "songMenu":
                return page("songMenuList", Store.sorted(s.publicMenus(r.nt, 0, HOT), o -> s(o, "songMenuName").contains(key), null),
                        cur, size, o -> s.menu(o, r.user));
            case "radio":
                return page("radioList", Store.sorted(s.radios.values(), o -> ofType(o, r.nt) && s(o, "radioName").contains(key), HOT),
                        cur, size, o -> s.radio(o, r.user));
            case "instrument":
                return page("instrumentList", Store.sorted(s.instruments.values(), o -> ofType(o, r.nt) && s(o, "instrumentName").contains(key), null),
                        cur, size, s::instrument);
            default:
                return null;
        }
    }

    /** Whether version a is newer than b ("1.2.0" > "1.1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? Integer.parseInt(x[k].replaceAll("\\D", "0")) : 0, q = k < y.length ? Integer.parseInt(y[k].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    // ---- media made here ----

    /** Three seconds of a sine tone as 16-bit mono WAV; the pitch follows the id. */
    static byte[] tone(int id, int rate) {
        int n = rate * 3;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        double f = 220 * Math.pow(2, (id % 24) / 12.0);
        for (int k = 0; k < n; k++) b.putShort((short) (Math.sin(2 * Math.PI * f * k / rate) * 8000 * Math.min(1, (n - k) / (rate * 0.1))));
        return b.array();
    }

    /** A plain square picture whose colour follows the name. */
    static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Raw html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            reply = dispatch(ex);
        } catch (NumberFormatException e) {
            reply = fail(402, "参数错误");
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, "服务器错误");
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : null;
        if (raw == null) {
            Env env = (Env) reply;
            JsonObject o = new JsonObject();
            o.addProperty("code", env.code);
            o.addProperty("msg", env.msg);
            if (env.data != null) o.add("data", env.data);
            raw = new Raw(env.code == 404 ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) ex.getResponseBody().write(raw.body);
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r);
        if (type != null && type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        r.headers = new HashMap<>();
        for (String k : ex.getRequestHeaders().keySet()) r.headers.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
        r.user = r.header("sn") == null ? null : s.bySn.get(r.header("sn"));
        String nt = r.header("nationalType");
        r.nt = nt == null || nt.trim().isEmpty() ? -1 : Integer.parseInt(nt.trim());
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            for (int k = 0; k < route.names.size(); k++) r.vars.put(route.names.get(k), m.group(k + 1));
            if (route.auth && r.user == null) return fail(401, "请先登录");
            return route.handler.handle(r);
        }
        return fail(404, "接口不存在");
    }

    private static void form(String text, Req r) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body into text fields and files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0); at >= 0; ) {
            int start = at + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int k = from; k <= data.length - what.length; k++) {
            for (int j = 0; j < what.length; j++) if (data[k + j] != what[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
