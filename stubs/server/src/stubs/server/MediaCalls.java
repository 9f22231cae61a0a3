package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's part for the media screens (video, audio, galleries, live pages,
 * comments, likes, ratings) and the profile: comments and likes per tile and per external file,
 * view counts, ratings, edited profiles and their pictures. All kept in memory and computed from
 * the requests; a tile's key is its server id ("Id"), an external file's key is its link, which
 * gets a file id the first time it is asked for.
 */
public class MediaCalls {

    private static final Pattern AVATAR = Pattern.compile("/api/download/Avatar/([\\w.-]+)");
    private static final Pattern AUDIO = Pattern.compile("/api/download/Audio/([\\w.-]+)");
    private static final Pattern LIVE = Pattern.compile("/api/live/(\\w+)\\.m3u8");
    private static final Pattern IMAGE = Pattern.compile("/api/download/Image/([\\w.-]+)");
    private static final Pattern DOC = Pattern.compile("/([\\w-]+\\.(pdf|epub))");

    private final SchoolServer server;
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** Who likes each tile ("t:<server id>") or external file ("f:<file id>"). */
    public final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Integer> fileIds = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private JsonObject audios = new JsonObject();
    private JsonObject galleries = new JsonObject();
    private JsonObject lives = new JsonObject();
    private JsonObject docs = new JsonObject();
    /** The ratings received through the hub's SetRate: rateId, rateValue, comment, mobile. */
    public final List<JsonObject> ratings = new ArrayList<>();
    private int lastCommentId = 0;

    MediaCalls(SchoolServer server) {
        this.server = server;
    }

