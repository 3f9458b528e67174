/*
 * Robolectric tests of the catalogue screens for each type, run against the stub server. insert
 * copies a type's stub JSON into the files directory, inserts it into the database and records
 * local versions, so the type's row opens without downloading. open walks from sign-in through the
 * 家居产品 tile and the type list to the type's row, and returns the screen that the tap starts. The
 * helpers read grid names, badge icons and left-list rows. page and started read the intent that a
 * tap started. The one test that overrides the stub server's design_terms.json has it reset after
 * each test, so later tests see the default terms.
 */
package com.meltadex.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.DataPreImp;
import com.meltadex.product.function.common.MyTabLayout;
import com.meltadex.product.function.common.PdfReaderActivity;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.door.DoorListActivity;
import com.meltadex.product.function.flowercolor.FlowerColorActivity;
import com.meltadex.product.function.other.OtherListActivity;
import com.meltadex.product.function.part.PartListActivity;
import com.meltadex.product.function.productstyle.adapter.MainLeftBean;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.function.shops.DesignTermListActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.modle.DiffPatchs;
import com.tencent.bugly.hotfix.SampleApplicationLike;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The catalogue screens of a downloaded type, by its depth: the product grid, the two- and
 * three-level browsers, the list of deeper types and the documents; then the level routing.
 */
public class CatalogueTest extends AppTestBase {

    @After
    public void restoreTerms() {
        // A null body puts back the stub server's default design terms. Without this, the
        // two-level terms set in the style test would reach the tests that run after it.
        StubServer.put("design_terms.json", null);
    }

