/*
 * Exercises the login screen and what follows it against the stub server. Each test launches the
 * app, drives fields and dialogs, then checks toasts, started intents, dialog visibility and the
 * rows stored through the application's DaoSession. Helpers at the end fill and submit the form,
 * wait for a dialog holding a given view, find a clickable span by its text, build a
 * diffpatchs.json override and read the text a share chooser carries. Tests that change the stub
 * server or the static debug flags undo this in finally blocks, since both are shared with later
 * tests.
 */
package com.meltadex.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltadex.product.function.feedback.FeedbackActivity;
import com.meltadex.product.function.guest.GuestBean;
import com.meltadex.product.function.guest.GuestListActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.modle.DiffPatchs;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.FileUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;
import com.zaldevex.greendao.gen.DaoSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs from the app's start against the stub server: log in, the privacy agreement,
 * the update prompt, about us, debug mode, and the home screen's drawer and options pop-up.
 */
public class SignInTest extends AppTestBase {

    /**
     * The appId of the single entry that patchs writes into the diffpatchs.json override.
     */
    private static final String SELF = "e2df03c9-9c8d-11e8-9ffc-005056bc6f3b";

    /**
     * The running application's session. Tests call clear before reloading so rows come from the
     * database, not from objects cached in the session.
     */
    private final DaoSession mSession = SampleApplicationLike.getLike().getDaoSession();

