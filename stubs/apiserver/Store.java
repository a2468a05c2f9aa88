// Stands in for the data side of the app's HTTP API server (see ApiServer): users, songs, works,
// topics, comments, follows, thumb-ups, messages, game progress and stored files, all held in
// memory. It starts from a small data set it builds itself (generated WAV accompaniments, timed
// lyric texts, colour PNG images) and changes only through the requests the server gets.
package apiserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

final class Store {

    static final int MSG_COMMENT = 1, MSG_THUMBUP = 2, MSG_FOLLOW = 3, MSG_NOTICE = 4;
    static final int EXP_PER_LEVEL = 100, MAX_LEVEL = 10;
    static final String[] LEVEL_TITLES = {"修音小弱鸡", "哼唱新手", "练声学徒", "音准达人", "节奏能手",
            "麦霸", "金嗓子", "声乐高手", "歌坛新星", "歌神"};

    static final class User {
        long id; String phone = "", name, head, email = "", birth = "", slogan = "", city = "", uniqId, token = "";
        int gender, newRegister; long created = now();
        int exp; double wallet; int msgFollow = 1, msgThumbup = 1, msgComment = 1; String packet = "";
    }

    static final class Song {
        long id; String title, artist, album, language, label, cover; long duration, hotStart, hotEnd;
        String[] lines; long[] lineStart; long played;
    }

    static final class Work {
        long id, userId, songId, bkgId, created = now(); String name, message, cover, frame, video;
        int isPrivate, needLyric = 1, audioOnly, pixelW, pixelH; long beginTime, endTime, voiceLength;
        long played, shared; final Set<Long> thumbs = new LinkedHashSet<>(); final List<Long> topics = new ArrayList<>();
        boolean deleted;
    }

    static final class Topic {
        long id, launchUser, created = now(); String name, desc, cover; int type, weight;
    }

    static final class Comment {
        long id, workId, userId, rootId, repliedId, repliedUser; String content, extra = "[]";
        long created = now(); boolean deleted; final Set<Long> thumbs = new LinkedHashSet<>();
    }

    static final class Message {
        long id, toUser, fromUser, created = now(); int type, subtype; String title, content, articleId = "", commentId = "";
        boolean read;
    }

    static final class Thumb { long id, userId, workId; }

    static final class Attempt {
        long id, userId, fragmentId, created = now(); int score; boolean passed; String voiceUrl;
        final Map<Long, Integer> likes = new HashMap<>();
    }

    static final class WavGen {
        long id, userId, songId, created = now(); int begin, end, noZeroFill, f0Shift, length; String voiceUrl;
        boolean repairRequested;
    }

    static final class Packet { String code; long userId; double money; boolean opened; }