    /**
     * The types' data as the app leaves it after a download: the JSON file inserted, and local
     * versions equal to the server's, so that their rows open.
     */
    static void insert(String... types) throws Exception {
        for (String type : types) {
            // The copy is named as a download leaves it: the type plus "?version=1". Files.copy
            // throws if that file already exists, so a type can be inserted only once per test.
            Files.copy(Paths.get("stubs/server/data/files/" + type + ".json"),
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), type + ".json?version=1").toPath());
            new InsertDatasPresenter(type).inserDatas();
            // The local versions are set to "1" for the JSON and the full data, so they match the
            // server's. The door type alone also gets patch version "2"; the others get an empty
            // one.
            DiffPatchs local = new DiffPatchs();
            local.setAppId(type);
            local.setJsonVersion("1");
            local.setFullVersion("1");
            local.setPatchVersion("door".equals(type) ? "2" : "");
            // insertOrReplace overwrites any version row the type already has, instead of failing.
            SampleApplicationLike.getLike().getDaoSession().getDiffPatchsDao().insertOrReplace(local);
        }
    }

    /**
     * Signs in, opens 家居产品 and taps the type's row; returns the screen it started.
     */
    static <T extends Activity> T open(String type, Class<T> cls) throws Exception {
        // home() asserts the battery-optimisation request and takes it off the queue, so the next
        // started intent is the one the tile opens.
        Main3Activity home = home();
        HomeTest.tile(home, "家居产品").performClick();
        MainActivity types = next(home, MainActivity.class);
        // The row is tapped only after the type list holds its download service, which setUpDevice
        // registers for binding.
        waitFor(() -> types.mDownloadService != null);
        ((ViewGroup) types.findViewById(R.id.ll_sfy)).findViewWithTag(type).performClick();
        // The screen may be started after a delay. peekNextStartedActivity leaves the intent
        // queued, so next can still take and check it.
        waitFor(() -> shadowOf(types).peekNextStartedActivity() != null);
        return next(types, cls);
    }

    /**
     * The product page intent that {@code from} started next: its type, catalog and product.
     */
    static List<String> page(Activity from) {
        // started asserts the target class and takes the intent off the queue, so a later started
        // or next sees the following one.
        Intent intent = started(from, FlowerShakeHandInfoActivity.class);
        // Returns the type, the catalog and the product, in that order. The last two are read from
        // extras named after ProductsBeanDao's column names.
        return Arrays.asList(intent.getStringExtra(PublicConfig.TARGET),
                intent.getStringExtra(ProductsBeanDao.Properties.Catalog_id.columnName),
                intent.getStringExtra(ProductsBeanDao.Properties.Product_id.columnName));
    }

    /**
     * Runs the tasks now pending on the main looper without moving the clock on, unlike waitFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the resource id the badge's drawable was made from, or 0 if the badge is hidden. For
     * example, a cell with the icon_new badge gives R.mipmap.icon_new, and a cell with no badge
     * gives 0.
     */
    private static int badge(View cell) {
        ImageView badge = cell.findViewById(R.id.iv_icon_new);
        return badge.getVisibility() == View.VISIBLE ? shadowOf(badge.getDrawable()).getCreatedFromResId() : 0;
    }

    /**
     * ListView lays out its rows later, so this waits until the row exists. getChildAt counts the
     * rows on screen, so it matches the adapter position only while the list is scrolled to its
     * top.
     */
    private static View leftRow(ListView left, int position) {
        waitFor(() -> left.getChildCount() > position);
        return left.getChildAt(position);
    }

    private static void tapLeft(ListView left, int position) {
        // The position is passed both as the item position and as its id.
        left.performItemClick(leftRow(left, position), position, position);
        idle();
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Each position is scrolled into view first. findViewHolderForAdapterPosition returns null
        // for a position that has no bound view, and reading its name would then throw.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            idle();
            names.add(text(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)));
        }
        return names;
    }

    @Test
    public void partGridShowsEachProductWithItsBadgeAndOpensItsPage() throws Exception {
        insert("part");
        PartListActivity part = open("part", PartListActivity.class);
        assertEquals("五金配件", part.getTitle().toString());
        RecyclerView grid = part.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("铰链", "拉手", "滑轨"), names(grid));
        // Badges are checked one per product: 铰链 shows icon_new, 拉手 has none and 滑轨 shows
        // icon_new10.
        assertEquals(R.mipmap.icon_new, badge(rowWithText(grid, "铰链")));
        assertEquals(0, badge(rowWithText(grid, "拉手")));
        assertEquals(R.mipmap.icon_new10, badge(rowWithText(grid, "滑轨")));
        rowWithText(grid, "拉手").performClick();
        assertEquals(Arrays.asList("part", "pt0", "pt-p2"), page(part));
    }

    @Test
    public void colorCategoriesShowTheirProductsDotsAndSpecialProduct() throws Exception {
        insert("color");
        FlowerColorActivity color = open("color", FlowerColorActivity.class);
        ListView left = color.findViewById(R.id.listview);
        RecyclerView grid = color.findViewById(R.id.recycler);
        // The first category is selected and seen; the other has news not seen yet.
        assertEquals("暖色", text(leftRow(left, 0).findViewById(R.id.mainitem_txt)));
        assertEquals(View.GONE, leftRow(left, 0).findViewById(R.id.v_red_point).getVisibility());
        assertEquals(View.VISIBLE, leftRow(left, 1).findViewById(R.id.v_red_point).getVisibility());
        assertEquals(Arrays.asList("胡桃木", "樱桃木", "暖色搭配指南"), names(grid));
        // The header image opens the category's special product, c1-s, under catalog c1.
        color.findViewById(R.id.iv_head).performClick();
        assertEquals(Arrays.asList("color", "c1", "c1-s"), page(color));

        tapLeft(left, 1);
        // Selecting the second category marks its news as seen, so its red dot disappears.
        assertEquals(View.GONE, leftRow(left, 1).findViewById(R.id.v_red_point).getVisibility());
        // The category's own id goes with the row (and its click event).
        assertEquals("c2", ((MainLeftBean) left.getAdapter().getItem(1)).getId());
        assertEquals(Arrays.asList("雅白"), names(grid));
        // The second category has no special product, so the header image is hidden.
        assertEquals(View.GONE, color.findViewById(R.id.iv_head).getVisibility());
        rowWithText(grid, "雅白").performClick();
        assertEquals(Arrays.asList("color", "c2", "c-p3"), page(color));
    }

    @Test
    public void styleCategoriesListTheirSetsAndDocumentCategoriesOpenDocuments() throws Exception {
        insert("style");
        FlowerColorActivity style = open("style", FlowerColorActivity.class);
        RecyclerView grid = style.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("现代简约套系", "现代轻奢套系"), names(grid));
        rowWithText(grid, "现代轻奢套系").performClick();
        Intent intent = started(style, FlowerShakeHandInfoActivity.class);
        assertEquals("style", intent.getStringExtra(PublicConfig.TARGET));
        // Tapping a set starts the product page with the set's product ids, and the tapped product
        // as the current one.
        assertEquals(Arrays.asList("s-p1", "s-p2"), intent.getStringArrayListExtra(PublicConfig.PRODUCT_IDS));
        assertEquals("s-p2", intent.getStringExtra(ProductsBeanDao.Properties.Product_id.columnName));

        // Design terms of two levels: categories of documents.
        StubServer.put("design_terms.json", "[{\"id\":\"dt0\",\"name\":\"设计术语\",\"types\":\"design_term\","
                + "\"platform\":\"homeproduct\",\"parent_id\":\"0\",\"visit_type\":\"ppt_list\",\"child\":[{\"id\":\"dt1\","
                + "\"name\":\"色彩\",\"types\":\"design_term\",\"parent_id\":\"dt0\",\"visit_type\":\"ppt_list\",\"products\":["
                + "{\"product_id\":\"dt-p9\",\"catalog_id\":\"dt1\",\"types\":\"design_term\",\"title\":\"冷暖对比\",\"is_new\":\"0\","
                + "\"is_detail\":\"2\",\"pdf_url\":\"{{downloads}}/files/docs/contrast.pdf\"}]}]}]");
        // With design terms two levels deep, the same design_term row opens FlowerColorActivity.
        // The default terms open DesignTermListActivity instead, as the documents test shows.
        FlowerColorActivity terms = open("design_term", FlowerColorActivity.class);
        rowWithText(terms.findViewById(R.id.recycler), "冷暖对比").performClick();
        intent = started(terms, PdfReaderActivity.class);
        assertEquals("冷暖对比", intent.getStringExtra("title"));
        // Only the end of the address is checked, since the start depends on where the stub server
        // serves its downloads.
        assertTrue(intent.getStringExtra("url").endsWith("/files/docs/contrast.pdf"));
    }

    @Test
    public void doorTabsChildrenAndProducts() throws Exception {
        insert("door");
        DoorListActivity door = open("door", DoorListActivity.class);
        MyTabLayout tabs = door.findViewById(R.id.tablayout);
        // Door has two tabs, and the first one is selected on opening.
        assertEquals(2, tabs.getTabCount());
        assertEquals("实木门", text(tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_text1)));
        assertTrue(tabs.getTabAt(0).isSelected());
        ListView left = door.findViewById(R.id.listview);
        assertEquals("平板门", text(leftRow(left, 0).findViewById(R.id.mainitem_txt)));
        assertEquals("雕花门", text(leftRow(left, 1).findViewById(R.id.mainitem_txt)));
        RecyclerView grid = door.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("橡木平板门", "樱桃平板门", "平板门介绍"), names(grid));
        View first = rowWithText(grid, "橡木平板门");
        assertEquals("实木门芯，静音门锁", text(first.findViewById(R.id.tv_color)));
        door.findViewById(R.id.iv_head).performClick();
        assertEquals(Arrays.asList("door", "d11", "d11-s"), page(door));

        // The recycled cell shows the next product's text only.
        tapLeft(left, 1);
        assertEquals(Arrays.asList("雕花门"), names(grid));
        // The recycled cell's tv_color must be empty. This checks that the text of 橡木平板门 is not
        // left in the cell for 雕花门.
        assertEquals("", text(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_color)));

        tabs.getTabAt(1).select();
        idle();
        // The first child type has neither an image nor a special product: no header, not 平板门介绍's.
        assertEquals(View.GONE, door.findViewById(R.id.iv_head).getVisibility());
        assertEquals("静音门", text(leftRow(left, 0).findViewById(R.id.mainitem_txt)));
        assertEquals(Arrays.asList("静音复合门"), names(grid));
        rowWithText(grid, "静音复合门").performClick();
        assertEquals(Arrays.asList("door", "d21", "d-p4"), page(door));
    }

    @Test
    public void deeperTypeListsItsChildrenAndRoutesEachByLevel() throws Exception {
        insert("wardrobe");
        // The wardrobe type has deeper children, so its row opens OtherListActivity, which lists
        // one row per child type.
        OtherListActivity other = open("wardrobe", OtherListActivity.class);
        assertEquals("定制柜", text(other.findViewById(R.id.tv_text1)));
        ViewGroup rows = other.findViewById(R.id.ll_sfy);
        assertEquals(2, rows.getChildCount());
        assertEquals("书柜", text(rows.getChildAt(1).findViewById(R.id.tv_text1)));
        rows.getChildAt(0).performClick();
        DoorListActivity wardrobes = next(other, DoorListActivity.class);
        assertEquals("衣柜", wardrobes.getTitle().toString());
        MyTabLayout tabs = wardrobes.findViewById(R.id.tablayout);
        // The tab text keeps the line break that is part of the type's name.
        assertEquals("推拉门\n衣柜", text(tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_text1)));
        assertEquals(Arrays.asList("两门推拉衣柜", "两门顶柜"), names(wardrobes.findViewById(R.id.recycler)));

        other.findViewById(R.id.iv_search).performClick();
        started(other, SearchActivity.class);
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void documentsAreListedAndAPdfIsDownloadedAndShown() throws Exception {
        // Nothing is inserted here: the design terms come from the stub server's default response.
        DesignTermListActivity terms = open("design_term", DesignTermListActivity.class);
        RecyclerView grid = terms.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("色彩搭配", "空间规划"), names(grid));
        rowWithText(grid, "色彩搭配").performClick();
        PdfReaderActivity reader = next(terms, PdfReaderActivity.class);
        assertEquals("色彩搭配", reader.getTitle().toString());
        TextView pdf = reader.findViewById(R.id.pdfview);
        // The reader sets its text once the download has finished, so this waits for any text. The
        // download gives the file name.
        waitFor(() -> pdf.getText().length() > 0);
        assertEquals("colour-guide.pdf", pdf.getText().toString());
        assertEquals(View.GONE, reader.findViewById(R.id.ll_progress).getVisibility());
        assertTrue(stored(reader, "docs/colour-guide.pdf"));

        // A document of the same file name at another address keeps its own copy beside it.
        String other = reader.getIntent().getStringExtra("url").replace("/docs/", "/docs/2023/");
        TextView otherPdf = Robolectric.buildActivity(PdfReaderActivity.class, new Intent(reader, PdfReaderActivity.class)
                .putExtra("url", other)).setup().get().findViewById(R.id.pdfview);
        waitFor(() -> otherPdf.getText().length() > 0);
        assertTrue(stored(reader, "docs/2023/colour-guide.pdf"));
        assertTrue(stored(reader, "docs/colour-guide.pdf"));
    }

    /**
     * Whether a file under the app's pdf folder holds the bytes of this stub server file.
     */
    private static boolean stored(Activity activity, String file) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/data/files", file));
        // Files are matched by content, not by path, so the check does not depend on how the
        // reader names or nests its stored copies.
        try (Stream<Path> files = Files.walk(new File(activity.getFilesDir(), "pdf").toPath())) {
            // The cast turns the stream's iterator into an Iterable, so the loop can return as
            // soon as a match is found.
            for (Path path : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                if (Arrays.equals(bytes, Files.readAllBytes(path))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean selected(View leftRow) {
        // A row counts as selected when its text has the main_list_txt_select colour.
        return ((TextView) leftRow.findViewById(R.id.mainitem_txt)).getCurrentTextColor()
                == leftRow.getResources().getColor(R.color.main_list_txt_select, null);
    }

    @Test
    public void chosenCatalogOpensTheScreenOfItsTypesDepthWithItChosen() throws Exception {
        insert("color", "door", "wardrobe");
        Main3Activity home = home();
        // DataPreImp gets null as its first argument and the home screen as the activity, so each
        // route starts from home.
        DataPreImp routes = new DataPreImp(null, home);
        ProductTypesBeanDao types = SampleApplicationLike.getLike().getDaoSession().getProductTypesBeanDao();
        // The catalog is loaded by its key, c2, and the route then opens the two-level screen with
        // that row chosen.
        routes.startActivityByLevel(types.load("c2"), "c2");
        FlowerColorActivity color = next(home, FlowerColorActivity.class);
        assertTrue(selected(leftRow(color.findViewById(R.id.listview), 1)));
        assertEquals(Arrays.asList("雅白"), names(color.findViewById(R.id.recycler)));

        // Three levels: under the grandparent, the parent's tab and the catalog's row.
        routes.startActivityByLevel(types.load("d21"), "d21");
        DoorListActivity door = next(home, DoorListActivity.class);
        assertEquals("木门", door.getTitle().toString());
        assertTrue(((MyTabLayout) door.findViewById(R.id.tablayout)).getTabAt(1).isSelected());
        assertEquals(Arrays.asList("静音复合门"), names(door.findViewById(R.id.recycler)));
        routes.startActivityByLevel(types.load("d12"), "d12");
        door = next(home, DoorListActivity.class);
        assertTrue(selected(leftRow(door.findViewById(R.id.listview), 1)));
        assertEquals(Arrays.asList("雕花门"), names(door.findViewById(R.id.recycler)));

        // Four levels go by threes: the fourth is shown as the third under its grandparent.
        routes.startActivityByLevel(types.load("w111"), "w111");
        Intent intent = started(home, DoorListActivity.class);
        // The route passes the parent id w1 and the title 衣柜 in the intent, without starting the
        // screen.
        assertEquals(Arrays.asList("w1", "衣柜"), Arrays.asList(intent.getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName),
                intent.getStringExtra("title")));

        ProductTypesBean none = new ProductTypesBean();
        none.setTypes("kitchen");
        // A bean with only a type and no data makes the route show the nodata toast and start
        // nothing.
        routes.startActivityByLevel(none);
        assertEquals(home.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void readerShowsItsErrorTextForAnAddressThatIsNoPdf() {
        // Two bad addresses are checked: a non-PDF file on a port where nothing answers, and an
        // empty string.
        for (String url : new String[]{"http://127.0.0.1:9/docs/guide.docx", ""}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfReaderActivity.class).putExtra("url", url);
            ActivityController<PdfReaderActivity> controller = Robolectric.buildActivity(PdfReaderActivity.class, intent).setup();
            TextView err = controller.get().findViewById(R.id.tv_file_err);
            assertEquals(View.VISIBLE, err.getVisibility());
            // The empty address shows the address-error text. The .docx address shows the
            // unsupported-format text.
            assertEquals(url.isEmpty() ? "文档地址出错：" : "暂不支持该文档格式", err.getText().toString());
            // Each reader is destroyed before the next one is built.
            controller.destroy();
        }
    }
}
