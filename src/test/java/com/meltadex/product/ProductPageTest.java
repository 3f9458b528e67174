/*
 * Exercises the product detail pager, the image viewer, and ProductConnect's routing of linked
 * values over catalogue data stored by CatalogueTest.insert. Products are opened from a door or
 * designer list via CatalogueTest.open, and each pager page is found through the tag that holds
 * its product title. Every link click is judged either by the intent it starts or by the toast it
 * leaves. The viewer test keeps its ActivityController so that configuration changes are applied
 * to the same instance.
 */
package com.meltadex.product;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltadex.product.common.ProductConnect;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.door.DoorListActivity;
import com.meltadex.product.function.part.PartListActivity;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.PublicConfig;
import com.zaldevex.greendao.gen.ProductTypesBeanDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page, its attribute blocks and linked values, the image viewer, and where a linked
 * value leads.
 */
public class ProductPageTest extends AppTestBase {

    /**
     * The page of the product with this title (pages are tagged with it).
     */
    private static View page(ViewPager pages, String title) {
        // The looper is idled first so the pager has created its pages before the tag lookup. The
        // title doubles as the assertion message.
        CatalogueTest.idle();
        View page = pages.findViewWithTag(title);
        assertNotNull(title, page);
        return page;
    }

    /**
     * The list item that shows this text.
     */
    private static View item(View root, String text) {
        View view = viewWithText(root, text);
        // Climbs from the matched view to the ancestor whose parent is a RecyclerView, that is,
        // the row itself, so the text has to sit inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static FlowerShakeHandInfoActivity productOfDoor(String title) throws Exception {
        DoorListActivity door = CatalogueTest.open("door", DoorListActivity.class);
        rowWithText(door.findViewById(R.id.recycler), title).performClick();
        return next(door, FlowerShakeHandInfoActivity.class);
    }

