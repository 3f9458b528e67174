/*
 * Checks that the test host runs the app's own application class, and that launching shows the
 * login activity with its account, password and login views visible. By then the application's
 * database session must exist.
 */
package com.meltadex.product;

import android.app.Activity;

import com.tencent.bugly.hotfix.SampleApplicationLike;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsLoginFormThroughTheApplication() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplicationLike);
        Activity activity = launch();
        assertTrue(activity instanceof LoginActivity);
        assertNotNull(SampleApplicationLike.getLike().getDaoSession());
        assertTrue(activity.findViewById(R.id.et_user).isShown());
        assertTrue(activity.findViewById(R.id.et_psw).isShown());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
    }
}
