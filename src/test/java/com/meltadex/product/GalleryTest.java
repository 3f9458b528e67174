/*
 * Drives the notice list, the gallery's list, search and entry screens, and the series screens
 * under Robolectric, and checks what each shows and which intent each click produces. The notice
 * and gallery screens are reached by clicks from the home screen that the shared base builds.
 * Screens fed by the stub server are awaited by polling conditions through waitFor. The series
 * screens are built directly with Robolectric.buildActivity after insertSeries has stored
 * series.json. Tests that swap a stub response with StubServer.put put the default back in a
 * finally block, so later tests see the usual data.
 */
package com.meltadex.product;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.fav.FavListActivity;
import com.meltadex.product.function.gallery.GalleryInfoActivity;
import com.meltadex.product.function.gallery.GalleryListActivity;
import com.meltadex.product.function.gallery.GallerySearchActivity;
import com.meltadex.product.function.guest.GuestBean;
import com.meltadex.product.function.h5.H5Activity;
import com.meltadex.product.function.notice.NoticeListActivity;
import com.meltadex.product.function.search.SearchActivity;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.SetInfoActivity;
import com.meltadex.product.function.set.SetlistActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.ModelUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices, the gallery (list, search, entry) and the series screens, from the home screen against
 * the stub server; the series screens, which nothing in the app starts, with the extras their code
 * reads, over series data stored the app's way.
 */
public class GalleryTest extends AppTestBase {

    /**
     * Base of every image URL the tests expect, read from a system property. Expected URLs are
     * this value plus a relative path such as "gallery/water1.png".
     */
    private static final String IMG_URL = System.getProperty("IMG_URL");

    @Test
    public void noticesKeepOneGroupOpenAndABoardOpensInH5() throws Exception {
        // The drawer entries carry their MainMenu as the view tag, and the notice entry is found
        // by its perm code rather than by its position.
        Main3Activity home = home();
        ViewGroup drawer = home.findViewById(R.id.ll_menus);
        // Every child whose tag matches is clicked, because the loop does not stop at the first
        // match.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            Object menu = drawer.getChildAt(i).getTag();
            if (menu instanceof MainMenu && "notice".equals(((MainMenu) menu).getPermCode())) {
                drawer.getChildAt(i).performClick();
            }
        }
        NoticeListActivity notices = next(home, NoticeListActivity.class);
        assertEquals("公告", notices.getTitle().toString());
        ExpandableListView groups = notices.findViewById(R.id.expandable_list);
        // The expandable list has two group rows once the notice data has arrived, and both are
        // collapsed.
        waitFor(() -> groups.getChildCount() == 2);
        assertNotNull(viewWithText(groups, "产品交流"));

        // Opening group 1 must collapse group 0, and clicking an open group closes it, so at most
        // one group is open at a time.
        clickGroup(groups, 0);
        assertTrue(groups.isGroupExpanded(0));
        clickGroup(groups, 1);
        assertFalse(groups.isGroupExpanded(0));
        assertTrue(groups.isGroupExpanded(1));
        clickGroup(groups, 1);
        assertFalse(groups.isGroupExpanded(1));

        // Group 1 is opened again so that its child row, a RecyclerView of boards, gets laid out.
        clickGroup(groups, 1);
        // With group 0 collapsed and group 1 open, the flat positions are 0 for group 0, 1 for
        // group 1 and 2 for its child 0.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // getChildAt counts only the laid-out rows, so the flat position is made relative to the
        // first visible one.
        RecyclerView boards = (RecyclerView) groups.getChildAt(flat - groups.getFirstVisiblePosition());
        // The '&' in the password must come out as %26 in the H5 URL checked below, so it cannot
        // split the query string.
        PublicConfig.getmUser().setPassword("demo&123");
        rowWithText(boards, "常见问题").performClick();
        Intent h5 = shadowOf(notices).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("常见问题", h5.getStringExtra("title"));
        assertTrue(h5.getStringExtra("url").contains("?username=demo&password=demo%26123&urlname=listpost&fid=21&"));

