package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Part of the backend stand-in (see BackendServer): the accounts, tags, keys, fences, alarms and
 * shares, kept in memory, and the work of each /fit endpoint on them. Every reply is the envelope
 * {"code":0,"msg":"...","data":...}; a failure carries one of the codes below.
 */
final class FitService {

    static final int OK = 0;
    static final int BAD_INPUT = 400;
    /**
     * A missing, wrong or expired access token
     */
    static final int TOKEN_ERROR = 401;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    static final int CONFLICT = 409;
    static final int ALREADY_BOUND = 101051;

    static final String TOKEN_HEADER = "token";
    private static final long TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(30);
    private static final int KEY_BYTES = 28;

    /**
     * A failed request: its envelope code and message
     */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One request: its parameters (the JSON body's fields and the query's) and its token
     */
    static final class Call {
        final JsonObject params;
        final String token;

        Call(JsonObject params, String token) {
            this.params = params;
            this.token = token;
        }

        String string(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
        }

        String required(String name) throws Failure {
            String value = string(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure(BAD_INPUT, name + " is required");
            }
            return value.trim();
        }

        int integer(String name, int absent) throws Failure {
            String value = string(name);
            if (value == null || value.trim().isEmpty()) {
                return absent;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Failure(BAD_INPUT, name + " must be a whole number");
            }
        }
    }

    interface Endpoint {
        JsonElement serve(Call call) throws Failure;
    }

    private static final class Account {
        String id, username, password, nickname, email, token;
        long tokenExpire;
    }

    private static final class Device {
        String id, ownerId, mac, publicKey, slavePublicKeys, privateKey, deviceName, deviceType, deviceModel;
        int isElectronicFence;
        long createTime;
        final Set<String> sharedWith = new LinkedHashSet<>();
        double lng, lat;
        Long positionTime;

        Set<String> keys() {
            Set<String> keys = new HashSet<>(splitList(slavePublicKeys));
            keys.add(publicKey.toLowerCase(Locale.ROOT));
            return keys;
        }
    }

    private static final class Fence {
        String id, deviceId, createBy, fenceName, lonLat;
        int fenceKey, notificationType, radius, isInside;
        long createTime, updateTime;
        Long lastTriggered;
        List<double[]> points;
    }

    private static final class IssuedKey {
        String publicKey, accountId, status;
        long createTime;
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Fence> fences = new LinkedHashMap<>();
    private final List<JsonObject> alarms = new ArrayList<>();
    private final Map<String, IssuedKey> keys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId;

    FitService() {
        routes.put("POST /fit/registerOrlogin", this::registerOrLogin);
        routes.put("POST /fit/resetPassword", this::resetPassword);
        routes.put("POST /fit/updatePassword", this::updatePassword);
        routes.put("POST /fit/updateUserInfo", this::updateUserInfo);
        routes.put("POST /fit/device/bindDevice", this::bindDevice);
        routes.put("POST /fit/device/v2/bindDevice", this::bindDevice);
        routes.put("POST /fit/device/updateDeviceInfo", this::updateDeviceInfo);
        routes.put("GET /fit/device/getDeviceList", this::getDeviceList);
        routes.put("GET /fit/publicKey/getPublicKey", this::getPublicKey);
        routes.put("POST /fit/publicKey/updatePublicKeyStatus", this::updatePublicKeyStatus);
        routes.put("POST /fit/fence/addElectronicFence", this::addFence);
        routes.put("POST /fit/fence/updateElectronicFence", this::updateFence);
        routes.put("POST /fit/fence/deleteElectronicFence", this::deleteFence);
        routes.put("GET /fit/fence/getElectronicFence", this::getFences);
        routes.put("GET /fit/devicedata/getAllElectronicFenceHistory", this::getFenceHistory);
        routes.put("GET /fit/devicedata/getLastLocation", this::getLastLocation);
        routes.put("POST /fit/share/shareDevice", this::shareDevice);
        routes.put("GET /fit/share/shareUserList", this::shareUserList);
        routes.put("POST /fit/share/deleteShareUser", this::deleteShareUser);
        reset();
    }

    /**
     * @return the endpoint for a method and path, or null
     */
    Endpoint route(String method, String path) {
        return routes.get(method + " " + path);
    }

