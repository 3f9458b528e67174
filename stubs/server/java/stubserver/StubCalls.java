package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.CATALOG;
import static stubserver.StubServer.GALLERY;
import static stubserver.StubServer.KNOWLEDGE;
import static stubserver.StubServer.PLATFORM;

/**
 * StubServer's answers to HttpUtil's calls, each from the data files or from the state kept here
 * for one run: customers, favourites, feedback, protocol agreements, page logs and tokens.
 * <p>
 * The data files (a missing one counts as empty), with the app classes their entries map onto:
 * users.json [{account, password, userData: User2, menus: [MainMenu]}]; protocols.json [YinsiBean];
 * diffpatchs.json {requested appId: [DiffPatchs]}; versions.json {platform: {whole, increment,
 * json: {types: UpdateBean}}}; new_products.json [ProductBeanNew]; new_product_details.json
 * {product_id: ProductsBean}; design_terms.json [ProductTypesBean], picked by types (and platform
 * where an entry has one); notices.json [Notice]; gallery_list.json [GalleryBean];
 * gallery_info.json {id: GalleryInfoBean}; gallery_tags.json {ad_position: [GalleryTag]}.
 */
class StubCalls {

    private static final int GALLERY_PAGE_SIZE = 10;

    private final StubServer mServer;
    private final Map<String, JsonObject> mCustomers = new LinkedHashMap<>();
    private final List<JsonObject> mFavourites = new ArrayList<>();
    private final List<JsonObject> mFeedbacks = new ArrayList<>();
    private final List<JsonObject> mProtocolRecords = new ArrayList<>();
    private final List<JsonObject> mPageLogs = new ArrayList<>();
    private final Map<String, String> mTokens = new HashMap<>();

    StubCalls(StubServer server) {
        mServer = server;
    }

