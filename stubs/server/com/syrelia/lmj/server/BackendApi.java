/*
 * Stand-in for the app's backend (see BackendServer): the endpoints and the in-memory state
 * (sessions, SMS codes, passwords, study records, exam attempts, favourites, uploaded avatars).
 * Envelope {"code":"1"|"0"|"100","msg":"…","data":…}; JSON keys are the Gson field names of the
 * app's beans (com.syrelia.lmj.bean).
 */
package com.syrelia.lmj.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.syrelia.lmj.server.BackendData.ClassNode;
import com.syrelia.lmj.server.BackendData.Course;
import com.syrelia.lmj.server.BackendData.Document;
import com.syrelia.lmj.server.BackendData.LiveRoom;
import com.syrelia.lmj.server.BackendData.News;
import com.syrelia.lmj.server.BackendData.Paper;
import com.syrelia.lmj.server.BackendData.Period;
import com.syrelia.lmj.server.BackendData.Question;
import com.syrelia.lmj.server.BackendData.Recording;
import com.syrelia.lmj.server.BackendData.User;
import com.syrelia.lmj.server.BackendServer.Req;
import com.syrelia.lmj.server.BackendServer.Resp;

final class BackendApi {

    /** Hosts the app prefixes to relative paths. */
    static final String MEDIA = "http://media.example";

    private static final long SMS_VALID_MS = 10 * 60 * 1000L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final BackendData data;
    private final BackendFiles files = new BackendFiles();

    // ---- state (guarded by this) --------------------------------------------------------------
    private final Map<String, String> sessions = new HashMap<>();          // token -> userID
    private final Map<String, String[]> smsCodes = new HashMap<>();        // phone -> {code, expiresAt}
    private final List<StudyRecord> studyRecords = new ArrayList<>();
    private final Map<String, Attempt> attempts = new LinkedHashMap<>();   // scoreID -> attempt
    private final Map<Integer, Favourite> favourites = new LinkedHashMap<>();
    private final Map<String, String> classParent = new HashMap<>();       // classID -> parent classID
    private int nextScoreId = 30001;
    private int nextFavouriteId = 1;
    private int nextUpload = 1;

    static final class StudyRecord {
        String userID;
        String courseID;
        String periodID;
        String lastDate;
        long at;
    }

    static final class Attempt {
        String scoreID;
        String userID;
        String paperId;
        String addDate;
        /** new (opened, nothing sent), saved (isTj=1), done (graded). */
        String state = "new";
        String hasUseTime = "";
        final Map<Integer, String> answers = new HashMap<>();
        final Map<Integer, Boolean> correct = new HashMap<>();
        int score;
        int right;
        long at;
    }

    static final class Favourite {
        int id;
        String userID;
        int tmId;
    }

    BackendApi(BackendData data) {
        this.data = data;
        for (List<ClassNode> tree : data.classTrees.values()) {
            for (ClassNode top : tree) {
                for (ClassNode second : nz(top.secondClass)) {
                    for (ClassNode third : nz(second.thirdClass)) {
                        classParent.put(third.classID, second.classID);
                    }
                }
            }
        }
        makeFiles();
    }

    // ---- files -----------------------------------------------------------------------------------

    private void makeFiles() {
        for (Map.Entry<String, List<BackendData.BannerImage>> e : data.labels.entrySet()) {
            for (BackendData.BannerImage b : e.getValue()) {
                files.put(b.path, BackendFiles.png(160, 64, b.color), "image/png");
            }
        }
        for (Course c : data.courses) {
            files.put(coursePhoto(c), BackendFiles.png(96, 64, c.color), "image/png");
            for (Period p : c.periods) {
                files.put(videoPath(p.fileId), BackendFiles.fakeMp4(p.fileId, 4096), "video/mp4");
            }
        }
        for (LiveRoom r : data.liveRooms) {
            files.put(livePhoto(r), BackendFiles.png(96, 64, r.color), "image/png");
            files.put(teacherPhoto(r), BackendFiles.png(32, 32, "607D8B"), "image/png");
            for (Recording rec : r.recordings) {
                files.put(recordingPath(r, rec), BackendFiles.fakeMp4("rec-" + rec.id, 3072), "video/mp4");
            }
        }
        for (User u : data.users) {
            if (u.headUrl != null && !u.headUrl.isEmpty()) {
                files.put(u.headUrl, BackendFiles.png(48, 48, "8D6E63"), "image/png");
            }
        }
        for (Document d : data.documents) {
            if (d.text == null) continue; // listed, but its file is gone from the store
            byte[] bytes;
            if (d.file.endsWith(".pdf")) bytes = BackendFiles.pdf(d.text);
            else if (d.file.endsWith(".doc")) bytes = BackendFiles.rtf(d.text);
            else bytes = BackendFiles.utf8(d.text);
            files.put(docPath(d), bytes, BackendFiles.contentTypeFor(d.file));
        }
        for (News n : data.news) {
            files.put(newsPath(n), BackendFiles.html(n.title, n.addDate, n.body), "text/html;charset=utf-8");
        }
        for (JsonObject v : new JsonObject[]{data.version, data.newVersion}) {
            String apk = str(v, "versionPATH");
            int slash = apk.indexOf('/', apk.indexOf("//") + 2);
            if (slash > 0) {
                files.put(apk.substring(slash), BackendFiles.utf8("stand-in update package"),
                        BackendFiles.contentTypeFor(apk));
            }
        }
    }