    /**
     * @return the envelope answering the call
     */
    synchronized JsonObject serve(Endpoint endpoint, Call call) {
        try {
            return envelope(OK, "success", endpoint.serve(call));
        } catch (Failure failure) {
            return envelope(failure.code, failure.getMessage(), JsonNull.INSTANCE);
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return envelope;
    }

    synchronized void reset() {
        accounts.clear();
        devices.clear();
        fences.clear();
        alarms.clear();
        keys.clear();
        nextId = 10001;
    }

    // ---- accounts ----

    private JsonElement registerOrLogin(Call call) throws Failure {
        String username = call.required("username");
        String password = call.required("password");
        String type = call.required("type");
        Account account = findAccount(username);
        if ("2".equals(type)) {
            if (account != null) {
                throw new Failure(CONFLICT, "This account already exists");
            }
            account = new Account();
            account.id = newId();
            account.username = username;
            account.password = password;
            account.nickname = username;
            account.email = "";
            accounts.put(account.id, account);
            return loginInfo(account);
        }
        if (!"1".equals(type)) {
            throw new Failure(BAD_INPUT, "type must be 1 (log in) or 2 (register)");
        }
        if (account == null || !account.password.equals(password)) {
            throw new Failure(FORBIDDEN, "Wrong username or password");
        }
        account.token = newHex(16);
        account.tokenExpire = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        return loginInfo(account);
    }

    private JsonElement resetPassword(Call call) throws Failure {
        String username = call.required("username");
        String password = call.required("password");
        Set<String> tagKeys = new HashSet<>(splitList(call.required("publicKey")));
        Account account = findAccount(username);
        if (account == null) {
            throw new Failure(NOT_FOUND, "No such account");
        }
        boolean bound = false;
        for (Device device : devices.values()) {
            if (device.ownerId.equals(account.id) && !disjoint(device.keys(), tagKeys)) {
                bound = true;
            }
        }
        if (!bound) {
            throw new Failure(FORBIDDEN, "This tag is not bound to the account");
        }
        account.password = password;
        account.token = null;
        return loginInfo(account);
    }

    private JsonElement updatePassword(Call call) throws Failure {
        Account account = auth(call);
        String newPassword = call.required("newPassword");
        if (!account.password.equals(call.required("oldPassword"))) {
            throw new Failure(FORBIDDEN, "The old password is wrong");
        }
        account.password = newPassword;
        return loginInfo(account);
    }

    private JsonElement updateUserInfo(Call call) throws Failure {
        Account account = auth(call);
        String nickname = call.string("nickname");
        String email = call.string("email");
        if (nickname == null && email == null) {
            throw new Failure(BAD_INPUT, "nickname or email is required");
        }
        if (email != null && !email.trim().isEmpty() && !email.trim().matches("[^@\\s]+@[^@\\s]+")) {
            throw new Failure(BAD_INPUT, "Not an e-mail address");
        }
        if (nickname != null) {
            account.nickname = nickname.trim();
        }
        if (email != null) {
            account.email = email.trim();
        }
        return loginInfo(account);
    }

    // ---- devices and keys ----

    private JsonElement bindDevice(Call call) throws Failure {
        Account account = auth(call);
        Device device = new Device();
        device.publicKey = call.required("publicKey").toLowerCase(Locale.ROOT);
        device.mac = call.required("mac");
        device.slavePublicKeys = call.string("slavePublicKeys") == null ? device.publicKey : call.string("slavePublicKeys");
        for (Device bound : devices.values()) {
            if (!disjoint(bound.keys(), device.keys())) {
                throw new Failure(ALREADY_BOUND, "This device is already bound");
            }
        }
        device.id = newId();
        device.ownerId = account.id;
        device.privateKey = call.string("privateKey");
        device.deviceName = call.string("deviceName") == null ? "" : call.string("deviceName");
        device.deviceType = call.string("deviceType") == null ? "0" : call.string("deviceType");
        device.deviceModel = call.string("deviceModel") == null ? "0" : call.string("deviceModel");
        device.isElectronicFence = call.integer("isElectronicFence", 1);
        device.createTime = System.currentTimeMillis();
        devices.put(device.id, device);
        return obj("code", OK, "msg", "bound");
    }

    private JsonElement updateDeviceInfo(Call call) throws Failure {
        Account account = auth(call);
        Device device = ownDevice(account, call.required("publicKey"));
        String name = call.string("deviceName");
        String type = call.string("deviceType");
        if (name == null && type == null) {
            throw new Failure(BAD_INPUT, "deviceName or deviceType is required");
        }
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new Failure(BAD_INPUT, "deviceName must not be empty");
            }
            device.deviceName = name.trim();
        }
        if (type != null) {
            device.deviceType = String.valueOf(call.integer("deviceType", 0));
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement getDeviceList(Call call) throws Failure {
        Account account = auth(call);
        JsonArray list = new JsonArray();
        for (Device device : devices.values()) {
            if (device.ownerId.equals(account.id)) {
                list.add(deviceInfo(device, "1"));
            }
        }
        for (Device device : devices.values()) {
            if (device.sharedWith.contains(account.id)) {
                list.add(deviceInfo(device, "2"));
            }
        }
        return list;
    }

    private JsonElement getPublicKey(Call call) throws Failure {
        IssuedKey key = new IssuedKey();
        key.accountId = auth(call).id;
        key.publicKey = newHex(KEY_BYTES);
        key.status = "0";
        key.createTime = System.currentTimeMillis();
        keys.put(key.publicKey, key);
        return obj("publicKey", key.publicKey, "createTime", String.valueOf(key.createTime));
    }

    private JsonElement updatePublicKeyStatus(Call call) throws Failure {
        Account account = auth(call);
        IssuedKey key = keys.get(call.required("publicKey").toLowerCase(Locale.ROOT));
        if (key == null || !key.accountId.equals(account.id)) {
            throw new Failure(NOT_FOUND, "No such key");
        }
        String status = call.required("status");
        if (!status.equals("1") && !status.equals("2")) {
            throw new Failure(BAD_INPUT, "status must be 1 (not written) or 2 (written)");
        }
        key.status = status;
        return obj("publicKey", key.publicKey, "createTime", String.valueOf(key.createTime));
    }

    // ---- positions and fences ----

    private JsonElement getLastLocation(Call call) throws Failure {
        Device device = visibleDevice(auth(call), call.required("deviceId"));
        boolean known = device.positionTime != null;
        return obj("addressInfo", known ? Geo.address(device.lng, device.lat) : null,
                "coordinate", known ? device.lng + "," + device.lat : null,
                "privateKey", device.privateKey,
                "status", known ? "1" : "0",
                "lastLocation", known,
                "collectionTime", device.positionTime);
    }

    /**
     * Takes a tag's position report (see BackendServer.reportPosition).
     */
    synchronized JsonArray report(String publicKey, double lng, double lat, long time) throws Failure {
        Device device = findDeviceByKey(publicKey);
        if (device == null) {
            throw new Failure(NOT_FOUND, "No such device");
        }
        device.lng = lng;
        device.lat = lat;
        device.positionTime = time;
        JsonArray recorded = new JsonArray();
        for (Fence fence : fences.values()) {
            if (!fence.deviceId.equals(device.id)) {
                continue;
            }
            boolean inside = Geo.contains(fence.fenceKey, fence.points, fence.radius, lng, lat);
            if ((inside ? 1 : 0) == fence.isInside) {
                continue;
            }
            fence.isInside = inside ? 1 : 0;
            if (inside == (fence.notificationType == 1)) {
                fence.lastTriggered = time;
                JsonObject alarm = obj("coordinate", lng + "," + lat, "createBy", device.ownerId,
                        "createTime", String.valueOf(System.currentTimeMillis()), "deviceId", device.id,
                        "deviceTime", String.valueOf(time), "fenceKey", fence.fenceKey, "isInside", fence.isInside,
                        "lonLat", fence.lonLat, "notificationType", fence.notificationType, "radius", fence.radius);
                alarms.add(0, alarm);
                recorded.add(alarm);
            }
        }
        return recorded;
    }

    private JsonElement addFence(Call call) throws Failure {
        Account account = auth(call);
        List<Device> targets = new ArrayList<>();
        for (String id : splitList(call.required("deviceIds"))) {
            targets.add(visibleDevice(account, id));
        }
        for (Device device : targets) {
            Fence fence = new Fence();
            fence.id = newId();
            fence.deviceId = device.id;
            fence.createBy = account.id;
            fence.createTime = System.currentTimeMillis();
            setFence(fence, call, device);
            fences.put(fence.id, fence);
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement updateFence(Call call) throws Failure {
        Account account = auth(call);
        Fence fence = visibleFence(account, call.required("id"));
        setFence(fence, call, devices.get(fence.deviceId));
        return JsonNull.INSTANCE;
    }

    private void setFence(Fence fence, Call call, Device device) throws Failure {
        String name = call.required("fenceName");
        String lonLat = call.required("lonLat");
        int fenceKey = call.integer("fenceKey", 0);
        int notificationType = call.integer("notificationType", 0);
        int radius = call.integer("radius", 0);
        if (fenceKey != Geo.POLYGON && fenceKey != Geo.CIRCLE) {
            throw new Failure(BAD_INPUT, "fenceKey must be 1 (polygon) or 2 (circle)");
        }
        if (notificationType != 1 && notificationType != 2) {
            throw new Failure(BAD_INPUT, "notificationType must be 1 (in) or 2 (out)");
        }
        List<double[]> points = Geo.parsePoints(lonLat);
        if (points == null) {
            throw new Failure(BAD_INPUT, "lonLat must be lng,lat pairs joined by ';'");
        }
        if (fenceKey == Geo.POLYGON && points.size() < 3) {
            throw new Failure(BAD_INPUT, "A polygon needs at least 3 points");
        }
        if (fenceKey == Geo.CIRCLE && radius <= 0) {
            throw new Failure(BAD_INPUT, "A circle needs a radius");
        }
        fence.fenceName = name;
        fence.lonLat = lonLat;
        fence.points = points;
        fence.fenceKey = fenceKey;
        fence.notificationType = notificationType;
        fence.radius = radius;
        fence.updateTime = System.currentTimeMillis();
        fence.isInside = device.positionTime != null
                && Geo.contains(fenceKey, points, radius, device.lng, device.lat) ? 1 : 0;
    }

    private JsonElement deleteFence(Call call) throws Failure {
        fences.remove(visibleFence(auth(call), call.required("id")).id);
        return JsonNull.INSTANCE;
    }

    private JsonElement getFences(Call call) throws Failure {
        Account account = auth(call);
        Device device = visibleDevice(account, call.required("deviceId"));
        JsonArray list = new JsonArray();
        for (Fence fence : fences.values()) {
            if (fence.deviceId.equals(device.id)) {
                Account creator = accounts.get(fence.createBy);
                list.add(obj("id", fence.id, "createTime", String.valueOf(fence.createTime), "deviceId", fence.deviceId,
                        "email", creator == null ? null : creator.email, "fenceKey", fence.fenceKey,
                        "fenceName", fence.fenceName, "isInside", fence.isInside,
                        "lastTriggered", fence.lastTriggered == null ? null : String.valueOf(fence.lastTriggered),
                        "lonLat", fence.lonLat, "notificationType", fence.notificationType, "radius", fence.radius,
                        "updateTime", String.valueOf(fence.updateTime)));
            }
        }
        return list;
    }

    private JsonElement getFenceHistory(Call call) throws Failure {
        Account account = auth(call);
        JsonArray list = new JsonArray();
        for (JsonObject alarm : alarms) {
            Device device = devices.get(alarm.get("deviceId").getAsString());
            if (device != null && canSee(account, device)) {
                list.add(alarm);
            }
        }
        return list;
    }

    // ---- sharing ----

    private JsonElement shareDevice(Call call) throws Failure {
        Account owner = auth(call);
        Device device = ownDevice(owner, call.required("publicKey"));
        Account target = findAccount(call.required("username"));
        if (target == null || !target.password.equals(call.required("password"))) {
            throw new Failure(FORBIDDEN, "Wrong username or password");
        }
        if (target == owner) {
            throw new Failure(BAD_INPUT, "A device cannot be shared with its owner");
        }
        if (!device.sharedWith.add(target.id)) {
            throw new Failure(CONFLICT, "Already shared with this account");
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement shareUserList(Call call) throws Failure {
        Device device = ownDevice(auth(call), call.required("publicKey"));
        JsonArray list = new JsonArray();
        for (String id : device.sharedWith) {
            Account account = accounts.get(id);
            list.add(obj("id", account.id, "username", account.username, "nickname", account.nickname));
        }
        return list;
    }

    private JsonElement deleteShareUser(Call call) throws Failure {
        Device device = ownDevice(auth(call), call.required("publicKey"));
        if (!device.sharedWith.removeAll(splitList(call.required("shareUserIds")))) {
            throw new Failure(NOT_FOUND, "The device is not shared with that account");
        }
        return JsonNull.INSTANCE;
    }

    // ---- lookups ----

    private Account auth(Call call) throws Failure {
        if (call.token == null || call.token.isEmpty()) {
            throw new Failure(TOKEN_ERROR, "Please log in");
        }
        for (Account account : accounts.values()) {
            if (call.token.equals(account.token) && account.tokenExpire > System.currentTimeMillis()) {
                return account;
            }
        }
        throw new Failure(TOKEN_ERROR, "Your login has expired, please log in again");
    }

    private Account findAccount(String username) {
        for (Account account : accounts.values()) {
            if (account.username.equals(username)) {
                return account;
            }
        }
        return null;
    }

    private Device findDeviceByKey(String publicKey) {
        for (Device device : devices.values()) {
            if (device.keys().contains(publicKey.trim().toLowerCase(Locale.ROOT))) {
                return device;
            }
        }
        return null;
    }

    private static boolean canSee(Account account, Device device) {
        return device.ownerId.equals(account.id) || device.sharedWith.contains(account.id);
    }

    private Device visibleDevice(Account account, String id) throws Failure {
        Device device = devices.get(id);
        if (device == null || !canSee(account, device)) {
            throw new Failure(NOT_FOUND, "No such device");
        }
        return device;
    }

    private Device ownDevice(Account account, String publicKey) throws Failure {
        Device device = findDeviceByKey(publicKey);
        if (device == null || !canSee(account, device)) {
            throw new Failure(NOT_FOUND, "No such device");
        }
        if (!device.ownerId.equals(account.id)) {
            throw new Failure(FORBIDDEN, "Only the device's owner may do this");
        }
        return device;
    }

    private Fence visibleFence(Account account, String id) throws Failure {
        Fence fence = fences.get(id);
        if (fence == null || !canSee(account, devices.get(fence.deviceId))) {
            throw new Failure(NOT_FOUND, "No such fence");
        }
        return fence;
    }

    // ---- replies ----

    private static JsonObject loginInfo(Account account) {
        return obj("accessToken", account.token,
                "accessTokenExpire", account.token == null ? null : String.valueOf(account.tokenExpire),
                "accountId", account.id, "nickname", account.nickname, "username", account.username,
                "email", account.email);
    }

    private static JsonObject deviceInfo(Device device, String type) {
        return obj("id", device.id, "mac", device.mac, "privateKey", device.privateKey, "publicKey", device.publicKey,
                "slavePublicKeys", device.slavePublicKeys,
                "createBy", device.ownerId, "createTime", String.valueOf(device.createTime),
                "deviceName", device.deviceName, "deviceType", device.deviceType, "type", type,
                "deviceModel", device.deviceModel, "isElectronicFence", device.isElectronicFence);
    }

    /**
     * @return a JSON object of the given names and values (strings, numbers, booleans or nulls)
     */
    static JsonObject obj(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            object.add((String) namesAndValues[i], value == null ? JsonNull.INSTANCE
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : new JsonPrimitive(value.toString()));
        }
        return object;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String newHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(String.format(Locale.ROOT, "%02x", b));
        }
        return hex.toString();
    }

    private static List<String> splitList(String text) {
        List<String> items = new ArrayList<>();
        if (text != null) {
            for (String item : text.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        return items;
    }

    private static boolean disjoint(Set<String> a, Set<String> b) {
        for (String item : a) {
            if (b.contains(item)) {
                return false;
            }
        }
        return true;
    }
}
