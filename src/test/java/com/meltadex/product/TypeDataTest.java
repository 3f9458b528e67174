/*
 * Robolectric tests for the product type list opened from the home tile 家居产品. They check each
 * row's download or update offer against the versions that StubServer answers, run the chained
 * download, and check what it leaves in the DaoSession and the files directory. The tests share
 * the app's own session. tearDown resets the versions.json answer so that one test's server
 * versions do not reach the next. Helper methods build getAppVersion JSON, seed and reread local
 * DiffPatchs records, and find rows and dialog text. SlowServer keeps one download running so the
 * pause test can catch it mid-flight.
 */
package com.meltadex.product;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.StyleSetRelation;
import com.meltadex.product.function.door.DoorListActivity;
import com.meltadex.product.function.flowercolor.FlowerColorActivity;
import com.meltadex.product.function.other.OtherListActivity;
import com.meltadex.product.function.part.PartListActivity;
import com.meltadex.product.function.shops.DesignTermListActivity;
import com.meltadex.product.function.shops.ShopsListActivity;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.utils.DialogUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;
import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.ImageListBeanDao;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.zaldevex.greendao.gen.StoreAreaDao;
import com.zaldevex.greendao.gen.StyleSetRelationDao;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The type list of a menu (MainActivity) and each type's catalogue data: the row's state, the
 * download chain through DownloadService and Aria, pause, delete, and opening a type.
 */
public class TypeDataTest extends AppTestBase {

    /**
     * Relative path to the stub server's data directory: insert copies type files from its files/
     * folder, and the patch test compares an image against its zips/ contents.
     */
    private static final String DATA = "stubs/server/data/";

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * The same session the app's screens write through, so rows stored by a download are readable
     * here; diff clears its cache before each read.
     */
    private final DaoSession mSession = SampleApplicationLike.getLike().getDaoSession();

    @After
    public void tearDown() {
        // Several tests replace the versions.json answer; clearing it here keeps their server
        // versions out of later tests.
        StubServer.put("versions.json", null);
    }

    /**
     * From the home screen to the type list of 家居产品, its rows' status drawn.
     */
    private static MainActivity homeTypes(Main3Activity home) {
        // The tile starts the type list; next returns the started MainActivity, and shown waits
        // until its rows can be read.
        HomeTest.tile(home, "家居产品").performClick();
        return shown(next(home, MainActivity.class));
    }

    private static MainActivity shown(MainActivity types) {
        // Blocks until the activity holds its DownloadService, after which the tests take the
        // rows' download state as drawn.
        waitFor(() -> types.mDownloadService != null);
        return types;
    }

    private static View row(MainActivity types, String type) {
        // Each row is tagged with its type name inside ll_sfy; findViewWithTag gives null when no
        // row carries that tag.
        return ((ViewGroup) types.findViewById(R.id.ll_sfy)).findViewWithTag(type);
    }

    private static boolean opens(View row) {
        // Both conditions are needed: a row with local data keeps its click listener while an
        // update is offered, so a listener alone does not mean nothing is left to download.
        return row.findViewById(R.id.root_download).getVisibility() == View.GONE && row.hasOnClickListeners();
    }

