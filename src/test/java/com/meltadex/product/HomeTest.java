/*
 * Checks the home screen the shared base opens after sign-in: the organisation name, the tiles,
 * the drawer and the top tabs, and the screen and extras each one starts. It also covers the
 * two-step back-press exit, the rows of a sub-menu screen, and the latest-products strip. The tile
 * helper finds a tile by its label among the laid-out RecyclerView children. The last test opens a
 * product twice, once after a server fetch and once from the stored copy without a wait.
 */
package com.meltadex.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.feedback.FeedbackActivity;
import com.meltadex.product.function.gallery.GalleryListActivity;
import com.meltadex.product.function.guest.GuestListActivity;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.function.notice.NoticeListActivity;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.FontDisplayUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;
import com.zaldevex.greendao.gen.ProductsBeanDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen after sign-in: its menus and where they lead, the sub-menu list, and the latest
 * products.
 */
public class HomeTest extends AppTestBase {

    /**
     * Only laid-out children are searched, so a tile scrolled off screen is not found and an
     * AssertionError names the missing label.
     */
    static View tile(Main3Activity home, String name) {
        RecyclerView tiles = home.findViewById(R.id.recycler);
        waitFor(() -> tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (name.equals(text(tiles.getChildAt(i).findViewById(R.id.tv_text1)))) {
                return tiles.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void homeShowsTheUsersMenusAndOpensEach() throws Exception {
        Main3Activity home = home();
        assertEquals("演示用户", ((TextView) home.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals("灵感图库", text(tile(home, "灵感图库").findViewById(R.id.tv_text1)));
        // Exactly two tiles are laid out for the demo user.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycler)).getChildCount());
        // Drawer: the left menu, then favourites, about and logout.
        ViewGroup drawer = home.findViewById(R.id.ll_menus);
        // The drawer order is fixed: the notice menu comes from the user's menus, followed by the
        // three fixed entries.
        assertEquals(Arrays.asList("公告", "我的收藏", "关于我们", "退出登录"),
                Arrays.asList(text(drawer.getChildAt(0).findViewById(R.id.tv_text1)), text(drawer.getChildAt(1).findViewById(R.id.tv_text1)), text(drawer.getChildAt(2).findViewById(R.id.tv_text1)), text(drawer.getChildAt(3).findViewById(R.id.tv_text1))));
        // Top tabs: three top menus, then favourites.
        ViewGroup tabs = home.findViewById(R.id.ll_tabs);
        assertEquals(Arrays.asList("终端门店", "在线下单", "柜类"), Arrays.asList(text(tabs.getChildAt(0).findViewById(R.id.tv_text1)), text(tabs.getChildAt(1).findViewById(R.id.tv_text1)), text(tabs.getChildAt(2).findViewById(R.id.tv_text1))));
        // The fourth child of the tab row is the favourites entry, and it must be visible.
        assertEquals(View.VISIBLE, tabs.getChildAt(3).getVisibility());

        // A tab without permission shows a toast and starts nothing; getNextStartedActivity
        // returns null.
        tabs.getChildAt(2).performClick();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        tabs.getChildAt(0).performClick();
        // A tab or tile passes its label as "title" and its code as "mainType" to the screen it
        // opens.
        Intent intent = started(home, MainProTypeActivity.class);
        assertEquals("终端门店", intent.getStringExtra("title"));
        assertEquals("terminalstore", intent.getStringExtra("mainType"));
        tile(home, "家居产品").performClick();
        intent = started(home, MainActivity.class);
        assertEquals("家居产品", intent.getStringExtra("title"));
        assertEquals("homeproduct", intent.getStringExtra("mainType"));
        // The '&' must reach the H5 URL encoded as %26.
        PublicConfig.getmUser().setPassword("demo&123");
        tabs.getChildAt(1).performClick();
        assertTrue(started(home, H5Activity.class).getStringExtra("url").contains("?username=demo&password=demo%26123&"));
        tile(home, "灵感图库").performClick();
        assertEquals("灵感图库", started(home, GalleryListActivity.class).getStringExtra("title"));
        drawer.getChildAt(0).performClick();
        assertEquals("公告", started(home, NoticeListActivity.class).getStringExtra("title"));
        tabs.getChildAt(3).performClick();
        started(home, GuestListActivity.class);
        home.findViewById(R.id.iv_bg_search).performClick();
        started(home, SearchActivity.class);
        home.findViewById(R.id.iv_feekback).performClick();
        started(home, FeedbackActivity.class);

        // The first back press only warns with a toast and leaves the activity running. The second
        // press finishes the activity.
        home.onBackPressed();
        assertEquals("再点击一次退出app", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void subMenuRowWithChildrenOpensTheTypeListOthersWait() throws Exception {
        Main3Activity home = home();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(0).performClick();
        MainProTypeActivity sub = next(home, MainProTypeActivity.class);
        assertEquals("终端门店", ((TextView) sub.findViewById(R.id.tv_text1)).getText().toString());
        ViewGroup rows = sub.findViewById(R.id.ll_sfy);
        assertEquals(2, rows.getChildCount());
        assertEquals("门店规划", text(rows.getChildAt(1).findViewById(R.id.tv_text1)));
        // Row 1 has no children, so it only shows the please_expect toast.
        rows.getChildAt(1).performClick();
        assertEquals(sub.getString(R.string.please_expect), ShadowToast.getTextOfLatestToast());
        // Row 0 opens the type list, whose "mainType" joins the parent and child codes with an
        // underscore.
        rows.getChildAt(0).performClick();
        Intent intent = started(sub, MainActivity.class);
        assertEquals("门店展示", intent.getStringExtra("title"));
        assertEquals("terminalstore_store", intent.getStringExtra("mainType"));
    }

    @Test
    public void latestProductIsFetchedOnceThenOpenedFromTheStoredCopy() throws Exception {
        Main3Activity home = home();
        RecyclerView news = home.findViewById(R.id.recycler_new_product);
        waitFor(() -> news.getAdapter() != null && news.getChildCount() > 0);
        // The product of the platform without access (cabinet) is left out.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("新品橡木门", text(news.getChildAt(0).findViewById(R.id.tv_text1)));
        // The end gap goes to the last product.
        news.scrollToPosition(2);
        waitFor(() -> news.findViewHolderForAdapterPosition(2) != null);
        View last = news.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(FontDisplayUtil.dip2px(24.0f), news.getLayoutManager().getRightDecorationWidth(last));

        news.scrollToPosition(0);
        waitFor(() -> news.findViewHolderForAdapterPosition(0) != null);
        View first = news.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        // The first open waits for a server fetch before the activity is started, hence the wait.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = started(home, FlowerShakeHandInfoActivity.class);
        // TARGET and the product id both carry the "main_new_product" prefix, while the catalog id
        // "d11" is passed without it.
        assertEquals("main_new_productdoor", intent.getStringExtra(PublicConfig.TARGET));
        assertEquals("d11", intent.getStringExtra(ProductsBeanDao.Properties.Catalog_id.columnName));
        assertEquals("main_new_productnp1", intent.getStringExtra(ProductsBeanDao.Properties.Product_id.columnName));
        // The fetched product is stored in greenDAO under its prefixed id, together with its
        // description.
        assertEquals("新款橡木平板门", SampleApplicationLike.getLike().getDaoSession().getProductsBeanDao()
                .load("main_new_productnp1").getDescription());

        // Same update_time: opened at once from the stored copy, without asking the server.
        first.performClick();
        // No wait is needed this time, because the activity starts synchronously from the stored
        // copy and gets the product id as a one-element PRODUCT_IDS list.
        intent = started(home, FlowerShakeHandInfoActivity.class);
        assertEquals("main_new_productdoor", intent.getStringExtra(PublicConfig.TARGET));
        assertEquals(Arrays.asList("main_new_productnp1"), intent.getStringArrayListExtra(PublicConfig.PRODUCT_IDS));
    }
}
