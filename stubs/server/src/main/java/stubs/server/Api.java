// Stand-in for the app's backend (stubs/server): the real servers can't be had here.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app's api/ endpoints and the checkout calls, with the state they work on: users and their
 * sessions, favourites, uploads, gallery entries, feedback, orders and payments (all in memory), and
 * the catalogue. Answers are JSON shaped like the app's BaseResult: code (0 = success), msg, data,
 * payType.
 */
final class Api {
    static final int OK = 0;
    static final int REFUSED = 1;
    static final int NOT_SIGNED_IN = 2;
    static final int BAD_SIGNATURE = 3;
    private static final Set<String> PUBLIC_CALLS = Set.of("regist", "login", "version", "getImg", "getAlbum", "getArticle",
            "getRgb", "getMashup", "getGallery", "getImgDetail", "getAlbumDetail");
    private static final Set<String> USER_CALLS = Set.of("getMyInfo", "updateNick", "updatePassword", "updateHead", "bind",
            "addImg", "addAlbum", "myFavImg", "myFavAlbum", "uploadtoken", "addGallery", "myGallery", "feedback",
            "myFeedback", "getOrderId", "myOrder");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        String id;
        String phone;
        String password;
        String nickname;
        String head = "head_default.png";
        String token;
        String cid;
        int isvip;
        String vipenddate = "";
        final Set<Integer> favImgs = new LinkedHashSet<>();
        final Set<Integer> favAlbums = new LinkedHashSet<>();

