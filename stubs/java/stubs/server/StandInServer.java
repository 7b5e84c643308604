/*
 * Stand-in for the feeder maker's REST server (the server that also commands the feeders). It is NOT the real
 * service: a small in-memory HTTP server on 127.0.0.1 that answers the calls in app.network.ApiService, so the
 * app can run on this machine (-Dapp.api.base=<baseUrl()>). Codes it "sends" by SMS/email are printed to stdout.
 * The catalogue (pet kinds, weights, foods, feeder models, store items) comes from catalogue.json on the class path.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final String COMMON = "provider-common/", USER = "provider-user-v2/", PET = "provider-pet-v2/",
            FEEDER = "provider-feeder-v2/", DEVICE = "provider-device-v2/", PRODUCT = "provider-product/";
    /** The app reads every date string as UTC+8. */
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int GRAMS_PER_COPY = 6;

    private final JSONObject catalogue;
    private final JSONObject appVersion = new JSONObject(true);
    private final JSONObject firmware = object("version", "1.0.0", "url", "", "description", "");
    private final Random random = new Random();
    private int nextId = 1000;
    private String language;

    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> changeTokens = new HashMap<>();
    /** WeChat authorisation code -> the account it signs in. */
    private final Map<String, Integer> wechatCodes = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<Integer, JSONObject> pets = new LinkedHashMap<>();
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, Map<Integer, String>> receivers = new HashMap<>();
    private final Map<String, Integer> bowls = new HashMap<>();
    private final Map<String, Map<Integer, JSONObject>> records = new HashMap<>();
    private final Map<String, Integer> feederModels = new HashMap<>();
    private final Map<String, JSONObject> shares = new HashMap<>();
    private final Map<Integer, List<JSONObject>> systemMessages = new HashMap<>();
    private final Map<Integer, List<JSONObject>> deviceMessages = new HashMap<>();
    private final Map<String, JSONObject> feedbacks = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private HttpServer http;
    private ExecutorService pool;

    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("catalogue.json")) {
            if (in == null) throw new IllegalStateException("stubs/server/catalogue.json is not on the class path");
            catalogue = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        setAppVersion("1.2.8", 0, 0);
    }

    public static void main(String[] args) {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server running at " + server.baseUrl());
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port). */
    public StandInServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- for tests and runs ----

    /** Last code "sent" to a phone number or email (also printed to stdout), or null. */
    public synchronized String lastCode(String contact) {
        return sentCodes.get(contact);
    }

    /** The Language header of the last request (zh_CN, en_US, ko_KR). */
    public synchronized String lastLanguage() {
        return language;
    }

    public synchronized void setAppVersion(String version, int force, int telBind) {
        appVersion.putAll(object("id", 1, "platform", 1, "version", version, "force", force, "telBind", telBind,
                "url", "", "description", "", "created", now(), "publishStatus", 1, "examineStatus", 1));
    }

    /** Publishes feeder firmware of this version (new feeders get 1.0.0). */
    public synchronized void publishFirmware(String version) {
        firmware.put("version", version);
    }

    /** Creates an account as sign-up would; returns its user id. */
    public synchronized int addUser(String username, String password, String tel, String email) {
        return newUser(username, password, tel, email).getIntValue("userId");
    }

    /** A fresh token for the user, as a login would give. */
    public synchronized String issueToken(int userId) {
        return loginResult(users.get(userId)).getString("token");
    }

    /** Model a feeder with this clientId reports when it is bound (1 Esptouch, 2 soft-AP; default 1). */
    public synchronized void setFeederModel(String clientId, int modelId) {
        feederModels.put(clientId, modelId);
    }

    public synchronized void setDeviceState(String deviceId, int online, int food, int dcMotor, int stepMotor) {
        JSONObject state = deviceState(deviceId);
        state.put("online", online);
        state.put("food", food);
        state.put("dcMotor", dcMotor);
        state.put("stepMotor", stepMotor);
    }

    /** The live state object of a feeder (online, electricity, food, wifi, ...); changes show in the next reply. */
    public synchronized JSONObject deviceState(String deviceId) {
        return devices.get(deviceId).getJSONObject("state");
    }

    /** When the feeder was bound, days ago (its dashboard has a page per day since, at most 30). */
    public synchronized void setSignupDaysAgo(String deviceId, int days) {
        devices.get(deviceId).put("signupTime", LocalDateTime.now(ZONE).minusDays(days).format(STAMP));
    }

    /** Grams the weigher reports as lying in the bowl. */
    public synchronized void setBowlWeight(String deviceId, int grams) {
        bowls.put(deviceId, grams);
    }

    public synchronized int addSystemMessage(int userId, String title, String body, String androidPath, String paramsJson) {
        JSONObject m = object("id", nextId++, "title", title, "body", body, "androidPath", androidPath, "params", paramsJson,
                "jump", androidPath == null ? 0 : 1, "url", null, "readStatus", 0, "created", now(), "executeTime", now());
        systemMessages.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, m);
        return m.getIntValue("id");
    }

    /** A message from the feeder, delivered to its owner and to everyone it is shared with. */
    public synchronized String addDeviceMessage(String deviceId, String body) {
        return addDeviceMessage(deviceId, body, now());
    }

    /** As above, sent at the given time ("yyyy-MM-dd HH:mm:ss", UTC+8). */
    public synchronized String addDeviceMessage(String deviceId, String body, String created) {
        JSONObject d = devices.get(deviceId);
        String id = "dm" + nextId++;
        List<Integer> to = new ArrayList<>(receivers(deviceId).keySet());
        to.add(d.getInteger("ownerUserId"));
        for (Integer userId : to) {
            JSONObject m = object("id", id, "deviceId", deviceId, "deviceName", d.getString("name"), "modelId", d.getIntValue("modelId"),
                    "body", body, "created", created, "readStatus", 0);
            deviceMessages.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, m);
        }
        return id;
    }

    /** Answers a feedback and tells its author by a system message. */
    public synchronized void replyFeedback(String feedbackId, String reply) {
        JSONObject f = feedbacks.get(feedbackId);
        f.put("reply", reply);
        f.put("replyTime", now());
        addSystemMessage(f.getIntValue("userId"), "Feedback answered", reply, "/app/FeedbackInfoActivity",
                object("feedbackId", feedbackId).toJSONString());
    }

    /** The feedback a user has sent. */
    public synchronized List<JSONObject> feedbackOf(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : feedbacks.values()) if (f.getIntValue("userId") == userId) list.add(f);
        return list;
    }

    public synchronized int bannerClicks(int id) {
        return find(catalogue.getJSONArray("banners"), "id", id).getIntValue("click");
    }

    public synchronized int productClicks(int id) {
        return find(catalogue.getJSONArray("products"), "id", id).getIntValue("click");
    }

    /** Bytes of an uploaded file, by the URL upload returned; null if unknown. */
    public synchronized byte[] uploadedFile(String url) {
        return files.get(url.substring(url.indexOf("files/") + "files/".length()));
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        language = ex.getRequestHeaders().getFirst("Language");
        byte[] raw = readAll(ex.getRequestBody());
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        if (ex.getRequestMethod().equals("GET") && path.startsWith("files/") && files.containsKey(path.substring(6))) {
            out = files.get(path.substring(6));
            type = "application/octet-stream";
        } else if (ex.getRequestMethod().equals("GET") && path.matches("models/\\w+\\.png")
                && StandInServer.class.getResource(path) != null) {
            try (InputStream in = StandInServer.class.getResourceAsStream(path)) {
                out = readAll(in);
            }
            type = "image/png";
        } else {
            JSONObject reply = new JSONObject(true);
            try {
                Object data = route(new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), raw, ex.getRequestHeaders()));
                reply.put("code", "200");
                reply.put("message", "ok");
                reply.put("data", data);
            } catch (Fail f) {
                status = f.status;
                reply.put("code", String.valueOf(f.status));
                reply.put("message", f.getMessage());
                reply.put("data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply.put("code", "500");
                reply.put("message", "Server error: " + e);
                reply.put("data", null);
            }
            out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(Call c) {
        JSONObject b = c.body();
        // -- open to everyone --
        if (c.at("GET", COMMON + "app/ota/version") || c.at("GET", COMMON + "app/ota/latest")) return appVersion;
        if (c.at("POST", COMMON + "file/upload")) return upload(c);
        if (c.at("POST", USER + "user/login/code")) return sendCode(need(b, "tel"));
        if (c.at("POST", USER + "user/register/code")) {
            if (account(contact(b)) != null) throw fail("This phone number or email is already registered");
            return sendCode(contact(b));
        }
        if (c.at("POST", USER + "user/forget/password/code")) {
            if (account(contact(b)) == null) throw fail("No account uses this phone number or email");
            return sendCode(contact(b));
        }
        if (c.at("POST", USER + "user/app/login/normal")) return login(b);
        if (c.at("POST", USER + "user/app/login/wechat")) return loginResult(wechatUser(need(b, "code")));
        if (c.at("POST", USER + "user/app/register")) return register(b);
        if (c.at("PATCH", USER + "user/password/reset")) {
            JSONObject u = account(contact(b));
            if (u == null) throw fail("No account uses this phone number or email");
            useCode(contact(b), b.get("code"));
            u.put("password", need(b, "newPassword"));
            return true;
        }
        if (c.at("GET", PET + "pet/category/list")) return page(categories(c.intParam("petType")), 1, 0);
        if (c.at("GET", PET + "pet/weight/range")) return weightRange(c.intParam("categoryId"), c.intParam("sex"));
        if (c.at("GET", PET + "food/brand/list")) return page(brands(c.intParam("petType")), 1, 0);
        if (c.at("GET", PET + "food/product/list")) return page(foods(c.intParam("brandId"), c.intParam("petType")), 1, 0);
        if (c.at("GET", DEVICE + "device/model/list")) return models();
        if (c.at("GET", FEEDER + "feeder/ota/publish")) return firmware;
        if (c.at("GET", PRODUCT + "taobao/banner/list")) return shown(catalogue.getJSONArray("banners"), c.intParam("displayStatus"));
        if (c.at("GET", PRODUCT + "taobao/product/list")) return shown(catalogue.getJSONArray("products"), c.intParam("displayStatus"));
        if (c.at("PATCH", PRODUCT + "taobao/banner/click/*")) return click(catalogue.getJSONArray("banners"), c.arg);
        if (c.at("PATCH", PRODUCT + "taobao/product/click/*")) return click(catalogue.getJSONArray("products"), c.arg);

        // -- signed-in user --
        String token = c.headers.getFirst("Authorization");
        JSONObject me = users.get(tokens.get(token));
        if (me == null) throw new Fail(401, "Please sign in again");
        int myId = me.getIntValue("userId");

        if (c.at("PUT", USER + "user/token/refresh")) return true;
        if (c.at("PUT", USER + "user/token/clean")) return tokens.remove(token) != null;
        if (c.at("GET", USER + "user")) return userView(me);
        if (c.at("GET", USER + "user/*")) {
            JSONObject u = users.get(number(c.arg));
            if (u == null) throw fail("User not found");
            return object("userId", u.get("userId"), "username", u.get("username"), "nickname", u.get("nickname"), "avatar", u.get("avatar"));
        }
        if (c.at("PUT", USER + "user")) {
            for (String key : new String[]{"language", "avatar", "nickname", "sex"}) if (b.get(key) != null) me.put(key, b.get(key));
            return true;
        }
        if (c.at("PATCH", USER + "user/username")) {
            String username = need(b, "username"), password = need(b, "password");
            JSONObject other = account(username);
            if (other != null && other != me) throw fail("This username is taken");
            me.put("username", username);
            me.put("password", password);
            return true;
        }
        if (c.at("POST", USER + "user/contact/bind/code")) return sendCode(freeContact(b, me));
        if (c.at("PUT", USER + "user/contact/bind")) {
            String contact = freeContact(b, me);
            useCode(contact, b.get("code"));
            me.put(contact.equals(b.getString("email")) ? "email" : "tel", contact);
            return true;
        }
        if (c.at("POST", USER + "user/contact/change/code/check")) {
            String contact = contact(b);
            if (!contact.equals(me.getString("tel")) && !contact.equals(me.getString("email"))) throw fail("This is not the phone number or email of this account");
            useCode(contact, b.get("code"));
            String changeToken = UUID.randomUUID().toString().replace("-", "");
            changeTokens.put(changeToken, myId);
            return changeToken;
        }
        if (c.at("POST", USER + "user/contact/change/code/*")) {
            String current = me.getString(c.arg);
            if (current == null || current.isEmpty()) throw fail("Nothing to change: no " + c.arg + " is bound");
            return sendCode(current);
        }
        if (c.at("POST", USER + "user/contact/change/new/code")) {
            if (!Integer.valueOf(myId).equals(changeTokens.get(b.getString("token")))) throw fail("Verification expired, please start again");
            return sendCode(freeContact(b, me));
        }
        if (c.at("GET", USER + "third/platform/user/bind")) {
            JSONArray list = new JSONArray();
            list.add(object("type", 0, "value", me.getIntValue("wechat")));
            return list;
        }
        if (c.at("PATCH", USER + "third/platform/app/wechat/bind")) {
            if (wechatCodes.putIfAbsent(need(b, "code"), myId) != null) throw fail("This WeChat account is bound to another account");
            return set(me, "wechat", 1);
        }
        if (c.at("PATCH", USER + "third/platform/unbind/*")) return set(me, "wechat", 0);
        if (c.at("POST", USER + "feedback")) return feedback(c, b, myId);
        if (c.at("GET", USER + "feedback/*")) {
            JSONObject f = feedbacks.get(c.arg);
            if (f == null || f.getIntValue("userId") != myId) throw fail("Feedback not found");
            return f;
        }
        List<JSONObject> sysMessages = systemMessages.computeIfAbsent(myId, k -> new ArrayList<>());
        if (c.at("GET", USER + "user/system/message/list")) return page(sysMessages, c.intParam("pageNum"), c.intParam("pageSize"));
        if (c.at("PATCH", USER + "system/message/read/*")) return set(find(sysMessages, "id", number(c.arg)), "readStatus", 1);
        if (c.at("PUT", USER + "system/message/read/all")) return readAll(sysMessages);
        if (c.at("GET", USER + "system/message/unread/count")) return unread(sysMessages);

        if (c.at("GET", PET + "user/pet/list")) {
            JSONArray list = new JSONArray();
            for (JSONObject p : pets.values()) if (p.getIntValue("userId") == myId) list.add(petView(p));
            return list;
        }
        if (c.at("POST", PET + "pet")) return addPet(b, myId);
        if (c.at("GET", PET + "pet/*")) return petView(pet(myId, number(c.arg)));
        if (c.at("PUT", PET + "pet")) return petView(updatePet(pet(myId, b.getIntValue("id")), b));
        if (c.at("DELETE", PET + "pet/*")) {
            Integer id = pet(myId, number(c.arg)).getInteger("id");
            pets.remove(id);
            for (JSONObject d : devices.values()) d.getJSONArray("petIds").remove(id);
            return true;
        }
        if (c.at("PUT", PET + "pet/feed/plan/sync/*")) {
            Integer id = pet(myId, number(c.arg)).getInteger("id");
            for (JSONObject d : devices.values()) {
                JSONArray petIds = d.getJSONArray("petIds");
                if (!petIds.isEmpty() && id.equals(petIds.getInteger(0))) planFromPet(d);
            }
            return true;
        }

        if (c.at("GET", DEVICE + "user/device/list")) {
            JSONArray list = new JSONArray();
            for (JSONObject d : devices.values()) if (canUse(d, myId)) list.add(d);
            return list;
        }
        if (c.at("GET", DEVICE + "user/device/*")) return device(myId, c.arg);
        if (c.at("POST", DEVICE + "device/bind")) return bind(b, myId);
        if (c.at("PUT", DEVICE + "device/unbind/*")) {
            JSONObject d = device(myId, c.arg);
            if (d.getIntValue("ownerUserId") != myId) return receivers(c.arg).remove(myId) != null;
            devices.remove(c.arg);
            receivers.remove(c.arg);
            records.remove(c.arg);
            bowls.remove(c.arg);
            return true;
        }
        if (c.at("POST", DEVICE + "device/share")) return share(b, me);
        if (c.at("GET", DEVICE + "device/share/user/list")) {
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, String> e : receivers(device(myId, c.param("deviceId")).getString("id")).entrySet()) {
                JSONObject u = users.get(e.getKey());
                list.add(object("receiveUserId", e.getKey(), "nickName", u.get("nickname"), "avatar", u.get("avatar"), "receiveShareTime", e.getValue()));
            }
            return list;
        }
        if (c.at("GET", DEVICE + "device/share/*")) return shareById(c.arg);
        if (c.at("PUT", DEVICE + "device/share/receive/*")) {
            JSONObject s = shareById(c.arg);
            JSONObject d = devices.get(s.getString("deviceId"));
            if (d == null) throw fail("This feeder is no longer available");
            if (s.get("toUserId") != null && s.getIntValue("toUserId") != myId) throw fail("This share is for another account");
            if (d.getIntValue("ownerUserId") == myId) throw fail("You already own this feeder");
            receivers(d.getString("id")).putIfAbsent(myId, now());
            return true;
        }
        if (c.at("PUT", DEVICE + "device/share/relieve")) {
            JSONObject d = device(myId, b.getString("deviceId"));
            if (d.getIntValue("ownerUserId") != myId) throw fail("Only the owner can stop sharing");
            if (receivers(d.getString("id")).remove(b.getInteger("receiveUserId")) == null) throw fail("This user does not share the feeder");
            return true;
        }
        if (c.at("PUT", DEVICE + "device/share/cancel/*")) return receivers(device(myId, c.arg).getString("id")).remove(myId) != null;
        List<JSONObject> devMessages = deviceMessages.computeIfAbsent(myId, k -> new ArrayList<>());
        if (c.at("GET", DEVICE + "user/device/message/list")) return page(devMessages, c.intParam("pageNum"), c.intParam("pageSize"));
        if (c.at("GET", DEVICE + "device/message/unread/count")) return unread(devMessages);
        if (c.at("PATCH", DEVICE + "device/message/read/*")) return set(find(devMessages, "id", c.arg), "readStatus", 1);
        if (c.at("PUT", DEVICE + "device/message/read/all")) return readAll(devMessages);

        return feeder(c, b, myId);
    }

    private Object feeder(Call c, JSONObject b, int myId) {
        if (c.at("GET", FEEDER + "feeder/info/*")) return device(myId, c.arg);
        if (c.at("GET", FEEDER + "feeder/state/*")) return device(myId, c.arg).getJSONObject("state");
        if (c.at("GET", FEEDER + "feeder/electricity/*")) return device(myId, c.arg).getJSONObject("state").getIntValue("electricity");
        if (c.at("GET", FEEDER + "feeder/weigh/*")) return bowls.get(device(myId, c.arg).getString("id"));
        if (c.at("PUT", FEEDER + "feeder/weigh/reset/*")) {
            bowls.put(online(device(myId, c.arg)).getString("id"), 0);
            return true;
        }
        if (c.at("PUT", FEEDER + "feeder/weigh/calibration/*")) {
            JSONObject state = online(device(myId, c.arg)).getJSONObject("state");
            state.put("calibrationTimes", state.getIntValue("calibrationTimes") + 1);
            return true;
        }
        if (c.at("PUT", FEEDER + "feeder/motor/fix/*")) {
            JSONObject state = online(device(myId, c.arg)).getJSONObject("state");
            state.put("dcMotor", 0);
            state.put("stepMotor", 0);
            return true;
        }
        if (c.at("PUT", FEEDER + "feeder/wifi/reset/*")) return device(myId, c.arg) != null;
        if (c.at("PUT", FEEDER + "feeder/desiccant/time/reset/*")) {
            LocalDateTime until = LocalDateTime.now(ZONE).plusDays(30);
            device(myId, c.arg).getJSONObject("state").put("desiccantInvalidTime", until.format(STAMP));
            return until.toInstant(ZONE).toEpochMilli();
        }
        if (c.at("GET", FEEDER + "date/feed/log")) {
            String day = c.param("day") == null ? "" : c.param("day").replaceAll("\\D", "");
            return record(device(myId, c.param("deviceId")), day.length() == 8 ? Integer.parseInt(day) : today());
        }
        if (c.at("PUT", FEEDER + "feed/plan/init/*")) return planFromPet(device(myId, c.arg));
        if (!c.path.startsWith(FEEDER)) throw new Fail(404, "Unknown request " + c.method + " " + c.path);

        JSONObject d = device(myId, b.getString("deviceId"));
        JSONObject settings = d.getJSONObject("settings");
        JSONObject plan = d.getJSONObject("feedPlan");
        if (c.at("PUT", FEEDER + "feeder/lighting/status")) return set(settings, "lightStatus", b.getIntValue("value"));
        if (c.at("PUT", FEEDER + "feeder/lighting/time")) {
            int start = b.getIntValue("startTime"), stop = b.getIntValue("stopTime");
            if (start < 0 || start >= stop || stop > 24 * 60) throw fail("The light must switch on before it switches off");
            settings.put("lightRange", new int[]{start, stop});
            return true;
        }
        if (c.at("PUT", FEEDER + "feeder/feed/manual/status")) return set(settings, "manualFeed", b.getIntValue("value"));
        if (c.at("PUT", FEEDER + "feeder/notify")) {
            for (String key : new String[]{"feedNotify", "desiccantNotify", "foodNotify", "electricityNotify"}) settings.put(key, b.getIntValue(key));
            return true;
        }
        if (c.at("POST", FEEDER + "feed/log/item/manual")) {
            int copies = b.getIntValue("copies");
            if (copies < 1 || copies > 10) throw fail("Choose 1 to 10 portions");
            JSONObject r = record(online(d), today());
            LocalDateTime now = LocalDateTime.now(ZONE);
            r.getJSONArray("items").add(recordItem("Manual", now.getHour() * 60 + now.getMinute(), copies, 1));
            r.getJSONArray("items").sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("time")));
            settle(d, r);
            return true;
        }
        if (c.at("PUT", FEEDER + "feed/log/item/status")) {
            JSONObject r = null;
            for (JSONObject one : records.getOrDefault(d.getString("id"), new HashMap<>()).values()) if (one.getString("id").equals(b.getString("logId"))) r = one;
            if (r == null) throw fail("Feed record not found");
            JSONObject item = find(r.getJSONArray("items"), "time", b.getIntValue("time"));
            if (item.getIntValue("executedStatus") != 0) throw fail("This meal has already been served");
            item.put("status", b.getIntValue("status"));
            settle(d, r);
            return true;
        }
        if (c.at("PUT", FEEDER + "feed/plan/status")) return set(plan, "executedStatus", b.getIntValue("executedStatus"));
        if (c.at("PUT", FEEDER + "feed/plan/repeat")) {
            String repeat = String.valueOf(b.getString("repeat"));
            if (!repeat.matches("[01]{7}")) throw fail("Choose the days to repeat on");
            plan.put("repeat", repeat);
            return true;
        }
        JSONArray items = plan.getJSONArray("items");
        if (c.at("POST", FEEDER + "feed/plan/item")) {
            JSONObject item = new JSONObject(true);
            item.put("id", String.valueOf(nextId++));
            items.add(planItem(item, b));
        } else if (c.at("PUT", FEEDER + "feed/plan/item")) {
            planItem(find(items, "id", b.getString("planItemId")), b);
        } else if (c.at("DELETE", FEEDER + "feed/plan/item")) {
            items.remove(find(items, "id", b.getString("planItemId")));
        } else {
            throw new Fail(404, "Unknown request " + c.method + " " + c.path);
        }
        items.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("time")));
        int total = 0;
        for (Object o : items) total += ((JSONObject) o).getIntValue("copies");
        plan.put("copies", total);
        return true;
    }

    // ---- accounts ----

    private JSONObject newUser(String username, String password, String tel, String email) {
        int id = nextId++;
        JSONObject u = object("userId", id, "username", username, "nickname", username != null ? username : "User" + id,
                "avatar", null, "sex", 0, "tel", tel, "email", email, "password", password, "wechat", 0);
        users.put(id, u);
        return u;
    }

    private static JSONObject userView(JSONObject u) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"userId", "username", "nickname", "avatar", "sex", "tel", "email"}) v.put(key, u.get(key));
        return v;
    }

    /** The account whose username, phone number or email this is. */
    private JSONObject account(String key) {
        for (JSONObject u : users.values()) {
            if (key.equals(u.getString("username")) || key.equals(u.getString("tel")) || key.equals(u.getString("email"))) return u;
        }
        return null;
    }

    private JSONObject loginResult(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getIntValue("userId"));
        return object("token", token, "userId", u.getIntValue("userId"));
    }

    /** Phone login {tel, code} (a new number gets a new account) or password login {username, password}. */
    private JSONObject login(JSONObject b) {
        if (b.containsKey("code")) {
            String tel = need(b, "tel");
            useCode(tel, b.get("code"));
            JSONObject u = account(tel);
            return loginResult(u != null ? u : newUser(null, null, tel, null));
        }
        JSONObject u = account(need(b, "username"));
        if (u == null || !need(b, "password").equals(u.getString("password"))) throw fail("Wrong username or password");
        return loginResult(u);
    }

    /** The account a WeChat code signs in; an unknown code gets a new WeChat account. */
    private JSONObject wechatUser(String code) {
        Integer id = wechatCodes.get(code);
        if (id != null) return users.get(id);
        JSONObject u = newUser(null, null, null, null);
        u.put("wechat", 1);
        wechatCodes.put(code, u.getIntValue("userId"));
        return u;
    }

    private JSONObject register(JSONObject b) {
        String contact = contact(b), username = need(b, "username");
        if (account(contact) != null) throw fail("This phone number or email is already registered");
        if (account(username) != null) throw fail("This username is taken");
        useCode(contact, b.get("code"));
        return loginResult(newUser(username, need(b, "password"), b.getString("tel"), b.getString("email")));
    }

    private boolean sendCode(String contact) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        pendingCodes.put(contact, code);
        sentCodes.put(contact, code);
        System.out.println("[stand-in server] verification code for " + contact + ": " + code);
        return true;
    }

    private void useCode(String contact, Object code) {
        if (code == null || !String.valueOf(code).equals(pendingCodes.get(contact))) throw fail("Wrong verification code");
        pendingCodes.remove(contact);
    }

    private static String contact(JSONObject b) {
        String tel = b.getString("tel"), email = b.getString("email");
        if (tel != null && !tel.trim().isEmpty()) return tel.trim();
        if (email != null && !email.trim().isEmpty()) return email.trim();
        throw fail("Enter a phone number or email");
    }

    /** The phone number or email in the body, if no other account uses it. */
    private String freeContact(JSONObject b, JSONObject me) {
        JSONObject other = account(contact(b));
        if (other != null && other != me) throw fail("This phone number or email is bound to another account");
        return contact(b);
    }

    private String feedback(Call c, JSONObject b, int myId) {
        String content = need(b, "content");
        if (content.length() > 500) throw fail("Feedback is limited to 500 characters");
        String id = String.valueOf(nextId++);
        feedbacks.put(id, object("id", id, "userId", myId, "content", content, "contact", b.getString("contact"),
                "images", b.getJSONArray("images") != null ? b.getJSONArray("images") : new JSONArray(), "created", now(),
                "reply", null, "replyTime", null, "replyImages", new JSONArray(), "appVersion", c.headers.getFirst("AppVersion"),
                "client", c.headers.getFirst("Client"), "deviceBrand", c.headers.getFirst("DeviceBrand"),
                "deviceModel", c.headers.getFirst("DeviceModel"), "sysVersion", c.headers.getFirst("SystemVersion")));
        return id;
    }

    /** Stores part "file" under the folder in part "path"; returns the URL it is served at. */
    private String upload(Call c) {
        Map<String, Object[]> parts = multipart(c.raw, c.headers.getFirst("Content-Type"));
        Object[] file = parts.get("file");
        if (file == null) throw fail("No file was uploaded");
        String folder = parts.containsKey("path") ? new String((byte[]) parts.get("path")[1], StandardCharsets.UTF_8).trim() : "";
        String key = (folder + (nextId++) + "-" + file[0]).replaceAll("[^A-Za-z0-9/._-]", "_");
        files.put(key, (byte[]) file[1]);
        return baseUrl() + "files/" + key;
    }

    // ---- pets ----

    private JSONObject pet(int userId, int petId) {
        JSONObject p = pets.get(petId);
        if (p == null || p.getIntValue("userId") != userId) throw fail("Pet not found");
        return p;
    }

    private Integer addPet(JSONObject b, int myId) {
        need(b, "name");
        int id = nextId++;
        JSONObject p = object("id", id, "userId", myId, "avatar", null, "sterilizationStatus", 0, "activeDegree", 0);
        pets.put(id, updatePet(p, b));
        return id;
    }

    /** Applies the fields given (zero ids/weight/sex count as not given), then works out the daily amount again. */
    private JSONObject updatePet(JSONObject p, JSONObject b) {
        for (String key : new String[]{"name", "avatar", "type", "categoryId", "sex", "sterilizationStatus", "weight", "foodProductId", "activeDegree", "birth"}) {
            Object value = b.get(key);
            boolean zero = value instanceof Number && ((Number) value).doubleValue() == 0 && !key.equals("sterilizationStatus") && !key.equals("activeDegree");
            if (value != null && !zero) p.put(key, value);
        }
        String birth = p.getString("birth") == null ? "" : p.getString("birth").replaceAll("\\D", "");
        if (birth.length() != 8) throw fail("Enter the birthday");
        p.put("birth", birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6));
        JSONObject category = find(catalogue.getJSONArray("categories"), "id", p.getIntValue("categoryId"));
        JSONObject food = food(p.getIntValue("foodProductId"));
        float weight = p.getFloatValue("weight");
        if (weight <= 0) throw fail("Enter the weight");
        // 1 under the breed's ideal weight, 2 over it, 0 within.
        JSONObject ideal = weightRange(p.getIntValue("categoryId"), p.getIntValue("sex"));
        p.put("weightStatus", weight < ideal.getFloatValue("idealWeightMin") ? 1 : weight > ideal.getFloatValue("idealWeightMax") ? 2 : 0);
        // Daily energy 70 * kg^0.75 kcal, times a factor for kind, neutering and activity, in grams of this food.
        boolean cat = category.getIntValue("type") == 2;
        double factor = p.getIntValue("sterilizationStatus") == 1 ? (cat ? 1.2 : 1.6) : (cat ? 1.4 : 1.8);
        factor *= new double[]{1, 1.2, 0.8}[Math.max(0, Math.min(2, p.getIntValue("activeDegree")))];
        int amount = (int) Math.round(70 * Math.pow(weight, 0.75) * factor * 100 / food.getIntValue("kcal"));
        p.put("feedAmount", amount);
        String ratio = b.getString("feedRatio");
        if (ratio == null) {
            int meals = p.getString("feedRatio") == null ? 2 : p.getString("feedRatio").split(",").length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < meals; i++) sb.append(i == 0 ? "" : ",").append(amount / meals + (i < amount % meals ? 1 : 0));
            ratio = sb.toString();
        }
        p.put("feedRatio", ratio);
        return p;
    }

    private JSONObject petView(JSONObject p) {
        JSONObject v = new JSONObject(new LinkedHashMap<>(p));
        v.remove("userId");
        JSONObject category = find(catalogue.getJSONArray("categories"), "id", p.getIntValue("categoryId"));
        v.put("category", object("id", category.get("id"), "name", category.get("name"), "index", category.get("index"), "avatar", ""));
        JSONObject food = food(p.getIntValue("foodProductId"));
        JSONArray brand = new JSONArray();
        brand.add(object("id", food.get("brandId"), "name", food.get("brandName"), "icon", ""));
        v.put("foodProduct", object("id", food.get("id"), "name", food.get("name"), "foodBrand", brand));
        return v;
    }

    /** The feeder models, each icon a placeholder picture served from this server (models/<sn>.png). */
    private JSONArray models() {
        JSONArray list = new JSONArray();
        for (Object o : catalogue.getJSONArray("models")) {
            JSONObject m = (JSONObject) ((JSONObject) o).clone();
            m.put("icon", baseUrl() + m.getString("icon"));
            list.add(m);
        }
        return list;
    }

    private JSONArray categories(int petType) {
        JSONArray list = new JSONArray();
        for (Object o : catalogue.getJSONArray("categories")) {
            JSONObject k = (JSONObject) o;
            if (k.getIntValue("type") == petType) list.add(object("id", k.get("id"), "name", k.get("name"), "index", k.get("index"), "avatar", ""));
        }
        return list;
    }

    private JSONObject weightRange(int categoryId, int sex) {
        JSONArray w = find(catalogue.getJSONArray("categories"), "id", categoryId).getJSONObject("weight").getJSONArray(sex == 2 ? "2" : "1");
        return object("criticalWeightMin", w.get(0), "criticalWeightMax", w.get(1), "idealWeightMin", w.get(2), "idealWeightMax", w.get(3));
    }

    private JSONArray brands(int petType) {
        JSONArray list = new JSONArray();
        for (Object o : catalogue.getJSONArray("brands")) {
            JSONObject brand = (JSONObject) o;
            int count = foods(brand.getIntValue("id"), petType).size();
            if (count > 0) list.add(object("id", brand.get("id"), "name", brand.get("name"), "icon", "", "index", brand.get("index"), "productCount", count, "delStatus", 0));
        }
        return list;
    }

    private JSONArray foods(int brandId, int petType) {
        JSONArray list = new JSONArray();
        for (Object o : find(catalogue.getJSONArray("brands"), "id", brandId).getJSONArray("products")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("petType") == petType) list.add(object("id", f.get("id"), "name", f.get("name")));
        }
        return list;
    }

    /** A food product with its brand's id and name added. */
    private JSONObject food(int productId) {
        for (Object o : catalogue.getJSONArray("brands")) {
            JSONObject brand = (JSONObject) o;
            for (Object f : brand.getJSONArray("products")) {
                if (((JSONObject) f).getIntValue("id") == productId) {
                    JSONObject food = new JSONObject(new LinkedHashMap<>((JSONObject) f));
                    food.put("brandId", brand.get("id"));
                    food.put("brandName", brand.get("name"));
                    return food;
                }
            }
        }
        throw fail("Choose a food");
    }

    // ---- feeders ----

    private JSONObject device(int userId, String deviceId) {
        JSONObject d = deviceId == null ? null : devices.get(deviceId);
        if (d == null || !canUse(d, userId)) throw fail("Feeder not found");
        return d;
    }

    private boolean canUse(JSONObject d, int userId) {
        return d.getIntValue("ownerUserId") == userId || receivers(d.getString("id")).containsKey(userId);
    }

    private static JSONObject online(JSONObject d) {
        if (d.getJSONObject("state").getIntValue("online") != 1) throw fail("The feeder is offline");
        return d;
    }

    private Map<Integer, String> receivers(String deviceId) {
        return receivers.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
    }

    private String bind(JSONObject b, int myId) {
        String clientId = need(b, "clientId");
        JSONArray petIds = new JSONArray();
        if (b.getJSONArray("petIds") != null) for (Object id : b.getJSONArray("petIds")) petIds.add(pet(myId, ((Number) id).intValue()).getInteger("id"));
        for (JSONObject d : devices.values()) {
            if (clientId.equals(d.getString("clientId"))) {
                if (d.getIntValue("ownerUserId") != myId) throw fail("This feeder is bound to another account");
                d.put("petIds", petIds);
                return d.getString("id");
            }
        }
        String id = String.valueOf(nextId++);
        int modelId = feederModels.getOrDefault(clientId, 1);
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("name", find(catalogue.getJSONArray("models"), "id", modelId).getString("name"));
        d.put("desc", "");
        d.put("modelId", modelId);
        d.put("ownerUserId", myId);
        d.put("petIds", petIds);
        d.put("timeZone", 8.0f);
        d.put("version", "1.0.0");
        d.put("versionState", 0);
        d.put("clientId", clientId);
        d.put("mac", clientId.matches("(?i)([0-9a-f]{2}:?){6}") ? clientId.toUpperCase() : "");
        d.put("signupTime", now());
        d.put("state", object("online", 1, "electricity", 100, "food", 1, "ota", 0, "fix", 0, "stepMotor", 0, "dcMotor", 0,
                "calibrationTimes", 0, "wifi", object("ssid", "", "ip", "", "bssid", d.getString("mac"), "rsq", -50),
                "desiccantInvalidTime", LocalDateTime.now(ZONE).plusDays(30).format(STAMP), "work", 0));
        d.put("settings", object("lightStatus", 1, "lightRange", new int[]{8 * 60, 20 * 60}, "manualFeed", 1,
                "feedNotify", 1, "desiccantNotify", 1, "foodNotify", 1, "electricityNotify", 1));
        d.put("feedPlan", object("executedStatus", 0, "copies", 0, "repeat", "1111111", "items", new JSONArray()));
        devices.put(id, d);
        bowls.put(id, 0);
        return id;
    }

    /** Meals from the first bound pet's feed ratio (or two of 5 portions), plan switched on. */
    private boolean planFromPet(JSONObject d) {
        JSONArray petIds = d.getJSONArray("petIds");
        JSONObject pet = petIds.isEmpty() ? null : pets.get(petIds.getInteger(0));
        String[] grams = (pet != null ? pet.getString("feedRatio") : "30,30").split(",");
        int meals = Math.min(3, grams.length);
        int[] hours = new int[][]{{8}, {8, 18}, {7, 12, 18}}[meals - 1];
        JSONArray items = new JSONArray();
        int total = 0;
        for (int i = 0; i < meals; i++) {
            int copies = Math.max(1, Math.min(10, Math.round(Float.parseFloat(grams[i].trim()) / GRAMS_PER_COPY)));
            items.add(object("id", String.valueOf(nextId++), "name", hours[i] < 10 ? "Breakfast" : hours[i] < 15 ? "Lunch" : "Dinner",
                    "time", hours[i] * 3600, "copies", copies));
            total += copies;
        }
        JSONObject plan = d.getJSONObject("feedPlan");
        plan.put("items", items);
        plan.put("copies", total);
        plan.put("executedStatus", 1);
        return true;
    }

    /** Fills a plan item from {name, time (seconds of day), copies}. */
    private static JSONObject planItem(JSONObject item, JSONObject b) {
        int time = b.getIntValue("time"), copies = b.getIntValue("copies");
        if (time < 0 || time >= 24 * 3600) throw fail("Choose a time");
        if (copies < 1 || copies > 10) throw fail("Choose 1 to 10 portions");
        item.put("name", b.getString("name"));
        item.put("time", time);
        item.put("copies", copies);
        return item;
    }

    private static JSONObject recordItem(String name, int minuteOfDay, int copies, int src) {
        return object("time", minuteOfDay, "name", name, "copies", copies, "realCopies", 0, "status", 0,
                "executedStatus", 0, "errCode", 0, "src", src, "completedTime", null);
    }

    /** The day's feed log; made from the plan (if on for that weekday) the first time it is asked for. */
    private JSONObject record(JSONObject d, int day) {
        Map<Integer, JSONObject> byDay = records.computeIfAbsent(d.getString("id"), k -> new HashMap<>());
        JSONObject r = byDay.get(day);
        if (r == null) {
            JSONArray items = new JSONArray();
            JSONObject plan = d.getJSONObject("feedPlan");
            int weekday = LocalDate.parse(String.valueOf(day), DAY).getDayOfWeek().getValue();
            if (plan.getIntValue("executedStatus") == 1 && plan.getString("repeat").charAt(weekday - 1) == '1') {
                for (Object o : plan.getJSONArray("items")) {
                    JSONObject p = (JSONObject) o;
                    items.add(recordItem(p.getString("name"), p.getIntValue("time") / 60, p.getIntValue("copies"), 0));
                }
            }
            r = object("id", String.valueOf(nextId++), "deviceId", d.getString("id"), "day", day, "created", now(), "items", items);
            byDay.put(day, r);
        }
        settle(d, r);
        return r;
    }

    /** Serves the meals whose time has come (as the feeder would, failing without food or with a motor fault) and sums up. */
    private void settle(JSONObject d, JSONObject r) {
        LocalDateTime now = LocalDateTime.now(ZONE);
        int day = r.getIntValue("day"), today = today(), copies = 0, real = 0, failed = 0, pending = 0;
        JSONObject state = d.getJSONObject("state");
        for (Object o : r.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("status") != 0) continue;
            int minute = item.getIntValue("time");
            if (item.getIntValue("executedStatus") == 0 && (day < today || (day == today && minute <= now.getHour() * 60 + now.getMinute()))) {
                int err = state.getIntValue("food") != 1 ? 1 : state.getIntValue("online") != 1 || state.getIntValue("dcMotor") == 1 || state.getIntValue("stepMotor") == 1 ? 2 : 0;
                item.put("executedStatus", 2);
                item.put("errCode", err);
                item.put("realCopies", err == 0 ? item.getIntValue("copies") : 0);
                item.put("completedTime", LocalDate.parse(String.valueOf(day), DAY).atTime(minute / 60, minute % 60).format(STAMP));
                bowls.merge(d.getString("id"), item.getIntValue("realCopies") * GRAMS_PER_COPY, Integer::sum);
            }
            copies += item.getIntValue("copies");
            real += item.getIntValue("realCopies");
            if (item.getIntValue("errCode") != 0) failed++;
            if (item.getIntValue("executedStatus") == 0) pending++;
        }
        r.put("copies", copies);
        r.put("realCopies", real);
        r.put("eatAmount", real * GRAMS_PER_COPY);
        r.put("status", failed > 0 ? -1 : pending == 0 && copies > 0 ? 1 : 0);
    }

    private String share(JSONObject b, JSONObject me) {
        JSONObject d = device(me.getIntValue("userId"), b.getString("deviceId"));
        if (d.getIntValue("ownerUserId") != me.getIntValue("userId")) throw fail("Only the owner can share this feeder");
        JSONObject to = null;
        if (b.getString("username") != null) {
            to = account(b.getString("username"));
            if (to == null) throw fail("No account has this username");
            if (to == me) throw fail("You cannot share with yourself");
        }
        String id = String.valueOf(nextId++);
        shares.put(id, object("id", id, "deviceId", d.getString("id"), "userId", me.getIntValue("userId"),
                "toUserId", to == null ? null : to.getIntValue("userId"), "created", now()));
        if (to != null) {
            addSystemMessage(to.getIntValue("userId"), "Feeder shared with you",
                    me.getString("nickname") + " shared the feeder \"" + d.getString("name") + "\" with you",
                    "/app/ReceiveShareActivity", object("shareId", id).toJSONString());
        }
        return id;
    }

    private JSONObject shareById(String id) {
        JSONObject s = shares.get(id);
        if (s == null) throw fail("Share not found");
        return s;
    }

    // ---- small helpers ----

    private static JSONObject page(List<?> all, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : Math.max(1, all.size());
        int from = Math.min(all.size(), Math.max(0, pageNum - 1) * size);
        return object("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "pages", all.isEmpty() ? 0 : (all.size() - 1) / size + 1);
    }

    private static JSONArray shown(JSONArray items, int displayStatus) {
        JSONArray list = new JSONArray();
        for (Object o : items) if (((JSONObject) o).getIntValue("displayStatus") == displayStatus) list.add(o);
        return list;
    }

    private static boolean click(JSONArray items, String id) {
        JSONObject item = find(items, "id", number(id));
        item.put("click", item.getIntValue("click") + 1);
        return true;
    }

    private static boolean readAll(List<JSONObject> messages) {
        for (JSONObject m : messages) m.put("readStatus", 1);
        return true;
    }

    private static int unread(List<JSONObject> messages) {
        int n = 0;
        for (JSONObject m : messages) if (m.getIntValue("readStatus") == 0) n++;
        return n;
    }

    /** The first entry whose key equals the value (compared as text); a missing one is a 400 error. */
    private static JSONObject find(List<?> list, String key, Object value) {
        for (Object o : list) if (String.valueOf(value).equals(String.valueOf(((JSONObject) o).get(key)))) return (JSONObject) o;
        throw fail("Not found: " + key + " " + value);
    }

    private static boolean set(JSONObject o, String key, Object value) {
        o.put(key, value);
        return true;
    }

    private static JSONObject object(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static String need(JSONObject b, String key) {
        String value = b.getString(key);
        if (value == null || value.trim().isEmpty()) throw fail("Please fill in " + key);
        return value.trim();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw fail("Not a number: " + text);
        }
    }

    private static String now() {
        return LocalDateTime.now(ZONE).format(STAMP);
    }

    private static int today() {
        return Integer.parseInt(LocalDate.now(ZONE).format(DAY));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parts of a multipart/form-data body: name -> {filename, bytes}. */
    private static Map<String, Object[]> multipart(byte[] raw, String contentType) {
        Map<String, Object[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] data = new byte[raw.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(raw, 0, data, 2, raw.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headEnd = indexOf(data, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(data, delimiter, headEnd + 4);
            if (next < 0) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                byte[] body = new byte[next - headEnd - 4];
                System.arraycopy(data, headEnd + 4, body, 0, body.length);
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : "", body});
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Fail fail(String message) {
        return new Fail(400, message);
    }

    /** An error reply: HTTP status and envelope code are the same number; the message is shown to the user. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: method, path below the host, query, body and headers. */
    private static final class Call {
        final String method, path;
        final String[] parts;
        final Map<String, String> query = new HashMap<>();
        final byte[] raw;
        final Headers headers;
        /** The path segment that matched '*' in the last successful at(). */
        String arg;

        Call(String method, String path, String rawQuery, byte[] raw, Headers headers) {
            this.method = method;
            this.path = path;
            this.parts = path.split("/");
            this.raw = raw;
            this.headers = headers;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        boolean at(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != parts.length) return false;
            String found = null;
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) found = decode(parts[i]);
                else if (!p[i].equals(parts[i])) return false;
            }
            arg = found;
            return true;
        }

        JSONObject body() {
            String type = headers.getFirst("Content-Type");
            if (raw.length == 0 || (type != null && type.startsWith("multipart/"))) return new JSONObject();
            try {
                JSONObject b = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
                return b != null ? b : new JSONObject();
            } catch (RuntimeException e) {
                throw fail("The request body is not JSON");
            }
        }

        String param(String key) {
            return query.get(key);
        }

        int intParam(String key) {
            return query.get(key) == null ? 0 : number(query.get(key));
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
