// Stand-in for the theme and wallpaper store's server, which cannot be had: a small HTTP server on
// this machine that computes the store's answers from the data files in stubs/storeserver/data
// (themes.json with the themes and wallpapers, the themes' images and icons, the wallpaper images).
// A theme package (.amr) is made from the theme's folder on request.
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers, each wrapped as {"data":{...}}: /themes?type=1|2|3&id=&after= (30 themes after the
 * theme {@code after}: 1 newest, 2 most downloaded, 3 the category {@code id}),
 * /themes/search?q=&page=, /themes/detail?id=, /themes/categories, /wallpapers?type=1|2|3&category=&after=
 * (6 wallpapers after the wallpaper {@code after}: 1 most downloaded, 2 newest, 3 the category),
 * /wallpapers/categories (the same categories) and /config; and files:
 * /files/... (images) and /packages/{_id}.amr (a zip of the theme's wallpaper.png and icons/).
 */
public class StoreServer {

    private static final int PAGE = 30;
    private static final int WALLPAPER_PAGE = 6;
    private static HttpServer sServer;

    private final File dataDir;
    private final JSONObject data;

    /**
     * Starts the server on a free port of this machine, once, and points the app at it through the
     * system property store.base.url, which it returns.
     */
    public static synchronized String startLocal() throws IOException {
        if (sServer == null) {
            StoreServer store = new StoreServer(new File(System.getProperty("store.server.data", "stubs/storeserver/data")));
            sServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            sServer.createContext("/", exchange -> store.handle(exchange));
            sServer.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "store-server");
                thread.setDaemon(true);
                return thread;
            }));
            sServer.start();
            System.setProperty("store.base.url", "http://localhost:" + sServer.getAddress().getPort());
        }
        return System.getProperty("store.base.url");
    }

    StoreServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "themes.json").toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.equals("/themes")) {
                reply(exchange, list(query, base));
            } else if (path.equals("/themes/search")) {
                reply(exchange, search(query.get("q"), parse(query.get("page"), 1), base));
            } else if (path.equals("/themes/detail")) {
                reply(exchange, detail(query.get("id"), base));
            } else if (path.equals("/wallpapers")) {
                reply(exchange, wallpapers(query, base));
            } else if (path.equals("/themes/categories") || path.equals("/wallpapers/categories")) {
                reply(exchange, categories(base));
            } else if (path.equals("/config")) {
                reply(exchange, new JSONObject().put("excludedThemeIds", data.optJSONArray("excludedThemeIds"))
                        .put("excludedWallpaperIds", data.optJSONArray("excludedWallpaperIds"))
                        .put("targetPackage", data.optString("targetPackage")));
            } else if (path.startsWith("/files/")) {
                File file = new File(dataDir, path.substring(7)).getCanonicalFile();
                if (!file.getPath().startsWith(dataDir.getCanonicalPath()) || !file.isFile()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
            } else if (path.startsWith("/packages/") && path.endsWith(".amr")) {
                JSONObject theme = find("_id", path.substring(10, path.length() - 4));
                if (theme == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    sendRange(exchange, pack(theme));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    private List<JSONObject> themes() {
        return records("themes");
    }

    private List<JSONObject> records(String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = data.optJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String key, String value) {
        for (JSONObject theme : themes()) {
            if (theme.optString(key).equals(value)) {
                return theme;
            }
        }
        return null;
    }

    /** A list type's themes after the theme {@code after}; an unknown type is refused with code 103. */
    private JSONObject list(Map<String, String> query, String base) throws JSONException, IOException {
        int type = parse(query.get("type"), 0);
        List<JSONObject> list = themes();
        if (type == 1) {
            list.sort(Comparator.comparing((JSONObject t) -> t.optString("recommendTime")).reversed());
        } else if (type == 2) {
            list.sort(Comparator.comparingLong((JSONObject t) -> t.optLong("downloads")).reversed());
        } else if (type == 3) {
            list.removeIf(t -> !t.optString("category").equals(query.get("id")));
        } else {
            return new JSONObject().put("code", "103");
        }
        return page(list, start(list, "_id", query.get("after")), base);
    }

    /** Where the list goes on after the item whose {@code key} is {@code after}; 0 for none. */
    private static int start(List<JSONObject> list, String key, String after) {
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).optString(key).equals(after)) {
                start = i + 1;
            }
        }
        return start;
    }

    /** A list type's wallpapers after the wallpaper {@code after}; an unknown type is refused with code 103. */
    private JSONObject wallpapers(Map<String, String> query, String base) throws JSONException {
        int type = parse(query.get("type"), 0);
        List<JSONObject> list = records("wallpapers");
        if (type == 1) {
            list.sort(Comparator.comparingLong((JSONObject w) -> w.optLong("downloads")).reversed());
        } else if (type == 2) {
            list.sort(Comparator.comparing((JSONObject w) -> w.optString("time")).reversed());
        } else if (type == 3) {
            list.removeIf(w -> !w.optString("category").equals(query.get("category")));
        } else {
            return new JSONObject().put("code", "103");
        }
        int start = start(list, "id", query.get("after"));
        JSONArray papers = new JSONArray();
        for (JSONObject wallpaper : list.subList(start, Math.min(start + WALLPAPER_PAGE, list.size()))) {
            papers.put(new JSONObject().put("id", wallpaper.optString("id")).put("wallPaperId", wallpaper.optString("wallPaperId"))
                    .put("path", base + "/files/wallpapers/" + wallpaper.optString("id") + ".png"));
        }
        return new JSONObject().put("code", "0").put("paperList", papers);
    }

    /** Page {@code page} of the themes whose title, tag, description or author holds the keyword. */
    private JSONObject search(String keyword, int page, String base) throws JSONException, IOException {
        String word = keyword == null ? "" : keyword.toLowerCase();
        List<JSONObject> list = themes();
        list.removeIf(t -> word.isEmpty() || !(t.optString("title") + " " + t.optString("tag") + " "
                + t.optString("description") + " " + t.optString("author")).toLowerCase().contains(word));
        return page(list, (page - 1) * PAGE, base);
    }

    private JSONObject page(List<JSONObject> list, int start, String base) throws JSONException, IOException {
        JSONArray themes = new JSONArray();
        for (int i = Math.max(start, 0); i < Math.min(start + PAGE, list.size()); i++) {
            themes.put(item(list.get(i), base));
        }
        return new JSONObject().put("code", "0").put("themes", themes);
    }

    /** The theme {@code id} and up to six others to recommend with it, those of its category first. */
    private JSONObject detail(String id, String base) throws JSONException, IOException {
        JSONObject theme = find("id", id);
        if (theme == null) {
            return new JSONObject().put("code", "103");
        }
        List<JSONObject> others = themes();
        others.remove(theme);
        others.sort(Comparator.comparing((JSONObject t) -> !t.optString("category").equals(theme.optString("category"))));
        JSONArray themes = new JSONArray();
        for (JSONObject other : others.subList(0, Math.min(6, others.size()))) {
            themes.put(item(other, base));
        }
        return new JSONObject().put("code", "0").put("theme", item(theme, base)).put("themes", themes);
    }

    private JSONObject categories(String base) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray array = data.optJSONArray("categories");
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.optJSONObject(i);
            list.put(new JSONObject().put("name", category.optString("name"))
                    .put("description", category.optString("description")).put("type", category.optString("type"))
                    .put("typeIcon", base + "/files/categories/" + category.optString("typeIcon")));
        }
        return new JSONObject().put("code", "0").put("typeList", list);
    }

    /** A theme as the store lists it: its record, the addresses of its images and package, its size. */
    private JSONObject item(JSONObject theme, String base) throws JSONException, IOException {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"id", "_id", "title", "author", "category", "tag", "description",
                "downloads", "recommendTime", "orderNum"}) {
            item.put(key, theme.optString(key));
        }
        String files = base + "/files/" + theme.optString("dir") + "/";
        item.put("thumbnail", files + "thumb.png");
        item.put("previews", new JSONArray().put(new JSONObject().put("url", files + "wallpaper.png"))
                .put(new JSONObject().put("url", files + "thumb.png")));
        item.put("url", base + "/packages/" + theme.optString("_id") + ".amr");
        int size = pack(theme).length;
        item.put("size", String.valueOf(size)).put("sizeStr", (size + 1023) / 1024 + " KB");
        item.put("price", "0.00").put("inGooglePlay", "false").put("jumpToGooglePlayTemp", "false");
        return item;
    }

    /** The theme package: its folder's wallpaper.png and icons/*.png in a zip, the same bytes each time. */
    private byte[] pack(JSONObject theme) throws IOException {
        File dir = new File(dataDir, theme.optString("dir"));
        List<String> names = new ArrayList<>();
        names.add("wallpaper.png");
        String[] icons = new File(dir, "icons").list();
        if (icons != null) {
            Arrays.sort(icons);
            for (String icon : icons) {
                names.add("icons/" + icon);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(new File(dir, name).toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Sends {@code body}, or the part of it that a "Range: bytes=N-" header asks for. */
    private static void sendRange(HttpExchange exchange, byte[] body) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? parse(range.substring(6, range.length() - 1), 0) : 0;
        if (from >= body.length) {
            send(exchange, 416, "text/plain", new byte[0]);
        } else if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(exchange, 206, "application/zip", Arrays.copyOfRange(body, from, body.length));
        } else {
            send(exchange, 200, "application/zip", body);
        }
    }

    private static void reply(HttpExchange exchange, JSONObject data) throws IOException, JSONException {
        send(exchange, 200, "application/json", new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