    private static String coursePhoto(Course c) { return "/upload/course/" + c.courseID + ".png"; }
    private static String livePhoto(LiveRoom r) { return "/upload/live/" + r.roomID + ".png"; }
    private static String teacherPhoto(LiveRoom r) { return "/upload/live/teacher-" + r.roomID + ".png"; }
    private static String videoPath(String fileId) { return "/files/video/" + fileId + ".mp4"; }
    private static String recordingPath(LiveRoom r, Recording rec) {
        return "/files/record/" + r.roomID + "-" + rec.id + ".mp4";
    }
    private static String docPath(Document d) { return "/files/docs/" + d.file; }
    private static String newsPath(News n) { return "/files/news/" + n.infoID + ".html"; }

    // ---- dispatch --------------------------------------------------------------------------------

    Resp dispatch(Req r) {
        String path = r.path;
        if (path.startsWith("/getplayinfo/v2/")) {
            return playInfo(path);
        }
        if (path.startsWith("/zsd/") || path.startsWith("/api/") || path.startsWith("/app/")) {
            synchronized (this) {
                String json = api(path, r);
                if (json == null) {
                    Resp nf = Resp.json(fail("接口不存在: " + path));
                    nf.status = 404;
                    return nf;
                }
                Resp resp = Resp.json(json);
                if (r.setCookie != null) {
                    resp.headers.put("Set-Cookie", "JSESSIONID=" + r.setCookie + "; Path=/");
                }
                return resp;
            }
        }
        return staticFile(r);
    }

    private String api(String path, Req r) {
        switch (path) {
            case "/zsd/user/login": return login(r);
            case "/zsd/user/userInfo": return userInfo(r);
            case "/zsd/user/sendSMS": return sendSms(r);
            case "/zsd/user/forgetPwd": return forgetPwd(r);
            case "/zsd/user/changePassword": return changePassword(r);
            case "/zsd/infolist/VersionZSD": return ok(Boolean.getBoolean("lmj.backend.newVersion") ? data.newVersion : data.version);
            case "/zsd/infolist/aboutUs": return ok(data.about);
            case "/zsd/infolist/contactUs": return ok(data.contacts);
            case "/zsd/infolist/GetInfoList": return homeNews();
            case "/zsd/infolist/GetInfoListContent": return newsContent(r);
            case "/api/infolist/GetInfoList": return categoryNews(r, false);
            case "/api/infolist/Guidebooks": return categoryNews(r, true);
            case "/zsd/label/GetLabel": return label(r);
            case "/zsd/cosclass/GetCourseList":
            case "/zsd/cosclass/GetMustSeeCourseList": return courseList(r);
            case "/zsd/cosclass/GetCosPeriod": return periods(r);
            case "/zsd/cosclass/insertCosLearnTime": return insertLearnTime(r);
            case "/zsd/cosclass/GetCosLearnTimeList": return learnTimeList(r);
            case "/zsd/cosclass/GetLiveBroadcast": return liveList(r);
            case "/zsd/cosclass/getRecordFiles": return recordFiles(r);
            case "/zsd/sj/GetSJ": return paperList(r);
            case "/zsd/sj/GetSJTK": return openPaper(r);
            case "/zsd/sj/SubmitSJ": return submit(r);
            case "/zsd/sj/SJAnalysis": return analysis(r);
            case "/zsd/sj/GetUserSJScore": return attemptList(r);
            case "/zsd/sj/insertSJctb": return addFavourite(r);
            case "/zsd/sj/DeleteExamfavorite": return deleteFavourite(r);
            case "/zsd/sj/GetExamfavorite": return favouriteList(r);
            case "/zsd/sj/emptyExamfavorite": return emptyFavourites(r);
            case "/zsd/down/GetDownloadList": return documentList(r);
            case "/zsd/down/GetDownload": return document(r);
            case "/app/upload/head": return uploadHead(r);
            default: return null;
        }
    }

