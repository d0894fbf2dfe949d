/*
 * Stand-in for the app's backend servers (main API, transcription, AI stream, upload, attribution):
 * a small in-memory HTTP server on 127.0.0.1, started by the tests and the start command. It answers the
 * main API (POST mix/api.php?c=NNNN, DES-encrypted JSON), transcription (tuiwen/tts/api/c=NNNN), the AI
 * text stream (ai/stream/KIND), uploads and their files, link media, QR images, logout and attribution
 * events (ad/event). Billing answers unpaid; only test code may mark a user paid.
 */
package com.lanvibex.stubserver;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request is routed by path in handle. The main API and transcription read a body that is
 * either plain JSON or DES text keyed by the c code; the main API encrypts its whole reply, while
 * transcription encrypts only the inner data. Users, files, links, QR texts and tasks stay in
 * concurrent maps for the life of the server, and api and the stream quota check hold the server's
 * lock. Call start before use; stop clears api.base and api.trans.base only while they still point
 * here.
 */
public final class ApiStubServer {
    /** Products (c=1041), coupons (c=1076) and gray-control settings (c=1017). */
    static final String DATA = """
            {"product":[
              {"productId":"vip_month","productType":"1","title":"月度会员","price":"30.00","promotionPrice":"18.00","quantity":"1"},
              {"productId":"vip_year","productType":"2","title":"年度会员","price":"198.00","promotionPrice":"98.00","quantity":"1"},
              {"productId":"vip_forever","productType":"3","title":"永久会员","price":"398.00","promotionPrice":"198.00","quantity":"1"}],
             "coupo":[{"appid":"aitcq","desc":"新人优惠券","endtime":"2099-12-31 23:59:59","id":"1","price":"5","valid":"1"}],
             "gray":{"getRecordTransType":"1","getRecognizerAppId":"1000000","getRecognizerSecretId":"stub-secret-id",
                     "getRecognizerSecretKey":"stub-secret-key","customerService":"1:umeng","equityPicUrl":""}}
            """;
    private static final int FREE_STREAMS = 3;
    private static final List<String> BLOCKED = List.of("赌博", "毒品", "枪支");
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>，。]+");
    private static final Pattern MEDIA = Pattern.compile("(?i).*\\.(mp3|wav|m4a|aac|amr|ogg|flac|mp4|mov|m4v|flv|3gp)$");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    static final class User {
        final String userid, key;
        final JsonObject info;
        final List<JsonObject> orders = new ArrayList<>(), bills = new ArrayList<>();
        String vipEnd;
        int streams;
        User(String userid, String key, JsonObject info) { this.userid = userid; this.key = key; this.info = info; }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject data = JsonParser.parseString(DATA).getAsJsonObject();
    final Map<String, User> usersByKey = new ConcurrentHashMap<>(), usersById = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> links = new ConcurrentHashMap<>(), qrTexts = new ConcurrentHashMap<>();
    private final Map<String, String[]> tasks = new ConcurrentHashMap<>(); // taskId -> {media url, polls}
    private final List<JsonObject> complaints = new CopyOnWriteArrayList<>(), events = new CopyOnWriteArrayList<>();
    private final AtomicInteger seq = new AtomicInteger(10000);
    private final SecureRandom random = new SecureRandom();

    private ApiStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts a server on a free port and points the app's api.base and api.trans.base at it. */
    public static ApiStubServer start() throws IOException {
        ApiStubServer s = new ApiStubServer();
        s.server.start();
        System.setProperty("api.base", s.base);
        System.setProperty("api.trans.base", s.base);
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (base.equals(System.getProperty("api.base"))) System.clearProperty("api.base");
        if (base.equals(System.getProperty("api.trans.base"))) System.clearProperty("api.trans.base");
    }

    public String base() { return base; }

    /** Complaints received through SendAdvice (c=1112): param plus userid. */
    public List<JsonObject> complaints() { return List.copyOf(complaints); }

    /** Attribution events received on POST ad/event. */
    public List<JsonObject> events() { return List.copyOf(events); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, UTF_8);
            if (path.equals("/mix/api.php")) {
                String c = find("(?:^|&)c=(\\d+)", query);
                send(ex, 200, "application/json", des(true, "my" + c + "aitcq", api(c, decode("my" + c + "aitcq", body)).toString()));
            } else if (path.startsWith("/tuiwen/tts/api/")) {
                send(ex, 200, "application/json", trans(find("c=(\\d+)", path), body).toString());
            } else if (path.startsWith("/ai/stream/")) {
                stream(ex, path.substring(11), JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("/ad/event")) {
                events.add(JsonParser.parseString(body).getAsJsonObject());
                send(ex, 200, "application/json", "{\"status\":\"0\"}");
            } else if (path.equals("/upload")) {
                upload(ex, find("(?:^|&)name=([^&]*)", query), raw);
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                String name = path.substring(7), type = URLConnection.guessContentTypeFromName(name);
                send(ex, 200, type == null ? "application/octet-stream" : type, files.get(name));
            } else if (path.startsWith("/media/") && links.containsKey(path.substring(7))) {
                send(ex, 200, "audio/wav", wav());
            } else if (path.startsWith("/qr/") && qrTexts.containsKey(path.substring(4))) {
                send(ex, 200, "image/png", qr(qrTexts.get(path.substring(4))));
            } else if (path.equals("/user/logout/json")) {
                send(ex, 200, "application/json", "{\"data\":null,\"errorCode\":0,\"errorMsg\":\"\"}");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            // A 500 is sent only when no status has gone out yet; after the headers, the exception
            // just closes the exchange.
            if (ex.getResponseCode() == -1) send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private synchronized JsonObject api(String c, String text) throws Exception {
        JsonObject req = JsonParser.parseString(text).getAsJsonObject(), p = obj(req, "param"), b = obj(req, "base");
        User u = usersById.get(str(b, "userid"));
        switch (c) {
            case "1057": { // SendAuthCode
                if (str(p, "telephone").isEmpty()) return fail("请输入手机号");
                // The code is returned in the response itself and login never checks it, so any
                // code is accepted.
                return ok("验证码已发送", "authcode", String.format("%06d", random.nextInt(1_000_000)));
            }
            case "1017": { // GrayControl
                JsonObject r = ok("");
                obj(data, "gray").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
                return r;
            }
            case "1090": return login(p, b);
            case "1092": { // AliGetPhoneNum: a token carrying a phone number maps to it, any other to a stable number
                String token = str(p, "accessToken");
                if (token.isEmpty()) return fail("accessToken无效");
                Matcher m = PHONE.matcher(token);
                // Example: a token containing 13812345678 maps to that number. A token without
                // such digits maps to 139 plus eight digits taken from its hash, so the same token
                // always gives the same phone.
                return ok("", "telephone", m.find() ? m.group() : String.format("139%08d", Math.floorMod(token.hashCode(), 100_000_000)));
            }
            case "1037": { // UserUnregister
                User gone = u != null ? u : usersByKey.get(userKey(p));
                if (gone == null) return fail("用户不存在");
                usersByKey.remove(gone.key);
                usersById.remove(gone.userid);
                return ok("注销成功");
            }
            case "1041": return ok("", "product", data.get("product").deepCopy()); // QueryProductInfo
            case "1076": return ok("", "coupo", data.get("coupo").deepCopy()); // CouponInfo
            case "1043": return ok(""); // ConsumeCoins
            case "1078": return videoParse(str(p, "url"));
            case "1153": { // CreateQyQrCode
                String id = "qr" + seq.incrementAndGet() + ".png";
                qrTexts.put(id, str(p, "remarkState"));
                return ok("", "data", json("qr_code", base + "qr/" + id, "expire_in", 600, "expire_time", System.currentTimeMillis() + 600_000L));
            }
            case "1112": { // SendAdvice
                if (str(p, "advice").isEmpty()) return fail("请填写反馈内容");
                JsonObject advice = p.deepCopy();
                advice.addProperty("userid", str(b, "userid"));
                complaints.add(advice);
                return ok("提交成功");
            }
        }
        if (u == null) return fail("用户id不存在");
        switch (c) {
            case "1030": { // GetBills: paid orders only
                JsonArray history = new JsonArray();
                u.bills.forEach(history::add);
                return ok("", "history", history);
            }
            case "1042": return ok("", "vipStatus", u.vipEnd != null ? 1 : 0, "vipendtime", u.vipEnd != null ? u.vipEnd : ""); // GetPaymentInfo
            case "1039": case "1144": return order(u, p, c.equals("1039"));
        }
        return fail("未知接口 c=" + c);
    }

    private JsonObject login(JsonObject p, JsonObject b) {
        String key = userKey(p);
        if (key.endsWith(":")) return fail("登录信息不完整");
        User u = usersByKey.get(key);
        boolean first = u == null;
        if (first) {
            String id = String.valueOf(seq.incrementAndGet());
            JsonObject info = json("userid", id, "sid", "", "deviceId", str(b, "deviceid"), "uuid", UUID.randomUUID().toString(),
                    "authType", str(p, "authtype"), "authName", str(p, "authname"), "authPassword", str(p, "authpassword"),
                    "authUnionid", str(p, "authunionid"), "usersign", "");
            for (String f : new String[]{"name", "sex", "qq", "weixin", "telephone", "email", "photo"}) info.addProperty(f, str(p, f));
            u = new User(id, key, info);
            usersByKey.put(key, u);
            usersById.put(u.userid, u);
        }
        JsonObject r = ok("登录成功");
        u.info.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        r.addProperty("isFirstLogin", first);
        return r;
    }

    /** One user per phone (SMS) or per union id (else the auth name) of an auth type. */
    private static String userKey(JsonObject p) {
        String type = str(p, "authtype"), union = str(p, "authunionid");
        return type + ":" + (type.equals("SMS") || union.isEmpty() ? str(p, "authname") : union);
    }

    private JsonObject order(User u, JsonObject p, boolean wx) throws Exception {
        String productId = str(p, "productName"), tradeno = "T" + System.currentTimeMillis() + seq.incrementAndGet();
        JsonObject product = null;
        for (JsonElement e : data.getAsJsonArray("product"))
            if (str(e.getAsJsonObject(), "productId").equals(productId)) product = e.getAsJsonObject();
        if (product == null) return fail("商品不存在");
        u.orders.add(json("userid", u.userid, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "fee", str(p, "fee"), "tradeno", tradeno, "description", str(product, "title") + (wx ? "（微信支付）" : "（支付宝）"),
                "type", str(p, "type"), "lvl", str(product, "productType"), "name", productId));
        // The Alipay orderInfo carries no signature, and the WeChat sign below is only an MD5 of
        // the trade number, nonce and timestamp. Orders stay in u.orders; nothing in this server
        // moves them to bills.
        if (!wx) return ok("", "orderInfo", "app_id=stub&out_trade_no=" + tradeno + "&total_amount=" + str(p, "fee") + "&subject=" + str(product, "title"));
        String nonce = HexFormat.of().formatHex(random.generateSeed(8)), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest((tradeno + nonce + ts).getBytes(UTF_8)));
        return ok("", "partnerid", "stub-partner", "prepayid", "wx" + tradeno, "noncestr", nonce, "timestamp", ts, "packagevalue", "Sign=WXPay", "sign", sign);
    }

    /** c=1078: the link's own URL when it names media, else a WAV this server serves for it. */
    private JsonObject videoParse(String text) {
        Matcher m = URL.matcher(text);
        if (!m.find()) return json("code", 400, "msg", "未识别到链接");
        String link = m.group();
        // Links that end in a media extension (query and fragment ignored) or that point at this
        // server pass through unchanged. Any other link is mapped to a generated WAV id served
        // under media/.
        if (!MEDIA.matcher(link.replaceAll("[?#].*", "")).matches() && !link.startsWith(base)) {
            String id = "link" + seq.incrementAndGet() + ".wav";
            links.put(id, link);
            link = base + "media/" + id;
        }
        return json("code", 200, "msg", "ok", "data", json("url", link));
    }

    /** Transcription: submit (c=1054) gives a task id, a poll (c=1053) answers the text on its second call. */
    private JsonObject trans(String c, String body) throws Exception {
        String key = "sqx" + c + "aitcq";
        JsonObject p = obj(JsonParser.parseString(decode(key, body)).getAsJsonObject(), "param"), inner;
        if (c.equals("1054")) {
            String media = str(p, "videoPath");
            if (media.isEmpty()) return error("videoPath为空");
            String taskId = "task" + seq.incrementAndGet();
            tasks.put(taskId, new String[]{media, "0"});
            inner = json("taskId", taskId);
        } else if (c.equals("1053")) {
            String[] task = tasks.get(str(p, "taskId"));
            if (task == null) return error("任务不存在");
            synchronized (task) {
                task[1] = String.valueOf(Integer.parseInt(task[1]) + 1);
                // The first poll answers status 1 and every later poll status 2. The result
                // describes the file (its name, its size and, for a WAV, its length) rather than
                // transcribing any speech.
                inner = task[1].equals("1") ? json("status", "1") : json("status", "2", "result", describe(task[0]));
            }
        } else {
            return error("未知接口 c=" + c);
        }
        return json("code", "200", "data", des(true, key, inner.toString()));
    }

    private String describe(String url) {
        String name = url.replaceAll("[?#].*", "").replaceAll(".*/", "");
        byte[] bytes = url.startsWith(base + "files/") ? files.get(name) : url.startsWith(base + "media/") && links.containsKey(name) ? wav() : null;
        StringBuilder s = new StringBuilder("音频文件").append(name);
        if (links.containsKey(name)) s.append("（来自链接 ").append(links.get(name)).append("）");
        if (bytes != null) {
            s.append("，大小").append(bytes.length).append("字节");
            ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // The length assumes a 44-byte header and reads the byte rate at offset 28. The served
            // tone has 16,000 data bytes at 16,000 bytes/s, so it reports 1.0 s.
            if (bytes.length > 44 && new String(bytes, 0, 4, UTF_8).equals("RIFF") && new String(bytes, 8, 4, UTF_8).equals("WAVE") && bb.getInt(28) > 0)
                s.append(String.format("，时长%.1f秒", (bytes.length - 44) / (double) bb.getInt(28)));
        }
        return s.append("。").toString();
    }

    /**
     * AI stream: the answer text in chunks; 3 free streams for a non-VIP user. A request whose fields hold a
     * blocked word is refused with HTTP 400 and {"reason", "originalStr": [the words], "content"}.
     */
    private void stream(HttpExchange ex, String kind, JsonObject req) throws IOException {
        User u = usersById.get(str(req, "userid").isEmpty() ? str(obj(req, "base"), "userid") : str(req, "userid"));
        List<String> parts = new ArrayList<>();
        if (req.get("conditions") instanceof JsonArray a) a.forEach(e -> { if (!e.isJsonNull() && !e.getAsString().isBlank()) parts.add(e.getAsString()); });
        if (!str(req, "content").isBlank()) parts.add(str(req, "content"));
        JsonArray blocked = new JsonArray();
        BLOCKED.stream().filter(w -> parts.stream().anyMatch(p -> p.contains(w))).forEach(blocked::add);
        // A blocked word is refused only for a known user; an unknown user falls through to the
        // 401 event.
        if (u != null && !blocked.isEmpty()) {
            send(ex, 400, "application/json", json("reason", "敏感词拦截", "originalStr", blocked, "content", "您输入的内容不符合规范，请修改后重试。").toString());
            return;
        }
        List<String> out = new ArrayList<>();
        synchronized (this) {
            // These refusals still come back as HTTP 200 events, with the code inside. Free users
            // get three streams and the fourth answers code 400; the count also grows for VIP
            // users but is never checked for them.
            if (u == null) out.add("{\"code\":401,\"message\":\"用户id不存在\"}");
            else if (u.vipEnd == null && u.streams >= FREE_STREAMS) out.add("{\"code\":400,\"message\":\"次数已用完\"}");
            else u.streams++;
        }
        if (out.isEmpty()) {
            String topic = parts.isEmpty() ? "日常分享" : String.join("，", parts);
            String text = kind.startsWith("pseudo") ? "换个说法：" + topic + "。" : "关于「" + topic + "」：" + topic + "，值得和大家分享。";
            // Example: a 20-character text is sent as three events of 8, 8 and 4 characters.
            for (int i = 0; i < text.length(); i += 8) {
                out.add(json("code", 200, "answer", text.substring(i, Math.min(text.length(), i + 8))).toString());
            }
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        for (String event : out) {
            os.write(("data: " + event + "\n\n").getBytes(UTF_8));
            os.flush();
        }
    }

    private void upload(HttpExchange ex, String rawName, byte[] bytes) throws IOException {
        String name = URLDecoder.decode(rawName, UTF_8);
        // An empty name or one with a slash is refused with an error, and a repeated name replaces
        // the earlier file.
        if (!name.isEmpty() && !name.contains("/")) files.put(name, bytes);
        send(ex, 200, "application/json", (files.containsKey(name) ? json("code", "200", "url", base + "files/" + name) : error("name无效")).toString());
    }

    /** One second of a 440 Hz tone, 8 kHz 16-bit mono. */
    private static byte[] wav() {
        int rate = 8000, n = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes(UTF_8)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text.isEmpty() ? " " : text, BarcodeFormat.QR_CODE, 240, 240, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Des4Util's scheme: DES/ECB/PKCS5Padding, key = first 8 bytes of the key string, Base64. */
    static String des(boolean encrypt, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8))));
        return encrypt ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)))
                : new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), UTF_8);
    }

    /** An encrypted body, or plain JSON. */
    private static String decode(String key, String body) throws Exception {
        return body.trim().startsWith("{") ? body : des(false, key, body.trim());
    }

    /** A JSON object from name, value pairs. */
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
                    : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject ok(String desc, Object... kv) {
        JsonObject r = json(kv);
        r.addProperty("status", "0");
        r.addProperty("descinfo", desc);
        return r;
    }

    private static JsonObject fail(String desc) {
        return json("status", "1", "descinfo", desc);
    }

    private static JsonObject error(String message) {
        return json("code", "500", "message", message);
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o != null && o.get(name) instanceof JsonObject j ? j : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : "";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") || type.startsWith("text") ? type + "; charset=utf-8" : type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
