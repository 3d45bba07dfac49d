// Stands in for the shop back end's mapi routes: every route of the app's UrlPath, computed from the request and the running state.
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Collator;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static shop.Json.arr;
import static shop.Json.money;
import static shop.Json.obj;
import static shop.Json.ok;

/**
 * The shop's state and its routes. State lives in fastjson objects: the catalogue (Catalog), the
 * customers with their carts, orders, addresses, invoices, coupons, wishlists and history, the
 * login tokens, the cookie sessions and the uploaded avatars. One lock (this) serialises requests.
 */
final class Shop {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE = 10;
    static final int FEED_PAGE = 5;
    /** Products per page of a brand's grid: small, so that a brand's few products span pages. */
    static final int BRAND_PAGE = 2;
    /** Money spent (paid orders) from which a customer is silver (level 2) and gold (level 1). */
    static final double SILVER = 2000, GOLD = 10000;
    static final String[] PAID = {"unshipped", "shipped", "finished"};

    /** One cookie session: the state before login, and the customer it was signed in as. */
    static final class Session {
        final String id;
        Integer customerId;
        String token;
        /** A third-party identity ("wx:..", "qq:..", "wb:..") waiting for tel_reg_bind. */
        String pending;
        /** "sms0:<tel>" (register/bind), "sms2:<tel>" (forgotten password), "mail:<email>" -> code. */
        final Map<String, String> codes = new HashMap<String, String>();

        Session(String id) {
            this.id = id;
        }
    }

    /** One request: its parameters (query string and body) and its session. */
    static final class Call {
        final Map<String, String> p;
        final Session s;

        Call(Map<String, String> p, Session s) {
            this.p = p;
            this.s = s;
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return p.containsKey(key);
        }
    }