    @Test
    public void logInSavesMenusAndUserAndOpensHome() throws Exception {
        // signIn leads to the home screen, which shows the user and store names. The login also
        // writes the user record, holding userId u0001, to user.tx under the files path.
        Main3Activity home = signIn();

        assertEquals("演示用户", text(home.findViewById(R.id.tv_org_name)));
        assertEquals("演示专卖店", text(home.findViewById(R.id.tv_org_name2)));
        assertTrue(FileUtil.readTxtFile(PublicConfig.getFilesPath() + "/user.tx").contains("\"userId\":\"u0001\""));
        List<MainMenu> menus = MainMenu.getMenus();
        assertFalse(menus.isEmpty());
        // Each saved menu must load by its permCode, the key of the MainMenu table.
        for (MainMenu menu : menus) {
            assertNotNull(mSession.getMainMenuDao().load(menu.getPermCode()));
        }
    }

    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() throws Exception {
        Activity login = launch();
        // A password of only spaces counts as empty, so the form is refused with a toast.
        fill(login, "demo", "  ");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        fill(login, "demo", "wrong");
        // A wrong password is only known once the server answers, so the test waits for the toast.
        // The login screen then neither starts anything nor finishes.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void privacyAgreementLinksProtocolsAndIsSentAtLogin() throws Exception {
        Activity login = launch();
        // The agreement arrives from the server after launch, so its dialog is awaited by its tips
        // view.
        Dialog agreement = waitForDialogWith(R.id.tv_tips);
        TextView tips = agreement.findViewById(R.id.tv_tips);
        assertTrue(tips.getText().toString().contains("《用户协议》 和 《隐私政策》"));

        // Tapping the span under 《隐私政策》 opens the protocol page titled with that name.
        link(tips, "《隐私政策》").onClick(tips);
        YinsiActivity protocol = next(login, YinsiActivity.class);
        assertEquals("隐私政策", text(protocol.findViewById(R.id.tv_tips_title)));
        assertTrue(text(protocol.findViewById(R.id.tv_tips)).startsWith("我们仅收集"));

        // Agreeing closes the dialog and stores two rows, both agreed but not yet committed.
        agreement.findViewById(R.id.tv_positive).performClick();
        assertFalse(agreement.isShowing());
        List<YinsiBean> rows = mSession.getYinsiBeanDao().loadAll();
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).getIsAgreen() && rows.get(1).getIsAgreen());
        assertFalse(rows.get(0).getIsCommit());

        // A successful login commits the agreement: after the session is cleared, every row
        // reloaded from the database is marked committed.
        fill(login, "demo", "demo123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, Main3Activity.class);
        mSession.clear();
        for (YinsiBean row : mSession.getYinsiBeanDao().loadAll()) {
            assertTrue(row.getIsCommit());
        }
    }

    @Test
    public void refusingThePrivacyAgreementAsksAgainThenCloses() throws Exception {
        Activity login = launch();
        Dialog agreement = waitForDialogWith(R.id.tv_tips);

        // Refusing opens a second dialog; its positive button closes only that dialog.
        agreement.findViewById(R.id.tv_nagative).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_positive).performClick();
        // back to the agreement, still on screen
        assertFalse(ask.isShowing());
        assertTrue(agreement.isShowing());

        // Refusing again and then choosing the negative button in the second dialog closes the
        // agreement and finishes the login screen.
        agreement.findViewById(R.id.tv_nagative).performClick();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_nagative).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void newerVersionPromptsUpdateAndCancelGoesOnToHome() throws Exception {
        // Full version 2.2.0 is above the app's 2.1.0, and patchSeq 0 keeps the update optional.
        StubServer.put("diffpatchs.json", patchs("2.2.0", "0"));
        try {
            Activity login = launch();
            fill(login, "demo", "demo123");
            Dialog update = waitForDialogWith(R.id.tv_commit);
            assertEquals("新版本说明", text(update.findViewById(R.id.tv_msg)));

            update.findViewById(R.id.tv_commit).performClick();
            Intent browser = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://localhost/app.html", browser.getDataString());
            assertTrue(update.isShowing());

            // Cancel closes the dialog and the login goes on to the home screen.
            update.findViewById(R.id.tv_cancel).performClick();
            assertFalse(update.isShowing());
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            next(login, Main3Activity.class);
        } finally {
            StubServer.put("diffpatchs.json", null);
        }
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndForcedWithPatchSeqOne() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        // The first argument is the offered version and the second the installed one. Parts
        // compare as numbers, so 2.10.0 beats 2.9.0, and an extra part wins, so 2.1.1 beats 2.1.
        // Equal, lower, 2.1 against 2.1.0, and an empty version all give false.
        assertTrue(login.checkApkVersion("2.2.0", "2.1.0"));
        assertTrue(login.checkApkVersion("2.1.1", "2.1"));
        assertTrue(login.checkApkVersion("2.10.0", "2.9.0"));
        assertFalse(login.checkApkVersion("2.1.0", "2.1.0"));
        assertFalse(login.checkApkVersion("2.0.9", "2.1.0"));
        assertFalse(login.checkApkVersion("2.1", "2.1.0"));
        assertFalse(login.checkApkVersion("", "2.1.0"));

        // Version 3.0.0 with patchSeq 1 forces the update, so the cancel button is hidden.
        StubServer.put("diffpatchs.json", patchs("3.0.0", "1"));
        try {
            fill(login, "demo", "demo123");
            Dialog update = waitForDialogWith(R.id.tv_commit);
            assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        } finally {
            StubServer.put("diffpatchs.json", null);
        }
    }

    @Test
    public void aboutUsFromDrawerAndOptionsShowsVersionAndProtocols() throws Exception {
        Main3Activity home = home();
        // Opens the drawer and taps about us in its menu list.
        home.findViewById(R.id.iv_navigat).performClick();
        home.findViewById(R.id.ll_menus).findViewById(R.id.tv_about_us).performClick();

        AboutUsActivity about = next(home, AboutUsActivity.class);
        // The version line joins the app name and the version 2.1.0.
        assertEquals("产品手册 v2.1.0", text(about.findViewById(R.id.tv_version)));
        TextView protocols = about.findViewById(R.id.tv_tips_title);
        assertEquals("《用户协议》 | 《隐私政策》", protocols.getText().toString());
        // The user agreement span opens the protocol page titled 用户协议.
        link(protocols, "《用户协议》").onClick(protocols);
        assertEquals("用户协议", text(next(about, YinsiActivity.class).findViewById(R.id.tv_tips_title)));

        // The options pop-up has its own about us entry, which opens the same page.
        optionsPopup(home).findViewById(R.id.tv_about_us).performClick();
        next(home, AboutUsActivity.class);
    }

    @Test
    public void debugModeShowsDebugButtonsAndTheDebugFiles() throws Exception {
        try {
            Activity first = launch();
            // Six taps on the launch screen's top image turn debug mode on, as the static flag and
            // the toast confirm.
            for (int i = 0; i < 6; i++) {
                first.findViewById(R.id.iv_image_top).performClick();
            }
            assertTrue(SampleApplicationLike.IS_DEBUG);
            assertEquals("打开调试模式  重启app将恢复原来模式", ShadowToast.getTextOfLatestToast());

            Activity login = launch();
            // A second launch in debug mode fills the account field with TEST_USER.
            assertEquals("TEST_USER", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
            // Stores a colours patch row at json version 1; after tv_test1 is tapped, the reloaded
            // row reads 2.
            DiffPatchs colours = new DiffPatchs();
            colours.setAppId("colours");
            colours.setJsonVersion("1");
            mSession.getDiffPatchsDao().insert(colours);
            assertTrue(login.findViewById(R.id.tv_test1).isShown());
            login.findViewById(R.id.tv_test1).performClick();
            mSession.clear();
            assertEquals("2", mSession.getDiffPatchsDao().loadAll().get(0).getJsonVersion());
            // tv_text2 sets the flag for showing test data.
            login.findViewById(R.id.tv_text2).performClick();
            assertTrue(SampleApplicationLike.showTestData);

            fill(login, "demo", "demo123");
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            Main3Activity home = next(login, Main3Activity.class);
            // Drops the intents started during login so the next one read is the debug screen.
            shadowOf(home).clearNextStartedActivities();
            home.findViewById(R.id.tv_debug).performClick();
            DebugActivity debug = next(home, DebugActivity.class);
            // Sharing logs sends the debug log text, which holds the menu request made at login.
            debug.findViewById(R.id.tv_share_logs).performClick();
            assertTrue(sharedText(debug).contains("/api/user/getUserMenu"));
            // The style file's name carries ?version=1, and sharing it sends the file's content.
            FileUtil.TextToFile(PublicConfig.getFilesPath() + "/style.json?version=1", "{\"s\":1}");
            debug.findViewById(R.id.tv_share_style_json).performClick();
            assertEquals("{\"s\":1}", sharedText(debug).trim());

            // Exit returns to login, where closing debug clears the flag and deletes
            // debug_logs.txt.
            home.findViewById(R.id.ll_menus).findViewById(R.id.tv_exit).performClick();
            Activity again = next(home, LoginActivity.class);
            again.findViewById(R.id.tv_close_debug).performClick();
            assertFalse(SampleApplicationLike.IS_DEBUG);
            assertEquals("已关闭调试模式并清除调试数据", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(PublicConfig.getFilesPath() + "/debug_logs.txt").exists());
        } finally {
            // These static flags outlive the test, so they are reset even when an assertion fails.
            SampleApplicationLike.IS_DEBUG = false;
            SampleApplicationLike.IS_DEBUG_LOGS = false;
            SampleApplicationLike.showTestData = false;
        }
    }

    @Test
    public void optionsOpenFavouritesAndFeedbackAndLogOut() throws Exception {
        Main3Activity home = home();
        View drawerMenus = home.findViewById(R.id.ll_menus);
        // The drawer's favourites entry opens the guest list.
        drawerMenus.findViewById(R.id.tv_collect).performClick();
        started(home, GuestListActivity.class);

        View popup = optionsPopup(home);
        // Feedback from the options pop-up closes the pop-up and opens the feedback screen.
        popup.findViewById(R.id.tv_feedback).performClick();
        assertFalse(popup.isShown());
        started(home, FeedbackActivity.class);

        // A guest set before exit is cleared on logout. Home finishes, and the new login screen
        // has the last account, demo, filled in.
        PublicConfig.setmGuest(new GuestBean());
        drawerMenus.findViewById(R.id.tv_exit).performClick();
        assertNull(PublicConfig.getmGuest());
        assertTrue(home.isFinishing());
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals("demo", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
    }

    /**
     * The options pop-up, opened by the home screen's options item.
     */
    private static View optionsPopup(Main3Activity home) {
        // Selects the first options menu item as if tapped, then returns the content view that
        // DialogUtil keeps for the pop-up this opens.
        home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().getItem(0));
        return DialogUtil.getPopContentView();
    }

    private static String patchs(String fullVersion, String patchSeq) {
        return "{\"YOUR_APP_ID\":[{\"appId\":\"" + SELF + "\",\"fullVersion\":\"" + fullVersion
                + "\",\"fullComment\":\"新版本说明\",\"fullUrl\":\"localhost/app.html\",\"patchSeq\":\"" + patchSeq + "\"}]}";
    }

    /**
     * Sets both fields and taps login; callers wait for whatever follows.
     */
    private static void fill(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_user)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        // ButterKnife takes one click per frame
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Polls the dialogs shown until one is still showing and contains the view id, then returns
     * it. A one-slot array carries the result out, since the lambda cannot assign a local.
     */
    private static Dialog waitForDialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static ClickableSpan link(TextView view, String name) {
        // Looks one character past the start of the last occurrence of name, inside the link text.
        // If the name is absent, lastIndexOf gives -1 and the spot becomes 0. Exactly one span
        // must cover the spot.
        int at = view.getText().toString().lastIndexOf(name) + 1;
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(at, at, ClickableSpan.class);
        assertEquals(1, spans.length);
        return spans[0];
    }

    private static String sharedText(Activity from) {
        // Shares go through a chooser, and the text is read from the wrapped intent's EXTRA_TEXT.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

}
