/*
 * Drives the customer, favourite and feedback screens through Robolectric from the home screen,
 * and checks each outcome both in the UI and on the stub server. The helpers customer,
 * currentCustomer and saveFavourite seed the server with random ids and names before a screen
 * opens. customersOnServer and favouritesOnServer read back the answer's data member through data,
 * and stub does the POSTs for all of them. Server replies arrive asynchronously, so tests first
 * waitFor a row, a view or a toast, and only then assert on the adapter, ShadowToast or the
 * server. currentCustomer also sets PublicConfig's current guest, which the collect buttons act
 * for.
 */
package com.meltadex.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.fav.FavListActivity;
import com.meltadex.product.function.feedback.FeedbackActivity;
import com.meltadex.product.function.gallery.GalleryInfoActivity;
import com.meltadex.product.function.guest.GuestBean;
import com.meltadex.product.function.guest.GuestListActivity;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.SetInfoActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.ModelUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customers, adding one while collecting, collecting gallery entries, favourites and feedback,
 * from the home screen against the stub server (which keeps customers and favourites for the run,
 * so each test makes its own customers).
 */
public class CustomersTest extends AppTestBase {

    @Test
    public void customersListDeleteOnConfirmAndOpenFavourites() throws Exception {
        // Random suffixes keep these names apart from customers made by other tests, since the
        // server keeps every customer for the run, so rowWithText finds exactly these rows.
        String keep = unique("留下");
        String gone = unique("删除");
        customer(keep);
        customer(gone);
        Main3Activity home = home();
        // The collect tab under ll_tabs opens the customer list; the favourites test reaches the
        // same list through ll_menus.
        home.findViewById(R.id.ll_tabs).findViewById(R.id.tv_collect).performClick();
        GuestListActivity list = next(home, GuestListActivity.class);
        assertEquals("客人列表", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The list fills from a server reply, so wait for the row before reading its phone, which
        // customer always sets to this number.
        waitFor(() -> rowWithText(rows, gone) != null);
        assertEquals("13800000000", text(rowWithText(rows, gone).findViewById(R.id.tv_phone)));
        // Recorded so the delete can be checked as removing exactly one row.
        int count = rows.getAdapter().getItemCount();

        // A long press raises the delete confirmation; a plain tap opens favourites instead, as
        // the end of this test shows.
        rowWithText(rows, gone).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(viewWithText(confirm.getWindow().getDecorView(), "确定要删除该访客信息吗"));
        viewWithText(confirm.getWindow().getDecorView(), "确定").performClick();
        // The toast marks the server's reply; the adapter and server checks only hold after it.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count - 1, rows.getAdapter().getItemCount());
        assertNull(rowWithText(rows, gone));
        // Both sides are checked on the server, so the delete is shown to hit only the confirmed
        // customer.
        assertFalse(customersOnServer().contains(gone));
        assertTrue(customersOnServer().contains(keep));

        rowWithText(rows, keep).performClick();
        // peek, unlike get, leaves the started intent queued.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals(keep, intent.getStringExtra("name"));
        // The title is built from the name extra plus a fixed suffix.
        assertEquals(keep + "的收藏列表", next(list, FavListActivity.class).getTitle().toString());
    }

    @Test
    public void addingACustomerWhileCollectingNeedsNameAndPhoneAndMakesItCurrent() throws Exception {
        // No current customer is set here, so collecting first asks for one.
        GalleryInfoActivity entry = GalleryTest.openFirstEntry(home());
        entry.findViewById(R.id.tv_collect).performClick();
        // The tip dialog's confirm button opens the add-customer form, which DialogUtil holds as
        // the pop-up content view.
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tip.findViewById(R.id.tv_sure).performClick();
        View form = DialogUtil.getPopContentView();

        // Each commit reports one missing field, name before phone, so the form is tapped three
        // times.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        String name = unique("新客");
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
        form.findViewById(R.id.tv_commit).performClick();

        // Saving the customer also collects the open entry for it, which shows tv_collected.
        waitFor(() -> entry.findViewById(R.id.tv_collected).isShown());
        // The new customer becomes PublicConfig's current guest, exactly as currentCustomer sets
        // it up in the other tests.
        assertEquals(name, PublicConfig.getmGuest().getCustName());
        assertTrue(customersOnServer().contains(name));
        assertFalse(form.isShown());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectedGalleryEntryShowsCollectedAgainAndASecondTapUncollects() throws Exception {
        Main3Activity home = home();
        // A fresh current customer starts with no favourites, so the final check can expect an
        // empty array.
        String custId = currentCustomer(unique("收藏"));
        GalleryInfoActivity entry = GalleryTest.openFirstEntry(home);
        assertFalse(entry.findViewById(R.id.tv_collected).isShown());
        entry.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> entry.findViewById(R.id.tv_collected).isShown());
        // Gallery favourites are kept in the current guest's map under the entry id, here 101
        // mapping to 101.
        assertEquals("101", PublicConfig.getCurrenGuestFav().optString("101"));
        String favs = favouritesOnServer(custId);
        // The message argument prints the server's answer when either field is missing.
        assertTrue(favs, favs.contains("\"galleryId\":\"101\"") && favs.contains("\"collectName\":\"北欧原木客厅\""));

        // Opened again, the entry shows as collected, and a tap deletes rather than saving twice.
        Intent again = new Intent().putExtra("id", 101);
        // Built straight from an intent with id 101 and asserted without waiting, so the collected
        // state shows from what the app already holds when the screen opens.
        GalleryInfoActivity reopened = Robolectric.buildActivity(GalleryInfoActivity.class, again).setup().get();
        assertTrue(reopened.findViewById(R.id.tv_collected).isShown());
        assertFalse(reopened.findViewById(R.id.tv_collect).isShown());
        // The tap waits until the entry's title has loaded.
        waitFor(() -> text(reopened.findViewById(R.id.tv_info_title)).length() > 0);
        reopened.findViewById(R.id.tv_collected).performClick();
        waitFor(() -> reopened.findViewById(R.id.tv_collect).isShown());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(PublicConfig.getCurrenGuestFav().has("101"));
        // After the uncollect the customer's favourites are an empty JSON array.
        assertEquals("[]", favouritesOnServer(custId));
    }

    @Test
    public void imageInTheViewerIsCollectedAndUncollectedForTheCurrentCustomer() throws Exception {
        home();
        String custId = currentCustomer(unique("看图"));
        // Seeds series s1, which the series screen then opens through its p extra.
        GalleryTest.insertSeries();
        SetInfoActivity series = Robolectric.buildActivity(SetInfoActivity.class, new Intent().putExtra("p", "s1")).setup().get();
        series.findViewById(R.id.iv_image_top).performClick();
        SetImageShowActivity viewer = next(series, SetImageShowActivity.class);
        MenuItem collect = ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().getItem(0);
        // The first toolbar item's icon resource tells the states apart: icon_collect2 when
        // uncollected, icon_collect2ed when collected.
        assertEquals(R.mipmap.icon_collect2, shadowOf(collect.getIcon()).getCreatedFromResId());

        // The same menu item toggles; each toggle is confirmed by a toast after the server
        // replies.
        shadowOf(viewer).clickMenuItem(0);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_collect2ed, shadowOf(collect.getIcon()).getCreatedFromResId());
        // Viewer images are keyed by series name with the image path as value, unlike gallery
        // entries keyed by id.
        assertEquals("series/s1_1.png", PublicConfig.getCurrenGuestFav().optString("经典系列"));
        String favs = favouritesOnServer(custId);
        assertTrue(favs, favs.contains("\"collectName\":\"经典系列\"") && favs.contains("\"collectScr\":\"series/s1_1.png\""));

        shadowOf(viewer).clickMenuItem(0);
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_collect2, shadowOf(collect.getIcon()).getCreatedFromResId());
        assertFalse(PublicConfig.getCurrenGuestFav().has("经典系列"));
        assertEquals("[]", favouritesOnServer(custId));
    }

    @Test
    public void favouritesGroupedByNameOpenAndDeleteAGroup() throws Exception {
        String name = unique("藏家");
        String custId = customer(name);
        // One gallery favourite with a galleryId, and one with an empty type whose collectSrcArray
        // lists two comma-separated images.
        saveFavourite(custId, "\"collectName\":\"北欧原木客厅\",\"collectType\":\"gallery\",\"galleryId\":\"101\","
                + "\"collectSrcArray\":\"gallery/room1.png\"");
        saveFavourite(custId, "\"collectName\":\"客厅效果\",\"collectType\":\"\",\"collectSrcArray\":\""
                + "series/s1_1.png,series/s1_2.png\"");
        Main3Activity home = home();
        // The menu's collect entry leads to the same customer list as the tab.
        home.findViewById(R.id.ll_menus).findViewById(R.id.tv_collect).performClick();
        GuestListActivity customers = next(home, GuestListActivity.class);
        RecyclerView guestRows = customers.findViewById(R.id.recycler);
        waitFor(() -> rowWithText(guestRows, name) != null);
        rowWithText(guestRows, name).performClick();
        FavListActivity favs = next(customers, FavListActivity.class);
        RecyclerView cells = favs.findViewById(R.id.recycler);
        waitFor(() -> rowWithText(cells, "客厅效果") != null);
        // Each saved favourite makes one cell.
        assertEquals(2, cells.getAdapter().getItemCount());
        // The gallery favourite hides iv_fav_more while the two-image favourite shows it.
        assertFalse(rowWithText(cells, "北欧原木客厅").findViewById(R.id.iv_fav_more).isShown());
        assertTrue(rowWithText(cells, "客厅效果").findViewById(R.id.iv_fav_more).isShown());

        rowWithText(cells, "北欧原木客厅").performClick();
        // The gallery cell opens the entry by its galleryId, passed as an int extra.
        assertEquals(101, next(favs, GalleryInfoActivity.class).getIntent().getIntExtra("id", 0));
        rowWithText(cells, "客厅效果").performClick();
        SetImageShowActivity viewer = next(favs, SetImageShowActivity.class);
        // The other cell splits its sources into ImgsShowBean items in order, uses the favourite's
        // name as title and records FavListActivity as the caller under BaseActivity's class name.
        List<ImgsShowBean> images = viewer.getIntent().getParcelableArrayListExtra(ImgsShowBean.class.getName());
        assertEquals(2, images.size());
        assertEquals("series/s1_2.png", images.get(1).getUrl());
        assertEquals("客厅效果", viewer.getTitle().toString());
        assertEquals(FavListActivity.class.getName(), viewer.getIntent().getStringExtra(BaseActivity.class.getName()));

        // The first menu item turns on delete mode, showing iv_del; in that mode a tap deletes
        // rather than opens.
        shadowOf(favs).clickMenuItem(0);
        assertTrue(rowWithText(cells, "北欧原木客厅").findViewById(R.id.iv_del).isShown());
        rowWithText(cells, "北欧原木客厅").performClick();
        // The row only leaves the adapter after the server replies, so the wait is on the count.
        waitFor(() -> cells.getAdapter().getItemCount() == 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        String left = favouritesOnServer(custId);
        assertFalse(left, left.contains("北欧原木客厅"));
        assertTrue(left, left.contains("客厅效果"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneAsksForText() throws Exception {
        Main3Activity home = home();
        home.findViewById(R.id.iv_feekback).performClick();
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        assertEquals("意见反馈", feedback.getTitle().toString());
        EditText text = feedback.findViewById(R.id.et_myidea);
        // Text of only spaces counts as empty.
        text.setText("   ");
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入具体意见", ShadowToast.getTextOfLatestToast());
        // ButterKnife's click listener takes taps again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();

        text.setText("希望增加更多北欧风格案例");
        feedback.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "提交成功，感谢您的意见".equals(ShadowToast.getTextOfLatestToast()));
        // The sent text stays in the field.
        assertEquals("希望增加更多北欧风格案例", text.getText().toString());
    }

    private static String unique(String name) {
        // Appends six characters of a random UUID, for example name followed by a3f09c.
        return name + UUID.randomUUID().toString().substring(0, 6);
    }

    /**
     * A new customer of the signed-in user on the server; returns its id.
     */
    private static String customer(String name) {
        // The test picks the id itself, a 32-character dash-free UUID, so later helpers can
        // address the customer without reading it back.
        String custId = UUID.randomUUID().toString().replace("-", "");
        stub("/v1/sec/prodmanual/savecustomer", "{\"custId\":\"" + custId + "\",\"custName\":\"" + name
                + "\",\"custPhone\":\"13800000000\",\"custDesc\":\"\",\"createdBy\":\"u0001\",\"recordStatus\":\"VALID\"}");
        return custId;
    }

    /**
     * A new customer made the current one, as the add-customer pop-up leaves it; returns its id.
     */
    private static String currentCustomer(String name) {
        String custId = customer(name);
        // Skips the pop-up and sets the current guest from JSON carrying only id and name, so
        // collect screens act for it at once.
        PublicConfig.setmGuest((GuestBean) ModelUtil.dataToModel(
                "{\"custId\":\"" + custId + "\",\"custName\":\"" + name + "\"}", GuestBean.class));
        return custId;
    }

    private static void saveFavourite(String custId, String fields) {
        // fields is spliced raw into the body, so it must be comma-separated JSON members without
        // braces.
        stub("/v1/sec/prodmanual/savecustomerfav", "{\"custId\":\"" + custId + "\",\"createdBy\":\"u0001\","
                + "\"custPageId\":\"\",\"recordStatus\":\"VALID\"," + fields + "}");
    }

    private static String customersOnServer() {
        // Lists the customers of u0001, the createdBy that customer writes.
        return data(stub("/v1/sec/prodmanual/getpmcustomer", "{\"userId\":\"u0001\"}"));
    }

    private static String favouritesOnServer(String custId) {
        return data(stub("/v1/sec/prodmanual/getpmcustomerfav", "{\"custId\":\"" + custId + "\"}"));
    }

    private static String data(String answer) {
        // Re-serialises only the data member, so callers can match substrings such as
        // "galleryId":"101" or compare with [].
        return JsonParser.parseString(answer).getAsJsonObject().get("data").toString();
    }

    /**
     * Posts a JSON body to the stub server's platform API, as the app's calls do; returns the answer.
     */
    private static String stub(String path, String json) {
        try {
            // The server's base address comes from the URL system property.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("URL") + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Closing the output stream ends the body before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next return the whole answer as one token; an empty
                // answer makes next throw.
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            // Unchecked, so the helpers and waitFor lambdas using stub need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

}
