/*
 * Tests the store list screen after the store catalogue is inserted. The screen is reached through
 * the home tab, sub-type and type screens, or started directly with the store key. Each filter tap
 * opens a pop-up whose rows are read and tapped by their text. Choosing a row closes the pop-up,
 * relabels the filter and narrows the grid, while a row with no matching stores is greyed and only
 * shows a tip. page checks the product page a tap starts.
 */
package com.meltadex.product;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.shops.ShopsListActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.SharedPreferencesUtils;
import com.zaldevex.greendao.gen.ProductsBeanDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store list of a store type: its grid, the 店态 and 面积 filters and what the list opens.
 */
public class StoresTest extends AppTestBase {

    private static ShopsListActivity stores() {
        // Starts the list directly with title 门店 and catalogue key store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopsListActivity.class)
                .putExtra("title", "门店").putExtra("intent_key1", "store");
        return Robolectric.buildActivity(ShopsListActivity.class, intent).setup().get();
    }

    /**
     * Taps the filter and returns its pop-up, open.
     */
    private static PopupWindow pop(ShopsListActivity stores, int filter) {
        stores.findViewById(filter).performClick();
        CatalogueTest.idle();
        // Takes the latest pop-up the application has shown, which must be open before its rows
        // are used.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    private static List<String> rows(PopupWindow pop) {
        // Pop-up rows sit in warp_linear, each with its text in tv_text1.
        return SearchTest.texts(pop.getContentView().findViewById(R.id.warp_linear), R.id.tv_text1);
    }

    private static void tap(PopupWindow pop, String row) {
        ((View) viewWithText(pop.getContentView(), row).getParent()).performClick();
        CatalogueTest.idle();
    }

    private static List<String> names(ShopsListActivity stores) {
        return SearchTest.texts(stores.findViewById(R.id.recycler), R.id.tv_name);
    }

    private static String label(ShopsListActivity stores, int filter) {
        return ((TextView) stores.findViewById(filter)).getText().toString();
    }

