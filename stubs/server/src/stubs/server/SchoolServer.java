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
import java.util.List;
import java.util.Map;
import java.util.UUID;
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

    private static final Pattern BASE_DATA = Pattern.compile("/api/download/GetBaseData/(\\d+)_(\\d+)_(Small|img)\\.zip");
    private static final String HUB = "/AppuserHub";
    private static final String RECORD_SEPARATOR = "\u001e";
    private static final Pattern FORM_DATA = Pattern.compile("/api/download/GetBaseData/(form\\d+)\\.zip");
    private static final Pattern VIDEO = Pattern.compile("/api/download/Video/([\\w.-]+)");
    private static final Pattern MAP_PROCESS = Pattern.compile("/Api/Flow/mapProcess/(\\d+)", Pattern.CASE_INSENSITIVE);

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String appKey;
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> devices = new HashMap<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** The tile logs received through SetLog: mobile, type, position, itemId. */
    public final List<JsonObject> logs = new ArrayList<>();
    /** The SignalR hub's members (one per connection, kept after it closes, then offline). */
    public final List<HubMember> members = new ArrayList<>();
    /** The invocations the hub received, in order: the member's dId, target and arguments. */
    public final List<JsonObject> hubCalls = new ArrayList<>();
    /** The feedbacks received through AddFeedback: mobile, text, tileId, file. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    private int lastRecordId = 1000;

    public SchoolServer(String host, int port, String appKey) {
        super(host, port);
        this.appKey = appKey;
        seed = JsonParser.parseReader(new InputStreamReader(
                SchoolServer.class.getResourceAsStream("/stubs/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users"))
            users.put(u.getAsJsonObject().get("mobile").getAsString(), u.getAsJsonObject());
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
        if ((m = BASE_DATA.matcher(uri)).matches()) return baseData(Integer.parseInt(m.group(1)), m.group(2), m.group(3));
        if ((m = MAP_PROCESS.matcher(uri)).matches()) return mapProcess(m.group(1), params);
        if ((m = VIDEO.matcher(uri)).matches()) return video(m.group(1));
        if (uri.equals(HUB + "/negotiate")) return negotiate();
        if (uri.equals("/api/GetFormFileName")) return formFileName(params.get("scope"));
        if ((m = FORM_DATA.matcher(uri)).matches()) return formData(m.group(1));
        String mobile = mobile(session);
        if (mobile == null) return json(Response.Status.UNAUTHORIZED, reply("-2", "invalid token"));
        switch (session.getMethod() + " " + uri) {
            case "GET /api/Login": return loginRequest(mobile);
            case "GET /api/RequestCode": return requestCode(mobile, "SMS");
            case "POST /api/Call": return requestCode(mobile, "Call");
            case "POST /api/Login": return loginConfirm(mobile, session.getHeaders().get("deviceid"), params);
            case "GET /api/GlobalSync": return globalSync(mobile);
            case "POST /api/sync": return sync(mobile, params);
            case "POST /api/SetLog": return setLog(mobile, params);
            case "POST /api/Invite": return invite(mobile, params.get("destinationMobile"));
            case "GET /api/Vote": return vote(params.get("voteid"));
            case "GET /api/GetData": return getData(params.get("method"));
            case "POST /api/SaveFormData": return saveFormData(mobile, params);
            case "POST /api/UpdateFormData": return updateFormData(params);
            case "POST /api/DeleteFormData": return deleteFormData(params.get("id"));
            case "POST /api/DeleteListFormData": return deleteListFormData(parts.get("postData"));
            case "POST /api/AddFeedback": return addFeedback(mobile, params);
            default: return json(Response.Status.NOT_FOUND, reply("0", "unknown call " + uri));
        }
    }

    /** The mobile number inside the token header, or null when it does not decrypt with the app key. */
    private String mobile(IHTTPSession session) {
        String token = session.getHeaders().get("token");
        String deviceId = session.getHeaders().get("deviceid");
        if (token == null || deviceId == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8);
            String prefix = deviceId.trim();
            if (!plain.startsWith(prefix) || plain.length() <= prefix.length() + 32) return null;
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
        String code = String.format("%05d", random.nextInt(100000));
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
        JsonObject user = users.get(mobile);
        if (user == null || !user.has("fname")) return json(Response.Status.OK, reply("-2", "not signed in"));
        JsonObject data = new JsonObject();
        data.add("update", seed.get("update"));
        data.add("remaining", seed.get("remaining"));
        data.addProperty("fname", user.get("fname").getAsString());
        data.addProperty("lname", user.get("lname").getAsString());
        data.addProperty("pic", user.get("pic").getAsString());
        data.addProperty("score", user.get("score").getAsString());
        data.addProperty("appuserId", user.get("appuserId").getAsInt());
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
        if (asked != null && seed.getAsJsonObject("tiles").has(asked.trim()) && !asked.trim().equals("0")) {
            accessId = Integer.parseInt(asked.trim());
            user.addProperty("accessId", accessId);
        }
        int dbVersion = seed.get("dbVersion").getAsInt();
        JsonObject data = gson.toJsonTree(seed.get("update")).getAsJsonObject();
        data.addProperty("dbUpdate", !String.valueOf(dbVersion).equals(params.get("DbVersion")));
        data.addProperty("fileName", dbVersion + "_" + accessId + ".zip");
        data.addProperty("folder", "CpData");
        data.addProperty("accessId", accessId);
        data.add("menus", seed.get("menus"));
        data.add("access", seed.get("accessGroups"));
        // the legacy splash and welcome step read the profile and settings from this reply too
        data.addProperty("fname", user.get("fname").getAsString());
        data.addProperty("lname", user.get("lname").getAsString());
        data.addProperty("pic", user.get("pic").getAsString());
        data.addProperty("score", user.get("score").getAsString());
        data.add("setting", seed.get("setting"));
        JsonObject body = reply("1", "");
        body.add("data", data);
        return json(Response.Status.OK, body);
    }

    /**
     * _Small.zip: the tiles of the access group as a JSON array file plus {dbVersion}_BaseData.txt;
     * _img.zip: the images. Plain zips (no password), which the password-taking unzip reads too.
     */
    private Response baseData(int dbVersion, String accessId, String kind) {
        if (dbVersion != seed.get("dbVersion").getAsInt() || !seed.getAsJsonObject("tiles").has(accessId))
            return json(Response.Status.NOT_FOUND, reply("0", "no such data"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (kind.equals("Small")) {
                zip.putNextEntry(new ZipEntry(dbVersion + "_BaseData.txt"));
                zip.write(String.valueOf(dbVersion).getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("tiles_" + accessId + ".txt"));
                zip.write(seed.getAsJsonObject("tiles").get(accessId).toString().getBytes(StandardCharsets.UTF_8));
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
        if (scope == null || !seed.getAsJsonObject("formData").has(name)) return json(Response.Status.NOT_FOUND, reply("0", "no such scope"));
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(name));
    }

    /** The data file of a scope: a zip with its rows as a JSON array in {name}.txt. */
    private Response formData(String name) {
        if (!seed.getAsJsonObject("formData").has(name)) return json(Response.Status.NOT_FOUND, reply("0", "no such data"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".txt"));
            zip.write(seed.getAsJsonObject("formData").get(name).toString().getBytes(StandardCharsets.UTF_8));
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
     * by); a student gets the participant's name; a given program carries the program's title,
     * description and date, and the participant under the program form's field.
     */
    private Response saveFormData(String mobile, Map<String, String> params) {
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

    private int removeRecord(String id) {
        int removed = 0;
        for (Map.Entry<String, JsonElement> process : seed.getAsJsonObject("processes").entrySet()) {
            JsonArray rows = process.getValue().getAsJsonArray();
            for (int i = rows.size() - 1; i >= 0; i--)
                if (rows.get(i).getAsJsonObject().has("Id") && rows.get(i).getAsJsonObject().get("Id").getAsString().equals(id)) {
                    rows.remove(i);
                    removed++;
                }
        }
        return removed;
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

    /** The rows of process n whose fields equal the given parameters. */
    private Response mapProcess(String n, Map<String, String> params) {
        JsonArray rows = new JsonArray();
        JsonObject processes = seed.getAsJsonObject("processes");
        if (processes.has(n))
            for (JsonElement row : processes.getAsJsonArray(n)) {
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

        HubMember(IHTTPSession handshake) {
            super(handshake);
            handshake.getParameters().forEach((k, v) -> query.put(k, v.isEmpty() ? "" : v.get(0)));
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
            synchronized (SchoolServer.this) { online = false; }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            synchronized (SchoolServer.this) { online = false; }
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
        if (type != 1) return;
        String target = message.get("target").getAsString();
        JsonArray arguments = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
        JsonObject call = new JsonObject();
        call.addProperty("dId", member.query.get("dId"));
        call.addProperty("target", target);
        call.add("arguments", arguments);
        hubCalls.add(call);
        if (target.equals("setPosition") && arguments.size() > 0) member.position = arguments.get(0);
    }

    /** Sends an invocation to every online member with that device id; returns how many got it. */
    public synchronized int hubSend(String dId, String target, JsonElement... arguments) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", target);
        JsonArray array = new JsonArray();
        for (JsonElement argument : arguments) array.add(argument);
        message.add("arguments", array);
        int sent = 0;
        for (HubMember member : members)
            if (member.online && dId.equals(member.query.get("dId"))) {
                try {
                    member.sendRecord(message);
                    sent++;
                } catch (IOException e) {
                    member.online = false;
                }
            }
        return sent;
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


    /** The legacy action call: its method is "method=<action>&k=v..." encrypted with the app key. */
    private Response getData(String method) {
        Map<String, String> args = new HashMap<>();
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(method)), StandardCharsets.UTF_8);
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) args.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        } catch (Exception e) {
            return json(Response.Status.BAD_REQUEST, reply("0", "bad method"));
        }
        String action = args.getOrDefault("method", "");
        if ("get_html".equals(action)) {
            JsonObject html = seed.getAsJsonObject("html");
            String tileId = args.getOrDefault("TileId", "");
            if (!html.has(tileId)) return json(Response.Status.OK, reply("0", "no page"));
            JsonObject body = reply("1", "");
            body.addProperty("data", html.get(tileId).getAsString());
            return json(Response.Status.OK, body);
        }
        return json(Response.Status.NOT_FOUND, reply("0", "unknown action " + action));
    }


    /** A reply body in both forms: AppOnAPI's result/msg and the legacy status object. */
    private static JsonObject reply(String result, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("result", result);
        body.addProperty("msg", msg);
        JsonObject status = new JsonObject();
        status.addProperty("result", Integer.parseInt(result));
        status.addProperty("msg", msg);
        body.add("status", status);
        return body;
    }

    private static Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json", body.toString());
    }
}
