/*
 * Exercises the data layer beneath the screens: the application's greenDAO session, the schema
 * upgrade in GreenDaoHelper, the sort comparators, BaseResponseHandler's parsing, HttpUtil's image
 * download and the file and zip helpers. Rows written through mSession are what ProductMgr and
 * ProductTypeMgr read back, so the session and the managers share one database. Tests that read
 * back call clear first so results come from the database rather than the session's identity
 * cache. The upgrade test builds its own in-memory database, so it touches no shared rows.
 */
package com.meltadex.product;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.common.ProductTypeMgr;
import com.meltadex.product.database.GreenDaoHelper;
import com.meltadex.product.function.common.ComparatorNewUp;
import com.meltadex.product.function.common.ComparatorNewUpStyleSetRelation;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.common.StoreArea;
import com.meltadex.product.function.common.StyleSetRelation;
import com.meltadex.product.http.BaseResponseHandler;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.modle.DiffPatchsRecord;
import com.meltadex.product.utils.FileUtil;
import com.meltadex.product.utils.ZipUtils;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.hotfix.SampleApplicationLike;
import com.zaldevex.greendao.gen.DaoMaster;
import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.StoreAreaDao;
import com.zaldevex.greendao.gen.StyleSetRelationDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The data layer under the jobs: the app's own greenDAO session, the response handler and the
 * file helpers.
 */
public class DataLayerTest extends AppTestBase {

    /**
     * Taken from the running application, so writes here are visible to the app's own managers.
     */
    private final DaoSession mSession = SampleApplicationLike.getLike().getDaoSession();

    @Test
    public void catalogueRowsRoundTripByTheirKeys() throws Exception {
        // Gson fills fields from the JSON names; level and idsPath are set by hand.
        ProductTypesBean type = new Gson().fromJson("{\"id\":\"c1\",\"name\":\"门\",\"types\":\"door\",\"parent_id\":\"0\",\"visit_type\":\"ppt_list\"}", ProductTypesBean.class);
        type.setLevel(1);
        type.setIdsPath("c1");
        ProductsBean product = new Gson().fromJson("{\"product_id\":\"p1\",\"catalog_id\":\"c1\",\"types\":\"door\",\"title\":\"橡木门\",\"is_new\":\"1\",\"is_detail\":\"2\",\"update_time\":7}", ProductsBean.class);
        mSession.getProductTypesBeanDao().insertOrReplace(type);
        mSession.getProductsBeanDao().insertOrReplace(product);
        // Were the id alone the key, the second insertOrReplace would overwrite the first and the
        // count below would be 1.
        mSession.getStoreAreaDao().insertOrReplaceInTx(new StoreArea("a1", "100㎡", "store", "c1"), new StoreArea("a1", "100㎡", "store", "c2"));
        // Empties the identity scope so the reads below come from the database.
        mSession.clear();

        ProductTypesBean readType = new ProductTypeMgr().findProductTypeById("c1");
        assertEquals("门", readType.getName());
        assertEquals(1, readType.getLevel());
        assertEquals("ppt_list", readType.getVisit_type());
        ProductsBean readProduct = new ProductMgr().findProductById("p1");
        assertEquals("橡木门", readProduct.getTitle());
        assertEquals(7, readProduct.getUpdate_time());
        // The same area id under two catalogs stays two rows.
        assertEquals(2, mSession.getStoreAreaDao().queryBuilder().where(StoreAreaDao.Properties.Id.eq("a1")).list().size());

        // With every product deleted the lookup gives null rather than throwing.
        mSession.getProductsBeanDao().deleteInTx(mSession.getProductsBeanDao().loadAll());
        assertNull(new ProductMgr().findProductById("p1"));
    }

    @Test
    public void styleSetRelationReadsBackInItsConstructorOrder() {
        // Constructor arguments run styleId, setId, name, is_new, img, as the getters below
        // confirm.
        mSession.getStyleSetRelationDao().insertOrReplaceInTx(Arrays.asList(new StyleSetRelation("style1", "set1", "套系", "1", "img.png")));
        mSession.clear();
        StyleSetRelation read = mSession.getStyleSetRelationDao().queryBuilder().where(StyleSetRelationDao.Properties.StyleId.eq("style1")).unique();
        assertEquals("set1", read.getSetId());
        assertEquals("套系", read.getName());
        assertEquals("1", read.getIs_new());
        assertEquals("img.png", read.getImg());
    }

