// Stands in for the platform server (the game's and sign-in server, not rebuilt): a plain HTTP server on loopback.
package platformserver;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Answers every path of the platform protocol (POST, form-encoded) from what it is sent and what it keeps in memory.
 * Each answer is JSON {"code","msg","data"} with HTTP 200; code 401 = token refused, 403 = bad sign, 1000 = a missing
 * or bad parameter, 1001 = wrong password, 1002 = wrong email code, 1003 = deleted account, 1004 = id bound to another
 * user, 1005 = another inviter already bound, 1006 = no such order, 1007 = order already paid. An unknown path is
 * answered code 404 with HTTP 404. GET /center is the user-centre page.
 */
public final class PlatformServer {
    private static final Gson GSON = new Gson();
    private static final List<String> THIRD_TYPES = Arrays.asList("LOGIN_GOOGLE", "LOGIN_FACEBOOK", "LOGIN_VK");

    /** Scene -> ad unit, handed out by {@code init}. */
    public Map<String, String> rewardedAdIds = new LinkedHashMap<>();
    public Map<String, String> interstitialAdIds = new LinkedHashMap<>();
    /** The ways to bind that {@code bind_list} lists and {@code bind} accepts. */
    public List<String> bindWays = new ArrayList<>(Arrays.asList("LOGIN_GOOGLE", "LOGIN_FACEBOOK", "LOGIN_VK", "LOGIN_EMAIL"));
    /** The key signs are checked with; null = signs are not checked. */
    public String appKey;
    /** Every request received, in order: its params plus "path". */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /**
     * Accounts, tokens, codes and orders live only in these maps and are gone when the process
     * ends, where a real platform server keeps its users across restarts.
     */
    private final Map<String, Account> accounts = new HashMap<>();     // account name -> account
    private final Set<String> deletedNames = new HashSet<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> thirdIds = new HashMap<>();     // "LOGIN_GOOGLE:id" -> account
    private final Map<String, Account> emails = new HashMap<>();
    private final Map<String, Account> visitors = new HashMap<>();     // visitor_key -> account
    private final Map<String, String> pendingCodes = new HashMap<>();  // email -> code not used yet
    private final Map<String, String> sentCodes = new HashMap<>();     // email -> last code sent
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private int nextUserId = 100001;
    private int nextOrder = 1;

    private static final class Account {
        String userId, name, password, regChannelId, inviteId, lastToken;
        String email = "", alias = "";
        final Map<String, String> thirds = new HashMap<>();
    }

