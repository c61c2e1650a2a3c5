// Stand-in for the app's web service (which can't be had here): a small working server on 127.0.0.1:80 (HTTP)
// and :443 (HTTPS) that answers the app's *.asmx requests from the JSON files in stubs/server/data and serves
// plain solid-colour pictures for every image path. It routes on the path only; the host names reach it
// through the hosts file (-Djdk.net.hosts.file) and the certificate through -Djavax.net.ssl.trustStore.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServers {

    /** A dataset: its type-id column, its TypeId in search results, its SetGoTo typeid, image folder, title and label columns. */
    private record Set(String name, String typeKey, int searchType, int goToType, String folder, String title, String label) {}

    private static final Set ROUTES = new Set("routes", "Tid", 1, 1, "line", "Title", "Theme");
    private static final Set SIGHTS = new Set("sights", "Tid", 2, 2, "scenery", "CTitle", "Type");
    private static final Set HOTELS = new Set("hotels", "Star", 3, 3, "hotel", "CTitle", "StarName");
    private static final Set SHOPS = new Set("shops", "Type", 4, 4, "shop", "CTitle", "TypeName");
    private static final Set RESTAURANTS = new Set("restaurants", "Tid", 5, 6, "restaurant", "CTitle", "Cuisine");
    private static final Set DISHES = new Set("dishes", "Classify", 6, 5, "food", "CTitle", "ClassifyName");
    private static final Set PLAY = new Set("entertainment", "Type", 7, 7, "play", "CTitle", "TypeName");
    private static final Set TRANSPORT = new Set("transport", "Way", 8, 8, "", "WayName", null);
    private static final Set FESTIVALS = new Set("festivals", null, 9, 9, "holiday", "Title", null);
    private static final Set TIPS = new Set("tips", null, 0, 0, "", null, null);
    /** GetIsTop ds1..ds8. */
    private static final Set[] HOME = {ROUTES, SIGHTS, HOTELS, SHOPS, RESTAURANTS, DISHES, TRANSPORT, FESTIVALS};
    /** GetSearch (in this order) and SetGoTo. */
    private static final Set[] ALL = {ROUTES, SIGHTS, HOTELS, SHOPS, RESTAURANTS, DISHES, PLAY, TRANSPORT, FESTIVALS};
    /** GetRFood* did = index. */
    private static final Set[] DID = {RESTAURANTS, DISHES, TRANSPORT, FESTIVALS, TIPS};
    /** GetAround typeid = index (the detail screens send 1 scenery, 2 hotel, 3 shop, 4 restaurant). */
    private static final Set[] AROUND = {SIGHTS, SIGHTS, HOTELS, SHOPS, RESTAURANTS};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, JsonElement> DATA = new HashMap<>();
    private static final Map<String, byte[]> PNG = new HashMap<>();
    private static final int[] COLOURS = {0x4E79A7, 0xF28E2B, 0xE15759, 0x76B7B2, 0x59A14F, 0xEDC948, 0xB07AA1};
    private static final SecureRandom RANDOM = new SecureRandom();

    private StubServers() {
    }

    /** Starts both servers once per JVM (every Robolectric sandbox has its own copy of this class). */
    public static void ensureStarted() {
        if (System.getProperty("stub.started") != null) {
            return;
        }
        System.setProperty("stub.started", "true");
        try (Stream<Path> files = Files.list(Paths.get(System.getProperty("stub.data")))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = f.getFileName().toString();
                if (name.endsWith(".json")) {
                    DATA.put(name.substring(0, name.length() - 5), JsonParser.parseString(Files.readString(f, UTF_8)));
                }
            }
            char[] pass = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, pass);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Initialises SunJSSE now, before a Robolectric sandbox installs Conscrypt (BUILD-NOTES pitfall 6).
            ssl.createSSLEngine();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 80), 50);
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StubServers::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in web service did not start", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            String method = path.substring(path.lastIndexOf('/') + 1);
            String type = "text/plain; charset=utf-8";
            byte[] body;
            if (method.toLowerCase(Locale.ROOT).matches(".+\\.(png|jpe?g|gif)")) {
                body = image(method);
                type = "image/png";
            } else {
                Object reply;
                synchronized (StubServers.class) {
                    reply = route(method, query(ex.getRequestURI().getRawQuery()));
                }
                if (reply == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                if (reply instanceof JsonElement) {
                    type = "application/json; charset=utf-8";
                    reply = GSON.toJson((JsonElement) reply);
                } else if (method.equals("GetIntroduce")) {
                    type = "text/html; charset=utf-8";
                }
                body = reply.toString().getBytes(UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Parameters by lower-case name, URL-decoded (UTF-8). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String value = i < 0 ? "" : pair.substring(i + 1);
                try {
                    value = URLDecoder.decode(value, UTF_8);
                } catch (IllegalArgumentException e) {
                    // a stray '%': keep the value as sent
                }
                q.put((i < 0 ? pair : pair.substring(0, i)).toLowerCase(Locale.ROOT), value);
            }
        }
        return q;
    }

    private static Object route(String method, Map<String, String> q) {
        switch (method) {
            case "GetSceneryList": return list(SIGHTS, q);
            case "GetHotelList": return list(HOTELS, q);
            case "GetShopList": return list(SHOPS, q);
            case "GetPlayList": return list(PLAY, q);
            case "GetLineList": return list(ROUTES, q);
            case "GetRFoodList": return list(DID[num(q, "did", 0)], q);
            case "GetScenery": return detail(SIGHTS, q);
            case "GetHotel": return detail(HOTELS, q);
            case "GetShop": return detail(SHOPS, q);
            case "GetPlay": return detail(PLAY, q);
            case "GetLine": return detail(ROUTES, q);
            case "GetRFood":
            case "GetRFood2": return detail(DID[num(q, "did", 0)], q);
            case "GetLineTrip":
                for (JsonElement trip : data("routetrips")) {
                    if (num(trip, "ID") == num(q, "id", 0)) {
                        JsonObject days = new JsonObject();
                        days.add("day", trip.getAsJsonObject().get("day"));
                        return ds(List.of(days));
                    }
                }
                return ds(List.of());
            case "GetSceneryImg": return pictures(SIGHTS, q);
            case "GetHotelImg": return pictures(HOTELS, q);
            case "GetShopImg": return pictures(SHOPS, q);
            case "GetPlayImg": return pictures(PLAY, q);
            case "GetRFoodImg": return pictures(DID[num(q, "did", 0)], q);
            case "GetTypeList": return tags(DATA.get("tags").getAsJsonObject().getAsJsonObject("GetTypeList").get(q.get("typeid")));
            case "GetTypeList2":
                JsonObject tags = DATA.get("tags").getAsJsonObject();
                boolean city = !q.containsKey("cityid") || num(q, "cityid", 0) == num(tags, "CityId");
                return tags(city ? tags.getAsJsonObject("GetTypeList2").get(q.get("typeid")) : null);
            case "GetStarList": return tags(DATA.get("tags").getAsJsonObject().get("GetStarList"));
            case "GetIsTop": return home(q);
            case "GetCount":
                // routes, sights, hotels, food (restaurants and dishes), shops, entertainment, transport, festivals
                Set[] order = {ROUTES, SIGHTS, HOTELS, RESTAURANTS, SHOPS, PLAY, TRANSPORT, FESTIVALS};
                StringBuilder counts = new StringBuilder();
                for (Set set : order) {
                    int n = rows(set, q).size() + (set == RESTAURANTS ? rows(DISHES, q).size() : 0);
                    counts.append(set == ROUTES ? "" : ",").append(n);
                }
                return counts.toString();
            case "GetSearch": return search(q);
            case "SetGoTo": return setGoTo(q);
            case "GetAround": return around(q);
            case "GetIntroduce":
                for (JsonObject row : rows("introduce", q)) {
                    return row.get("Introduce").getAsString();
                }
                return "";
            case "GetAppFigure2": return data("banners");
            case "getTopAppscount": return String.valueOf(data("apps").size());
            case "getAppsList": return ds(rows("apps", q));
            case "CheckUserPhone": return checkUserPhone(q);
            case "AddUser": return addUser(q);
            case "CheckUser": return checkUser(q);
            case "ResetUser": return resetUser(q);
            default: return null;
        }
    }

    // ---- datasets ----

    private static JsonArray data(String name) {
        return DATA.get(name).getAsJsonArray();
    }

    private static List<JsonObject> rows(Set set, Map<String, String> q) {
        return rows(set.name(), q);
    }

    /** The rows of a data file, of the asked city when the request names one. */
    private static List<JsonObject> rows(String file, Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data(file)) {
            JsonObject row = e.getAsJsonObject();
            if (!q.containsKey("cityid") || !row.has("CityId") || num(row, "CityId") == num(q, "cityid", 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject list(Set set, Map<String, String> q) {
        List<JsonObject> rows = rows(set, q);
        int typeId = num(q, "typeid", 0);
        if (typeId != 0 && set.typeKey() != null) {
            rows.removeIf(row -> num(row, set.typeKey()) != typeId);
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(row -> num(row, "ID"));
        int sort = num(q, "sort", 0);
        if (sort == 1 || sort == 2) {
            String key = sort == 1 ? "BeenTo" : "LoveTo";
            rows.sort(Comparator.<JsonObject>comparingInt(row -> -num(row, key)).thenComparing(byId));
        } else {
            rows.sort(byId);
        }
        return ds(page(rows, q));
    }

    private static JsonObject detail(Set set, Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(set, q)) {
            if (num(row, "ID") == num(q, "id", 0)) {
                JsonObject out = copy(row, null);
                if (DATA.get("pictures").getAsJsonObject().has(set.name())) {
                    out.addProperty("ImgNum", picturesOf(set, num(row, "ID")).size());
                }
                found.add(out);
            }
        }
        return ds(found);
    }

    private static List<JsonObject> picturesOf(Set set, int id) {
        List<JsonObject> pics = new ArrayList<>();
        JsonElement all = DATA.get("pictures").getAsJsonObject().get(set.name());
        for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
            if (num(e, "SId") == id) {
                JsonObject pic = e.getAsJsonObject().deepCopy();
                pic.addProperty("IsWith", 0);
                pics.add(pic);
            }
        }
        return pics;
    }

    private static JsonObject pictures(Set set, Map<String, String> q) {
        return ds(page(picturesOf(set, num(q, "id", 0)), q));
    }

    /** The page asked for (pagesize, pageindex from 1), each row numbered in Row. */
    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> q) {
        int size = Math.max(1, num(q, "pagesize", 10));
        int from = (Math.max(1, num(q, "pageindex", 1)) - 1) * size;
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(copy(rows.get(i), i + 1));
        }
        return page;
    }

    /** A reply row: Row first when given, without the server's own type column Tid. */
    private static JsonObject copy(JsonObject row, Integer rowNumber) {
        JsonObject out = new JsonObject();
        if (rowNumber != null) {
            out.addProperty("Row", rowNumber);
        }
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().equals("Tid")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    private static JsonObject ds(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject out = new JsonObject();
        out.add("ds", array);
        return out;
    }

    private static JsonObject tags(JsonElement list) {
        List<JsonObject> rows = new ArrayList<>();
        if (list != null) {
            list.getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
        }
        return ds(rows);
    }

    /** ds1..ds8 (routes, sights, hotels, shops, restaurants, dishes, transport, festivals) at the top level and again in ds[0]. */
    private static JsonObject home(Map<String, String> q) {
        JsonObject lists = new JsonObject();
        for (int i = 0; i < HOME.length; i++) {
            JsonArray top = new JsonArray();
            for (JsonObject row : rows(HOME[i], q)) {
                if (!row.has("IsTop") || num(row, "IsTop") == 1) {
                    top.add(copy(row, null));
                }
            }
            lists.add("ds" + (i + 1), top);
        }
        JsonObject out = lists.deepCopy();
        out.add("ds", ds(List.of(lists)).get("ds"));
        return out;
    }

    private static JsonObject search(Map<String, String> q) {
        String word = q.getOrDefault("strwhere", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (Set set : ALL) {
            for (JsonObject row : rows(set, q)) {
                String title = str(row, set.title()), eTitle = str(row, "ETitle");
                if (!title.toLowerCase(Locale.ROOT).contains(word) && !eTitle.toLowerCase(Locale.ROOT).contains(word)) {
                    continue;
                }
                JsonObject hit = new JsonObject();
                hit.addProperty("ID", hits.size() + 1);
                hit.addProperty("CityId", num(row, "CityId"));
                hit.addProperty("TypeId", set.searchType());
                hit.addProperty("SId", num(row, "ID"));
                hit.addProperty("CTitle", title);
                hit.addProperty("ETitle", eTitle);
                hit.addProperty("Recommend", num(row, "Recommend"));
                hit.addProperty("Type", set.label() != null ? str(row, set.label()) : set == TRANSPORT ? "交通" : "节日");
                hit.addProperty("ImgPic", set.folder().isEmpty() ? "" : set.folder() + "/" + str(row, "ImgPic"));
                hit.addProperty("IsTop", num(row, "IsTop"));
                hit.addProperty("BeenTo", num(row, "BeenTo"));
                hit.addProperty("LoveTo", num(row, "LoveTo"));
                hit.addProperty("IsWith", num(row, "IsWith"));
                hit.addProperty("PTime", str(row, "PTime"));
                hits.add(hit);
            }
        }
        List<JsonObject> page = page(hits, q);
        if (page.isEmpty() && num(q, "pageindex", 1) > 1) {
            page.add(new JsonObject()); // past the end: one empty row, as the search screen's load-more reads get(0)
        }
        return ds(page);
    }

    private static String setGoTo(Map<String, String> q) {
        for (Set set : ALL) {
            if (set.goToType() == num(q, "typeid", 0)) {
                for (JsonObject row : rows(set, q)) {
                    if (num(row, "ID") == num(q, "id", 0)) {
                        if (num(q, "loveto", 0) == 1) {
                            row.addProperty("LoveTo", num(row, "LoveTo") + 1);
                        }
                        if (num(q, "beento", 0) == 1 && row.has("BeenTo")) {
                            row.addProperty("BeenTo", num(row, "BeenTo") + 1);
                        }
                        return "1";
                    }
                }
            }
        }
        return "0";
    }

    /** Items of one kind with coordinates, nearest first, in the fields AroundBean reads. */
    private static JsonObject around(Map<String, String> q) {
        String from = q.getOrDefault("jingwei", "");
        double[] here = latLng(from);
        int typeId = num(q, "typeid", 1);
        Set set = AROUND[typeId >= 1 && typeId < AROUND.length ? typeId : 1];
        List<JsonObject> near = new ArrayList<>();
        if (here != null) {
            List<JsonObject> rows = rows(set, q);
            rows.removeIf(row -> latLng(str(row, "LAL")) == null || str(row, "LAL").equals(from));
            rows.sort(Comparator.comparingDouble(row -> metres(here, latLng(str(row, "LAL")))));
            for (JsonObject row : rows) {
                JsonObject item = new JsonObject();
                item.addProperty("ID", num(row, "ID"));
                item.addProperty("CTitle", str(row, "CTitle"));
                item.addProperty("ETitle", str(row, "ETitle"));
                item.addProperty("Recommend", num(row, "Recommend"));
                item.addProperty("Type", str(row, set.label()));
                item.addProperty("Price", str(row, "Price"));
                item.addProperty("ImgPic", str(row, "ImgPic"));
                item.addProperty("BeenTo", num(row, "BeenTo"));
                item.addProperty("LoveTo", num(row, "LoveTo"));
                item.addProperty("LAL", str(row, "LAL"));
                near.add(item);
            }
        }
        return ds(page(near, q));
    }

    private static double[] latLng(String lal) {
        String[] parts = lal.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- accounts (kept in memory while the server runs) ----

    private static JsonObject user(String type, String key, String value) {
        for (JsonElement e : data("users")) {
            if (str(e, "Type").equals(type) && !value.isEmpty() && str(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account record the app stores as "user": every column but the password. */
    private static String record(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("Password");
        return GSON.toJson(out);
    }

    private static JsonObject findUser(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        return type.equals("sj") ? user("sj", "Mobile", q.getOrDefault("mobile", ""))
                : user(type, "OpenId", q.getOrDefault("openid", ""));
    }

    /** "0": type zc and the phone has an account, or type cz and it has none; "1": not a phone number; else the code as JSON. */
    private static String checkUserPhone(Map<String, String> q) {
        String phone = q.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return "1";
        }
        boolean registered = user("sj", "Mobile", phone) != null;
        if (registered == q.getOrDefault("type", "zc").equals("zc")) {
            return "0";
        }
        JsonObject code = new JsonObject();
        code.addProperty("Phone", phone);
        code.addProperty("RandNum", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return GSON.toJson(code);
    }

    /** "0" when the account exists already or lacks its key (mobile+password, or openid); else the new record. */
    private static String addUser(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        boolean phone = type.equals("sj");
        if (!type.matches("sj|qq|wx|wb") || findUser(q) != null
                || (phone ? q.getOrDefault("mobile", "").isEmpty() || q.getOrDefault("password", "").isEmpty()
                : q.getOrDefault("openid", "").isEmpty())) {
            return "0";
        }
        JsonObject user = new JsonObject();
        user.addProperty("ID", data("users").size() + 1);
        user.addProperty("Type", type);
        user.addProperty("Mobile", q.getOrDefault("mobile", ""));
        user.addProperty("Password", q.getOrDefault("password", ""));
        user.addProperty("UserName", q.getOrDefault("username", ""));
        user.addProperty("OpenId", q.getOrDefault("openid", ""));
        user.addProperty("UnionId", q.getOrDefault("unionid", ""));
        data("users").add(user);
        return record(user);
    }

    /** The record when the account exists (and, for sj, the password matches); else "0". */
    private static String checkUser(Map<String, String> q) {
        JsonObject user = findUser(q);
        if (user == null || (q.getOrDefault("type", "").equals("sj") && !str(user, "Password").equals(q.getOrDefault("password", "")))) {
            return "0";
        }
        return record(user);
    }

    /** "1" when the phone has an account and the new password is set; else "0". */
    private static String resetUser(Map<String, String> q) {
        JsonObject user = user("sj", "Mobile", q.getOrDefault("mobile", ""));
        if (user == null || q.getOrDefault("password", "").isEmpty()) {
            return "0";
        }
        user.addProperty("Password", q.get("password"));
        return "1";
    }

    // ---- values and pictures ----

    private static int num(Map<String, String> q, String key, int orElse) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    private static int num(JsonElement row, String key) {
        JsonElement v = row.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static String str(JsonElement row, String key) {
        JsonElement v = key == null ? null : row.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A small PNG of one solid colour, chosen by the file name. */
    private static synchronized byte[] image(String name) throws IOException {
        int colour = COLOURS[Math.floorMod(name.toLowerCase(Locale.ROOT).hashCode(), COLOURS.length)];
        byte[] png = PNG.get(String.valueOf(colour));
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            PNG.put(String.valueOf(colour), png);
        }
        return png;
    }
}