    /** A refused request: a non-zero code and a short message for the user. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    final Catalog cat;
    final String base;
    private final Map<Integer, JSONObject> customers = new LinkedHashMap<Integer, JSONObject>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<JSONObject> feedback = new ArrayList<JSONObject>();
    private final SecureRandom random = new SecureRandom();
    private int nextCustomer = 1, nextCart = 1, nextAddress = 1, nextInvoice = 1, nextOrder = 1;

    Shop(Path dir, String base) throws IOException {
        this.base = base;
        this.cat = new Catalog(dir, base);
        for (Object o : (JSONArray) Json.read(dir.resolve("customers.json"))) {
            load((JSONObject) o);
        }
    }

    /** Takes a seed customer in: ids for the counters, and order snapshots from the catalogue. */
    private void load(JSONObject c) {
        int id = c.getIntValue("customer_id");
        customers.put(id, c);
        nextCustomer = Math.max(nextCustomer, id + 1);
        for (Object o : c.getJSONArray("addresses")) {
            nextAddress = Math.max(nextAddress, ((JSONObject) o).getIntValue("address_id") + 1);
        }
        for (Object o : c.getJSONArray("invoices")) {
            nextInvoice = Math.max(nextInvoice, ((JSONObject) o).getIntValue("invoice_id") + 1);
        }
        for (Object o : c.getJSONArray("cart")) {
            nextCart = Math.max(nextCart, ((JSONObject) o).getIntValue("cart_id") + 1);
        }
        JSONArray orders = new JSONArray();
        for (Object o : c.getJSONArray("orders")) {
            JSONObject seed = (JSONObject) o;
            JSONObject address = null;
            for (Object a : c.getJSONArray("addresses")) {
                if (((JSONObject) a).getIntValue("address_id") == seed.getIntValue("address_id")) {
                    address = (JSONObject) a;
                }
            }
            LocalDateTime when = LocalDateTime.now().minusMinutes(seed.getLongValue("minutes_ago"));
            JSONObject order = order(seed.getIntValue("order_id"), seed.getJSONArray("lines"), address,
                    seed.getString("comment"), seed.getString("invoice"), null, when);
            order.put("order_status", seed.getString("order_status"));
            orders.add(order);
            nextOrder = Math.max(nextOrder, seed.getIntValue("order_id") + 1);
        }
        orders.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("date_added")).reversed());
        c.put("orders", orders);
    }

    // ---------------------------------------------------------------- sessions, identity, uploads

    synchronized Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            s = new Session(UUID.randomUUID().toString().replace("-", ""));
            sessions.put(s.id, s);
        }
        return s;
    }

    synchronized void upload(String name, byte[] bytes) {
        uploads.put(name, bytes);
    }

    synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    /**
     * The customer a request speaks for: a known mobile_token, or else the customer signed in on
     * the cookie session when the request names the same customer_id; otherwise nobody.
     */
    private JSONObject me(Call c) {
        Integer id = tokens.get(c.get("mobile_token"));
        if (id != null) {
            return customers.get(id);
        }
        if (c.s.customerId != null && c.get("customer_id").equals(String.valueOf(c.s.customerId))) {
            return customers.get(c.s.customerId);
        }
        return null;
    }

    private JSONObject need(Call c) {
        JSONObject me = me(c);
        if (me == null) {
            throw new Fail(1001, "请先登录");
        }
        return me;
    }

    /** Signs the session in as the customer with a fresh token. */
    private String signIn(Session s, JSONObject customer) {
        String token = hex(16);
        tokens.put(token, customer.getIntValue("customer_id"));
        s.customerId = customer.getIntValue("customer_id");
        s.token = token;
        return token;
    }

    private JSONObject byPhone(String tel) {
        for (JSONObject c : customers.values()) {
            if (tel.equals(c.getString("telephone"))) {
                return c;
            }
        }
        return null;
    }

    private JSONObject newCustomer(String tel, String password) {
        JSONObject c = obj("customer_id", nextCustomer++, "telephone", tel, "password", password,
                "firstname", tel, "email", "", "sex", "", "birthday", "", "headimgurl", "", "newsletter", "0",
                "identities", new JSONArray(), "addresses", new JSONArray(), "invoices", new JSONArray(),
                "coupons", new JSONArray(), "wishlist", obj("products", new JSONArray(), "manufacturers", new JSONArray()),
                "history", new JSONArray(), "cart", new JSONArray(), "orders", new JSONArray());
        customers.put(c.getIntValue("customer_id"), c);
        return c;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static String phone(String tel) {
        if (!tel.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        return tel;
    }

    /** The code last sent to "sms0:<tel>", "sms2:<tel>" or "mail:<email>": what the user reads on the phone or in the mailbox. */
    synchronized String sentCode(String key) {
        for (Session s : sessions.values()) {
            if (s.codes.containsKey(key)) {
                return s.codes.get(key);
            }
        }
        return null;
    }

    /** Checks a code the session was sent and uses it up. */
    private static void code(Call c, String key) {
        String given = c.get("code");
        if (given.isEmpty()) {
            throw fail("请输入验证码");
        }
        if (!given.equals(c.s.codes.get(key))) {
            throw fail("验证码错误");
        }
        c.s.codes.remove(key);
    }

    private static int integer(Call c, String key) {
        try {
            return Integer.parseInt(c.get(key));
        } catch (NumberFormatException e) {
            throw fail("参数错误");
        }
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one request; "route" is the part after "mapi/", or "callback/weixin|weibo". */
    synchronized JSONObject handle(String route, Call c) {
        try {
            return route(route, c);
        } catch (Fail f) {
            return Json.reply(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Json.reply(1, "服务器错误");
        }
    }

    private JSONObject route(String route, Call c) {
        switch (route) {
            // catalogue
            case "home_waterfall": return homeWaterFall(c);
            case "category/getallcategory": return ok("", obj("list", categoryTree()));
            case "manufacturer": return brandList(c);
            case "manufacturer/detail": return brandDetail(c);
            case "manufacturer/products": return brandProducts(c);
            case "eventlist": return eventList(c);
            case "event": return event(c);
            case "product_category": return productList(c);
            case "option_filter": return optionFilter(c);
            case "product": return product(c);
            case "product/getoption": return productOption(c);
            case "app_ad": return ads(c);
            case "register/country": return provinces();
            case "register/countrylist": return cities(c);
            case "register/zone": return districts(c);
            // account
            case "login": return login(c);
            case "register": return register(c);
            case "register/tel_reg":
            case "register/tel_sms_bind": return smsCode(c, "sms0:", false);
            case "register/forgotpassword_sms": return smsCode(c, "sms2:", true);
            case "register/forgotpassword_change": return forgotPassword(c);
            case "register/email": return emailCode(c);
            case "register/tel_reg_bind": return bindPhone(c);
            // a WeChat code "<openid>.<nonce>" stands for the exchange of the code for the openid
            case "callback/weixin": return thirdParty(c, "wx:", c.get("code").split("\\.")[0]);
            case "callback/weibo": return thirdParty(c, c.get("uid").matches("[0-9A-Fa-f]{32}") ? "qq:" : "wb:", c.get("uid"));
            case "account": return account(c);
            case "account/edit": return editAccount(c);
            case "account/level": return vipLevel(c);
            case "login/password": return changePassword(c);
            case "information": return feedback(c);
            // wishlist and history
            case "wishlist": return wishlist(c);
            case "wishlist/add": return wish(c, true);
            case "wishlist/delete": return wish(c, false);
            case "account/history": return history(c);
            case "account/delHistory": return deleteHistory(c);
            // addresses and invoices
            case "address": return ok("", addresses(need(c)));
            case "address/add": return saveAddress(c, false);
            case "address/edit": return saveAddress(c, true);
            case "address/delete": return deleteAddress(c);
            case "address/setdefault": return defaultAddress(c);
            case "invoice": return ok("", invoices(need(c)));
            case "invoice/add": return saveInvoice(c, false);
            case "invoice/edit": return saveInvoice(c, true);
            case "invoice/delete": return deleteInvoice(c);
            case "invoice/setdefault": return defaultInvoice(c);
            // cart and checkout
            case "cart": return cart(c);
            case "cart/add": return addToCart(c);
            case "cart/edit": return editCart(c);
            case "cart/select": return selectCart(c, "1");
            case "cart/unselect": return selectCart(c, "0");
            case "cart/delete": return deleteCart(c);
            case "cart/confirm": return confirmCart(c);
            case "checkoutconfirm": return checkout(c);
            // orders and payment
            case "order": return orders(c);
            case "order/cancel": return cancelOrder(c);
            case "order/finished": return finishOrder(c);
            case "payment/alipay": return payAlipay(c);
            case "payment/weipay": return payWx(c);
            // coupons
            case "coupon": return claimableCoupons();
            case "coupon/get": return claimCoupon(c);
            case "coupon/getList": return couponList(c);
            case "coupon/cartUse": return cartCoupons(c);
            default: return Json.reply(1, "fail");
        }
    }

    // ---------------------------------------------------------------- catalogue

    private Set<String> wished(JSONObject me, String kind) {
        Set<String> ids = new HashSet<String>();
        if (me != null) {
            for (Object o : me.getJSONObject("wishlist").getJSONArray(kind)) {
                ids.add(String.valueOf(o));
            }
        }
        return ids;
    }

    /** The product summary that lists, events, wishlist and history share (beans.ProductsBean). */
    private JSONObject productBean(JSONObject p, JSONObject me) {
        String image = cat.img(p.getString("image"));
        int stock = 0;
        for (Object o : p.getJSONArray("sizes")) {
            stock += ((JSONObject) o).getIntValue("quantity");
        }
        return obj("product_id", p.getString("product_id"), "name", p.getString("name"),
                "image", image, "first_img", image, "thumb", image,
                "price", p.getString("price"), "special", p.getString("special"),
                "is_wish", wished(me, "products").contains(p.getString("product_id")) ? 1 : 0,
                "manufacturer", cat.brandName(p), "manufacturer_id", p.getString("manufacturer_id"),
                "quantity", String.valueOf(stock));
    }

    private JSONArray productBeans(Iterable<JSONObject> products, JSONObject me) {
        JSONArray list = new JSONArray();
        for (JSONObject p : products) {
            list.add(productBean(p, me));
        }
        return list;
    }

    private int wishcount(JSONObject brand) {
        int n = brand.getIntValue("wishcount");
        for (JSONObject c : customers.values()) {
            if (wished(c, "manufacturers").contains(brand.getString("manufacturer_id"))) {
                n++;
            }
        }
        return n;
    }

    private JSONObject brandBean(JSONObject b, JSONObject me) {
        String id = b.getString("manufacturer_id");
        String image = cat.img(b.getString("image"));
        return obj("manufacturer_id", id, "name", b.getString("name"), "title", b.getString("title"),
                "image", image, "head_image", image, "app_image", image,
                "detail", b.getString("detail"), "introduce", b.getString("introduce"),
                "sort_order", b.getString("sort_order"), "pinyin_index", b.getString("name").substring(0, 1).toUpperCase(Locale.ROOT),
                "type_id", b.getJSONArray("type_ids").getString(0), "desiger", b.getString("desiger"),
                "status", "1", "statusd", "1",
                "shareurl", base + "index.php?route=product/manufacturer/info&manufacturer_id=" + id,
                "wishcount", String.valueOf(wishcount(b)), "iswish", wished(me, "manufacturers").contains(id) ? 1 : 0);
    }

    private JSONObject homeWaterFall(Call c) {
        String tab = c.get("category_id");
        JSONArray feed = cat.waterfall.getJSONArray(cat.waterfall.containsKey(tab) ? tab : "1");
        int page = c.get("page_id").isEmpty() ? 1 : integer(c, "page_id");
        JSONArray items = new JSONArray();
        for (int i = Math.max(0, (page - 1) * FEED_PAGE); i < feed.size() && i < page * FEED_PAGE; i++) {
            JSONObject f = feed.getJSONObject(i);
            items.add(obj("object_type", f.getString("object_type"), "object_id", f.getString("object_id"),
                    "object_image", cat.img(f.getString("image")), "object_title", f.getString("title"),
                    "object_description", f.getString("description")));
        }
        return ok("", items);
    }

    private JSONArray categoryTree() {
        JSONArray list = new JSONArray();
        for (Object o : cat.categories) {
            JSONObject top = (JSONObject) o;
            JSONArray second = new JSONArray();
            for (Object t : top.getJSONArray("children")) {
                JSONObject s = (JSONObject) t;
                JSONArray third = new JSONArray();
                for (Object u : s.getJSONArray("children")) {
                    JSONObject leaf = (JSONObject) u;
                    third.add(obj("category_id", leaf.getString("category_id"), "category_name", leaf.getString("name")));
                }
                // The men's third level goes out in the app's other form: an object keyed by index, keys in no order.
                JSONObject keyed = obj();
                for (int k = third.size() - 1; k >= 0; k--) {
                    keyed.put(String.valueOf(k), third.get(k));
                }
                second.add(obj("category_id", s.getString("category_id"), "category_name", s.getString("name"),
                        "image", cat.img(s.getString("image")), "subcategories", "59".equals(top.getString("category_id")) ? keyed : third));
            }
            list.add(obj("category_id", top.getString("category_id"), "category_name", top.getString("name"),
                    "subcategories", second));
        }
        return list;
    }

    private JSONObject brandList(Call c) {
        JSONObject me = me(c);
        String type = c.get("type_id");
        boolean best = "1".equals(c.get("is_best"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        boolean known = false;
        for (JSONObject b : cat.brands.values()) {
            known |= b.getJSONArray("type_ids").contains(type);
        }
        for (JSONObject b : cat.brands.values()) {
            if ((!known || b.getJSONArray("type_ids").contains(type)) && (!best || b.getIntValue("best") == 1)) {
                list.add(b);
            }
        }
        // The shop's own order for both lists; the app sorts the default list by letter itself.
        Collections.sort(list, Comparator.comparingInt(b -> b.getIntValue("sort_order")));
        JSONArray data = new JSONArray();
        for (JSONObject b : list) {
            data.add(brandBean(b, me));
        }
        return ok("", data);
    }

    private JSONObject brand(Call c) {
        JSONObject b = cat.brands.get(c.get("manufacturer_id"));
        if (b == null) {
            throw fail("品牌不存在");
        }
        return b;
    }

    private JSONObject brandDetail(Call c) {
        return ok("", brandBean(brand(c), me(c)));
    }

    /** The brand grid. */
    private JSONObject brandProducts(Call c) {
        JSONObject b = cat.brands.get(c.get("manufacturer_id"));
        if (b == null) {
            throw fail("品牌不存在");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : cat.products.values()) {
            if (p.getString("manufacturer_id").equals(b.getString("manufacturer_id"))) {
                list.add(p);
            }
        }
        int page = c.get("page_id").isEmpty() ? 1 : integer(c, "page_id");
        return ok("", obj("product_list", productBeans(page(list, page, BRAND_PAGE), me(c))));
    }

    private static <T> List<T> page(List<T> list, int page) {
        return page(list, page, PAGE);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private JSONObject eventList(Call c) {
        String type = c.get("event_type_id");
        JSONArray data = new JSONArray();
        for (Object o : cat.events) {
            JSONObject e = (JSONObject) o;
            if (type.isEmpty() || "0".equals(type) || type.equals(e.getString("event_type_id"))) {
                data.add(obj("event_id", e.getString("event_id"), "event_type_id", e.getString("event_type_id"),
                        "name", e.getString("name"), "app_image", cat.img(e.getString("app_image"))));
            }
        }
        return ok("", data);
    }

    /** An event page. */
    private JSONObject event(Call c) {
        for (Object o : cat.events) {
            JSONObject e = (JSONObject) o;
            if (e.getString("event_id").equals(c.get("event_id"))) {
                JSONArray app = new JSONArray();
                for (Object a : e.getJSONArray("app")) {
                    JSONObject banner = (JSONObject) a;
                    app.add(obj("image", cat.img(banner.getString("image")), "object_type", banner.getString("object_type"),
                            "object_id", banner.getString("object_id"), "coupon_code", banner.getString("coupon_code")));
                }
                List<JSONObject> products = new ArrayList<JSONObject>();
                for (Object id : e.getJSONArray("products")) {
                    products.add(cat.products.get(String.valueOf(id)));
                }
                return ok("", obj("event_id", e.getString("event_id"), "name", e.getString("name"), "app", app,
                        "products", productBeans(products, me(c))));
            }
        }
        throw fail("活动不存在");
    }

    private static Set<String> ids(String commaList) {
        Set<String> ids = new LinkedHashSet<String>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static double amount(String text, double otherwise) {
        try {
            return text.isEmpty() ? otherwise : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw fail("参数错误");
        }
    }

    private List<JSONObject> inCategory(Call c) {
        Set<Integer> cats = cat.under(integer(c, "category_id"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : cat.products.values()) {
            if (cats.contains(p.getIntValue("category_id"))) {
                list.add(p);
            }
        }
        return list;
    }

    private JSONObject productList(Call c) {
        Set<String> brands = ids(c.get("brand_id"));
        Set<String> colors = ids(c.get("color_id"));
        String size = c.get("size_id");
        double min = amount(c.get("minPrice"), 0);
        double max = amount(c.get("maxPrice"), amount(c.get("price"), Double.MAX_VALUE));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : inCategory(c)) {
            double price = Catalog.price(p);
            if ((brands.isEmpty() || brands.contains(p.getString("manufacturer_id")))
                    && (size.isEmpty() || Catalog.size(p, size) != null)
                    && (colors.isEmpty() || !Collections.disjoint(colors, p.getJSONArray("colors").toJavaList(String.class)))
                    && price >= min && price <= max) {
                list.add(p);
            }
        }
        String sort = c.get("sort");
        boolean desc = "DESC".equalsIgnoreCase(c.get("order"));
        Comparator<JSONObject> order = null;
        if ("pd.name".equals(sort)) {
            final Collator collator = Collator.getInstance(Locale.CHINA);
            order = (a, b) -> collator.compare(a.getString("name"), b.getString("name"));
        } else if ("p.price".equals(sort)) {
            order = Comparator.comparingDouble(Catalog::price);
        } else if ("rating".equals(sort)) {
            order = Comparator.comparingInt(p -> p.getIntValue("rating"));
            desc = !"ASC".equalsIgnoreCase(c.get("order"));
        }
        if (order != null) {
            Collections.sort(list, desc ? order.reversed() : order);
        }
        int page = c.get("page_id").isEmpty() ? 1 : integer(c, "page_id");
        return ok("", obj("results", productBeans(page(list, page), me(c)), "total", String.valueOf(list.size())));
    }

    private JSONObject optionFilter(Call c) {
        Map<String, String> brands = new LinkedHashMap<String, String>();
        Set<String> colors = new java.util.TreeSet<String>();
        Set<Integer> sizes = new java.util.TreeSet<Integer>();
        for (JSONObject p : inCategory(c)) {
            brands.put(p.getString("manufacturer_id"), cat.brandName(p));
            colors.addAll(p.getJSONArray("colors").toJavaList(String.class));
            for (Object s : p.getJSONArray("sizes")) {
                sizes.add(((JSONObject) s).getIntValue("id"));
            }
        }
        JSONArray m = new JSONArray(), col = new JSONArray(), siz = new JSONArray();
        for (Map.Entry<String, String> b : brands.entrySet()) {
            m.add(obj("manufacturer_id", b.getKey(), "name", b.getValue()));
        }
        for (String id : colors) {
            col.add(obj("product_id", id, "color", cat.colors.getString(id)));
        }
        for (Integer id : sizes) {
            siz.add(obj("option_value_id", String.valueOf(id), "name", cat.sizes.getString(String.valueOf(id))));
        }
        return ok("", obj("manufacturers", m, "color", col, "size", siz));
    }

    private JSONObject product(Call c, String key) {
        JSONObject p = cat.products.get(c.get(key));
        if (p == null) {
            throw fail("商品不存在");
        }
        return p;
    }

    /** The detail page; viewing it records the product in the customer's browsing history. */
    private JSONObject product(Call c) {
        JSONObject p = product(c, "product_id");
        JSONObject me = me(c);
        String id = p.getString("product_id");
        if (me != null) {
            JSONArray history = me.getJSONArray("history");
            history.remove(id);
            history.add(0, id);
        }
        List<JSONObject> related = new ArrayList<JSONObject>();
        for (JSONObject q : cat.products.values()) {
            if (q != p && q.getString("manufacturer_id").equals(p.getString("manufacturer_id"))) {
                related.add(q);
            }
        }
        for (JSONObject q : cat.products.values()) {
            if (q != p && !related.contains(q) && cat.department(q) == cat.department(p)) {
                related.add(q);
            }
        }
        String image = cat.img(p.getString("image"));
        JSONArray images = new JSONArray();
        JSONArray description = new JSONArray();
        for (String name : Arrays.asList(p.getString("image"), "detail1", "detail2")) {
            images.add(obj("popup", cat.img(name), "thumb", cat.img(name)));
        }
        description.add(cat.img("detail1"));
        description.add(cat.img("detail2"));
        JSONArray attributes = new JSONArray();
        for (Object a : p.getJSONArray("attributes")) {
            JSONArray pair = (JSONArray) a;
            attributes.add(obj("name", pair.getString(0), "text", pair.getString(1)));
        }
        JSONObject brand = cat.brands.get(p.getString("manufacturer_id"));
        return ok("", obj("product_id", id, "name", p.getString("name"), "price", p.getString("price"),
                "special", p.getString("special"), "video", p.getString("video").isEmpty() ? "" : base + "img/" + p.getString("video"),
                "is_wish", wished(me, "products").contains(id) ? 1 : 0,
                "manufacturer_id", p.getString("manufacturer_id"), "manufacturer", brand.getString("name"),
                "manufacturer_img", cat.img(brand.getString("image")), "desiger", brand.getString("desiger"),
                "thumb", image, "description", description,
                "product_recommand", productBeans(related.subList(0, Math.min(4, related.size())), me),
                "images", images, "attribute_groups", arr(Collections.singletonList(obj("attribute", attributes))),
                "shareurl", base + "index.php?route=product/product&product_id=" + id));
    }

    private JSONObject productOption(Call c) {
        JSONObject p = product(c, "product_id");
        JSONArray colors = new JSONArray(), sizes = new JSONArray();
        for (Object id : p.getJSONArray("colors")) {
            colors.add(obj("product_id", String.valueOf(id), "color", cat.colors.getString(String.valueOf(id))));
        }
        for (Object o : p.getJSONArray("sizes")) {
            JSONObject s = (JSONObject) o;
            sizes.add(obj("ovdname", cat.sizes.getString(s.getString("id")), "product_option_id", p.getString("product_id"),
                    "product_option_value_id", s.getString("id"), "quantity", s.getString("quantity")));
        }
        return ok("", obj("color", colors, "size", sizes));
    }

    private JSONObject ads(Call c) {
        int rows = c.get("row").isEmpty() ? cat.ads.size() : integer(c, "row");
        JSONArray data = new JSONArray();
        for (int i = 0; i < cat.ads.size() && i < rows; i++) {
            JSONObject a = cat.ads.getJSONObject(i);
            data.add(obj("image", cat.img(a.getString("image")), "video", a.getString("video")));
        }
        return ok("", data);
    }

    private JSONObject provinces() {
        JSONArray data = new JSONArray();
        for (Object o : cat.regions) {
            data.add(obj("country_id", ((JSONObject) o).getString("country_id"), "name", ((JSONObject) o).getString("name")));
        }
        return ok("", data);
    }

    private JSONObject cities(Call c) {
        JSONObject province = cat.province(c.get("country_id"));
        if (province == null) {
            throw fail("地区不存在");
        }
        JSONArray zones = new JSONArray();
        for (Object o : province.getJSONArray("zones")) {
            zones.add(obj("zone_id", ((JSONObject) o).getString("zone_id"), "name", ((JSONObject) o).getString("name")));
        }
        return ok("", obj("zone", zones));
    }

    private JSONObject districts(Call c) {
        for (Object o : cat.regions) {
            JSONObject zone = Catalog.zone((JSONObject) o, c.get("zone_id"));
            if (zone != null) {
                JSONArray cities = new JSONArray();
                for (Object d : zone.getJSONArray("cities")) {
                    cities.add(obj("city_id", ((JSONObject) d).getString("city_id"), "name", ((JSONObject) d).getString("name")));
                }
                return ok("", obj("city", cities));
            }
        }
        throw fail("地区不存在");
    }

    // ---------------------------------------------------------------- account

    private JSONObject signedIn(String msg, JSONObject customer, String token) {
        int id = customer.getIntValue("customer_id");
        return ok(msg, obj("id", id, "customer_id", id, "mobile_token", token));
    }

    private JSONObject login(Call c) {
        JSONObject customer = byPhone(c.get("account"));
        if (customer == null) {
            throw fail("该账号不存在");
        }
        if (!customer.getString("password").equals(c.p.get("password"))) {
            throw fail("密码错误");
        }
        return signedIn("登录成功", customer, signIn(c.s, customer));
    }

    private static String password(String password) {
        if (password == null || password.length() < 6 || password.length() > 15) {
            throw fail("密码长度应为6-15位");
        }
        return password;
    }

    private JSONObject register(Call c) {
        String tel = phone(c.get("telephone"));
        if (!"1".equals(c.get("agree"))) {
            throw fail("请同意服务条款");
        }
        if (byPhone(tel) != null) {
            throw fail("该手机号已注册");
        }
        String password = password(c.p.get("password"));
        if (c.has("confirm") && !password.equals(c.p.get("confirm"))) {
            throw fail("两次输入的密码不一致");
        }
        code(c, "sms0:" + tel);
        JSONObject customer = newCustomer(tel, password);
        customer.put("newsletter", "1".equals(c.get("newsletter")) ? "1" : "0");
        return signedIn("注册成功", customer, signIn(c.s, customer));
    }

    /** Sends a code to the phone (see sentCode) and remembers it in the session; the reply does not carry it. */
    private JSONObject smsCode(Call c, String bucket, boolean mustExist) {
        String tel = phone(c.get("tel"));
        if (mustExist && byPhone(tel) == null) {
            throw fail("该手机号未注册");
        }
        String code = digits(6);
        c.s.codes.put(bucket + tel, code);
        return ok("发送成功", obj());
    }

    private JSONObject forgotPassword(Call c) {
        String tel = phone(c.get("tel"));
        JSONObject customer = byPhone(tel);
        if (customer == null) {
            throw fail("该手机号未注册");
        }
        String password = password(c.p.get("password"));
        code(c, "sms2:" + tel);
        customer.put("password", password);
        return ok("密码已重置", null);
    }

    private JSONObject emailCode(Call c) {
        need(c);
        String email = c.get("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail("邮箱格式不正确");
        }
        String code = digits(4);
        c.s.codes.put("mail:" + email, code);
        return ok("发送成功", obj());
    }

    /** A WeChat, QQ or Weibo sign-in: a bound identity logs in, a new one waits for tel_reg_bind. */
    private JSONObject thirdParty(Call c, String kind, String id) {
        if (id.isEmpty()) {
            throw fail("授权失败");
        }
        String identity = kind + id;
        for (JSONObject customer : customers.values()) {
            if (customer.getJSONArray("identities").contains(identity)) {
                int cid = customer.getIntValue("customer_id");
                JSONObject r = Json.reply(0, "登录成功");
                r.put("isbind", true);
                r.put("data", obj("customer_id", cid, "mobile_token", signIn(c.s, customer)));
                return r;
            }
        }
        c.s.pending = identity;
        JSONObject r = Json.reply(0, "请绑定手机号");
        r.put("isbind", false);
        return r;
    }

    private JSONObject bindPhone(Call c) {
        if (c.s.pending == null) {
            throw fail("请先进行第三方登录");
        }
        String tel = phone(c.get("tel"));
        code(c, "sms0:" + tel);
        for (JSONObject other : customers.values()) {
            if (other.getJSONArray("identities").contains(c.s.pending)) {
                throw fail("该账号已绑定其他手机号");
            }
        }
        JSONObject customer = byPhone(tel);
        if (customer == null) {
            customer = newCustomer(tel, hex(8));
        }
        customer.getJSONArray("identities").add(c.s.pending);
        c.s.pending = null;
        JSONObject r = Json.reply(0, "绑定成功");
        r.put("isbind", true);
        r.put("data", obj("customer_id", customer.getIntValue("customer_id"), "mobile_token", signIn(c.s, customer)));
        return r;
    }

    private JSONObject account(Call c) {
        JSONObject me = need(c);
        int id = me.getIntValue("customer_id");
        String token = c.get("mobile_token");
        if (!Integer.valueOf(id).equals(tokens.get(token))) {
            token = c.s.token != null && Integer.valueOf(id).equals(tokens.get(c.s.token)) ? c.s.token : signIn(c.s, me);
        }
        String birthday = me.getString("birthday");
        String[] ymd = birthday.isEmpty() ? new String[]{"", "", ""} : birthday.split("-");
        boolean bound = !me.getString("telephone").isEmpty();
        JSONObject info = obj("customer_id", String.valueOf(id), "mobile_token", token,
                "firstname", me.getString("firstname"), "telephone", me.getString("telephone"),
                "email", me.getString("email"), "headimgurl", me.getString("headimgurl"), "sex", me.getString("sex"),
                "year", ymd[0], "month", ymd[1], "day", ymd[2], "birthday", birthday);
        JSONObject r = Json.reply(0, "");
        r.put("isbind", bound);
        r.put("data", obj("info", info, "isbind", bound));
        return r;
    }

    /** Each profile screen sends only its own keys; the present ones are changed. */
    private JSONObject editAccount(Call c) {
        JSONObject me = need(c);
        boolean changed = false;
        if (c.has("telephone")) {
            if (!c.has("code")) {
                throw fail("需要验证码");
            }
            String tel = phone(c.get("telephone"));
            JSONObject other = byPhone(tel);
            if (other != null && other != me) {
                throw fail("该手机号已被绑定");
            }
            code(c, "sms0:" + tel);
            me.put("telephone", tel);
            changed = true;
        }
        if (c.has("email")) {
            if (!c.has("code")) {
                throw fail("需要验证码");
            }
            code(c, "mail:" + c.get("email"));
            me.put("email", c.get("email"));
            changed = true;
        }
        if (c.has("sex")) {
            if (!"1".equals(c.get("sex")) && !"2".equals(c.get("sex"))) {
                throw fail("性别不正确");
            }
            me.put("sex", c.get("sex"));
            changed = true;
        }
        if (c.has("birthday")) {
            if (!me.getString("birthday").isEmpty()) {
                throw fail("生日不可以重复修改");
            }
            try {
                me.put("birthday", LocalDate.parse(c.get("birthday")).toString());
            } catch (DateTimeParseException e) {
                throw fail("生日格式不正确");
            }
            changed = true;
        }
        if (c.has("firstname")) {
            if (c.get("firstname").isEmpty()) {
                throw fail("昵称不能为空");
            }
            me.put("firstname", c.get("firstname"));
            changed = true;
        }
        if (c.has("headimgurl")) {
            String name = c.get("headimgurl");
            if (!uploads.containsKey(name)) {
                throw fail("头像未上传");
            }
            me.put("headimgurl", base + "uploads/" + name);
            changed = true;
        }
        if (!changed) {
            throw fail("没有要修改的资料");
        }
        return ok("修改成功", null);
    }

    private double spent(JSONObject me) {
        double total = 0;
        for (Object o : me.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (Arrays.asList(PAID).contains(order.getString("order_status"))) {
                total += order.getDoubleValue("total");
            }
        }
        return total;
    }

    private JSONObject vipLevel(Call c) {
        double spent = spent(need(c));
        int level = spent >= GOLD ? 1 : spent >= SILVER ? 2 : 3;
        double next = level == 3 ? SILVER - spent : level == 2 ? GOLD - spent : 0;
        return ok("", obj("customer_level", level, "current_total", money(spent), "require_total", money(next)));
    }

    private JSONObject changePassword(Call c) {
        JSONObject me = need(c);
        if (!me.getString("password").equals(c.p.get("password"))) {
            throw fail("原密码错误");
        }
        me.put("password", password(c.p.get("password_new")));
        return ok("密码修改成功", null);
    }

    private JSONObject feedback(Call c) {
        if (c.get("subject").isEmpty() || c.get("enquiry").isEmpty()) {
            throw fail("请填写完整");
        }
        JSONObject me = me(c);
        feedback.add(obj("customer_id", me == null ? null : me.getIntValue("customer_id"), "subject", c.get("subject"),
                "enquiry", c.get("enquiry"), "date_added", LocalDateTime.now().format(TIME)));
        return ok("提交成功", null);
    }

    // ---------------------------------------------------------------- wishlist and history

    private JSONObject wishlist(Call c) {
        JSONObject me = need(c);
        List<JSONObject> products = new ArrayList<JSONObject>();
        for (Object id : me.getJSONObject("wishlist").getJSONArray("products")) {
            products.add(cat.products.get(String.valueOf(id)));
        }
        JSONArray brands = new JSONArray();
        for (Object id : me.getJSONObject("wishlist").getJSONArray("manufacturers")) {
            brands.add(brandBean(cat.brands.get(String.valueOf(id)), me));
        }
        return ok("", obj("products", productBeans(products, me), "manufacturers", brands));
    }

    /**
     * type_id 1 products (product_id), 2 brands (manufacturer_id on add; the app's delete sends the
     * brand id as product_id).
     */
    private JSONObject wish(Call c, boolean add) {
        JSONObject me = need(c);
        boolean brand = "2".equals(c.get("type_id"));
        String id = brand && c.has("manufacturer_id") ? c.get("manufacturer_id") : c.get("product_id");
        if (brand ? !cat.brands.containsKey(id) : !cat.products.containsKey(id)) {
            throw fail(brand ? "品牌不存在" : "商品不存在");
        }
        JSONArray list = me.getJSONObject("wishlist").getJSONArray(brand ? "manufacturers" : "products");
        list.remove(id);
        if (add) {
            list.add(0, id);
        }
        return ok(add ? "收藏成功" : "已取消收藏", null);
    }

    private JSONObject history(Call c) {
        JSONObject me = need(c);
        List<JSONObject> products = new ArrayList<JSONObject>();
        for (Object id : me.getJSONArray("history")) {
            products.add(cat.products.get(String.valueOf(id)));
        }
        return ok("", obj("history", products.isEmpty() ? null : obj("product_list", productBeans(products, me))));
    }

    private JSONObject deleteHistory(Call c) {
        if (!need(c).getJSONArray("history").remove(c.get("product_id"))) {
            throw fail("记录不存在");
        }
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- addresses and invoices

    private JSONArray addresses(JSONObject me) {
        JSONArray list = new JSONArray();
        for (Object o : me.getJSONArray("addresses")) {
            JSONObject a = (JSONObject) o;
            JSONObject province = cat.province(a.getString("country_id"));
            list.add(obj("address_id", a.getString("address_id"), "firstname", a.getString("firstname"),
                    "tel", a.getString("tel"), "sex", a.getString("sex"),
                    "country_id", a.getString("country_id"), "country", province.getString("name"),
                    "zone_id", a.getString("zone_id"), "zone", Catalog.zone(province, a.getString("zone_id")).getString("name"),
                    "city", a.getString("city"), "address_1", a.getString("address_1"), "is_default", a.getIntValue("is_default")));
        }
        return list;
    }

    private static JSONObject find(JSONObject me, String list, String key, String id) {
        for (Object o : me.getJSONArray(list)) {
            if (((JSONObject) o).getString(key).equals(id)) {
                return (JSONObject) o;
            }
        }
        throw fail(list.equals("addresses") ? "地址不存在" : "发票不存在");
    }

    /** Makes one entry of a list the only default (is_default: int for addresses, "1"/"0" for invoices). */
    private static void makeDefault(JSONObject me, String list, JSONObject chosen, Object yes, Object no) {
        for (Object o : me.getJSONArray(list)) {
            ((JSONObject) o).put("is_default", o == chosen ? yes : no);
        }
    }

    private JSONObject saveAddress(Call c, boolean edit) {
        JSONObject me = need(c);
        JSONObject a = edit ? find(me, "addresses", "address_id", c.get("address_id")) : null;
        if (c.get("firstname").isEmpty()) {
            throw fail("请填写收货人");
        }
        if (!c.get("tel").matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        JSONObject province = cat.province(c.get("country_id"));
        if (Catalog.zone(province, c.get("zone_id")) == null || c.get("city").isEmpty()) {
            throw fail("请选择所在地区");
        }
        if (c.get("address_1").isEmpty()) {
            throw fail("请填写详细地址");
        }
        if (a == null) {
            a = obj("address_id", nextAddress++, "is_default", 0);
            me.getJSONArray("addresses").add(a);
        }
        a.put("firstname", c.get("firstname"));
        a.put("tel", c.get("tel"));
        a.put("sex", "1".equals(c.get("sex")) ? "1" : "0");
        a.put("country_id", c.get("country_id"));
        a.put("zone_id", c.get("zone_id"));
        a.put("city", c.get("city"));
        a.put("address_1", c.get("address_1"));
        if ("1".equals(c.get("default")) || defaultOf(me, "addresses") == null) {
            makeDefault(me, "addresses", a, 1, 0);
        }
        return ok("保存成功", null);
    }

    private static JSONObject defaultOf(JSONObject me, String list) {
        for (Object o : me.getJSONArray(list)) {
            if ("1".equals(((JSONObject) o).getString("is_default"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject deleteAddress(Call c) {
        JSONObject me = need(c);
        me.getJSONArray("addresses").remove(find(me, "addresses", "address_id", c.get("address_id")));
        if (defaultOf(me, "addresses") == null && !me.getJSONArray("addresses").isEmpty()) {
            makeDefault(me, "addresses", me.getJSONArray("addresses").getJSONObject(0), 1, 0);
        }
        return ok("删除成功", null);
    }

    private JSONObject defaultAddress(Call c) {
        JSONObject me = need(c);
        makeDefault(me, "addresses", find(me, "addresses", "address_id", c.get("address_id")), 1, 0);
        return ok("设置成功", null);
    }

    private JSONArray invoices(JSONObject me) {
        JSONArray list = new JSONArray();
        for (Object o : me.getJSONArray("invoices")) {
            JSONObject i = (JSONObject) o;
            list.add(obj("invoice_id", i.getString("invoice_id"), "title", i.getString("title"),
                    "invoice_type", i.getString("invoice_type"), "is_default", i.getString("is_default")));
        }
        return list;
    }

    private JSONObject saveInvoice(Call c, boolean edit) {
        JSONObject me = need(c);
        JSONObject i = edit ? find(me, "invoices", "invoice_id", c.get("invoice_id")) : null;
        if (c.get("title").isEmpty()) {
            throw fail("请填写发票抬头");
        }
        if (i == null) {
            i = obj("invoice_id", nextInvoice++, "is_default", "0");
            me.getJSONArray("invoices").add(i);
        }
        i.put("title", c.get("title"));
        i.put("invoice_type", "1".equals(c.get("invoice_type")) ? "1" : "2");
        if (defaultOf(me, "invoices") == null) {
            makeDefault(me, "invoices", i, "1", "0");
        }
        return ok("保存成功", null);
    }

    private JSONObject deleteInvoice(Call c) {
        JSONObject me = need(c);
        me.getJSONArray("invoices").remove(find(me, "invoices", "invoice_id", c.get("invoice_id")));
        if (defaultOf(me, "invoices") == null && !me.getJSONArray("invoices").isEmpty()) {
            makeDefault(me, "invoices", me.getJSONArray("invoices").getJSONObject(0), "1", "0");
        }
        return ok("删除成功", null);
    }

    private JSONObject defaultInvoice(Call c) {
        JSONObject me = need(c);
        makeDefault(me, "invoices", find(me, "invoices", "invoice_id", c.get("invoice_id")), "1", "0");
        return ok("设置成功", null);
    }

    // ---------------------------------------------------------------- cart and checkout

    private static List<JSONObject> lines(JSONObject me, boolean selectedOnly) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : me.getJSONArray("cart")) {
            if (!selectedOnly || "1".equals(((JSONObject) o).getString("selected"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private double lineTotal(JSONObject line) {
        return Catalog.price(cat.products.get(line.getString("product_id"))) * line.getIntValue("quantity");
    }

    private JSONObject cart(Call c) {
        JSONObject me = me(c);
        if (me == null || me.getJSONArray("cart").isEmpty()) {
            return Json.reply(1, "fail");
        }
        JSONArray products = new JSONArray();
        double selected = 0;
        Set<String> wished = wished(me, "products");
        for (JSONObject line : lines(me, false)) {
            JSONObject p = cat.products.get(line.getString("product_id"));
            products.add(obj("cart_id", line.getString("cart_id"), "product_id", p.getString("product_id"),
                    "name", p.getString("name"), "mname", cat.brandName(p), "thumb", cat.img(p.getString("image")),
                    "price", money(Catalog.price(p)), "total", money(lineTotal(line)),
                    "quantity", line.getString("quantity"), "selected", line.getString("selected"),
                    "color", cat.colors.getString(line.getString("color")),
                    "option", arr(Collections.singletonList(obj("name", "尺码", "value", cat.sizes.getString(line.getString("size"))))),
                    "is_wished", wished.contains(p.getString("product_id")) ? 1 : 0));
            if ("1".equals(line.getString("selected"))) {
                selected += lineTotal(line);
            }
        }
        JSONArray totals = new JSONArray();
        totals.add(obj("title", "商品总额", "text", "¥ " + money(selected)));
        totals.add(obj("title", "运费", "text", "¥ " + money(0)));
        totals.add(obj("title", "总计", "text", "¥ " + money(selected)));
        return ok("", obj("products", products, "totals", totals));
    }

    private JSONObject addToCart(Call c) {
        JSONObject me = need(c);
        JSONObject p = product(c, "product_id");
        String[] size = c.get("size").split(",");
        JSONObject stock = size.length == 2 && size[0].trim().equals(p.getString("product_id"))
                ? Catalog.size(p, size[1].trim()) : null;
        if (stock == null) {
            throw fail("请选择尺码");
        }
        String color = c.get("color");
        if (!p.getJSONArray("colors").contains(color)) {
            throw fail("请选择颜色");
        }
        int quantity = integer(c, "quantity");
        if (quantity < 1) {
            throw fail("数量不正确");
        }
        if (stock.getIntValue("quantity") <= 0) {
            throw fail("选择的尺寸已售罄");
        }
        JSONObject line = null;
        for (JSONObject l : lines(me, false)) {
            if (l.getString("product_id").equals(p.getString("product_id")) && l.getString("color").equals(color)
                    && l.getString("size").equals(stock.getString("id"))) {
                line = l;
            }
        }
        int total = quantity + (line == null ? 0 : line.getIntValue("quantity"));
        if (total > stock.getIntValue("quantity")) {
            throw fail("库存不足");
        }
        if (line == null) {
            line = obj("cart_id", nextCart++, "product_id", p.getString("product_id"), "color", color,
                    "size", stock.getString("id"), "quantity", 0, "selected", "1");
            me.getJSONArray("cart").add(line);
        }
        line.put("quantity", total);
        return ok("加入成功", null);
    }

    private JSONObject cartLine(JSONObject me, String cartId) {
        for (JSONObject l : lines(me, false)) {
            if (l.getString("cart_id").equals(cartId)) {
                return l;
            }
        }
        throw fail("购物车中没有该商品");
    }

    private JSONObject editCart(Call c) {
        JSONObject line = cartLine(need(c), c.get("cart_id"));
        int quantity = integer(c, "quantity");
        if (quantity < 1) {
            throw fail("数量不正确");
        }
        JSONObject stock = Catalog.size(cat.products.get(line.getString("product_id")), line.getString("size"));
        if (quantity > stock.getIntValue("quantity")) {
            throw fail("库存不足");
        }
        line.put("quantity", quantity);
        return ok("修改成功", null);
    }

    private JSONObject selectCart(Call c, String selected) {
        JSONObject me = need(c);
        Set<String> ids = ids(c.get("selected"));
        if (ids.isEmpty()) {
            throw fail("请选择商品");
        }
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (String id : ids) {
            chosen.add(cartLine(me, id));
        }
        for (JSONObject line : chosen) {
            line.put("selected", selected);
        }
        return ok("", null);
    }

    private JSONObject deleteCart(Call c) {
        JSONObject me = need(c);
        me.getJSONArray("cart").remove(cartLine(me, c.get("cart_id")));
        return ok("删除成功", null);
    }

    private JSONObject confirmCart(Call c) {
        JSONObject me = need(c);
        List<JSONObject> lines = lines(me, true);
        if (lines.isEmpty()) {
            throw fail("请选择商品");
        }
        JSONArray products = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject p = cat.products.get(line.getString("product_id"));
            products.add(obj("product_id", p.getString("product_id"), "thumb", cat.img(p.getString("image")),
                    "name", p.getString("name"), "price", money(Catalog.price(p)), "quantity", line.getString("quantity"),
                    "selected", "1", "color", cat.colors.getString(line.getString("color")),
                    "option", obj("size", cat.sizes.getString(line.getString("size")))));
        }
        JSONObject a = defaultOf(me, "addresses");
        JSONObject address = null;
        if (a != null) {
            JSONObject province = cat.province(a.getString("country_id"));
            address = obj("address_id", a.getString("address_id"), "firstname", a.getString("firstname"),
                    "custom_field", obj("value1", a.getString("tel")), "country", province.getString("name"),
                    "zone", Catalog.zone(province, a.getString("zone_id")).getString("name"),
                    "city", a.getString("city"), "address_1", a.getString("address_1"));
        }
        JSONObject i = defaultOf(me, "invoices");
        return ok("", obj("address", address, "products", products,
                "invoice", i == null ? null : obj("invoice_id", i.getString("invoice_id"), "title", i.getString("title")),
                "remaining_total", 0));
    }

    /** An order snapshot; "_lines" and "_coupon_id" stay on the server (stock and coupon on cancel). */
    private JSONObject order(int id, JSONArray lines, JSONObject address, String method, String invoice,
                             JSONObject coupon, LocalDateTime when) {
        JSONArray products = new JSONArray();
        JSONArray kept = new JSONArray();
        double subtotal = 0;
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            JSONObject p = cat.products.get(line.getString("product_id"));
            double unit = Catalog.price(p);
            subtotal += unit * line.getIntValue("quantity");
            products.add(obj("product_id", p.getString("product_id"), "name", p.getString("name"),
                    "image", cat.img(p.getString("image")), "price", money(unit), "quantity", line.getString("quantity"),
                    "color", cat.colors.getString(line.getString("color")),
                    "option", arr(Collections.singletonList(obj("name", "尺码", "value", cat.sizes.getString(line.getString("size")))))));
            kept.add(obj("product_id", p.getString("product_id"), "size", line.getString("size"), "quantity", line.getIntValue("quantity")));
        }
        double total = subtotal;
        if (coupon != null) {
            total = "P".equals(coupon.getString("type")) ? subtotal * coupon.getDoubleValue("discount") / 10
                    : subtotal - coupon.getDoubleValue("discount");
        }
        String shipping = "";
        String name = "", tel = "";
        if (address != null) {
            JSONObject province = cat.province(address.getString("country_id"));
            shipping = province.getString("name") + Catalog.zone(province, address.getString("zone_id")).getString("name")
                    + address.getString("city") + address.getString("address_1");
            name = address.getString("firstname");
            tel = address.getString("tel");
        }
        return obj("order_id", String.valueOf(id), "order_status", "unpaid", "date_added", when.format(TIME),
                "total", money(Math.max(0, total)),
                "infos", obj("products", products, "shipping_firstname", name, "shipping_telephone", tel,
                        "shipping_address", shipping, "shipping_method", method, "invoice", invoice,
                        "products_total_price", (int) Math.round(subtotal), "shipping_price", 0),
                "_lines", kept, "_coupon_id", coupon == null ? null : coupon.getString("coupon_id"));
    }

    private JSONObject checkout(Call c) {
        JSONObject me = need(c);
        List<JSONObject> lines = lines(me, true);
        if (lines.isEmpty()) {
            throw fail("请选择商品");
        }
        JSONObject address = defaultOf(me, "addresses");
        if (address == null) {
            throw fail("请添加收货地址");
        }
        double subtotal = 0;
        for (JSONObject line : lines) {
            JSONObject p = cat.products.get(line.getString("product_id"));
            if (Catalog.size(p, line.getString("size")).getIntValue("quantity") < line.getIntValue("quantity")) {
                throw fail("库存不足：" + p.getString("name"));
            }
            subtotal += lineTotal(line);
        }
        JSONObject mine = null, coupon = null;
        if (!c.get("coupon_id").isEmpty()) {
            for (Object o : me.getJSONArray("coupons")) {
                if (((JSONObject) o).getString("coupon_id").equals(c.get("coupon_id"))) {
                    mine = (JSONObject) o;
                }
            }
            coupon = mine == null ? null : cat.coupons.get(mine.getString("coupon_id"));
            if (coupon == null || status(mine) != 1 || !started(coupon) || subtotal < coupon.getDoubleValue("total")) {
                throw fail("优惠券不可用");
            }
        }
        int id = nextOrder++;
        JSONObject order = order(id, arr(lines), address, c.get("comment"), c.get("invoice_title"), coupon, LocalDateTime.now());
        for (JSONObject line : lines) {
            JSONObject stock = Catalog.size(cat.products.get(line.getString("product_id")), line.getString("size"));
            stock.put("quantity", stock.getIntValue("quantity") - line.getIntValue("quantity"));
            me.getJSONArray("cart").remove(line);
        }
        if (mine != null) {
            mine.put("used", true);
        }
        me.getJSONArray("orders").add(0, order);
        return ok("下单成功", obj("order_id", id));
    }

    // ---------------------------------------------------------------- orders and payment

    private static JSONObject view(JSONObject order) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : order.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        return v;
    }

    private JSONObject orders(Call c) {
        JSONObject me = need(c);
        String type = c.get("type");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : me.getJSONArray("orders")) {
            String status = ((JSONObject) o).getString("order_status");
            if (type.isEmpty() || "all".equals(type) || type.equals(status)
                    || ("paid".equals(type) && Arrays.asList(PAID).contains(status))
                    || ("shipped2".equals(type) && "shipped".equals(status))) {
                list.add((JSONObject) o);
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject o : page(list, c.get("page").isEmpty() ? 1 : integer(c, "page"))) {
            data.add(view(o));
        }
        return ok("", obj("orders", data));
    }

    private static JSONObject order(JSONObject me, String id) {
        for (Object o : me.getJSONArray("orders")) {
            if (((JSONObject) o).getString("order_id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw fail("订单不存在");
    }

    private JSONObject cancelOrder(Call c) {
        JSONObject me = need(c);
        JSONObject order = order(me, c.get("order_id"));
        if (!"unpaid".equals(order.getString("order_status"))) {
            throw fail("该订单不能取消");
        }
        order.put("order_status", "canceled");
        for (Object o : order.getJSONArray("_lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject stock = Catalog.size(cat.products.get(line.getString("product_id")), line.getString("size"));
            stock.put("quantity", stock.getIntValue("quantity") + line.getIntValue("quantity"));
        }
        for (Object o : me.getJSONArray("coupons")) {
            if (((JSONObject) o).getString("coupon_id").equals(order.getString("_coupon_id"))) {
                ((JSONObject) o).put("used", false);
            }
        }
        return ok("订单已取消", null);
    }

    private JSONObject finishOrder(Call c) {
        JSONObject order = order(need(c), c.get("order_id"));
        if (!"shipped".equals(order.getString("order_status"))) {
            throw fail("该订单不能确认收货");
        }
        order.put("order_status", "finished");
        return ok("收货成功", null);
    }

    /** The customer's unpaid order, still inside its 30 minutes. */
    private JSONObject payable(Call c) {
        JSONObject order = order(need(c), c.get("order_id"));
        if (!"unpaid".equals(order.getString("order_status"))) {
            throw fail("该订单无需支付");
        }
        if (LocalDateTime.parse(order.getString("date_added"), TIME).plusMinutes(30).isBefore(LocalDateTime.now())) {
            throw fail("订单已超时，请重新下单");
        }
        return order;
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order string the Alipay SDK takes. */
    private JSONObject payAlipay(Call c) {
        JSONObject order = payable(c);
        String biz = obj("out_trade_no", order.getString("order_id"), "total_amount", order.getString("total"),
                "subject", "订单" + order.getString("order_id"), "product_code", "QUICK_MSECURITY_PAY").toJSONString();
        String info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2"
                + "&timestamp=" + LocalDateTime.now().format(TIME)
                + "&biz_content=" + biz;
        return ok("", info + "&sign=" + digest("SHA-256", info));
    }

    private JSONObject payWx(Call c) {
        JSONObject order = payable(c);
        String prepay = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + order.getString("order_id");
        String nonce = hex(16);
        long time = System.currentTimeMillis() / 1000;
        String sign = digest("MD5", "appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109"
                + "&prepayid=" + prepay + "&timestamp=" + time).toUpperCase(Locale.ROOT);
        return ok("", obj("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", prepay,
                "package", "Sign=WXPay", "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", sign));
    }

    /**
     * The payment provider's notice that an order was paid (the app never calls it; tests and the
     * README do): unpaid becomes unshipped, which counts towards the VIP level.
     */
    // ---------------------------------------------------------------- coupons

    private static boolean expired(JSONObject coupon) {
        return LocalDate.parse(coupon.getString("date_end")).isBefore(LocalDate.now());
    }

    private static boolean started(JSONObject coupon) {
        return !LocalDate.parse(coupon.getString("date_start")).isAfter(LocalDate.now());
    }

    /** 1 unused, 0 expired, 2 used (CouponFragment's tabs). */
    private int status(JSONObject mine) {
        return mine.getBooleanValue("used") ? 2 : expired(cat.coupons.get(mine.getString("coupon_id"))) ? 0 : 1;
    }

    private static JSONObject couponBean(JSONObject t, int status) {
        return obj("coupon_id", t.getString("coupon_id"), "name", t.getString("name"), "type", t.getString("type"),
                "discount", t.getDoubleValue("discount"), "total", t.getDoubleValue("total"),
                "date_start", t.getString("date_start"), "date_end", t.getString("date_end"),
                "category", t.getString("category"), "status", String.valueOf(status));
    }

    private JSONObject claimableCoupons() {
        JSONArray data = new JSONArray();
        for (JSONObject t : cat.coupons.values()) {
            if (!t.getString("code").isEmpty() && !expired(t)) {
                data.add(couponBean(t, 1));
            }
        }
        return ok("", data);
    }

    private JSONObject claimCoupon(Call c) {
        JSONObject me = need(c);
        JSONObject template = null;
        for (JSONObject t : cat.coupons.values()) {
            if (!t.getString("code").isEmpty() && t.getString("code").equalsIgnoreCase(c.get("code"))) {
                template = t;
            }
        }
        if (template == null) {
            throw fail("优惠券不存在");
        }
        if (expired(template)) {
            throw fail("优惠券已过期");
        }
        for (Object o : me.getJSONArray("coupons")) {
            if (((JSONObject) o).getString("coupon_id").equals(template.getString("coupon_id"))) {
                throw fail("已领取");
            }
        }
        me.getJSONArray("coupons").add(obj("coupon_id", template.getString("coupon_id"), "used", false));
        return ok("领取成功", null);
    }

    private JSONObject couponList(Call c) {
        JSONObject me = need(c);
        String wanted = c.get("status");
        JSONArray data = new JSONArray();
        for (Object o : me.getJSONArray("coupons")) {
            int status = status((JSONObject) o);
            if (wanted.isEmpty() || wanted.startsWith("-") || wanted.equals(String.valueOf(status))) {
                data.add(couponBean(cat.coupons.get(((JSONObject) o).getString("coupon_id")), status));
            }
        }
        return ok("", data);
    }

    private JSONObject cartCoupons(Call c) {
        JSONObject me = need(c);
        double total = 0;
        for (JSONObject line : lines(me, true)) {
            total += lineTotal(line);
        }
        JSONArray data = new JSONArray();
        for (Object o : me.getJSONArray("coupons")) {
            JSONObject t = cat.coupons.get(((JSONObject) o).getString("coupon_id"));
            if (status((JSONObject) o) == 1 && started(t) && t.getDoubleValue("total") <= total) {
                data.add(couponBean(t, 1));
            }
        }
        return ok("", data);
    }
}
