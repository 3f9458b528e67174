/*
 * Drives the search screen end to end against the stub server. Each test inserts catalogue data,
 * opens search from the home screen, types a keyword and presses search. It then reads the tab
 * names, the second-level radio entries, the type list rows and the grid names, and checks which
 * screen a tapped result starts. The static helpers read and texts are also called from
 * StoresTest, so changing them affects both classes.
 */
package com.meltadex.product;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.PdfReaderActivity;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.http.PublicConfig;
import com.tencent.bugly.hotfix.SampleApplicationLike;
import com.zaldevex.greendao.gen.ProductsBeanDao;

import org.junit.After;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Keyword search over the downloaded catalogue: its tabs, second-level entries, type list and
 * grid, and what a result opens.
 */
public class SearchTest extends AppTestBase {

    /**
     * Runs after every test. The second test overrides users.json with an extra child menu, and
     * putting null here drops that override so it does not leak into later tests.
     */
    @After
    public void restoreUsers() {
        StubServer.put("users.json", null);
    }

    /**
     * Returns a stub data file as UTF-8 text, resolved relative to the working directory. The
     * argument may hold subfolders, as StoresTest's files/store.json does. A missing file makes
     * Files.readAllBytes throw NoSuchFileException.
     */
    static String read(String data) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + data)), StandardCharsets.UTF_8);
    }

    /**
     * The texts of the views with this id in the shown rows of a list.
     */
    static List<String> texts(ViewGroup list, int id) {
        // Idles first so the rows read are those left by the last search, filter or tap.
        CatalogueTest.idle();
        List<String> texts = new ArrayList<>();
        // Only the list's children are walked. For a ListView or RecyclerView these are the
        // laid-out rows, not rows scrolled away. Rows lacking the id, or hidden ones, are skipped,
        // so a grid showing two names yields exactly those two in child order.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && list.getChildAt(i).isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Reaches search as a user does, by tapping the home screen's search background, and returns
     * the activity that tap started.
     */
    private static SearchActivity open() throws Exception {
        Main3Activity home = home();
        home.findViewById(R.id.iv_bg_search).performClick();
        return next(home, SearchActivity.class);
    }

    /**
     * Sets the keyword, presses search and idles so the tabs, type list and grid are refilled
     * before the caller reads them.
     */
    private static void search(SearchActivity search, String key) {
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        search.findViewById(R.id.tv_search).performClick();
        CatalogueTest.idle();
    }

    /**
     * Reads the title from each tab's custom view; a tab without a custom view would throw
     * NullPointerException here.
     */
    private static List<String> tabs(SearchActivity search) {
        TabLayout tabs = search.findViewById(R.id.tablayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(text(tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_text1)));
        }
        return names;
    }

    @Test
    public void keywordFindsProductsUnderTheirMenusAndOpensThem() throws Exception {
        // Inserts the color, door and store catalogues; every expected tab, row and name below
        // comes from these three.
        CatalogueTest.insert("color", "door", "store");
        SearchActivity search = open();
        TextView go = search.findViewById(R.id.tv_search);
        // Search stays disabled while the keyword box is empty.
        assertFalse(go.isEnabled());
        search(search, "木");
        // 木 matches only under one top menu, so there is a single tab and the radio group of
        // second-level entries is hidden. The second test shows it when a tab has two entries.
        assertEquals(Arrays.asList("家居产品"), tabs(search));
        assertEquals(View.GONE, search.findViewById(R.id.radiogroup).getVisibility());
        assertEquals(Arrays.asList("花色", "木门"), texts(search.findViewById(R.id.listview), R.id.mainitem_txt));
        ViewGroup grid = search.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("胡桃木", "樱桃木"), texts(grid, R.id.tv_name));
        // Tapping 樱桃木 opens the product page with target color, all matching ids of that type in
        // grid order (c-p1, c-p2), and c-p2 as the current product.
        rowWithText(search.findViewById(R.id.recycler), "樱桃木").performClick();
        Intent intent = started(search, FlowerShakeHandInfoActivity.class);
        assertEquals("color", intent.getStringExtra(PublicConfig.TARGET));
        assertEquals(Arrays.asList("c-p1", "c-p2"), intent.getStringArrayListExtra(PublicConfig.PRODUCT_IDS));
        assertEquals("c-p2", intent.getStringExtra(ProductsBeanDao.Properties.Product_id.columnName));

        // Opening search drops the document lists (delTempPptListData), so the server's design
        // terms are inserted, as the type list inserts them, once it is open.
        List<ProductTypesBean> terms = new Gson().fromJson(read("design_terms.json"),
                new TypeToken<List<ProductTypesBean>>() {
                }.getType());
        new InsertDatasPresenter("").inserProductTypes(terms);
        search(search, "色彩");
        // The inserted design terms show up as their own type row.
        assertEquals(Arrays.asList("设计术语"), texts(search.findViewById(R.id.listview), R.id.mainitem_txt));
        // A design term opens the PDF reader instead of a product page, with the term as title and
        // a url ending in its document path.
        rowWithText(search.findViewById(R.id.recycler), "色彩搭配").performClick();
        intent = started(search, PdfReaderActivity.class);
        assertEquals("色彩搭配", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url").endsWith("/files/docs/colour-guide.pdf"));

        // A keyword with no match hides the data area and shows the state view with the no-data
        // text.
        search(search, "没有的");
        assertEquals(View.GONE, search.findViewById(R.id.ll_datas_root).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_state).getVisibility());
        assertEquals(search.getString(R.string.nodata), text(search.findViewById(R.id.ll_state).findViewById(R.id.tv_state)));
        // Products under a top menu without access are not offered.
        SampleApplicationLike.getLike().getDaoSession().getDatabase().execSQL("UPDATE MAIN_MENU SET IS_ACCESS = '0' WHERE PERM_CODE = 'terminalstore'");
        // The second test finds stores with 旗舰店; here the blocked menu leaves only the no-data
        // state.
        search(search, "旗舰");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_state).getVisibility());
        // The clear button empties the keyword, which disables search again.
        search.findViewById(R.id.iv_clear).performClick();
        assertFalse(go.isEnabled());
    }

    /**
     * In the replaceFirst below, (?s) lets .*? cross line breaks, so the pattern takes the first
     * empty child_menu array after 门店规划 and puts one store_category entry into it. If users.json
     * has no such empty array, the text stays unchanged and the two-entry check fails.
     */
    @Test
    public void secondLevelEntriesAndTypeRowsSwitchTheGrid() throws Exception {
        // 门店规划 also lists the 店态 definitions, so 终端门店 has two second-level entries.
        StubServer.put("users.json", read("users.json").replaceFirst("(?s)(\"门店规划\".*?\"child_menu\": \\[)\\]",
                "$1{\"permCode\": \"terminalstore_plan_category\", \"permName\": \"店态定义\", \"types\": \"store_category\","
                        + " \"visit_type\": \"\", \"is_access\": \"1\"}]"));
        CatalogueTest.insert("color", "door", "store");
        SearchActivity search = open();
        search(search, "旗舰店");
        assertEquals(Arrays.asList("终端门店"), tabs(search));
        RadioGroup entries = search.findViewById(R.id.radiogroup);
        // Both entries appear in menu order, and the first one is checked by default.
        assertEquals(2, entries.getChildCount());
        RadioButton first = (RadioButton) entries.getChildAt(0);
        RadioButton second = (RadioButton) entries.getChildAt(1);
        assertEquals(Arrays.asList("门店规划", "门店展示"), Arrays.asList(first.getText().toString(), second.getText().toString()));
        assertTrue(first.isChecked());
        ListView types = search.findViewById(R.id.listview);
        ViewGroup grid = search.findViewById(R.id.recycler);
        // The first entry lists the 店态定义 type, whose grid holds the 旗舰店 definition.
        assertEquals(Arrays.asList("店态定义"), texts(types, R.id.mainitem_txt));
        assertEquals(Arrays.asList("旗舰店"), texts(grid, R.id.tv_name));
        // Choosing the second entry swaps both the type list and the grid to the store catalogue.
        second.performClick();
        assertEquals(Arrays.asList("门店"), texts(types, R.id.mainitem_txt));
        assertEquals(Arrays.asList("北京旗舰店", "广州旗舰店"), texts(grid, R.id.tv_name));

        // Another type row shows that type's matches; a quote in the keyword is only text.
        search(search, "木");
        assertEquals(Arrays.asList("家居产品"), tabs(search));
        // Position 1 with id 1 selects the second type row as a tap would, and the grid narrows to
        // that row's single match.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("橡木平板门"), texts(grid, R.id.tv_name));
        // No product name holds the quote, so the state view shows.
        search(search, "'木");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_state).getVisibility());
    }
}
