// Stands in for the app's own HTTP API server, which can't be had: the endpoints that
// com.sl.whale.api.ApiClient calls through the Api*Service interfaces (/v2/..., /mp/lumos-whale/v1/...
// or /v1/... after ApiClient's env rewrite, /api/v1|v2/...), plus the object storage that uploads are
// PUT to (/oss/{bucket}/{key}) and the media files it hands out (/files/...). A small HTTP server on
// 127.0.0.1 (port from the system property whale.api.port, default 0 = any free port) that answers
// in the app's BaseResp envelope {"status","msg","result"} ("0" ok, "2000" login needed or token
// unknown, "1" refused with a message) and keeps all its state in memory (see Store).
// Works are sent with the property names of the app's UserWorkResp as keys (id, user_id, song_id,
// song_title, user_video_name, user_name, user_head_url, cover, first_frame, video_url, message,
// thumbupCount, commentCount, playedCount, sharedCount, isThumbup, isConcerned, isPrivate, ...).
// SMS codes are not sent anywhere: they are printed and kept in smsCode(phone), like an outbox.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import apiserver.Store.Attempt;
import apiserver.Store.Comment;
import apiserver.Store.Message;
import apiserver.Store.Packet;
import apiserver.Store.Song;
import apiserver.Store.Thumb;
import apiserver.Store.Topic;
import apiserver.Store.User;
import apiserver.Store.WavGen;
import apiserver.Store.Work;

import static apiserver.Json.m;

public final class ApiServer {

    /** The setting the app reads its API base address from. */
    public static final String URL_PROPERTY = "whale.api.url";
    /** The setting the OSS stand-in reads the object storage address from. */
    public static final String OSS_PROPERTY = "whale.oss.url";
    static final String BUCKET = "whale";
    static final String REGION = "oss-local";

    interface Route {
        Object answer(Req r) throws Refused;
    }

    static final class Refused extends Exception {
        final String status;

