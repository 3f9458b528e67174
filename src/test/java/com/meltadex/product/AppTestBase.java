package com.meltadex.product;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.DialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric from its manifest (its Application,
 * resources and launcher) against the stub server of stubs/server, which is started once for the
 * JVM before any app class reads its server settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        StubServer.ensureStarted();
    }

    /**
     * The download service, bound as the system binds it for the type list.
     */
    protected ServiceController<DownloadService> mService;

    /**
     * What a device gives the app and Robolectric does not: the network permission, the storage
     * permissions a user grants, free space on the files partition (downloads need all three) and
     * the bound download service.
     */
    @Before
    public void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
        mService = Robolectric.buildService(DownloadService.class).create();
        // App classes, with their static state, outlive a test: no pop-up, dialog or current
        // customer is left from another one.
        DialogUtil.dismissPop();
        DialogUtil.dismissDia();
        PublicConfig.setmGuest(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                mService.get().onBind(null));
    }

    @After
    public void tearDownDevice() {
        mService.destroy();
    }

    /**
     * Runs the main looper, and the clock with it, until the condition holds; fails after 20 s.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The launcher activity of the manifest, started as Android starts it.
     */
    protected static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Signs in from the app's start as the stub server's user and returns the home screen.
     */
    protected static Main3Activity signIn() throws ClassNotFoundException {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_user)).setText("demo");
        ((EditText) login.findViewById(R.id.et_psw)).setText("demo123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, Main3Activity.class);
    }

    /**
     * Signs in and returns the home screen, after the request it starts by itself: to be exempted
     * from battery optimisation.
     */
    protected static Main3Activity home() throws ClassNotFoundException {
        Main3Activity home = signIn();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(home).getNextStartedActivity().getAction());
        return home;
    }

    /**
     * The intent that {@code from} started next, asserted to be for {@code cls}, without starting it.
     */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Asserts that {@code from} started {@code cls} next, and brings that activity up.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The first shown view under root that is a TextView with this text, or null.
     */
    protected static View viewWithText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The item view of the list that shows this text, scrolled into view; null if none does.
     */
    protected static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && viewWithText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }
}
