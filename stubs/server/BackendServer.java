/*
 * Stand-in for the app's backend (the placeholder hosts *.example in the code: home feed, categories,
 * goods lists and details, search words, favourites, coupons, footprints, SMS/Taobao login, profile,
 * share info, version check and APK download, feedback). Plain JDK HTTP server, routed by path only.
 * Its data comes from stubs/server/data.json; users, SMS codes, favourites, coupons, footprints,
 * feedback and avatars are kept in memory while it runs.
 *
 * Start: java -cp <app classes>:<fastjson jar> server.BackendServer PORT [DATA_FILE]
 * In tests: String base = BackendServer.start(0); ... BackendServer.stop();
 * Point the app at it with the system property soldevik.server=<base> (network/BackendAddress).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.util.HashUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Each request goes through handle: paths starting with img, avatar, download or page are served
 * as files, and every other path must pass the sign check before api picks a method by endpoint
 * name. The data methods read the catalogue loaded by the constructor and the in-memory user maps.
 * Their replies are JSON with status "0" on success and "1" on failure. handle holds the instance
 * lock for the whole dispatch, so the plain maps and lists below need no other locking.
 */
public class BackendServer {

    /**
     * A relative path, so it resolves against the working directory. Used by start(port), and by
     * main when it gets no second argument.
     */
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    /** The app's placeholder salt (util/SignUtil.SIGN_SALT). */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    /** The app's placeholder 3DES key and IV for the Taobao session (personal/a/SessionUtil, util/TripleDesUtil). */
    private static final String SESSION_KEY = "REPLACE_WITH_24_BYTE_KEY";
    /**
     * DESede in CBC mode needs an 8-byte IV; any other length makes cipher.init throw, which
     * decodeSession turns into null.
     */
    private static final String SESSION_IV = "01234567";
    /**
     * guideList's page n covers found indexes (n-1)*10 to n*10-1; for example, page 3 covers
     * 20..29.
     */
    private static final int GUIDE_PAGE_SIZE = 10;
    /**
     * favoriteList skips (page-1)*20 of the newest entries and then returns at most 20.
     */
    private static final int FAVORITE_PAGE_SIZE = 20;
    /**
     * The number of distinct dates footTrail returns at once; the next date in order becomes
     * nextDate.
     */
    private static final int FOOT_TRAIL_DAYS = 3;

    /**
     * The one instance that start, stop and lastSmsCode act on. start replaces it and stop sets it
     * to null.
     */
    private static BackendServer running;

    private final HttpServer http;
    /**
     * A cached pool, so several exchanges can read their bodies at once; the dispatch itself still
     * runs one at a time under the instance lock.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Source of the six-digit SMS codes in sendSms.
     */
    private final SecureRandom random = new SecureRandom();

    // data
    private final JSONObject data;
    /**
     * Data-file order. That order is the default sort of guideList and the scan order of
     * relatedGoods and replenishWords.
     */
    private final List<Goods> goods = new ArrayList<>();
    /**
     * Keys are the generated ids 58001001 + row index.
     */
    private final Map<String, Goods> goodsById = new HashMap<>();
    /**
     * Each row is stored whole under its first column. Going by how the rows are read: [1] is the
     * top category id, [2] the name and [3] the alias. The insertion order keeps
     * levelOneCategories in file order.
     */
    private final Map<String, String[]> levelOnes = new LinkedHashMap<>();
    /**
     * Rows read as [0] id, [1] level-one id and [2] name; the constructor resolves each goods row
     * through this map.
     */
    private final Map<String, String[]> guides = new LinkedHashMap<>();

    // state
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * The pending code per phone. A newer code replaces it, and a successful checkSmsCode removes
     * it. issuedCodes keeps the last code even after use, so tests can read it through
     * lastSmsCode.
     */
    private final Map<String, String> validCodes = new HashMap<>();
    private final Map<String, String> issuedCodes = new HashMap<>();
    /**
     * Per user: goods id to goods id, in save order. The list methods walk it backwards, so the
     * newest comes first.
     */
    private final Map<String, LinkedHashMap<String, String>> favorites = new HashMap<>();
    /**
     * Per user: coupon id ("c" + goods id) to goods id, in the order they were claimed.
     */
    private final Map<String, LinkedHashMap<String, String>> coupons = new HashMap<>();
    /**
     * Per user: {ISO date, goods id} pairs with the newest first. goodsDetail keeps at most one
     * pair per goods per day.
     */
    private final Map<String, List<String[]>> footprints = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    /**
     * Each entry is {userId, token, is_push} from the UserLog endpoint; it is only appended to.
     */
    private final List<String[]> userLogs = new ArrayList<>();
    /**
     * Uploaded avatar bytes by generated file name, served under /avatar/<name>.
     */
    private final Map<String, byte[]> avatars = new HashMap<>();
    /**
     * The next user id; the first registered user gets "10001".
     */
    private int nextUserId = 10001;

    /**
     * Most fields start as "", so equals checks on phone and openId never meet null. nick and tag
     * start null: newUser sets tag, and nick is filled on login or bind.
     */
    private static final class User {
        String id, phone = "", nick, sex = "", birthday = "", photo = "", openId = "", tag;
    }

    /**
     * One row of the goods table in the data file. zk is the final price as decimal text, and
     * coupon is a whole-yuan amount, 0 when there is none.
     */
    private static final class Goods {
        String id, guideCat, guideName, levelOne, top, material, title, shortTitle, reserve, zk, couponStartFee;
        int coupon, volume, daysOld, order;
        boolean youxuan;
        JSONArray shop;

        /**
         * Example: zk "39.90" with coupon 10 gives 29.90. The result is not clamped, so a coupon
         * above the price gives a negative value.
         */
        BigDecimal afterCoupon() {
            return new BigDecimal(zk).subtract(BigDecimal.valueOf(coupon));
        }