    @Test
    public void styleProductInAnotherTypesDataIsStoredWithoutStyleRelations() throws Exception {
        mSession.getStyleSetRelationDao().insert(new StyleSetRelation("style1", "set1", "套系", "1", "img.png"));
        // A style-typed product inside door data is stored as a product but adds no relation, so
        // the count stays at the single row inserted above.
        new InsertDatasPresenter("door").inserDatas("{\"list\":[{\"id\":\"x0\",\"types\":\"door\",\"parent_id\":\"0\",\"products\":"
                + "[{\"product_id\":\"x1\",\"catalog_id\":\"x0\",\"types\":\"style\",\"title\":\"套系\",\"is_detail\":\"2\"}]}]}");
        assertEquals("套系", new ProductMgr().findProductById("x1").getTitle());
        assertEquals(1, mSession.getStyleSetRelationDao().count());
    }

    @Test
    public void upgradeFromVersion20AddsTheStoreTablesAndEveryLaterColumn() {
        // The schema of version 20: no store tables, none of the columns added later.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        // Builds the current schema in an in-memory database, then strips it back to version 20.
        DaoMaster.createAllTables(db, false);
        db.execSQL("DROP TABLE STORE_CATEGORY");
        db.execSQL("DROP TABLE STORE_AREA");
        // Each entry is table and column separated by a space.
        String[] later = {"PRODUCTS_BEAN STORE_CATEGORY_ID", "PRODUCTS_BEAN STORE_AREA_ID", "MAIN_MENU VISIT_TYPE",
                "PRODUCT_TYPES_BEAN VISIT_TYPE", "PRODUCTS_BEAN PDF_URL", "PRODUCTS_BEAN IMAGE_URL", "PRODUCTS_BEAN THUMB_IMAGE_URL",
                "PRODUCTS_BEAN ATTR_GROUP_JSON", "PRODUCTS_BEAN IS_DETAIL", "STYLE_SET_RELATION IS_NEW", "PRODUCT_TYPES_BEAN IDS_PATH",
                "MAIN_MENU SHOW_CODE", "MAIN_MENU IS_ACCESS", "MAIN_MENU PARENT_PERM_CODE", "PRODUCTS_BEAN UPDATE_TIME"};
        for (String column : later) {
            // The space becomes DROP COLUMN, for example ALTER TABLE PRODUCTS_BEAN DROP COLUMN
            // STORE_CATEGORY_ID.
            db.execSQL("ALTER TABLE " + column.replace(" ", " DROP COLUMN "));
        }

        // Runs the upgrade from 20 to the current schema version.
        new GreenDaoHelper(RuntimeEnvironment.getApplication(), "upgrade").onUpgrade(db, 20, DaoMaster.SCHEMA_VERSION);
        // No assertions: the test passes when inserting into STORE_AREA and loading every product,
        // which selects every column, throw nothing.
        new DaoMaster(db).newSession().getStoreAreaDao().insert(new StoreArea("a1", "100㎡", "store", "c1"));
        new DaoMaster(db).newSession().getProductsBeanDao().loadAll();
    }

    @Test
    public void specialsSortFirstInLongListsOfProductsAndSets() {
        List<ProductsBean> products = new ArrayList<>();
        List<StyleSetRelation> sets = new ArrayList<>();
        // Specials sit at indexes 30 and 35 of 40; sorted, they lead in that order and normal item
        // 0 follows them.
        for (int i = 0; i < 40; i++) {
            String isNew = i == 30 || i == 35 ? ProductsBean.PRODUCT_SPECIAL : ProductsBean.PRODUCT_NORMAL;
            products.add(new Gson().fromJson("{\"product_id\":\"" + i + "\",\"is_new\":\"" + isNew + "\"}", ProductsBean.class));
            // setId holds the index as text so both lists are checked against the same ids.
            sets.add(new StyleSetRelation("style1", "" + i, "", isNew, ""));
        }
        ComparatorNewUp.sort(products, new ComparatorNewUp());
        ComparatorNewUpStyleSetRelation.sort(sets, new ComparatorNewUpStyleSetRelation());
        assertEquals(Arrays.asList("30", "35", "0"), Arrays.asList(products.get(0).getProduct_id(), products.get(1).getProduct_id(), products.get(2).getProduct_id()));
        assertEquals(Arrays.asList("30", "35", "0"), Arrays.asList(sets.get(0).getSetId(), sets.get(1).getSetId(), sets.get(2).getSetId()));
    }

