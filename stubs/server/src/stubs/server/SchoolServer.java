/*
 * Answers the app's HTTP calls and a SignalR hub from one in-memory state that the constructor
 * fills from seed.json, so every reply depends only on that state and the request. serveHttp is
 * synchronized and hub records go through hubRecord, which locks the same server instance, so HTTP
 * handlers, hub invocations and the keep-alive timer never change the shared maps and lists at the
 * same time. serveHttp first routes the paths that need no token (zips, videos, negotiate, form
 * files, the payment page, media's public paths). Everything else needs a token that decrypts to a
 * mobile for the sent deviceid, and is then dispatched on "METHOD uri". The public lists (outbox,
 * logs, hubCalls, uploads, feedbacks, examAttempts) record what the app sent, so a caller can read
 * it back afterwards.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (the real one can't be had): a small HTTP server on this machine
 * that keeps users, sign-in codes and content in memory, seeded from data/seed.json, and computes
 * every answer from that state and the request. Tokens are read as the app makes them
 * (ir.mivaTo.lib.Utils: AES with the app key over deviceId + 32 random chars + mobile). SMS
 * messages are not sent: they go to {@link #outbox} and to standard output.
 * The SignalR hub on /AppuserHub (JSON protocol) keeps its members with their position and online
 * state, records what they invoke ({@link #hubCalls}) and relays invocations to a member ({@link #hubSend}).
 *
 * Start: in process with {@link #startLocal(String)}, or `mvn -B test-compile exec:java@server`
 * (settings SCHOOL_APP_KEY, SCHOOL_SERVER_PORT, default 8089).
 */
public class SchoolServer extends NanoWSD {

    public static class Sms {
        public final String mobile;
        public final String text;
        Sms(String mobile, String text) { this.mobile = mobile; this.text = text; }
    }

    private static final Pattern BASE_DATA = Pattern.compile("/api/download/GetBaseData/(\\d+)_(\\d+)(?:_(\\d+))?_(Small|img)\\.zip");
    private static final String HUB = "/AppuserHub";
    private static final String RECORD_SEPARATOR = "\u001e";
    /** The hub's keep-alive period: half the read timeout, so an idle member's answer comes before it. */
    private static final int KEEP_ALIVE = NanoHTTPD.SOCKET_READ_TIMEOUT / 2;
    private static final Pattern FORM_DATA = Pattern.compile("/api/download/GetBaseData/(form\\d+)\\.zip");
    private static final Pattern VIDEO = Pattern.compile("/api/download/Video/([\\w.-]+)");
    private static final Pattern MAP_PROCESS = Pattern.compile("/Api/Flow/mapProcess/(\\d+)", Pattern.CASE_INSENSITIVE);

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String appKey;
    final JsonObject seed;
    final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> devices = new HashMap<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** The app version announced by GlobalSync and sync (versionCode, forceUpgrade, apkUrl ...), from the seed; a newer release is set here. */
    public final JsonObject update;
    /** Forums and chats by id (E1, E2, E4), seeded from the seed's "forums". */
    public final Map<Integer, Forum> forums = new LinkedHashMap<>();
    private int lastForumId;
    /** The group chats made for a groupChatId that names no chat (a GroupChat tile's key): key to chat id. */
    private final Map<String, Integer> groupKeys = new HashMap<>();
    private int lastCommentId = 5000;
    /** The tile logs received through SetLog: mobile, type, position, itemId. */
    public final List<JsonObject> logs = new ArrayList<>();
    /** The SignalR hub's members (one per connection, kept after it closes, then offline). */
    public final List<HubMember> members = new ArrayList<>();
    /** The invocations the hub received, in order: the member's dId, target and arguments. */
    public final List<JsonObject> hubCalls = new ArrayList<>();
    /** The feedbacks received through AddFeedback: mobile, text, tileId, file. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** The records of the seed's dynamic forms, the seed's own and those sent through SaveFormData: Id, formId and the fields. */
    public final List<JsonObject> formRecords = new ArrayList<>();
    /** The files received through UploadFile and AttachForm: kind, mobile, title, name, size, attachId. */
    public final List<JsonObject> uploads = new ArrayList<>();
    /** The one-tap requests received (a Request tile's SendRequest): mobile and the fields sent. */
    public final List<JsonObject> requests = new ArrayList<>();
    private int lastRecordId = 1000;
    /** Exams taken (GetExam): attempt id to mobile, examId, and once sent the graded answers. */
    public final Map<Integer, JsonObject> examAttempts = new HashMap<>();
    private int lastAttemptId = 500;
    /** QR codes redeemed, as mobile + "/" + code; a code gives its credit once per user. */
    private final java.util.Set<String> redeemedQr = new java.util.HashSet<>();
    /** Each user's credit and its transactions (check_qr_2). */
    private final Map<String, Long> credit = new HashMap<>();
    private final Map<String, JsonArray> transactions = new HashMap<>();
    private int lastTransactionId = 7000;
    /** Products, invoices, score and wallet (F1 to F4). */
    final Shop shop;
    /** The media screens' and the profile's calls (comments, likes, ratings, profile edits). */
    public final MediaCalls media = new MediaCalls(this);