        /**
         * Goods 58001003 with a coupon gives "c58001003". saveCoupon, goodsDetail and couponList
         * all match saved coupons against this form.
         */
        String couponId() {
            return coupon > 0 ? "c" + id : "";
        }
    }

    /**
     * Categories must be loaded before goods, because each goods row resolves its guide category,
     * then that category's level-one row. A goods row naming an unknown category throws
     * NullPointerException, and start fails.
     */
    private BackendServer(int port, String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (Object o : data.getJSONArray("levelOneCategories")) {
            JSONArray row = (JSONArray) o;
            levelOnes.put(row.getString(0), row.toArray(new String[0]));
        }
        for (Object o : data.getJSONArray("guideCategories")) {
            JSONArray row = (JSONArray) o;
            guides.put(row.getString(0), row.toArray(new String[0]));
        }
        JSONArray rows = data.getJSONArray("goods");
        for (int i = 0; i < rows.size(); i++) {
            JSONArray row = rows.getJSONArray(i);
            Goods g = new Goods();
            g.order = i;
            // Ids come from the row position: the third row (i = 2) gets "58001003".
            g.id = String.valueOf(58001001 + i);
            g.guideCat = row.getString(0);
            // Guide row [2] is the display name and [1] is the level-one id; the level-one row's
            // [1] then gives the top category.
            g.guideName = guides.get(g.guideCat)[2];
            g.levelOne = guides.get(g.guideCat)[1];
            g.top = levelOnes.get(g.levelOne)[1];
            g.material = row.getString(1);
            g.title = row.getString(2);
            g.shortTitle = row.getString(3);
            g.reserve = row.getString(4);
            g.zk = row.getString(5);
            g.coupon = row.getIntValue(6);
            g.couponStartFee = row.getString(7);
            g.volume = row.getIntValue(8);
            // Column 9 indexes the shops array. Shop rows are read as [0] title, [1] dsr, [2] user
            // type ("1" picks the tmall icon) and [3] provcity.
            g.shop = data.getJSONArray("shops").getJSONArray(row.getIntValue(9));
            g.youxuan = row.getIntValue(10) == 1;
            g.daysOld = row.getIntValue(11);
            goods.add(g);
            goodsById.put(g.id, g);
        }
        // Binds the wildcard address; backlog 0 leaves the queue length to the system. The single
        // "/" context receives every path.
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        // The server is already serving before the constructor returns.
        http.start();
    }