    @Test
    public void updateHistoryKeepsEveryRecordOfAnApp() {
        // Two records for app door differing only in json version both stay, the later one loading
        // second.
        mSession.getDiffPatchsRecordDao().insert(new DiffPatchsRecord("", "", "1", "", "", "", "door", "", 0, "1", "u1", "t1"));
        mSession.getDiffPatchsRecordDao().insert(new DiffPatchsRecord("", "", "2", "", "", "", "door", "", 0, "2", "u2", "t2"));
        List<DiffPatchsRecord> records = mSession.getDiffPatchsRecordDao().loadAll();
        assertEquals(2, records.size());
        assertEquals("2", records.get(1).getJsonVersion());
    }

    @Test
    public void responseHandlerHandsOnBodyListObjectOrFailure() {
        // got[0] holds the last success value and got[1] the last failure message; each call
        // overwrites its slot.
        Object[] got = new Object[2];
        BaseWebOperateImp<Object> op = new BaseWebOperateImp<Object>() {
            @Override
            public void onSucc(Object data) {
                got[0] = data;
            }

            @Override
            public void onfail(String msg) {
                got[1] = msg;
            }
        };
        String list = "{\"code\":\"SUCCESS\",\"msg\":\"ok\",\"data\":[{\"appId\":\"a\"},{\"appId\":\"b\"}]}";
        // With String.class the whole body is handed on unparsed.
        new BaseResponseHandler(op, String.class).onSuccess(200, null, list.getBytes(StandardCharsets.UTF_8));
        assertEquals(list, got[0]);
        // With a bean class a data array becomes a list of that bean, here two items with appId b
        // second.
        new BaseResponseHandler(op, DiffPatchs.class).onSuccess(200, null, list.getBytes(StandardCharsets.UTF_8));
        assertEquals("b", ((List<DiffPatchs>) got[0]).get(1).getAppId());
        String object = "{\"code\":\"SUCCESS\",\"data\":{\"appId\":\"c\"}}";
        // A data object becomes a single bean.
        new BaseResponseHandler(op, DiffPatchs.class).onSuccess(200, null, object.getBytes(StandardCharsets.UTF_8));
        assertEquals("c", ((DiffPatchs) got[0]).getAppId());
        // A FAIL code reports the server's msg through onfail.
        new BaseResponseHandler(op, String.class).onSuccess(200, null, "{\"code\":\"FAIL\",\"msg\":\"账号已停用\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("账号已停用", got[1]);
        // A transport failure reports the app's err_web string instead of any server text.
        new BaseResponseHandler(op, String.class).onFailure(500, null, null, new Exception());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_web), got[1]);
    }

    @Test
    public void signedInUsersCredentialsGoToNoOtherHost() throws Exception {
        Main3Activity home = signIn();
        // Port 0 picks a free port; the handler records the Authorization header, or the text null
        // when none came, and answers 404.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        CompletableFuture<String> authorization = new CompletableFuture<>();
        images.createContext("/", exchange -> {
            authorization.complete(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        images.start();
        try {
            HttpUtil.getInstance().downloadImg(home, "http://localhost:" + images.getAddress().getPort() + "/a.png");
            // String.valueOf turns a missing header into null text, so this passes only if no
            // Authorization reached the other host; the time limit stops a lost request from
            // hanging the test.
            assertEquals("null", authorization.get(20, TimeUnit.SECONDS));
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void downloadedFileKeepsItsVersionQuery() {
        // With the flag true, the query string stays part of the returned name.
        assertEquals("door.json?version=3", FileUtil.getFileNameFromUrl("http://h/d/door.json?version=3", true));
    }

    @Test
    public void zipExtractsIntoTheFilesFolder() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The zip holds no directory entries, so extraction itself must create menu/door.
            out.putNextEntry(new ZipEntry("menu/door/a.txt"));
            out.write("门".getBytes(StandardCharsets.UTF_8));
        }
        String files = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        // UnZipFolder reports success as true.
        assertTrue(ZipUtils.UnZipFolder(zip.getAbsolutePath(), files, true));
        assertEquals("门", FileUtil.readTxtFile(files + "/menu/door/a.txt"));
    }
}