    /** A refused call: answered with this code and message. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private PlatformServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on loopback; port 0 = any free port. */
    public static PlatformServer start(int port) {
        try {
            PlatformServer server = new PlatformServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("platform server could not start", e);
        }
    }

    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> request : requests) {
                if (path.equals(request.get("path"))) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The last code sent to this email, or null. */
    public synchronized String emailCode(String email) {
        return sentCodes.get(email);
    }

    /** The order's params plus order_id, user_id, status ("created" / "paid"), or null. */
    public synchronized Map<String, String> order(String orderId) {
        Map<String, String> order = orders.get(orderId);
        return order == null ? null : new LinkedHashMap<>(order);
    }

    /** The user JSON fields of a living account (token = the last one issued), or null. */
    public synchronized Map<String, Object> account(String account) {
        Account a = accounts.get(account);
        return a == null ? null : userJson(a, a.lastToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Map<String, String> record = new LinkedHashMap<>(params);
            record.put("path", path);
            requests.add(record);
            if (path.equals("center")) {
                send(exchange, 200, "text/html", centerPage(params.get("token")));
            } else {
                int status = 200;
                String json;
                try {
                    synchronized (this) {
                        checkSign(params);
                        json = answer(0, "ok", dispatch(path, params));
                    }
                } catch (Refusal r) {
                    status = r.code == 404 ? 404 : 200;
                    json = answer(r.code, r.getMessage(), null);
                }
                send(exchange, status, "application/json", json);
            }
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "init":
                return map("float_url", url() + "/center", "rewarded_ad_ids", rewardedAdIds,
                        "interstitial_ad_ids", interstitialAdIds);
            case "login":
                return issue(login(p));
            case "register":
                return issue(register(p));
            case "refresh_token":
                Account refreshed = loggedIn(p);
                tokens.remove(p.get("token"));
                return issue(refreshed);
            case "bind_list":
                return bindList(loggedIn(p));
            case "bind":
                return bind(loggedIn(p), p);
            case "send_email_code":
                String email = email(require(p, "email"));
                // No email is sent here, unlike a real sign-in server; the code is only kept, and
                // emailCode hands it out.
                String code = String.format("%06d", random.nextInt(1_000_000));
                pendingCodes.put(email, code);
                sentCodes.put(email, code);
                return map();
            case "log_off":
                logOff(loggedIn(p));
                return map();
            case "invite_bind":
                return inviteBind(loggedIn(p), require(p, "invite_id"));
            case "change_password":
                Account a = loggedIn(p);
                if (!p.getOrDefault("old_password", "").equals(a.password == null ? "" : a.password)) {
                    throw new Refusal(1001, "Incorrect old password");
                }
                a.password = require(p, "new_password");
                return userJson(a, p.get("token"));
            case "set_alias":
                Account named = loggedIn(p);
                named.alias = require(p, "alias").trim();
                return userJson(named, p.get("token"));
            case "order":
                return placeOrder(loggedIn(p), p);
            case "verify_order":
                return verifyOrder(loggedIn(p), p);
            case "event":
                require(p, "event_name");
                try {
                    JsonParser.parseString(p.getOrDefault("data", "{}"));
                } catch (JsonParseException e) {
                    throw new Refusal(1000, "data is not JSON");
                }
                return map();
            case "report_ad":
                return map();
            default:
                throw new Refusal(404, "Unknown path: " + path);
        }
    }

    private Account login(Map<String, String> p) {
        String type = p.getOrDefault("login_type", "");
        String account = p.getOrDefault("account", "");
        String password = p.getOrDefault("password", "");
        if ((type.equals("LOGIN_ACCOUNT") || type.equals("LOGIN_EMAIL")) && !password.isEmpty()) {
            if (account.isEmpty()) {
                throw new Refusal(1000, "Missing account");
            }
            if (deletedNames.contains(account)) {
                throw new Refusal(1003, "Account deleted");
            }
            Account a = accounts.get(account);
            if (a == null && type.equals("LOGIN_EMAIL")) {
                a = emails.get(email(account));
            }
            if (a == null) {
                a = create(account, p);
                a.password = password;
                if (type.equals("LOGIN_EMAIL") && !emails.containsKey(account)) {
                    bindEmail(a, account);
                }
            } else if (!password.equals(a.password)) {
                throw new Refusal(1001, "Incorrect account or password");
            }
            return a;
        }
        if (type.equals("LOGIN_EMAIL") && !p.getOrDefault("code", "").isEmpty()) {
            String email = email(account.isEmpty() ? p.getOrDefault("email", "") : account);
            useCode(email, p.get("code"));
            Account a = emails.get(email);
            if (a == null) {
                a = create(freeName(email, "email"), p);
                bindEmail(a, email);
            }
            return a;
        }
        if (THIRD_TYPES.contains(type) && !p.getOrDefault("third_id", "").isEmpty()) {
            String key = type + ":" + p.get("third_id");
            Account a = thirdIds.get(key);
            if (a == null) {
                a = create(freeName(null, type.substring("LOGIN_".length()).toLowerCase()), p);
                a.thirds.put(type, p.get("third_id"));
                thirdIds.put(key, a);
            }
            return a;
        }
        throw new Refusal(1000, "Missing login parameters for login_type " + type);
    }

    /** The same visitor account for the same key; a deleted one is not brought back, a new one is made. */
    private Account register(Map<String, String> p) {
        if (!p.getOrDefault("login_type", "LOGIN_VISITOR").equals("LOGIN_VISITOR")) {
            throw new Refusal(1000, "register takes login_type LOGIN_VISITOR");
        }
        String key = require(p, "visitor_key");
        Account a = visitors.get(key);
        if (a == null) {
            a = create(freeName("guest_" + md5(key).substring(0, 10), "guest"), p);
            visitors.put(key, a);
        }
        return a;
    }

    private List<Map<String, Object>> bindList(Account a) {
        List<Map<String, Object>> ways = new ArrayList<>();
        for (String way : bindWays) {
            ways.add(map("type", way, "is_bind", isBound(a, way)));
        }
        return ways;
    }

    private Map<String, Object> bind(Account a, Map<String, String> p) {
        String type = require(p, "login_type");
        if (!bindWays.contains(type)) {
            throw new Refusal(1000, "Cannot bind " + type);
        }
        if (type.equals("LOGIN_EMAIL")) {
            String email = email(p.containsKey("email") ? p.get("email") : p.getOrDefault("account", ""));
            useCode(email, require(p, "code"));
            Account owner = emails.get(email);
            if (owner != null && owner != a) {
                throw new Refusal(1004, "This email is already bound to another account");
            }
            if (!a.email.isEmpty()) {
                emails.remove(a.email);
            }
            bindEmail(a, email);
        } else {
            String thirdId = require(p, "third_id");
            Account owner = thirdIds.get(type + ":" + thirdId);
            if (owner != null && owner != a) {
                throw new Refusal(1004, "This account is already bound to another user");
            }
            String old = a.thirds.put(type, thirdId);
            if (old != null) {
                thirdIds.remove(type + ":" + old);
            }
            thirdIds.put(type + ":" + thirdId, a);
        }
        return userJson(a, p.get("token"));
    }

    private void logOff(Account a) {
        accounts.remove(a.name);
        deletedNames.add(a.name);
        tokens.values().removeIf(x -> x == a);
        thirdIds.values().removeIf(x -> x == a);
        emails.values().removeIf(x -> x == a);
        visitors.values().removeIf(x -> x == a);
    }

    private Map<String, Object> inviteBind(Account a, String inviteId) {
        if (inviteId.equals(a.userId)) {
            throw new Refusal(1000, "Cannot invite yourself");
        }
        if (a.inviteId != null && !a.inviteId.equals(inviteId)) {
            throw new Refusal(1005, "Already bound to another inviter");
        }
        a.inviteId = inviteId;
        return map("invite_id", inviteId);
    }

    private Map<String, Object> placeOrder(Account a, Map<String, String> p) {
        require(p, "product_id");
        try {
            Double.parseDouble(require(p, "amount"));
        } catch (NumberFormatException e) {
            throw new Refusal(1000, "Invalid amount");
        }
        String orderId = "XJ" + nextOrder++;
        Map<String, String> order = new LinkedHashMap<>(p);
        order.remove("sign");
        order.put("order_id", orderId);
        order.put("user_id", a.userId);
        order.put("status", "created");
        orders.put(orderId, order);
        return map("order_id", orderId);
    }

    private Map<String, Object> verifyOrder(Account a, Map<String, String> p) {
        String orderId = require(p, "order_id");
        Map<String, String> order = orders.get(orderId);
        if (order == null || !a.userId.equals(order.get("user_id"))) {
            throw new Refusal(1006, "Order not found");
        }
        // Any non-empty purchase_token marks the order paid and pay_type is always google_play;
        // nothing asks Google Play whether the purchase exists, as a real payment check would.
        String purchaseToken = require(p, "purchase_token");
        if (order.get("status").equals("paid") && !purchaseToken.equals(order.get("purchase_token"))) {
            throw new Refusal(1007, "Order already paid");
        }
        order.put("status", "paid");
        order.put("purchase_token", purchaseToken);
        order.put("pay_type", "google_play");
        return map("order_id", orderId, "pay_type", "google_play");
    }

    private Account create(String name, Map<String, String> p) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.name = name;
        a.regChannelId = p.getOrDefault("channel_id", "");
        accounts.put(name, a);
        return a;
    }

    /** The preferred name when nobody has or had it, else prefix_ plus the user id about to be given. */
    private String freeName(String preferred, String prefix) {
        if (preferred != null && !accounts.containsKey(preferred) && !deletedNames.contains(preferred)) {
            return preferred;
        }
        return prefix + "_" + nextUserId;
    }

    private void bindEmail(Account a, String email) {
        a.email = email;
        emails.put(email, a);
    }

    private void useCode(String email, String code) {
        if (code == null || !code.equals(pendingCodes.get(email))) {
            throw new Refusal(1002, "Invalid verification code");
        }
        pendingCodes.remove(email);
    }

    private static String email(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(1000, "Invalid email");
        }
        return email;
    }

    /** The account that holds the call's token. */
    private Account loggedIn(Map<String, String> p) {
        Account a = tokens.get(p.get("token"));
        if (a == null) {
            throw new Refusal(401, "Login expired, please log in again");
        }
        return a;
    }

    private Map<String, Object> issue(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        a.lastToken = token;
        return userJson(a, token);
    }

    private static int isBound(Account a, String way) {
        return (way.equals("LOGIN_EMAIL") ? !a.email.isEmpty() : a.thirds.containsKey(way)) ? 1 : 0;
    }

    private static Map<String, Object> userJson(Account a, String token) {
        return map("user_id", a.userId, "account", a.name, "show_account", a.alias.isEmpty() ? a.name : a.alias,
                "token", token, "reg_channel_id", a.regChannelId,
                "is_bind_facebook", isBound(a, "LOGIN_FACEBOOK"), "is_bind_google", isBound(a, "LOGIN_GOOGLE"),
                "is_bind_vk", isBound(a, "LOGIN_VK"), "is_bind_email", isBound(a, "LOGIN_EMAIL"),
                "email", a.email, "alias", a.alias);
    }

    private static String require(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(1000, "Missing " + key);
        }
        return value;
    }

    /** md5 of k1=v1&k2=v2 (keys ascending, sign left out) plus the app key. */
    private void checkSign(Map<String, String> p) {
        if (appKey == null) {
            return;
        }
        TreeMap<String, String> sorted = new TreeMap<>(p);
        String sign = sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (sign == null || !md5(text + appKey).equalsIgnoreCase(sign)) {
            throw new Refusal(403, "sign error");
        }
    }

    private synchronized String centerPage(String token) {
        Account a = token == null ? null : tokens.get(token);
        String who = a == null ? "Not logged in" : "Account: " + escape(a.alias.isEmpty() ? a.name : a.alias)
                + " (ID " + a.userId + ")";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>User center</title></head>"
                + "<body><h1>User center</h1><p id=\"who\">" + who + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The answer body; a refusal has no data. */
    private static String answer(int code, String msg, Object data) {
        return GSON.toJson(data == null ? map("code", code, "msg", msg) : map("code", code, "msg", msg, "data", data));
    }

    /** An ordered JSON object of key, value, key, value... */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