    /**
     * The one visible download button of the row and the URL it carries.
     */
    private static String offer(View row) {
        for (int id : new int[]{R.id.iv_download, R.id.iv_update}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                return (id == R.id.iv_download ? "download " : "update ") + row.findViewById(id).getTag();
            }
        }
        // Neither button visible: the row has nothing to fetch.
        return null;
    }

    private DiffPatchs diff(String type) {
        // Clearing the identity cache makes load read the database, not an object cached by an
        // earlier load, so the latest written versions are seen; the result is null when the type
        // has no record.
        mSession.clear();
        return mSession.getDiffPatchsDao().load(type);
    }

    private void local(String type, String json, String full, String patch) {
        // A record with versions only and no URLs; insertOrReplace overwrites any record already
        // stored under the same type.
        DiffPatchs local = new DiffPatchs();
        local.setAppId(type);
        local.setJsonVersion(json);
        local.setFullVersion(full);
        local.setPatchVersion(patch);
        mSession.getDiffPatchsDao().insertOrReplace(local);
    }

    /**
     * A type's data file as the download leaves it in files/, inserted as the json step does.
     */
    private void insert(String type) throws Exception {
        // The copy keeps the "?version=1" suffix in its name, as the download names the file;
        // Files.copy without options throws if the target exists, so each type can be inserted
        // only once per test.
        Files.copy(Paths.get(DATA + "files/" + type + ".json"), new File(mApp.getFilesDir(), type + ".json?version=1").toPath());
        new InsertDatasPresenter(type).inserDatas();
    }

    /**
     * A getAppVersion answer for 家居产品: its json, whole and increment maps of UpdateBeans.
     */
    private static String versions(String json, String whole, String increment) {
        // For example versions("\"a\":{…}", "", "") gives
        // {"homeproduct":{"json":{"a":{…}},"whole":{},"increment":{}}}; an empty argument leaves
        // that map empty.
        return "{\"homeproduct\":{\"json\":{" + json + "},\"whole\":{" + whole + "},\"increment\":{" + increment + "}}}";
    }

    private static String version(String type, String url, String v, String more) {
        // more is appended inside the object, for an increment_list; version("door", "u", "2", "")
        // gives "door":{"folder_url":"u","version":"2"}, and callers join several entries with
        // commas.
        return "\"" + type + "\":{\"folder_url\":\"" + url + "\",\"version\":\"" + v + "\"" + more + "}";
    }

    /**
     * The text view under view whose text contains part, or null.
     */
    private static TextView textView(View view, String part) {
        // A TextView is a leaf here: it matches only if its own text contains part, and nothing
        // beneath it is searched.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(part) ? (TextView) view : null;
        }
        // Depth-first in child order, so the first match in layout order wins; for a view that is
        // neither TextView nor ViewGroup the loop never runs and null is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void downloadChainsJsonFullAndPatchThenUpdatesByIncrement() throws Exception {
        Main3Activity home = home();
        MainActivity types = homeTypes(home);
        // Seven type rows come from the stubbed menu data.
        assertEquals(7, ((ViewGroup) types.findViewById(R.id.ll_sfy)).getChildCount());
        // The ppt_list row has no data to download and opens at once.
        assertTrue(opens(row(types, "design_term")));
        // Before any download the door row has no listener and no local version record.
        View door = row(types, "door");
        assertFalse(door.hasOnClickListeners());
        assertNull(diff("door"));
        // Strips the "download " prefix, leaving the json URL with its version query.
        String json = offer(door).substring("download ".length());
        assertTrue(json, json.endsWith("/files/door.json?version=1"));
        // The base URL of the files folder: ".../files/door.json?version=1" minus
        // "door.json?version=1" leaves ".../files/", reused to build the expected package URLs.
        String files = json.substring(0, json.length() - "door.json?version=1".length());

        // One click runs the whole chain; the row opens only after the last step.
        door.findViewById(R.id.iv_download).performClick();
        waitFor(() -> opens(door));
        DiffPatchs local = diff("door");
        // URLs are stored without the "?version=" query and the versions are kept apart: json 1,
        // full 1, patch 2 from the stub's default answer.
        assertEquals(Arrays.asList("1", files + "door.json", "1", files + "door_full.zip", "2", files + "door_patch.zip"),
                Arrays.asList(local.getJsonVersion(), local.getJsonUrl(), local.getFullVersion(), local.getFullUrl(),
                        local.getPatchVersion(), local.getPatchUrl()));
        // History: json, full, the patch slot cleared after the full package, patch.
        assertEquals(4, mSession.getDiffPatchsRecordDao().loadAll().size());
        // Six catalogue rows and five products of type door come from the stub's door data.
        assertEquals(6, mSession.getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq("door")).count());
        assertEquals(5, mSession.getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Types.eq("door")).count());
        // The packages unpack their images under homeproduct/door in the files directory.
        File folder = new File(mApp.getFilesDir(), "homeproduct/door");
        assertTrue(new File(folder, "d-p1.png").exists());
        assertTrue(new File(folder, "d-p1b.png").exists());

        // The server now has json 2 and patch 3: json is offered first, and the patch follows it
        // as the next increment.
        String increments = ",\"increment_list\":[{\"folder_url\":\"" + files + "door_p2.zip\",\"version\":\"2\"},"
                + "{\"folder_url\":\"" + files + "door_p3.zip\",\"version\":\"3\"}]";
        // The json moves to 2, the whole package stays at the local 1, and the patch moves to 3
        // with increments p2 and p3.
        StubServer.put("versions.json", versions(version("door", files + "door.json", "2", ""),
                version("door", files + "door_full.zip", "1", ""), version("door", files + "door_patch.zip", "3", increments)));
        types = homeTypes(home);
        View door2 = row(types, "door");
        assertTrue(door2.hasOnClickListeners());
        // The changed json is offered first, though the patch changed too.
        assertEquals("update " + files + "door.json?version=2", offer(door2));
        door2.findViewById(R.id.iv_update).performClick();
        // Waiting for the row alone is not enough; the chain goes on after the json into the
        // increments until patch 3 is stored.
        waitFor(() -> opens(door2) && "3".equals(diff("door").getPatchVersion()));
        local = diff("door");
        // The full version stays 1 and the patch URL names p3, the last increment applied.
        assertEquals(Arrays.asList("2", "1", files + "door_p3.zip"),
                Arrays.asList(local.getJsonVersion(), local.getFullVersion(), local.getPatchUrl()));
        // The json of the old version is removed once the new one is downloaded.
        assertFalse(new File(mApp.getFilesDir(), "door.json?version=1").exists());
        assertTrue(new File(mApp.getFilesDir(), "door.json?version=2").exists());
        // Byte equality with the p3 copy shows the increment overwrote the image the full package
        // had unpacked.
        assertArrayEquals(Files.readAllBytes(Paths.get(DATA + "zips/door_p3/homeproduct/door/d-p1b.png")),
                Files.readAllBytes(new File(folder, "d-p1b.png").toPath()));
    }

    @Test
    public void rowOffersJsonThenFullThenPatchOrOpensWhenVersionsAreEqual() throws Exception {
        // Only the offers are read and nothing is clicked, so these URLs are never fetched.
        String u = "http://127.0.0.1:9/files/";
        // %1$s is the type and %2$s the first increment's version; each list ends with an
        // increment to version 4.
        String patch = ",\"increment_list\":[{\"folder_url\":\"" + u + "%1$s_p%2$s.zip\",\"version\":\"%2$s\"},"
                + "{\"folder_url\":\"" + u + "%1$s_p4.zip\",\"version\":\"4\"}]";
        // Server: part json 1 with an empty full version; color json 2; door json 1 and full 2;
        // wardrobe, style and designer patch 4 with increments 3/4, 3/4 and 2/4; door's patch has
        // no increments.
        StubServer.put("versions.json", versions(String.join(",",
                version("part", u + "part.json", "1", ""), version("color", u + "color.json", "2", ""),
                version("door", u + "door.json", "1", ""), version("wardrobe", u + "wardrobe.json", "1", ""),
                version("style", u + "style.json", "1", ""), version("designer", u + "designer.json", "1", "")),
                String.join(",", version("part", u + "part_full.zip", "", ""), version("color", u + "color_full.zip", "2", ""),
                        version("door", u + "door_full.zip", "2", ""), version("wardrobe", u + "wardrobe_full.zip", "1", "")),
                String.join(",", version("door", u + "door_patch.zip", "5", ""),
                        version("wardrobe", u + "wardrobe_patch.zip", "4", String.format(patch, "wardrobe", "3")),
                        version("style", u + "style_patch.zip", "4", String.format(patch, "style", "3")),
                        version("designer", u + "designer_patch.zip", "4", String.format(patch, "designer", "2")))));
        // Local records: json 1 for every type, full 1 for the first four, patch 2 for style and
        // designer only.
        local("part", "1", "1", "");
        local("color", "1", "1", "");
        local("door", "1", "1", "");
        local("wardrobe", "1", "1", "");
        local("style", "1", "", "2");
        local("designer", "1", "", "2");
        Main3Activity home = home();
        MainActivity types = homeTypes(home);
        // Equal versions, and an empty server version, leave nothing to download.
        assertTrue(opens(row(types, "part")));
        // Color's json differs (2 against 1), so the json is offered before anything else.
        assertEquals("update " + u + "color.json?version=2", offer(row(types, "color")));
        // Door's json is equal, so the whole package (2 against 1) is offered, ahead of door's
        // patch 5.
        assertEquals("update " + u + "door_full.zip?version=2", offer(row(types, "door")));
        // No local patch: the whole patch; local patch 2: increment 3, or the whole patch without it.
        assertEquals("update " + u + "wardrobe_patch.zip?version=4", offer(row(types, "wardrobe")));
        assertEquals("update " + u + "style_p3.zip?version=3", offer(row(types, "style")));
        assertEquals("update " + u + "designer_patch.zip?version=4", offer(row(types, "designer")));
        // A row with local data still opens while an update is offered.
        assertTrue(row(types, "color").hasOnClickListeners());
    }

    /**
     * The range-serving SlowServer lets the download start and stay running until paused.
     */
    @Test
    public void pauseStopsAndCancelsTheRunningDownload() throws Exception {
        // try-with-resources closes the listening socket at the end, even on failure.
        try (SlowServer slow = new SlowServer()) {
            String url = slow.url + "/files/part.json";
            StubServer.put("versions.json", versions(version("part", url, "1", ""), "", ""));
            MainActivity types = homeTypes(home());
            View part = row(types, "part");
            part.findViewById(R.id.iv_download).performClick();
            TextView progress = part.findViewById(R.id.tv_progress);
            // A progress text ending in " M" shows bytes have arrived, so the download is running
            // when paused.
            waitFor(() -> progress.getText().toString().endsWith(" M"));
            // The service keys a download by the URL with its version query.
            assertTrue(types.mDownloadService.isDownloading(url + "?version=1"));

            // Pause swaps the pause button for reload and leaves the row closed.
            part.findViewById(R.id.iv_pause).performClick();
            assertEquals(View.VISIBLE, part.findViewById(R.id.iv_reload).getVisibility());
            assertEquals(View.GONE, part.findViewById(R.id.iv_pause).getVisibility());
            assertFalse(part.hasOnClickListeners());
            // Pausing must also remove the entry from Aria, not only stop it.
            waitFor(() -> Aria.download(mService.get()).getFirstDownloadEntity(url + "?version=1") == null);
            // Neither a partial json file nor a version record is left behind.
            assertFalse(new File(mApp.getFilesDir(), "part.json?version=1").exists());
            assertNull(diff("part"));
        }
    }

    @Test
    public void longPressDeletesTheTypesFilesVersionsAndRows() throws Exception {
        Main3Activity home = home();
        MainActivity types = homeTypes(home);
        // A real download of style first, so there is data to delete.
        View style = row(types, "style");
        style.findViewById(R.id.iv_download).performClick();
        waitFor(() -> opens(style));
        assertEquals(3, mSession.getStyleSetRelationDao().count());
        File folder = new File(mApp.getFilesDir(), "homeproduct/style");
        assertTrue(new File(folder, "s-p1.png").exists());
        // Image row count before deletion, to show deleting a type leaves image rows in place.
        long images = mSession.getImageListBeanDao().count();

        // A long press asks for confirmation; its 确定 button runs the delete.
        style.performLongClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        DiffPatchs local = diff("style");
        // The record stays with its versions and json URL set to "", rather than being deleted,
        // which is why the row offers an update, not a download.
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(local.getJsonVersion(), local.getJsonUrl(),
                local.getFullVersion(), local.getPatchVersion()));
        assertEquals(0, mSession.getProductTypesBeanDao().queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq("style")).count());
        assertEquals(0, mSession.getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Types.eq("style")).count());
        assertEquals(0, mSession.getStyleSetRelationDao().count());
        // Image rows stay; only catalogue, product and style-set rows of the type go.
        assertEquals(images, mSession.getImageListBeanDao().count());
        assertFalse(new File(mApp.getFilesDir(), "style.json?version=1").exists());
        // The row offers the server's data again.
        assertTrue(offer(style).startsWith("update ") && offer(style).endsWith("/style.json?version=1"));
        assertFalse(style.hasOnClickListeners());
        // The folder goes in the background, then a dialog tells the time taken.
        waitFor(() -> textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除数据用时") != null);
        assertFalse(folder.exists());

        // Closes the timing dialog.
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        // Until the download service is bound, a long press on a row with data asks the same, in
        // place of an open loading dialog; the question can still be closed.
        shadowOf(mApp).declareComponentUnbindable(new ComponentName(mApp, DownloadService.class));
        // Opens the type list again, now with a service that cannot bind.
        HomeTest.tile(home, "家居产品").performClick();
        MainActivity unbound = next(home, MainActivity.class);
        // Waits for the latest dialog to close before opening a loading dialog by hand.
        Dialog answered = ShadowDialog.getLatestDialog();
        waitFor(() -> !answered.isShowing());
        // A loading dialog is opened by hand on the unbound list to see that the long press
        // replaces it.
        DialogUtil.showLoadingDia(unbound);
        Dialog loading = ShadowDialog.getLatestDialog();
        row(unbound, "style").performLongClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(textView(question.getWindow().getDecorView(), "确定").isShown());
        assertFalse(loading.isShowing());
        // Runs posted main-thread work before closing.
        shadowOf(Looper.getMainLooper()).idle();
        // The loading helper's dismiss also closes the question dialog.
        DialogUtil.dismissDia();
        assertFalse(question.isShowing());
    }

    @Test
    public void downloadedRowOpensTheScreenOfItsLevel() throws Exception {
        // Each type gets data and equal local versions, so every row opens; door also gets patch
        // 2.
        for (String type : new String[]{"part", "color", "door", "wardrobe", "style", "designer", "store"}) {
            insert(type);
            local(type, "1", "1", "door".equals(type) ? "2" : "");
        }
        Main3Activity home = home();
        MainActivity types = homeTypes(home);
        // Each route: type, the screen it starts, the expected parent id, and title.
        String[][] routes = {
                {"part", PartListActivity.class.getName(), "pt0", "五金配件"},
                {"color", FlowerColorActivity.class.getName(), "c0", "花色"},
                {"door", DoorListActivity.class.getName(), "d0", "木门"},
                {"wardrobe", OtherListActivity.class.getName(), "w0", "定制柜"},
                {"style", FlowerColorActivity.class.getName(), "s0", "风格"},
                // designer_down: two levels of data shown by the three-level screen
                {"designer", DoorListActivity.class.getName(), "g0", "设计师作品"}};
        for (String[] route : routes) {
            assertTrue(route[0], opens(row(types, route[0])));
            row(types, route[0]).performClick();
            Intent intent = started(types, Class.forName(route[1]));
            // mainType is checked only for wardrobe's screen.
            if ("wardrobe".equals(route[0])) {
                assertEquals("homeproduct", intent.getStringExtra("mainType"));
            }
            assertEquals(route[0], intent.getStringExtra("target"));
            // The top of each tree is passed as an empty id plus the root as parent id.
            assertEquals("", intent.getStringExtra(ProductTypesBeanDao.Properties.Id.columnName));
            assertEquals(route[2], intent.getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName));
            assertEquals(route[3], intent.getStringExtra("title"));
        }

        // ppt_list: the design terms come from the server, then open by their level.
        row(types, "design_term").performClick();
        // Design terms load from the server before the screen starts, so the start is awaited.
        waitFor(() -> shadowOf(types).peekNextStartedActivity() != null);
        Intent intent = started(types, DesignTermListActivity.class);
        assertEquals("design_term", intent.getStringExtra("intent_key1"));
        assertEquals("dt0", intent.getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName));
        assertEquals(2, mSession.getProductsBeanDao().queryBuilder().where(ProductsBeanDao.Properties.Types.eq("design_term")).count());

        // Removes part's catalogue behind the screen's back: the row still opens, and a click only
        // shows a toast.
        mSession.getDatabase().execSQL("DELETE FROM PRODUCT_TYPES_BEAN WHERE TYPES = 'part'");
        row(types, "part").performClick();
        assertEquals(types.getString(R.string.no_data_curr), ShadowToast.getTextOfLatestToast());

        // Stores, under the sub-menu of a top menu.
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(0).performClick();
        MainProTypeActivity sub = next(home, MainProTypeActivity.class);
        ((ViewGroup) sub.findViewById(R.id.ll_sfy)).getChildAt(0).performClick();
        MainActivity stores = shown(next(sub, MainActivity.class));
        row(stores, "store").performClick();
        intent = started(stores, ShopsListActivity.class);
        assertEquals(Arrays.asList("门店", "store"), Arrays.asList(intent.getStringExtra("title"), intent.getStringExtra("intent_key1")));
    }

    @Test
    public void insertGivesLevelsIdPathsAndSideRows() throws Exception {
        insert("wardrobe");
        ProductTypesBeanDao typesDao = mSession.getProductTypesBeanDao();
        // w111 lies four levels down: its level is 4 and its ids path joins its ancestors' ids and
        // its own with "-".
        ProductTypesBean leaf = typesDao.load("w111");
        assertEquals(4, leaf.getLevel());
        assertEquals("w0-w1-w11-w111", leaf.getIdsPath());
        assertEquals(1, typesDao.load("w0").getLevel());
        assertEquals("w0", typesDao.load("w0").getIdsPath());
        // A catalogue name can hold a line break, kept as stored.
        assertEquals("推拉门\n衣柜", typesDao.load("w11").getName());
        // Catalogue images have an empty product id; product images name product and catalogue.
        assertEquals(1, mSession.getImageListBeanDao().queryBuilder().where(ImageListBeanDao.Properties.CatalogId.eq("w1"),
                ImageListBeanDao.Properties.ProductId.eq("")).count());
        assertEquals(1, mSession.getImageListBeanDao().queryBuilder().where(ImageListBeanDao.Properties.CatalogId.eq("w111"),
                ImageListBeanDao.Properties.ProductId.eq("w-p1")).count());

        // Inserting the type again replaces its rows: the stale one goes, nothing doubles.
        ProductTypesBean stale = typesDao.load("w2");
        stale.setId("w9");
        typesDao.insert(stale);
        long images = mSession.getImageListBeanDao().count();
        // Reinserting replaces all wardrobe rows; the cache is cleared so loads read the database.
        new InsertDatasPresenter("wardrobe").inserDatas();
        mSession.clear();
        assertNull(typesDao.load("w9"));
        // Seven wardrobe rows remain and the stale w9 is gone; the image count shows no image rows
        // doubled.
        assertEquals(7, typesDao.queryBuilder().where(ProductTypesBeanDao.Properties.Types.eq("wardrobe")).count());
        assertEquals(images, mSession.getImageListBeanDao().count());

        // The style type's products become style-set relations; store catalogues bring their areas.
        insert("style");
        // unique needs exactly one relation for set s-p1.
        StyleSetRelation relation = mSession.getStyleSetRelationDao().queryBuilder()
                .where(StyleSetRelationDao.Properties.SetId.eq("s-p1")).unique();
        assertEquals(Arrays.asList("s1", "s-p1", "现代简约套系", "homeproduct/style/s-p1.png"),
                Arrays.asList(relation.getStyleId(), relation.getSetId(), relation.getName(), relation.getImg()));
        insert("store");
        // Three areas for catalogue st0 and two store categories come from the store data.
        assertEquals(3, mSession.getStoreAreaDao().queryBuilder().where(StoreAreaDao.Properties.CatalogId.eq("st0")).count());
        assertEquals(2, mSession.getStoreCategoryDao().count());
    }

    /**
     * A download server that answers with a large length and then sends a little at a time, so
     * that a download stays running.
     */
    private static class SlowServer implements AutoCloseable {
        /**
         * Port 0 takes any free port; backlog 5, bound to loopback only.
         */
        private final ServerSocket mSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        /**
         * Base URL without a path; callers append the file path.
         */
        final String url = "http://127.0.0.1:" + mSocket.getLocalPort();

        SlowServer() throws Exception {
            // Accepts until closed; each connection trickles on its own daemon thread, so a
            // retried request is served while an older one runs.
            Thread thread = new Thread(() -> {
                while (!mSocket.isClosed()) {
                    try {
                        Socket socket = mSocket.accept();
                        Thread each = new Thread(() -> trickle(socket));
                        each.setDaemon(true);
                        each.start();
                    } catch (Exception e) {
                        // The server closed.
                    }
                }
            });
            // Daemon threads let the test JVM exit while a trickle still runs.
            thread.setDaemon(true);
            thread.start();
        }

        private static void trickle(Socket socket) {
            try (Socket closing = socket; InputStream in = socket.getInputStream();
                 OutputStream out = socket.getOutputStream()) {
                // Reads the request until four CR or LF bytes in a row, the blank line ending the
                // headers; any other byte resets n, and end of stream stops too.
                for (int n = 0, c; n < 4 && (c = in.read()) != -1; ) {
                    n = c == '\r' || c == '\n' ? n + 1 : 0;
                }
                // A 206 answer claiming all 1,000,000 bytes of the range keeps the client waiting
                // for the rest.
                out.write(("HTTP/1.1 206 OK\r\nContent-Range: bytes 0-999999/1000000\r\nContent-Length: 1000000\r\n"
                        + "Content-Type: application/json\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                // 200 chunks of 1,000 bytes, one each 100 ms: about 200,000 bytes over some 20
                // seconds, never the full length, so the download cannot finish.
                for (int i = 0; i < 200; i++) {
                    out.write(new byte[1000]);
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                // The client went away.
            }
        }

        @Override
        public void close() throws Exception {
            // Closing makes accept throw and the loop end; open connections go on until their
            // client leaves or the chunks run out.
            mSocket.close();
        }
    }
}
