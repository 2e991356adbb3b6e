// Stand-in for the app's "Fire" backend: every /Fire/... endpoint the app calls, answered from
// data kept in memory, loaded at start from a seed file (stubs/server/seed.json).
package fireserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FireServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] ADDRESS_FIELDS = {"userAddressName", "userAddressPhone", "userAddressProvince", "userAddressCity",
            "userAddressArea", "userAddressDetail"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, String> jwtUsers = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, String> queries = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject config;
    private final File seedFiles;
    private final File uploads;
    private final HttpServer http;
    private int seq = 1000;

    /** A failed request: answered as {"code":code,"msg":msg,"data":null} with HTTP status 200. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request's parameters (query, form, multipart or JSON body), its uploaded file and jwt. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String jwt, fileName;
        byte[] file;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    private FireServer(int port, File seed) throws IOException {
        JsonObject root;
        try (Reader in = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        }
        config = dates(root.remove("config").getAsJsonObject());
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject defaults = config.getAsJsonObject("defaults").getAsJsonObject(table.getKey());
            for (JsonElement e : table.getValue().getAsJsonArray()) {
                JsonObject row = dates(e.getAsJsonObject());
                // config.defaults: per table, the fields a row has when it does not name them.
                if (defaults != null) for (Map.Entry<String, JsonElement> f : defaults.entrySet()) if (!row.has(f.getKey())) row.add(f.getKey(), f.getValue());
                rows.add(row);
            }
            db.put(table.getKey(), rows);
        }
        // Seed orders and refunds name only their lines, address, order and state; the rest is computed.
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : t("orders")) {
            JsonObject built = makeOrder(s(o, "mallOrderId"), find("users", "userId", s(o, "userId")),
                    find("addresses", "userAddressId", s(o, "addressId")), o.getAsJsonArray("lines"), s(o, "mallOrderCreateTime"), false);
            o.remove("lines");
            orders.add(copy(built, o));
        }
        db.put("orders", orders);
        List<JsonObject> refunds = new ArrayList<>();
        for (JsonObject f : t("refunds")) refunds.add(copy(makeRefund(find("orders", "mallOrderId", s(f, "orderId")), s(f, "createTime")), f));
        db.put("refunds", refunds);
        seedFiles = new File(seed.getAbsoluteFile().getParentFile(), "files");
        uploads = Files.createTempDirectory("fire-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static FireServer start(int port, File seed) throws IOException {
        FireServer server = new FireServer(port, seed);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        File[] files = uploads.listFiles();
        if (files != null) for (File f : files) f.delete();
        uploads.delete();
    }

    /** How many requests the endpoint (e.g. "commodity/page") has had. */
    public synchronized int hits(String endpoint) {
        return hits.getOrDefault(endpoint, 0);
    }

    /** The query string of the endpoint's last request, "" for none. */
    public synchronized String query(String endpoint) {
        return queries.getOrDefault(endpoint, "");
    }

    /** The live rows of a table: tests read what the backend holds, or change it between requests. */
    public synchronized List<JsonObject> rows(String table) {
        return t(table);
    }

    /** The SMS code last made for this phone (used or not), or null. */
    public synchronized String smsCode(String phone) {
        return sentCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        FireServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("Fire stand-in listening on http://127.0.0.1:" + server.port());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.replaceFirst("^/(Fire/)?", "");
            hits.merge(name, 1, Integer::sum);
            queries.put(name, Objects.toString(ex.getRequestURI().getRawQuery(), ""));
            if (name.startsWith("files/")) {
                serveFile(ex, name.substring(6));
            } else if (name.startsWith("html/")) {
                serveHtml(ex, name.substring(5));
            } else {
                JsonObject answer;
                try {
                    answer = result(200, route(name, parse(ex)));
                } catch (Fail f) {
                    answer = result(f.code, null);
                    answer.addProperty("msg", f.getMessage());
                }
                System.out.println(ex.getRequestMethod() + " " + path + " -> " + answer.get("code") + " " + s(answer, "msg"));
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e));
        }
    }

    private JsonObject result(int code, Object data) {
        return put(new JsonObject(), "code", code, "msg", "success", "data", data);
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.jwt = ex.getRequestHeaders().getFirst("jwt");
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        // ISO-8859-1 maps bytes to chars one to one, so string offsets are byte offsets.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            byte[] bytes = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.fileName = file.group(1);
                r.file = bytes;
            } else if (name.find()) {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Seed images (stubs/server/files) and uploads, both under /Fire/files/. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(name.startsWith("upload-") ? uploads : seedFiles, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    /** html/commodity/{id} and html/cmsArticle/{id}: a small page of the item's name and text. */
    private void serveHtml(HttpExchange ex, String name) throws IOException {
        String id = name.substring(name.indexOf('/') + 1);
        boolean goods = name.startsWith("commodity/");
        JsonObject item = goods ? find("commodities", "mallCommodityId", id) : name.startsWith("cmsArticle/") ? find("articles", "articleId", id) : null;
        if (item == null) {
            send(ex, 404, "text/html;charset=utf-8", "<html><body>not found</body></html>");
            return;
        }
        String title = esc(s(item, goods ? "mallCommodityName" : "articleTitle"));
        String text = esc(s(item, goods ? "mallCommodityIntroduce" : "articleContent")).replace("\n", "</p><p>");
        send(ex, 200, "text/html;charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- endpoints ----

    private Object route(String name, Req r) throws Exception {
        String phone = r.get("phone");
        switch (name) {
            case "sms/send": return sendSms(r.get("phoneNumber"));
            case "open/login/appreg":
                if (find("users", "userTel", phone) != null) throw new Fail(400, "该手机号已注册");
                checkCode(phone, r.get("code"));
                return null;
            case "open/login/appRegSave": return register(r);
            case "open/login/appLogin":
                JsonObject user = userByPhone(phone);
                checkCode(phone, r.get("code"));
                return login(user);
            case "open/login/appLoginByPassword":
                user = userByPhone(phone);
                if (s(user, "password").isEmpty() || !s(user, "password").equals(r.get("password"))) throw new Fail(400, "密码错误");
                return login(user);
            case "open/login/forgetPassword":
                user = userByPhone(phone);
                checkCode(phone, r.get("code"));
                return userView(user, null, false);
            case "open/login/appSetPassword":
                user = userByPhone(phone);
                if (r.get("password").isEmpty()) throw new Fail(400, "密码不能为空");
                if (!verifiedPhones.remove(phone)) throw new Fail(400, "请先验证手机号");
                user.addProperty("password", r.get("password"));
                return null;
            case "appUser/selectOne": return userView(me(r), null, true);
            case "appUser/appUpdate":
                user = me(r);
                fillUser(user, r);
                return userView(user, null, false);
            case "appUser/checkBindDevice": return bound(r.get("deviceSerial"));
            case "appUser/bindDevice": return bindDevice(r);
            case "open/securityDeviceRepair/repair":
                JsonObject device = owned("devices", "deviceId", r.get("deviceId"), "userId", r, "设备不存在");
                JsonObject repair = put(new JsonObject(), "repairId", newId("R"), "deviceId", s(device, "deviceId"), "userId", s(device, "userId"), "createTime", now());
                t("repairs").add(repair);
                return s(repair, "repairId");
            case "securityDeviceRechargeRecord/create": return createRecharge(r);
            case "securityDeviceRechargeRecord/page": return page(sorted(mine("recharges", "userId", r), "createTime"), r);
            case "deviceRecharge/wxPay/appPay":
                JsonObject rec = find("recharges", "rechargeRecordId", r.get("orderId"));
                if (rec == null || !s(rec, "userId").equals(s(me(r), "userId")) || i(rec, "rechargeRecordState") != 0) throw new Fail(400, "没有需要支付的订单");
                return prepay(s(rec, "rechargeRecordId"), s(rec, "rechargeRecordAmount"));
            case "mall/wxPay/appPay":
                JsonObject order = find("orders", "mallOrderId", r.get("orderId"));
                if (order == null || !s(order, "userId").equals(s(me(r), "userId")) || i(order, "mallOrderState") != 2) throw new Fail(400, "没有需要支付的订单");
                return prepay(s(order, "mallOrderNumber"), s(order, "mallOrderActualPayment"));
            case "securityAlarm/queryCountByuser":
                int today = 0;
                for (JsonObject a : alarms(me(r))) if (alarmTime(a).startsWith(LocalDate.now().toString())) today++;
                return today;
            case "securityAlarm/queryPageByuser": return page(alarms(me(r)), r);
            case "securityAlarm/getByUser":
                for (JsonObject a : alarms(me(r))) if (s(a, "alarmId").equals(r.get("id"))) return a;
                throw new Fail(404, "告警不存在");
            case "commodity/page":
                List<JsonObject> goods = new ArrayList<>();
                for (JsonObject c : t("commodities")) if (r.get("mallCommodityState").isEmpty() || r.get("mallCommodityState").equals(s(c, "mallCommodityState"))) goods.add(c);
                return page(goods, r);
            case "commodity/get": return need(find("commodities", "mallCommodityId", r.get("mallCommodityId")), "商品不存在");
            case "order/create": return createOrder(r);
            case "order/list":
                String states = "," + r.get("orderState").replace(" ", "") + ",";
                List<JsonObject> orders = new ArrayList<>();
                for (JsonObject o : sorted(mine("orders", "userId", r), "mallOrderCreateTime")) {
                    if (states.equals(",,") || states.contains("," + i(o, "mallOrderState") + ",")) orders.add(orderView(o));
                }
                return page(orders, r);
            case "order/get": return orderView(owned("orders", "mallOrderId", r.get("orderId"), "userId", r, "订单不存在"));
            case "order/cancel": return cancelOrder(r);
            case "order/confirm":
                order = owned("orders", "mallOrderId", r.get("orderId"), "userId", r, "订单不存在");
                if (i(order, "mallOrderState") < 3 || i(order, "mallOrderState") > 5) throw new Fail(400, "订单不是待收货状态");
                put(order, "mallOrderState", 1, "mallOrderCompletionTime", now());
                return null;
            case "mallRefund/create": return createRefund(r);
            case "mallRefund/page": return page(sorted(mine("refunds", "userId", r), "createTime"), r);
            case "mallRefund/get":
                JsonObject refund = owned("refunds", "refundId", r.get("id"), "userId", r, "退款单不存在");
                return put(new JsonObject(), "order", orderView(find("orders", "mallOrderId", s(refund, "orderId"))), "refund", refund);
            case "address/list": return mine("addresses", "mallUserId", r);
            case "address/getAddressDefault":
                for (JsonObject a : mine("addresses", "mallUserId", r)) if (i(a, "userAddressDefault") == 1) return a;
                return null;
            case "address/get": return owned("addresses", "userAddressId", r.get("userAddressId"), "mallUserId", r, "地址不存在");
            case "address/create": return saveAddress(r, true);
            case "address/update": return saveAddress(r, false);
            case "address/del":
                t("addresses").remove(owned("addresses", "userAddressId", r.get("userAddressId"), "mallUserId", r, "地址不存在"));
                return null;
            case "commonCity/allList": return t("cities");
            case "open/area/list": return areas(r.get("areaCity"), r.get("areaParentId"));
            case "open/dictionaryData/queryAllByDict": return where("dicts", "dictType", r.get("dictType"));
            case "open/dictionaryData/getRepairPhone": return need(find("dicts", "dictType", "repairPhone"), "未设置报修电话");
            case "open/commonCmsArticle/page": return page(sorted(t("articles"), "createTime"), r);
            case "open/commonCmsArticle/get": return need(find("articles", "articleId", r.get("articleId").isEmpty() ? r.get("id") : r.get("articleId")), "文章不存在");
            case "upload/img":
                if (r.file == null || r.file.length == 0) throw new Fail(400, "请选择图片");
                String ext = r.fileName != null && r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
                String file = "upload-" + newId("") + ext;
                Files.write(new File(uploads, file).toPath(), r.file);
                return "/Fire/files/" + file;
            default: throw new Fail(404, "接口不存在: " + name);
        }
    }

    // SMS codes and users

    private Object sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号输入有误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        sentCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    /** Checks and uses up the phone's SMS code; the phone may then register and set a password once. */
    private void checkCode(String phone, String code) {
        if (code.isEmpty()) throw new Fail(400, "验证码不能为空");
        if (!code.equals(smsCodes.get(phone))) throw new Fail(400, "验证码错误");
        smsCodes.remove(phone);
        verifiedPhones.add(phone);
    }

    private JsonObject userByPhone(String phone) {
        return need(find("users", "userTel", phone), "该手机号未注册");
    }

    private Object register(Req r) {
        String phone = r.get("phone");
        if (find("users", "userTel", phone) != null) throw new Fail(400, "该手机号已注册");
        if (!verifiedPhones.contains(phone)) throw new Fail(400, "请先验证手机号");
        JsonObject u = put(new JsonObject(), "userId", newId("U"), "userTel", phone, "password", "", "createTime", now());
        r.p.put("head", r.get("headImg"));
        fillUser(u, r);
        t("users").add(u);
        return userView(u, null, false);
    }

    private JsonObject login(JsonObject u) {
        String jwt = UUID.randomUUID().toString().replace("-", "");
        jwtUsers.put(jwt, s(u, "userId"));
        return userView(u, jwt, false);
    }

    /** The user the request's userId names; a jwt, when sent, must be one given to that user. */
    private JsonObject me(Req r) {
        String uid = r.get("userId");
        if (r.jwt != null && !r.jwt.isEmpty()) {
            String owner = jwtUsers.get(r.jwt);
            if (owner == null || !uid.isEmpty() && !uid.equals(owner)) throw new Fail(401, "登录已失效，请重新登录");
            uid = owner;
        }
        JsonObject u = find("users", "userId", uid);
        if (u == null) throw new Fail(401, "用户未登录");
        return u;
    }

    /** Name, city, the four address parts (matched to the city's areas for their ids) and head. */
    private void fillUser(JsonObject u, Req r) {
        String city = r.get("city");
        if (r.get("name").isEmpty()) throw new Fail(400, "用户名称不能为空");
        if (find("cities", "cityId", city) == null) throw new Fail(400, "所在城市不存在");
        put(u, "userName", r.get("name"), "userCity", city, "userCityName", cityName(city));
        String[] parts = {r.get("areaEstate"), r.get("areaBuilding"), r.get("areaUnit"), r.get("areaRoom")};
        String[] ids = {"areaId", "buildingId", "cellId", "roomId"};
        String parent = "0";
        for (int i = 0; i < 4; i++) {
            String id = "";
            for (JsonObject a : areas(city, parent)) if (s(a, "areaName").equals(parts[i])) id = s(a, "areaId");
            u.addProperty(ids[i], id);
            parent = id.isEmpty() ? "-" : id;
        }
        u.addProperty("userAreaName", String.join("/", parts));
        if (!r.get("head").isEmpty()) u.addProperty("userHeadimgurl", r.get("head"));
    }

    private JsonObject userView(JsonObject u, String jwt, boolean devices) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.addProperty("setPassword", !s(u, "password").isEmpty());
        if (jwt != null) v.addProperty("jwt", jwt);
        if (devices) {
            List<JsonObject> list = where("devices", "userId", s(u, "userId"));
            int normal = 0, alarm = 0;
            for (JsonObject d : list) {
                if (s(d, "deviceState").equals("在线")) normal++;
                if (s(d, "deviceState").equals("告警")) alarm++;
            }
            put(v, "deviceList", list, "userDevice", list.size(), "userDeviceNormal", normal, "userDeviceAlarm", alarm);
        }
        return v;
    }

    // Devices, recharges, payments, alarms

    private boolean bound(String serial) {
        JsonObject d = find("devices", "deviceSerial", serial);
        return d != null && !s(d, "userId").isEmpty();
    }

    private Object bindDevice(Req r) {
        JsonObject u = me(r);
        String serial = r.get("deviceSerial");
        if (serial.isEmpty() || r.get("deviceSim").isEmpty()) throw new Fail(400, "设备序列号和通讯卡号不能为空");
        if (bound(serial)) throw new Fail(400, "该设备已经绑定");
        if (find("cities", "cityId", r.get("city")) == null) throw new Fail(400, "所在城市不存在");
        JsonObject d = find("devices", "deviceSerial", serial);
        if (d == null) {
            // A serial the server has not seen gets the seed's new-device template.
            d = config.getAsJsonObject("newDevice").deepCopy();
            String expire = LocalDateTime.now().plusDays(d.remove("days").getAsInt()).format(TIME);
            t("devices").add(put(d, "deviceId", newId("D"), "deviceSerial", serial, "deviceExpireDate", expire));
        }
        return put(d, "userId", s(u, "userId"), "deviceSim", r.get("deviceSim"), "deviceName", r.get("deviceName"), "deviceFrom", r.get("deviceFrom"),
                "deviceCity", r.get("city"), "deviceAddress", cityName(r.get("city")) + r.get("area"), "deviceBindTime", now());
    }

    /** An unpaid recharge record of the device's rental. */
    private Object createRecharge(Req r) {
        JsonObject d = owned("devices", "deviceId", r.get("deviceId"), "userId", r, "设备不存在");
        JsonObject rec = put(new JsonObject(), "rechargeRecordId", newId("C"), "deviceId", s(d, "deviceId"), "userId", s(d, "userId"),
                "deviceName", s(d, "deviceName"), "deviceSim", s(d, "deviceSim"), "rechargeRecordAmount", money(new BigDecimal(s(d, "deviceRental"))),
                "rechargeRecordState", 0, "createTime", now());
        t("recharges").add(rec);
        return rec;
    }

    /** The fields of a WeChat app payment; paying itself is the billing stand-in's (never paid here). */
    private JsonObject prepay(String orderNo, String amount) throws Exception {
        // The prepayid is made up here rather than got from WeChat Pay's unified order, and the
        // sign is an MD5 of this object's JSON text rather than WeChat's signature over the sorted
        // key=value pairs with the merchant key, so WeChat would refuse this payment.
        JsonObject p = put(new JsonObject(), "appid", s(config, "appid"), "partnerid", s(config, "partnerid"),
                "prepayid", "wx" + now().replaceAll("\\D", "") + newId(""), "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "orderNo", orderNo, "amount", amount);
        byte[] digest = MessageDigest.getInstance("MD5").digest(p.toString().getBytes(StandardCharsets.UTF_8));
        return put(p, "sign", String.format("%032X", new BigInteger(1, digest)));
    }

    private static String alarmTime(JsonObject a) {
        String type = s(a, "msgType");
        return s(a, type.equals("980004") || type.equals("980005") ? "faultTime" : type.equals("980006") ? "deviceUpdatetime" : "alarmTime");
    }

    /** The alarms of the user's devices, newest first, with each device's current fields. */
    private List<JsonObject> alarms(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : t("alarms")) {
            JsonObject d = find("devices", "deviceId", s(a, "deviceId"));
            if (d == null || !s(d, "userId").equals(s(u, "userId"))) continue;
            list.add(put(a.deepCopy(), "deviceType", s(d, "deviceType"), "deviceName", s(d, "deviceName"), "deviceModel", s(d, "deviceModel"),
                    "deviceSerial", s(d, "deviceSerial"), "deviceArea", s(d, "deviceAddress")));
        }
        list.sort(Comparator.comparing(FireServer::alarmTime).reversed());
        return list;
    }

    // Shop: orders and refunds

    /** The price one item sells at: the activity price when its flag is 1. */
    private static BigDecimal unitPrice(JsonObject c) {
        return new BigDecimal(s(c, i(c, "mallCommodityOpenActivityPrice") == 1 ? "mallCommodityActivityPrice" : "mallCommodityPrice"));
    }

    /** An unpaid order (state 2) of lines [{commodityId, number or count}]; takes the stock when asked. */
    private JsonObject makeOrder(String orderId, JsonObject u, JsonObject address, JsonArray lines, String time, boolean takeStock) {
        if (address == null || !s(address, "mallUserId").equals(s(u, "userId"))) throw new Fail(400, "收货地址不存在");
        if (lines == null || lines.size() == 0) throw new Fail(400, "请选择商品");
        JsonObject o = put(new JsonObject(), "mallOrderId", orderId, "userId", s(u, "userId"), "mallOrderNumber", "NO" + time.replaceAll("\\D", "") + orderId.substring(1),
                "mallOrderState", 2, "mallOrderCreateTime", time, "mallOrderPaymentMethod", "1", "mallOrderReceiverId", s(address, "userAddressId"),
                "mallOrderReceiverName", s(address, "userAddressName"), "mallOrderReceiverPhone", s(address, "userAddressPhone"),
                "mallOrderReceiverAddressProvince", s(address, "userAddressProvince"), "mallOrderReceiverAddressCity", s(address, "userAddressCity"),
                "mallOrderReceiverAddressArea", s(address, "userAddressArea"), "mallOrderReceiverAddressDetail", s(address, "userAddressDetail"));
        JsonArray details = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject c = find("commodities", "mallCommodityId", s(line, "commodityId"));
            int n = i(line, line.has("number") ? "number" : "count");
            if (c == null || i(c, "mallCommodityState") != 1) throw new Fail(400, "商品不存在或已下架");
            if (n <= 0) throw new Fail(400, "商品数量有误");
            if (takeStock && i(c, "mallCommodityStock") < n) throw new Fail(400, s(c, "mallCommodityName") + " 库存不足");
            BigDecimal lineTotal = unitPrice(c).multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.HALF_UP);
            details.add(put(c.deepCopy(), "mallCommodityPrice", new BigDecimal(s(c, "mallCommodityPrice")),
                    "mallCommodityActivityPrice", new BigDecimal(s(c, "mallCommodityActivityPrice")), "orderDetailId", orderId + "-" + (details.size() + 1),
                    "mallOrderId", orderId, "orderDetailCount", n, "orderDetailTotalPrice", lineTotal));
            total = total.add(lineTotal);
            put(o, "mallShopId", s(c, "mallShopId"), "shopName", s(c, "mallShopName"));
        }
        if (takeStock) for (JsonElement d : details) stock(d.getAsJsonObject(), -1);
        return put(o, "lines", details, "mallOrderTotalPrice", money(total), "mallOrderPriceAfterChange", money(total), "mallOrderActualPayment", money(total));
    }

    /** Takes (sign -1) or gives back (sign 1) an order line's count from its goods' stock. */
    private void stock(JsonObject line, int sign) {
        JsonObject c = find("commodities", "mallCommodityId", s(line, "mallCommodityId"));
        int n = sign * i(line, "orderDetailCount");
        if (c != null) put(c, "mallCommodityStock", i(c, "mallCommodityStock") + n, "mallCommoditySalesVolume", i(c, "mallCommoditySalesVolume") - n);
    }

    private Object createOrder(Req r) {
        JsonObject u = me(r);
        JsonArray lines;
        try {
            lines = new JsonParser().parse(r.get("commodityData")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(400, "商品数据有误");
        }
        JsonObject o = makeOrder(newId("O"), u, find("addresses", "userAddressId", r.get("addressId")), lines, now(), true);
        t("orders").add(o);
        return orderView(o);
    }

    /** An order as the app reads it: its lines both as a list and as the orderDetailJson text. */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonArray lines = (JsonArray) v.remove("lines");
        int refunds = 0;
        for (JsonObject f : where("refunds", "orderId", s(o, "mallOrderId"))) if (i(f, "refundState") != 4) refunds++;
        put(v, "refundCount", refunds, "orderDetailJson", lines.toString());
        for (JsonElement e : lines) {
            for (String k : new String[]{"mallOrderNumber", "mallOrderState", "mallOrderCreateTime", "mallOrderCancelTime"}) e.getAsJsonObject().add(k, v.get(k));
        }
        return put(v, "orderDetail", lines);
    }

    private Object cancelOrder(Req r) {
        JsonObject o = owned("orders", "mallOrderId", r.get("orderId"), "userId", r, "订单不存在");
        if (i(o, "mallOrderState") != 2) throw new Fail(400, "只有待付款的订单可以取消");
        put(o, "mallOrderState", 0, "mallOrderCancelTime", now());
        for (JsonElement e : o.getAsJsonArray("lines")) stock(e.getAsJsonObject(), 1);
        return null;
    }

    /** A refund of a paid order: its first line's goods and count, the whole order's price. */
    private JsonObject makeRefund(JsonObject o, String time) {
        JsonObject line = o.getAsJsonArray("lines").get(0).getAsJsonObject();
        JsonObject f = put(new JsonObject(), "refundId", newId("F"), "orderId", s(o, "mallOrderId"), "userId", s(o, "userId"), "refundState", 1,
                "refundType", 1, "refundPrice", s(o, "mallOrderActualPayment"), "commodityPrice", money(unitPrice(line)),
                "orderDetailTotalPrice", money(line.get("orderDetailTotalPrice").getAsBigDecimal()), "mallOrderNumber", s(o, "mallOrderNumber"),
                "mallOrderPaymentMethod", i(o, "mallOrderPaymentMethod"), "mallOrderReceiverName", s(o, "mallOrderReceiverName"),
                "shopName", s(o, "shopName"), "createBy", s(o, "userId"), "createTime", time, "updateTime", time);
        for (String k : new String[]{"orderDetailId", "orderDetailCount", "mallCommodityName", "mallCommodityBanner", "mallCommodityUnit",
                "commodityClassId", "commodityClassName"}) {
            f.add(k, line.get(k));
        }
        return f;
    }

    private Object createRefund(Req r) {
        JsonObject o = owned("orders", "mallOrderId", r.get("orderId"), "userId", r, "订单不存在");
        if (i(o, "mallOrderState") < 3 || i(o, "mallOrderState") > 5) throw new Fail(400, "该订单不能申请退款");
        if (i(orderView(o), "refundCount") > 0) throw new Fail(400, "该订单已申请退款");
        JsonObject f = makeRefund(o, now());
        if (!r.get("refundState").isEmpty()) f.addProperty("refundState", Integer.parseInt(r.get("refundState")));
        t("refunds").add(f);
        return f;
    }

    // Addresses and places

    /** Create, or update only the fields sent; one default address per user. */
    private Object saveAddress(Req r, boolean create) {
        JsonObject u = me(r);
        JsonObject a;
        if (create) {
            for (String k : ADDRESS_FIELDS) if (r.get(k).isEmpty() && !k.equals("userAddressArea")) throw new Fail(400, "收货地址信息不完整");
            a = put(new JsonObject(), "userAddressId", newId("A"), "mallUserId", s(u, "userId"), "userAddressCreateTime", now(), "userAddressDefault", 0);
            t("addresses").add(a);
        } else {
            a = owned("addresses", "userAddressId", r.get("userAddressId"), "mallUserId", r, "地址不存在");
        }
        for (String k : ADDRESS_FIELDS) if (r.p.containsKey(k)) a.addProperty(k, r.get(k));
        if (r.p.containsKey("userAddressDefault")) {
            boolean def = "1".equals(r.get("userAddressDefault"));
            if (def) for (JsonObject other : where("addresses", "mallUserId", s(u, "userId"))) other.addProperty("userAddressDefault", 0);
            a.addProperty("userAddressDefault", def ? 1 : 0);
        }
        return put(a, "userAddressUpdateTime", now());
    }

    /** Province, city and area names of a city id, joined: what the app's city picker shows. */
    private String cityName(String cityId) {
        JsonObject c = find("cities", "cityId", cityId);
        return c == null ? "" : cityName(s(c, "cityParentId")) + s(c, "cityName");
    }

    private List<JsonObject> areas(String city, String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : where("areas", "areaCity", city)) if (s(a, "areaParentId").equals(parent)) list.add(a);
        return list;
    }

    // ---- data helpers ----

    private List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : t(table)) if (!value.isEmpty() && value.equals(s(o, key))) return o;
        return null;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : t(table)) if (!value.isEmpty() && value.equals(s(o, key))) list.add(o);
        return list;
    }

    /** The rows of the request's user (ownerKey holds the user id). */
    private List<JsonObject> mine(String table, String ownerKey, Req r) {
        return where(table, ownerKey, s(me(r), "userId"));
    }

    /** The row with that id when it is the request's user's; else an "unknown id" failure. */
    private JsonObject owned(String table, String key, String id, String ownerKey, Req r, String msg) {
        JsonObject o = find(table, key, id);
        if (o == null || !s(o, ownerKey).equals(s(me(r), "userId"))) throw new Fail(404, msg);
        return o;
    }

    private static JsonObject need(JsonObject o, String msg) {
        if (o == null) throw new Fail(404, msg);
        return o;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String timeKey) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparing((JsonObject o) -> s(o, timeKey)).reversed());
        return copy;
    }

    /** One page {"page","size","total","values"}: page from page or pageNum, size from limit or pageSize. */
    private JsonObject page(List<JsonObject> all, Req r) {
        int page = Math.max(1, num(r.get("page").isEmpty() ? r.get("pageNum") : r.get("page"), 1));
        int size = Math.max(1, num(r.get("limit").isEmpty() ? r.get("pageSize") : r.get("limit"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return put(new JsonObject(), "page", page, "size", size, "total", all.size(), "values", all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Sets key/value pairs on o (values turned to JSON) and returns o. */
    private JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : gson.toJsonTree(kv[k + 1]));
        return o;
    }

    private static JsonObject copy(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : new BigDecimal(v).intValue();
    }

    private String newId(String prefix) {
        return prefix + (++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Seed times may be written "@N HH:mm:ss": N days from today (negative: past) at that time. */
    private static JsonObject dates(JsonObject o) {
        Pattern p = Pattern.compile("@(-?\\d+) (\\d\\d:\\d\\d:\\d\\d)");
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) dates(v.getAsJsonObject());
            Matcher m = p.matcher(v.isJsonPrimitive() ? v.getAsString() : "");
            if (m.matches()) e.setValue(new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(m.group(1))) + " " + m.group(2)));
        }
        return o;
    }
}
