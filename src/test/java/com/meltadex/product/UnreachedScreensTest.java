/*
 * Opens screens that no flow in the app reaches, each from an intent holding the extras its code
 * reads, over style and door catalogues inserted by CatalogueTest. focused and tapRow idle after
 * setup, focus and clicks, so the lists and started intents these screens build in response are in
 * place when read.
 */
package com.meltadex.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.other.OtherInfoActivity;
import com.meltadex.product.function.productstyle.ProductStyleActivity;
import com.meltadex.product.function.simi.product.SimiProductActivity;
import com.meltadex.product.function.simi.product.SimiProductInfoActivity;
import com.meltadex.product.function.notice.NoticeListActivity;
import com.meltadex.product.http.PublicConfig;
import com.tencent.bugly.hotfix.SampleApplicationLike;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that nothing in the app starts, each started with the extras its code reads.
 */
public class UnreachedScreensTest extends AppTestBase {

    /**
     * Starts the activity and gives its window the focus, where some of them build their lists.
     */
    private static <T extends Activity> T focused(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume; the focus event follows, and
        // idling runs whatever those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        CatalogueTest.idle();
        return controller.get();
    }

    private static void tapRow(ListView list, int position) {
        // performItemClick needs the row's view, position and id; getChildAt counts visible
        // children, so position works as the child index only while the list is scrolled to its
        // top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        CatalogueTest.idle();
    }

    @Test
    public void screensOpenWithTheExtrasTheirCodeReads() throws Exception {
        Main3Activity home = home();
        CatalogueTest.insert("style", "door");

        // Product styles: the type's styles on the left, the selected one's sets on the right.
        ProductStyleActivity.startProductStyleActivity(home, "homeproduct", "style");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ProductStyleActivity style = focused(ProductStyleActivity.class, intent);
        assertEquals("产品风格", style.getTitle().toString());
        ListView styles = style.findViewById(R.id.classify_mainlist);
        ListView sets = style.findViewById(R.id.classify_morelist);
        assertEquals(Arrays.asList("现代", "中式"), SearchTest.texts(styles, R.id.mainitem_txt));
        // The second style shows its red point.
        assertEquals(View.VISIBLE, styles.getChildAt(1).findViewById(R.id.v_red_point).getVisibility());
        assertEquals(Arrays.asList("现代简约套系", "现代轻奢套系"), SearchTest.texts(sets, R.id.moreitem_txt));
        // Position 2 opens the second set, s-p2, with the ids of both sets of the style.
        tapRow(sets, 2);
        intent = started(style, FlowerShakeHandInfoActivity.class);
        assertEquals("style", intent.getStringExtra(PublicConfig.TARGET));
        assertEquals(Arrays.asList("s-p1", "s-p2"), intent.getStringArrayListExtra(PublicConfig.PRODUCT_IDS));
        assertEquals("s-p2", intent.getStringExtra(ProductsBeanDao.Properties.Product_id.columnName));
        // Selecting the second style reloads the sets list with that style's sets only.
        tapRow(styles, 1);
        assertEquals(Arrays.asList("新中式套系"), SearchTest.texts(sets, R.id.moreitem_txt));

        // Other info: a level-3 type opens among its siblings, under its parent's name.
        OtherInfoActivity info = focused(OtherInfoActivity.class, new Intent(home, OtherInfoActivity.class)
                .putExtra(ProductTypesBeanDao.Properties.Id.columnName, "d12"));
        // Idles 300 ms more, for work this screen delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("实木门", info.getTitle().toString());
        TabLayout tabs = info.findViewById(R.id.tablayout);
        assertEquals(Arrays.asList("平板门", "雕花门"), Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
        // The tab of d12 itself is selected, after its sibling.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(viewWithText(info.findViewById(R.id.viewpager), "雕花门") != null);

        // The demo product screens show their fixed content.
        SimiProductActivity simi = focused(SimiProductActivity.class, new Intent(home, SimiProductActivity.class));
        assertTrue(simi.findViewById(R.id.banner).isShown());
        ExpandableListView groups = simi.findViewById(R.id.exlistview);
        groups.expandGroup(0);
        assertEquals("title 0", SearchTest.texts(groups, R.id.tv_title).get(0));
        assertEquals(Arrays.asList("child0", "child2"), SearchTest.texts(groups, R.id.tv_text1).subList(0, 2));
        Activity simiInfo = focused(SimiProductInfoActivity.class, new Intent(home, SimiProductInfoActivity.class));
        assertTrue(viewWithText(simiInfo.findViewById(android.R.id.content), simi.getString(R.string.please_expect)) != null);

        // The former home: a grid of the user's menus that opens them.
        Main2Activity old = focused(Main2Activity.class, new Intent(home, Main2Activity.class));
        // On start the old home first asks to ignore battery optimization.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(old).getNextStartedActivity().getAction());
        ViewGroup menus = old.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("家居产品", "灵感图库", "公告", "终端门店", "在线下单", "柜类"), SearchTest.texts(menus, R.id.tv_text1));
        menus.getChildAt(0).performClick();
        intent = started(old, MainActivity.class);
        assertEquals(Arrays.asList("家居产品", "homeproduct"), Arrays.asList(intent.getStringExtra("title"), intent.getStringExtra("mainType")));
        // A tile whose menu is no longer stored still opens what its code names.
        SampleApplicationLike.getLike().getDaoSession().getDatabase().execSQL("DELETE FROM MAIN_MENU WHERE PERM_CODE = 'notice'");
        menus.getChildAt(2).performClick();
        started(old, NoticeListActivity.class);
    }
}