        // Item 0 of the notice screen's options menu leads to the search screen.
        shadowOf(notices).clickMenuItem(0);
        assertEquals(SearchActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryListPagesRefreshesOrdersAndOpensAnEntry() throws Exception {
        GalleryListActivity list = openGallery(home());
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The rb2 ordering is preselected, and the first page holds 10 entries.
        assertTrue(((RadioButton) list.findViewById(R.id.rb2)).isChecked());
        assertEquals(10, rows.getAdapter().getItemCount());

        // Scrolled to its end, the list loads page 2; pulled down at its top, page 1 again. A scroll
        // that stops short of the end is repeated.
        waitFor(() -> {
            // A new smooth scroll is only started once the previous one has settled, because
            // calling it on every poll would keep restarting the scroll.
            if (rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                rows.smoothScrollToPosition(9);
            }
            // Page 2 appends two entries, which makes 10 + 2 = 12 rows.
            return rows.getAdapter().getItemCount() == 12;
        });
        assertNotNull(rowWithText(rows, "地中海阳台"));
        // The list is returned to its top and the looper idled first, because pullDown's gesture
        // starts 10px below the list's top edge.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(rows);
        // The refresh replaces the 12 rows with page 1's 10 rows instead of adding to them.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);

        // A row bound again for an entry without pictures shows none of the old ones.
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        LinearLayout pictures = first.itemView.findViewById(R.id.ll);
        // The first entry shows a third picture, so the stale state to be cleared is visible
        // before the rebind.
        assertEquals(View.VISIBLE, pictures.getChildAt(2).getVisibility());
        // The holder of row 0 is bound directly with position 1, the entry without pictures, so
        // the same views have to be reset.
        rows.getAdapter().onBindViewHolder(first, 1);
        assertEquals("新中式茶室", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, pictures.getChildAt(i).getVisibility());
        }

        // Choosing rb1 reorders the list, and the wait ends when a different entry title sits in
        // row 0.
        list.findViewById(R.id.rb1).performClick();
        waitFor(() -> "北欧极简卧室".equals(titleAt(rows, 0)));
        rowWithText(rows, "现代灰调客厅").performClick();
        Intent entry = shadowOf(list).getNextStartedActivity();
        // The entry screen is started with the clicked entry's id and a fixed title extra.
        assertEquals(107, entry.getIntExtra("id", 0));
        assertEquals("详情", entry.getStringExtra("title"));

        // A refresh that finds nothing shows none of the old rows.
        StubServer.put("gallery_list.json", "[]");
        try {
            rows.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            pullDown(rows);
            waitFor(() -> viewWithText(rows, "北欧极简卧室") == null);
        } finally {
            // Putting null puts the default response back, even when the wait above fails.
            StubServer.put("gallery_list.json", null);
        }
    }

    @Test
    public void gallerySearchByHotTagOrTypedKeyword() throws Exception {
        GalleryListActivity list = openGallery(home());
        list.findViewById(R.id.ll_top).performClick();
        GallerySearchActivity search = next(list, GallerySearchActivity.class);
        assertEquals("搜索", search.getTitle().toString());
        ViewGroup tags = search.findViewById(R.id.ll_tags);
        // Three hot tags are laid out once the search screen's data has arrived.
        waitFor(() -> tags.getChildCount() == 3);

        viewWithText(tags, "北欧").performClick();
        // A tag click opens a second gallery list. That list is titled with the keyword, hides the
        // ordering radio group and shows the keyword in its search bar.
        GalleryListActivity tagged = next(search, GalleryListActivity.class);
        assertEquals("搜索：北欧", tagged.getTitle().toString());
        assertEquals(View.GONE, tagged.findViewById(R.id.rgs).getVisibility());
        assertEquals("北欧", ((TextView) tagged.findViewById(R.id.tv_search)).getText().toString());
        RecyclerView rows = tagged.findViewById(R.id.recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertNotNull(rowWithText(rows, "北欧儿童房"));
        // The dismiss control in the result screen's search bar finishes that screen.
        tagged.findViewById(R.id.tv_dismiss).performClick();
        assertTrue(tagged.isFinishing());

        ((EditText) search.findViewById(R.id.et_search)).setText("新中式");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView typed = next(search, GalleryListActivity.class).findViewById(R.id.recycler);
        waitFor(() -> typed.getAdapter().getItemCount() == 2);
        assertNotNull(rowWithText(typed, "新中式玄关"));
    }

    @Test
    public void galleryEntryShowsItsDetailsAndOpensImagesInTheViewer() throws Exception {
        GalleryInfoActivity entry = openFirstEntry(home());
        View page = entry.getWindow().getDecorView();
        // The counter reads "current/total" for the entry's three banner images.
        assertEquals("1/3", text(page.findViewById(R.id.tv_position)));
        assertEquals("设计师1", text(page.findViewById(R.id.tv_name)));
        assertEquals("860", text(page.findViewById(R.id.tv_seen_num)));
        assertEquals("2017-07-14", text(page.findViewById(R.id.tv_time)));
        assertEquals("原木与白墙搭配，采光充足的北欧客厅。", text(page.findViewById(R.id.tv_desc)));
        assertNotNull(viewWithText(entry.findViewById(R.id.warp_linear), "原木"));
        ListView rows = entry.findViewById(android.R.id.list);
        assertEquals(1 + 3, rows.getAdapter().getCount());
        // The counter reaches 2/3 without any input, which shows that the banner moves on by
        // itself.
        waitFor(() -> "2/3".equals(text(page.findViewById(R.id.tv_position))));

        ((ViewPager) entry.findViewById(R.id.viewpager)).setCurrentItem(0);
        entry.findViewById(R.id.iv_image_top).performClick();
        Intent banner = shadowOf(entry).getNextStartedActivity();
        // The images travel as a parcelable list keyed by the ImgsShowBean class name. Another
        // extra, keyed by the BaseActivity class name, names FavListActivity.
        List<ImgsShowBean> images = banner.getParcelableArrayListExtra(ImgsShowBean.class.getName());
        assertEquals(3, images.size());
        assertEquals(IMG_URL + "gallery/water1.png", images.get(0).getUrl());
        assertEquals(FavListActivity.class.getName(), banner.getStringExtra(BaseActivity.class.getName()));

        // An image the server does not have takes the viewer's loading cover away too.
        Robolectric.buildActivity(SetImageShowActivity.class, new Intent().putParcelableArrayListExtra(ImgsShowBean.class.getName(),
                new ArrayList<>(Collections.singletonList(new ImgsShowBean("", IMG_URL + "gallery/none.png"))))).setup();
        PopupWindow cover = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> !cover.isShowing());

        // Row 1 is selected and the looper idled so that row is laid out; the child index is then
        // offset by the first visible position.
        rows.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        View house = rows.getChildAt(1 - rows.getFirstVisiblePosition());
        assertEquals("户型：三室两厅", text(house.findViewById(R.id.tv_desc)).trim());
        house.findViewById(R.id.iv_image).performClick();
        SetImageShowActivity viewer = next(entry, SetImageShowActivity.class);
        images = viewer.getIntent().getParcelableArrayListExtra(ImgsShowBean.class.getName());
        // The image of one row sends only that row's single image to the viewer.
        assertEquals(1, images.size());
        assertEquals(IMG_URL + "gallery/water1.png", images.get(0).getUrl());
    }