    private static String toast(View view) {
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static ArrayList<String> ids(Intent intent) {
        return intent.getStringArrayListExtra(PublicConfig.PRODUCT_IDS);
    }

    @Test
    public void productPagesShowImagesAttributesOfEveryClassAndLinkedValues() throws Exception {
        // Door, part and designer data are stored; the door list supplies the product, and part
        // data lets its linked value open.
        CatalogueTest.insert("door", "part", "designer");
        FlowerShakeHandInfoActivity info = productOfDoor("樱桃平板门");
        ViewPager pages = info.findViewById(R.id.vp_product_info);
        // The pager holds three door products and opens on index 1, the clicked one.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("樱桃平板门", info.getTitle().toString());
        View cherry = page(pages, "樱桃平板门");
        // The cherry page hides its image counter.
        assertEquals(View.GONE, cherry.findViewById(R.id.tv_position).getVisibility());
        for (String value : new String[]{"图文说明", "门芯细节", "展厅门店", "方形门板", "长条门板", "实木系列", "规格示意",
                "王设计师作品", "4008001234", "华东", " · 标准规格", "三视图", "产品全图", "风格长图", "场景配图", "门板可定制",
                "无名备注"}) {
            assertNotNull(value, viewWithText(cherry, value));
        }
        // Each of these three values fails in its own way and leaves its own toast: a disabled
        // series, a type without access, and data that was not downloaded.
        assertEquals("该系列已停用", toast(viewWithText(cherry, "停用系列")));
        assertEquals("没有 cabinet 类型权限", toast(viewWithText(cherry, "柜类")));
        assertEquals("没有下载该数据", toast(viewWithText(cherry, "花色")));

        // Swiping to page 0 changes the activity title to that product's title.
        pages.setCurrentItem(0);
        assertEquals("橡木平板门", info.getTitle().toString());
        View oak = page(pages, "橡木平板门");
        for (String text : new String[]{"实木门芯，静音门锁", " · 800×2000mm", "静音", "环保", "暂无", "门芯", "参数", " · 45mm"}) {
            assertNotNull(text, viewWithText(oak, text));
        }
        TextView counter = oak.findViewById(R.id.tv_position);
        assertEquals("1/2", counter.getText().toString());
        ViewPager images = oak.findViewById(R.id.viewpager);
        // Moving without animation updates the counter at once.
        images.setCurrentItem(1, false);
        assertEquals("2/2", counter.getText().toString());
        // Each image view is tagged with its index. Clicking the second one opens the viewer at p
        // = 1 with both images.
        images.findViewWithTag(1).performClick();
        Intent intent = started(info, SetImageShowActivity.class);
        assertEquals(1, intent.getIntExtra("p", -1));
        assertEquals(2, intent.<ImgsShowBean>getParcelableArrayListExtra(ImgsShowBean.class.getName()).size());
        // The linked part is downloaded: its product opens.
        viewWithText(oak, "铰链").performClick();
        intent = started(info, FlowerShakeHandInfoActivity.class);
        assertEquals("part", intent.getStringExtra(PublicConfig.TARGET));
        assertEquals(Collections.singletonList("pt-p1"), ids(intent));

        // A designer's page has the designer header in place of the image pager.
        DoorListActivity designers = CatalogueTest.open("designer", DoorListActivity.class);
        rowWithText(designers.findViewById(R.id.recycler), "王设计师").performClick();
        info = next(designers, FlowerShakeHandInfoActivity.class);
        View designer = page(info.findViewById(R.id.vp_product_info), "王设计师");
        // The designer header replaces the image pager block, and a head click opens the viewer at
        // position 0.
        assertEquals(View.VISIBLE, designer.findViewById(R.id.top_designer).getVisibility());
        assertEquals(View.GONE, designer.findViewById(R.id.top).getVisibility());
        assertEquals("十年全屋定制设计经验", text(designer.findViewById(R.id.tv_designer_desc)));
        designer.findViewById(R.id.iv_head).performClick();
        assertEquals(0, started(info, SetImageShowActivity.class).getIntExtra("p", -1));
    }

    @Test
    public void viewerSwipesZoomsGoesFullScreenAndOpensTheRelatedProduct() throws Exception {
        // Part data is stored so that the linked product shown later in the viewer can be opened.
        CatalogueTest.insert("door", "part");
        FlowerShakeHandInfoActivity info = productOfDoor("橡木平板门");
        ViewPager pages = info.findViewById(R.id.vp_product_info);
        ((ViewPager) page(pages, "橡木平板门").findViewById(R.id.viewpager)).findViewWithTag(0).performClick();
        // The viewer is built from the intent the image click produced, and the controller is kept
        // for the configuration changes below.
        ActivityController<SetImageShowActivity> controller = Robolectric.buildActivity(SetImageShowActivity.class,
                started(info, SetImageShowActivity.class)).setup();
        SetImageShowActivity viewer = controller.get();
        ViewPager images = viewer.findViewById(R.id.viewpager);
        TextView counter = viewer.findViewById(R.id.tv_position);
        assertEquals("1/2", counter.getText().toString());
        assertEquals("橡木平板门", viewer.getTitle().toString());
        images.setCurrentItem(1);
        assertEquals("2/2", counter.getText().toString());
        // A double tap zooms the image in.
        CatalogueTest.idle();
        ImageView image = (ImageView) images.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs 100ms apart at the same point (50,50) form a double tap. It has to
        // switch the image to MATRIX scaling.
        for (long at : new long[]{t, t + 100}) {
            image.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());

        // The configuration is copied before only its orientation is changed, so every other field
        // stays as it was.
        Configuration land = new Configuration(viewer.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        // The same instance survives the change, so the activity handles rotation itself instead
        // of being recreated.
        assertTrue(viewer == controller.get());
        // Landscape hides the action bar, sets FLAG_FULLSCREEN and shows the collect button.
        // Portrait brings the bar back and hides the button.
        assertFalse(viewer.getSupportActionBar().isShowing());
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_collect).getVisibility());
        Configuration portrait = new Configuration(land);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        assertTrue(viewer.getSupportActionBar().isShowing());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_collect).getVisibility());

        // Images of a linked catalog show the product they are linked to.
        pages.setCurrentItem(1);
        // The cherry page's image row for a linked catalog opens its own viewer, which starts on
        // slide 0.
        item(page(pages, "樱桃平板门"), "门芯细节").performClick();
        viewer = next(info, SetImageShowActivity.class);
        View related = viewer.findViewById(R.id.root_desc);
        // The related-product panel is hidden on slide 0 and shown on slide 1, which is linked to
        // the part.
        assertEquals(View.GONE, related.getVisibility());
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, related.getVisibility());
        assertEquals("铰链", text(related.findViewById(R.id.tv_text1)));
        related.performClick();
        Intent intent = started(viewer, FlowerShakeHandInfoActivity.class);
        assertEquals("part", intent.getStringExtra(PublicConfig.TARGET));
        assertEquals(Collections.singletonList("pt-p1"), ids(intent));
    }

    @Test
    public void linkedValueNeedsAccessDownloadedDataAndAStoredProductOrCatalog() throws Exception {
        // Only part and color data are stored, so the other types in the table below count as not
        // downloaded.
        CatalogueTest.insert("part", "color");
        Main3Activity home = home();
        ProductConnect connect = new ProductConnect(home);
        // When an id list holds an unknown id and a stored one, the screen is still started, and
        // both ids are passed through in their given order.
        connect.productClick("part", new ArrayList<>(Arrays.asList("pt-x", "pt-p3")), "");
        assertEquals(Arrays.asList("pt-x", "pt-p3"), ids(started(home, FlowerShakeHandInfoActivity.class)));
        // Each row gives a target type, an optional product id, a catalog id and the expected
        // toast. Rows without a product id test routing by catalog.
        String[][] toasts = {
                {"part", "pt-x", "", home.getString(R.string.no_data_curr)},
                {"style", "s-p1", "", "没有下载该数据"},
                {"kitchen", "k-p1", "k1", "没有 kitchen 类型权限"},
                {"", "", "", "没有  类型权限"},
                // Without products: the catalog, which must be one of the type's.
                {"color", "", "", "没有关联数据"},
                {"color", "", "d11", "没有该类型数据"},
                {"floorstyle", "", "f1", "没有下载该数据"}};
        for (String[] click : toasts) {
            // An empty id becomes an empty list, never a list that holds "".
            connect.productClick(click[0], click[1].isEmpty() ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(click[1])), click[2]);
            // The row's text is the assertion message, so a failure names the case.
            assertEquals(Arrays.toString(click), click[3], ShadowToast.getTextOfLatestToast());
            // Reading the next started activity also clears it, so a leftover intent cannot leak
            // into the next row.
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        }

        // Without products, the catalog opens at the screen of its level.
        connect.productClick("part", null, "pt0");
        assertEquals("pt0", started(home, PartListActivity.class)
                .getStringExtra(ProductTypesBeanDao.Properties.Parent_id.columnName));
    }
}