    /**
     * Adds the media seed (data/media.json) to the server's seed: its tiles to their access groups,
     * and the audio files.
     */
    void loadSeed() {
        JsonObject media = JsonParser.parseReader(new InputStreamReader(
                MediaCalls.class.getResourceAsStream("/stubs/server/media.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject tiles = server.seed.getAsJsonObject("tiles");
        for (Map.Entry<String, JsonElement> group : media.getAsJsonObject("tiles").entrySet()) {
            if (!tiles.has(group.getKey())) tiles.add(group.getKey(), new JsonArray());
            tiles.getAsJsonArray(group.getKey()).addAll(group.getValue().getAsJsonArray());
        }
        audios = media.getAsJsonObject("audios");
        galleries = media.getAsJsonObject("galleries");
        lives = media.getAsJsonObject("lives");
        docs = media.getAsJsonObject("docs");
    }

    /** The calls that need no signed-in user: audio, image and document files, live playlists and profile pictures. Null for another uri. */
    Response servePublic(String uri) {
        Matcher a = AUDIO.matcher(uri);
        if (a.matches()) {
            if (!audios.has(a.group(1))) return SchoolServer.json(Response.Status.NOT_FOUND, SchoolServer.reply("0", "no such audio"));
            byte[] bytes = Base64.getDecoder().decode(audios.get(a.group(1)).getAsString());
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "audio/wav", new ByteArrayInputStream(bytes), bytes.length);
        }
        Matcher l = LIVE.matcher(uri);
        if (l.matches()) {
            // a live HLS playlist (no end tag) whose one segment is a video of the seed
            if (!lives.has(l.group(1))) return SchoolServer.json(Response.Status.NOT_FOUND, SchoolServer.reply("0", "no such stream"));
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n"
                    + server.baseUrl() + "api/download/Video/" + lives.get(l.group(1)).getAsString() + "\n";
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", playlist);
        }
        Matcher i = IMAGE.matcher(uri);
        if (i.matches()) {
            JsonObject images = server.seed.getAsJsonObject("images");
            if (!images.has(i.group(1))) return SchoolServer.json(Response.Status.NOT_FOUND, SchoolServer.reply("0", "no such image"));
            byte[] bytes = Base64.getDecoder().decode(images.get(i.group(1)).getAsString());
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(bytes), bytes.length);
        }
        Matcher d = DOC.matcher(uri);
        if (d.matches()) {
            if (!docs.has(d.group(1))) return SchoolServer.json(Response.Status.NOT_FOUND, SchoolServer.reply("0", "no such file"));
            byte[] bytes = Base64.getDecoder().decode(docs.get(d.group(1)).getAsString());
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, d.group(2).equals("pdf") ? "application/pdf" : "application/epub+zip", new ByteArrayInputStream(bytes), bytes.length);
        }
        Matcher m = AVATAR.matcher(uri);
        if (!m.matches()) return null;
        byte[] bytes = avatars.get(m.group(1));
        if (bytes == null) return SchoolServer.json(Response.Status.NOT_FOUND, SchoolServer.reply("0", "no such picture"));
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(bytes), bytes.length);
    }

    /** A signed-in user's call of these screens, or null when the call is not one of them. */
    Response serve(String call, String mobile, Map<String, String> params, Map<String, String> files) {
        switch (call) {
            case "POST /api/GetComments": return commentList("t:" + params.get("id"), mobile);
            case "POST /api/AddComment": return addComment("t:" + params.get("id"), mobile, params.get("comment"));
            case "POST /api/ExternalFileComment": return commentList("f:" + params.get("fileId"), mobile);
            case "POST /api/AddExFileComment": return addComment("f:" + params.get("fileId"), mobile, params.get("text"));
            case "POST /api/SetLike": return setLike(mobile, params.get("id"), params.get("liked"));
            case "POST /api/EditProfile": return editProfile(mobile, params, files);
            case "GET /api/Gallery": return gallery(params.get("id"));
            default: return null;
        }
    }

    private Response commentList(String key, String mobile) {
        JsonObject body = SchoolServer.reply("1", "");
        JsonArray data = new JsonArray();
        for (JsonObject comment : comments.getOrDefault(key, new ArrayList<>())) data.add(forReader(comment, mobile));
        body.add("data", data);
        return SchoolServer.json(Response.Status.OK, body);
    }

    /** An empty or blank comment is refused; the new comment is returned in data. */
    private Response addComment(String key, String mobile, String text) {
        if (key.endsWith(":null")) return SchoolServer.json(Response.Status.OK, SchoolServer.reply("0", "id missing"));
        JsonObject comment = newComment(key, mobile, text);
        if (comment == null) return SchoolServer.json(Response.Status.OK, SchoolServer.reply("0", "comment is empty"));
        JsonObject body = SchoolServer.reply("1", "comment added");
        JsonArray data = new JsonArray();
        data.add(forReader(comment, mobile));
        body.add("data", data);
        return SchoolServer.json(Response.Status.OK, body);
    }

    /** Keeps a comment of the user under the key; null (nothing kept) for an empty or blank text. */
    private JsonObject newComment(String key, String mobile, String text) {
        if (text == null || text.trim().isEmpty()) return null;
        JsonObject user = server.users.get(mobile);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++lastCommentId);
        comment.addProperty("name", user != null && user.has("fname") ? user.get("fname").getAsString() + " " + user.get("lname").getAsString() : mobile);
        comment.addProperty("comment", text);
        comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.addProperty("pic", user != null && user.has("pic") ? user.get("pic").getAsString() : "");
        comment.addProperty("messageType", 0);
        comment.addProperty("author", mobile);
        comments.computeIfAbsent(key, k -> new ArrayList<>()).add(comment);
        return comment;
    }

    /** A comment as its reader sees it: own tells whether the reader wrote it. */
    private static JsonObject forReader(JsonObject comment, String mobile) {
        JsonObject copy = comment.deepCopy();
        copy.remove("author");
        copy.addProperty("own", comment.get("author").getAsString().equals(mobile));
        JsonObject reply = new JsonObject();
        reply.addProperty("id", 0);
        reply.addProperty("txt", "");
        copy.add("reply", reply);
        return copy;
    }

    /**
     * An online gallery as the template API gives it: a JSON string holding a list of items whose
     * element "1" is an image address.
     */
    private Response gallery(String id) {
        if (id == null || !galleries.has(id)) return SchoolServer.json(Response.Status.NOT_FOUND, SchoolServer.reply("0", "no such gallery"));
        JsonArray items = new JsonArray();
        for (JsonElement name : galleries.getAsJsonArray(id)) {
            JsonObject item = new JsonObject();
            item.addProperty("1", "api/download/Image/" + name.getAsString());
            items.add(item);
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", new JsonPrimitive(items.toString()).toString());
    }

    /** Sets (liked "true") or clears the user's like of a tile; answers the tile's like count. */
    private Response setLike(String mobile, String id, String liked) {
        return SchoolServer.json(Response.Status.OK, like(mobile, id, liked));
    }

    private JsonObject like(String mobile, String id, String liked) {
        if (id == null || id.trim().isEmpty()) return SchoolServer.reply("0", "id missing");
        Set<String> set = likes.computeIfAbsent("t:" + id.trim(), k -> new HashSet<>());
        if ("true".equalsIgnoreCase(liked) || "1".equals(liked)) set.add(mobile); else set.remove(mobile);
        JsonObject body = SchoolServer.reply("1", "");
        JsonObject data = new JsonObject();
        data.addProperty("likeCount", set.size());
        data.addProperty("liked", set.contains(mobile));
        body.add("data", data);
        return body;
    }

    /** New names (both required) and, when a picture comes in the "file" part, the new picture. */
    private Response editProfile(String mobile, Map<String, String> params, Map<String, String> files) {
        JsonObject user = server.users.get(mobile);
        if (user == null || !user.has("fname")) return SchoolServer.json(Response.Status.OK, SchoolServer.reply("-2", "not signed in"));
        String fname = params.get("fname"), lname = params.get("lname");
        if (fname == null || fname.trim().isEmpty() || lname == null || lname.trim().isEmpty())
            return SchoolServer.json(Response.Status.OK, SchoolServer.reply("0", "first and last name required"));
        user.addProperty("fname", fname.trim());
        user.addProperty("lname", lname.trim());
        JsonObject data = new JsonObject();
        String upload = files.get("file");
        if (upload != null) {
            try {
                String name = "u" + user.get("appuserId").getAsInt() + "_" + (avatars.size() + 1) + ".jpg";
                avatars.put(name, Files.readAllBytes(Paths.get(upload)));
                user.addProperty("pic", "api/download/Avatar/" + name);
                data.addProperty("pic", "api/download/Avatar/" + name);
            } catch (IOException e) {
                return SchoolServer.json(Response.Status.OK, SchoolServer.reply("0", "picture not received"));
            }
        }
        data.addProperty("fname", fname.trim());
        data.addProperty("lname", lname.trim());
        JsonObject body = SchoolServer.reply("1", "profile updated");
        body.add("data", data);
        return SchoolServer.json(Response.Status.OK, body);
    }

    /** The legacy getData actions of these screens, or null for another action. */
    JsonObject getData(String mobile, String action, Map<String, String> args) {
        // a tile's like (the video screen): set_like&id=<server id>&like=<true|false>
        if ("set_like".equals(action)) return like(mobile, args.get("id"), args.get("like"));
        if (!"get_live".equals(action)) return null;
        // a live page: the tiles under the live tile (TileId is its server id, "Id", by which
        // children name their parent), from every access group of the seed
        String serverId = args.getOrDefault("TileId", "").trim();
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> group : server.seed.getAsJsonObject("tiles").entrySet())
            for (JsonElement tile : group.getValue().getAsJsonArray()) all.add(tile.getAsJsonObject());
        String parent = null;
        for (JsonObject tile : all)
            if (tile.has("Id") && tile.get("Id").getAsString().equals(serverId)) parent = serverId;
        JsonArray data = new JsonArray();
        for (JsonObject tile : all)
            if (parent != null && tile.has("ParentId") && tile.get("ParentId").getAsString().equals(parent)) data.add(tile);
        if (data.size() == 0) return SchoolServer.reply("0", "no live page");
        JsonObject body = SchoolServer.reply("1", "");
        body.add("data", data);
        return body;
    }

    /** The hub invocations of these screens; answers go back to the member that asked. */
    void hub(SchoolServer.HubMember member, String target, JsonArray arguments) throws IOException {
        if (arguments.size() == 0) return;
        String mobile = member.mobile();
        JsonElement argument = arguments.get(0);
        switch (target) {
            case "GetTileInfo": {
                String key = "t:" + argument.getAsString();
                views.merge(key, 1, Integer::sum);
                JsonObject info = info(key, mobile);
                info.addProperty("tileId", argument.getAsInt());
                member.sendRecord(invocation("TileInfo", info));
                break;
            }
            case "GetExFileInfo": {
                String link = argument.isJsonObject() && argument.getAsJsonObject().has("link") ? argument.getAsJsonObject().get("link").getAsString() : argument.getAsString();
                views.merge("f:" + fileId(link), 1, Integer::sum);
                member.sendRecord(invocation("ExFileInfo", fileInfo(link, mobile)));
                break;
            }
            case "LikeExFile": {
                // by link (audio, galleries) or by the file id the app was given (video)
                String link = argument.getAsJsonPrimitive().isNumber() ? linkOf(argument.getAsInt()) : argument.getAsString();
                if (link == null || mobile == null) return;
                Set<String> set = likes.computeIfAbsent("f:" + fileId(link), k -> new HashSet<>());
                if (!set.remove(mobile)) set.add(mobile);
                member.sendRecord(invocation("ExFileInfo", fileInfo(link, mobile)));
                break;
            }
            case "askAllComments": {
                JsonArray list = new JsonArray();
                for (JsonObject comment : comments.getOrDefault("t:" + argument.getAsString(), new ArrayList<>())) list.add(forReader(comment, mobile));
                member.sendRecord(message("getAllComments", list));
                break;
            }
            case "sendComment": {
                // the sender gets the kept comment back, the other members online get it as news
                if (!argument.isJsonObject() || !argument.getAsJsonObject().has("commentId") || mobile == null) return;
                JsonObject sent = argument.getAsJsonObject();
                JsonObject comment = newComment("t:" + sent.get("commentId").getAsString(), mobile,
                        sent.has("comment") ? sent.get("comment").getAsString() : null);
                if (comment == null) return;
                member.sendRecord(message("getSendConfirm", forReader(comment, mobile)));
                for (SchoolServer.HubMember other : server.members)
                    if (other != member && other.online) {
                        JsonArray news = new JsonArray();
                        news.add(forReader(comment, other.mobile()));
                        other.sendRecord(message("getOthersComments", news));
                    }
                break;
            }
            case "SetRate": {
                if (!argument.isJsonObject()) return;
                JsonObject rate = argument.getAsJsonObject().deepCopy();
                rate.addProperty("mobile", mobile);
                ratings.add(rate);
                member.sendRecord(message("SetRate", argument.getAsJsonObject().deepCopy()));
                break;
            }
            default:
        }
    }

    private int fileId(String link) {
        return fileIds.computeIfAbsent(link, k -> 5001 + fileIds.size());
    }

    private String linkOf(int id) {
        for (Map.Entry<String, Integer> e : fileIds.entrySet()) if (e.getValue() == id) return e.getKey();
        return null;
    }

    private JsonObject info(String key, String mobile) {
        JsonObject info = new JsonObject();
        Set<String> set = likes.getOrDefault(key, new HashSet<>());
        info.addProperty("likeCount", set.size());
        info.addProperty("cmCount", comments.getOrDefault(key, new ArrayList<>()).size());
        info.addProperty("viewer", views.getOrDefault(key, 0));
        info.addProperty("isLiked", mobile != null && set.contains(mobile));
        return info;
    }

    private JsonObject fileInfo(String link, String mobile) {
        int id = fileId(link);
        JsonObject info = info("f:" + id, mobile);
        info.addProperty("tileId", id);
        info.addProperty("fileLink", link);
        return info;
    }

    /** A server-to-app invocation whose one argument is a list with the given item. */
    private static JsonObject invocation(String target, JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return message(target, list);
    }

    /** A server-to-app invocation with one argument. */
    private static JsonObject message(String target, JsonElement argument) {
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", target);
        JsonArray args = new JsonArray();
        args.add(argument);
        message.add("arguments", args);
        return message;
    }
}