    // ---- envelope and helpers ---------------------------------------------------------------------

    private String envelope(String code, String msg, Object d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", d == null ? com.google.gson.JsonNull.INSTANCE : gson.toJsonTree(d));
        return gson.toJson(o);
    }

    private String ok(Object d) { return envelope("1", "成功", d); }
    private String fail(String msg) { return envelope("0", msg, ""); }
    private String expired() { return envelope("100", "登录已过期，请重新登录", null); }

    /** The session token the request carries: JSESSIONID or sessionID parameter, else the cookie. */
    private static String token(Req r) {
        String t = r.p("JSESSIONID");
        if (t.isEmpty()) t = r.p("sessionID");
        if (t.isEmpty()) t = r.cookies.getOrDefault("JSESSIONID", "");
        return t.trim();
    }

    /** The logged-in user, or null (then the caller answers code 100). */
    private User user(Req r) {
        String id = sessions.get(token(r));
        return id == null ? null : userById(id);
    }

    private User userById(String id) {
        for (User u : data.users) if (u.userID.equals(id)) return u;
        return null;
    }

    private User userByPhone(String phone) {
        for (User u : data.users) {
            if (u.userName.equals(phone) || phone.equals(u.mobile)) return u;
        }
        return null;
    }

    private static <T> List<T> nz(List<T> l) { return l == null ? Collections.<T>emptyList() : l; }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Req r, String name, int def) {
        try {
            return Integer.parseInt(r.p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page (1-based page, perNum/PerNum rows). */
    private static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, intParam(r, "page", 1));
        int per = intParam(r, "perNum", intParam(r, "PerNum", 30));
        if (per <= 0) per = 30;
        int from = (page - 1) * per;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    /** True when class c is q or lies below q in a class tree. */
    private boolean inClass(String c, String q) {
        for (String x = c; x != null; x = classParent.get(x)) {
            if (x.equals(q)) return true;
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---- account ------------------------------------------------------------------------------

    private Map<String, Object> profile(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", u.userID);
        m.put("userName", u.userName);
        m.put("realName", u.realName);
        m.put("sessionid", token);
        m.put("headUrl", u.headUrl == null ? "" : u.headUrl);
        m.put("companyname", u.companyname);
        m.put("groupname", u.groupname);
        m.put("mobile", u.mobile);
        for (String k : new String[]{"cos", "sj", "bj", "cj"}) {
            m.put(k, nz((u.classTrees != null ? u.classTrees : data.classTrees).get(k)));
        }
        return m;
    }

    private String login(Req r) {
        String name = r.p("userName");
        String pwd = r.params.getOrDefault("passWord", "");
        if (name.isEmpty() || pwd.isEmpty()) return fail("请输入账号和密码");
        User u = userByPhone(name);
        if (u == null || !u.password.equals(pwd)) return fail("账号或密码错误");
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x & 0xff));
        String token = t.toString().toUpperCase(Locale.ROOT);
        sessions.put(token, u.userID);
        r.setCookie = token;
        return ok(profile(u, token));
    }

    private String userInfo(Req r) {
        User u = user(r);
        if (u == null) return expired();
        return ok(profile(u, token(r)));
    }

    private String sendSms(Req r) {
        String phone = r.p("phot");
        if (phone.isEmpty()) return fail("请输入手机号码");
        if (userByPhone(phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MS)});
        BackendServer.recordSms(phone, code);
        return ok("验证码已发送");
    }

    private String forgetPwd(Req r) {
        String phone = r.p("phot");
        String pwd = r.params.getOrDefault("pwd", "");
        String confirm = r.params.getOrDefault("confirmpwd", "");
        String code = r.p("code");
        User u = userByPhone(phone);
        if (u == null) return fail("该手机号未注册");
        String[] sent = smsCodes.get(phone);
        if (sent == null) return fail("请先获取验证码");
        if (Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            smsCodes.remove(phone);
            return fail("验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) return fail("验证码错误");
        if (pwd.trim().isEmpty()) return fail("请输入密码");
        if (!pwd.equals(confirm)) return fail("两次输入的密码不一致");
        u.password = pwd;
        smsCodes.remove(phone);
        return ok("修改成功");
    }

    private String changePassword(Req r) {
        User u = user(r);
        if (u == null) return expired();
        String oldPwd = r.params.getOrDefault("oldpwd", "");
        String newPwd = r.params.getOrDefault("newpwd", "");
        String confirm = r.params.getOrDefault("confirmpwd", "");
        if (!u.password.equals(oldPwd)) return fail("旧密码错误");
        if (newPwd.trim().isEmpty()) return fail("请输入新密码");
        if (!newPwd.equals(confirm)) return fail("两次输入的新密码不一致");
        u.password = newPwd;
        return ok("修改成功");
    }

    private String uploadHead(Req r) {
        User u = user(r);
        if (u == null) return expired();
        BackendServer.Upload f = r.files.get("icon");
        if (f == null || f.data.length == 0) return fail("请选择头像图片");
        String ext = f.fileName != null && f.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String path = "/upload/head/" + u.userID + "-" + (nextUpload++) + ext;
        files.put(path, f.data, BackendFiles.contentTypeFor(path));
        u.headUrl = path;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("headUrl", path);
        return ok(m);
    }

    // ---- information ----------------------------------------------------------------------------

    private Map<String, Object> newsRow(News n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("infoID", n.infoID);
        m.put("title", n.title);
        m.put("addDate", n.addDate);
        m.put("classID", n.classID);
        // the app hands fileName to GetInfoListContent as its infoID (Web4StringActivity); it is
        // also the page's name under /files/news/ on the media host
        m.put("fileName", n.infoID + ".html");
        return m;
    }

    private String homeNews() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (News n : data.news) if (n.home) out.add(newsRow(n));
        return ok(out);
    }

    private String categoryNews(Req r, boolean guide) {
        String cls = r.p("classID");
        List<Map<String, Object>> all = new ArrayList<>();
        for (News n : data.news) {
            boolean match = guide && cls.isEmpty()
                    ? n.classID.equals("1363") || n.classID.equals("1364") || n.classID.equals("1371")
                    : n.classID.equals(cls);
            if (match) all.add(newsRow(n));
        }
        return ok(page(all, r));
    }

    private String newsContent(Req r) {
        for (News n : data.news) {
            String id = r.p("infoID");
            if (n.infoID.equals(id) || (n.infoID + ".html").equals(id) || id.endsWith("/" + n.infoID + ".html")) {
                Map<String, Object> m = newsRow(n);
                m.put("content", new String(BackendFiles.html(n.title, n.addDate, n.body), StandardCharsets.UTF_8));
                return ok(m);
            }
        }
        return fail("资讯不存在");
    }

    private String label(Req r) {
        String id = r.p("labelid");
        List<BackendData.BannerImage> imgs = data.labels.get(id);
        if (imgs == null) return fail("广告位不存在");
        List<String> urls = new ArrayList<>();
        for (BackendData.BannerImage b : imgs) urls.add(b.path);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("labelid", id);
        m.put("urlList", urls);
        return ok(m);
    }

    // ---- courses --------------------------------------------------------------------------------

    private Course course(String id) {
        for (Course c : data.courses) if (c.courseID.equals(id)) return c;
        return null;
    }

    private String courseList(Req r) {
        String cls = r.p("classID");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Course c : data.courses) {
            boolean match = false;
            for (String k : c.classes) match |= inClass(k, cls);
            if (!match) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseID", c.courseID);
            m.put("name", c.name);
            m.put("photourl", coursePhoto(c));
            m.put("teacher", c.teacher);
            m.put("periodNum", c.periods.size());
            all.add(m);
        }
        return ok(page(all, r));
    }

    private String periods(Req r) {
        Course c = course(r.p("courseID"));
        if (c == null) return fail("课程不存在");
        if (!c.free && user(r) == null) return expired();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Period p : c.periods) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("periodID", p.periodID);
            m.put("periodName", p.periodName);
            m.put("courseID", c.courseID);
            m.put("url", p.fileId);
            m.put("photourl", coursePhoto(c));
            m.put("teacher", c.teacher);
            List<Map<String, Object>> sj = new ArrayList<>();
            for (String pid : p.papers) {
                Paper paper = paper(pid);
                if (paper == null) continue;
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("id", paper.id);
                s.put("title", paper.title);
                sj.add(s);
            }
            m.put("sjList", sj);
            out.add(m);
        }
        return ok(out);
    }

    private String insertLearnTime(Req r) {
        User u = user(r);
        if (u == null) return expired();
        Course c = course(r.p("courseID"));
        Period p = null;
        if (c != null) for (Period x : c.periods) if (x.periodID.equals(r.p("periodID"))) p = x;
        if (p == null) return fail("课时不存在");
        StudyRecord rec = null;
        for (StudyRecord s : studyRecords) {
            if (s.userID.equals(u.userID) && s.courseID.equals(c.courseID) && s.periodID.equals(p.periodID)) rec = s;
        }
        if (rec == null) {
            rec = new StudyRecord();
            rec.userID = u.userID;
            rec.courseID = c.courseID;
            rec.periodID = p.periodID;
            studyRecords.add(rec);
        }
        rec.lastDate = now();
        rec.at = System.nanoTime();
        return ok("记录成功");
    }

    private String learnTimeList(Req r) {
        User u = user(r);
        if (u == null) return expired();
        List<StudyRecord> mine = new ArrayList<>();
        for (StudyRecord s : studyRecords) if (s.userID.equals(u.userID)) mine.add(s);
        mine.sort((a, b) -> Long.compare(b.at, a.at));
        List<Map<String, Object>> out = new ArrayList<>();
        for (StudyRecord s : mine) {
            Course c = course(s.courseID);
            Period p = null;
            for (Period x : c.periods) if (x.periodID.equals(s.periodID)) p = x;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseID", c.courseID);
            m.put("periodID", s.periodID);
            m.put("courseName", c.name);
            m.put("periodName", p == null ? "" : p.periodName);
            m.put("teacher", c.teacher);
            m.put("photourl", coursePhoto(c));
            m.put("lastDate", s.lastDate);
            out.add(m);
        }
        return ok(page(out, r));
    }

    /** Tencent VOD getplayinfo/v2 stand-in: /getplayinfo/v2/{appId}/{fileId}. No envelope. */
    private Resp playInfo(String path) {
        // Only the file id segment is read, and the appId segment is ignored, so a file id is
        // found under any app id. The VOD service instead looks the file up within that app's
        // account.
        String[] parts = path.split("/");
        String fileId = parts.length >= 5 ? parts[4] : "";
        String name = null;
        for (Course c : data.courses) for (Period p : c.periods) if (p.fileId.equals(fileId) && !p.vodRemoved) name = p.periodName;
        JsonObject o = new JsonObject();
        if (name == null) {
            o.addProperty("code", 4000);
            o.addProperty("message", "file not found: " + fileId);
            // The service reports errors in the body ("code" not 0), with HTTP 200.
            return Resp.json(gson.toJson(o));
        }
        BackendFiles.StaticFile f = files.get(videoPath(fileId));
        o.addProperty("code", 0);
        o.addProperty("message", "");
        JsonObject info = new JsonObject();
        JsonObject basic = new JsonObject();
        basic.addProperty("name", name);
        // Duration is fixed at 60 seconds here and again in sourceVideo, and the container is
        // always mp4. The VOD service reports each file's own duration and format.
        basic.addProperty("duration", 60);
        info.add("basicInfo", basic);
        JsonObject source = new JsonObject();
        source.addProperty("url", MEDIA + videoPath(fileId));
        source.addProperty("size", f == null ? 0 : f.data.length);
        source.addProperty("duration", 60);
        source.addProperty("container", "mp4");
        info.add("sourceVideo", source);
        // The transcode list is always empty in this stub, while the VOD service lists the
        // transcoded outputs a file has.
        info.add("transcodeList", new JsonArray());
        o.add("videoInfo", info);
        return Resp.json(gson.toJson(o));
    }

    // ---- live ----------------------------------------------------------------------------------

    private String liveList(Req r) {
        if (user(r) == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (LiveRoom room : data.liveRooms) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomID", room.roomID);
            m.put("periodName", room.periodName);
            m.put("teacher", room.teacher);
            m.put("status", room.status);
            m.put("watchCount", String.valueOf(room.watchCount));
            m.put("photourl", livePhoto(room));
            m.put("headPortrait", teacherPhoto(room));
            m.put("userId", data.polyvUserId);
            all.add(m);
        }
        return ok(page(all, r));
    }

    private String recordFiles(Req r) {
        if (user(r) == null) return expired();
        if (data.liveRooms.stream().noneMatch(room -> room.roomID.equals(r.p("channelId")))) return fail("直播间不存在");
        List<Map<String, Object>> all = new ArrayList<>();
        for (LiveRoom room : data.liveRooms) {
            if (!room.roomID.equals(r.p("channelId"))) continue;
            for (Recording rec : room.recordings) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", rec.id);
                m.put("title", rec.title);
                m.put("channelId", room.roomID);
                m.put("duration", rec.duration);
                m.put("startTime", rec.startTime);
                m.put("addDate", rec.startTime);
                m.put("photourl", livePhoto(room));
                m.put("url", MEDIA + recordingPath(room, rec));
                all.add(m);
            }
        }
        return ok(page(all, r));
    }

    // ---- papers and attempts ----------------------------------------------------------------------

    private Paper paper(String id) {
        for (Paper p : data.papers) if (p.id.equals(id)) return p;
        return null;
    }

    private int totalScore(Paper p) {
        int t = 0;
        for (Question q : p.questions) t += parseInt(q.tmfs);
        return t;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private String paperList(Req r) {
        if (user(r) == null) return expired();
        String cls = r.p("classID");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Paper p : data.papers) {
            if (!inClass(p.classID, cls)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("title", p.title);
            m.put("classID", p.classID);
            m.put("KSTotleTime", p.minutes);
            m.put("tmNum", p.questions.size());
            m.put("totalScore", String.valueOf(totalScore(p)));
            all.add(m);
        }
        return ok(page(all, r));
    }

    private int favouriteId(String userID, int tmId) {
        for (Favourite f : favourites.values()) if (f.userID.equals(userID) && f.tmId == tmId) return f.id;
        return 0;
    }

    private Map<String, Object> questionJson(Question q, Paper p, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tmId", q.tmId);
        m.put("id", favouriteId(u.userID, q.tmId));
        m.put("tmtype", q.tmtype);
        m.put("typeName", data.typeNames.getOrDefault(String.valueOf(q.tmtype), ""));
        m.put("tmnr", q.tmnr);
        m.put("appanswer", String.join("$$$$", q.options));
        m.put("answer", q.answer);
        m.put("tmfs", q.tmfs);
        m.put("classID", p.classID);
        m.put("optionNum", String.valueOf(q.options.size()));
        m.put("typeId", String.valueOf(q.tmtype));
        m.put("userID", u.userID);
        return m;
    }

    private Attempt newAttempt(User u, Paper p) {
        Attempt a = new Attempt();
        a.scoreID = String.valueOf(nextScoreId++);
        a.userID = u.userID;
        a.paperId = p.id;
        a.addDate = now();
        a.at = System.nanoTime();
        attempts.put(a.scoreID, a);
        return a;
    }

    private Map<String, Object> paperJson(Attempt a, Paper p, User u, boolean withResult) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("scoreID", a.scoreID);
        d.put("sJID", p.id);
        d.put("title", p.title);
        d.put("KSTotleTime", p.minutes);
        List<Map<String, Object>> qs = new ArrayList<>();
        int right = 0, wrong = 0, done = 0, notDone = 0;
        for (Question q : p.questions) {
            Map<String, Object> m = questionJson(q, p, u);
            String ans = a.answers.getOrDefault(q.tmId, "");
            m.put("userAnswer", ans);
            if (withResult) {
                boolean ok = Boolean.TRUE.equals(a.correct.get(q.tmId));
                m.put("status", ok ? 1 : 0);
                if (ans.isEmpty()) notDone++;
                else {
                    done++;
                    if (ok) right++; else wrong++;
                }
            }
            qs.add(m);
        }
        d.put("SJTK", qs);
        if (withResult) {
            d.put("right", String.valueOf(right));
            d.put("errordo", String.valueOf(wrong));
            d.put("already", String.valueOf(done));
            d.put("notdo", String.valueOf(notDone));
            d.put("score", String.valueOf(a.score));
            d.put("hasUseTime", a.hasUseTime);
        }
        return d;
    }

    /** Starts an attempt: new (sJID=paper), continue (sJID=0, scoreID, isTj=1), redo (sJID=0, scoreID, isTj=0). */
    private String openPaper(Req r) {
        User u = user(r);
        if (u == null) return expired();
        String sjId = r.p("sJID");
        String scoreId = r.p("scoreID");
        boolean cont = "1".equals(r.p("isTj"));
        if (!sjId.isEmpty() && !"0".equals(sjId)) {
            Paper p = paper(sjId);
            if (p == null) return fail("试卷不存在");
            return ok(paperJson(newAttempt(u, p), p, u, false));
        }
        Attempt a = attempts.get(scoreId);
        if (a == null || !a.userID.equals(u.userID)) return fail("考试记录不存在");
        Paper p = paper(a.paperId);
        if (cont) {
            if ("done".equals(a.state)) return fail("该试卷已交卷，不能继续作答");
            return ok(paperJson(a, p, u, false));
        }
        return ok(paperJson(newAttempt(u, p), p, u, false));
    }

    /** Normal form for comparing answers: choice letters without "|" or spaces, sorted; text trimmed. */
    private static String norm(int type, String s) {
        if (s == null) return "";
        s = s.trim();
        if (type == 2 || type == 3 || type == 4) {
            char[] c = s.replace("|", "").replace(",", "").replace(" ", "").toUpperCase(Locale.ROOT).toCharArray();
            java.util.Arrays.sort(c);
            return new String(c);
        }
        return s.replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    /** Hands in or saves an attempt: sjscoreJson = CommitSjBean JSON; answers (tmnr) and hasUseTime are URL-encoded. */
    private String submit(Req r) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.params.getOrDefault("sjscoreJson", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("提交数据格式错误");
        }
        String scoreId = body.has("scoreID") && !body.get("scoreID").isJsonNull() ? body.get("scoreID").getAsString() : "";
        Attempt a = attempts.get(scoreId);
        if (a == null) return fail("考试记录不存在");
        String tok = token(r);
        User u;
        if (!tok.isEmpty()) {
            u = user(r);
            if (u == null) return expired();
            if (!u.userID.equals(a.userID)) return fail("考试记录不存在");
        } else {
            u = userById(a.userID); // no cookie: the attempt id identifies the user
        }
        if ("done".equals(a.state)) return fail("该试卷已交卷，请勿重复提交");
        Paper p = paper(a.paperId);
        Map<Integer, Question> byId = new HashMap<>();
        for (Question q : p.questions) byId.put(q.tmId, q);
        Map<Integer, String> sent = new HashMap<>();
        JsonElement arr = body.get("sjdata");
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : arr.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int tmId = o.has("tmId") ? o.get("tmId").getAsInt() : 0;
                if (!byId.containsKey(tmId)) return fail("试题不属于该试卷: " + tmId);
                String ans = o.has("tmnr") && !o.get("tmnr").isJsonNull() ? BackendServer.decode(o.get("tmnr").getAsString()) : "";
                sent.put(tmId, ans.trim());
            }
        }
        a.answers.clear();
        for (Map.Entry<Integer, String> e : sent.entrySet()) {
            if (!e.getValue().isEmpty()) a.answers.put(e.getKey(), e.getValue());
        }
        String used = body.has("hasUseTime") && !body.get("hasUseTime").isJsonNull() ? BackendServer.decode(body.get("hasUseTime").getAsString()) : "";
        a.hasUseTime = used;
        int isTj = body.has("isTj") ? body.get("isTj").getAsInt() : 0;
        a.at = System.nanoTime();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("scoreID", a.scoreID);
        d.put("total", String.valueOf(p.questions.size()));
        if (isTj == 1) {
            a.state = "saved";
            d.put("score", "");
            d.put("right", "");
            d.put("error", "");
            return envelope("1", "保存成功", d);
        }
        int score = 0, right = 0;
        a.correct.clear();
        for (Question q : p.questions) {
            String ans = a.answers.getOrDefault(q.tmId, "");
            boolean ok = !ans.isEmpty() && norm(q.tmtype, ans).equals(norm(q.tmtype, q.answer));
            a.correct.put(q.tmId, ok);
            if (ok) {
                right++;
                score += parseInt(q.tmfs);
            }
        }
        a.state = "done";
        a.score = score;
        a.right = right;
        d.put("score", String.valueOf(score));
        d.put("right", String.valueOf(right));
        d.put("error", String.valueOf(p.questions.size() - right));
        d.put("totalScore", String.valueOf(totalScore(p)));
        d.put("hasUseTime", used);
        return envelope("1", "交卷成功", d);
    }

    private String analysis(Req r) {
        User u = user(r);
        if (u == null) return expired();
        Attempt a = attempts.get(r.p("scoreID"));
        if (a == null || !a.userID.equals(u.userID)) return fail("考试记录不存在");
        if (!"done".equals(a.state)) return fail("该试卷尚未交卷");
        return ok(paperJson(a, paper(a.paperId), u, true));
    }

    private String attemptList(Req r) {
        User u = user(r);
        if (u == null) return expired();
        List<Attempt> mine = new ArrayList<>();
        for (Attempt a : attempts.values()) {
            if (a.userID.equals(u.userID) && !"new".equals(a.state)) mine.add(a);
        }
        mine.sort((x, y) -> Long.compare(y.at, x.at));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Attempt a : mine) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("scoreID", a.scoreID);
            m.put("sjName", paper(a.paperId).title);
            m.put("addDate", a.addDate);
            m.put("isTj", "saved".equals(a.state) ? 1 : 0);
            m.put("kSSJ", a.hasUseTime);
            m.put("score", "done".equals(a.state) ? String.valueOf(a.score) : "");
            out.add(m);
        }
        return ok(page(out, r));
    }

    // ---- favourites --------------------------------------------------------------------------

    private Question question(int tmId) {
        for (Paper p : data.papers) for (Question q : p.questions) if (q.tmId == tmId) return q;
        return null;
    }

    private Paper paperOf(int tmId) {
        for (Paper p : data.papers) for (Question q : p.questions) if (q.tmId == tmId) return p;
        return null;
    }

    private String addFavourite(Req r) {
        User u = user(r);
        if (u == null) return expired();
        int tmId = intParam(r, "tmid", 0);
        if (question(tmId) == null) return fail("试题不存在");
        int id = favouriteId(u.userID, tmId);
        if (id == 0) {
            Favourite f = new Favourite();
            f.id = nextFavouriteId++;
            f.userID = u.userID;
            f.tmId = tmId;
            favourites.put(f.id, f);
            id = f.id;
        }
        return envelope("1", "收藏成功", String.valueOf(id));
    }

    private String deleteFavourite(Req r) {
        User u = user(r);
        if (u == null) return expired();
        Favourite f = favourites.get(intParam(r, "id", 0));
        if (f == null || !f.userID.equals(u.userID)) return fail("收藏不存在");
        favourites.remove(f.id);
        return envelope("1", "取消成功", String.valueOf(f.id));
    }

    private String favouriteList(Req r) {
        User u = user(r);
        if (u == null) return expired();
        int type = intParam(r, "tmtype", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Favourite f : favourites.values()) {
            Question q = question(f.tmId);
            if (!f.userID.equals(u.userID) || q.tmtype != type) continue;
            Map<String, Object> m = questionJson(q, paperOf(f.tmId), u);
            m.put("id", f.id);
            out.add(m);
        }
        return ok(out);
    }

    private String emptyFavourites(Req r) {
        User u = user(r);
        if (u == null) return expired();
        int n = 0;
        for (java.util.Iterator<Favourite> it = favourites.values().iterator(); it.hasNext(); ) {
            if (it.next().userID.equals(u.userID)) {
                it.remove();
                n++;
            }
        }
        return envelope("1", "已清空", String.valueOf(n));
    }

    // ---- documents ------------------------------------------------------------------------------

    private Document documentById(String id) {
        for (Document d : data.documents) if (d.infoID.equals(id)) return d;
        return null;
    }

    private String documentList(Req r) {
        if (user(r) == null) return expired();
        String cls = r.p("classID");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Document d : data.documents) {
            if (!inClass(d.classID, cls)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("infoID", d.infoID);
            m.put("title", d.title);
            m.put("classID", d.classID);
            m.put("addDate", d.addDate);
            m.put("fileSize", BackendFiles.sizeText(d.text == null ? 0 : files.get(docPath(d)).data.length));
            all.add(m);
        }
        return ok(page(all, r));
    }

    private String document(Req r) {
        if (user(r) == null) return expired();
        Document d = documentById(r.p("infoID"));
        if (d == null) return fail("资料不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("infoID", d.infoID);
        m.put("title", d.title);
        m.put("fileSize", BackendFiles.sizeText(d.text == null ? 0 : files.get(docPath(d)).data.length));
        m.put("addDate", d.addDate);
        // content: id | file name | path (part [2] is appended to the download host by the app)
        m.put("content", d.infoID + "|" + d.file + "|" + docPath(d));
        return ok(m);
    }

    // ---- static files ----------------------------------------------------------------------------

    private Resp staticFile(Req r) {
        BackendFiles.StaticFile f = files.get(r.path);
        Resp resp = new Resp();
        if (f == null) {
            resp.status = 404;
            resp.contentType = "text/plain;charset=utf-8";
            resp.body = BackendFiles.utf8("not found: " + r.path);
            return resp;
        }
        resp.contentType = f.contentType;
        resp.headers.put("Accept-Ranges", "bytes");
        resp.headers.put("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(f.data)) + "\"");
        byte[] body = f.data;
        if (r.range != null && r.range.startsWith("bytes=")) {
            String spec = r.range.substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                int start = dash == 0 ? Math.max(0, body.length - Integer.parseInt(spec.substring(1)))
                        : Integer.parseInt(spec.substring(0, dash));
                int end = dash == spec.length() - 1 || dash == 0 ? body.length - 1
                        : Math.min(body.length - 1, Integer.parseInt(spec.substring(dash + 1)));
                if (start >= body.length || start > end) {
                    resp.status = 416;
                    resp.headers.put("Content-Range", "bytes */" + body.length);
                    resp.body = new byte[0];
                    return resp;
                }
                resp.status = 206;
                resp.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                resp.body = java.util.Arrays.copyOfRange(body, start, end + 1);
                return resp;
            } catch (RuntimeException ignored) {
                // malformed range: whole file
            }
        }
        resp.body = body;
        return resp;
    }
}