    @Test
    public void storesFilterByCategoryAndAreaAndOpenTheirPages() throws Exception {
        CatalogueTest.insert("store");
        Main3Activity home = home();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(0).performClick();
        MainProTypeActivity sub = next(home, MainProTypeActivity.class);
        ((ViewGroup) sub.findViewById(R.id.ll_sfy)).getChildAt(0).performClick();
        MainActivity types = next(sub, MainActivity.class);
        // Waits for the type screen's download service to be set before tapping the store entry.
        waitFor(() -> types.mDownloadService != null);
        ((ViewGroup) types.findViewById(R.id.ll_sfy)).findViewWithTag("store").performClick();
        ShopsListActivity stores = next(types, ShopsListActivity.class);
        assertEquals("门店", stores.getTitle().toString());
        assertEquals(Arrays.asList("北京旗舰店", "上海标准店", "广州旗舰店"), names(stores));
        // The red dot on 店态 hides once its pop-up has been opened, and the shopStatus preference
        // records showed.
        View dot = stores.findViewById(R.id.v_shop_red_point);
        assertEquals(View.VISIBLE, dot.getVisibility());

        PopupWindow pop = pop(stores, R.id.shop_status);
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("showed", SharedPreferencesUtils.getParam("shopStatus", "").toString());
        assertEquals(Arrays.asList("全部", "旗舰店", "标准店"), rows(pop));
        tap(pop, "旗舰店");
        assertFalse(pop.isShowing());
        assertEquals("旗舰店", label(stores, R.id.shop_status));
        assertEquals(Arrays.asList("北京旗舰店", "广州旗舰店"), names(stores));
        // After choosing 旗舰店, the description link opens the category's definition page, which has
        // target store_category and id stc1.
        assertEquals("查看旗舰店定义", label(stores, R.id.tv_store_desc));
        stores.findViewById(R.id.store_info).performClick();
        assertEquals(Arrays.asList("store_category", "stc1"), page(stores));

        // No 旗舰店 has 200㎡以上: greyed out, a tap tells so and keeps the pop-up.
        pop = pop(stores, R.id.measure);
        assertEquals(Arrays.asList("全部", "100㎡以下", "100-200㎡", "200㎡以上"), rows(pop));
        TextView none = (TextView) viewWithText(pop.getContentView(), "200㎡以上");
        // Rows without matches use the shop_status_no_data colour.
        assertEquals(stores.getColor(R.color.shop_status_no_data), none.getCurrentTextColor());
        tap(pop, "200㎡以上");
        assertTrue(pop.isShowing());
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.tv_tips).getVisibility());
        tap(pop, "100㎡以下");
        assertFalse(pop.isShowing());
        assertEquals("100㎡以下", label(stores, R.id.measure));
        assertEquals(Arrays.asList("广州旗舰店"), names(stores));
        rowWithText(stores.findViewById(R.id.recycler), "广州旗舰店").performClick();
        // A store page gets only its own id in the id list, as page checks.
        assertEquals(Arrays.asList("store", "st-p3"), page(stores));
    }

    /**
     * Checks that the started product page lists one product id, equal to its current one, and
     * returns the target and that id.
     */
    private static List<String> page(ShopsListActivity stores) {
        Intent intent = started(stores, FlowerShakeHandInfoActivity.class);
        assertEquals(Arrays.asList(intent.getStringExtra(ProductsBeanDao.Properties.Product_id.columnName)),
                intent.getStringArrayListExtra(PublicConfig.PRODUCT_IDS));
        return Arrays.asList(intent.getStringExtra(PublicConfig.TARGET),
                intent.getStringExtra(ProductsBeanDao.Properties.Product_id.columnName));
    }

    @Test
    public void eachRowFiltersByItsOwnPopUpAndAreasAreListedOnce() throws Exception {
        CatalogueTest.insert("store");
        ShopsListActivity stores = stores();
        // The 店态 pop-up closed by Back: the next 面积 row still filters by area.
        PopupWindow pop = pop(stores, R.id.shop_status);
        View decor = pop.getContentView().getRootView();
        // Back is sent as both down and up events to the pop-up's root view, which makes a full
        // key press.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(pop.isShowing());
        tap(pop(stores, R.id.measure), "100㎡以下");
        // 店态 keeps its default label while the area filter alone narrows the grid to the two small
        // stores.
        assertEquals(Arrays.asList("店态", "100㎡以下"), Arrays.asList(label(stores, R.id.shop_status), label(stores, R.id.measure)));
        assertEquals(Arrays.asList("上海标准店", "广州旗舰店"), names(stores));
        // The chosen 店态 greys out the areas that have none of its stores.
        tap(pop(stores, R.id.shop_status), "标准店");
        pop = pop(stores, R.id.measure);
        // The chosen 标准店 leaves no store at 100-200㎡, so that row is greyed.
        TextView area = (TextView) viewWithText(pop.getContentView(), "100-200㎡");
        assertEquals(stores.getColor(R.color.shop_status_no_data), area.getCurrentTextColor());
        // Tapping the pop-up's top background also closes it.
        pop.getContentView().findViewById(R.id.iv_top_bg).performClick();
        assertFalse(pop.isShowing());

        // A catalog with areas and no 店态: its areas stay listed once after a filter change.
        JsonObject data = JsonParser.parseString(SearchTest.read("files/store.json")).getAsJsonObject().getAsJsonObject("data");
        // Removes store_category from the first listed store and inserts the catalogue again, so
        // that store has an area but no 店态.
        data.getAsJsonArray("list").get(0).getAsJsonObject().remove("store_category");
        new InsertDatasPresenter("store").inserDatas(data.toString());
        stores = stores();
        tap(pop(stores, R.id.measure), "100-200㎡");
        assertEquals(Arrays.asList("北京旗舰店"), names(stores));
        // Reopened after the filter change, the pop-up lists each of the four area rows once.
        assertEquals(Arrays.asList("全部", "100㎡以下", "100-200㎡", "200㎡以上"), rows(pop(stores, R.id.measure)));
    }
}