        /** The user as the app's UserModel reads it. */
        JsonObject model() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("phone", phone);
            o.addProperty("nickname", nickname);
            o.addProperty("head", head);
            o.addProperty("token", token);
            o.addProperty("isvip", isvip);
            o.addProperty("vipenddate", vipenddate);
            return o;
        }
    }

    static final class Pay {
        long payId;
        String orderNo;
        int amount;
        boolean paid;
    }

    final Catalog catalog;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> gallery = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<Long, Pay> pays = new HashMap<>();
    private int lastUserId = 10000;
    private int lastOrderId;
    private long lastPayId = 20000;

    Api(Catalog catalog) {
        this.catalog = catalog;
        gallery.addAll(catalog.list("gallery"));
        Collections.reverse(gallery);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RequestSigner's signature: s = md5("sign" + t + v + f); the token is not signed. */
    static boolean signed(Http h) {
        String t = h.get("t");
        String s = h.get("s");
        return t != null && s != null
                && s.equalsIgnoreCase(md5("sign" + t + h.params.getOrDefault("v", "") + h.params.getOrDefault("f", "")));
    }

    private JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = answer(code, msg, data);
        o.addProperty("payType", catalog.root.get("payType").getAsInt());
        return o;
    }

    private JsonObject ok(String msg, JsonElement data) {
        return result(OK, msg, data);
    }

    private JsonObject refuse(String msg) {
        return result(REFUSED, msg, null);
    }

    /** Answers api/<name>/, or null when there is no such endpoint. */
    synchronized JsonObject call(String name, Http h) {
        if (!PUBLIC_CALLS.contains(name) && !USER_CALLS.contains(name)) {
            return null;
        }
        if (!signed(h)) {
            return result(BAD_SIGNATURE, "签名错误", null);
        }
        String base = h.base();
        User user = sessions.get(h.get("token"));
        int page = h.getInt("page", 1);
        switch (name) {
            case "regist":
                return regist(h.get("phone"), h.get("password"));
            case "login":
                return login(h.get("phone"), h.get("password"));
            case "version":
                return ok("ok", Catalog.expand(catalog.root.getAsJsonObject("version"), base));
            case "getImg":
                JsonObject data = new JsonObject();
                data.add("imgs", Catalog.page(pictures(catalog.list("pictures"), user), page, catalog.pageSize));
                List<JsonObject> banners = expandAll(catalog.list("banners"), base);
                data.add("banners", Catalog.page(banners, 1, Math.max(1, banners.size())));
                return ok("ok", data);
            case "getAlbum":
                return ok("ok", Catalog.page(albums(catalog.list("albums"), user), page, catalog.pageSize));
            case "getArticle":
            case "getRgb":
            case "getMashup":
                String list = name.equals("getArticle") ? "articles" : name.equals("getRgb") ? "rgb" : "mashup";
                return ok("ok", Catalog.page(expandAll(catalog.list(list), base), page, catalog.pageSize));
            case "getGallery":
                return ok("ok", Catalog.page(gallery, page, catalog.pageSize));
            case "getImgDetail":
                JsonObject pic = catalog.find("pictures", h.getInt("id", -1));
                return pic == null ? refuse("图片不存在") : ok("ok", pictures(List.of(pic), user).get(0));
            case "getAlbumDetail":
                JsonObject album = catalog.find("albums", h.getInt("id", -1));
                return album == null ? refuse("专辑不存在") : ok("ok", albums(List.of(album), user).get(0));
            default:
                break;
        }
        if (user == null) {
            return result(NOT_SIGNED_IN, "请先登录", null);
        }
        switch (name) {
            case "getMyInfo":
                return ok("ok", user.model());
            case "updateNick":
                String nickname = h.get("nickname");
                if (nickname == null) {
                    return refuse("昵称不能为空");
                }
                user.nickname = nickname;
                return ok("昵称已修改", user.model());
            case "updatePassword":
                String password = h.get("password");
                if (password == null || password.length() < 6) {
                    return refuse("密码至少6位");
                }
                user.password = password;
                return ok("密码已修改", null);
            case "updateHead":
                String head = h.get("head");
                if (head == null || !uploads.containsKey(head)) {
                    return refuse("头像文件不存在");
                }
                user.head = head;
                return ok("头像已修改", new JsonPrimitive(head));
            case "bind":
                if (h.get("cid") == null) {
                    return refuse("cid不能为空");
                }
                user.cid = h.get("cid");
                return ok("ok", null);
            case "addImg":
                return toggle(user.favImgs, catalog.find("pictures", h.getInt("imgid", -1)), h.getInt("add", -1));
            case "addAlbum":
                return toggle(user.favAlbums, catalog.find("albums", h.getInt("albumid", -1)), h.getInt("add", -1));
            case "myFavImg":
                return ok("ok", Catalog.page(pictures(favourites("pictures", user.favImgs), user), page, catalog.pageSize));
            case "myFavAlbum":
                return ok("ok", Catalog.page(albums(favourites("albums", user.favAlbums), user), page, catalog.pageSize));
            case "uploadtoken":
                String token = "upload-" + UUID.randomUUID();
                uploadTokens.add(token);
                return ok("ok", new JsonPrimitive(token));
            case "addGallery":
                return addGallery(user, h.get("img"), h.get("srcid"), h.get("title"));
            case "myGallery":
                return ok("ok", Catalog.page(mine(gallery, user), page, catalog.pageSize));
            case "feedback":
                return addFeedback(user, h.get("des"));
            case "myFeedback":
                return ok("ok", Catalog.page(mine(feedback, user), page, catalog.pageSize));
            case "getOrderId":
                JsonObject order = createOrder(user, h.getInt("type", -1), h.get("money"));
                return order == null ? refuse("无效的会员类型或金额") : ok("ok", order);
            case "myOrder":
                return ok("ok", Catalog.page(mine(orders, user), page, catalog.pageSize));
            default:
                return null;
        }
    }

    private JsonObject regist(String phone, String password) {
        if (phone == null || password == null || password.length() < 6) {
            return refuse("请输入手机号和至少6位的密码");
        }
        if (users.containsKey(phone)) {
            return refuse("该手机号已注册");
        }
        User user = new User();
        user.id = "" + ++lastUserId;
        user.phone = phone;
        user.password = password;
        user.nickname = phone;
        users.put(phone, user);
        return ok("注册成功", null);
    }

    private JsonObject login(String phone, String password) {
        User user = phone == null ? null : users.get(phone);
        if (user == null || !user.password.equals(password)) {
            return refuse("用户名或密码错误");
        }
        sessions.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user.token, user);
        JsonObject data = new JsonObject();
        data.add("user", user.model());
        data.add("vips", catalog.root.get("vips"));
        return ok("登录成功", data);
    }

    private JsonObject toggle(Set<Integer> favs, JsonObject item, int add) {
        if (item == null || (add != 0 && add != 1)) {
            return refuse("参数错误");
        }
        int id = item.get("id").getAsInt();
        if (add == 1) {
            favs.add(id);
        } else {
            favs.remove(id);
        }
        return ok(add == 1 ? "已收藏" : "已取消收藏", null);
    }

    private JsonObject addGallery(User user, String img, String srcid, String title) {
        if (img == null || !uploads.containsKey(img)) {
            return refuse("图片不存在");
        }
        JsonObject g = new JsonObject();
        g.addProperty("img", img);
        g.addProperty("title", title == null ? "" : title);
        g.addProperty("nickname", user.nickname);
        g.addProperty("userhead", user.head);
        g.addProperty("srcid", srcid);
        g.addProperty("userid", user.id);
        gallery.add(0, g);
        return ok("分享成功", null);
    }

    private JsonObject addFeedback(User user, String des) {
        if (des == null || des.isBlank()) {
            return refuse("请输入反馈内容");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("userid", user.id);
        msg.addProperty("des", des);
        msg.addProperty("updatetime", now());
        feedback.add(0, msg);
        return ok("感谢您的反馈", null);
    }

    /** A new unpaid order for the VIP plan of the given type; null when no plan has that type and money. */
    synchronized JsonObject createOrder(User user, int type, String money) {
        for (JsonElement e : catalog.root.getAsJsonArray("vips")) {
            JsonObject vip = e.getAsJsonObject();
            if (vip.get("type").getAsInt() == type && sameMoney(vip.get("money").getAsString(), money)) {
                JsonObject order = new JsonObject();
                int id = ++lastOrderId;
                order.addProperty("id", id);
                order.addProperty("orderid", "FC" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
                order.addProperty("money", vip.get("money").getAsString());
                order.addProperty("ispayed", 0);
                order.addProperty("updatetime", now());
                order.addProperty("des", vip.get("des").getAsString());
                order.addProperty("userid", user.id);
                order.addProperty("type", type);
                orders.add(0, order);
                return order;
            }
        }
        return null;
    }

    private static boolean sameMoney(String a, String b) {
        try {
            return b != null && new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static List<JsonObject> pictures(List<JsonObject> items, User user) {
        return withFav(items, user == null ? Set.of() : user.favImgs);
    }

    private static List<JsonObject> albums(List<JsonObject> items, User user) {
        return withFav(items, user == null ? Set.of() : user.favAlbums);
    }

    /** Copies of the items with fav = 1 for those whose id is in favs, else 0. */
    private static List<JsonObject> withFav(List<JsonObject> items, Set<Integer> favs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject copy = o.deepCopy();
            copy.addProperty("fav", favs.contains(o.get("id").getAsInt()) ? 1 : 0);
            out.add(copy);
        }
        return out;
    }

    /** The catalogue items with the favourite ids, the latest favourite first. */
    private List<JsonObject> favourites(String list, Set<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            out.add(catalog.find(list, id));
        }
        Collections.reverse(out);
        return out;
    }

    private static List<JsonObject> mine(List<JsonObject> items, User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (user.id.equals(o.get("userid").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> expandAll(List<JsonObject> items, String base) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            out.add(Catalog.expand(o, base));
        }
        return out;
    }

    synchronized User userByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Stores an upload under key when token came from api/uploadtoken/; answers null or the error. */
    synchronized String upload(String key, String token, byte[] data) {
        if (!uploadTokens.contains(token)) {
            return "invalid upload token";
        }
        if (key == null || !key.matches("[A-Za-z0-9._-]+")) {
            return "invalid key";
        }
        uploads.put(key, data);
        return null;
    }

    synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    /** checkout api/v1/pay/pre: a payment of amount (cents) for outTradeNo; data = {payId, info}. */
    synchronized JsonObject payPre(Http h, String checkoutBase) {
        String orderNo = h.get("outTradeNo");
        int amount = h.getInt("amount", 0);
        if (orderNo == null || amount < 1) {
            return answer(REFUSED, "订单号或金额无效", null);
        }
        Pay pay = new Pay();
        pay.payId = ++lastPayId;
        pay.orderNo = orderNo;
        pay.amount = amount;
        pays.put(pay.payId, pay);
        JsonObject data = new JsonObject();
        data.addProperty("payId", pay.payId);
        data.addProperty("info", checkoutBase + "/pay.jsp?payId=" + pay.payId);
        return answer(OK, "ok", data);
    }

    /** checkout api/v1/pay/query: data = whether the payment payId was paid. */
    synchronized JsonObject payQuery(Http h) {
        Pay pay = pays.get(h.getLong("payId", -1));
        return pay == null ? answer(REFUSED, "支付单不存在", null) : answer(OK, "ok", new JsonPrimitive(pay.paid));
    }

    synchronized Pay pay(long payId) {
        return pays.get(payId);
    }

    /** A checkout answer {code, msg, data}; result adds payType for api/. */
    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    synchronized void makeVip(String phone) {
        User user = users.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        user.isvip = 1;
        user.vipenddate = LocalDate.now().plusYears(1).toString();
    }

    synchronized String clientId(String phone) {
        User user = users.get(phone);
        return user == null ? null : user.cid;
    }

    /**
     * Marks the payment paid, and the app order it was made for (orderid = its orderNo), whose user
     * is then VIP for the months of the order's plan.
     */
    synchronized void markPaid(long payId) {
        Pay pay = pays.get(payId);
        if (pay == null) {
            throw new IllegalArgumentException("no payment " + payId);
        }
        pay.paid = true;
        for (JsonObject order : orders) {
            if (order.get("orderid").getAsString().equals(pay.orderNo)) {
                order.addProperty("ispayed", 1);
                order.addProperty("updatetime", now());
                int months = 0;
                for (JsonElement e : catalog.root.getAsJsonArray("vips")) {
                    if (e.getAsJsonObject().get("type").getAsInt() == order.get("type").getAsInt()) {
                        months = e.getAsJsonObject().get("months").getAsInt();
                    }
                }
                for (User user : users.values()) {
                    if (user.id.equals(order.get("userid").getAsString())) {
                        user.isvip = 1;
                        user.vipenddate = LocalDate.now().plusMonths(months).toString();
                    }
                }
            }
        }
    }
}
