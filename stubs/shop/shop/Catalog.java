// Stands in for the shop back end's catalogue: categories, brands, products, events, feeds, ads, coupons and regions read from the seed files.
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The catalogue as read from data/*.json. Image fields in the files hold a bare name; img() turns
 * it into {@code <base>img/<name>.png}. Product stock (sizes[].quantity) changes while the server
 * runs; everything else is read-only.
 */
final class Catalog {

    final String base;
    /** colour id -> name; the colour id is what the app calls a colour entry's "product_id". */
    final JSONObject colors;
    /** size option value id -> name. */
    final JSONObject sizes;
    final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> brands = new LinkedHashMap<String, JSONObject>();
    final JSONArray categories;
    final JSONArray events;
    final JSONObject waterfall;
    final JSONArray ads;
    final Map<String, JSONObject> coupons = new LinkedHashMap<String, JSONObject>();
    final JSONArray regions;
    /** category id -> itself and all categories below it. */
    private final Map<Integer, Set<Integer>> below = new HashMap<Integer, Set<Integer>>();
    /** category id -> its top (department) id: 20, 59 or 75. */
    private final Map<Integer, Integer> top = new HashMap<Integer, Integer>();

    Catalog(Path dir, String base) throws IOException {
        this.base = base;
        JSONObject p = (JSONObject) Json.read(dir.resolve("products.json"));
        colors = p.getJSONObject("colors");
        sizes = p.getJSONObject("sizes");
        for (Object o : p.getJSONArray("products")) {
            JSONObject product = (JSONObject) o;
            products.put(product.getString("product_id"), product);
        }
        for (Object o : (JSONArray) Json.read(dir.resolve("brands.json"))) {
            JSONObject brand = (JSONObject) o;
            brands.put(brand.getString("manufacturer_id"), brand);
        }
        categories = (JSONArray) Json.read(dir.resolve("categories.json"));
        for (Object o : categories) {
            index((JSONObject) o, ((JSONObject) o).getIntValue("category_id"));
        }
        events = (JSONArray) Json.read(dir.resolve("events.json"));
        waterfall = (JSONObject) Json.read(dir.resolve("waterfall.json"));
        ads = (JSONArray) Json.read(dir.resolve("ads.json"));
        for (Object o : (JSONArray) Json.read(dir.resolve("coupons.json"))) {
            JSONObject coupon = (JSONObject) o;
            coupons.put(coupon.getString("coupon_id"), coupon);
        }
        regions = (JSONArray) Json.read(dir.resolve("regions.json"));
    }

    private Set<Integer> index(JSONObject category, int department) {
        int id = category.getIntValue("category_id");
        Set<Integer> ids = new LinkedHashSet<Integer>();
        ids.add(id);
        JSONArray children = category.getJSONArray("children");
        if (children != null) {
            for (Object o : children) {
                ids.addAll(index((JSONObject) o, department));
            }
        }
        below.put(id, ids);
        top.put(id, department);
        return ids;
    }

    String img(String name) {
        return name == null || name.isEmpty() ? "" : base + "img/" + name + ".png";
    }

    /** The ids of a category and everything below it; empty for an unknown id. */
    Set<Integer> under(int categoryId) {
        Set<Integer> ids = below.get(categoryId);
        return ids == null ? new LinkedHashSet<Integer>() : ids;
    }

    int department(JSONObject product) {
        Integer d = top.get(product.getIntValue("category_id"));
        return d == null ? 0 : d;
    }

    /** The price a buyer pays: the special when there is one. */
    static double price(JSONObject product) {
        String special = product.getString("special");
        return Double.parseDouble(special != null ? special : product.getString("price"));
    }

    /** The product's entry for a size option value id, or null. */
    static JSONObject size(JSONObject product, String valueId) {
        for (Object o : product.getJSONArray("sizes")) {
            if (((JSONObject) o).getString("id").equals(valueId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    String brandName(JSONObject product) {
        JSONObject brand = brands.get(product.getString("manufacturer_id"));
        return brand == null ? "" : brand.getString("name");
    }

    JSONObject province(String countryId) {
        for (Object o : regions) {
            if (((JSONObject) o).getString("country_id").equals(countryId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A city ("zone") of a province, or null. */
    static JSONObject zone(JSONObject province, String zoneId) {
        if (province != null) {
            for (Object o : province.getJSONArray("zones")) {
                if (((JSONObject) o).getString("zone_id").equals(zoneId)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }
}