    public SchoolServer(String host, int port, String appKey) {
        super(host, port);
        this.appKey = appKey;
        seed = JsonParser.parseReader(new InputStreamReader(
                SchoolServer.class.getResourceAsStream("/stubs/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users"))
            users.put(u.getAsJsonObject().get("mobile").getAsString(), u.getAsJsonObject());
        if (seed.has("forums"))
            for (JsonElement f : seed.getAsJsonArray("forums")) {
                JsonObject o = f.getAsJsonObject();
                Forum forum = new Forum(o.get("id").getAsInt(), o.get("type").getAsInt(), o.get("title").getAsString());
                for (JsonElement m : o.getAsJsonArray("members")) forum.members.add(m.getAsString());
                for (JsonElement c : o.getAsJsonArray("comments")) {
                    JsonObject comment = c.getAsJsonObject().deepCopy();
                    lastCommentId = Math.max(lastCommentId, comment.get("id").getAsInt());
                    forum.comments.add(comment);
                }
                forums.put(forum.id, forum);
                lastForumId = Math.max(lastForumId, forum.id);
            }
        if (seed.has("formRecords"))
            for (JsonElement r : seed.getAsJsonArray("formRecords")) formRecords.add(r.getAsJsonObject().deepCopy());
        shop = new Shop(seed);
        update = seed.getAsJsonObject("update").deepCopy();
        media.loadSeed();
        ScheduledExecutorService keepAlive = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "hub keep-alive");
            thread.setDaemon(true);
            return thread;
        });
        keepAlive.scheduleAtFixedRate(this::pingHub, KEEP_ALIVE, KEEP_ALIVE, TimeUnit.MILLISECONDS);
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static SchoolServer startLocal(String appKey) throws IOException {
        SchoolServer server = new SchoolServer("127.0.0.1", 0, appKey);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public String baseUrl() { return "http://127.0.0.1:" + getListeningPort() + "/"; }

    public static void main(String[] args) throws Exception {
        String key = setting("SCHOOL_APP_KEY");
        if (key == null) throw new IllegalStateException("SCHOOL_APP_KEY is not set");
        String port = setting("SCHOOL_SERVER_PORT");
        SchoolServer server = new SchoolServer("127.0.0.1", port == null ? 8089 : Integer.parseInt(port), key);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("School server stand-in on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name);
    }

    @Override
    protected synchronized Response serveHttp(IHTTPSession session) {
        Map<String, String> parts = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) session.parseBody(parts);
        } catch (IOException | ResponseException e) {
            return json(Response.Status.BAD_REQUEST, reply("0", "bad request"));
        }
        Map<String, String> params = new HashMap<>();
        session.getParameters().forEach((k, v) -> params.put(k, v.isEmpty() ? "" : v.get(0)));
        // a multipart part with a content type (Retrofit's text/plain parts) arrives as a temp file,
        // an empty one as no file
        for (Map.Entry<String, String> part : parts.entrySet())
            if (params.get(part.getKey()) == null && !part.getKey().equals("postData")) {
                try {
                    Path file = Paths.get(part.getValue());
                    params.put(part.getKey(), Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "");
                } catch (IOException | InvalidPathException e) {
                    params.put(part.getKey(), "");
                }
            }
        String uri = session.getUri();
        Matcher m;
        if ((m = BASE_DATA.matcher(uri)).matches()) return baseData(Integer.parseInt(m.group(1)), m.group(2), m.group(4), m.group(3));
        if ((m = MAP_PROCESS.matcher(uri)).matches()) return mapProcess(m.group(1), params);
        if ((m = VIDEO.matcher(uri)).matches()) return video(m.group(1));
        if (uri.equals(HUB + "/negotiate")) return negotiate();
        if (uri.equals("/api/GetFormFileName")) return formFileName(params.get("scope"));
        if ((m = FORM_DATA.matcher(uri)).matches()) return formData(m.group(1));
        if (uri.equals("/api/payment/request")) return paymentPage(params.get("atu"));
        Response pub = media.servePublic(uri);
        if (pub != null) return pub;
        String mobile = mobile(session);
        if (mobile == null) return json(Response.Status.UNAUTHORIZED, reply("-2", "invalid token"));
        switch (session.getMethod() + " " + uri) {
            case "GET /api/Login": return loginRequest(mobile);
            case "GET /api/RequestCode": return requestCode(mobile, "SMS");
            case "POST /api/Call": return requestCode(mobile, "Call");
            case "POST /api/Login": return loginConfirm(mobile, session.getHeaders().get("deviceid"), params);
            case "GET /api/GlobalSync": return globalSync(mobile);
            case "POST /api/GetForums": return getForums(mobile, params.get("id"), params.get("lastid"));
            case "GET /api/GetChats": return getChats(mobile);
            case "POST /api/CreateChat": return createChat(mobile, params.get("title"), params.get("members"));
            case "POST /api/SearchMember": return searchMember(mobile, params.get("keyword"));
            case "POST /api/ChatBox": return chatBox(mobile);
            case "POST /api/ChatDiffMessage": return chatDiffMessage(mobile, parts.get("postData"));
            case "POST /api/GetChatMembers": return chatMembers(mobile, parts.get("postData"));
            case "POST /api/CreateMGroupChat": return createGroupChat(mobile, parts.get("postData"));
            case "POST /api/CreateGroupChat": return chatId(groupChat(mobile, parts.get("postData")), "title missing");
            case "POST /api/CreateMobileChat": return chatId(privateChat(mobile, null, String.valueOf(appUserId(params.get("mobile")))), "no such member");
            case "POST /api/CreatePrivateChat": return createPrivateChat(mobile, parts.get("postData"));
            case "POST /api/sync": return sync(mobile, params);
            case "POST /api/SetLog": return setLog(mobile, params);
            case "POST /api/SetBookmark": return setBookmark(mobile, params.get("homeId"), params.get("bookState"));
            case "POST /api/Invite": return invite(mobile, params.get("destinationMobile"));
            case "POST /api/SendRequest": return sendRequest(mobile, params);
            case "POST /api/RequestFile": return requestFile(mobile, params.get("method"), params.get("file"), parts.get("file"));
            case "GET /api/Vote": return vote(params.get("voteid"));
            case "GET /api/GetData": return getData(mobile, params.get("method"));
            case "POST /api/SaveFormData": return saveFormData(mobile, params);
            case "POST /api/UpdateFormData": return updateFormData(params);
            case "POST /api/DeleteFormData": return deleteFormData(params.get("id"));
            case "POST /api/DeleteListFormData": return deleteListFormData(parts.get("postData"));
            case "POST /api/AddFeedback": return addFeedback(mobile, params);
            case "POST /api/FormElements": return formElements(params.get("formId"));
            case "GET /api/FormData": return formRecords(params.get("formid"));
            case "POST /api/SearchFormData": return searchFormData(params.get("formId"), params.get("query"));
            case "POST /api/UploadFile": return upload("field", mobile, params.get("fileTitle"), params.get("file"), parts.get("file"), null);
            case "POST /api/AttachForm": return upload("attach", mobile, null, params.get("file"), parts.get("file"), params.get("id"));
            case "POST /api/CreateInvoice": return createInvoice(mobile, parts.get("postData"));
            case "POST /api/GetExam": return getExam(mobile, params.get("examId"));
            case "POST /api/SendAnswers": return sendAnswers(mobile, params);
            default:
                // sendAnswersDynamicUrl posts to the address a tile names: any POST with answers and examId
                if (session.getMethod() == Method.POST && params.containsKey("answers") && params.containsKey("examId"))
                    return sendAnswers(mobile, params);
                Response mediaAnswer = media.serve(session.getMethod() + " " + uri, mobile, params, parts);
                return mediaAnswer != null ? mediaAnswer : json(Response.Status.NOT_FOUND, reply("0", "unknown call " + uri));
        }
    }

    /** The mobile number inside the token header, or null when it does not decrypt with the app key. */
    private String mobile(IHTTPSession session) {
        return mobile(session.getHeaders().get("token"), session.getHeaders().get("deviceid"));
    }

    /** The mobile number inside a token made for that device id, or null. */
    String mobile(String token, String deviceId) {
        if (token == null || deviceId == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES"));
            // a token put in a URL unencoded (the hub's query) has its '+' read as ' '
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(token.replace(' ', '+'))), StandardCharsets.UTF_8);
            String prefix = deviceId.trim();
            // an empty mobile part is the phone before sign-in (GlobalSync)
            if (!plain.startsWith(prefix) || plain.length() < prefix.length() + 32) return null;
            return plain.substring(prefix.length() + 32);
        } catch (Exception e) {
            return null;
        }
    }

    private Response loginRequest(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        outbox.add(new Sms(mobile, code));
        System.out.println("SMS to " + mobile + ": " + code);
        JsonObject user = users.get(mobile);
        JsonObject body = reply(user != null && user.has("fname") ? "1" : "2", "code sent");
        // the legacy status object counts the other way (AppSchema: 1 new user, 2 known user)
        body.getAsJsonObject("status").addProperty("result", user != null && user.has("fname") ? 2 : 1);
        body.add("accessgroups", seed.get("accessGroups"));
        return json(Response.Status.OK, body);
    }

    /** Legacy resend: a new code for a number that asked for one, by SMS or by a (stand-in) voice call. */
    private Response requestCode(String mobile, String how) {
        if (!codes.containsKey(mobile)) return json(Response.Status.OK, reply("-1", "no code was asked for this number"));
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        outbox.add(new Sms(mobile, code));
        System.out.println(how + " to " + mobile + ": " + code);
        return json(Response.Status.OK, reply("1", "code sent"));
    }

    private Response loginConfirm(String mobile, String deviceId, Map<String, String> params) {
        String code = codes.get(mobile);
        if (code == null || !code.equals(params.get("vCode"))) return json(Response.Status.OK, reply("0", "wrong code"));
        codes.remove(mobile);
        JsonObject user = users.computeIfAbsent(mobile, k -> {
            JsonObject u = new JsonObject();
            u.addProperty("mobile", k);
            u.addProperty("pic", "");
            u.addProperty("score", 0);
            u.addProperty("appuserId", 100 + users.size() + 1);
            u.addProperty("accessId", seed.getAsJsonArray("accessGroups").get(0).getAsJsonObject().get("id").getAsInt());
            return u;
        });
        if (params.get("fname") != null && !params.get("fname").isEmpty()) user.addProperty("fname", params.get("fname"));
        if (params.get("lname") != null && !params.get("lname").isEmpty()) user.addProperty("lname", params.get("lname"));
        if (params.get("birthDate") != null && !params.get("birthDate").isEmpty()) user.addProperty("birthDate", params.get("birthDate"));
        if (!user.has("fname")) return json(Response.Status.OK, reply("0", "name required"));
        devices.putIfAbsent(mobile + "/" + deviceId, devices.size() + 1);
        JsonObject body = reply("1", "");
        body.addProperty("firstName", user.get("fname").getAsString());
        body.addProperty("lastName", user.get("lname").getAsString());
        body.addProperty("pic", user.get("pic").getAsString());
        body.add("intro", seed.get("intro"));
        body.addProperty("desc", "");
        body.addProperty("refId", "R" + user.get("appuserId").getAsInt());
        body.addProperty("appuserId", user.get("appuserId").getAsInt());
        body.addProperty("deviceId", devices.get(mobile + "/" + deviceId));
        return json(Response.Status.OK, body);
    }

    private Response globalSync(String mobile) {
        // before sign-in (no user yet) the global parts come with an empty profile
        JsonObject user = users.get(mobile);
        boolean signedIn = user != null && user.has("fname");
        JsonObject data = new JsonObject();
        data.add("update", update);
        data.add("remaining", seed.get("remaining"));
        data.addProperty("fname", signedIn ? user.get("fname").getAsString() : "");
        data.addProperty("lname", signedIn ? user.get("lname").getAsString() : "");
        data.addProperty("pic", signedIn ? user.get("pic").getAsString() : "");
        data.addProperty("score", signedIn ? user.get("score").getAsLong() : 0);
        data.addProperty("appuserId", signedIn ? user.get("appuserId").getAsInt() : 0);
        data.addProperty("deviceId", devices.entrySet().stream().filter(e -> e.getKey().startsWith(mobile + "/"))
                .mapToInt(Map.Entry::getValue).max().orElse(0));
        data.add("setting", seed.get("setting"));
        data.addProperty("updateTips", seed.get("dbVersion").getAsString());
        data.add("menus", seed.get("menus"));
        data.add("forceLocal", seed.get("forceLocal"));
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /** The data to fetch for the user's access group: the zip names and the group lists. */
    private Response sync(String mobile, Map<String, String> params) {
        JsonObject user = users.get(mobile);
        if (user == null || !user.has("fname")) return json(Response.Status.OK, reply("-2", "not signed in"));
        int accessId = user.get("accessId").getAsInt();
        String asked = params.get("AccessId");
        boolean switched = false;
        if (asked != null && seed.getAsJsonObject("tiles").has(asked.trim()) && !asked.trim().equals("0")) {
            switched = accessId != Integer.parseInt(asked.trim());
            accessId = Integer.parseInt(asked.trim());
            user.addProperty("accessId", accessId);
        }
        int dbVersion = seed.get("dbVersion").getAsInt();
        JsonObject data = update.deepCopy();
        // another access group's tiles are new data for the phone, whatever its version
        data.addProperty("dbUpdate", switched || !String.valueOf(dbVersion).equals(params.get("DbVersion")));
        // the user's own data zip: the tiles they bought come free in it, as "price" zeroes them after a sync
        data.addProperty("fileName", dbVersion + "_" + accessId + "_" + user.get("appuserId").getAsInt() + ".zip");
        data.addProperty("folder", "CpData");
        data.addProperty("accessId", accessId);
        data.addProperty("updateTips", String.valueOf(dbVersion));
        data.add("menus", seed.get("menus"));
        data.add("access", seed.get("accessGroups"));
        // the legacy splash and welcome step read the profile and settings from this reply too
        data.addProperty("fname", user.get("fname").getAsString());
        data.addProperty("lname", user.get("lname").getAsString());
        data.addProperty("pic", user.get("pic").getAsString());
        data.addProperty("score", user.get("score").getAsLong());
        data.add("setting", seed.get("setting"));
        data.add("price", shop.boughtTiles(user));
        // the user's favourite and bookmarked tiles, kept per user
        data.add("favs", user.has("favs") ? user.get("favs") : new JsonArray());
        data.add("bookmarks", user.has("bookmarks") ? user.get("bookmarks") : new JsonArray());
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /**
     * _Small.zip: the tiles of the access group as a JSON array file plus {dbVersion}_BaseData.txt;
     * _img.zip: the images. Plain zips (no password), which the password-taking unzip reads too.
     * With a user's id (sync names {dbVersion}_{accessId}_{appuserId}), the tiles that user bought have price 0.
     */
    private Response baseData(int dbVersion, String accessId, String kind, String appuserId) {
        if (dbVersion != seed.get("dbVersion").getAsInt() || !seed.getAsJsonObject("tiles").has(accessId))
            return json(Response.Status.NOT_FOUND, reply("0", "no such data"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (kind.equals("Small")) {
                zip.putNextEntry(new ZipEntry(dbVersion + "_BaseData.txt"));
                zip.write(String.valueOf(dbVersion).getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("tiles_" + accessId + ".txt"));
                // "{server}" in a tile's event data stands for this server's address (live streams)
                JsonArray tiles = seed.getAsJsonObject("tiles").getAsJsonArray(accessId).deepCopy();
                for (JsonObject user : users.values())
                    if (appuserId != null && user.has("appuserId") && appuserId.equals(user.get("appuserId").getAsString()))
                        for (JsonElement tile : tiles)
                            if (shop.boughtTiles(user).contains(tile.getAsJsonObject().get("Id"))) tile.getAsJsonObject().addProperty("Price", 0);
                zip.write(tiles.toString().replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else {
                for (Map.Entry<String, JsonElement> image : seed.getAsJsonObject("images").entrySet()) {
                    zip.putNextEntry(new ZipEntry(image.getKey()));
                    zip.write(Base64.getDecoder().decode(image.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            return json(Response.Status.INTERNAL_ERROR, reply("0", e.toString()));
        }
        byte[] zip = bytes.toByteArray();
        return newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(zip), zip.length);
    }

    /** The name of the data file of a scope, as a JSON string. */
    private Response formFileName(String scope) {
        String name = "form" + scope;
        if (scope == null || formRows(name) == null) return json(Response.Status.NOT_FOUND, reply("0", "no such scope"));
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(name));
    }

    /** The rows of a data file: the seed's formData entry, or else the records of the process its scope names. */
    private JsonElement formRows(String name) {
        if (seed.getAsJsonObject("formData").has(name)) return seed.getAsJsonObject("formData").get(name);
        return seed.getAsJsonObject("processes").get(name.substring("form".length()));
    }

    /** The data file of a scope: a zip with its rows as a JSON array in {name}.txt. */
    private Response formData(String name) {
        if (formRows(name) == null) return json(Response.Status.NOT_FOUND, reply("0", "no such data"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".txt"));
            zip.write(formRows(name).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return json(Response.Status.INTERNAL_ERROR, reply("0", e.toString()));
        }
        byte[] zip = bytes.toByteArray();
        return newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(zip), zip.length);
    }

    /** A video file of the seed. */
    private Response video(String name) {
        JsonObject videos = seed.getAsJsonObject("videos");
        if (!videos.has(name)) return json(Response.Status.NOT_FOUND, reply("0", "no such video"));
        byte[] bytes = Base64.getDecoder().decode(videos.get(name).getAsString());
        return newFixedLengthResponse(Response.Status.OK, "video/mp4", new ByteArrayInputStream(bytes), bytes.length);
    }

    /** Keeps one tile log of a signed-in user. */
    private Response setLog(String mobile, Map<String, String> params) {
        if (!users.containsKey(mobile)) return json(Response.Status.OK, reply("-2", "not signed in"));
        JsonObject log = new JsonObject();
        log.addProperty("mobile", mobile);
        for (String name : new String[]{"type", "position", "itemId"}) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) return json(Response.Status.BAD_REQUEST, reply("0", name + " missing"));
            log.addProperty(name, value);
        }
        logs.add(log);
        return json(Response.Status.OK, reply("1", ""));
    }

    /** Adds (bookState "true") or removes a signed-in user's bookmark of a page; sync sends them back. */
    private Response setBookmark(String mobile, String homeId, String bookState) {
        JsonObject user = users.get(mobile);
        if (user == null || !user.has("fname")) return json(Response.Status.OK, reply("-2", "not signed in"));
        Integer id = number(homeId);
        if (id == null || bookState == null) return json(Response.Status.BAD_REQUEST, reply("0", "homeId and bookState required"));
        if (!user.has("bookmarks")) user.add("bookmarks", new JsonArray());
        user.getAsJsonArray("bookmarks").remove(new com.google.gson.JsonPrimitive(id));
        if (Boolean.parseBoolean(bookState.trim())) user.getAsJsonArray("bookmarks").add(id);
        return json(Response.Status.OK, reply("1", ""));
    }

    /** A one-tap request: its fields are kept with the sender's mobile. */
    private Response sendRequest(String mobile, Map<String, String> params) {
        JsonObject request = new JsonObject();
        request.addProperty("mobile", mobile);
        params.forEach(request::addProperty);
        requests.add(request);
        return json(Response.Status.OK, reply("1", "request received"));
    }

    /** An invitation SMS to a number that is not yet a member, naming the member who sent it. */
    private Response invite(String mobile, String to) {
        if (to == null || !to.trim().matches("09\\d{9}")) return json(Response.Status.OK, reply("0", "invalid mobile number"));
        if (users.containsKey(to.trim())) return json(Response.Status.OK, reply("0", "already a member"));
        JsonObject user = users.get(mobile);
        String from = user != null && user.has("fname") ? user.get("fname").getAsString() + " " + user.get("lname").getAsString() : mobile;
        outbox.add(new Sms(to.trim(), from + " invites you: invite?mobile=" + mobile));
        System.out.println("SMS to " + to.trim() + ": invitation from " + from);
        return json(Response.Status.OK, reply("1", "invitation sent"));
    }

    /** A poll from the seed with each item's share of the answers in percent. */
    private Response vote(String id) {
        JsonObject votes = seed.has("votes") ? seed.getAsJsonObject("votes") : new JsonObject();
        if (id == null || !votes.has(id.trim())) return json(Response.Status.OK, reply("0", "no such vote"));
        JsonObject vote = votes.getAsJsonObject(id.trim()).deepCopy();
        int total = 0;
        for (JsonElement item : vote.getAsJsonArray("items")) total += item.getAsJsonObject().get("appUserCnt").getAsInt();
        for (JsonElement item : vote.getAsJsonArray("items")) {
            int count = item.getAsJsonObject().get("appUserCnt").getAsInt();
            item.getAsJsonObject().addProperty("answersPercentage", total == 0 ? 0f : 100f * count / total);
        }
        JsonObject body = reply("1", "");
        body.add("data", vote);
        return json(Response.Status.OK, body);
    }

    /**
     * The process whose rows a form's records are: accepted students (1300), BMI records (1278), a
     * coach's diet (1289) and exercise (1288) programs, and the diet (1305) and exercise (1306)
     * programs a coach gives a student.
     */
    private static final Map<String, String> FORM_PROCESS = Map.of("1300", "241", "1278", "250",
            "1289", "246", "1288", "247", "1305", "264", "1306", "262");
    /** For a form that gives a program: the field naming the program and the program's own form. */
    private static final Map<String, String[]> FORM_PLAN = Map.of("1305", new String[]{"FoodPlan", "1289"},
            "1306", new String[]{"ExercisePlan", "1288"});

    /**
     * Adds a record of form id to its process, with a new Id, which is the reply's result. The
     * record keeps the sender's mobile under Value_&lt;form&gt; (the field the process is filtered
     * by); a student gets the participant's name (the user's, or else their request's); a given
     * program carries the program's title, description and date, and the participant under the
     * program form's field.
     */
    private Response saveFormData(String mobile, Map<String, String> params) {
        if (params.get("id") != null && forms().has(params.get("id"))) return saveDynamicForm(mobile, params);
        String form = params.get("id");
        String process = FORM_PROCESS.get(form);
        if (process == null) return json(Response.Status.OK, reply("0", "unknown form " + form));
        JsonObject processes = seed.getAsJsonObject("processes");
        if (!processes.has(process)) processes.add(process, new JsonArray());
        JsonObject row = new JsonObject();
        String id = String.valueOf(++lastRecordId);
        row.addProperty("Id", id);
        params.forEach((k, v) -> { if (!k.equals("id")) row.addProperty(k, v); });
        if (mobile != null && !row.has("Value_" + form)) row.addProperty("Value_" + form, mobile);
        JsonObject participant = users.get(params.get("Participant"));
        if (process.equals("241") && participant != null)
            row.addProperty("FullName", participant.get("fname").getAsString() + " " + participant.get("lname").getAsString());
        else if (process.equals("241"))
            for (JsonElement request : processes.getAsJsonArray("266"))
                if (request.getAsJsonObject().get("Participant").getAsString().equals(params.get("Participant")) && request.getAsJsonObject().has("FullName"))
                    row.add("FullName", request.getAsJsonObject().get("FullName"));
        String[] plan = FORM_PLAN.get(form);
        if (plan != null) {
            JsonObject program = record(params.get(plan[0]));
            if (program == null) return json(Response.Status.OK, reply("0", "no such program"));
            for (String field : new String[]{"Title", "Description", "Date"})
                if (program.has(field)) row.add(field, program.get(field));
            row.addProperty("Value_" + plan[1], params.get("Participant"));
        }
        processes.getAsJsonArray(process).add(row);
        return json(Response.Status.OK, reply(id, "saved"));
    }

    /** Overwrites the given fields of the record whose Id is the id parameter. */
    private Response updateFormData(Map<String, String> params) {
        JsonObject row = record(params.get("id"));
        if (row == null) return json(Response.Status.OK, reply("0", "no such record"));
        params.forEach((k, v) -> { if (!k.equals("id")) row.addProperty(k, v); });
        return json(Response.Status.OK, reply("1", "updated"));
    }

    private Response deleteFormData(String id) {
        int removed = removeRecord(id);
        return json(Response.Status.OK, removed > 0 ? reply(String.valueOf(removed), "deleted") : reply("0", "no such record"));
    }

    /** The body is a JSON list of record ids; the result is how many were removed. */
    private Response deleteListFormData(String body) {
        int removed = 0;
        if (body != null)
            for (JsonElement id : JsonParser.parseString(body).getAsJsonArray()) removed += removeRecord(id.getAsString());
        return json(Response.Status.OK, reply(String.valueOf(removed), removed > 0 ? "deleted" : "nothing deleted"));
    }

    private JsonObject record(String id) {
        for (Map.Entry<String, JsonElement> process : seed.getAsJsonObject("processes").entrySet())
            for (JsonElement row : process.getValue().getAsJsonArray())
                if (row.getAsJsonObject().has("Id") && row.getAsJsonObject().get("Id").getAsString().equals(id)) return row.getAsJsonObject();
        return null;
    }

    /** Record ids are unique (as a server's are): removes the one record with this Id, in its process. */
    private int removeRecord(String id) {
        for (Map.Entry<String, JsonElement> process : seed.getAsJsonObject("processes").entrySet()) {
            JsonArray rows = process.getValue().getAsJsonArray();
            for (int i = 0; i < rows.size(); i++)
                if (rows.get(i).getAsJsonObject().has("Id") && rows.get(i).getAsJsonObject().get("Id").getAsString().equals(id)) {
                    rows.remove(i);
                    return 1;
                }
        }
        return 0;
    }

    private JsonObject forms() {
        return seed.has("forms") ? seed.getAsJsonObject("forms") : new JsonObject();
    }

    /** A dynamic form's fields (inputtype, name, title, properties) as the seed defines them. */
    private Response formElements(String formId) {
        if (formId == null || !forms().has(formId.trim())) return json(Response.Status.OK, reply("0", "no such form"));
        JsonObject body = reply("1", "");
        body.add("data", forms().getAsJsonObject(formId.trim()).deepCopy());
        return json(Response.Status.OK, body);
    }

    /** The records of a form, as the app reads them: a JSON string holding their JSON array. */
    private Response formRecords(String formId) {
        JsonArray found = new JsonArray();
        for (JsonObject r : formRecords) if (r.get("formId").getAsString().equals(formId)) found.add(r);
        // "{server}" in a record (a picture) stands for this server's address
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(found.toString().replace("{server}", baseUrl())));
    }

    /**
     * Keeps a dynamic form's record; a field the form marks required (property required = 7) must
     * not be empty. The result is the new record's Id, which the attachments then name.
     */
    private Response saveDynamicForm(String mobile, Map<String, String> params) {
        for (JsonElement field : forms().getAsJsonObject(params.get("id")).getAsJsonArray("data")) {
            JsonObject f = field.getAsJsonObject();
            boolean required = false;
            if (f.has("properties"))
                for (JsonElement property : f.getAsJsonArray("properties"))
                    if (property.getAsJsonObject().get("id").getAsString().equals("required")
                            && property.getAsJsonObject().get("value").getAsString().equals("7")) required = true;
            String value = params.get(f.get("name").getAsString());
            if (required && (value == null || value.trim().isEmpty()))
                return json(Response.Status.OK, reply("0", f.get("title").getAsString() + " is required"));
        }
        JsonObject row = new JsonObject();
        int id = ++lastRecordId;
        row.addProperty("Id", String.valueOf(id));
        row.addProperty("formId", params.get("id"));
        row.addProperty("mobile", mobile);
        params.forEach((k, v) -> { if (!k.equals("id")) row.addProperty(k, v); });
        formRecords.add(row);
        return json(Response.Status.OK, reply(String.valueOf(id), "saved"));
    }

    /** The search-select options of a field (the seed's searchOptions) whose text contains the query. */
    private Response searchFormData(String field, String query) {
        JsonObject options = seed.has("searchOptions") ? seed.getAsJsonObject("searchOptions") : new JsonObject();
        JsonArray found = new JsonArray();
        if (field != null && options.has(field.trim()))
            for (JsonElement option : options.getAsJsonArray(field.trim()))
                if (query == null || option.getAsJsonObject().get("text").getAsString().toLowerCase().contains(query.trim().toLowerCase()))
                    found.add(option);
        JsonObject body = reply("1", "");
        body.add("data", found);
        return json(Response.Status.OK, body);
    }

    /**
     * Keeps an uploaded file's name and size: a form field's file (UploadFile) answers with the
     * stored name, an attachment (AttachForm) must name a saved form record.
     */
    private Response upload(String kind, String mobile, String title, String name, String tempFile, String attachId) {
        if (name == null || name.isEmpty() || tempFile == null) return json(Response.Status.BAD_REQUEST, reply("0", "file missing"));
        if (kind.equals("attach") && formRecords.stream().noneMatch(r -> r.get("Id").getAsString().equals(attachId)))
            return json(Response.Status.NOT_FOUND, reply("0", "no such form record"));
        long size;
        try {
            size = Files.size(Paths.get(tempFile));
        } catch (IOException | InvalidPathException e) {
            return json(Response.Status.BAD_REQUEST, reply("0", "file missing"));
        }
        String stored = "upload_" + (++lastRecordId) + "_" + name;
        JsonObject upload = new JsonObject();
        upload.addProperty("kind", kind);
        upload.addProperty("mobile", mobile);
        upload.addProperty("title", title);
        upload.addProperty("name", stored);
        upload.addProperty("size", size);
        upload.addProperty("attachId", attachId);
        uploads.add(upload);
        JsonObject data = new JsonObject();
        if (kind.equals("field")) {
            data.addProperty("fileId", lastRecordId);
            data.addProperty("title", title);
            data.addProperty("fileName", stored);
        } else {
            data.addProperty("title", stored);
        }
        JsonObject body = reply("1", "uploaded");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /** Keeps a feedback (text, tile, names of the attached files); the text is required. */
    private Response addFeedback(String mobile, Map<String, String> params) {
        String text = params.get("text");
        if (text == null || text.trim().isEmpty()) return json(Response.Status.OK, reply("0", "text missing"));
        JsonObject feedback = new JsonObject();
        feedback.addProperty("mobile", mobile);
        feedback.addProperty("text", text);
        feedback.addProperty("tileId", params.get("tileid"));
        feedback.addProperty("file", params.getOrDefault("file", ""));
        feedbacks.add(feedback);
        return json(Response.Status.OK, reply("1", "feedback received"));
    }

    /** The rows of process n whose fields equal the given parameters; BMI records (250) newest first. */
    private Response mapProcess(String n, Map<String, String> params) {
        JsonArray rows = new JsonArray();
        JsonObject processes = seed.getAsJsonObject("processes");
        if (processes.has(n))
            for (int i = 0, size = processes.getAsJsonArray(n).size(); i < size; i++) {
                JsonElement row = processes.getAsJsonArray(n).get(n.equals("250") ? size - 1 - i : i);
                boolean match = true;
                for (Map.Entry<String, String> p : params.entrySet())
                    if (row.getAsJsonObject().has(p.getKey()) && !row.getAsJsonObject().get(p.getKey()).getAsString().equals(p.getValue()))
                        match = false;
                if (match) rows.add(row);
            }
        return newFixedLengthResponse(Response.Status.OK, "application/json", rows.toString());
    }

    // SignalR hub (JSON protocol) on /AppuserHub: negotiate (optional), a handshake record, then
    // invocation records, each ended by the record separator 0x1E.

    /** One connection to the hub: the query it connected with (dId and the token parameters). */
    public class HubMember extends WebSocket {
        public final Map<String, String> query = new HashMap<>();
        public JsonElement position;
        public boolean online;
        private boolean handshakeDone;
        /** The member's mobile (from the token in the query) and the forum it has open, or 0. */
        public final String mobile;
        public final String connectionId = UUID.randomUUID().toString();
        public int forumId;

        HubMember(IHTTPSession handshake) {
            super(handshake);
            handshake.getParameters().forEach((k, v) -> query.put(k, v.isEmpty() ? "" : v.get(0)));
            mobile = SchoolServer.this.mobile(query.get("token"), query.get("deviceId"));
        }

        @Override
        protected void onOpen() {
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            for (String record : frame.getTextPayload().split(RECORD_SEPARATOR)) {
                if (record.isEmpty()) continue;
                try {
                    hubRecord(this, JsonParser.parseString(record).getAsJsonObject());
                } catch (IOException | RuntimeException e) {
                    System.out.println("hub: bad record " + record);
                }
            }
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            synchronized (SchoolServer.this) {
                online = false;
                leaveForum(this);
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            synchronized (SchoolServer.this) { online = false; }
        }

        /** The signed-in user of this connection, from its token query parameters (a '+' arrives as a space). */
        String mobile() {
            String token = query.get("token");
            return SchoolServer.this.mobile(token == null ? null : token.replace(' ', '+'), query.get("deviceId"));
        }

        void sendRecord(JsonObject message) throws IOException {
            send(message.toString() + RECORD_SEPARATOR);
        }
    }

    @Override
    protected boolean isWebsocketRequested(IHTTPSession session) {
        return session.getUri().equals(HUB) && super.isWebsocketRequested(session);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new HubMember(handshake);
    }

    private Response negotiate() {
        JsonObject body = new JsonObject();
        // By default an ASP.NET Core SignalR server offers WebSockets, ServerSentEvents and
        // LongPolling, and lists Text and Binary for WebSockets. This reply offers only WebSockets
        // with Text, so a client has no fallback transport.
        body.addProperty("connectionId", UUID.randomUUID().toString());
        body.addProperty("negotiateVersion", 0);
        JsonObject transport = new JsonObject();
        transport.addProperty("transport", "WebSockets");
        JsonArray formats = new JsonArray();
        formats.add("Text");
        transport.add("transferFormats", formats);
        JsonArray transports = new JsonArray();
        transports.add(transport);
        body.add("availableTransports", transports);
        return json(Response.Status.OK, body);
    }

    private synchronized void hubRecord(HubMember member, JsonObject message) throws IOException {
        // A SignalR server closes a connection whose handshake does not arrive within its
        // handshake timeout. Here there is no such timeout: the first record received, whenever it
        // comes, is taken as the handshake.
        if (!member.handshakeDone) {
            member.handshakeDone = true;
            JsonObject answer = new JsonObject();
            if (!message.has("protocol") || !message.get("protocol").getAsString().equals("json")) {
                answer.addProperty("error", "protocol json required");
                member.sendRecord(answer);
                member.close(WebSocketFrame.CloseCode.NormalClosure, "", false);
                return;
            }
            member.sendRecord(answer);
            member.online = true;
            members.add(member);
            return;
        }
        int type = message.get("type").getAsInt();
        if (type == 7) {
            member.close(WebSocketFrame.CloseCode.NormalClosure, "", false);
            return;
        }
        // A SignalR server answers every invocation that carries an invocationId with a completion
        // message (type 3). Here no completion is ever sent, whatever the invocation carries, and
        // stream invocations (4) and cancel messages (5) are dropped without effect.
        if (type != 1) return;
        String target = message.get("target").getAsString();
        JsonArray arguments = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
        JsonObject call = new JsonObject();
        call.addProperty("dId", member.query.get("dId"));
        call.addProperty("target", target);
        call.add("arguments", arguments);
        hubCalls.add(call);
        if (target.equals("setPosition") && arguments.size() > 0) member.position = arguments.get(0);
        forumCall(member, target, arguments);
        if (target.equals("SetSurveys") && arguments.size() > 0) setSurvey(member, arguments.get(0).getAsInt());
        if (target.equals("GetWalletHistory")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("type", 1);
            answer.addProperty("target", target);
            JsonArray history = new JsonArray();
            history.add(shop.walletHistory(users.get(mobile(member.query.get("token"), member.query.get("deviceId")))));
            answer.add("arguments", history);
            member.sendRecord(answer);
        }
        media.hub(member, target, arguments);
    }

    /**
     * A survey answer (the item id) counts one more vote for that item and sends the member the
     * poll back with the percentages and its choice marked, as SetSurveys.
     */
    private void setSurvey(HubMember member, int itemId) throws IOException {
        JsonObject votes = seed.has("votes") ? seed.getAsJsonObject("votes") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : votes.entrySet()) {
            JsonObject vote = entry.getValue().getAsJsonObject();
            for (JsonElement item : vote.getAsJsonArray("items")) {
                JsonObject answer = item.getAsJsonObject();
                if (answer.get("id").getAsInt() != itemId) continue;
                answer.addProperty("appUserCnt", String.valueOf(answer.get("appUserCnt").getAsInt() + 1));
                JsonObject reply = vote.deepCopy();
                int total = 0;
                for (JsonElement i : reply.getAsJsonArray("items")) total += i.getAsJsonObject().get("appUserCnt").getAsInt();
                for (JsonElement i : reply.getAsJsonArray("items")) {
                    JsonObject o = i.getAsJsonObject();
                    o.addProperty("answersPercentage", total == 0 ? 0f : 100f * o.get("appUserCnt").getAsInt() / total);
                    o.addProperty("isselected", o.get("id").getAsInt() == itemId);
                }
                JsonObject message = new JsonObject();
                message.addProperty("type", 1);
                message.addProperty("target", "SetSurveys");
                JsonArray args = new JsonArray();
                args.add(reply);
                message.add("arguments", args);
                member.sendRecord(message);
                return;
            }
        }
    }

    /** Sends an invocation to every online member with that device id; returns how many got it. */
    public synchronized int hubSend(String dId, String target, JsonElement... arguments) {
        return hubSend(member -> dId.equals(member.query.get("dId")), target, arguments);
    }

    /** Sends the invocation to each online member [to] accepts; returns how many got it. */
    private synchronized int hubSend(java.util.function.Predicate<HubMember> to, String target, JsonElement... arguments) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", target);
        JsonArray array = new JsonArray();
        for (JsonElement argument : arguments) array.add(argument);
        message.add("arguments", array);
        int sent = 0;
        for (HubMember member : members)
            if (member.online && to.test(member)) {
                try {
                    member.sendRecord(message);
                    sent++;
                } catch (IOException e) {
                    member.online = false;
                }
            }
        return sent;
    }

    /** SignalR's keep-alive: a ping record to every open connection, which the client answers. */
    private synchronized void pingHub() {
        JsonObject ping = new JsonObject();
        ping.addProperty("type", 6);
        for (HubMember member : members)
            if (member.online)
                try {
                    member.sendRecord(ping);
                } catch (IOException | RuntimeException e) {
                    member.online = false;
                }
    }

    /** A tile added to an access group (as the panel adds one): kept, and sent to the group's online members as tilesArray. */
    public synchronized int addTile(int accessId, JsonObject tile) {
        seed.getAsJsonObject("tiles").getAsJsonArray(String.valueOf(accessId)).add(tile);
        JsonArray tiles = new JsonArray();
        tiles.add(tile);
        return hubSend(member -> users.get(member.mobile) != null && users.get(member.mobile).get("accessId").getAsInt() == accessId,
                "tilesArray", tiles);
    }

    /** Closes every hub connection, as a server restart would. */
    public synchronized void dropHubConnections() {
        for (HubMember member : members)
            if (member.online) {
                member.online = false;
                try {
                    member.close(WebSocketFrame.CloseCode.GoingAway, "restart", false);
                } catch (IOException ignored) {
                }
            }
    }


    // Forums and chats (E1 group forum, E2 chat list, E4 member search and private chat). A forum has
    // a type (0 public: every user may read and write; 1 private; 2 group), members (mobiles) and
    // comments in DiscussComments' JSON form; "own" is computed for the reader.

    public static class Forum {
        public final int id;
        public final int type;
        public final String title;
        public final List<String> members = new ArrayList<>();
        public final List<JsonObject> comments = new ArrayList<>();

        Forum(int id, int type, String title) {
            this.id = id;
            this.type = type;
            this.title = title;
        }

        boolean admits(String mobile) { return type == 0 || members.contains(mobile); }
    }

    private String fullName(String mobile) {
        JsonObject user = users.get(mobile);
        return user != null && user.has("fname") ? user.get("fname").getAsString() + " " + user.get("lname").getAsString() : mobile;
    }

    private JsonObject forReader(JsonObject comment, String reader) {
        JsonObject copy = comment.deepCopy();
        copy.addProperty("own", reader != null && reader.equals(comment.get("mobile").getAsString()));
        copy.remove("mobile");
        return copy;
    }

    private Integer number(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Response getForums(String mobile, String id, String lastId) {
        Integer forumId = number(id);
        Forum forum = forumId == null ? null : forums.get(forumId);
        if (forum == null || !forum.admits(mobile)) return json(Response.Status.OK, reply("0", "no such forum"));
        int after = number(lastId) == null ? 0 : number(lastId);
        JsonArray data = new JsonArray();
        for (JsonObject comment : forum.comments)
            if (comment.get("id").getAsInt() > after) data.add(forReader(comment, mobile));
        JsonObject body = reply("1", "");
        body.add("data", data);
        body.addProperty("param_1", String.valueOf(forum.type));
        return json(Response.Status.OK, body);
    }

    private Response getChats(String mobile) {
        JsonArray data = new JsonArray();
        for (Forum forum : forums.values()) {
            if (!forum.admits(mobile)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", String.valueOf(forum.id));
            entry.addProperty("picName", "");
            entry.addProperty("title", forum.title);
            JsonObject last = forum.comments.isEmpty() ? null : forum.comments.get(forum.comments.size() - 1);
            entry.addProperty("text", last == null ? "" : last.get("comment").getAsString());
            entry.addProperty("date", last == null ? "" : last.get("date").getAsString());
            entry.addProperty("forumType", forum.type);
            data.add(entry);
        }
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    private Response createChat(String mobile, String title, String members) {
        return chatId(privateChat(mobile, title, members), "no such member");
    }

    /** A chat's id as ChatCreationResponse reads it ("data"), or why there is none. */
    private Response chatId(Forum chat, String missing) {
        if (chat == null) return json(Response.Status.OK, reply("0", missing));
        JsonObject body = reply("1", "");
        body.addProperty("data", chat.id);
        return json(Response.Status.OK, body);
    }

    /** A private chat of the caller and the given members (app user ids); an existing one is reused; null without another member. */
    private Forum privateChat(String mobile, String title, String members) {
        List<String> wanted = new ArrayList<>();
        wanted.add(mobile);
        // the members part is the list of app user ids, "[101]" as Retrofit's JSON converter writes it
        Matcher ids = Pattern.compile("\\d+").matcher(members == null ? "" : members);
        while (ids.find())
            for (JsonObject user : users.values())
                if (user.has("appuserId") && user.get("appuserId").getAsString().equals(ids.group()) && !wanted.contains(user.get("mobile").getAsString()))
                    wanted.add(user.get("mobile").getAsString());
        if (wanted.size() < 2) return null;
        Forum chat = null;
        for (Forum forum : forums.values())
            if (forum.type == 1 && forum.members.size() == wanted.size() && forum.members.containsAll(wanted)) chat = forum;
        if (chat == null) {
            chat = new Forum(++lastForumId, 1, title == null || title.isEmpty() ? fullName(wanted.get(1)) : title);
            chat.members.addAll(wanted);
            forums.put(chat.id, chat);
        }
        return chat;
    }

    /** A private chat with the member a CreatePrivateChatReq names (appUserId or mobile): its id and that member's name. */
    private Response createPrivateChat(String mobile, String request) {
        JsonObject ask;
        try {
            ask = JsonParser.parseString(request == null ? "" : request).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(Response.Status.OK, reply("0", "bad request"));
        }
        Forum chat = privateChat(mobile, null, ask.has("appUserId") ? ask.get("appUserId").getAsString()
                : String.valueOf(appUserId(ask.has("mobile") ? ask.get("mobile").getAsString() : null)));
        if (chat == null) return json(Response.Status.OK, reply("0", "no such member"));
        JsonObject keyValue = new JsonObject();
        keyValue.addProperty("key", String.valueOf(chat.id));
        keyValue.addProperty("value", fullName(chat.members.get(chat.members.get(0).equals(mobile) ? 1 : 0)));
        JsonObject body = reply("1", "");
        body.add("data", keyValue);
        return json(Response.Status.OK, body);
    }

    private Response searchMember(String mobile, String keyword) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        JsonArray data = new JsonArray();
        if (!key.isEmpty())
            for (JsonObject user : users.values()) {
                String name = fullName(user.get("mobile").getAsString());
                if (user.get("mobile").getAsString().equals(mobile) || !name.toLowerCase().contains(key)) continue;
                JsonObject member = new JsonObject();
                member.addProperty("fullName", name);
                member.addProperty("pic", user.has("pic") ? user.get("pic").getAsString() : "");
                member.addProperty("appUserId", user.has("appuserId") ? user.get("appuserId").getAsInt() : 0);
                member.addProperty("mobile", user.get("mobile").getAsString());
                data.add(member);
            }
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    // The messenger (E3) shows the same forums and chats as MChatEntry rows, their comments as
    // MChatMessage rows and their members as MChatMember rows.

    private int appUserId(String mobile) {
        JsonObject user = mobile == null ? null : users.get(mobile);
        return user != null && user.has("appuserId") ? user.get("appuserId").getAsInt() : 0;
    }

    private JsonObject chatMessage(Forum forum, JsonObject comment) {
        JsonObject message = new JsonObject();
        message.addProperty("id", comment.get("id").getAsInt());
        message.addProperty("chatId", forum.id);
        message.addProperty("content", comment.get("comment").getAsString());
        message.addProperty("senderId", comment.get("appuserId").getAsInt());
        message.addProperty("sendDate", comment.get("date").getAsString());
        JsonObject reply = comment.getAsJsonObject("reply");
        message.addProperty("replyId", reply.get("id").getAsInt());
        message.addProperty("replayText", reply.has("txt") ? reply.get("txt").getAsString() : "");
        message.addProperty("messageType", comment.get("messageType").getAsInt());
        if (comment.has("localKey")) message.addProperty("localKey", comment.get("localKey").getAsString());
        return message;
    }

    private Response chatBox(String mobile) {
        JsonArray data = new JsonArray();
        for (Forum forum : forums.values()) {
            if (!forum.admits(mobile)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", forum.id);
            entry.addProperty("title", forum.title);
            JsonObject last = forum.comments.isEmpty() ? null : forum.comments.get(forum.comments.size() - 1);
            entry.addProperty("lastMessage", last == null ? "" : last.get("comment").getAsString());
            entry.addProperty("lastMessageDate", last == null ? "" : last.get("date").getAsString());
            entry.addProperty("unReadCount", 0);
            entry.addProperty("chatType", forum.type);
            data.add(entry);
        }
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /** The messages of a chat after fromMessageId (direction 0) or before it (any other direction). */
    private Response chatDiffMessage(String mobile, String request) {
        JsonObject ask;
        try {
            ask = JsonParser.parseString(request == null ? "" : request).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(Response.Status.OK, reply("0", "bad request"));
        }
        Forum forum = forums.get(ask.has("id") ? ask.get("id").getAsInt() : 0);
        if (forum == null || !forum.admits(mobile)) return json(Response.Status.OK, reply("0", "no such chat"));
        int from = ask.has("fromMessageId") ? ask.get("fromMessageId").getAsInt() : 0;
        boolean newer = !ask.has("direction") || ask.get("direction").getAsInt() == 0;
        JsonArray data = new JsonArray();
        for (JsonObject comment : forum.comments) {
            int id = comment.get("id").getAsInt();
            if (newer ? id > from : id < from) data.add(chatMessage(forum, comment));
        }
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    private Response chatMembers(String mobile, String request) {
        Integer chatId = number(request);
        Forum forum = chatId == null ? null : forums.get(chatId);
        if (forum == null || !forum.admits(mobile)) return json(Response.Status.OK, reply("0", "no such chat"));
        List<String> mobiles = new ArrayList<>(forum.members);
        if (forum.type == 0)
            for (JsonObject comment : forum.comments)
                if (!mobiles.contains(comment.get("mobile").getAsString())) mobiles.add(comment.get("mobile").getAsString());
        JsonArray data = new JsonArray();
        for (String m : mobiles) {
            JsonObject user = users.get(m);
            JsonObject member = new JsonObject();
            member.addProperty("id", appUserId(m));
            member.addProperty("firstName", user != null && user.has("fname") ? user.get("fname").getAsString() : "");
            member.addProperty("lastName", user != null && user.has("lname") ? user.get("lname").getAsString() : m);
            member.addProperty("pic", user != null && user.has("pic") ? user.get("pic").getAsString() : "");
            boolean online = false;
            for (HubMember h : members) online |= h.online && m.equals(h.mobile);
            member.addProperty("isOnline", online);
            data.add(member);
        }
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /** The group chat a GroupChatEventData names (CreateMGroupChat): its id as the result and as data.chatId. */
    private Response createGroupChat(String mobile, String request) {
        Forum group = groupChat(mobile, request);
        if (group == null) return json(Response.Status.OK, reply("0", "title missing"));
        JsonObject body = reply(String.valueOf(group.id), "");
        JsonObject data = new JsonObject();
        data.addProperty("chatId", group.id);
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /**
     * The chat whose id is the event's groupChatId if the caller may open it, else the group made once
     * for that key (a new one each time without a key), titled by the event; the caller is one of its
     * members. Null for a bad event or a new group without a title.
     */
    private Forum groupChat(String mobile, String request) {
        JsonObject event;
        try {
            event = JsonParser.parseString(request == null ? "" : request).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        String key = event.has("groupChatId") ? event.get("groupChatId").getAsString() : "";
        String title = event.has("title") ? event.get("title").getAsString().trim() : "";
        Forum group = forums.get(number(key));
        if (group != null && group.admits(mobile)) return group;
        group = forums.get(groupKeys.get(key));
        if (group == null) {
            if (title.isEmpty()) return null;
            group = new Forum(++lastForumId, 2, title);
            forums.put(group.id, group);
            if (!key.isEmpty()) groupKeys.put(key, group.id);
        }
        if (!group.members.contains(mobile)) group.members.add(mobile);
        return group;
    }

    private JsonObject onlineMember(HubMember member) {
        JsonObject online = new JsonObject();
        JsonObject user = member.mobile == null ? null : users.get(member.mobile);
        online.addProperty("id", user != null && user.has("appuserId") ? user.get("appuserId").getAsInt() : 0);
        online.addProperty("connectionId", member.connectionId);
        online.addProperty("lastName", member.mobile == null ? "" : fullName(member.mobile));
        online.addProperty("forumId", String.valueOf(member.forumId));
        online.addProperty("pic", user != null && user.has("pic") ? user.get("pic").getAsString() : "");
        return online;
    }

    /** Sends an invocation to the online members that have the forum open, except [except]. */
    private void toForum(int forumId, HubMember except, String target, JsonElement argument) {
        hubSend(other -> other != except && other.forumId == forumId, target, argument);
    }

    private void toMember(HubMember member, String target, JsonElement argument) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", target);
        JsonArray array = new JsonArray();
        array.add(argument);
        message.add("arguments", array);
        member.sendRecord(message);
    }

    /** Stores a new comment of the member in the forum, as DiscussComments' JSON plus the sender's mobile. */
    private JsonObject newComment(Forum forum, HubMember member, String text, int replyId, int type) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++lastCommentId);
        comment.addProperty("name", fullName(member.mobile));
        comment.addProperty("comment", text);
        comment.addProperty("date", java.time.LocalDateTime.now().withNano(0).toString());
        JsonObject user = users.get(member.mobile);
        comment.addProperty("pic", user != null && user.has("pic") ? user.get("pic").getAsString() : "");
        comment.addProperty("mobile", member.mobile);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", replyId);
        for (JsonObject c : forum.comments)
            if (c.get("id").getAsInt() == replyId) reply.addProperty("txt", c.get("comment").getAsString());
        comment.add("reply", reply);
        comment.addProperty("messageType", type);
        JsonObject eventData = new JsonObject();
        eventData.addProperty("fileName", comment.get("messageType").getAsInt() == 0 ? "" : text);
        comment.add("eventData", eventData);
        comment.addProperty("appuserId", user != null && user.has("appuserId") ? user.get("appuserId").getAsInt() : 0);
        forum.comments.add(comment);
        return comment;
    }

    private void leaveForum(HubMember member) {
        if (member.forumId == 0) return;
        toForum(member.forumId, member, "LeftForum", onlineMember(member));
        member.forumId = 0;
    }

    /** The hub side of the forum: position, online members, messages, differences and deletion. */
    private void forumCall(HubMember member, String target, JsonArray arguments) throws IOException {
        if (arguments.size() == 0) return;
        JsonElement argument = arguments.get(0);
        switch (target) {
            case "setPosition": {
                JsonObject position = argument.getAsJsonObject();
                int forumId = position.get("position").getAsInt() == 1 ? position.get("value").getAsInt() : 0;
                if (forumId == member.forumId) return;
                leaveForum(member);
                Forum forum = forums.get(forumId);
                if (forum == null || member.mobile == null || !forum.admits(member.mobile)) return;
                member.forumId = forumId;
                toForum(forumId, member, "JoinForum", onlineMember(member));
                return;
            }
            case "askOnlineMembers": {
                JsonArray online = new JsonArray();
                for (HubMember other : members)
                    if (other.online && other.forumId == argument.getAsInt()) online.add(onlineMember(other));
                toMember(member, "OnlineForum", online);
                return;
            }
            case "SendChatMessage": {
                // the app sends its pending messages as one list
                JsonArray deliveries = new JsonArray();
                for (JsonElement each : argument.getAsJsonArray()) {
                    JsonObject send = each.getAsJsonObject();
                    Forum forum = forums.get(send.has("chatId") ? send.get("chatId").getAsInt() : 0);
                    String text = send.has("content") ? send.get("content").getAsString() : "";
                    if (forum == null || member.mobile == null || !forum.admits(member.mobile) || text.trim().isEmpty()) continue;
                    String localKey = send.has("localKey") ? send.get("localKey").getAsString() : "";
                    // one message per localKey: one sent again before its delivery came back is not stored again
                    JsonObject comment = null;
                    for (JsonObject c : forum.comments)
                        if (!localKey.isEmpty() && c.has("localKey") && c.get("localKey").getAsString().equals(localKey)) comment = c;
                    boolean stored = comment != null;
                    if (!stored) {
                        comment = newComment(forum, member, text, send.has("reply") ? send.get("reply").getAsInt() : 0,
                                send.has("type") ? send.get("type").getAsInt() : 0);
                        if (!localKey.isEmpty()) comment.addProperty("localKey", localKey);
                    }
                    JsonObject delivery = new JsonObject();
                    delivery.addProperty("messageId", comment.get("id").getAsInt());
                    delivery.addProperty("localKey", localKey);
                    delivery.addProperty("messageType", comment.get("messageType").getAsInt());
                    deliveries.add(delivery);
                    if (stored) continue;
                    JsonArray added = new JsonArray();
                    added.add(chatMessage(forum, comment));
                    hubSend(other -> other != member && other.mobile != null && forum.admits(other.mobile), "chatAddMessage", added);
                }
                if (deliveries.size() > 0) toMember(member, "deliveryChatMessage", deliveries);
                return;
            }
            case "sendForumMessage": {
                JsonObject send = argument.getAsJsonObject();
                Forum forum = forums.get(number(send.get("userId").getAsString()));
                String text = send.has("comment") ? send.get("comment").getAsString() : "";
                if (forum == null || member.mobile == null || !forum.admits(member.mobile) || text.trim().isEmpty()) return;
                JsonObject comment = newComment(forum, member, text, send.has("idPadre") ? send.get("idPadre").getAsInt() : 0,
                        send.has("commentType") ? send.get("commentType").getAsInt() : 0);
                JsonObject delivered = new JsonObject();
                delivered.addProperty("result", String.valueOf(comment.get("id").getAsInt()));
                delivered.addProperty("msg", "");
                delivered.addProperty("param_1", String.valueOf(send.has("localId") ? send.get("localId").getAsInt() : 0));
                delivered.addProperty("param_2", comment.get("date").getAsString());
                toMember(member, "deliverForumMessage", delivered);
                toForum(forum.id, member, "discussAddMessage", forReader(comment, null));
                return;
            }
            case "getDiffMessage": {
                JsonObject diff = argument.getAsJsonObject();
                Forum forum = forums.get(diff.get("id").getAsInt());
                if (forum == null || member.mobile == null || !forum.admits(member.mobile)) return;
                JsonArray newer = new JsonArray();
                for (JsonObject c : forum.comments)
                    if (c.get("id").getAsInt() > diff.get("lastId").getAsInt()) newer.add(forReader(c, member.mobile));
                toMember(member, "discussAddMessageArray", newer);
                return;
            }
            case "deleteMessage": {
                for (Forum forum : forums.values())
                    for (JsonObject c : forum.comments)
                        if (c.get("id").getAsInt() == argument.getAsInt() && c.get("mobile").getAsString().equals(member.mobile)) {
                            forum.comments.remove(c);
                            toForum(forum.id, null, "DeleteMsgForum", argument);
                            return;
                        }
                return;
            }
            default:
        }
    }

    private String decryptMethod(String method) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(method)), StandardCharsets.UTF_8);
    }

    /** A file sent for a tile (RequestFile): method is "method=<the tile's address><tile id>" encrypted with the app key. */
    private Response requestFile(String mobile, String method, String name, String tempFile) {
        String plain;
        try {
            plain = decryptMethod(method);
        } catch (Exception e) {
            return json(Response.Status.BAD_REQUEST, reply("0", "bad method"));
        }
        return upload("tile", mobile, plain.substring(plain.indexOf('=') + 1), name, tempFile, null);
    }

    /** The legacy action call: its method is "method=<action>&k=v..." encrypted with the app key. */
    private Response getData(String mobile, String method) {
        Map<String, String> args = new HashMap<>();
        try {
            String plain = decryptMethod(method);
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) args.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        } catch (Exception e) {
            return json(Response.Status.BAD_REQUEST, reply("0", "bad method"));
        }
        String action = args.getOrDefault("method", "");
        if ("check_qr_2".equals(action)) return checkQr(mobile, args.getOrDefault("qr", ""), args.getOrDefault("id", ""));
        if ("reservation_expertises".equals(action)) {
            // the legacy getData actions answer success as result 0 (AppSchema.statusSubmit)
            JsonObject body = reply("0", "");
            body.add("data", seed.getAsJsonArray("expertises"));
            return json(Response.Status.OK, body);
        }
        if ("get_html".equals(action)) {
            JsonObject html = seed.getAsJsonObject("html");
            String tileId = args.getOrDefault("TileId", "");
            if (!html.has(tileId)) return json(Response.Status.OK, reply("0", "no page"));
            JsonObject body = reply("1", "");
            body.addProperty("data", html.get(tileId).getAsString());
            return json(Response.Status.OK, body);
        }
        if ("sync".equals(action)) {
            JsonObject data = new JsonObject();
            data.add("Messages", seed.has("messages") ? seed.get("messages") : new JsonArray());
            data.add("Remaining", seed.get("remaining"));
            JsonObject body = reply("1", "");
            // msg: the user's score, which the inbox header shows
            body.addProperty("msg", users.containsKey(mobile) ? users.get(mobile).get("score").getAsLong() : 0);
            body.add("data", data);
            return json(Response.Status.OK, body);
        }
        JsonObject mediaAnswer = media.getData(mobile, action, args);
        if (mediaAnswer != null) return json(Response.Status.OK, mediaAnswer);
        return json(Response.Status.NOT_FOUND, reply("0", "unknown action " + action));
    }


    /**
     * A new attempt at an exam of the seed: the status result is the attempt id the answers are
     * sent back with, data the exam with its questions; an unknown exam gives result 0.
     */
    private Response getExam(String mobile, String examId) {
        JsonObject exams = seed.getAsJsonObject("exams");
        if (examId == null || !exams.has(examId.trim())) return json(Response.Status.OK, reply("0", "no such exam"));
        int attemptId = ++lastAttemptId;
        JsonObject attempt = new JsonObject();
        attempt.addProperty("mobile", mobile);
        attempt.addProperty("examId", examId.trim());
        examAttempts.put(attemptId, attempt);
        JsonObject body = reply(String.valueOf(attemptId), "");
        body.add("data", exams.get(examId.trim()));
        return json(Response.Status.OK, body);
    }

    /**
     * Grades the answers of an attempt of this user, once: a choice question scores when the
     * chosen options are exactly its true options, a text answer is kept ungraded. The reply's
     * result is the score, data the score, the total and the correct count.
     */
    private Response sendAnswers(String mobile, Map<String, String> params) {
        JsonObject attempt;
        try {
            attempt = examAttempts.get(Integer.parseInt(params.get("examId").trim()));
        } catch (NumberFormatException e) {
            attempt = null;
        }
        if (attempt == null || !attempt.get("mobile").getAsString().equals(mobile))
            return json(Response.Status.OK, reply("-1", "no such exam attempt"));
        if (attempt.has("answers")) return json(Response.Status.OK, reply("-1", "answers already sent"));
        JsonArray answers;
        try {
            answers = JsonParser.parseString(params.get("answers")).getAsJsonArray();
        } catch (RuntimeException e) {
            return json(Response.Status.BAD_REQUEST, reply("0", "answers must be a JSON list"));
        }
        JsonObject exam = seed.getAsJsonObject("exams").getAsJsonObject(attempt.get("examId").getAsString());
        int score = 0, total = 0, correct = 0;
        for (JsonElement q : exam.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            int questionScore = question.get("score").getAsInt();
            total += questionScore;
            if (!question.has("options")) continue;
            java.util.Set<Integer> right = new java.util.HashSet<>(), chosen = new java.util.HashSet<>();
            for (JsonElement o : question.getAsJsonArray("options"))
                if (o.getAsJsonObject().get("isTrue").getAsBoolean()) right.add(o.getAsJsonObject().get("option_Id").getAsInt());
            for (JsonElement a : answers)
                if (a.getAsJsonObject().get("QuestionId").getAsInt() == question.get("id").getAsInt())
                    chosen.add(a.getAsJsonObject().get("OptId").getAsInt());
            if (!right.isEmpty() && right.equals(chosen)) {
                score += questionScore;
                correct++;
            }
        }
        attempt.add("answers", answers);
        attempt.addProperty("data", params.getOrDefault("data", ""));
        attempt.addProperty("score", score);
        JsonObject body = reply(String.valueOf(score), "answers received");
        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        data.addProperty("total", total);
        data.addProperty("correct", correct);
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /**
     * A scanned code of the seed gives its credit to the user once, for the tile it belongs to
     * (the app sends the tile's server id, "Id"; a code names the tile's "TileId"):
     * result 0 with the new remaining credit and the user's transactions; a code that is unknown,
     * of another tile or already used gives -1.
     */
    private Response checkQr(String mobile, String code, String serverId) {
        JsonObject codes = seed.getAsJsonObject("qrCodes");
        if (!codes.has(code)) return json(Response.Status.OK, reply("-1", "this code is not valid"));
        JsonObject qr = codes.getAsJsonObject(code);
        String tileId = null;
        for (Map.Entry<String, JsonElement> group : seed.getAsJsonObject("tiles").entrySet())
            for (JsonElement tile : group.getValue().getAsJsonArray())
                if (tile.getAsJsonObject().has("Id") && tile.getAsJsonObject().get("Id").getAsString().equals(serverId.trim()))
                    tileId = tile.getAsJsonObject().get("TileId").getAsString();
        if (!qr.get("tileId").getAsString().equals(tileId)) return json(Response.Status.OK, reply("-1", "this code is not for this tile"));
        if (!redeemedQr.add(mobile + "/" + code)) return json(Response.Status.OK, reply("-1", "this code was already used"));
        long remaining = credit.getOrDefault(mobile, seed.get("remaining").getAsLong()) + qr.get("amount").getAsLong();
        credit.put(mobile, remaining);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("Id", ++lastTransactionId);
        transaction.addProperty("Amount", qr.get("amount").getAsInt());
        transaction.addProperty("TileId", qr.get("tileId").getAsInt());
        transaction.addProperty("IsCost", false);
        transaction.addProperty("Title", qr.get("title").getAsString());
        transaction.addProperty("Date", java.time.LocalDate.now().toString());
        transactions.computeIfAbsent(mobile, k -> new JsonArray()).add(transaction);
        JsonObject body = reply("0", "credit added: " + qr.get("amount").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("Remaining", remaining);
        data.add("Transactions", transactions.get(mobile));
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /** The invoice a signed-in user asks for with the cart's lines (Shop). */
    private Response createInvoice(String mobile, String body) {
        JsonObject user = users.get(mobile);
        if (user == null || !user.has("fname")) return json(Response.Status.OK, reply("-2", "not signed in"));
        JsonObject answer = shop.createInvoice(user, body);
        if (answer.get("msg").getAsString().equals("paid with score")) syncApps(mobile);
        return json(Response.Status.OK, answer);
    }

    /** Asks the user's connected apps to sync (the hub's "sync"), so what was just bought reaches them. */
    private void syncApps(String mobile) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", "sync");
        message.add("arguments", new JsonArray());
        for (HubMember member : members)
            if (member.online && mobile.equals(member.mobile)) {
                try {
                    member.sendRecord(message);
                } catch (IOException e) {
                    member.online = false;
                }
            }
    }

    /** The payment gateway stand-in's page (api/payment/request?atu=): it never takes a payment. */
    private Response paymentPage(String atu) {
        String page = shop.paymentPage(atu);
        if (page == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", "<html><body>No such invoice.</body></html>");
        return newFixedLengthResponse(Response.Status.OK, "text/html", page);
    }

    /** For tests only: the gateway reports invoice id paid; its user gets what it bought. */
    public synchronized boolean markPaid(int invoiceId) {
        for (Shop.Invoice invoice : shop.invoices)
            if (invoice.id == invoiceId && shop.markPaid(invoiceId, users.get(invoice.mobile))) {
                syncApps(invoice.mobile);
                return true;
            }
        return false;
    }

    /** The newest invoice's id and state, or null: {id, paid, payable, scoreMoney}. */
    public synchronized JsonObject lastInvoice() {
        if (shop.invoices.isEmpty()) return null;
        Shop.Invoice invoice = shop.invoices.get(shop.invoices.size() - 1);
        JsonObject out = new JsonObject();
        out.addProperty("id", invoice.id);
        out.addProperty("paid", invoice.paid);
        out.addProperty("payable", invoice.payable);
        out.addProperty("scoreMoney", invoice.scoreMoney);
        return out;
    }

    /** A user's score as the server keeps it. */
    public synchronized long score(String mobile) {
        return users.get(mobile).get("score").getAsLong();
    }

    /** A reply body in both forms: AppOnAPI's result/msg and the legacy status object. */
    static JsonObject reply(String result, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("result", result);
        body.addProperty("msg", msg);
        JsonObject status = new JsonObject();
        status.addProperty("result", Integer.parseInt(result));
        status.addProperty("msg", msg);
        body.add("status", status);
        return body;
    }

    static Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json", body.toString());
    }
}
