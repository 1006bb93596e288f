package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.lq.position.utils.sdkinit.XBasicLibInit;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend and for Tianditu's reverse geocoder, which cannot be had here: a
 * small HTTP server on this machine (JDK HttpServer, Gson, state in memory) that does the work of
 * every endpoint the app calls (see FitService), plus:
 * <ul>
 * <li>GET /fit/device/getDeviceList: the account's devices (DeviceInfo; type "1" own, "2" shared);</li>
 * <li>GET /fit/devicedata/getLastLocation?deviceId=: a device's last position (SingleDeviceInfo);</li>
 * <li>GET /geocoder?postStr={'lon':..,'lat':..}&type=geocode&tk=..: Tianditu's reply shape,
 * {"status":"0","msg":"ok","result":{"formatted_address":..}}, the address made from the coordinates.</li>
 * </ul>
 * and {@link #reportPosition}, a tag's position report as the tags' network would send it, which records
 * fence alarms. Requests that need a login carry the access token in the "token" header; a missing,
 * wrong or expired one gets code 401. Tests and the start use {@link #startLocal()}; {@code main} serves on
 * a given port.
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final FitService service = new FitService();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Serves on 127.0.0.1 at the given port (0: a free one).
     */
    private static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http);
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Serves on a free port of 127.0.0.1 and points the app's settings at it.
     */
    public static BackendServer startLocal() {
        BackendServer backend = start(0);
        backend.pointTheAppHere();
        return backend;
    }

    /**
     * Serves on 127.0.0.1 at the port given as the first argument (default 8000) until the process ends.
     */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("Backend stand-in serving at " + backend.url());
    }

    /**
     * Points the settings the app reads its backend and Tianditu base URLs from (XBasicLibInit) at this server.
     */
    public void pointTheAppHere() {
        System.setProperty(XBasicLibInit.BACKEND_URL_PROPERTY, url());
        System.setProperty(XBasicLibInit.TIANDITU_URL_PROPERTY, url());
    }

    /**
     * @return the base URL, e.g. "http://127.0.0.1:8000/"
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Forgets every account, device, key, fence, alarm and share.
     */
    public void reset() {
        service.reset();
    }

    /**
     * Takes a position report for the tag holding this public key (from the tags' network, so without a
     * login): it updates the tag's last position and records an alarm for each of its fences that the tag
     * has entered (fences that alarm on entering) or left (fences that alarm on leaving).
     *
     * @return the fence alarms it recorded (ElectronicFenceLogDTO fields)
     * @throws IllegalArgumentException when no bound tag holds the key
     */
    public JsonArray reportPosition(String publicKey, double lng, double lat, long time) {
        try {
            return service.report(publicKey, lng, lat, time);
        } catch (FitService.Failure e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject params = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/geocoder")) {
                send(exchange, 200, geocode(params));
                return;
            }
            FitService.Endpoint endpoint = service.route(exchange.getRequestMethod(), path);
            if (endpoint == null) {
                send(exchange, 404, FitService.envelope(FitService.NOT_FOUND, "No such endpoint: " + path, null));
                return;
            }
            String body = read(exchange.getRequestBody());
            if (!body.trim().isEmpty()) {
                JsonElement json;
                try {
                    json = JsonParser.parseString(body);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null || !json.isJsonObject()) {
                    send(exchange, 400, FitService.envelope(FitService.BAD_INPUT, "The body must be a JSON object", null));
                    return;
                }
                for (String name : json.getAsJsonObject().keySet()) {
                    params.add(name, json.getAsJsonObject().get(name));
                }
            }
            String token = exchange.getRequestHeaders().getFirst(FitService.TOKEN_HEADER);
            send(exchange, 200, service.serve(endpoint, new FitService.Call(params, token)));
        } catch (RuntimeException e) {
            send(exchange, 500, FitService.envelope(500, "Server error: " + e, null));
        } finally {
            exchange.close();
        }
    }

    /**
     * Tianditu's reverse geocoding: postStr holds lon and lat.
     */
    private static JsonObject geocode(JsonObject params) {
        double lon;
        double lat;
        try {
            JsonObject post = JsonParser.parseString(params.get("postStr").getAsString()).getAsJsonObject();
            lon = post.get("lon").getAsDouble();
            lat = post.get("lat").getAsDouble();
        } catch (RuntimeException e) {
            return FitService.obj("status", "1", "msg", "postStr must hold lon and lat");
        }
        if (!Geo.isCoordinate(lon, lat)) {
            return FitService.obj("status", "1", "msg", "lon or lat out of range");
        }
        JsonObject result = FitService.obj("formatted_address", Geo.address(lon, lat));
        JsonObject reply = FitService.obj("status", "0", "msg", "ok");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject parseQuery(String rawQuery) {
        JsonObject params = new JsonObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