        Refused(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: query and form fields together, and the user its usertoken names. */
    final class Req {
        final Map<String, String> p;
        final User me;

        Req(Map<String, String> p) {
            this.p = p;
            this.me = store.tokens.get(p.getOrDefault("usertoken", ""));
        }

        String s(String k) { return p.getOrDefault(k, "").trim(); }

        String need(String k) throws Refused {
            if (s(k).isEmpty()) throw refuse("缺少参数 " + k);
            return s(k);
        }

        long l(String k, long d) {
            try {
                return s(k).isEmpty() ? d : Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        int i(String k, int d) { return (int) l(k, d); }

        User user() throws Refused {
            if (me == null) throw new Refused("2000", "请先登录");
            return me;
        }

        /** Offset paging (start, length) over a list. */
        <T> List<T> page(List<T> all, int defLength) {
            return slice(all, i("start", 0), i("length", defLength));
        }

        /** Page-number paging (page_num from 1, page_size) over a list. */
        <T> List<T> pageNum(List<T> all, int firstPage) {
            int size = i("page_size", 20);
            return slice(all, (Math.max(firstPage, i("page_num", firstPage)) - firstPage) * size, size);
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final Store store = new Store();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store.seed();
        users(); follows(); works(); comments(); topics(); songs(); search(); messages(); wallet(); uploads(); game();
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0: any free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /**
     * Starts a server at port whale.api.port (default 0) and, unless already set, points the app
     * (whale.api.url) and the OSS stand-in (whale.oss.url) at it until it stops.
     */
    public static ApiServer startForApp() throws IOException {
        ApiServer server = start(Integer.getInteger("whale.api.port", 0));
        if (System.getProperty(URL_PROPERTY) == null) System.setProperty(URL_PROPERTY, server.url());
        if (System.getProperty(OSS_PROPERTY) == null) System.setProperty(OSS_PROPERTY, server.url() + "oss");
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server stand-in at " + start(Integer.getInteger("whale.api.port", 0)).url());
    }

    /** The base address, ending in "/". */
    public String url() { return store.baseUrl + "/"; }

    /** The last SMS code "sent" to a phone, or null. */
    public synchronized String smsCode(String phone) { return store.smsCodes.get(phone); }

    /** Stops the server; the app's addresses that startForApp pointed at it go too, so the next one started is used. */
    public void stop() {
        http.stop(0);
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
            System.clearProperty(OSS_PROPERTY);
        }
    }

    // ---- HTTP plumbing: files, uploads, the envelope

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            // Any PUT under /oss/ is stored exactly as sent, with no check of a request signature
            // or of the credentials BeginUpload handed out, unlike OSS, which rejects a write to a
            // private bucket whose signature does not match; the reply is an empty 200 without the
            // ETag header that an OSS PutObject response carries.
            if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/oss/")) {
                synchronized (this) {
                    store.files.put(path, body);
                }
                send(ex, 200, "application/octet-stream", new byte[0]);
                return;
            }
            byte[] file = file(path);
            if (file != null) {
                send(ex, 200, contentType(path), "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : file);
                return;
            }
            Route route = routes.get(normalize(path));
            if (route == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) {
                Json.parseMap(text).forEach((k, v) -> params.put(k, v instanceof Double && (Double) v % 1 == 0
                        ? String.valueOf(((Double) v).longValue()) : String.valueOf(v)));
            } else {
                parseForm(text, params);
            }
            Map<String, Object> envelope;
            synchronized (this) {
                try {
                    envelope = m("status", "0", "msg", "", "result", route.answer(new Req(params)));
                } catch (Refused r) {
                    envelope = m("status", r.status, "msg", r.getMessage(), "result", null);
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", Json.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] file(String path) {
        byte[] bytes = store.files.get(path);
        if (bytes == null && path.matches("/files/img/[0-9a-f]{6}\\.png")) {
            bytes = Store.png(Integer.parseInt(path.substring(11, 17), 16));
            store.files.put(path, bytes);
        }
        return bytes;
    }

    /** "/mp/lumos-whale/v1/X", "/ac/lumos-whale/v1/X" and "/v1/X" are one endpoint; "/a/b/" is "/a/b". */
    static String normalize(String path) {
        String p = path.replaceFirst("^/(mp|ac)/lumos-whale/", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static String contentType(String path) {
        if (path.endsWith(".wav")) return "audio/wav";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".lrc")) return "text/plain;charset=UTF-8";
        return "application/octet-stream";
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void on(String path, Route route) { routes.put(path, route); }

    static Refused refuse(String msg) { return new Refused("1", msg); }

    static <T> List<T> slice(List<T> all, int start, int length) {
        int from = Math.max(0, Math.min(start, all.size()));
        return new ArrayList<>(all.subList(from, Math.max(from, Math.min(all.size(), from + Math.max(0, length)))));
    }

    static <T> List<T> where(Collection<T> all, Predicate<T> keep) {
        return all.stream().filter(keep).collect(Collectors.toList());
    }

    static boolean matches(String text, String keyword) {
        return !keyword.isEmpty() && text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private <T, R> List<R> map(List<T> list, java.util.function.Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private User userOf(Req r, String key) throws Refused {
        User u = r.s(key).isEmpty() ? r.user() : store.users.get(r.l(key, -1));
        if (u == null) throw refuse("用户不存在");
        return u;
    }

    private Work workOf(Req r, String key) throws Refused {
        Work w = store.works.get(r.l(key, -1));
        if (w == null || !store.visible(w, r.me)) throw refuse("作品不存在");
        return w;
    }

    private Work ownWork(Req r, String key) throws Refused {
        Work w = workOf(r, key);
        if (w.userId != r.user().id) throw refuse("只能修改自己的作品");
        return w;
    }

    private Song songOf(Req r, String key) throws Refused {
        Song s = store.songs.get(r.l(key, -1));
        if (s == null) throw refuse("歌曲不存在");
        return s;
    }

    private Topic topicOf(Req r) throws Refused {
        Topic t = store.topics.get(r.l("topic_id", -1));
        if (t == null) throw refuse("话题不存在");
        return t;
    }

    /** The address of an uploaded object, found by the MD5 the app named it by. */
    private String uploaded(Req r, String key) throws Refused {
        String path = store.uploadsByMd5.get(r.need(key));
        if (path == null || !store.files.containsKey(path)) throw refuse("文件未上传");
        return store.url(path);
    }

    private List<Work> newest(Predicate<Work> keep) {
        List<Work> list = where(store.works.values(), keep);
        list.sort(Comparator.comparingLong((Work w) -> w.id).reversed());
        return list;
    }

    // ---- /v2/UserSms, /v2/UserLogin, /v2/ClientConfig, /v2/Banner, /v2/UserReport, feedback: login, visitors,
    // profiles, what the app reads at start, and what users send in

    private void users() {
        on("/v2/UserSms/Sms", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(phone, code);
            System.out.println("[apiserver] SMS code for " + phone + ": " + code);
            return m("countdowntime", "60");
        });
        on("/v2/UserLogin/MessageLogin", r -> {
            String phone = r.need("phone");
            if (!r.need("messagecode").equals(store.smsCodes.get(phone))) throw refuse("验证码错误");
            store.smsCodes.remove(phone);
            User u = store.users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
            if (u == null) {
                u = store.newUser(phone, "用户" + phone.substring(7), random.nextInt(0x1000000), 0);
                u.newRegister = 1;
            }
            u.token = UUID.randomUUID().toString().replace("-", "");
            store.tokens.put(u.token, u);
            return store.userJson(u, u);
        });
        on("/v2/UserLogin/VisiterLogin", r -> {
            User guest = store.visitors.computeIfAbsent(r.need("deviceid"), d -> {
                User g = new User();
                g.id = store.nextId(); g.token = UUID.randomUUID().toString().replace("-", "");
                return g;
            });
            return m("userid", String.valueOf(guest.id), "usertoken", guest.token);
        });
        on("/v2/UserLogin/GetUserInfo", r -> store.userJson(userOf(r, "target_userid"), r.me));
        on("/v2/UserLogin/ChangeUserData", r -> {
            User u = r.user();
            if (!r.s("uniq_id").isEmpty() && store.users.values().stream().anyMatch(x -> x != u && x.uniqId.equals(r.s("uniq_id")))) {
                throw refuse("ID已被占用");
            }
            if (r.p.containsKey("name")) u.name = r.need("name");
            if (r.p.containsKey("gender")) u.gender = r.i("gender", u.gender);
            if (r.p.containsKey("email")) u.email = r.s("email");
            if (r.p.containsKey("current_city")) u.city = r.s("current_city");
            if (r.p.containsKey("uniq_id")) u.uniqId = r.need("uniq_id");
            if (r.p.containsKey("birth")) u.birth = r.s("birth");
            if (r.p.containsKey("slogan")) u.slogan = r.s("slogan");
            return store.userJson(u, u);
        });
        on("/v2/ClientConfig/GetClientConfig", r -> m("clearcache", 0, "is_hint", 0,
                "android_adapt_info", m("audio_capture_mode", 0)));
        on("/v2/Banner/ListAll", r -> where(store.banners, b -> b.get("page_type").equals(r.s("page_type"))));
        on("/v2/UserReport/ReportContent", r -> {
            store.reports.add(m("from", r.user().id, "reported_userid", r.s("reported_userid"), "type", r.s("report_type"),
                    "content_type", r.s("content_type"), "content_id", r.s("content_id"), "message", r.s("message")));
            return true;
        });
        on("/v2/UserUpload/PushUserFeedback", r -> {
            store.reports.add(m("feedback", r.need("message"), "contact", r.s("contact_way"), "app_ver", r.s("app_ver"),
                    "userid", r.me == null ? null : r.me.id));
            return m("id", store.reports.size());
        });
    }

    // ---- /v2/UserFollow: follows, fans, @-search

    private void follows() {
        on("/v2/UserFollow/Follow", r -> {
            User me = r.user(), target = userOf(r, "target_user_id");
            if (target.id == me.id) throw refuse("不能关注自己");
            if (r.i("flag", 1) == 1) {
                if (!store.follows(me.id, target.id)) {
                    store.follow(me.id, target.id);
                    store.notify(target.id, me.id, Store.MSG_FOLLOW, 0, "新的关注", me.name + " 关注了你", "", "");
                }
            } else {
                store.following.getOrDefault(me.id, new java.util.HashSet<>()).remove(target.id);
            }
            return m("friend_flag", store.friendFlag(me, target.id));
        });
        on("/v2/UserFollow/FollowList", r -> map(r.page(new ArrayList<>(store.following.getOrDefault(
                userOf(r, "visit_id").id, java.util.Set.of())), 10), id -> followerJson(store.users.get(id), r.me)));
        on("/v2/UserFollow/FansList", r -> map(r.page(store.fansOf(userOf(r, "visit_id").id), 10), id -> {
            User u = store.users.get(id);
            return m("user_id", u.id, "name", u.name, "head_file", u.head, "friend_flag", store.friendFlag(r.me, u.id));
        }));
        on("/v2/UserFollow/SearchUserlist", r -> {
            List<User> found = where(store.users.values(), u -> (r.me == null || u.id != r.me.id)
                    && (matches(u.name, r.s("keyword")) || matches(u.uniqId, r.s("keyword"))));
            found.sort(Comparator.comparingInt((User u) -> -(store.friendFlag(r.me, u.id) & 1)));
            return map(r.page(found, 20), u -> m("userid", u.id, "name", u.name, "head_file", u.head, "uniq_id", u.uniqId,
                    "friend_flag", store.friendFlag(r.me, u.id)));
        });
    }

    private Map<String, Object> followerJson(User u, User me) {
        return m("followed_user_id", u.id, "uniq_id", u.uniqId, "name", u.name, "head_file", u.head,
                "friend_flag", store.friendFlag(me, u.id));
    }

    // ---- /v2/UserVideo, /v2/UserThumbup, /api/v1/recommend/solo, /v2/UserUpload/PublishVideo: works

    private void works() {
        on("/api/v1/recommend/solo", r -> {
            List<Work> list = newest(w -> store.visible(w, null));
            list.sort(Comparator.comparingInt((Work w) -> -w.thumbs.size()));
            return map(r.pageNum(list, 1), w -> store.workJson(w, r.me));
        });
        on("/v2/UserVideo/GetOneVideo", r -> {
            Work w = store.works.get(r.l("video_id", -1));
            if (w == null || w.deleted) return m("data", List.of());
            w.played++;
            return m("data", List.of(store.workJson(w, r.me)));
        });
        on("/v2/UserVideo/IncreaseShareCount", r -> m("shared_count", ++workOf(r, "video_id").shared));
        on("/v2/UserVideo/GetList_New", r -> {
            User owner = userOf(r, "target_userid");
            List<Work> list = newest(w -> w.userId == owner.id && store.visible(w, r.me));
            return m("recordsTotal", list.size(), "relation_id", 0, "data", map(r.page(list, 18), w -> store.workJson(w, r.me)));
        });
        on("/v2/UserVideo/DelVideo", r -> {
            ownWork(r, "video_id").deleted = true;
            return m("video_id", r.l("video_id", 0));
        });
        on("/v2/UserVideo/UpdateVideoPrivacy", r -> {
            Work w = ownWork(r, "video_id");
            w.isPrivate = r.i("Privacy", w.isPrivate) == 0 ? 0 : 1;
            return m("is_private", w.isPrivate);
        });
        on("/v2/UserThumbup/Thumbup", r -> {
            User me = r.user();
            Work w = workOf(r, "product_id");
            if (r.i("flag", 1) == 1) {
                if (w.thumbs.add(me.id)) {
                    Thumb t = new Thumb();
                    t.id = store.nextId(); t.userId = me.id; t.workId = w.id;
                    store.thumbs.add(t);
                    store.notify(w.userId, me.id, Store.MSG_THUMBUP, 0, "新的点赞", me.name + " 赞了你的作品", String.valueOf(w.id), "");
                }
            } else if (w.thumbs.remove(me.id)) {
                store.thumbs.removeIf(t -> t.userId == me.id && t.workId == w.id);
            }
            return m("thumbup_count", w.thumbs.size(), "isThumbup", w.thumbs.contains(me.id));
        });
        // start is the relation_id cursor the previous page returned (0: from the newest thumb-up)
        on("/v2/UserThumbup/Thumbup_list", r -> {
            User owner = userOf(r, "target_userid");
            long cursor = r.l("start", 0);
            List<Thumb> all = where(store.thumbs, t -> t.userId == owner.id && store.visible(store.works.get(t.workId), r.me));
            all.sort(Comparator.comparingLong((Thumb t) -> t.id).reversed());
            List<Thumb> page = slice(where(all, t -> cursor <= 0 || t.id < cursor), 0, r.i("length", 10));
            return m("recordsTotal", all.size(), "relation_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id,
                    "data", map(page, t -> store.workJson(store.works.get(t.workId), r.me)));
        });
        on("/v2/UserUpload/PublishVideo", r -> {
            User me = r.user();
            Song s = songOf(r, "song_id");
            Work w = new Work();
            w.video = uploaded(r, "file_md5_video"); w.cover = uploaded(r, "file_md5_cover"); w.frame = uploaded(r, "file_md5_frame");
            w.id = store.nextId(); w.userId = me.id; w.songId = s.id; w.bkgId = r.l("bkg_id", 0);
            w.name = r.s("user_video_name").isEmpty() ? s.title : r.s("user_video_name"); w.message = r.s("comment");
            w.isPrivate = r.i("is_private", 0) == 0 ? 0 : 1; w.needLyric = r.i("need_lyric", 1);
            w.beginTime = r.l("begin_time", 0); w.endTime = r.l("end_time", 0); w.voiceLength = r.l("voice_length_sec", 0);
            w.pixelW = r.i("pixel_w", 0); w.pixelH = r.i("pixel_h", 0);
            w.audioOnly = r.s("audio_format").toLowerCase(Locale.ROOT).contains("video") ? 0 : 1;
            if (!r.s("topics").isEmpty()) {
                Topic t = store.topics.values().stream().filter(x -> x.name.equals(r.s("topics"))).findFirst()
                        .orElseGet(() -> store.newTopic(r.s("topics"), "", me.id, random.nextInt(0x1000000), 0));
                w.topics.add(t.id);
            }
            store.works.put(w.id, w);
            for (long fan : store.fansOf(me.id)) {
                store.notify(fan, me.id, Store.MSG_NOTICE, 0, "新作品", me.name + " 发布了新作品《" + w.name + "》", String.valueOf(w.id), "");
            }
            return m("product_id", w.id);
        });
        on("/v2/UserUpload/PushPureVoice", r -> {
            Work w = ownWork(r, "product_id");
            w.voiceLength = r.l("voice_length_sec", w.voiceLength);
            return m("product_id", w.id, "voice_url", uploaded(r, "file_md5"));
        });
    }

    // ---- /v2/UserComment: comments and replies

    private void comments() {
        on("/v2/UserComment/NewAddCommentWithAt", r -> {
            User me = r.user();
            Work w = workOf(r, "product_id");
            Comment replied = r.l("replied_comment_id", 0) == 0 ? null : store.comments.get(r.l("replied_comment_id", 0));
            if (replied != null && (replied.deleted || replied.workId != w.id)) throw refuse("评论不存在");
            Comment c = store.newComment(w, me.id, r.need("content"), replied);
            c.extra = r.s("text_extra").isEmpty() ? "[]" : r.s("text_extra");
            String work = String.valueOf(w.id), id = String.valueOf(c.id);
            store.notify(w.userId, me.id, Store.MSG_COMMENT, 1, "新的评论", c.content, work, id);
            if (replied != null && replied.userId != w.userId) {
                store.notify(replied.userId, me.id, Store.MSG_COMMENT, 2, "新的回复", c.content, work, id);
            }
            for (String at : r.s("at_user_id").split(",")) {
                if (at.trim().matches("\\d+")) store.notify(Long.parseLong(at.trim()), me.id, Store.MSG_COMMENT, 3, "有人@了你", c.content, work, id);
            }
            return store.commentJson(c, me, false);
        });
        on("/v2/UserComment/ThumbUpComment", r -> {
            User me = r.user();
            Comment c = commentOf(r);
            if (!c.thumbs.remove(me.id)) c.thumbs.add(me.id);
            return m("thumbuped", c.thumbs.contains(me.id) ? 1 : 0, "thumbup_count", String.valueOf(c.thumbs.size()));
        });
        on("/v2/UserComment/DelComment", r -> {
            Comment c = commentOf(r);
            if (c.userId != r.user().id && store.works.get(c.workId).userId != r.user().id) throw refuse("不能删除他人的评论");
            c.deleted = true;
            return m("comment_id", c.id);
        });
        // roots newest first, after the last_id cursor; a root's replies oldest first, after last_id
        on("/v2/UserComment/CommentList", r -> {
            Work w = workOf(r, "product_id");
            long last = r.l("last_id", 0);
            List<Comment> roots = where(store.comments.values(), c -> c.workId == w.id && c.rootId == 0 && !c.deleted
                    && (last <= 0 || c.id < last));
            roots.sort(Comparator.comparingLong((Comment c) -> c.id).reversed());
            return m("list", map(slice(roots, 0, r.i("length", 20)), c -> store.commentJson(c, r.me, true)));
        });
        on("/v2/UserComment/CommentTree", r -> {
            Comment root = commentOf(r);
            long last = r.l("last_id", 0);
            return m("list", map(slice(where(store.comments.values(), c -> c.rootId == root.id && !c.deleted && c.id > last),
                    0, r.i("length", 20)), c -> store.commentJson(c, r.me, false)));
        });
        on("/v2/UserComment/JumpComment", r -> {
            Comment c = commentOf(r);
            Comment root = c.rootId == 0 ? c : store.comments.get(c.rootId);
            return m("root_comment", store.commentJson(root, r.me, true), "anchor_comment", store.commentJson(c, r.me, false));
        });
    }

    private Comment commentOf(Req r) throws Refused {
        Comment c = store.comments.get(r.l("comment_id", -1));
        if (c == null || c.deleted) throw refuse("评论不存在");
        return c;
    }

    // ---- /v2/UserTopic, /v2/SongInfo/getSongListForTopic: topics

    private void topics() {
        on("/v2/UserTopic/RecommentTopicList", r -> {
            List<Topic> list = new ArrayList<>(store.topics.values());
            list.sort(Comparator.comparingInt((Topic t) -> -t.weight).thenComparingInt(t -> -store.topicWorks(t)));
            return map(r.page(list, 10), t -> m("id", t.id, "topic_name", t.name, "create_time", Store.time(t.created),
                    "top_weight", t.weight, "video_count", store.topicWorks(t), "video_list", map(slice(newest(w ->
                            store.visible(w, null) && w.topics.contains(t.id)), 0, 3), w -> store.workJson(w, r.me))));
        });
        on("/v2/UserTopic/SearchTopicList", r -> {
            // an empty name asks for every topic: the topic picker's recommended list
            List<Topic> found = where(store.topics.values(), t -> r.s("topic_name").isEmpty() || matches(t.name, r.s("topic_name")));
            return m("recordsTotal", found.size(), "data", map(r.page(found, 10), t -> m("id", t.id, "topic_name", t.name,
                    "top_weight", t.weight, "video_list_count", store.topicWorks(t), "create_time", Store.time(t.created))));
        });
        on("/v2/UserTopic/TopicInfo", r -> {
            Topic t = topicOf(r);
            User creator = store.users.get(t.launchUser);
            return m("id", t.id, "name", creator.name, "topic_name", t.name, "topic_desc", t.desc, "head_file", creator.head,
                    "oss_path_cover", t.cover, "recordsTotal", store.topicWorks(t), "launch_user_id", String.valueOf(t.launchUser),
                    "topic_type", t.type, "is_concerned", r.me != null && store.follows(r.me.id, t.launchUser) ? 1 : 0);
        });
        on("/v2/UserTopic/TopicVideoList", r -> {
            Topic t = topicOf(r);
            List<Work> list = newest(w -> store.visible(w, null) && w.topics.contains(t.id));
            return m("recordsTotal", String.valueOf(list.size()), "data", map(r.page(list, 20), w -> store.workJson(w, r.me)));
        });
        // the topic's songs first (those its works sing), then the others; page_num counts from 0
        on("/v2/SongInfo/getSongListForTopic", r -> {
            Topic t = topicOf(r);
            List<Song> list = new ArrayList<>(store.songs.values());
            list.sort(Comparator.comparingInt((Song s) -> store.works.values().stream()
                    .anyMatch(w -> w.songId == s.id && w.topics.contains(t.id) && !w.deleted) ? 0 : 1));
            return m("data", map(r.pageNum(list, 0), store::songJson));
        });
    }

    // ---- /v1/data/song/detail, /v2/SongInfo/SongBaseInfo, /api/v1/recommend|rank/song, /v2/WavGen: songs

    private void songs() {
        on("/v1/data/song/detail", r -> {
            Song s = songOf(r, "songid");
            s.played++;
            return store.songDetailJson(s, r.l("bkg_id", 0));
        });
        on("/v2/SongInfo/SongBaseInfo", r -> m("bkg_movie", List.of(store.bkgJson(songOf(r, "songid")))));
        on("/api/v1/recommend/song", r -> m("data", map(r.pageNum(new ArrayList<>(store.songs.values()), 1), store::songJson)));
        on("/api/v1/rank/song", r -> {
            List<Song> list = new ArrayList<>(store.songs.values());
            list.sort(Comparator.comparingLong((Song s) -> -(s.played + 10L * store.works.values().stream()
                    .filter(w -> w.songId == s.id && !w.deleted).count())));
            return m("data", map(r.pageNum(list, 1), store::songJson));
        });
        on("/v2/WavGen/FinishUpload", r -> {
            WavGen g = new WavGen();
            g.voiceUrl = uploaded(r, "file_md5"); g.userId = r.user().id; g.songId = songOf(r, "song_id").id;
            g.id = store.nextId(); g.begin = r.i("begin_time", 0); g.end = r.i("end_time", 0); g.length = r.i("voice_length_sec", 0);
            g.noZeroFill = r.i("no_zero_fill", 0); g.f0Shift = r.i("f0_shift_original", 0);
            store.wavs.put(g.id, g);
            return m("wav_id", String.valueOf(g.id));
        });
        on("/v2/WavGen/GetOneResult", r -> {
            WavGen g = store.wavs.get(r.l("wav_id", -1));
            if (g == null || g.userId != r.user().id) throw refuse("结果不存在");
            return m("id", g.id, "wave_id", g.id, "song_id", g.songId, "begin_time", g.begin, "end_time", g.end,
                    "voice_length_sec", g.length, "no_zero_fill", g.noZeroFill, "f0_shift_original", g.f0Shift,
                    "f0_shift_result", g.f0Shift, "check_type", g.repairRequested ? 1 : 0, "is_fragment", 0,
                    "align_time_diff", 0, "report_res", 0, "wav_path_ns", g.voiceUrl, "wav_path_new", g.voiceUrl,
                    "wav_path_with_accom", g.voiceUrl, "create_time", g.created,
                    "song_detail", store.songDetailJson(store.songs.get(g.songId), 0));
        });
        on("/v2/WavGen/CanRepair", r -> {
            Song s = songOf(r, "song_id");
            long done = store.wavs.values().stream().filter(g -> g.songId == s.id && r.me != null && g.userId == r.me.id).count();
            return m("can_repair", 1, "has_model", 1, "tick_num", done, "activity_url", "");
        });
        on("/v2/WavGen/Repair", r -> {
            WavGen g = store.wavs.get(r.l("wav_id", -1));
            if (g == null || g.userId != r.user().id || g.songId != r.l("song_id", -1)) throw refuse("结果不存在");
            g.repairRequested = true;
            return m("wav_id", g.id);
        });
    }

    // ---- /api/v1/recommend/keyword, /api/v2/sug, /api/v2/search/*: search over what the server holds

    private Map<String, Object> searchUserJson(User u, User me) {
        int level = store.level(u);
        return m("id", u.id, "uniq_id", u.uniqId, "name", u.name, "gender", u.gender, "slogan", u.slogan, "head_url", u.head,
                "level", String.valueOf(level), "title", Store.LEVEL_TITLES[level - 1],
                "fans_count", store.fansOf(u.id).size(), "followed_count", store.following.getOrDefault(u.id, java.util.Set.of()).size(),
                "friend_flag", store.friendFlag(me, u.id), "is_followed", me != null && store.follows(me.id, u.id));
    }

    private Map<String, Object> searchTopicJson(Topic t) {
        return m("id", t.id, "topic_name", t.name, "tpoic_desc", t.desc, "topic_desc", t.desc, "topic_type", t.type,
                "top_weight", t.weight, "launch_user_id", t.launchUser, "cover_url", t.cover,
                "create_time", Store.time(t.created), "content_num", store.topicWorks(t));
    }

    private List<Song> findSongs(String k) {
        return where(store.songs.values(), s -> matches(s.title, k) || matches(s.artist, k) || matches(s.album, k));
    }

    private List<User> findUsers(String k) {
        return where(store.users.values(), u -> matches(u.name, k) || matches(u.uniqId, k));
    }

    private List<Work> findWorks(String k) {
        return newest(w -> store.visible(w, null) && (matches(w.name, k) || matches(w.message, k)
                || matches(store.songs.get(w.songId).title, k) || matches(store.users.get(w.userId).name, k)));
    }

    private List<Topic> findTopics(String k) {
        return where(store.topics.values(), t -> matches(t.name, k) || matches(t.desc, k));
    }

    private String searched(Req r) {
        String k = r.s("keyword");
        if (!k.isEmpty() && r.i("page_num", 1) <= 1) store.keywords.merge(k, 1, Integer::sum);
        return k;
    }

    private void search() {
        on("/api/v1/recommend/keyword", r -> {
            List<Map.Entry<String, Integer>> list = new ArrayList<>(store.keywords.entrySet());
            list.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Math.min(10, list.size()); i++) {
                out.add(m("keyword", list.get(i).getKey(), "weight", list.get(i).getValue(), "flag", i < 3 ? 1 : 0));
            }
            return out;
        });
        on("/api/v2/sug", r -> {
            String k = r.s("keyword");
            List<String> words = new ArrayList<>();
            findSongs(k).forEach(s -> words.add(s.title));
            findUsers(k).forEach(u -> words.add(u.name));
            findTopics(k).forEach(t -> words.add(t.name));
            return m("ori_keyword", k, "data", map(words.stream().distinct().limit(10).collect(Collectors.toList()),
                    w -> m("keyword", w, "weight", store.keywords.getOrDefault(w, 0))));
        });
        on("/api/v2/search/all", r -> {
            String k = searched(r);
            return m("user", map(slice(findUsers(k), 0, 3), u -> searchUserJson(u, r.me)),
                    "topic", map(slice(findTopics(k), 0, 3), this::searchTopicJson),
                    "solo", map(slice(findWorks(k), 0, 6), w -> store.workJson(w, r.me)),
                    "song", map(slice(findSongs(k), 0, 3), store::songJson));
        });
        on("/api/v2/search/song", r -> map(r.pageNum(findSongs(searched(r)), 1), store::songJson));
        on("/api/v2/search/user", r -> map(r.pageNum(findUsers(searched(r)), 1), u -> searchUserJson(u, r.me)));
        on("/api/v2/search/solo", r -> map(r.pageNum(findWorks(searched(r)), 1), w -> store.workJson(w, r.me)));
        on("/api/v2/search/topic", r -> map(r.pageNum(findTopics(searched(r)), 1), this::searchTopicJson));
    }

    // ---- /v2/UserMsg: message settings, lists, unread counts

    private void messages() {
        on("/v2/UserMsg/GetMsgCfg", r -> {
            User u = r.user();
            return m("user_id", u.id, "follow", u.msgFollow, "thumbup", u.msgThumbup, "comment", u.msgComment);
        });
        on("/v2/UserMsg/SetMsgCfg", r -> {
            User u = r.user();
            u.msgFollow = r.i("follow", u.msgFollow); u.msgThumbup = r.i("thumbup", u.msgThumbup); u.msgComment = r.i("comment", u.msgComment);
            return m("user_id", u.id, "follow", u.msgFollow, "thumbup", u.msgThumbup, "comment", u.msgComment);
        });
        // newest first; msg_id > 0 lists those older than it; start pages; listed messages become read
        on("/v2/UserMsg/NewMsgList", r -> {
            User u = r.user();
            long before = r.l("msg_id", 0);
            List<Message> list = where(store.messages, x -> x.toUser == u.id && x.type == r.i("msg_type", 0)
                    && (before <= 0 || x.id < before));
            list.sort(Comparator.comparingLong((Message x) -> x.id).reversed());
            List<Message> page = r.page(list, 20);
            List<Object> out = new ArrayList<>(map(page, store::messageJson));
            page.forEach(x -> x.read = true);
            return out;
        });
        on("/v2/UserMsg/unReadMsgCount", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (int type : new int[]{Store.MSG_COMMENT, Store.MSG_THUMBUP, Store.MSG_FOLLOW, Store.MSG_NOTICE}) {
                out.add(m("msg_type", type, "count", where(store.messages, x -> x.toUser == u.id && x.type == type && !x.read
                        && x.id > r.l("msg_id", 0)).size()));
            }
            return out;
        });
    }

    // ---- /v2/RedBag, /v1/Wallet, /v1/Items/Lottery: wallet and red packets

    private void wallet() {
        on("/v2/RedBag/getBalance", r -> {
            User u = r.user();
            return m("total", u.wallet, "cash_available", u.wallet >= 1 ? 1 : 0, "reason", u.wallet >= 1 ? "" : "满1元可提现");
        });
        on("/v2/RedBag/cashMoney", r -> {
            User u = r.user();
            double money;
            try {
                money = Double.parseDouble(r.need("money"));
            } catch (NumberFormatException e) {
                throw refuse("金额不正确");
            }
            r.need("account");
            r.need("real_name");
            if (money < 1 || money > u.wallet) throw refuse("余额不足");
            u.wallet = Math.round((u.wallet - money) * 100) / 100.0;
            return m("total", u.wallet);
        });
        on("/v1/Wallet/Balance", r -> m("wallet", r.user().wallet));
        on("/v1/Items/Lottery", r -> {
            User u = r.user();
            Packet p = store.packets.get(r.need("code"));
            if (p == null || p.userId != u.id || p.opened) throw refuse("红包不存在或已领取");
            p.opened = true;
            u.wallet = Math.round((u.wallet + p.money) * 100) / 100.0;
            return m("money", p.money);
        });
    }

    // ---- /v2/UserUpload/BeginUpload, /v2/UserUpload/UserHeadUpload: uploads to the storage stand-in

    private void uploads() {
        on("/v2/UserUpload/BeginUpload", r -> {
            r.user();
            String type = r.need("file_type").replaceAll("[^A-Za-z0-9_]", "_");
            String key = type + "/" + r.need("file_md5").replaceAll("[^A-Za-z0-9]", "");
            store.uploadsByMd5.put(r.s("file_md5"), "/oss/" + BUCKET + "/" + key);
            // These credentials are placeholders: the key id is always "local", the secret and
            // token are fresh random strings that no request is ever checked against, and the
            // Expiration is never enforced, whereas OSS refuses requests made with security-token
            // credentials once they have expired.
            return m("AccessKeyId", "local", "AccessKeySecret", UUID.randomUUID().toString(), "SecurityToken",
                    UUID.randomUUID().toString(), "Expiration", Store.time(Store.now() + 3600), "Bucket", BUCKET,
                    "Region", REGION, "OssPath", key);
        });
        on("/v2/UserUpload/UserHeadUpload", r -> {
            User u = r.user();
            String md5 = r.need("md5sum");
            String path = store.uploadsByMd5.get(md5);
            if (path == null || !store.files.containsKey(path)) throw refuse("文件未上传");
            u.head = store.url(path);
            return m("url", u.head);
        });
    }

    // ---- /v1/SongFragment, /v1/Achievement, /v1/Top, /v1/Badge, /v1/User: the sing-a-fragment game
    // Each song's hot part is one fragment (id = song id) of the special field named by its label.

    private List<Song> fragments(String label) {
        return where(store.songs.values(), s -> s.label.equals(label));
    }

    private boolean passed(User u, long fragment) {
        return store.attempts.stream().anyMatch(a -> a.userId == u.id && a.fragmentId == fragment && a.passed);
    }

    private Map<String, Object> fragmentJson(Song s, int level) {
        String lyric = Store.lyric(s, 1, 3, false);
        return m("id", s.id, "song_id", s.id, "song_name", s.title, "artist", s.artist, "singer_id", 0, "label", s.label,
                "level", level, "cover", s.cover, "part_start_time", s.hotStart, "part_end_time", s.hotEnd,
                "duration", s.hotEnd - s.hotStart, "lyric_text", lyric, "lyric_trc", lyric,
                "origin_fragment", store.url("/files/song/" + s.id + ".wav"), "origin_fragment_mp3", "");
    }

    private Map<String, Object> attemptJson(Attempt a, User me) {
        Song s = store.songs.get(a.fragmentId);
        User u = store.users.get(a.userId);
        long likes = a.likes.values().stream().filter(v -> v == 1).count();
        return m("id", String.valueOf(a.id), "activity_id", "3", "activity_part", s.label, "artist", s.artist,
                "begin_time", (int) s.hotStart, "choose_user_dbid", String.valueOf(u.id), "cover", s.cover,
                "is_thumbup", String.valueOf(likes), "is_like", me == null ? 0 : a.likes.getOrDefault(me.id, 0),
                "lyric_text", Store.lyric(s, 1, 3, false), "lyric_trc", Store.lyric(s, 1, 3, false), "song_name", s.title,
                "thumbup_count", String.valueOf(likes), "user_name", u.name, "wav_path_ns", a.voiceUrl);
    }

    private Map<String, Object> rankJson(User u, int index, List<Attempt> within) {
        long tries = within.stream().filter(a -> a.userId == u.id).count();
        long ok = within.stream().filter(a -> a.userId == u.id && a.passed).count();
        return m("user_id", String.valueOf(u.id), "head_url", u.head, "index", String.valueOf(index), "name", u.name,
                "cnt", String.valueOf(ok), "pass_rate", String.valueOf(tries == 0 ? 0 : 100 * ok / tries));
    }

    private void game() {
        on("/v1/SongFragment/Menu", r -> {
            List<Object> out = new ArrayList<>();
            for (String label : store.songs.values().stream().map(s -> s.label).distinct().collect(Collectors.toList())) {
                List<Song> list = fragments(label);
                int done = r.me == null ? 0 : (int) list.stream().filter(s -> passed(r.me, s.id)).count();
                out.add(m("id", label, "name", label.toUpperCase(Locale.ROOT) + " 专场", "label", label, "cover", list.get(0).cover,
                        "current_level", Math.min(done + 1, list.size()), "passed", done == list.size() ? 1 : 0,
                        "red_packet", r.me != null && !store.packet(r.me).isEmpty() ? 1 : 0, "total_level", list.size(), "open", 1,
                        "tips", "共" + list.size() + "关"));
            }
            return out;
        });
        on("/v1/SongFragment/Search", r -> {
            List<Song> list = fragments(r.s("label"));
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) out.add(fragmentJson(list.get(i), i + 1));
            return r.page(out, 100);
        });
        // scores how long the take (a 16-bit WAV) sounds against the fragment's length (all of it
        // scores 100; below 60 no pass, level 0); a pass gives experience, a
        // level, every second pass a red packet, all fragments of the field a field pass
        on("/v1/SongFragment/Upload", r -> {
            User u = r.user();
            Song s = store.songs.get(r.l("song_fragment_id", -1));
            if (s == null) throw refuse("片段不存在");
            String path = "/oss/" + BUCKET + "/" + r.need("pure_voice_object");
            long span = Math.max(1, s.hotEnd - s.hotStart), sounding = Store.soundingMillis(store.files.get(path));
            Attempt a = new Attempt();
            a.id = store.nextId(); a.userId = u.id; a.fragmentId = s.id; a.voiceUrl = store.url(path);
            a.score = (int) Math.min(100, 100 * sounding / span); a.passed = a.score >= 60;
            boolean first = a.passed && !passed(u, s.id);
            store.attempts.add(a);
            List<Object> stages = new ArrayList<>();
            if (a.passed) {
                int before = store.level(u);
                u.exp += a.score;
                stages.add(m("type", 3, "tips", "《" + s.title + "》通过", "current_level", String.valueOf(store.level(u)),
                        "total_level", String.valueOf(Store.MAX_LEVEL)));
                if (store.level(u) > before) stages.add(m("type", 1, "tips", "升级到 Lv." + store.level(u),
                        "current_level", String.valueOf(store.level(u)), "total_level", String.valueOf(Store.MAX_LEVEL)));
                long passes = store.attempts.stream().filter(x -> x.userId == u.id && x.passed).count();
                if (passes % 2 == 0) {
                    Packet p = new Packet();
                    p.code = UUID.randomUUID().toString().replace("-", ""); p.userId = u.id;
                    p.money = Math.round((0.3 + 0.1 * store.level(u)) * 100) / 100.0;
                    store.packets.put(p.code, p);
                    u.packet = p.code;
                    stages.add(m("type", 2, "tips", "获得一个红包"));
                }
                if (first && fragments(s.label).stream().allMatch(x -> passed(u, x.id))) {
                    stages.add(m("type", 4, "tips", s.label.toUpperCase(Locale.ROOT) + " 专场通关"));
                }
            }
            return m("asr_pass", a.passed ? 1 : 0, "asr_ratio", a.score / 100f, "asr_score", a.score, "acr_score", a.score,
                    "final_score", a.score, "asr_level", a.passed ? a.score / 20 : 0, "user_status", store.userJson(u, u), "stage", stages,
                    "tips", a.passed ? "唱得真好！" : "不好意思没听清，你可以再唱一遍嘛？贴着我耳朵的那种",
                    "achievement_id", a.id);
        });
        on("/v1/Achievement/Show", r -> {
            Attempt a = store.attempts.stream().filter(x -> x.id == r.l("achievement_id", -1)).findFirst().orElse(null);
            if (a == null) throw refuse("作品不存在");
            return List.of(attemptJson(a, r.me));
        });
        on("/v1/Achievement/Like", r -> {
            User u = r.user();
            Attempt a = store.attempts.stream().filter(x -> x.id == r.l("achievement_id", -1)).findFirst().orElse(null);
            if (a == null) throw refuse("作品不存在");
            int like = Integer.signum(r.i("is_like", 1));
            if (like == 0) a.likes.remove(u.id); else a.likes.put(u.id, like);
            return m("is_like", like);
        });
        // span 0: all time; span 1: one day, last 0 today, last 1 yesterday
        on("/v1/Top/List", r -> {
            long day = 86400, today = Store.now() / day * day;
            long from = r.i("span", 0) == 0 ? 0 : today - r.i("last", 0) * day, to = r.i("span", 0) == 0 ? Long.MAX_VALUE : from + day;
            List<Attempt> within = where(store.attempts, a -> a.created >= from && a.created < to);
            List<User> ranked = where(store.users.values(), u -> within.stream().anyMatch(a -> a.userId == u.id && a.passed));
            ranked.sort(Comparator.comparingLong((User u) -> -within.stream().filter(a -> a.userId == u.id && a.passed).count()));
            List<Object> top = new ArrayList<>();
            for (int i = 0; i < Math.min(50, ranked.size()); i++) top.add(rankJson(ranked.get(i), i + 1, within));
            User self = store.users.get(r.l("userid", -1));
            return m("top_list", top, "my_self", self == null ? null : rankJson(self, ranked.indexOf(self) + 1, within));
        });
        on("/v1/Badge/List", r -> {
            User u = userOf(r, "userid");
            List<Object> badges = new ArrayList<>(), record = new ArrayList<>();
            for (String label : store.songs.values().stream().map(s -> s.label).distinct().collect(Collectors.toList())) {
                List<Song> list = fragments(label);
                long done = list.stream().filter(s -> passed(u, s.id)).count();
                record.add(m("title", label.toUpperCase(Locale.ROOT) + " 专场", "fragment_cnt", (int) done,
                        "fragment_pase_ratio", (int) (100 * done / list.size())));
                if (done == list.size()) {
                    badges.add(m("id", label, "name", label.toUpperCase(Locale.ROOT) + " 通关", "race_name", label,
                            "cover", list.get(0).cover, "cover_mini", list.get(0).cover, "create_time", Store.time(Store.now())));
                }
            }
            int level = store.level(u);
            return m("badges", badges, "record", record, "status", m("new_user", u.exp == 0 ? 1 : 0, "user_level", level,
                    "user_level_title", Store.LEVEL_TITLES[level - 1], "user_exp", String.valueOf(u.exp),
                    "user_exp_current_level", String.valueOf((level - 1) * Store.EXP_PER_LEVEL),
                    "user_exp_next_level", String.valueOf(level * Store.EXP_PER_LEVEL)));
        });
        on("/v1/User/ClearLevel", r -> {
            User u = r.user();
            store.attempts.removeIf(a -> a.userId == u.id);
            u.exp = 0;
            u.packet = "";
            return m("user_level", store.level(u));
        });
    }
}