    /**
     * The answer to one API call, or null for an unknown path.
     */
    synchronized JsonObject answer(String path, Map<String, String> query, JsonObject body) {
        switch (path) {
            // Platform server
            case PLATFORM + "/v1/login": {
                JsonObject user = findUser(str(body, "username"), str(body, "password"));
                return user == null ? fail("账号或密码错误") : ok(user.get("userData"));
            }
            case PLATFORM + "/v1/sec/sguser/getuser": {
                JsonObject user = findUser(query.get("username"), null);
                return user == null ? fail("用户不存在") : ok(user.get("userData"));
            }
            case PLATFORM + "/v1/sec/sguser/getdealer":
                for (JsonElement user : array("users.json")) {
                    JsonObject userData = user.getAsJsonObject().getAsJsonObject("userData");
                    String dealerId = query.get("dealerId");
                    if (str(userData, "dealerId").equals(dealerId) || str(userData, "orgNum").equals(dealerId)) {
                        JsonObject dealer = new JsonObject();
                        dealer.add("dealerId", userData.get("dealerId"));
                        dealer.add("dealerName", userData.get("dealerName"));
                        return ok(dealer);
                    }
                }
                return fail("经销商不存在");
            case PLATFORM + "/v1/fndReport/getDiffPatchs": {
                JsonArray patchs = new JsonArray();
                for (String appId : query.getOrDefault("appIds", "").split(",")) {
                    JsonElement list = object("diffpatchs.json").get(appId);
                    if (list != null) {
                        patchs.addAll(list.getAsJsonArray());
                    }
                }
                return ok(patchs);
            }
            case PLATFORM + "/v1/sec/mkt/feedback/newfeedback":
                body.addProperty("creationDate", now());
                mFeedbacks.add(body);
                return ok(null);
            case PLATFORM + "/v1/sec/prodmanual/savecustomer": {
                String custId = str(body, "custId");
                if (custId.isEmpty()) {
                    return fail("客户编号为空");
                }
                for (String date : new String[]{"creationDate", "lastUpdateDate", "clientUpdateDate"}) {
                    body.addProperty(date, seconds(body.get(date)));
                }
                if (!body.has("recordStatus")) {
                    body.addProperty("recordStatus", "VALID");
                }
                mCustomers.put(custId, body);
                return ok(null);
            }
            case PLATFORM + "/v1/sec/prodmanual/getpmcustomer": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject customer : mCustomers.values()) {
                    if (str(customer, "createdBy").equals(str(body, "userId"))
                            && "VALID".equals(str(customer, "recordStatus"))) {
                        rows.add(customer);
                    }
                }
                return ok(page(rows, body, "pageNum", "pageSize"));
            }
            case PLATFORM + "/v1/sec/prodmanual/delcustomer": {
                JsonObject customer = mCustomers.get(str(body, "custId"));
                if (customer == null || !str(customer, "createdBy").equals(str(body, "userId"))) {
                    return fail("该客户不存在");
                }
                mCustomers.remove(str(body, "custId"));
                mFavourites.removeIf(fav -> str(fav, "custId").equals(str(body, "custId")));
                return ok(null);
            }
            case PLATFORM + "/v1/sec/prodmanual/savecustomerfav":
                return saveFavourites(body);
            case PLATFORM + "/v1/sec/prodmanual/getpmcustomerfav": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject fav : mFavourites) {
                    if (str(fav, "custId").equals(str(body, "custId"))) {
                        rows.add(fav);
                    }
                }
                return ok(page(rows, body, "pageNum", "pageSize"));
            }
            case PLATFORM + "/v1/sec/prodmanual/delcustomerfav": {
                boolean removed = mFavourites.removeIf(fav -> str(fav, "custId").equals(str(body, "custId"))
                        && str(fav, "collectName").equals(str(body, "collectName"))
                        && (!body.has("galleryId") || str(fav, "galleryId").equals(str(body, "galleryId"))));
                return removed ? ok(null) : fail("该收藏不存在");
            }
            case PLATFORM + "/v1/sec/prodmanual/savepmlog":
                body.addProperty("creationDate", now());
                mPageLogs.add(body);
                return ok(null);

            // Catalogue server
            case CATALOG + "/api/user/getUserMenu": {
                JsonObject user = findUser(decodeBase64(str(body, "username")), decodeBase64(str(body, "password")));
                if (user == null) {
                    return fail("账号或密码错误");
                }
                JsonObject answer = ok(null);
                answer.add("menus", user.get("menus"));
                answer.add("userData", user.get("userData"));
                return answer;
            }
            case CATALOG + "/api/user/getProtocolData":
                return ok(array("protocols.json"));
            case CATALOG + "/api/user/protocolRecord": {
                List<String> known = new ArrayList<>();
                for (JsonElement protocol : array("protocols.json")) {
                    known.add(str(protocol.getAsJsonObject(), "id"));
                }
                String[] ids = str(body, "protocol_id").split(",");
                for (String id : ids) {
                    if (!known.contains(id)) {
                        return fail("隐私协议不存在");
                    }
                }
                for (String id : ids) {
                    JsonObject record = new JsonObject();
                    record.addProperty("user_id", str(body, "user_id"));
                    record.addProperty("protocol_id", id);
                    record.addProperty("create_time", now());
                    mProtocolRecords.add(record);
                }
                return ok(null);
            }
            case CATALOG + "/api/product/getlist":
                return ok(array("new_products.json"));
            case CATALOG + "/api/product/getProductDetail": {
                JsonElement product = object("new_product_details.json").get(str(body, "product_id"));
                return product == null ? fail("没有该产品的数据") : ok(product);
            }
            case CATALOG + "/api/community/getCommunityMenu":
                return ok(array("notices.json"));
            case CATALOG + "/api/user/newGetSaleTerminologyList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement term : array("design_terms.json")) {
                    JsonObject row = term.getAsJsonObject();
                    if (str(row, "types").equals(str(body, "types"))
                            && (!row.has("platform") || str(row, "platform").equals(str(body, "platform")))) {
                        rows.add(row);
                    }
                }
                return ok(page(rows, body, "page", "size"));
            }
            case CATALOG + "/api/api/getAppVersion": {
                JsonElement version = object("versions.json").get(query.getOrDefault("platform", ""));
                JsonObject answer = ok(null);
                for (String part : new String[]{"whole", "increment", "json"}) {
                    JsonElement value = version == null ? null : version.getAsJsonObject().get(part);
                    answer.add(part, value == null ? new JsonObject() : value);
                }
                return answer;
            }

            // Knowledge server
            case KNOWLEDGE + "/api/v1/token/user": {
                if (str(body, "username").isEmpty()) {
                    return fail("用户名为空");
                }
                JsonObject token = new JsonObject();
                token.addProperty("token", mTokens.computeIfAbsent(str(body, "username"),
                        name -> UUID.randomUUID().toString().replace("-", "")));
                return ok(token);
            }

            // Gallery server
            case GALLERY + "/api/v1/solution/solutionListForApi":
            case GALLERY + "/api/v1/common/searchForApi":
                return ok(galleryPage(body));
            case GALLERY + "/api/v1/common/adList": {
                JsonElement tags = object("gallery_tags.json").get(str(body, "ad_position"));
                return ok(tags == null ? new JsonArray() : tags);
            }
            case GALLERY + "/api/v1/solution/solutionInfoForApi": {
                JsonElement info = object("gallery_info.json").get(str(body, "id"));
                return info == null ? fail("获取不到该详情") : ok(info);
            }
            default:
                return null;
        }
    }

    /**
     * One favourite row per comma-separated entry of collectSrcArray; saving the same entry again
     * replaces its row.
     */
    private JsonObject saveFavourites(JsonObject body) {
        String custId = str(body, "custId");
        if (!mCustomers.containsKey(custId)) {
            return fail("该客户不存在");
        }
        for (String src : str(body, "collectSrcArray").split(",")) {
            JsonObject fav = new JsonObject();
            fav.addProperty("custId", custId);
            fav.addProperty("collectScr", src);
            fav.addProperty("collectName", str(body, "collectName"));
            fav.addProperty("collectType", str(body, "collectType"));
            if (body.has("galleryId")) {
                fav.addProperty("galleryId", str(body, "galleryId"));
            }
            fav.addProperty("custPageId", str(body, "custPageId"));
            fav.addProperty("pageId", str(body, "pageId"));
            fav.addProperty("pageUrl", "");
            fav.addProperty("createdBy", str(body, "createdBy"));
            fav.addProperty("lastUpdatedBy", str(body, "createdBy"));
            fav.addProperty("recordStatus", body.has("recordStatus") ? str(body, "recordStatus") : "VALID");
            fav.addProperty("versionNumber", 0);
            fav.addProperty("creationDate", now());
            fav.addProperty("lastUpdateDate", now());
            fav.addProperty("clientUpdateDate", seconds(body.get("clientUpdateDate")));
            mFavourites.removeIf(old -> str(old, "custId").equals(custId) && str(old, "collectScr").equals(src)
                    && str(old, "collectName").equals(str(fav, "collectName"))
                    && str(old, "galleryId").equals(str(fav, "galleryId")));
            mFavourites.add(fav);
        }
        return ok(null);
    }

    /**
     * A GalleryResponse page of ten: the list in file order, order_type "1" by click count, or the
     * entries whose name, abstract or description contain the keyword.
     */
    private JsonObject galleryPage(JsonObject body) {
        List<JsonObject> rows = new ArrayList<>();
        String keyword = str(body, "keyword");
        for (JsonElement item : array("gallery_list.json")) {
            JsonObject row = item.getAsJsonObject();
            if (keyword.isEmpty() || str(row, "solution_name").contains(keyword)
                    || str(row, "solution_abstract").contains(keyword)
                    || str(row, "solution_description").contains(keyword)) {
                rows.add(row);
            }
        }
        if (keyword.isEmpty() && "1".equals(str(body, "order_type"))) {
            rows.sort(Comparator.comparingInt((JsonObject row) -> row.has("hd_click_count")
                    ? row.get("hd_click_count").getAsInt() : 0).reversed());
        }
        int page = body.has("nowPage") ? Integer.parseInt(str(body, "nowPage")) : 1;
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * GALLERY_PAGE_SIZE));
        int to = Math.min(rows.size(), from + GALLERY_PAGE_SIZE);
        JsonObject response = new JsonObject();
        response.addProperty("has_next", to < rows.size() ? 1 : 0);
        JsonArray result = new JsonArray();
        rows.subList(from, to).forEach(result::add);
        response.add("result", result);
        return response;
    }

    /**
     * The rows of one page; pages count from 1 and a missing size means all rows.
     */
    private JsonArray page(List<JsonObject> rows, JsonObject body, String pageKey, String sizeKey) {
        long page = body.has(pageKey) ? Long.parseLong(str(body, pageKey)) : 1;
        long size = body.has(sizeKey) ? Long.parseLong(str(body, sizeKey)) : Long.MAX_VALUE;
        JsonArray result = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            if (i / size + 1 == page) {
                result.add(rows.get(i));
            }
        }
        return result;
    }

    /**
     * The user with this account, and this password unless it is null; null if there is none.
     */
    private JsonObject findUser(String account, String password) {
        for (JsonElement element : array("users.json")) {
            JsonObject user = element.getAsJsonObject();
            if (str(user, "account").equals(account) && (password == null || str(user, "password").equals(password))) {
                return user;
            }
        }
        return null;
    }

    private JsonArray array(String name) {
        JsonElement data = mServer.data(name);
        return data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
    }

    private JsonObject object(String name) {
        JsonElement data = mServer.data(name);
        return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "SUCCESS");
        answer.addProperty("msg", "ok");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "FAIL");
        answer.addProperty("msg", msg);
        return answer;
    }

    /**
     * A value as text: "" when missing or null.
     */
    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? ""
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String decodeBase64(String text) {
        try {
            return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A date as epoch seconds: now if missing, milliseconds (as the app sends for favourites)
     * divided down, since the app reads these fields as int.
     */
    private static long seconds(JsonElement date) {
        if (date == null || !date.isJsonPrimitive()) {
            return now();
        }
        long value = Long.parseLong(date.getAsString());
        return value > 10_000_000_000L ? value / 1000 : value;
    }
}