    @Test
    public void galleryEntryTimeLabelAndMissingId() throws Exception {
        // The current time is in seconds, to match create_time in the stub's JSON.
        long now = System.currentTimeMillis() / 1000;
        // Entry 1 was created 5400s ago (1.5 hours) and is expected to read "1小时前", so the hour
        // count is shown as a whole number. Entry 2 was created 30 hours ago and is expected to
        // read as yesterday with an HH:mm time. Entry 3 has no solution object.
        StubServer.put("gallery_info.json", "{\"1\":" + entryCreatedAt(now - 5400) + ",\"2\":" + entryCreatedAt(now - 30 * 3600)
                + ",\"3\":{\"photo\":{}}}");
        try {
            assertEquals("1小时前", text(entry(1).findViewById(R.id.tv_time)));
            assertTrue(text(entry(2).findViewById(R.id.tv_time)).matches("昨天 \\d\\d:\\d\\d"));
            // An entry without its solution is collected for the current customer (one the server
            // does not know).
            PublicConfig.setmGuest((GuestBean) ModelUtil.dataToModel("{\"custId\":\"c1\",\"custName\":\"客人\"}", GuestBean.class));
            Robolectric.buildActivity(GalleryInfoActivity.class, new Intent().putExtra("id", 3)).setup().get()
                    .findViewById(R.id.tv_collect).performClick();
            waitFor(() -> "该客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StubServer.put("gallery_info.json", null);
        }
        // An entry screen started without an "id" extra shows its toast at once, with no wait.
        Robolectric.buildActivity(GalleryInfoActivity.class).setup();
        assertEquals("获取不到该详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seriesListOpensTheSeriesPagerAndItsSlidesInTheViewer() throws Exception {
        insertSeries();
        // SetlistActivity reads the series stored by insertSeries just above.
        SetlistActivity setlist = Robolectric.buildActivity(SetlistActivity.class).setup().get();
        assertEquals("系列列表", setlist.getTitle().toString());
        ListView series = setlist.findViewById(R.id.listview);
        assertEquals(1 + 3 + 1, series.getAdapter().getCount());
        // Position 3 leads to a toast instead of starting a screen; position 2 opens the series
        // pager with "s2" in the "p" extra.
        series.performItemClick(null, 3, 0);
        assertEquals("暂无套系", ShadowToast.getTextOfLatestToast());
        series.performItemClick(null, 2, 0);
        SetInfoActivity info = next(setlist, SetInfoActivity.class);
        assertEquals("s2", info.getIntent().getStringExtra("p"));

        ViewPager pages = info.findViewById(R.id.viewpager);
        // The pager opens on item 1, the clicked series, and the activity takes that series' name
        // as its title.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("现代系列", info.getTitle().toString());
        // A slide chosen on the first series' page must not carry over to the second's.
        nestedPager(pages, 3).setCurrentItem(2);
        ViewPager modern = nestedPager(pages, 2);
        assertNotNull(viewWithText(modern, "-01-"));
        ((View) modern.getParent()).findViewById(R.id.iv_image_top).performClick();
        SetImageShowActivity viewer = next(info, SetImageShowActivity.class);
        assertEquals(0, viewer.getIntent().getIntExtra("p", -1));
        assertEquals("现代系列", viewer.getTitle().toString());
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /**
     * The series data of series.json, stored as the app stores downloaded catalogue data.
     */
    static void insertSeries() {
        // The data is read from the test classpath root. The \A delimiter makes Scanner return the
        // whole stream as a single token.
        InputStream in = GalleryTest.class.getResourceAsStream("/series.json");
        new InsertDatasPresenter("").inserDatas(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    /**
     * The home screen's gallery menu, opened and its first page loaded.
     */
    static GalleryListActivity openGallery(Main3Activity home) {
        // The menu tiles load asynchronously, so the gallery tile is awaited before it is clicked.
        RecyclerView menus = home.findViewById(R.id.recycler);
        waitFor(() -> rowWithText(menus, "灵感图库") != null);
        rowWithText(menus, "灵感图库").performClick();
        GalleryListActivity list = next(home, GalleryListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The gallery's first entry, opened from the home screen and loaded.
     */
    static GalleryInfoActivity openFirstEntry(Main3Activity home) {
        GalleryListActivity list = openGallery(home);
        rowWithText(list.findViewById(R.id.recycler), "北欧原木客厅").performClick();
        GalleryInfoActivity entry = next(list, GalleryInfoActivity.class);
        // Loading counts as finished when the title is filled and the latest dialog is no longer
        // showing. Both are required, because the title can appear while the dialog is still up.
        waitFor(() -> text(entry.findViewById(R.id.tv_info_title)).length() > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        return entry;
    }

    private static GalleryInfoActivity entry(int id) {
        // The entry is built directly with the id extra, with no list in front of it. The entry
        // counts as loaded once its title text is non-empty.
        GalleryInfoActivity entry = Robolectric.buildActivity(GalleryInfoActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> text(entry.findViewById(R.id.tv_info_title)).length() > 0);
        return entry;
    }

    private static String entryCreatedAt(long seconds) {
        // Entry JSON whose solution carries the given create_time in seconds, with an empty photo
        // object.
        return "{\"solution\":{\"solution_name\":\"时间\",\"create_time\":" + seconds + "},\"photo\":{}}";
    }

    private static String titleAt(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Returns null while the position is not laid out, so the wait at the ordering check keeps
        // polling instead of failing.
        return holder == null ? null : text(holder.itemView.findViewById(R.id.tv_title));
    }

    /**
     * The nested card pager, among the created series pages, that holds this many slides.
     */
    private static ViewPager nestedPager(ViewPager pages, int slides) {
        // The outer pager's children are only the pages it has created, so each one's nested pager
        // is matched by its slide count. An AssertionError names the count when no page matches.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewPager nested = pages.getChildAt(i).findViewById(R.id.viewpager);
            if (nested != null && nested.getAdapter().getCount() == slides) {
                return nested;
            }
        }
        throw new AssertionError("no page with " + slides + " slides");
    }

    private static void clickGroup(ExpandableListView list, int group) {
        // The group index is turned into a flat position, and the visible row for that position is
        // clicked with its item id, as a user tap would be.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        // The main looper is idled so that the expand or collapse has completed before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put down near the list's top and dragged 150dp down before lifting.
     */
    private static void pullDown(View list) {
        float x = list.getWidth() / 2f;
        // The end point is 10 + 150 × density px; at density 1.0 that is 160px.
        float to = 10 + 150 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves start at y = 30 and step by 20 while below the end point, so density 1.0 gives
        // seven moves, at 30 through 150. Each event's time is t + y ms.
        for (float y = 30; y < to; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the end point 300ms after going down, and the looper is then idled
        // so the refresh request is issued.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