    final AtomicLong ids = new AtomicLong(1000);
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, User> visitors = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, Song> songs = new LinkedHashMap<>();
    final Map<Long, Work> works = new LinkedHashMap<>();
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Thumb> thumbs = new ArrayList<>();
    final Map<Long, Set<Long>> following = new HashMap<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Attempt> attempts = new ArrayList<>();
    final Map<Long, WavGen> wavs = new LinkedHashMap<>();
    final Map<String, Packet> packets = new HashMap<>();
    final Map<String, Integer> keywords = new LinkedHashMap<>();
    /** Files served by GET: generated media under /files/, uploads under /oss/{bucket}/{key}. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> uploadsByMd5 = new HashMap<>();
    String baseUrl = "";

    long nextId() { return ids.incrementAndGet(); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    String url(String path) { return baseUrl + path; }

    String image(int rgb) { return url(String.format("/files/img/%06x.png", rgb & 0xffffff)); }

    // ---- the data set the server starts with

    void seed() {
        User a = newUser("13800000001", "海边的鲸", 0x3b7dd8, 1);
        User b = newUser("13800000002", "小夜曲", 0xd8703b, 2);
        User c = newUser("13800000003", "晨光合唱", 0x3bd87a, 1);
        a.slogan = "唱给大海听"; b.slogan = "夜里练歌"; c.exp = 250; a.exp = 120;
        follow(b.id, a.id); follow(c.id, a.id); follow(a.id, c.id);

        Song s1 = newSong("海风", "蓝鲸乐队", "pop", 0x2266aa, 220, new String[]{"海风轻轻吹过", "浪花拍打礁石", "我在岸边唱歌", "等你听见回声"});
        Song s2 = newSong("星河", "夜航", "pop", 0x443388, 262, new String[]{"星河落在眼里", "夜色慢慢变深", "你的名字闪烁", "像一首老歌"});
        Song s3 = newSong("晴天小调", "晨光合唱", "ac", 0xeeaa22, 330, new String[]{"阳光照进窗台", "早安城市街道", "哼着小小曲调", "一路向前跑"});
        Song s4 = newSong("远方", "旅人", "ac", 0x22aa66, 294, new String[]{"远方有座山", "山后有片海", "背上旧吉他", "出发去看看"});

        Topic t1 = newTopic("夏日海边", "唱一首关于大海的歌", a.id, 0x1188cc, 10);
        Topic t2 = newTopic("夜晚练歌房", "睡前来一段", b.id, 0x552288, 5);
        newTopic("清晨第一首", "早起唱歌心情好", c.id, 0xffbb33, 1);

        Work w1 = newWork(a, s1, "今天的海风", 0x3399cc); w1.topics.add(t1.id);
        Work w2 = newWork(b, s2, "夜里的星河", 0x6644aa); w2.topics.add(t2.id);
        Work w3 = newWork(c, s3, "早安", 0xffcc44);
        Work w4 = newWork(a, s4, "在路上", 0x44bb77);
        w1.thumbs.add(b.id); w1.thumbs.add(c.id); w3.thumbs.add(a.id);
        for (Work w : new Work[]{w1, w2, w3}) {
            for (Long u : w.thumbs) { Thumb t = new Thumb(); t.id = nextId(); t.userId = u; t.workId = w.id; thumbs.add(t); }
        }
        newWork(b, s1, "私人练习", 0x999999).isPrivate = 1;
        Comment root = newComment(w1, b.id, "好听！", null);
        newComment(w1, a.id, "谢谢~", root);
        newComment(w4, c.id, "想去远方", null);

        banners.add(banner("topic", 0x1188cc, "expectopatronum://topicDetailPage?topicId=" + t1.id));
        banners.add(banner("topic", 0x552288, "expectopatronum://topicDetailPage?topicId=" + t2.id));
        keywords.put("海风", 5); keywords.put("星河", 3); keywords.put("晨光合唱", 2);
    }

    User newUser(String phone, String name, int colour, int gender) {
        User u = new User();
        u.id = nextId(); u.phone = phone; u.name = name; u.gender = gender;
        u.head = image(colour); u.uniqId = String.valueOf(100000 + u.id);
        users.put(u.id, u);
        return u;
    }

    private Song newSong(String title, String artist, String label, int colour, int tone, String[] lines) {
        Song s = new Song();
        s.id = nextId(); s.title = title; s.artist = artist; s.album = title; s.language = "国语"; s.label = label;
        s.cover = image(colour); s.lines = lines; s.lineStart = new long[lines.length];
        for (int i = 0; i < lines.length; i++) {
            s.lineStart[i] = 1000 + 2500L * i;
        }
        s.duration = 12000; s.hotStart = s.lineStart[1]; s.hotEnd = s.lineStart[3];
        files.put("/files/song/" + s.id + ".wav", wav(tone, (int) s.duration));
        files.put("/files/lyric/" + s.id + ".lrc", lyric(s, 0, lines.length, true).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        songs.put(s.id, s);
        return s;
    }

    Topic newTopic(String name, String desc, long launcher, int colour, int weight) {
        Topic t = new Topic();
        t.id = nextId(); t.name = name; t.desc = desc; t.launchUser = launcher; t.cover = image(colour); t.weight = weight;
        topics.put(t.id, t);
        return t;
    }

    private Work newWork(User u, Song s, String name, int colour) {
        Work w = new Work();
        w.id = nextId(); w.userId = u.id; w.songId = s.id; w.name = name; w.message = name;
        w.cover = image(colour); w.frame = w.cover; w.video = url("/files/song/" + s.id + ".wav"); w.audioOnly = 1;
        w.beginTime = s.hotStart; w.endTime = s.hotEnd; w.pixelW = 720; w.pixelH = 1280;
        works.put(w.id, w);
        return w;
    }

    Comment newComment(Work w, long userId, String content, Comment replied) {
        Comment c = new Comment();
        c.id = nextId(); c.workId = w.id; c.userId = userId; c.content = content;
        if (replied != null) {
            c.rootId = replied.rootId != 0 ? replied.rootId : replied.id;
            c.repliedId = replied.id; c.repliedUser = replied.userId;
        }
        comments.put(c.id, c);
        return c;
    }

    private Map<String, Object> banner(String pageType, int colour, String jump) {
        long id = nextId();
        return Json.m("id", String.valueOf(id), "page_type", pageType, "path", image(colour), "jump_url", jump, "link_url", jump);
    }

    // ---- generated media

    /** The song's timed lyric text: "[start,duration]<offset,duration,0>char..." per line, the file with tag lines. */
    static String lyric(Song s, int from, int to, boolean tags) {
        StringBuilder sb = new StringBuilder(tags ? "[ti:" + s.title + "]\n[ar:" + s.artist + "]\n" : "");
        for (int i = from; i < to; i++) {
            String line = s.lines[i];
            long per = 2000 / line.length();
            sb.append('[').append(s.lineStart[i]).append(',').append(per * line.length()).append(']');
            for (int k = 0; k < line.length(); k++) {
                sb.append('<').append(per * k).append(',').append(per).append(",0>").append(line.charAt(k));
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** A 16 kHz mono 16-bit WAV: a soft chord on the given base tone, one note change a second. */
    static byte[] wav(int tone, int millis) {
        int rate = 16000, n = rate * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        double[] steps = {1, 1.25, 1.5, 1.25};
        for (int i = 0; i < n; i++) {
            double f = tone * steps[(i / rate) % steps.length], t = (double) i / rate;
            double v = 0.3 * Math.sin(2 * Math.PI * f * t) + 0.15 * Math.sin(2 * Math.PI * f * 1.5 * t);
            b.putShort((short) (v * 32767 * Math.min(1, (n - i) / 800.0)));
        }
        return b.array();
    }

    /** Milliseconds of a 16-bit WAV's samples louder than near-silence (1 % of full scale), at its header's rate. */
    static long soundingMillis(byte[] wav) {
        if (wav == null || wav.length < 44) return 0;
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        long rate = (long) b.getInt(24) * b.getShort(22), loud = 0;
        for (int i = 44; i + 1 < wav.length; i += 2) {
            if (Math.abs(b.getShort(i)) > 327) loud++;
        }
        return b.getInt(0) != 0x46464952 || rate <= 0 ? 0 : loud * 1000 / rate; // "RIFF"
    }

    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, new Color(rgb).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- relations

    boolean follows(long from, long to) {
        Set<Long> s = following.get(from);
        return s != null && s.contains(to);
    }

    void follow(long from, long to) { following.computeIfAbsent(from, k -> new LinkedHashSet<>()).add(to); }

    List<Long> fansOf(long id) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : following.entrySet()) {
            if (e.getValue().contains(id)) out.add(e.getKey());
        }
        return out;
    }

    /** 1: me follows them, 2: they follow me, 3: both. */
    int friendFlag(User me, long other) {
        if (me == null) return 0;
        return (follows(me.id, other) ? 1 : 0) | (follows(other, me.id) ? 2 : 0);
    }

    void notify(long to, long from, int type, int subtype, String title, String content, String articleId, String commentId) {
        User target = users.get(to);
        if (to == from || target == null) return;
        if ((type == MSG_FOLLOW && target.msgFollow == 0) || (type == MSG_THUMBUP && target.msgThumbup == 0)
                || (type == MSG_COMMENT && target.msgComment == 0)) return;
        Message m = new Message();
        m.id = nextId(); m.toUser = to; m.fromUser = from; m.type = type; m.subtype = subtype;
        m.title = title; m.content = content; m.articleId = articleId; m.commentId = commentId;
        messages.add(m);
    }

    boolean visible(Work w, User me) { return !w.deleted && (w.isPrivate == 0 || (me != null && me.id == w.userId)); }

    int commentCount(Work w) {
        int n = 0;
        for (Comment c : comments.values()) if (c.workId == w.id && !c.deleted) n++;
        return n;
    }

    /** The code of the user's red packet not yet opened, or "". */
    String packet(User u) { return u.packet.isEmpty() || packets.get(u.packet).opened ? "" : u.packet; }

    int level(User u) { return Math.min(MAX_LEVEL, u.exp / EXP_PER_LEVEL + 1); }

    // ---- the JSON views, in the shapes of the app's response classes

    Map<String, Object> userJson(User u, User me) {
        int publicWorks = 0, allWorks = 0, thumbed = 0, liked = 0;
        for (Work w : works.values()) {
            if (w.deleted || w.userId != u.id) continue;
            allWorks++; thumbed += w.thumbs.size();
            if (w.isPrivate == 0) publicWorks++;
        }
        for (Thumb t : thumbs) if (t.userId == u.id) liked++;
        int level = level(u), unread = 0;
        for (Message m : messages) if (m.toUser == u.id && !m.read) unread++;
        int passed = 0;
        for (Attempt a : attempts) if (a.userId == u.id && a.passed) passed++;
        Map<String, Object> j = Json.m("userid", String.valueOf(u.id), "name", u.name, "phone", u.phone, "email", u.email,
                "deleted", "0", "head_file", u.head, "birth", u.birth, "gender", u.gender, "slogan", u.slogan,
                "current_city", u.city, "create_time", u.created, "uniq_id", u.uniqId, "inviter_code", u.uniqId,
                "concern_count", following.getOrDefault(u.id, Set.of()).size(), "concern_fans_count", fansOf(u.id).size(),
                "is_concerned", me != null && follows(me.id, u.id) ? 1 : 0, "new_register", u.newRegister,
                "product_count", allWorks, "public_product_count", publicWorks, "thumbup_count", thumbed,
                "thumbup_like_count", liked, "ticket_count", 0, "user_level", level, "uniq_id_changed", 0,
                "new_user", passed == 0 ? 1 : 0, "user_exp", String.valueOf(u.exp),
                "user_exp_current_level", String.valueOf((level - 1) * EXP_PER_LEVEL),
                "user_exp_next_level", String.valueOf(level * EXP_PER_LEVEL), "user_max_level", String.valueOf(MAX_LEVEL),
                "user_level_title", LEVEL_TITLES[level - 1], "new_messages", String.valueOf(unread),
                "current_red_packet", packet(u), "wallet_grand_total", u.wallet, "fragment_total", passed);
        if (me != null && me.id == u.id) j.put("token", u.token);
        return j;
    }

    /** A work; keys are the property names of the app's UserWorkResp (see ApiServer's file comment). */
    Map<String, Object> workJson(Work w, User me) {
        User u = users.get(w.userId);
        Song s = songs.get(w.songId);
        Topic t = w.topics.isEmpty() ? null : topics.get(w.topics.get(0));
        return Json.m("id", w.id, "user_id", w.userId, "user_name", u.name, "user_head_url", u.head,
                "song_id", w.songId, "song_title", s.title, "user_video_name", w.name, "message", w.message,
                "cover", w.cover, "first_frame", w.frame, "video_url", w.video, "isPrivate", (long) w.isPrivate,
                "thumbupCount", w.thumbs.size(), "commentCount", commentCount(w), "playedCount", w.played,
                "sharedCount", w.shared, "isThumbup", me != null && w.thumbs.contains(me.id),
                "isConcerned", me != null && follows(me.id, w.userId), "bkg_id", w.bkgId, "duration", s.duration,
                "beginTime", w.beginTime, "endTime", w.endTime, "need_lyric", w.needLyric, "audio_only", w.audioOnly,
                "lyric_starttime", s.lineStart[0], "lyric_startline", "0", "lyricTrc", url("/files/lyric/" + s.id + ".lrc"),
                "topic", t == null ? null : Json.m("id", t.id, "title", t.name, "type", t.type),
                "bucket", ApiServer.BUCKET, "trace_id", "", "pixel_w", w.pixelW, "pixel_h", w.pixelH,
                "deleted", w.deleted ? 1 : 0, "createTime", w.created);
    }

    Map<String, Object> songJson(Song s) {
        int solo = 0;
        long thumbups = 0;
        for (Work w : works.values()) {
            if (w.songId == s.id && !w.deleted) { solo++; thumbups += w.thumbs.size(); }
        }
        return Json.m("id", s.id, "title", s.title, "artist", s.artist, "album", s.album, "language", s.language,
                "labels", s.label, "info", s.artist + " - " + s.album, "played_count", String.valueOf(s.played),
                "cover_url", s.cover, "thumbup_count", thumbups, "video_count", solo, "chorus_count", 0, "solo_count", solo,
                "uploader", 0, "uploader_name", "", "duration", s.duration, "deleted", 0, "blocked", 0, "human_audit", 0,
                "bkg_movie", List.of(bkgJson(s)), "hot_start_time", s.hotStart, "hot_end_time", s.hotEnd,
                "released_time", "", "trace_id", "", "bucket", ApiServer.BUCKET, "beautify_flag", 0);
    }

    /** The song's one background: its cover picture (no video is generated, so video_url stays empty). */
    Map<String, Object> bkgJson(Song s) {
        return Json.m("bkg_id", s.id, "rec_flag", 1, "video_cache_key", "", "video_url", "", "first_frame", s.cover,
                "cover_url", s.cover, "uploader_name", s.artist);
    }

    Map<String, Object> songDetailJson(Song s, long bkgId) {
        String wav = url("/files/song/" + s.id + ".wav");
        return Json.m("id", s.id, "title", s.title, "artist", s.artist, "cover", s.cover, "song_cover", s.cover,
                "duration", s.duration, "lyricstarttime", s.lineStart[0] / 1000f,
                "lyricendtime", (s.lineStart[s.lines.length - 1] + 2000) / 1000f, "lyric_startline", 0,
                "hot_start_time", s.hotStart, "hot_end_time", s.hotEnd, "bkg_id", bkgId == 0 ? s.id : bkgId,
                "is_total", 1, "url_raw_accompany", wav, "url_accompany", wav, "url_raw_origin", wav,
                "url_lyric_trc", url("/files/lyric/" + s.id + ".lrc"), "meter_json", "", "material_version", 1,
                "is_newest", 1, "uploader_name", s.artist, "beautify_flag", 0, "blocked", 0);
    }

    int topicWorks(Topic t) {
        int n = 0;
        for (Work w : works.values()) if (!w.deleted && w.isPrivate == 0 && w.topics.contains(t.id)) n++;
        return n;
    }

    Map<String, Object> commentJson(Comment c, User me, boolean withReplies) {
        List<Map<String, Object>> replies = new ArrayList<>();
        int children = 0;
        for (Comment r : comments.values()) {
            if (r.rootId == c.id && !r.deleted) {
                children++;
                if (withReplies && replies.size() < 2) replies.add(commentJson(r, me, false));
            }
        }
        return Json.m("id", c.id, "user", commentUser(c.userId), "replied_user", c.repliedUser == 0 ? null : commentUser(c.repliedUser),
                "content", c.content, "create_time", time(c.created), "id_root", c.rootId == 0 ? 1 : 0,
                "root_comment_id", c.rootId, "replied_comment_id", c.repliedId, "child_comment_count", String.valueOf(children),
                "thumbuped", me != null && c.thumbs.contains(me.id) ? 1 : 0, "thumbup_count", String.valueOf(c.thumbs.size()),
                "reply_count", children, "reply_comment", replies, "deleted", c.deleted ? 1 : 0,
                "text_extra", Json.parseList(c.extra));
    }

    private Map<String, Object> commentUser(long id) {
        User u = users.get(id);
        return Json.m("user_id", id, "name", u == null ? "" : u.name, "head_file", u == null ? "" : u.head);
    }

    Map<String, Object> messageJson(Message m) {
        User from = users.get(m.fromUser);
        Work w = m.articleId.isEmpty() ? null : works.get(Long.parseLong(m.articleId));
        return Json.m("id", m.id, "userid", m.fromUser, "name", from == null ? "" : from.name, "msg_type", m.type,
                "msg_subtype", m.subtype, "msg_code", m.type, "src_id", m.fromUser, "read_status", m.read ? 1 : 0,
                "article_id", m.articleId, "comment_id", m.commentId, "rep_com_id", "", "content", m.content,
                "tips", m.title, "title", m.title, "create_time", time(m.created),
                "jump_page_url", w == null ? "" : "expectopatronum://videoDetailPage?article_id=" + w.id,
                "head_url", from == null ? "" : from.head, "cover_url", w == null ? "" : w.cover, "detail", w == null ? 0 : 1);
    }
}
