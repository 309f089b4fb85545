/*
 * Stand-in for the app's backends, which can't be had here: the films catalogue (movies, tvseries,
 * search, video links) and the admin panel (news, categories, comments, messages, other apps,
 * privacy policy, users, the newest version). One HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) answers every path the app calls from stubs/backend/data.json, and
 * serves the files in stubs/backend/files. Messages and comments are kept in memory. It is not
 * part of the app: the start command and the tests run it, the app reaches it through Config.
 */
package com.dranenex.appzonna.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    static final int PAGE = 5;
    static final File DIR = new File("stubs/backend");

    private final JsonObject data;
    private final JsonArray messages, comments;
    private int nextId = 100;

    /** Serves on 127.0.0.1 at the port given (8080 when none is given), until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    public static void start(int port) throws IOException {
        final Backend backend = new Backend();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                backend.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    Backend() throws IOException {
        data = new JsonParser().parse(Files.readString(new File(DIR, "data.json").toPath())).getAsJsonObject();
        messages = data.getAsJsonArray("messages");
        comments = data.getAsJsonArray("comments");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String[] p = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
        Object answer;
        synchronized (this) {
            answer = route(p, q, base);
        }
        byte[] body;
        int status = 200;
        if (answer instanceof File && ((File) answer).isFile()) {
            body = Files.readAllBytes(((File) answer).toPath());
        } else if (answer instanceof JsonElement) {
            body = new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "{\"status\":\"failed\",\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", answer instanceof File ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to a path: a JsonElement, a File to send, or null for 404. */
    private Object route(String[] p, Map<String, String> q, String base) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        switch (p[0]) {
            case "movies":
            case "tvseries":
                boolean serial = p[0].equals("tvseries");
                if (p.length == 1) {
                    return page(videos(serial, "all", "all", "all", "all", ""), page, base);
                } else if (p.length == 3 && p[1].equals("filter")) {
                    return page(videos(serial, p[2], "all", "all", "all", ""), page, base);
                } else if (p.length == 7 && p[1].equals("filter")) {
                    return page(videos(serial, p[2], p[3], p[4], p[5], p[6]), page, base);
                }
                JsonObject video = find(data.getAsJsonArray("videos"), "name_id", p[1]);
                if (video == null || video.get("serial").getAsBoolean() != serial) {
                    return null;
                } else if (p.length == 2) {
                    return detail(video, base);
                } else if (p.length == 4 && serial && p[2].equals("season")) {
                    return find(video.getAsJsonArray("season_list"), "season", p[3]);
                }
                return null;
            case "search":
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("videos")) {
                    if (str(e, "name_rus").toLowerCase().contains(p[1].toLowerCase())) {
                        found.add(e.getAsJsonObject());
                    }
                }
                return page(found, page, base);
            case "video":
                String file = videoFile(p[1]);
                return file == null ? null : object("url", base + "files/" + file);
            case "json":
                if (p[1].equals("apps_zona_new.json")) {
                    return object("apps", data.get("apps"));
                }
                List<JsonObject> top = videos(false, "all", "all", "all", "all", "rating");
                return p[1].equals("top1000films.json") ? object("films", page(top, 1, base).get("items")) : null;
            case "files":
            case "upload":
                return new File(DIR, "files/" + p[p.length - 1]);
            case "api":
                return api(p[1], q, base);
            default:
                return null;
        }
    }

    private Object api(String call, Map<String, String> q, String base) {
        JsonObject news;
        switch (call) {
            case "get_category_index":
                return ok("categories", data.get("categories"));
            case "get_recent_posts":
            case "get_video_posts":
            case "get_search_results":
                JsonArray posts = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("news")) {
                    if (call.equals("get_video_posts") && !e.getAsJsonObject().get("video").getAsBoolean()
                            || call.equals("get_search_results") && !str(e, "news_title").toLowerCase().contains(q.get("search").toLowerCase())) {
                        continue;
                    }
                    posts.add(e);
                }
                int count = Integer.parseInt(q.getOrDefault("count", "10"));
                int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * count;
                JsonArray slice = new JsonArray();
                for (int i = Math.max(0, from); i < Math.min(posts.size(), from + count); i++) {
                    slice.add(posts.get(i));
                }
                JsonObject recent = ok("posts", slice);
                recent.addProperty("count", slice.size());
                recent.addProperty("pages", (posts.size() + count - 1) / count);
                return recent;
            case "get_news_detail":
            case "get_post_detail":
                news = find(data.getAsJsonArray("news"), "nid", q.get("id"));
                return news == null ? null : ok("post", news);
            case "get_comments":
                return ok("comments", filter(comments, "nid", q.get("id")));
            case "post_comment":
                JsonObject comment = object("comment_id", String.valueOf(nextId++));
                for (String key : new String[]{"nid", "user_id", "content", "date_time", "name_rus"}) {
                    comment.addProperty(key, q.get(key));
                }
                comment.addProperty("name", str(find(data.getAsJsonArray("users"), "id", q.get("user_id")), "name"));
                comments.add(comment);
                return ok("message", "added");
            case "update_comment":
            case "delete_comment":
                return change(comments, "comment_id", q, "content");
            case "get_messages":
                return ok("messages", filter(messages, "user_id", q.get("user_id")));
            case "post_message":
                JsonObject user = find(data.getAsJsonArray("users"), "id", q.get("user_id"));
                if (user == null) {
                    return null;
                }
                JsonObject message = object("id", String.valueOf(nextId++));
                message.addProperty("user_id", q.get("user_id"));
                message.addProperty("name", str(user, "name"));
                message.addProperty("image", str(user, "imageName"));
                message.addProperty("message", q.get("message"));
                message.addProperty("date_time", q.get("date_time"));
                for (String key : new String[]{"message_from_admin", "name_admin", "admin_pic", "date_time_admin"}) {
                    message.addProperty(key, "");
                }
                messages.add(message);
                return ok("message", "sent");
            case "update_message":
            case "delete_message":
                return change(messages, "id", q, "message");
            case "get_privacy_policy":
                return ok("privacy_policy", data.get("privacy_policy"));
            case "get_user":
                return filter(data.getAsJsonArray("users"), "id", q.get("id"));
            case "user_login":
                JsonArray users = filter(data.getAsJsonArray("users"), "email", q.get("email"));
                return users.size() == 1 && str(users.get(0), "password").equals(q.get("password")) ? users : new JsonArray();
            case "get_version":
                JsonObject version = data.getAsJsonObject("version");
                JsonObject newest = object("url", base + "files/" + str(version, "apk"));
                newest.add("version_code", version.get("version_code"));
                newest.add("change_log", version.get("change_log"));
                return newest;
            default:
                return null;
        }
    }

    /** Updates (the field text, date_time) or deletes the row whose key the request names. */
    private JsonObject change(JsonArray rows, String key, Map<String, String> q, String text) {
        String id = q.get(q.containsKey("message_id") ? "message_id" : key);
        JsonObject row = find(rows, key, id);
        if (row == null) {
            return null;
        } else if (q.containsKey(text)) {
            row.addProperty(text, q.get(text));
            row.addProperty("date_time", q.get("date_time"));
            return ok("message", "updated");
        }
        rows.remove(row);
        return ok("message", "deleted");
    }

    private List<JsonObject> videos(boolean serial, String genre, String year, String geo, String rating, String sort) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("serial").getAsBoolean() == serial
                    && (genre.equals("all") || v.getAsJsonArray("genres").toString().contains("\"" + genre + "\""))
                    && (year.equals("all") || str(v, "year").equals(year))
                    && (geo.equals("all") || str(v, "country_slug").equals(geo))
                    && (rating.equals("all") || v.get("rating").getAsDouble() >= Double.parseDouble(rating))) {
                list.add(v);
            }
        }
        if (sort.equals("rating")) {
            list.sort(Comparator.comparingDouble((JsonObject v) -> v.get("rating").getAsDouble()).reversed());
        } else if (sort.equals("year")) {
            list.sort(Comparator.comparing((JsonObject v) -> str(v, "year")).reversed());
        } else if (sort.equals("name")) {
            list.sort(Comparator.comparing((JsonObject v) -> str(v, "name_rus")));
        }
        return list;
    }

    private JsonObject page(List<JsonObject> list, int page, String base) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(list.size(), page * PAGE); i++) {
            JsonObject v = list.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"name_id", "name_rus", "year", "serial"}) {
                item.add(key, v.get(key));
            }
            item.addProperty("cover", base + "files/" + str(v, "cover"));
            items.add(item);
        }
        return object("items", items);
    }

    private JsonObject detail(JsonObject video, String base) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"name_id", "name_rus", "description", "year", "country", "rating", "mobi_link_id"}) {
            info.add(key, video.get(key));
        }
        info.addProperty("cover", base + "files/" + str(video, "cover"));
        info.addProperty("seasons", video.has("season_list") ? video.getAsJsonArray("season_list").size() : 0);
        return info;
    }

    /** The file of the film or episode with this mobi_link_id. */
    private String videoFile(String mobiLinkId) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "mobi_link_id").equals(mobiLinkId)) {
                return str(v, "file");
            }
            for (JsonElement season : v.has("season_list") ? v.getAsJsonArray("season_list") : new JsonArray()) {
                JsonObject episode = find(season.getAsJsonObject().getAsJsonArray("episodes"), "mobi_link_id", mobiLinkId);
                if (episode != null) {
                    return str(episode, "file");
                }
            }
        }
        return null;
    }

    private static String str(JsonElement o, String key) {
        return o == null || !o.getAsJsonObject().has(key) ? "" : o.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        JsonArray found = filter(rows, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray rows, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            if (str(row, key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return o;
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject o = object(key, value);
        o.addProperty("status", "ok");
        return o;
    }
}
