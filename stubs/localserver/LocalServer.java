/*
 * Stand-in for the backend and the other servers the app calls: the REST API of every Retrofit
 * service, the SSO check and sign-in, token refresh, temporary credentials, Google geocoding, S3
 * (path-style, as the AWS SDK calls it) and Mapbox terrain-RGB tiles. One local HTTP server that
 * answers from a seed file and keeps what is posted in memory.
 * Start: java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
 *   localserver.LocalServer 8080 stubs/localserver/seed.json
 * The app is pointed at it by the system property groundcontrol.baseUrl (EndpointConfig).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class LocalServer {

    private record Token(String email, long until) {}

    private static final Map<String, String> PAGED = Map.of("accessories", "accessories",
            "drones", "drones", "list-flight-note-types", "noteTypes", "users/pilots", "pilots");
    private static HttpServer server;
    private static JsonObject db;
    private static final Map<String, Token> tokens = new HashMap<>();
    private static final Map<String, String> refreshTokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> keys = new HashMap<>();
    /** S3 objects under "bucket/key". */
    public static final Map<String, byte[]> objects = new TreeMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Serving " + baseUrl());
    }

    /** Loads the seed and starts serving; port 0 takes a free port. Returns the bound port. */
    public static synchronized int start(int port, String seedFile) throws IOException {
        db = JsonParser.parseString(Files.readString(Path.of(seedFile))).getAsJsonObject();
        tokens.clear();
        refreshTokens.clear();
        codes.clear();
        keys.clear();
        objects.clear();
        db.getAsJsonObject("s3Objects").entrySet().forEach(e -> objects.put(e.getKey(),
                (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()).getBytes(UTF_8)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LocalServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Not synchronized: the dispatcher thread may be waiting to enter handle while stop waits for it. */
    public static void stop() {
        HttpServer stopping = server;
        server = null;
        if (stopping != null) stopping.stop(0);
    }

    /** The value for groundcontrol.baseUrl. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The live store: the seed's collections plus what was posted (missions, flightPlans, flightLogs). */
    public static JsonObject db() {
        return db;
    }

    /** Sets the plan the next sign-in of this user reports; users without one are on "free". */
    public static synchronized void setPlan(String email, String plan) {
        find("users", "email", email).addProperty("plan", plan);
    }

    private static synchronized void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath(), auth = x.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("AWS")) s3(x, p, auth);
            else if (p.endsWith("/geocode/json")) geocode(x, query(x));
            else if (p.contains("terrain-rgb/")) tile(x, p, query(x));
            else if (p.endsWith("/oauth2/authorize")) authorize(x, query(x));
            else if (p.contains("api/v1/")) api(x, p.substring(p.indexOf("api/v1/") + 7), query(x));
            else send(x, 404, obj("message", "Not found"));
        } catch (Exception e) {
            send(x, 500, obj("type", "Error", "message", String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    private static void api(HttpExchange x, String r, Map<String, String> q) throws IOException {
        String m = x.getRequestMethod(), text = new String(x.getRequestBody().readAllBytes(), UTF_8);
        JsonObject b = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        if (r.equals("login")) {
            JsonObject u = b.has("code") ? find("users", "email", codes.remove(s(b, "code")))
                    : find("users", "email", s(b, "email"));
            if (u == null || !b.has("code") && !s(u, "password").equals(s(b, "password"))) {
                send(x, 401, obj("type", "Error", "message", "Incorrect username or password."));
                return;
            }
            String refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, s(u, "email"));
            send(x, 200, obj("email", s(u, "email"), "uid", s(u, "uid"), "firstName", s(u, "firstName"),
                    "lastName", s(u, "lastName"), "tenantUid", s(u, "tenantUid"), "profileImage", u.get("profileImage"),
                    "plan", u.has("plan") ? s(u, "plan") : "free", "tokens", obj("access_token", issue(s(u, "email")),
                            "id_token", issue(s(u, "email")), "refresh_token", refresh), "defTenantUid", s(u, "tenantUid")));
        } else if (r.equals("refresh-auth-token")) {
            if (!s(b, "email").equals(refreshTokens.get(s(b, "refreshToken")))) {
                send(x, 401, obj("message", "Invalid Refresh Token"));
                return;
            }
            send(x, 200, obj("data", obj("type", "token", "attributes", obj("challengeParameters", new JsonObject(),
                    "authenticationResult", obj("accessToken", issue(s(b, "email")), "expiresIn", seconds(),
                            "tokenType", "Bearer", "idToken", issue(s(b, "email")))))));
        } else if (r.equals("sso")) {
            JsonObject u = find("users", "email", q.get("email"));
            String sso = u == null ? "" : s(u, "sso");
            send(x, 200, obj("responseCode", "200", "response", obj("url", sso.isEmpty() ? null
                    : base(x) + "oauth2/authorize?identity_provider=" + sso + "&login_hint=" + enc(s(u, "email"))
                    + "&redirect_uri=" + enc(base(x) + "api/v1/sso"))));
        } else {
            JsonObject u = user(x);
            if (u == null) send(x, 401, obj("message", "Unauthorized"));
            else if (r.equals("tempcreds")) tempCredentials(x, b);
            else if (PAGED.containsKey(r)) send(x, 200, page(x, q, list(PAGED.get(r))));
            else if (r.equals("sites")) send(x, 200, obj("responseCode", "200", "response",
                    obj("data", list("sites"), "included", list("addresses"))));
            else if (r.equals("log-flight-data-manual")) {
                boolean ok = s(b, "tenant_uid").equals(s(u, "tenantUid"));
                if (ok) list("flightLogs").add(b);
                send(x, 200, ok ? obj("type", "Success", "message", "Flight log saved")
                        : obj("type", "Error", "message", "Unknown tenant"));
            } else if (r.startsWith("flight-plan/json")) flightPlans(x, m, r.substring(16).replaceFirst("^/", ""), q, b, u);
            else if (r.equals("orders/missions")) {
                JsonArray found = new JsonArray();
                list("missions").forEach(e -> {
                    if (q.getOrDefault("status", "").isEmpty() || q.get("status").equals(s(attrs(e), "status"))) found.add(e);
                });
                send(x, 200, page(x, q, found));
            } else if (r.startsWith("order/mission/")) {
                JsonObject mission = find("missions", "id", r.substring(14));
                send(x, mission == null ? 404 : 200, obj("responseCode", mission == null ? "404" : "200",
                        "response", obj("data", mission == null ? null : detail(mission), "included", new JsonArray())));
            } else if (r.equals("missions/types")) send(x, 200, obj("responseCode", "200", "response", list("missionTypes")));
            else if (r.equals("mission") && m.equals("POST")) createMission(x, b);
            else send(x, 404, obj("message", "Not found"));
        }
    }

    private static void tempCredentials(HttpExchange x, JsonObject b) throws IOException {
        JsonObject t = find("tenants", "uid", s(b, "tenant_uid"));
        String prefix = t == null ? "" : s(t.getAsJsonObject("prefixes"), s(b, "action"));
        if (prefix.isEmpty()) {
            send(x, 403, obj("message", "No access for this tenant and action"));
            return;
        }
        String key = "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        long until = System.currentTimeMillis() + seconds() * 1000L;
        keys.put(key, until);
        prefix = prefix.replace("{tenant}", s(b, "tenant_uid"));
        send(x, 200, obj("Credentials", obj("AccessKeyId", key, "SecretAccessKey", UUID.randomUUID().toString(),
                "SessionToken", UUID.randomUUID().toString(), "Expiration", Instant.ofEpochMilli(until).toString()),
                "s3", obj("bucket", s(t, "bucket"), "prefix", prefix, "uploadPrefix", prefix)));
    }

    private static void flightPlans(HttpExchange x, String m, String id, Map<String, String> q, JsonObject b,
                                    JsonObject u) throws IOException {
        if (id.isEmpty() && m.equals("POST")) {
            if (s(b, "uuid").isEmpty()) b.addProperty("uuid", UUID.randomUUID().toString());
            b.addProperty("userId", s(u, "uid"));
            list("flightPlans").add(b);
            send(x, 200, b);
        } else if (id.isEmpty()) {
            JsonArray found = new JsonArray();
            for (JsonElement e : list("flightPlans")) {
                JsonObject p = e.getAsJsonObject();
                double[] c = center(p);
                String loc = q.getOrDefault("location", "");
                if (q.containsKey("userId") ? q.get("userId").equals(s(p, "userId"))
                        : s(p, "missionType").equalsIgnoreCase(q.get("missionType")) && c != null && loc.contains(",")
                        && s(p, "deletedAt").isEmpty() && distance(c[0], c[1], Double.parseDouble(loc.split(",")[0]),
                        Double.parseDouble(loc.split(",")[1])) < 5000) {
                    found.add(obj("uuid", s(p, "uuid"), "name", s(p, "name"), "lastEditedDate", s(p, "lastEditedDate"),
                            "deletedAt", p.get("deletedAt"), "boundsCenter", c == null ? null : obj("lat", c[0], "lng", c[1])));
                }
            }
            send(x, 200, obj("responseCode", "200", "response", obj("data", obj("type", "flightplans",
                    "attributes", obj("flightplans", found)))));
        } else {
            JsonObject p = find("flightPlans", "uuid", id);
            if (p == null) {
                send(x, 404, obj("responseCode", "404", "message", "Flight plan not found"));
                return;
            }
            if (m.equals("PUT")) b.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            if (m.equals("DELETE") && s(p, "deletedAt").isEmpty()) p.addProperty("deletedAt", Instant.now().toString());
            send(x, 200, obj("responseCode", "200", "response", obj("data", obj("type", "flightplan", "attributes", p))));
        }
    }

    private static void createMission(HttpExchange x, JsonObject b) throws IOException {
        JsonArray pilots = new JsonArray();
        if (b.get("pilots") instanceof JsonArray requested) requested.forEach(e -> {
            JsonObject pilot = find("pilots", "id", s(e.getAsJsonObject(), "pilotId"));
            if (pilot != null) pilots.add(obj("uid", s(pilot, "id"), "tenantUid", s(b, "tenantUid"),
                    "firstName", s(attrs(pilot), "firstName"), "lastName", s(attrs(pilot), "lastName"),
                    "profileImage", attrs(pilot).get("profileImage"), "status", s(attrs(pilot), "status")));
        });
        JsonObject mission = obj("type", "missions", "id", s(b, "uuid").isEmpty() ? UUID.randomUUID().toString()
                : s(b, "uuid"), "attributes", obj("name", s(b, "name"), "siteName", s(b, "siteName"), "comment",
                s(b, "comment"), "status", "scheduled", "missionType", s(b, "missionType"), "requestedStartDate",
                s(b, "startDate"), "scheduledStartDate", s(b, "startDate"), "scheduledEndDate", s(b, "endDate"),
                "address", obj("street1", s(b, "address"), "latitude", s(b, "latitude"), "longitude", s(b, "longitude")),
                "assignedPilots", pilots, "flightplanAssignments", new JsonArray()));
        list("missions").add(mission);
        send(x, 200, obj("responseCode", "200", "response", obj("data", detail(mission))));
    }

    /** The single-mission shape: the address object of the list shape becomes one line of text. */
    private static JsonObject detail(JsonObject mission) {
        JsonObject d = mission.deepCopy(), a = attrs(d);
        if (a.get("address") instanceof JsonObject address) {
            List<String> parts = new ArrayList<>();
            for (String k : new String[] {"street1", "street2", "city", "state", "zip", "country"}) {
                if (!s(address, k).isEmpty()) parts.add(s(address, k));
            }
            a.addProperty("address", String.join(", ", parts));
        }
        return d;
    }

    private static JsonObject page(HttpExchange x, Map<String, String> q, JsonArray items) {
        int limit = Integer.parseInt(q.getOrDefault("limit", "100")), offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int n = items.size();
        String link = base(x) + x.getRequestURI().getPath().substring(1) + "?limit=" + limit + "&offset=";
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(n, offset + limit); i++) data.add(items.get(i));
        return obj("responseCode", "200", "response", obj("links", obj("self", link + offset, "first", link + 0,
                "next", offset + limit < n ? link + (offset + limit) : null,
                "prev", offset > 0 ? link + Math.max(0, offset - limit) : null,
                "last", link + (n == 0 ? 0 : (n - 1) / limit * limit)),
                "meta", obj("count", n), "data", data, "included", new JsonArray()));
    }

    private static void authorize(HttpExchange x, Map<String, String> q) throws IOException {
        JsonObject u = null;
        for (JsonElement e : list("users")) {
            JsonObject candidate = e.getAsJsonObject();
            if (u == null && s(candidate, "sso").equals(q.get("identity_provider"))
                    && (!q.containsKey("login_hint") || s(candidate, "email").equals(q.get("login_hint")))) u = candidate;
        }
        if (u == null) {
            send(x, 400, obj("error", "invalid_request"));
            return;
        }
        // The first seeded user with that identity provider, and with the login_hint email if one
        // is given, is signed in at once: no sign-in page of the identity provider is shown, and
        // client_id, response_type and the like are ignored.
        String code = UUID.randomUUID().toString(), redirect = q.get("redirect_uri");
        codes.put(code, s(u, "email"));
        if (redirect == null) send(x, 200, obj("code", code));
        else {
            // A state parameter sent with the request is not carried into this redirect, which an
            // OAuth 2.0 authorization server must do when the client sent one.
            x.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
            x.sendResponseHeaders(302, -1);
        }
    }

    private static void geocode(HttpExchange x, Map<String, String> q) throws IOException {
        // Any non-empty key is accepted here, where the Geocoding API checks that the key is
        // valid; only a missing or empty key gives REQUEST_DENIED.
        if (q.getOrDefault("key", "").isEmpty()) {
            send(x, 200, obj("status", "REQUEST_DENIED", "results", new JsonArray(),
                    "error_message", "You must use an API key to authenticate each request."));
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        String address = q.get("address"), latlng = q.getOrDefault("latlng", "");
        for (JsonElement e : list("places")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = address != null;
            for (String word : address == null ? new String[0] : address.toLowerCase().split("[\\s,]+")) {
                match &= s(p, "formatted_address").toLowerCase().contains(word);
            }
            // Only seeded places can match, where the Geocoding API resolves any address or point.
            // An address matches a place whose formatted_address contains every word of it, case
            // ignored: "north road, hilltown" splits into north, road and hilltown, and all three
            // must occur. A latlng with no address returns every place within 100 km, nearest
            // first. When both are given, only the address is used.
            if (match || address == null && latlng.contains(",") && distanceTo(p, latlng) < 100_000) found.add(p);
        }
        if (address == null && latlng.contains(",")) found.sort(Comparator.comparingDouble(p -> distanceTo(p, latlng)));
        JsonArray results = new JsonArray();
        found.forEach(results::add);
        send(x, 200, obj("status", address == null && !latlng.contains(",") ? "INVALID_REQUEST"
                : found.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results));
    }

    private static double distanceTo(JsonObject place, String latlng) {
        JsonObject l = place.getAsJsonObject("geometry").getAsJsonObject("location");
        String[] c = latlng.split(",");
        return distance(l.get("lat").getAsDouble(), l.get("lng").getAsDouble(), Double.parseDouble(c[0]), Double.parseDouble(c[1]));
    }

    /** A 256 px terrain-RGB tile: each pixel holds (height + 10000) / 0.1 as R * 65536 + G * 256 + B. */
    private static void tile(HttpExchange x, String p, Map<String, String> q) throws IOException {
        Matcher t = Pattern.compile("terrain-rgb/(\\d+)/(\\d+)/(\\d+)\\.png").matcher(p);
        // Any non-empty access_token is accepted here, where Mapbox rejects a token that is not
        // valid.
        if (q.getOrDefault("access_token", "").isEmpty() || !t.find()) {
            send(x, 401, obj("message", "Not Authorized - No Token"));
            return;
        }
        double n = 1 << Integer.parseInt(t.group(1)), tx = Integer.parseInt(t.group(2)), ty = Integer.parseInt(t.group(3));
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        JsonObject terrain = db.getAsJsonObject("terrain");
        for (int py = 0; py < 256; py++) {
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (ty + (py + .5) / 256) / n))));
            for (int px = 0; px < 256; px++) {
                // Heights are synthetic, unlike real terrain-RGB tiles: the seed's base level
                // plus, for each hill, its height times exp(-(distance/radius)^2), so one radius
                // away a hill adds about 37% of its height. The encoding is the same, so decoders
                // read metres. A 100 m height is stored as 101000, that is R 1, G 138, B 136,
                // which decodes back to 101000 * 0.1 - 10000 = 100.
                double lng = (tx + (px + .5) / 256) / n * 360 - 180, h = terrain.get("base").getAsDouble();
                for (JsonElement e : terrain.getAsJsonArray("hills")) {
                    JsonObject hill = e.getAsJsonObject();
                    double d = distance(lat, lng, hill.get("lat").getAsDouble(), hill.get("lng").getAsDouble())
                            / hill.get("radius").getAsDouble();
                    h += hill.get("height").getAsDouble() * Math.exp(-d * d);
                }
                image.setRGB(px, py, (int) Math.round((h + 10000) * 10) & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(x, 200, "image/png", png.toByteArray());
    }

    private static void s3(HttpExchange x, String p, String auth) throws IOException {
        // The pattern takes the key id from a SigV4 "Credential=KEY/..." or an older "AWS
        // KEY:signature" header. Only that id is checked, against the keys tempCredentials issued
        // and their expiry. The signature, secret and session token are never verified as S3
        // verifies them, and an expired key gets AccessDenied here rather than S3's ExpiredToken.
        Matcher k = Pattern.compile("(?:Credential=|AWS )([^/:]+)").matcher(auth);
        Long until = k.find() ? keys.get(k.group(1)) : null;
        String[] bucketKey = p.substring(1).split("/", 2);
        String name = bucketKey[0] + "/" + (bucketKey.length > 1 ? bucketKey[1] : "");
        if (until == null || until < System.currentTimeMillis()) {
            send(x, 403, "application/xml", error("AccessDenied", "Access Denied"));
        } else if (x.getRequestMethod().equals("PUT")) {
            byte[] body = x.getRequestBody().readAllBytes();
            String sha = x.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (sha != null && sha.startsWith("STREAMING")) body = unchunk(body);
            objects.put(name, body);
            x.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            x.sendResponseHeaders(200, -1);
        } else if (name.endsWith("/")) {
            Map<String, String> q = query(x);
            boolean url = "url".equals(q.get("encoding-type"));
            String prefix = q.getOrDefault("prefix", "");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult xmlns="
                    + "\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>" + bucketKey[0] + "</Name><Prefix>"
                    + xmlKey(prefix, url) + "</Prefix>");
            int count = 0;
            for (Map.Entry<String, byte[]> e : objects.entrySet()) {
                if (!e.getKey().startsWith(name + prefix)) continue;
                count++;
                xml.append("<Contents><Key>").append(xmlKey(e.getKey().substring(name.length()), url))
                        .append("</Key><ETag>&quot;").append(md5(e.getValue())).append("&quot;</ETag><Size>")
                        .append(e.getValue().length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
            }
            // The listing is never truncated. max-keys, delimiter and continuation tokens are
            // ignored, and every matching key is returned with IsTruncated false, where S3 returns
            // at most max-keys (1000 by default) per page and groups keys by delimiter into
            // CommonPrefixes.
            xml.append("<KeyCount>").append(count).append("</KeyCount><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>")
                    .append(url ? "<EncodingType>url</EncodingType>" : "").append("</ListBucketResult>");
            send(x, 200, "application/xml", xml.toString().getBytes(UTF_8));
        } else if (objects.containsKey(name)) {
            x.getResponseHeaders().add("ETag", "\"" + md5(objects.get(name)) + "\"");
            send(x, 200, "application/octet-stream", objects.get(name));
        } else {
            send(x, 404, "application/xml", error("NoSuchKey", "The specified key does not exist."));
        }
    }

    /** Strips the aws-chunked framing ("size;chunk-signature=...\r\n" data "\r\n") the SDK signs uploads with. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; ; ) {
            int end = i;
            while (body[end] != '\r') end++;
            int size = Integer.parseInt(new String(body, i, end - i, UTF_8).split(";")[0], 16);
            if (size == 0) return out.toByteArray();
            out.write(body, end + 2, size);
            i = end + 2 + size + 2;
        }
    }

    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(UTF_8);
    }

    private static String xmlKey(String key, boolean url) {
        return url ? enc(key) : key.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String issue(String email) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Token(email, System.currentTimeMillis() + seconds() * 1000L));
        return token;
    }

    /** Token lifetime: the seed's tokenSeconds (tests may change it in db()), else one hour. */
    private static int seconds() {
        return db.has("tokenSeconds") ? db.get("tokenSeconds").getAsInt() : 3600;
    }

    private static JsonObject user(HttpExchange x) {
        String header = x.getRequestHeaders().getFirst("Authorization");
        Token t = header == null ? null : tokens.get(header.replaceFirst("^Bearer ", ""));
        return t == null || t.until() < System.currentTimeMillis() ? null : find("users", "email", t.email());
    }

    private static double[] center(JsonObject plan) {
        JsonArray points = new JsonArray();
        if (plan.get("waypoints") instanceof JsonArray w) points.addAll(w);
        if (plan.get("gridMissionDetails") instanceof JsonObject g && g.get("polygon") instanceof JsonArray a) points.addAll(a);
        double[] box = {90, -90, 180, -180};
        for (JsonElement e : points) {
            double lat = e.getAsJsonObject().get("latitude").getAsDouble(), lng = e.getAsJsonObject().get("longitude").getAsDouble();
            box = new double[] {Math.min(box[0], lat), Math.max(box[1], lat), Math.min(box[2], lng), Math.max(box[3], lng)};
        }
        return points.isEmpty() ? null : new double[] {(box[0] + box[1]) / 2, (box[2] + box[3]) / 2};
    }

    /** Metres between two points, flat-earth approximation (good to well under 1% at these distances). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dx = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6_371_000 * Math.hypot(dx, Math.toRadians(lat2 - lat1));
    }

    private static JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private static JsonObject find(String collection, String field, String value) {
        for (JsonElement e : list(collection)) {
            if (e.getAsJsonObject().has(field) && s(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject attrs(JsonElement item) {
        JsonElement a = item.getAsJsonObject().get("attributes");
        return a instanceof JsonObject o ? o : new JsonObject();
    }

    private static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add((String) kv[i], e);
            else if (v instanceof Number num) o.add((String) kv[i], new JsonPrimitive(num));
            else if (v != null) o.add((String) kv[i], new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static Map<String, String> query(HttpExchange x) {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return q;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, UTF_8);
    }

    private static String base(HttpExchange x) {
        return "http://" + x.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void send(HttpExchange x, int code, JsonObject body) throws IOException {
        send(x, code, "application/json", body.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
    }
}