    /** Starts the stand-in on the given port (0: a free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static synchronized String start(int port, String dataFile) throws IOException {
        stop();
        running = new BackendServer(port, dataFile);
        return "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    /**
     * Does nothing when no instance is running. stop(0) closes the server without waiting, and
     * shutdownNow interrupts handlers still in progress.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The last SMS code issued to a phone (what the user would read in the text message). */
    public static String lastSmsCode(String phone) {
        // Copied to a local first, because stop may set running to null at any moment. Locking on
        // the instance is the lock handle holds, so the code written by sendSms is visible here.
        BackendServer server = running;
        if (server == null) {
            return null;
        }
        synchronized (server) {
            return server.issuedCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        // Port 8080 when no argument is given; a non-numeric argument throws
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String base = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Backend stand-in listening at " + base);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        // Any exception below, including a malformed body or a missing data field, becomes a 500
        // reply with the exception text.
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            // The query is parsed first, so a body field with the same key replaces it, subject to
            // the keep-non-empty rule in parseUrlEncoded.
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            // A multipart body starts with its boundary line "--boundary", so the first two bytes
            // are enough to tell it from a form body.
            if (body.length > 2 && body[0] == '-' && body[1] == '-') {
                // multipart, whatever Content-Type the client put on it
                parseMultipart(body, params, files);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            // Taking the base from the Host header makes the URLs in replies use the address the
            // client called.
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            String path = ex.getRequestURI().getPath();
            // "/img/goods_58001001_400x400.png" splits into ["img", "goods_58001001_400x400.png"].
            // split drops trailing empty pieces, and for "/" it gives [""], which falls through to
            // api and finds no endpoint.
            String[] seg = path.substring(1).split("/");
            synchronized (this) {
                switch (seg[0]) {
                    case "img":
                        // Only the last segment counts: png takes its size from that name and its
                        // colour from the name's hash.
                        send(ex, 200, "image/png", png(seg[seg.length - 1]));
                        return;
                    case "avatar":
                        byte[] avatar = avatars.get(seg[seg.length - 1]);
                        send(ex, avatar != null ? 200 : 404, "image/jpeg", avatar != null ? avatar : new byte[0]);
                        return;
                    case "download":
                        send(ex, 200, "application/vnd.android.package-archive", apk());
                        return;
                    case "page":
                        // "/page/goods/58001001" gives kind "goods" and id "58001001". A
                        // two-segment path such as "/page/x" gets kind "", so page returns null
                        // and the reply is a 404.
                        String html = page(seg.length > 2 ? seg[1] : "", seg[seg.length - 1]);
                        send(ex, html != null ? 200 : 404, "text/html; charset=utf-8",
                                (html != null ? html : "").getBytes(StandardCharsets.UTF_8));
                        return;
                    default:
                        break;
                }
                // The endpoint is the second-to-last segment: "/api/GoodsDetail/index" selects
                // "GoodsDetail", and a one-segment path such as "/HomeMain" uses that segment
                // itself.
                String name = seg.length >= 2 ? seg[seg.length - 2] : seg[0];
                Object reply;
                // This check comes before the endpoint lookup. A bad or missing sign therefore
                // gives a 200 failure reply even for unknown paths, and a missing timestamp is
                // hashed as the text "null".
                if (!HashUtil.hash(SIGN_SALT + params.get("timestamp")).equals(params.get("sign"))) {
                    reply = fail("签名错误");
                } else {
                    reply = api(name, params, files, base);
                }
                // null comes only from api's default branch, so only an unknown name with a valid
                // sign gets a 404.
                if (reply == null) {
                    send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Parameter names are matched exactly as the app sends them, including the case differences
     * such as "userid" and "userId". Values pass through value(), so handlers see "" instead of
     * null.
     */
    private Object api(String name, Map<String, String> p, Map<String, byte[]> files, String base) {
        switch (name) {
            case "HomeMain":
                return homeMain(base);
            case "GuideCategoryLevelone":
                return levelOneCategories(p.get("topCategoryId"), intParam(p, "number", 0), base);
            case "GuideCategory":
                return subCategories("guideCategories", value(p, "leveOneCategoryId"), intParam(p, "number", 0));
            case "JgCategory":
                return subCategories("materials", value(p, "materialId"), intParam(p, "number", 0));
            case "GuideList":
                return guideList(p, base);
            case "GoodsDetail":
                return goodsDetail(value(p, "goodsId"), value(p, "userId"), base);
            case "GoodsRelatedList":
                return relatedGoods(value(p, "goodsId"), base);
            case "SaveGoods":
                return saveGoods(value(p, "goodsId"), value(p, "userId"));
            case "SaveCoupon":
                return saveCoupon(value(p, "couponId"), value(p, "goodsId"), value(p, "userId"));
            case "Taokouling":
                return taokouling(value(p, "goodsId"));
            case "ReplenishWords":
                return replenishWords(value(p, "q"));
            case "HotSearchWords":
                return words(data.getJSONArray("hotWords").toJavaList(String.class));
            case "UpdateNotice":
                return versionInfo(base);
            case "UserLog":
                // The log is recorded and answered with a fixed success, whatever the values.
                userLogs.add(new String[]{value(p, "userId"), value(p, "token"), value(p, "is_push")});
                return ok("ok", "");
            case "My":
                return my(value(p, "userid"));
            case "BindUser":
                return bindUser(value(p, "data"), base);
            case "CheckUserPhoneFormAndReg":
                // The empty bind id makes checkPhone report any registered number as status "3".
                return checkPhone(value(p, "number"), "");
            case "CheckUserPhoneFormAndBind":
                return checkPhone(value(p, "number"), value(p, "bindUserid"));
            case "SendSms":
                return sendSms(value(p, "phone"));
            case "CheckSmsCodeAndCreatUser":
                // A null bind id selects the register-or-login branch of checkSmsCode; the bind
                // endpoint below passes a non-null id.
                return checkSmsCode(value(p, "phone"), value(p, "code"), null, null, base);
            case "CheckSmsCodeAndBind":
                return checkSmsCode(value(p, "phone"), value(p, "code"), value(p, "bindUserid"), value(p, "data"), base);
            case "UpdateUserNickName":
                return updateUser(value(p, "userid"), "nick", value(p, "nickname"));
            case "UpdateUserSex":
                return updateUser(value(p, "userid"), "sex", value(p, "sex"));
            case "UpdateUserBirthday":
                return updateUser(value(p, "userid"), "birthday", value(p, "date"));
            case "UpdateUserPhoto":
                return updatePhoto(value(p, "userid"), files, base);
            case "CouponList":
                return couponList(value(p, "userId"), base);
            case "DeleteCoupon":
                return remove(coupons, value(p, "userId"), value(p, "couponId"));
            case "FavoritesList":
                return favoriteList(value(p, "userId"), intParam(p, "page", 1), base);
            case "DeleteGoods":
                return remove(favorites, value(p, "userId"), value(p, "goodsId"));
            case "FootTrailList":
                return footTrail(value(p, "userId"), value(p, "dateStr"), base);
            case "Share":
                return share(base);
            case "QueType":
                return queTypes();
            case "SaveFeed":
                return saveFeed(p, files);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- home, categories, goods

    private JSONObject homeMain(String base) {
        // Each banner image URL carries a 750x300 suffix, so png renders it at that size. Each
        // link goes to /page/banner/<index>.
        JSONArray focus = new JSONArray();
        JSONArray banners = data.getJSONArray("banners");
        for (int i = 0; i < banners.size(); i++) {
            focus.add(obj("img1", base + "/img/banner_" + i + "_750x300.png", "title", banners.getString(i),
                    "url", base + "/page/banner/" + i));
        }
        JSONArray tops = new JSONArray();
        JSONArray rows = data.getJSONArray("topCategories");
        for (int i = 0; i < rows.size(); i++) {
            // "id" is the 1-based position in the data file; the data's own id goes out as
            // top_category_id.
            tops.add(obj("id", String.valueOf(i + 1), "name", rows.getJSONArray(i).getString(1),
                    "top_category_id", rows.getJSONArray(i).getString(0)));
        }
        return ok("", obj("focus", focus, "topCategory", tops));
    }

    /**
     * A topId that is absent, "" or "0" matches every level-one row. number <= 0 means no limit;
     * for example, number 8 returns the first 8 matches in file order.
     */
    private JSONObject levelOneCategories(String topId, int number, String base) {
        JSONArray list = new JSONArray();
        for (String[] row : levelOnes.values()) {
            if ((topId == null || topId.isEmpty() || "0".equals(topId) || row[1].equals(topId))
                    && (number <= 0 || list.size() < number)) {
                list.add(obj("name", row[2], "alias_name", row[3], "icon", base + "/img/cat_" + row[0] + ".png",
                        "level_one_category_id", row[0]));
            }
        }
        return ok("", list);
    }

    /** Second-level guide categories of a level-one category, or material categories of a broad entry. */
    private JSONObject subCategories(String table, String parentId, int number) {
        // table is "guideCategories" or "materials". In both tables a row is read as [0] id, [1]
        // parent id and [2] name, and number caps the result the way levelOneCategories does.
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray(table)) {
            JSONArray row = (JSONArray) o;
            if (row.getString(1).equals(parentId) && (number <= 0 || list.size() < number)) {
                list.add(obj("id", row.getString(0), "name", row.getString(2)));
            }
        }
        return ok("", list);
    }

    /**
     * All filters combine with AND, and an empty parameter disables its filter; topcat "0" means
     * every category too. q is a case-insensitive substring test on the full title.
     */
    private JSONObject guideList(Map<String, String> p, String base) {
        String q = value(p, "q").toLowerCase();
        String top = value(p, "topcat");
        String levelOne = value(p, "levelonecat");
        String cat = value(p, "cat");
        String material = value(p, "materialId");
        boolean couponOnly = "1".equals(value(p, "has_coupon"));
        boolean youxuan = "1".equals(value(p, "is_youxuan"));
        List<Goods> found = new ArrayList<>();
        for (Goods g : goods) {
            if ((q.isEmpty() || g.title.toLowerCase().contains(q))
                    && (top.isEmpty() || "0".equals(top) || g.top.equals(top))
                    && (levelOne.isEmpty() || g.levelOne.equals(levelOne))
                    && (cat.isEmpty() || g.guideCat.equals(cat))
                    && (material.isEmpty() || g.material.equals(material))
                    && (!couponOnly || g.coupon > 0)
                    && (!youxuan || g.youxuan)) {
                found.add(g);
            }
        }
        // List.sort is stable, so ties keep data-file order; any other orderby value keeps file
        // order entirely.
        switch (value(p, "orderby")) {
            case "1": // volume
                found.sort(Comparator.comparingInt((Goods g) -> g.volume).reversed());
                break;
            case "2": // newest
                // Ascending daysOld puts the most recently added goods first.
                found.sort(Comparator.comparingInt((Goods g) -> g.daysOld));
                break;
            case "3": // price
                // Sorts by afterCoupon ascending, the price after the coupon.
                found.sort(Comparator.comparing(Goods::afterCoupon));
                break;
            default:
                break;
        }
        // A page below 1 is treated as 1. With 25 found, page 3 yields indexes 20..24, and page 4
        // yields an empty list while totalNum stays "25".
        int page = Math.max(1, intParam(p, "page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * GUIDE_PAGE_SIZE; i < Math.min(found.size(), page * GUIDE_PAGE_SIZE); i++) {
            list.add(item(found.get(i), base));
        }
        return ok("", obj("totalNum", String.valueOf(found.size()), "list", list));
    }

    /** A goods as the lists carry it (choice.bean.MerchandiseItem). */
    private JSONObject item(Goods g, String base) {
        // commission_rate cycles with the row index as 5 + (order % 4) * 5: order 6 gives 6 % 4 =
        // 2, so "15.00". after_coupon_price is rounded to two places by money.
        return obj("goods_id", g.id, "title", g.title, "short_title", g.shortTitle,
                "pict_url", image(base, g), "icon_pic", icon(base, g),
                "reserve_price", g.reserve, "zk_final_price", g.zk, "after_coupon_price", money(g.afterCoupon()),
                "coupon_amount", String.valueOf(g.coupon), "coupon_id", g.couponId(),
                "has_coupon", g.coupon > 0 ? "1" : "0", "coupon_start_fee", g.couponStartFee,
                "volume", String.valueOf(g.volume), "category_id", g.guideCat, "category_name", g.guideName,
                "user_type", g.shop.getString(2), "provcity", g.shop.getString(3), "mail", "1",
                "commission_rate", (5 + g.order % 4 * 5) + ".00",
                "shop_title", g.shop.getString(0), "shop_dsr", g.shop.getString(1));
    }

    /**
     * An unknown goods id fails before anything is recorded. A footprint is kept only when userId
     * names a registered user; anonymous views leave none.
     */
    private JSONObject goodsDetail(String goodsId, String userId, String base) {
        Goods g = goodsById.get(goodsId);
        if (g == null) {
            return fail("商品不存在");
        }
        if (users.containsKey(userId)) {
            String today = LocalDate.now().toString();
            List<String[]> trail = footprints.computeIfAbsent(userId, k -> new ArrayList<>());
            // Removing today's pair for this goods before inserting at the front moves a same-day
            // revisit to the top. A visit on another day adds a separate pair.
            trail.removeIf(f -> f[0].equals(today) && f[1].equals(goodsId));
            trail.add(0, new String[]{today, goodsId});
        }
        JSONObject d = item(g, base);
        JSONArray pictures = new JSONArray();
        JSONArray smallImages = new JSONArray();
        // Three pictures: the first is the list image, the others are "_p1" and "_p2". There are
        // also three 400x600 detail images; png serves all of them by name.
        for (int i = 0; i < 3; i++) {
            pictures.add(i == 0 ? image(base, g) : base + "/img/goods_" + g.id + "_p" + i + "_400x400.png");
            smallImages.add(obj("imgUrl", base + "/img/goods_" + g.id + "_d" + i + "_400x600.png",
                    "imgWidth", "400", "imgHeight", "600"));
        }
        LocalDate today = LocalDate.now();
        d.put("pict_url", pictures);
        d.put("small_images", smallImages);
        // Users with nothing saved get an empty map, so both flags read "0". A goods without a
        // coupon has couponId "", and saveCoupon never stores that.
        d.put("is_collection", favorites.getOrDefault(userId, new LinkedHashMap<>()).containsKey(g.id) ? "1" : "0");
        d.put("is_coupon", coupons.getOrDefault(userId, new LinkedHashMap<>()).containsKey(g.couponId()) ? "1" : "0");
        d.put("coupon_info", g.coupon > 0 ? "满" + g.couponStartFee + "元减" + g.coupon + "元" : "");
        // Coupon dates are relative to the server date: with today D, the coupon runs from D-1 to
        // D+14. All coupon fields are empty or "0" when the goods has no coupon.
        d.put("coupon_start_time", g.coupon > 0 ? today.minusDays(1).toString() : "");
        d.put("coupon_end_time", g.coupon > 0 ? today.plusDays(14).toString() : "");
        d.put("coupon_time", g.coupon > 0 ? today.minusDays(1) + "-" + today.plusDays(14) : "");
        d.put("coupon_total_count", g.coupon > 0 ? "10000" : "0");
        // Example: volume 2350 leaves 10000 - 2350 = 7650 remaining; volume 10000 leaves 10000.
        d.put("coupon_remain_count", g.coupon > 0 ? String.valueOf(10000 - g.volume % 10000) : "0");
        d.put("coupon_share_url", g.coupon > 0 ? base + "/page/coupon/" + g.id : "");
        d.put("free_shipment", "1");
        d.put("item_url", base + "/page/goods/" + g.id);
        d.put("item_description", g.title + "，" + g.shop.getString(0) + "出品，已售" + g.volume + "件");
        d.put("sharePic", image(base, g));
        d.put("shareUrl", base + "/page/goods/" + g.id);
        d.put("tao_token", token(g));
        return ok("", d);
    }

    private JSONObject relatedGoods(String goodsId, String base) {
        Goods g = goodsById.get(goodsId);
        if (g == null) {
            return fail("商品不存在");
        }
        JSONArray list = new JSONArray();
        // The first pass takes goods in the same level-one category; the second takes goods under
        // the same top category but another level-one. The goods itself is excluded, and both
        // passes share one cap of 6, so close matches come first.
        for (int pass = 0; pass < 2; pass++) {
            for (Goods other : goods) {
                boolean near = pass == 0 ? other.levelOne.equals(g.levelOne) : other.top.equals(g.top) && !other.levelOne.equals(g.levelOne);
                if (near && other != g && list.size() < 6) {
                    list.add(item(other, base));
                }
            }
        }
        return ok("", list);
    }

    /**
     * The login check comes before the goods check. Saving the same goods twice succeeds with a
     * different message and keeps its original position.
     */
    private JSONObject saveGoods(String goodsId, String userId) {
        if (!users.containsKey(userId)) {
            return fail("请先登录");
        }
        if (!goodsById.containsKey(goodsId)) {
            return fail("商品不存在");
        }
        LinkedHashMap<String, String> saved = favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        if (saved.containsKey(goodsId)) {
            return ok("已收藏", "");
        }
        saved.put(goodsId, goodsId);
        return ok("收藏成功", "");
    }

    private JSONObject saveCoupon(String couponId, String goodsId, String userId) {
        Goods g = goodsById.get(goodsId);
        if (!users.containsKey(userId)) {
            return fail("请先登录");
        }
        // The coupon id must be this goods' own "c" + id. Claiming it again re-puts an existing
        // key, which keeps its original position in the LinkedHashMap.
        if (g == null || g.coupon == 0 || !g.couponId().equals(couponId)) {
            return fail("优惠券不存在");
        }
        coupons.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(couponId, goodsId);
        return ok("领取成功", "");
    }

    /**
     * This reply carries its own envelope with an extra "code" field instead of going through ok
     * or fail.
     */
    private JSONObject taokouling(String goodsId) {
        Goods g = goodsById.get(goodsId);
        if (g == null) {
            return obj("status", "1", "msg", "商品不存在", "code", "1", "data", "");
        }
        return obj("status", "0", "msg", "", "code", "0", "data", token(g));
    }

    /**
     * Each goods always gets the same token, since it is derived from its id: the first 11
     * characters of the hash, wrapped in ￥ signs. goodsDetail returns the same token as tao_token.
     */
    private static String token(Goods g) {
        return "￥" + HashUtil.hash("tkl" + g.id).substring(0, 11) + "￥";
    }

    /**
     * Matching hot words come first, then the short titles of goods whose titles match. The cap of
     * 10 is checked only in the goods loop, so the hot words alone may exceed it. An empty q gives
     * an empty list.
     */
    private JSONObject replenishWords(String q) {
        List<String> names = new ArrayList<>();
        String lower = q.toLowerCase();
        if (!lower.isEmpty()) {
            for (String word : data.getJSONArray("hotWords").toJavaList(String.class)) {
                if (word.toLowerCase().contains(lower) && !names.contains(word)) {
                    names.add(word);
                }
            }
            for (Goods g : goods) {
                if (g.title.toLowerCase().contains(lower) && !names.contains(g.shortTitle) && names.size() < 10) {
                    names.add(g.shortTitle);
                }
            }
        }
        return words(names);
    }

    private JSONObject words(List<String> names) {
        JSONArray list = new JSONArray();
        for (String n : names) {
            list.add(obj("name", n));
        }
        return ok("", list);
    }

    private JSONObject versionInfo(String base) {
        // Cloned so that adding downloadUrl leaves the loaded data unchanged between requests.
        JSONObject v = (JSONObject) data.getJSONObject("version").clone();
        // The file name includes verName, but handle serves the same apk() bytes for any /download
        // path.
        v.put("downloadUrl", base + "/download/app-" + v.getString("verName") + ".apk");
        return ok("", v);
    }

    private JSONObject share(String base) {
        JSONObject s = (JSONObject) data.getJSONObject("share").clone();
        s.put("imgsrc", base + "/img/share_logo.png");
        s.put("url", base + "/page/share/app");
        return ok("", s);
    }

    /**
     * Returns a bare array, without the ok envelope the other endpoints use.
     */
    private JSONArray queTypes() {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("queTypes")) {
            list.add(obj("key", ((JSONArray) o).getString(0), "value", ((JSONArray) o).getString(1)));
        }
        return list;
    }

    /**
     * Every parameter is kept, sign and timestamp included, sorted by key. Uploaded files are only
     * counted; their bytes are not stored.
     */
    private JSONObject saveFeed(Map<String, String> p, Map<String, byte[]> files) {
        if (value(p, "content").isEmpty()) {
            return fail("请填写反馈内容");
        }
        Map<String, String> feedback = new TreeMap<>(p);
        feedback.put("images", String.valueOf(files.size()));
        feedbacks.add(feedback);
        return ok("反馈成功", "");
    }

    // ---------------------------------------------------------------- users

    private JSONObject user(User u) {
        return obj("userId", u.id, "photo", u.photo, "sex", u.sex, "birthDay", u.birthday,
                "nickName", u.nick, "phone", u.phone, "user_tag", u.tag);
    }

    /**
     * The user is registered at once with the next id and a default avatar that png renders.
     */
    private User newUser(String tag, String base) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.tag = tag;
        u.photo = base + "/img/avatar_default.png";
        users.put(u.id, u);
        return u;
    }

    /**
     * A linear scan in registration order; the first user with this phone wins.
     */
    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject my(String userId) {
        User u = users.get(userId);
        return u == null ? fail("用户不存在") : ok("", user(u));
    }

    /** The Taobao session the app sends: 3DES-CBC, URL-safe Base64 of a JSON object (personal/a/SessionUtil). */
    private static JSONObject decodeSession(String encoded) {
        // Whitespace such as line breaks is stripped before the URL-safe Base64 decode. A bad key,
        // bad padding, a decryption error or non-JSON text all yield null.
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(SESSION_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(SESSION_IV.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.getUrlDecoder().decode(encoded.replaceAll("\\s", "")));
            return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * openId is the identity: a known openId logs that user in unchanged. Otherwise a new user
     * tagged "taobao" takes the session's nick, or a default that ends in its id, and its
     * avatarUrl when non-empty.
     */
    private JSONObject bindUser(String encoded, String base) {
        JSONObject session = decodeSession(encoded);
        if (session == null || session.getString("openId") == null || session.getString("openId").isEmpty()) {
            return fail("淘宝授权信息无效");
        }
        for (User u : users.values()) {
            if (u.openId.equals(session.getString("openId"))) {
                return ok("登录成功", user(u));
            }
        }
        User u = newUser("taobao", base);
        u.openId = session.getString("openId");
        u.nick = session.getString("nick") != null ? session.getString("nick") : "淘宝用户" + u.id;
        if (session.getString("avatarUrl") != null && !session.getString("avatarUrl").isEmpty()) {
            u.photo = session.getString("avatarUrl");
        }
        return ok("登录成功", user(u));
    }

    private static boolean validPhone(String phone) {
        // A "1" followed by ten digits, 11 digits in all: 13800000000 passes, while 23800000000
        // and 1380000000 fail.
        return phone.matches("1\\d{10}");
    }

    /**
     * Statuses: "1" for a malformed number, "0" when the number is unregistered, "3" when it is
     * registered and there is no bind id or it belongs to the bind user, and "2" when it belongs
     * to someone else.
     */
    private JSONObject checkPhone(String phone, String bindUserId) {
        if (!validPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        User owner = userByPhone(phone);
        if (owner == null) {
            return obj("status", "0", "msg", "手机号未注册");
        }
        if (bindUserId.isEmpty() || owner.id.equals(bindUserId)) {
            return obj("status", "3", "msg", "手机号已注册");
        }
        return obj("status", "2", "msg", "该手机号已注册");
    }

    private JSONObject sendSms(String phone) {
        if (!validPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        // nextInt(1000000) gives 0..999999, zero-padded to six digits: 4821 becomes "004821". A
        // new code replaces the pending one for the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        validCodes.put(phone, code);
        issuedCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送", "");
    }

    /**
     * An empty code always fails, even when no code is pending. Without a bind id, the phone's
     * owner logs in or a new phone user is created. With a bind id, a missing user is looked up by
     * the session's openId, and the last match wins. The code is consumed only after every check
     * passes, so a failed bind leaves it usable.
     */
    private JSONObject checkSmsCode(String phone, String code, String bindUserId, String session, String base) {
        if (code.isEmpty() || !code.equals(validCodes.get(phone))) {
            return fail("验证码错误");
        }
        User owner = userByPhone(phone);
        User u;
        if (bindUserId == null) {
            u = owner != null ? owner : newUser("phone", base);
        } else {
            u = users.get(bindUserId);
            JSONObject s = u == null ? decodeSession(session) : null;
            if (s != null) {
                for (User other : users.values()) {
                    if (other.openId.equals(s.getString("openId"))) {
                        u = other;
                    }
                }
            }
            if (u == null) {
                return fail("用户不存在");
            }
            if (owner != null && owner != u) {
                return fail("该手机号已绑定其他账号");
            }
        }
        validCodes.remove(phone);
        u.phone = phone;
        if (u.nick == null) {
            // substring(7) of the 11-digit phone is its last four digits: 13812345678 gives a nick
            // ending in "5678".
            u.nick = "用户" + phone.substring(7);
        }
        return ok("登录成功", user(u));
    }

    /**
     * Any field other than "nick" or "sex" is treated as the birthday. LocalDate.parse needs
     * strict ISO yyyy-MM-dd, so "1990-5-1" and "2001-02-30" both fail; valid dates are stored in
     * normalised form.
     */
    private JSONObject updateUser(String userId, String field, String value) {
        User u = users.get(userId);
        if (u == null) {
            return fail("用户不存在");
        }
        switch (field) {
            case "nick":
                if (value.trim().isEmpty()) {
                    return fail("昵称不能为空");
                }
                u.nick = value.trim();
                break;
            case "sex":
                if (!"1".equals(value) && !"2".equals(value)) {
                    return fail("性别参数错误");
                }
                u.sex = value;
                break;
            default:
                try {
                    u.birthday = LocalDate.parse(value).toString();
                } catch (Exception e) {
                    return fail("日期格式错误");
                }
                break;
        }
        return ok("修改成功", user(u));
    }

    /**
     * The first uploaded file is used, whatever its field name. The name counts all avatars stored
     * so far, so each upload gets a new URL, such as "10001_1.jpg" for the first upload overall.
     * Earlier bytes stay stored.
     */
    private JSONObject updatePhoto(String userId, Map<String, byte[]> files, String base) {
        User u = users.get(userId);
        if (u == null) {
            return fail("用户不存在");
        }
        if (files.isEmpty()) {
            return fail("未收到头像图片");
        }
        String name = u.id + "_" + (avatars.size() + 1) + ".jpg";
        avatars.put(name, files.values().iterator().next());
        u.photo = base + "/avatar/" + name;
        return ok("头像修改成功", u.photo);
    }

    // ---------------------------------------------------------------- per-user lists

    private JSONObject couponList(String userId, String base) {
        if (!users.containsKey(userId)) {
            return fail("用户不存在");
        }
        LinkedHashMap<String, String> saved = coupons.getOrDefault(userId, new LinkedHashMap<>());
        JSONArray list = new JSONArray();
        List<String> ids = new ArrayList<>(saved.keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            Goods g = goodsById.get(saved.get(ids.get(i)));
            JSONObject row = listRow(g, base);
            row.put("couponId", ids.get(i));
            row.put("url", base + "/page/coupon/" + g.id);
            row.put("category_id", g.guideCat);
            row.put("user_type", g.shop.getString(2));
            row.put("provcity", g.shop.getString(3));
            row.put("resPrice", g.reserve);
            row.put("has_coupon", "1");
            row.put("need_free_shipment", "1");
            row.put("commission_rate", (5 + g.order % 4 * 5) + ".00");
            list.add(row);
        }
        JSONArray hot = new JSONArray();
        List<Goods> byVolume = new ArrayList<>(goods);
        byVolume.sort(Comparator.comparingInt((Goods g) -> g.volume).reversed());
        for (Goods g : byVolume) {
            if (g.coupon > 0 && !saved.containsKey(g.couponId()) && hot.size() < 6) {
                JSONObject row = listRow(g, base);
                row.put("shopTitle", g.shop.getString(0));
                hot.add(row);
            }
        }
        return ok("", obj("list", list, "hotData", hot));
    }

    /** The fields the personal lists share (personal/bean Coupon-, Favorite-, FootTrailBean rows). */
    private JSONObject listRow(Goods g, String base) {
        return obj("goodsIds", g.id, "stitle", g.shortTitle, "volume", String.valueOf(g.volume),
                "price", money(g.afterCoupon()), "coupon", String.valueOf(g.coupon), "zk_final_price", g.zk,
                "imgsrc", image(base, g), "icon", icon(base, g), "source", g.shop.getString(0));
    }

    /**
     * Newest first. With 45 favourites, page 2 has from = 20, so i runs from 24 down to 5 (20
     * items); page 3 runs from 4 down to 0 (5 items).
     */
    private JSONObject favoriteList(String userId, int page, String base) {
        if (!users.containsKey(userId)) {
            return fail("用户不存在");
        }
        List<String> ids = new ArrayList<>(favorites.getOrDefault(userId, new LinkedHashMap<>()).keySet());
        JSONArray list = new JSONArray();
        int from = (Math.max(1, page) - 1) * FAVORITE_PAGE_SIZE;
        for (int i = ids.size() - 1 - from; i >= 0 && list.size() < FAVORITE_PAGE_SIZE; i--) {
            list.add(listRow(goodsById.get(ids.get(i)), base));
        }
        return ok("", obj("list", list));
    }

    /**
     * Shared by DeleteCoupon and DeleteGoods. The request fails when the user has no map or the
     * key is absent, so deleting twice fails the second time.
     */
    private JSONObject remove(Map<String, LinkedHashMap<String, String>> table, String userId, String key) {
        LinkedHashMap<String, String> saved = table.get(userId);
        if (saved == null || saved.remove(key) == null) {
            return fail("记录不存在");
        }
        return ok("删除成功", "");
    }

    /**
     * Footprints are grouped by date, newest date first; ISO date strings compare the same way as
     * the dates. Given dates D5..D1, the first call returns D5, D4 and D3 with nextDate D2.
     * Passing D2 as dateStr returns D2 and D1 with nextDate "". Within a day, rows keep trail
     * order, newest first.
     */
    private JSONObject footTrail(String userId, String dateStr, String base) {
        if (!users.containsKey(userId)) {
            return fail("用户不存在");
        }
        Map<String, JSONArray> days = new TreeMap<>(Comparator.reverseOrder());
        for (String[] f : footprints.getOrDefault(userId, new ArrayList<>())) {
            if (dateStr.isEmpty() || f[0].compareTo(dateStr) <= 0) {
                JSONObject row = listRow(goodsById.get(f[1]), base);
                row.put("sdate", f[0]);
                days.computeIfAbsent(f[0], k -> new JSONArray()).add(row);
            }
        }
        JSONArray list = new JSONArray();
        String nextDate = "";
        for (Map.Entry<String, JSONArray> day : days.entrySet()) {
            if (list.size() == FOOT_TRAIL_DAYS) {
                nextDate = day.getKey();
                break;
            }
            list.add(day.getValue());
        }
        return ok("", obj("list", list, "nextDate", nextDate));
    }

    // ---------------------------------------------------------------- files

    private static String image(String base, Goods g) {
        return base + "/img/goods_" + g.id + "_400x400.png";
    }

    private static String icon(String base, Goods g) {
        // Shop user type "1" selects the tmall icon; any other value selects the taobao icon.
        return base + "/img/" + ("1".equals(g.shop.getString(2)) ? "icon_tmall" : "icon_taobao") + "_32x32.png";
    }

    /**
     * Each dimension has 1 to 3 digits, so sizes top out at 999. "_1000x10.png" does not match and
     * falls back to 64x64.
     */
    private static final Pattern SIZE = Pattern.compile("_(\\d{1,3})x(\\d{1,3})\\.png$");

    /** A solid PNG, its colour taken from the name, its size from a "_WxH" suffix (default 64x64). */
    static byte[] png(String name) throws IOException {
        Matcher m = SIZE.matcher(name);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 64;
        int h = sized ? Integer.parseInt(m.group(2)) : 64;
        int c = name.hashCode();
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (110 + (c & 0x7f));
            row[2 + 3 * x] = (byte) (110 + (c >> 8 & 0x7f));
            row[3 + 3 * x] = (byte) (110 + (c >> 16 & 0x7f));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR holds width and height as 4-byte big-endian values, whose upper two bytes are zero
        // because sizes stay below 1000. Then come bit depth 8, colour type 2 (RGB), and
        // compression, filter and interlace all 0.
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * A PNG chunk: the data length, then type plus data, then a CRC-32 computed over type plus
     * data.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typed = new byte[4 + body.length];
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, typed, 0, 4);
        System.arraycopy(body, 0, typed, 4, body.length);
        CRC32 crc = new CRC32();
        crc.update(typed);
        writeInt(out, body.length);
        out.write(typed, 0, typed.length);
        writeInt(out, (int) crc.getValue());
    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so these four calls emit v
     * big-endian.
     */
    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** The current version's package: a small zip, as an APK is. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("version " + data.getJSONObject("version").getString("verName")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** The pages the app opens in its web view or hands to Taobao: banner, goods, coupon, share. */
    private String page(String kind, String id) {
        String title;
        Goods g = goodsById.get(id);
        switch (kind) {
            case "banner":
                JSONArray banners = data.getJSONArray("banners");
                title = id.matches("\\d+") && Integer.parseInt(id) < banners.size() ? banners.getString(Integer.parseInt(id)) : null;
                break;
            case "goods":
                title = g != null ? g.title : null;
                break;
            case "coupon":
                title = g != null && g.coupon > 0 ? g.shortTitle + " " + g.coupon + "元优惠券" : null;
                break;
            case "share":
                title = data.getJSONObject("share").getString("ltitle");
                break;
            default:
                title = null;
        }
        return title == null ? null
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject obj(Object... kv) {
        // An ordered object, so the keys appear in the JSON in argument order. The arguments must
        // come in key-value pairs, and every even-indexed one must be a String.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * Success replies always carry "data", even when it is ""; failure replies have only status
     * "1" and msg.
     */
    private static JSONObject ok(String msg, Object data) {
        return obj("status", "0", "msg", msg, "data", data);
    }

    private static JSONObject fail(String msg) {
        return obj("status", "1", "msg", msg);
    }

    /**
     * HALF_UP to two places: 29.9 gives "29.90" and 12.345 gives "12.35".
     */
    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A parameter's value; absent and the app's "null" (a null id formatted into the URL) read as "". */
    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || "null".equals(v) ? "" : v;
    }

    /**
     * An absent value, "null" or non-numeric text such as "abc" gives the fallback.
     */
    private static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(value(p, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A pair without "=" stores its key with "" as the value.
     */
    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // a repeated key keeps its last non-empty value (the feedback types URL carries "sign=&sign=H")
            if (!v.isEmpty() || !into.containsKey(key)) {
                into.put(key, v);
            }
        }
    }

    /**
     * URLDecoder turns "+" into a space; malformed escapes such as "%zz" throw, and the raw text
     * is kept instead.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Requiring the start, ";" or whitespace before name= keeps this from matching inside
     * filename="...".
     */
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * The first line is the delimiter "--boundary". Each part has headers up to a blank line, then
     * content up to the next CRLF delimiter. A "--" right after a delimiter ends the body;
     * otherwise the CRLF is skipped. Text fields land in the same map as the query parameters and
     * replace them. A malformed body stops the parse, keeping what was read.
     */
    private static void parseMultipart(byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) {
            return;
        }
        // Prefixing CRLF keeps the line break before each delimiter out of the part content.
        byte[] delimiter = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (true) {
            int headersEnd = indexOf(body, headerEnd, pos);
            if (headersEnd < 0) {
                return;
            }
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = PART_FILE.matcher(headers);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (file.find()) {
                // A file part is stored under its field name, or under its filename when the name
                // is missing.
                files.put(name.find() ? name.group(1) : file.group(1), content);
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next + delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return;
            }
            pos += 2;
        }
    }

    /**
     * A naive byte search. It returns -1 when the pattern is absent or cannot fit after from.
     */
    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpExchange reads -1 as no body, so a 404 avatar sends headers only; writing the empty
        // array then adds nothing.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
